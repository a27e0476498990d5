// Stand-in for Fabric Loader's FabricLoader: the game directory is the working directory, so the
// config folder is config/ there, created when missing.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface FabricLoader {
	static FabricLoader getInstance() {
		return () -> {
			try {
				return Files.createDirectories(Path.of("config"));
			} catch (IOException exception) {
				throw new UncheckedIOException(exception);
			}
		};
	}

	Path getConfigDir();
}
