package dev.chatprefix;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import net.minecraft.client.main.Main;

/**
 * The stand-in client, started once for all tests with no config folder, as a player starts it;
 * the tests' working directory is target/test-run.
 */
final class StandInClient {
	static final Path CONFIG = Path.of("config", "regzp_prefixmod.json");
	private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
	private static final Main CLIENT = start();
	private static long edits;

	private StandInClient() {
	}

	private static Main start() {
		try {
			Files.deleteIfExists(CONFIG);
			Files.deleteIfExists(CONFIG.getParent());
			return new Main(new PrintStream(OUTPUT, true, UTF_8));
		} catch (IOException | ReflectiveOperationException exception) {
			throw new IllegalStateException(exception);
		}
	}

	/** Types the lines and returns what the client printed. */
	static String type(String... lines) {
		OUTPUT.reset();
		for (String line : lines) {
			CLIENT.type(line);
		}
		return OUTPUT.toString(UTF_8).stripTrailing();
	}

	/** Edits the config file from outside, giving it a modification time of its own. */
	static void writeConfig(String json) {
		try {
			Files.writeString(CONFIG, json);
			Files.setLastModifiedTime(CONFIG, FileTime.fromMillis(++edits * 1000));
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	static String readConfig() {
		try {
			return Files.readString(CONFIG);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
