/*
 * Per-radio record pairing a MAC address string and a CategoryScope with Counters and a
 * ChangeEntry, each null until set. It defines no equals, hashCode or toString, so Object identity
 * equality applies.
 */
package app.log.model;

public final class RadioEntry {
	private String macAddress;

	private CategoryScope info;

	private Counters counters;

	private ChangeEntry change;

	public final CategoryScope getInfo() {
		return info;
	}

	public final void setInfo(CategoryScope value) {
		info = value;
	}

	public final String getMacAddress() {
		return macAddress;
	}

	public final void setMacAddress(String value) {
		macAddress = value;
	}

	public final ChangeEntry getChange() {
		return change;
	}

	public final void setChange(ChangeEntry value) {
		change = value;
	}

	public final Counters getCounters() {
		return counters;
	}

	public final void setCounters(Counters value) {
		counters = value;
	}
}
