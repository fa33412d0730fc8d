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
	 * These flags start false. The setters below only ever set them to true, so nothing in this
	 * class clears them again.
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
	 * Marks the civic location as present; the argument is ignored.
	 */
	public final void setHasCivic(boolean hasCivic)
		{
		this.hasCivic = true;
		}
	/**
	 * @return the hasGeo
	 */
	public final boolean hasGeo()
		{
		return hasGeo;
		}
	/**
	 * Marks the geo location as present; the argument is ignored.
	 */
	public final void setHasGeo(boolean hasGeo)
		{
		this.hasGeo= true;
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
	 * Marks the ELIN location as present; the argument is ignored.
	 */
	public final void setHasElin(boolean hasElin)
		{
		this.hasElin = true;
		}
	
	}
