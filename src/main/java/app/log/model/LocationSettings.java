package app.log.model;

public final class LocationSettings extends BaseMessage
	{
	/**
	 * Format, type and origin are independent of each other. Nothing checks locationType against
	 * the has flags.
	 */
	private LocationFormat format;
	private LocationType locationType;
	private LocationOrigin origin;
	/**
	 * These flags start false, and the setters below set or clear them.
	 */
	private boolean hasCivic, hasGeo, hasElin;

	/**
	 * @return the format
	 */
	public final LocationFormat getFormat()
		{
		return format;
		}
	/**
	 * @param format the format to set
	 */
	public final void setFormat(LocationFormat format)
		{
		this.format = format;
		}
	
	public final LocationType getLocationType()
		{
		return locationType;
		}
	
	public final void setLocationType(LocationType locationType)
		{
		this.locationType = locationType;
		}
	/**
	 * @return the hasCivic
	 */
	public final boolean hasCivic()
		{
		return hasCivic;
		}
	/**
	 * Marks whether the civic location is present.
	 */
	public final void setHasCivic(boolean hasCivic)
		{
		this.hasCivic = hasCivic;
		}
	/**
	 * @return the hasGeo
	 */
	public final boolean hasGeo()
		{
		return hasGeo;
		}
	/**
	 * Marks whether the geo location is present.
	 */
	public final void setHasGeo(boolean hasGeo)
		{
		this.hasGeo= hasGeo;
		}
	/**
	 * @return the origin
	 */
	public final LocationOrigin getOrigin()
		{
		return origin;
		}
	/**
	 * @param siteOrigin the origin to set
	 */
	public final void setOrigin(LocationOrigin siteOrigin)
		{
		origin = siteOrigin;
		}
	/**
	 * @return the hasElin
	 */
	public final boolean hasElin()
		{
		return hasElin;
		}
	/**
	 * Marks whether the ELIN location is present.
	 */
	public final void setHasElin(boolean hasElin)
		{
		this.hasElin = hasElin;
		}
	
	}
