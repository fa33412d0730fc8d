package app.log.model;

import java.util.List;

/**
 * A group of a location notification, with the same fields as LocationResponseGroup. Each field
 * stays null until its setter runs, and entries keeps the caller's list itself, not a copy.
 */
public final class LocationNotificationGroup
	{
	private CategoryScope primary;
	private IntValueElement secondary;
	private List entries;

	/**
	 * @return the primary
	 */
	public final CategoryScope getPrimary()
		{
		return primary;
		}
	/**
	 * @param primary the primary to set
	 */
	public final void setPrimary(CategoryScope primary)
		{
		this.primary = primary;
		}
		
	/**
	 * @return the entries
	 */
	public final List getEntries()
		{
		return entries;
		}
	/**
	 * @param entries the entries to set
	 */

	public final void setEntries(List entries)
		{
		this.entries = entries;
		}
	/**
	 * @return the secondary
	 */
	public final IntValueElement getSecondary()
		{
		return secondary;
		}
	/**
	 * @param secondary the secondary to set
	 */

	public final void setSecondary(IntValueElement secondary)
		{
		this.secondary = secondary;
		}
	}
