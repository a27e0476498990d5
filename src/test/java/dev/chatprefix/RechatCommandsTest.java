/*
 * Types "/rechat" client commands and checks what they change. The tests look at the printed
 * feedback, at how later chat and "/r" lines are prefixed, and at what is written to the config
 * file. Refused input must leave both the file and the prefix in use untouched.
 */
package dev.chatprefix;

import static dev.chatprefix.StandInClient.readConfig;
import static dev.chatprefix.StandInClient.type;
import static dev.chatprefix.StandInClient.writeConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class RechatCommandsTest {
	/**
	 * Preset 1 is empty and preset 2 is "&b", named Blue. "/rechat preset" counts from 1.
	 */
	private static final String CONFIG = "{\"prefix\": \"&a\", \"presets\": [\"\", \"&b\"], \"presetNames\": [\"\", \"Blue\"]}";

	@Test
	void addAndRemoveSetThePrefix() {
		writeConfig(CONFIG);
		// The argument keeps its trailing space, and "remove" leaves later lines bare.
		assertEquals("[chat] &a[Me] hi\n[chat] hi", type("/rechat add &a[Me] ", "hi", "/rechat remove", "hi"));
	}

	@Test
	void togglesChooseWhereThePrefixGoes() {
		// The file is edited after the prefix in memory was changed, so a setter must re-read it.
		type("/rechat remove");
		writeConfig(CONFIG);
		// "text off" keeps the prefix only inside "*" sections and "rp off" drops those too. "all
		// on" restores both, and "radio off" stops the "/r" prefix.
		assertEquals("[chat] hi *&awaves* ok", type("/rechat text off", "hi *waves* ok"));
		assertEquals("[chat] hi *waves* ok", type("/rechat rp off", "hi *waves* ok"));
		assertEquals("[chat] &ahi *&awaves*&a ok", type("/rechat all on", "hi *waves* ok"));
		assertEquals("[command] /r hi", type("/rechat radio off", "/r hi"));
	}

	@Test
	void radiostationOffPrefixesBangMessages() {
		writeConfig(CONFIG);
		// With radiostation off, "!" lines lose their exemption and get the prefix.
		assertEquals("[feedback] Вышки (игнор !): Выкл\n[chat] &a!on air", type("/rechat radiostation off", "!on air"));
	}

	@Test
	void presetBecomesThePrefix() {
		// A preset no other test writes, so presets left in memory from before can't pass.
		writeConfig(CONFIG.replace("&b", "&3"));
		assertEquals("[feedback] Активирован пресет: Blue\n[chat] &3hi", type("/rechat preset 2", "hi"));
	}

	@Test
	void changesAreWrittenToTheConfigFile() {
		writeConfig(CONFIG);
		type("/rechat add &e", "/rechat rp off", "/rechat radiostation off");
		JsonObject saved = JsonParser.parseString(readConfig()).getAsJsonObject();
		assertEquals("&e", saved.get("prefix").getAsString());
		assertEquals(false, saved.get("roleplayActionsEnabled").getAsBoolean());
		assertEquals(false, saved.get("radiostationEnabled").getAsBoolean());
		// The preset names, which no command here touched, are kept when the file is written.
		assertEquals("Blue", saved.getAsJsonArray("presetNames").get(1).getAsString());
	}

	@Test
	void refusedInputsChangeNothing() {
		writeConfig(CONFIG);
		type("hi");
		String before = readConfig();
		// These cover a number out of range, one that is not a number, a missing argument, a bare
		// command and an unknown subcommand. Each must print a single error line.
		for (String line : new String[] {"/rechat preset 10", "/rechat preset 0", "/rechat preset x", "/rechat add", "/rechat", "/rechat foo"}) {
			String output = type(line);
			assertTrue(output.startsWith("[error] ") && !output.contains("\n"), line + " gave " + output);
		}
		assertEquals(before, readConfig());
		assertEquals("[chat] &ahi", type("hi"));
	}
}
