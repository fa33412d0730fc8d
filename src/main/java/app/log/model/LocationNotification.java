package app.log.model;

import java.util.List;

public final class LocationNotification extends NotificationMessage
	{
	private ServiceDescriptorBody header;
	/**
	 * A raw List, stored as given rather than copied, so later changes made by the caller show
	 * through getItems.
	 */
	private List items;
	/**
	 * @return the items
	 */
	public final List getItems()
		{
		return items;
		}
	/**
	 * @param items the items to set
	 */

	public final void setItems(List items)
		{
		this.items = items;
		}
	
	/**
	 * @return the header
	 */
	public final ServiceDescriptorBody getHeader()
		{
		return header;
		}
	
	/**
	 * @param header the header to set
	 */

	public final void setHeader(ServiceDescriptorBody header)
		{
		this.header = header;
		}
	}
