// Stand-in for the game's namespaced id, such as "minecraft:block/fire".
package net.minecraft.core.util.collection;

public record NamespaceID(String namespace, String value) {
    public static NamespaceID of(String id) {
        int colon = id.indexOf(':');
        return new NamespaceID(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.value;
    }
}
