/*
 * Gives a device role's numeric id and its enum role type, null for unknown roles.
 */
package app.log.model;

public abstract interface DeviceRole {
	public abstract int getId();

	public abstract Enum getRoleType();
}
