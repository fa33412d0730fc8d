/*
 * Collects, once at class load, every message type whose category is NOTIFICATION, in copyValues
 * order. getTypes hands out that same collection, not a copy.
 */
package app.protocol.messages;

import app.message.MessageType;

import java.util.Collection;
import java.util.Vector;

/**
 * The message types whose category is NOTIFICATION.
 */
public final class NotificationTypes {

	private static Collection<MessageType> types = new Vector<MessageType>();
	static {
		for (MessageType type : MessageType.copyValues()) {
			if (type.getCategory() == app.log.model.MessageCategory.NOTIFICATION) {
				types.add(type);
			}
		}
	}

	public static Collection<MessageType> getTypes() {
		return types;
	}

}
