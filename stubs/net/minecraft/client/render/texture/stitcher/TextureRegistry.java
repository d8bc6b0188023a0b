// Stand-in for the game's icon registry: a block and an item atlas, chosen by the id's first path segment.
package net.minecraft.client.render.texture.stitcher;

import java.util.List;

import net.minecraft.core.util.collection.NamespaceID;

public class TextureRegistry {
    public static final List<AtlasStitcher> atlases = List.of(new AtlasStitcher("block"), new AtlasStitcher("item"));
    public static int reloadGeneration;

    public static IconCoordinate getTexture(String id) {
        NamespaceID namespaceId = NamespaceID.of(id);
        String kind = namespaceId.value().substring(0, namespaceId.value().indexOf('/'));
        for (AtlasStitcher atlas : atlases) {
            if (atlas.name.equals(kind)) {
                return atlas.iconMap.computeIfAbsent(namespaceId, key -> new IconCoordinate(key, atlas));
            }
        }
        throw new IllegalArgumentException("No atlas for " + id);
    }
}
