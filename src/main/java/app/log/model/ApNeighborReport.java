/*
 * Wraps an untyped neighbor list as a BaseMessage, storing and returning the list as given.
 */
package app.log.model;

import java.util.List;

public final class ApNeighborReport extends BaseMessage {
	private List neighbors;

	public final List getNeighbors()
	{
		return neighbors;
	}


	public final void setNeighbors(List neighbors)
	{
		this.neighbors = neighbors;
	}
}
