package dev.chatprefix;

import static dev.chatprefix.StandInClient.readConfig;
import static dev.chatprefix.StandInClient.type;
import static dev.chatprefix.StandInClient.writeConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class ConfigScreenTest {
	@Test
	void configScreenPreviewsAndSaves() {
		writeConfig("{\"prefix\": \"&c\", \"previewPlayerName\": \"Steve\"}");
		String opened = type("@modmenu");
		// Widgets are numbered in the order they are drawn, and "@type" and "@click" use these
		// numbers.
		assertTrue(opened.startsWith("[screen] ReChat\n[0] field \"&c\"\n[1] field \"Steve\"\n[2] field \"&f\"\n"
			+ "[3] button \"Обычный чат: Вкл\""), opened);
		// The draw context records a "missing" line for each texture whose file is not on the
		// class path.
		assertFalse(opened.contains("missing"));
		assertTrue(type("@type 0 &c&l").contains("text: Обычный чат: Steve[#FFFFFF]-Привет[#FF5555 bold]\n"));
		String toggled = type("@click 3");
		// With normal chat off, the preview text after "-" has no style.
		assertTrue(toggled.contains("[3] button \"Обычный чат: Выкл\"") && toggled.contains("-Привет\n"), toggled);
		assertTrue(type("@type 1").contains("text: Игрок[#FFFFFF]"));

		// Button 8 closes and saves. With normal chat now off, only the "*" section gets the
		// prefix.
		assertEquals("[screen] closed\n[chat] hi *&c&lwaves*", type("@click 8", "hi *waves*"));
		JsonObject saved = JsonParser.parseString(readConfig()).getAsJsonObject();
		assertEquals("&c&l", saved.get("prefix").getAsString());
		assertEquals(false, saved.get("normalChatEnabled").getAsBoolean());
		assertEquals("Игрок", saved.get("previewPlayerName").getAsString());

		String before = readConfig();
		// Only the last printed line is compared. Button 9 closes without writing the file.
		assertEquals("[screen] closed", type("@modmenu", "@type 0 &e", "@click 9").replaceAll("(?s).*\n", ""));
		assertEquals(before, readConfig());
	}

	@Test
	void presetsScreenSavesItsRows() {
		// Longer than a text field's default limit of 32.
		String longPrefix = "&x&f&f&0&0&0&0&l[Старший администратор] ";
		writeConfig("{\"prefix\": \"" + longPrefix + "\", \"presets\": [\"\", \"" + longPrefix + "\"]}");
		assertTrue(type("@modmenu").contains("[0] field \"" + longPrefix + "\""));
		type("@type 0 &d");
		// Button 7 opens the presets screen and has already saved the main screen's "&d".
		String presets = type("@click 7");
		assertTrue(presets.startsWith("[screen] ReChat — Пресеты\n[0] field \"Пресет 1\"\n[1] field \"\"\n"), presets);
		assertTrue(presets.contains("[3] field \"" + longPrefix + "\""));
		assertTrue(readConfig().contains("\"prefix\": \"&d\""));

		assertTrue(type("@type 0 Yellow", "@type 1 &e", "@click 18").endsWith("Привет[#FF55FF]"));
		String before = readConfig();
		// Button 19 returns to the main screen without saving the presets.
		assertTrue(type("@click 7", "@type 0 Zzz", "@click 19").contains("[screen] ReChat\n"));
		assertEquals(before, readConfig());
		type("@click 9");
		assertEquals("[feedback] Активирован пресет: Yellow\n[chat] &e&e hi", type("/rechat preset 1", "&p1 hi"));
	}

	@Test
	void previewReadsColourCodes() {
		writeConfig("{\"prefix\": \"\"}");
		type("@modmenu");
		// A four-digit hex code is padded to six digits. In an incomplete "&x" run only "&2" takes
		// effect. A colour after "&l" drops the bold and "&r" clears everything. "&k", "&m", "&n"
		// and a lone "&" leave no mark.
		String[][] cases = {
			{"&#12AB&o&l", "Привет[#0012AB bold italic]"},
			{"&x&f&f&0&0&0&0", "Привет[#FF0000]"},
			{"&x&f&f&2", "Привет[#00AA00]"},
			{"&c&k&m&n&", "Привет[#FF5555]"},
			{"&l&c", "Привет[#FF5555]"},
			{"&c&r", "Привет"},
		};
		for (String[] test : cases) {
			assertTrue(type("@type 0 " + test[0]).contains("-" + test[1] + "\n"), test[0]);
		}
		type("@click 9");
	}
}
