/*
 * Holds the fixed list of message types reported as supported, filled once when the class loads.
 * getSupportedTypes returns the same Vector every time, not a copy, so a change made by one caller
 * is seen by all later callers.
 */
package app.protocol.messages;

import app.message.MessageType;

import java.util.Collection;
import java.util.Vector;

public final class MessageTypeRegistry {

	/**
	 * Seventeen types, kept in the order added below; a Vector preserves insertion order and
	 * synchronizes each call.
	 */
	private static Collection supportedTypes = new Vector();
	static {
		supportedTypes.add(MessageType.IDS_GET_REQUEST);
		supportedTypes.add(MessageType.IDS_GET_RESPONSE);
		supportedTypes.add(MessageType.IDS_SET_REQUEST);
		supportedTypes.add(MessageType.IDS_SET_RESPONSE);
		supportedTypes.add(MessageType.IDS_NOTIFICATION);
		supportedTypes.add(MessageType.APMONITOR_STATUS_REQUEST);
		supportedTypes.add(MessageType.APMONITOR_STATUS_RESPONSE);
		supportedTypes.add(MessageType.APHANDOVER_SETUP_REQUEST);
		supportedTypes.add(MessageType.APHANDOVER_SETUP_RESPONSE);
		supportedTypes.add(MessageType.CLIENT_TRACKING_SETUP_REQUEST);
		supportedTypes.add(MessageType.CLIENT_TRACKING_SETUP_RESPONSE);
		supportedTypes.add(MessageType.CLIENT_TRACKING_CLEAR_REQUEST);
		supportedTypes.add(MessageType.CLIENT_TRACKING_CLEAR_RESPONSE);
		supportedTypes.add(MessageType.APCHANNEL_MODE_REQUEST);
		supportedTypes.add(MessageType.APCHANNEL_MODE_RESPONSE);
		supportedTypes.add(MessageType.MSAP_GET_REQUEST);
		supportedTypes.add(MessageType.MSAP_GET_RESPONSE);
	}

	/**
	 * Returns {@link Collection} of supported {@link app.message.MessageType}
	 * @return {@link Collection} of supported {@link app.message.MessageType}
	 */
	public static Collection getSupportedTypes() {
		return supportedTypes;
	}

}
