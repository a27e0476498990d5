/*
 * Keeps the chat-prefix settings in one JSON file in the Fabric config directory and mirrors them
 * in static fields. load parses the file, first writing a default one if it is absent, and records
 * the file's modification time; reloadIfChanged compares that time with the current one and
 * reloads on any difference. The setters and applyPreset, but not setPresets, call reloadIfChanged
 * first so that external edits are not overwritten. All of them then go through the save
 * overloads, which fill unspecified values from the current fields. The last overload writes the
 * file and only then updates the fields. ConfigData is the Gson shape of the file.
 */
package dev.chatprefix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileTime;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
final class ChatPrefixConfig {
	static final String DEFAULT_PREFIX = "";

	private static final Logger LOGGER = LoggerFactory.getLogger("chatprefix");
	/**
	 * Pretty printing keeps the file readable by hand, and with HTML escaping off, characters such
	 * as '&' in color codes are written as they are rather than as unicode escapes.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("regzp_prefixmod.json");

	private static String loadedPrefix = DEFAULT_PREFIX;
	private static boolean normalChatEnabled = true;
	private static boolean radioEnabled = true;
	private static boolean roleplayActionsEnabled = true;
	private static boolean radiostationEnabled = true;
	private static String previewPlayerName = "Игрок";
	private static String previewPlayerNameColor = "&f";
	private static String[] presets = defaultPresets();
	private static String[] presetNames = defaultPresetNames();
	/**
	 * Modification time seen at the last load or save; null when the file did not exist or its
	 * time could not be read.
	 */
	private static FileTime lastModified;

	private ChatPrefixConfig() {
	}

	static String load() {
		try {
			if (Files.notExists(FILE)) {
				// CREATE_NEW throws if the file appeared in the meantime, which lands in the catch
				// below.
				Files.writeString(FILE, GSON.toJson(new ConfigData(DEFAULT_PREFIX)), StandardOpenOption.CREATE_NEW);
			}

			ConfigData data = GSON.fromJson(Files.readString(FILE), ConfigData.class);
			// A missing prefix rejects the whole file; an empty JSON document also yields null
			// here.
			if (data == null || data.prefix == null) {
				throw new IllegalArgumentException("Missing \"prefix\" value");
			}

			loadedPrefix = data.prefix;
			// Flags absent from the file come through as null and default to enabled.
			normalChatEnabled = data.normalChatEnabled == null || data.normalChatEnabled;
			radioEnabled = data.radioEnabled == null || data.radioEnabled;
			roleplayActionsEnabled = data.roleplayActionsEnabled == null || data.roleplayActionsEnabled;
			radiostationEnabled = data.radiostationEnabled == null || data.radiostationEnabled;
			previewPlayerName = data.previewPlayerName == null || data.previewPlayerName.isBlank()
				? "Игрок" : data.previewPlayerName;
			previewPlayerNameColor = data.previewPlayerNameColor == null ? "&f" : data.previewPlayerNameColor;
			presets = normalizePresets(data.presets);
			presetNames = normalizePresetNames(data.presetNames);
		} catch (IOException | RuntimeException exception) {
			// Only the prefix is reset on failure; the toggles, presets and preview fields keep
			// the values they had before.
			LOGGER.warn("Could not load {}. Using the default prefix instead.", FILE, exception);
			loadedPrefix = DEFAULT_PREFIX;
		}

		// Recorded even after a failed parse, so a broken file is not re-read on every message
		// until its time changes.
		lastModified = getLastModified();
		LOGGER.info("Using chat-prefix configuration from {}", FILE);
		return loadedPrefix;
	}

	static String reloadIfChanged() {
		FileTime currentLastModified = getLastModified();
		// A null time, meaning the file is missing or unreadable, always forces load, which
		// recreates a missing file.
		if (currentLastModified == null || !currentLastModified.equals(lastModified)) {
			return load();
		}
		return loadedPrefix;
	}

	static String getLoadedPrefix() {
		return loadedPrefix;
	}

	static boolean isNormalChatEnabled() {
		return normalChatEnabled;
	}

	static boolean isRadioEnabled() {
		return radioEnabled;
	}

	static boolean isRoleplayActionsEnabled() {
		return roleplayActionsEnabled;
	}

	static boolean isRadiostationEnabled() {
		return radiostationEnabled;
	}

	static void setRadiostationEnabled(boolean enabled) {
		reloadIfChanged();
		// Only this setter passes radiostation explicitly; the others keep its current value
		// through the shorter save overloads.
		save(loadedPrefix, previewPlayerName, previewPlayerNameColor,
			normalChatEnabled, radioEnabled, roleplayActionsEnabled, enabled);
	}

	static void setNormalChatEnabled(boolean enabled) {
		reloadIfChanged();
		save(loadedPrefix, enabled, radioEnabled, roleplayActionsEnabled);
	}

	static void setRadioEnabled(boolean enabled) {
		reloadIfChanged();
		save(loadedPrefix, normalChatEnabled, enabled, roleplayActionsEnabled);
	}

	static void setRoleplayActionsEnabled(boolean enabled) {
		reloadIfChanged();
		save(loadedPrefix, normalChatEnabled, radioEnabled, enabled);
	}

	static void setAllEnabled(boolean enabled) {
		reloadIfChanged();
		// Sets normal chat, radio and roleplay actions together; radiostation is left as it is.
		save(loadedPrefix, enabled, enabled, enabled);
	}

	/**
	 * Has no bounds check: callers must pass 0..8, matching the nine normalized slots.
	 */
	static String getPreset(int index) {
		return presets[index];
	}

	static String getPresetName(int index) {
		return presetNames[index];
	}

	static String getPreviewPlayerName() {
		return previewPlayerName;
	}

	static String getPreviewPlayerNameColor() {
		return previewPlayerNameColor;
	}

	static void applyPreset(int number) {
		reloadIfChanged();
		// Copies the preset text into the prefix; number is 1-based and must be 1..9.
		save(presets[number - 1], normalChatEnabled, radioEnabled, roleplayActionsEnabled);
	}

	static void setPrefix(String prefix) {
		reloadIfChanged();
		save(prefix, normalChatEnabled, radioEnabled, roleplayActionsEnabled);
	}

	static void setPresets(String[] newPresets, String[] newPresetNames) {
		// Both arrays are normalized to nine entries and assigned before saving, so they stay in
		// memory even if the write fails.
		presets = normalizePresets(newPresets);
		presetNames = normalizePresetNames(newPresetNames);
		save(loadedPrefix, normalChatEnabled, radioEnabled, roleplayActionsEnabled);
	}

	/**
	 * Each shorter overload takes the values it lacks from the current fields and delegates to the
	 * next, longer one.
	 */
	static void save(String prefix, boolean normalChat, boolean radio, boolean roleplayActions) {
		save(prefix, previewPlayerName, previewPlayerNameColor, normalChat, radio, roleplayActions);
	}

	static void save(String prefix, String playerName, boolean normalChat, boolean radio, boolean roleplayActions) {
		save(prefix, playerName, previewPlayerNameColor, normalChat, radio, roleplayActions);
	}

	static void save(String prefix, String playerName, String playerNameColor,
		boolean normalChat, boolean radio, boolean roleplayActions) {
		save(prefix, playerName, playerNameColor, normalChat, radio, roleplayActions, radiostationEnabled);
	}

	static void save(String prefix, String playerName, String playerNameColor,
		boolean normalChat, boolean radio, boolean roleplayActions, boolean radiostation) {
		try {
			String normalizedName = playerName == null || playerName.isBlank() ? "Игрок" : playerName;
			String normalizedColor = playerNameColor == null ? "&f" : playerNameColor;
			ConfigData data = new ConfigData(
				prefix, normalizedName, normalizedColor, normalChat, radio, roleplayActions, presets, presetNames);
			// Set after construction because the constructor has no radiostation parameter.
			data.radiostationEnabled = radiostation;
			// CREATE with TRUNCATE_EXISTING replaces the whole file content on each save.
			Files.writeString(FILE, GSON.toJson(data), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
			// Fields change only after a successful write, so after an IOException memory still
			// holds the previous values.
			loadedPrefix = prefix;
			previewPlayerName = normalizedName;
			previewPlayerNameColor = normalizedColor;
			normalChatEnabled = normalChat;
			radioEnabled = radio;
			roleplayActionsEnabled = roleplayActions;
			radiostationEnabled = radiostation;
			// Taking the new time here keeps the next reloadIfChanged from re-reading this same
			// write.
			lastModified = getLastModified();
		} catch (IOException exception) {
			LOGGER.error("Could not save {}", FILE, exception);
		}
	}

	private static FileTime getLastModified() {
		try {
			return Files.exists(FILE) ? Files.getLastModifiedTime(FILE) : null;
		} catch (IOException exception) {
			LOGGER.warn("Could not check modification time for {}", FILE, exception);
			return null;
		}
	}

	private static String[] defaultPresets() {
		return new String[] {"", "", "", "", "", "", "", "", ""};
	}

	private static String[] defaultPresetNames() {
		return new String[] {"Пресет 1", "Пресет 2", "Пресет 3", "Пресет 4", "Пресет 5",
			"Пресет 6", "Пресет 7", "Пресет 8", "Пресет 9"};
	}

	private static String[] normalizePresets(String[] values) {
		String[] normalized = defaultPresets();
		if (values != null) {
			// Copies at most nine entries: extras are dropped, missing slots stay empty, and null
			// entries become empty strings.
			for (int index = 0; index < Math.min(values.length, normalized.length); index++) {
				normalized[index] = values[index] == null ? "" : values[index];
			}
		}
		return normalized;
	}

	private static String[] normalizePresetNames(String[] values) {
		String[] normalized = defaultPresetNames();
		if (values != null) {
			for (int index = 0; index < Math.min(values.length, normalized.length); index++) {
				// Null or blank names keep the default name for that slot.
				if (values[index] != null && !values[index].isBlank()) {
					normalized[index] = values[index];
				}
			}
		}
		return normalized;
	}

	@Environment(EnvType.CLIENT)
	private static final class ConfigData {
		private String prefix;
		private Boolean normalChatEnabled;
		private Boolean radioEnabled;
		private Boolean roleplayActionsEnabled;
		private Boolean radiostationEnabled = true;
		private String previewPlayerName;
		private String previewPlayerNameColor;
		private String[] presets;
		private String[] presetNames;

		/**
		 * Used only when load writes a file that did not exist: all toggles on, with default
		 * presets and names.
		 */
		private ConfigData(String prefix) {
			this(prefix, "Игрок", "&f", true, true, true,
				defaultPresets(), defaultPresetNames());
		}

		private ConfigData(String prefix, String previewPlayerName, String previewPlayerNameColor,
			boolean normalChatEnabled, boolean radioEnabled, boolean roleplayActionsEnabled,
			String[] presets, String[] presetNames) {
			this.prefix = prefix;
			this.previewPlayerName = previewPlayerName;
			this.previewPlayerNameColor = previewPlayerNameColor;
			this.normalChatEnabled = normalChatEnabled;
			this.radioEnabled = radioEnabled;
			this.roleplayActionsEnabled = roleplayActionsEnabled;
			// Normalizing here makes every saved file hold exactly nine presets and nine names.
			this.presets = normalizePresets(presets);
			this.presetNames = normalizePresetNames(presetNames);
		}
	}
}
