/*
 * Process-wide holder of the message codec: initialize() creates the single instance and wakes
 * threads blocked in getInstance(), which then hand out codecs by message id.
 */
package app.message;

import app.protocol.messages.MessageMarshaller;

public final class CodecRegistry {
	private MessageCodec codec;
	private static volatile CodecRegistry instance = null;
	private static final Object lock = new Object();

	// Blocks until initialize() has created the instance; an interrupt ends the wait early
	public static CodecRegistry getInstance() {
		if (instance == null)
			synchronized (lock) {
				try {
					while (instance == null) {
						lock.wait();
					}
				} catch (InterruptedException ignored) {
				}
			}
		// Can be null if the wait was interrupted before initialize() ran.
		return instance;
	}


	public static synchronized void initialize()
	{
		synchronized (lock)
        {
            if (instance == null) {
                instance = new CodecRegistry();
                lock.notifyAll();
            }
        }
	}

	private CodecRegistry() {
		this.codec = new MessageMarshaller();
	}

	/**
	 * Only message id 0 maps to the shared marshaller; every other id yields null.
	 */
	public final MessageCodec getCodec(int messageId) {
		MessageCodec result = null;
		switch (messageId) {
			case 0:
				result = this.codec;
				break;
		}
		return result;
	}
}
