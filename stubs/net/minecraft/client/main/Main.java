// Stand-in for the Minecraft client's start, doing the host's part of Fabric Loader, Fabric API and
// Mod Menu: it reads fabric.mod.json from the class path, starts each client entry point, registers
// client commands as on joining a world, then takes typed lines (see README) and prints what the
// client would send or show.
package net.minecraft.client.main;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7157;

public final class Main {
	private final PrintStream out;
	private final JsonObject entrypoints;
	private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
	private final FabricClientCommandSource source;
	private final class_310 client = new class_310();

	public Main(PrintStream out) throws IOException, ReflectiveOperationException {
		this.out = out;
		// Command feedback goes straight to the output, prefixed "[feedback]", so it shows up next
		// to the chat and screen lines.
		this.source = message -> out.println("[feedback] " + message);
		try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), UTF_8)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		// Each class named under "client" is built and initialized in the listed order before
		// command registration, so a callback an initializer adds to
		// ClientCommandRegistrationCallback receives the dispatcher below.
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(name)).onInitializeClient();
		}
		ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {
		});
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		Main main = new Main(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
		// Reads lines until the end of input, where readLine gives null.
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			main.type(line);
		}
	}

	/**
	 * Loads the class by name and calls its no-argument constructor; a missing class or
	 * constructor ends in a ReflectiveOperationException.
	 */
	private static Object create(JsonElement className) throws ReflectiveOperationException {
		return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
	}

	/** Handles one typed line. */
	public void type(String line) {
		try {
			// The limit of 3 keeps spaces in the typed text: "@type 0 hello world" gives "@type",
			// "0" and "hello world", while "@type 0" gives two words and types an empty string.
			String[] words = line.split(" ", 3);
			switch (words[0]) {
				// Each @modmenu builds a fresh instance of the first "modmenu" entrypoint and
				// opens its config screen with a null parent.
				case "@modmenu" -> client.method_1507(((ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0)))
					.getModConfigScreenFactory().create(null));
				// The number indexes the screen's children in the order they were added; a bad
				// number or a child of another type throws, and the message is printed below.
				case "@type" -> ((class_342) screen().children.get(Integer.parseInt(words[1])))
					.method_1852(words.length > 2 ? words[2] : "");
				case "@click" -> ((class_4185) screen().children.get(Integer.parseInt(words[1]))).method_25306();
				case "@esc" -> screen().method_25419();
				// Chat and commands return before render, so the screen is reprinted only after
				// the @ actions.
				default -> {
					send(line);
					return;
				}
			}
			render();
		} catch (CommandSyntaxException | ReflectiveOperationException | RuntimeException exception) {
			out.println("[error] " + exception.getMessage());
		}
	}

	/**
	 * Throws when nothing is open, which type turns into an "[error]" line.
	 */
	private class_437 screen() {
		if (client.field_1755 == null) {
			throw new IllegalStateException("No screen is open");
		}
		return client.field_1755;
	}

	private void send(String line) throws CommandSyntaxException {
		// For "/foo bar", "foo" is looked up among the dispatcher's root commands: a match runs
		// locally, no match prints the command after MODIFY_COMMAND listeners change it, and text
		// without a slash goes through MODIFY_CHAT.
		if (!line.startsWith("/")) {
			out.println("[chat] " + ClientSendMessageEvents.MODIFY_CHAT.invoker().modifySendChatMessage(line));
		} else if (dispatcher.getRoot().getChild(line.substring(1).split(" ", 2)[0]) != null) {
			dispatcher.execute(line.substring(1), source);
		} else {
			out.println("[command] /" + ClientSendMessageEvents.MODIFY_COMMAND.invoker().modifySendCommandMessage(line.substring(1)));
		}
	}

	private void render() {
		class_437 screen = client.field_1755;
		if (screen == null) {
			out.println("[screen] closed");
			return;
		}
		// A new context per render, so its widget and line lists hold only this frame's output.
		class_332 context = new class_332();
		screen.method_25394(context, 0, 0, 0.0F);
		out.println("[screen] " + screen.field_22785);
		// Widgets are numbered in drawing order, which follows the order of the children, so these
		// are the numbers @type and @click take as long as each child draws one entry.
		for (int index = 0; index < context.widgets.size(); index++) {
			out.println("[" + index + "] " + context.widgets.get(index));
		}
		context.lines.forEach(out::println);
	}
}
