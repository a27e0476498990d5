// Stand-in for Minecraft's ClickableWidget (class_339): a widget with a message.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068, class_6379 {
	class_2561 message;

	class_339(class_2561 message) {
		this.message = message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}
}
