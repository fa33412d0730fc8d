/*
 * Pairs a ChangeStatus with an int count; status starts null and count starts at 0 until set.
 */
package app.log.model;

public final class ChangeEntry extends BaseMessage {

	private ChangeStatus status;

	private int count;

	public final ChangeStatus getStatus() {
		return this.status;
	}

	public final void setStatus(final ChangeStatus value) {
		this.status = value;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(final int value) {
		this.count = value;
	}
}
