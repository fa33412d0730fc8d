/*
 * Carries one AP's role, name and status as a BaseMessage; the status defaults to the raw status
 * until it is set.
 */
package app.log.model;

public final class ApDetails extends BaseMessage {
	private DeviceRole role;
	private byte status = -1;
	private String name;
	private byte rawStatus;

	public final DeviceRole getRole()
	{
		return role;
	}


	public final void setRole(DeviceRole role)
	{
		this.role = role;
	}


	// Falls back to the raw status until one is set explicitly
	public final byte getStatus()
	{
		// Once copied, the value sticks: a later setRawStatus no longer changes the result unless
		// setStatus(-1) restores the fallback.
		if (status == -1) status = rawStatus;
		return status;
	}


	public final void setStatus(byte status)
	{
		this.status = status;
	}


	public final String getName()
	{
		return name;
	}


	public final void setName(String name)
	{
		this.name = name;
	}


	public final byte getRawStatus()
	{
		return rawStatus;
	}


	public final void setRawStatus(byte rawStatus)
	{
		this.rawStatus = rawStatus;
	}
}
