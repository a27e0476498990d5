package dev.chatprefix;

import static dev.chatprefix.StandInClient.CONFIG;
import static dev.chatprefix.StandInClient.readConfig;
import static dev.chatprefix.StandInClient.type;
import static dev.chatprefix.StandInClient.writeConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ChatPrefixTest {
	private static final String CONFIG_WITH_PRESET = "{\"prefix\": \"&c\", \"presets\": [\"[A]\"]}";

	@Test
	void prefixesChatMessages() {
		writeConfig(CONFIG_WITH_PRESET);
		// The prefix goes at the start and again after each "*" of "*waves*". "&p1" becomes the
		// prefix followed by preset 1, and a line starting with "!" is left alone.
		assertEquals("[chat] &chi *&cwaves*&c ok\n[chat] &c[A] yo\n[chat] !on air",
			type("hi *waves* ok", "&p1 yo", "!on air"));
		writeConfig("{\"prefix\": \"&#f00\"}");
		// A three-digit hex code is padded on the left, so "f00" gives the digits 0, 0, 0, f, 0,
		// 0.
		assertEquals("[chat] &x&0&0&0&f&0&0hi", type("hi"));
	}

	@Test
	void prefixesOnlyReplies() {
		writeConfig(CONFIG_WITH_PRESET);
		assertEquals("[command] /r &chi\n[command] /me waves", type("/r hi", "/me waves"));
		// A second space is kept before the prefix, while a bare "/r", "/rx" and a "!" reply stay
		// unchanged.
		assertEquals("[command] /r  &chi\n[command] /r\n[command] /rx hi\n[command] /r !on air",
			type("/r  hi", "/r", "/rx hi", "/r !on air"));
	}

	@Test
	void configFileIsCreatedAndReloadedAndABrokenOneIsSurvived() throws IOException {
		Files.delete(CONFIG);
		assertEquals("[chat] hi", type("hi"));
		assertTrue(readConfig().contains("\"prefix\": \"\""));
		writeConfig("{\"prefix\": \"&d\"}");
		assertEquals("[chat] &dhi", type("hi"));
		writeConfig("{oops");
		// A file that is not JSON leaves every later line without a prefix, and typing still
		// works.
		assertEquals("[chat] hi\n[chat] hi", type("hi", "hi"));
	}

	@Test
	void roleplaySectionsGetThePrefixOnce() {
		writeConfig(CONFIG_WITH_PRESET);
		assertEquals(String.join("\n",
			"[chat] *&cwaves*&c hi",
			"[chat] &chi *",
			"[chat] &chi *&cwaves*&c ok"),
			type("*waves* hi", "hi *", "&chi *&cwaves*&c ok"));
	}

	@Test
	void presetCodesAndHexCodes() {
		writeConfig(CONFIG_WITH_PRESET);
		// Only one preset exists, so "&p10" stays as typed, and a seven-digit hex code is not
		// converted.
		assertEquals(String.join("\n",
			"[chat] &c&p10 x [A]",
			"[chat] &c&x&A&B&C&D&E&F &#1234567"),
			type("&p10 x &p1", "&#ABCDEF &#1234567"));
	}
}
