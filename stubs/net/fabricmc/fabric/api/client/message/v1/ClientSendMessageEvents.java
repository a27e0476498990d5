// Stand-in for Fabric API's ClientSendMessageEvents: each listener gets the text the previous one returned.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
	public static final Event<ModifyChat> MODIFY_CHAT = Event.create(listeners -> message -> {
		for (ModifyChat listener : listeners) {
			message = listener.modifySendChatMessage(message);
		}
		return message;
	});

	public static final Event<ModifyCommand> MODIFY_COMMAND = Event.create(listeners -> command -> {
		for (ModifyCommand listener : listeners) {
			command = listener.modifySendCommandMessage(command);
		}
		return command;
	});

	private ClientSendMessageEvents() {
	}

	public interface ModifyChat {
		String modifySendChatMessage(String message);
	}

	/** Gets the command without its "/". */
	public interface ModifyCommand {
		String modifySendCommandMessage(String command);
	}
}
