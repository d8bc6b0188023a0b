// Stand-in for the game's texture pack list: the given folders first, then the default pack on the classpath.
package net.minecraft.client.render.texturepack;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class TexturePackList {
    private final List<Path> folders;

    public TexturePackList(List<Path> folders) {
        this.folders = folders;
    }

    private URL url(String name) throws IOException {
        String file = name.startsWith("/") ? name.substring(1) : name;
        for (Path folder : this.folders) {
            Path path = folder.resolve(file);
            if (Files.isRegularFile(path)) {
                return path.toUri().toURL();
            }
        }
        return this.getClass().getClassLoader().getResource(file);
    }

    public boolean anyHasFile(String name) {
        try {
            return this.url(name) != null;
        } catch (IOException e) {
            return false;
        }
    }

    public InputStream getResourceAsStream(String name) throws IOException {
        URL url = this.url(name);
        return url == null ? null : url.openStream();
    }
}
