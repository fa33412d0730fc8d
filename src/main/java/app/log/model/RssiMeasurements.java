/*
 * Wraps an untyped list of RSSI measurements as a BaseMessage, storing and returning the list as
 * given.
 */
package app.log.model;

import java.util.List;

public final class RssiMeasurements extends BaseMessage {
	private List measurements;

	public final List getMeasurements()
	{
		return measurements;
	}


	public final void setMeasurements(List measurements)
	{
		this.measurements = measurements;
	}
}
