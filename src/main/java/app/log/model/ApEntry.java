/*
 * Holds one AP entry's name, channel, port, band, timeout and EntryState, with a type that
 * defaults to the raw type while unset.
 */
package app.log.model;

public final class ApEntry {
	/**
	 * -1 marks the type as unset, so an explicit type of -1 cannot be stored and behaves as the
	 * fallback.
	 */
	private byte type = -1;
	private String name;
	private byte channel;
	private short port;
	private byte band;
	private int timeout;
	private EntryState state;
	private byte rawType;

	public final byte getRawType()
	{
		return rawType;
	}


	public final void setRawType(byte rawType)
	{
		this.rawType = rawType;
	}


	// Falls back to the raw type until one is set explicitly
	public final byte getType()
	{
		// After the first read copies rawType, setRawType no longer affects the result until
		// setType(-1) resets it; e.g. rawType 5 read once stays 5 after setRawType(7).
		if (type == -1) type = rawType;
		return type;
	}


	public final void setType(byte type)
	{
		this.type = type;
	}


	public final String getName()
	{
		return name;
	}


	public final void setName(String name)
	{
		this.name = name;
	}


	public final byte getChannel()
	{
		return channel;
	}


	public final void setChannel(byte channel)
	{
		this.channel = channel;
	}


	public final short getPort()
	{
		return port;
	}


	public final void setPort(short port)
	{
		this.port = port;
	}


	public final byte getBand()
	{
		return band;
	}


	public final void setBand(byte band)
	{
		this.band = band;
	}


	public final int getTimeout()
	{
		return timeout;
	}


	public final void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}


	public final EntryState getState()
	{
		return state;
	}


	public final void setState(EntryState state)
	{
		this.state = state;
	}
}
