/*
 * A device role for an id with no standard match; its role type is null.
 */
package app.log.model;

final class UnknownDeviceRole
        implements DeviceRole {
	private int rawId;
	private int id;

	UnknownDeviceRole(int rawId)
	{
		this.id = (this.rawId = rawId);
	}


	public final Enum getRoleType()
	{
		return null;
	}


	public final int getId()
	{
		return id;
	}
}
