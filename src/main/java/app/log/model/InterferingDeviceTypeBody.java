package app.log.model;

/**
 * Pairs a category with a type. Both are null until set, and nothing here checks that the type
 * belongs to the category.
 */
public final class InterferingDeviceTypeBody extends BaseMessage
	{
	private InterfererCategory deviceCategory;
	private DeviceType deviceType;
	/**
	 * @return the deviceCategory
	 */
	public final InterfererCategory getDeviceCategory()
		{
		return deviceCategory;
		}
	/**
	 * @param deviceCategory the deviceCategory to set
	 */
	public final void setDeviceCategory(InterfererCategory deviceCategory)
		{
		this.deviceCategory = deviceCategory;
		}
	/**
	 * @return the deviceType
	 */
	public final DeviceType getDeviceType()
		{
		return deviceType;
		}
	/**
	 * @param deviceType the deviceType to set
	 */
	public final void setDeviceType(DeviceType deviceType)
		{
		this.deviceType = deviceType;
		}
	}
