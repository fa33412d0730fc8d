package app.log.model;

import java.util.List;

/**
 * A group of a location response. Same fields and accessors as LocationNotificationGroup but a
 * separate type, so one cannot stand in for the other. entries is held by reference.
 */
public final class LocationResponseGroup
	{
	private CategoryScope category;
	private IntValueElement entryCount;
	private List entries;

	/**
	 * @return the category
	 */
	public final CategoryScope getCategory()
		{
		return category;
		}
	/**
	 * @param category the category to set
	 */
	public final void setCategory(CategoryScope category)
		{
		this.category = category;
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
	 * @return the entryCount
	 */
	public final IntValueElement getEntryCount()
		{
		return entryCount;
		}
	/**
	 * @param entryCount the entryCount to set
	 */

	public final void setEntryCount(IntValueElement entryCount)
		{
		this.entryCount = entryCount;
		}
	}
