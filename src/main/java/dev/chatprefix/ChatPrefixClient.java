/*
 * Rewrites outgoing chat messages and the "r" reply command by inserting a configured prefix and
 * preset text, and registers "rechat" client subcommands that change those settings. Each send
 * handler first calls ChatPrefixConfig.reloadIfChanged, so edits to the file on disk take effect
 * on the next message. Both handlers then run prefixSections and after it expandHexColors, in that
 * order, so hex codes coming from a prefix or preset are converted too. The static prefix field
 * caches the current prefix for prefixSections. The commands only write through ChatPrefixConfig
 * and return 1 as their command result.
 */
package dev.chatprefix;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public final class ChatPrefixClient implements ClientModInitializer {
	/**
	 * Current prefix, reassigned from the config at startup and before each outgoing message;
	 * prefixSections uses it both to insert the prefix and to detect one already written.
	 */
	private static String prefix = ChatPrefixConfig.DEFAULT_PREFIX;
	/**
	 * Matches one to six hex digits after "&#"; the lookahead rejects longer runs, so "&#1234567"
	 * is left as it is instead of being matched on its first six digits.
	 */
	private static final Pattern HEX_COLOR = Pattern.compile("&#([0-9a-fA-F]{1,6})(?![0-9a-fA-F])");

	@Override
	public void onInitializeClient() {
		prefix = ChatPrefixConfig.load();

		ClientSendMessageEvents.MODIFY_CHAT.register(ChatPrefixClient::prefixChatMessage);
		ClientSendMessageEvents.MODIFY_COMMAND.register(ChatPrefixClient::prefixReplyCommand);
		registerClientCommands();
	}

	private static void registerClientCommands() {
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
			// Each on/off pair maps to one config setter; the preset argument is limited to 1..9,
			// matching the nine preset slots, and remove resets the prefix to the default.
			dispatcher.register(ClientCommandManager.literal("rechat")
				.then(ClientCommandManager.literal("radiostation")
					.then(ClientCommandManager.literal("on").executes(context -> setRadiostation(context.getSource(), true)))
					.then(ClientCommandManager.literal("off").executes(context -> setRadiostation(context.getSource(), false)))
				)
				.then(ClientCommandManager.literal("rp")
					.then(ClientCommandManager.literal("on").executes(context -> setRoleplayActions(true)))
					.then(ClientCommandManager.literal("off").executes(context -> setRoleplayActions(false)))
				)
				.then(ClientCommandManager.literal("radio")
					.then(ClientCommandManager.literal("on").executes(context -> setRadio(true)))
					.then(ClientCommandManager.literal("off").executes(context -> setRadio(false)))
				)
				.then(ClientCommandManager.literal("text")
					.then(ClientCommandManager.literal("on").executes(context -> setNormalChat(true)))
					.then(ClientCommandManager.literal("off").executes(context -> setNormalChat(false)))
				)
				.then(ClientCommandManager.literal("all")
					.then(ClientCommandManager.literal("on").executes(context -> setAll(true)))
					.then(ClientCommandManager.literal("off").executes(context -> setAll(false)))
				)
				.then(ClientCommandManager.literal("preset")
					.then(ClientCommandManager.argument("number", IntegerArgumentType.integer(1, 9))
						.executes(context -> applyPreset(context.getSource(), IntegerArgumentType.getInteger(context, "number")))
					)
				)
				.then(ClientCommandManager.literal("add")
					.then(ClientCommandManager.argument("prefix", StringArgumentType.greedyString())
						.executes(context -> setPrefix(StringArgumentType.getString(context, "prefix")))
					)
				)
				.then(ClientCommandManager.literal("remove")
					.executes(context -> setPrefix(ChatPrefixConfig.DEFAULT_PREFIX))
				)
			);
		});
	}

	private static int setRoleplayActions(boolean enabled) {
		ChatPrefixConfig.setRoleplayActionsEnabled(enabled);
		return 1;
	}

	private static int setRadiostation(FabricClientCommandSource source, boolean enabled) {
		ChatPrefixConfig.setRadiostationEnabled(enabled);
		source.sendFeedback(class_2561.method_43470("Вышки (игнор !): " + (enabled ? "Вкл" : "Выкл")));
		return 1;
	}

	private static int setRadio(boolean enabled) {
		ChatPrefixConfig.setRadioEnabled(enabled);
		return 1;
	}

	private static int setNormalChat(boolean enabled) {
		ChatPrefixConfig.setNormalChatEnabled(enabled);
		return 1;
	}

	private static int setAll(boolean enabled) {
		ChatPrefixConfig.setAllEnabled(enabled);
		return 1;
	}

	private static int applyPreset(FabricClientCommandSource source, int number) {
		ChatPrefixConfig.applyPreset(number);
		// The command number is 1-based while names are indexed from 0, so "preset 3" reports the
		// name at index 2.
		source.sendFeedback(class_2561.method_43470("Активирован пресет: " + ChatPrefixConfig.getPresetName(number - 1)));
		return 1;
	}

	private static int setPrefix(String newPrefix) {
		ChatPrefixConfig.setPrefix(newPrefix);
		return 1;
	}

	private static String prefixChatMessage(String message) {
		// Refreshes the cached prefix so that the file on disk takes precedence over the value
		// read at startup.
		prefix = ChatPrefixConfig.reloadIfChanged();

		// Empty messages pass through, and with the radiostation toggle on so do messages starting
		// with '!'.
		if (message.isEmpty() || (ChatPrefixConfig.isRadiostationEnabled() && message.startsWith("!"))) {
			return message;
		}

		// Ordinary chat uses the normal-chat toggle for text outside asterisks, whereas the reply
		// command uses the radio toggle in that position.
		return expandHexColors(prefixSections(
			message,
			ChatPrefixConfig.isNormalChatEnabled(),
			ChatPrefixConfig.isRoleplayActionsEnabled()
		));
	}

	// Only the "r <message>" reply command gets prefixed; everything else passes through unchanged.
	private static String prefixReplyCommand(String command) {
		prefix = ChatPrefixConfig.reloadIfChanged();

		// The command arrives without its slash; it must be "r" followed by whitespace, so "rechat
		// ..." or "rp" are not treated as replies and a bare "r" is left alone.
		if (!command.startsWith("r") || command.length() == 1 || !Character.isWhitespace(command.charAt(1))) {
			return command;
		}

		int messageStart = 1;
		// Skips all whitespace after "r"; for "r   hi" messageStart ends at 4, and the original
		// spacing is kept in the output.
		while (messageStart < command.length() && Character.isWhitespace(command.charAt(messageStart))) {
			messageStart++;
		}

		// Nothing after the spaces, or a leading '!' with radiostation on, leaves the command
		// unchanged.
		if (messageStart == command.length() || (ChatPrefixConfig.isRadiostationEnabled() && command.charAt(messageStart) == '!')) {
			return command;
		}

		String message = command.substring(messageStart);
		return command.substring(0, messageStart)
			+ expandHexColors(prefixSections(
				message,
				ChatPrefixConfig.isRadioEnabled(),
				ChatPrefixConfig.isRoleplayActionsEnabled()
			));
	}

	// Inserts the prefix at the start of normal text and after each '*' that opens or closes a roleplay action,
	// and replaces "&p1".."&p9" with the matching preset.
	private static String prefixSections(String message, boolean normalChatEnabled, boolean roleplayActionsEnabled) {
		// With prefix "P:" and both toggles on, "hi *waves* ok" becomes "P:hi *P:waves*P: ok": the
		// prefix goes before the first normal text, after the opening '*' and after the closing
		// '*'.
		StringBuilder result = new StringBuilder(message.length());
		boolean insideRoleplayAction = false;
		boolean atStartOfNormalSection = true;

		for (int index = 0; index < message.length(); index++) {
			char character = message.charAt(index);

			// Asterisks switch between action and normal text and are always copied; a prefix
			// follows one only when non-whitespace text remains and the prefix is not already
			// there, so "*nods*" gives "*P:nods*".
			if (character == '*') {
				result.append(character);

				if (!insideRoleplayAction) {
					insideRoleplayAction = true;
					if (roleplayActionsEnabled && hasTextAfter(message, index + 1) && !message.startsWith(prefix, index + 1)) {
						result.append(prefix);
					}
				} else {
					insideRoleplayAction = false;
					if (normalChatEnabled && hasTextAfter(message, index + 1) && !message.startsWith(prefix, index + 1)) {
						result.append(prefix);
					}
				}

				// Any '*' ends the start-of-message state, so a message opening with '*' never
				// gets the leading normal-text prefix.
				atStartOfNormalSection = false;
				continue;
			}

			// Only the first character of the message can trigger this insertion; later normal
			// sections are prefixed at their closing '*'.
			if (!insideRoleplayAction && atStartOfNormalSection && normalChatEnabled && !message.startsWith(prefix, index)) {
				result.append(prefix);
			}

			// Accepts "&p" plus one digit 1-9 that is not followed by another digit, so "&p12" and
			// "&p0" are copied literally.
			if (character == '&' && index + 2 < message.length()
				&& message.charAt(index + 1) == 'p'
				&& message.charAt(index + 2) >= '1' && message.charAt(index + 2) <= '9'
				&& (index + 3 == message.length() || !Character.isDigit(message.charAt(index + 3)))) {
				// Digit '1' maps to preset index 0; index skips the 'p' and the digit here and the
				// loop adds one more.
				result.append(ChatPrefixConfig.getPreset(message.charAt(index + 2) - '1'));
				index += 2;
			} else {
				result.append(character);
			}

			atStartOfNormalSection = false;
		}

		return result.toString();
	}

	/**
	 * Returns false when startIndex is at or past the end, or when only whitespace follows it.
	 */
	private static boolean hasTextAfter(String message, int startIndex) {
		for (int index = startIndex; index < message.length(); index++) {
			if (!Character.isWhitespace(message.charAt(index))) {
				return true;
			}
		}
		return false;
	}

	// Turns "&#RRGGBB" (shorter codes are left-padded with zeros) into the legacy "&x&R&R&G&G&B&B" form.
	private static String expandHexColors(String message) {
		Matcher matcher = HEX_COLOR.matcher(message);
		StringBuffer result = new StringBuffer();

		while (matcher.find()) {
			String digits = matcher.group(1);
			// For "&#f00" the digits are "f00", padded to "000f00", which gives "&x&0&0&0&f&0&0".
			String hex = "000000".substring(digits.length()) + digits;
			StringBuilder legacyHex = new StringBuilder("&x");
			for (int index = 0; index < hex.length(); index++) {
				legacyHex.append('&').append(hex.charAt(index));
			}
			// quoteReplacement makes appendReplacement insert the built text literally, while
			// unmatched text between matches is copied unchanged.
			matcher.appendReplacement(result, Matcher.quoteReplacement(legacyHex.toString()));
		}

		matcher.appendTail(result);
		return result.toString();
	}
}
