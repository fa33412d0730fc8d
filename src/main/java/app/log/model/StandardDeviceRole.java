/*
 * The known device roles, each with an id, plus a lookup that maps any id to a role.
 */
package app.log.model;

public enum StandardDeviceRole
        implements DeviceRole {
	LOCAL(0),





	MONITOR(1),





	REMOTE(2),





	ROGUE_DETECTOR(3);


	private int id;

	private StandardDeviceRole(int id)
	{
		this.id = id;
	}


	public final int getId()
	{
		return id;
	}


	// Unknown ids are wrapped instead of rejected
	public static DeviceRole fromId(int id)
	{
		DeviceRole result = null;
		for (StandardDeviceRole elem : values()) {
			if (elem.getId() == id) {
				result = elem;
				break;
			}
		}
		// Each miss makes a new UnknownDeviceRole, so two lookups of id 9 give distinct objects.
		if (result == null) result = new UnknownDeviceRole(id);
		return result;
	}


	public final Enum getRoleType()
	{
		return this;
	}
}
