/*
 * Holds one aggregated interferer record keyed by a MAC address string, with a descriptor,
 * counters, a statistics key, flags, a channel body, a label and two raw lists, and renders it as
 * indented tag text. equals and hashCode cover all nine fields and treat null as a value, so two
 * records are equal only when every field matches. format passes a growing prefix down to nested
 * formatters, so each level of the output is indented further than its parent.
 */
package app.log.model;

import java.util.Iterator;
import java.util.List;

public final class AggregatedInterfererEntry {

	private ServiceDescriptorBody descriptor;

	private String macAddress;

	private List entries;

	private ChangeEntry counters;

	private InterferingDeviceKey statistics;

	private IntValueElement flags;

	private InterferingDeviceTypeBody channel;

	/**
	 * units holds InterfererDataUnit elements; format casts each one, so any other element type
	 * throws ClassCastException.
	 */
	private List units;

	private String label;

	public final ServiceDescriptorBody getDescriptor() {
		return descriptor;
	}

	public final void setDescriptor(final ServiceDescriptorBody messageHeader) {
		this.descriptor = messageHeader;
	}

	public final String getMacAddress() {
		return macAddress;
	}

	public final void setMacAddress(final String value) {
		this.macAddress = value;
	}

	public final List getEntries() {
		return entries;
	}

	public final void setEntries(final List devices) {
		this.entries = devices;
	}

	public final ChangeEntry getCounters() {
		return counters;
	}

	public final void setCounters(final ChangeEntry value) {
		this.counters = value;
	}

	public final InterferingDeviceKey getStatistics() {
		return statistics;
	}

	public final void setStatistics(final InterferingDeviceKey value) {
		this.statistics = value;
	}

	public final IntValueElement getFlags() {
		return flags;
	}

	public final void setFlags(final IntValueElement value) {
		this.flags = value;
	}

	public final List getUnits() {
		return units;
	}

	public final void setUnits(final List entries) {
		this.units = entries;
	}

	/**
	 * Starts at 1 and folds in each field with multiplier 31, a null field adding 0; the int may
	 * wrap on overflow, which changes the value but still gives equal records equal hashes.
	 */
	public final int hashCode() {
		int result = 1;
		result = 31 * result + (entries == null ? 0 : entries.hashCode());
		result = 31 * result + (units == null ? 0 : units.hashCode());
		result = 31 * result + (flags == null ? 0 : flags.hashCode());
		result = 31 * result + (statistics == null ? 0 : statistics.hashCode());
		result = 31 * result + (channel == null ? 0 : channel.hashCode());
		result = 31 * result + (macAddress == null ? 0 : macAddress.hashCode());
		result = 31 * result
				+ (descriptor == null ? 0 : descriptor.hashCode());
		result = 31 * result + (counters == null ? 0 : counters.hashCode());
		result = 31 * result + (label == null ? 0 : label.hashCode());
		return result;
	}

	/**
	 * Checks identity, null and exact class first, then compares the nine fields in the same order
	 * hashCode folds them, each pair matching when both are null or when equals holds.
	 */
	public final boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final AggregatedInterfererEntry other = (AggregatedInterfererEntry) obj;
		if (entries == null) {
			if (other.entries != null)
				return false;
		} else if (!entries.equals(other.entries))
			return false;
		if (units == null) {
			if (other.units != null)
				return false;
		} else if (!units.equals(other.units))
			return false;
		if (flags == null) {
			if (other.flags != null)
				return false;
		} else if (!flags.equals(other.flags))
			return false;
		if (statistics == null) {
			if (other.statistics != null)
				return false;
		} else if (!statistics.equals(other.statistics))
			return false;
		if (channel == null) {
			if (other.channel != null)
				return false;
		} else if (!channel.equals(other.channel))
			return false;
		if (macAddress == null) {
			if (other.macAddress != null)
				return false;
		} else if (!macAddress.equals(other.macAddress))
			return false;
		if (descriptor == null) {
			if (other.descriptor != null)
				return false;
		} else if (!descriptor.equals(other.descriptor))
			return false;
		if (counters == null) {
			if (other.counters != null)
				return false;
		} else if (!counters.equals(other.counters))
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		return true;
	}

	public final String toString() {
		return format("");
	}

	/**
	 * string is the indent prefix for the opening and closing tags, and children get two extra
	 * spaces; for example, format("") puts the units tag at two spaces and each unit at four.
	 * statistics and units must be non-null here, or NullPointerException is thrown.
	 */
	final String format(final String string) {
		StringBuffer sb = new StringBuffer();
		final String s2 = "  ";
		sb.append(string
				+ ("<AggregatedInterfererDataEntry macAddress = " + ElementFormatter
						.formatAddress(this.macAddress)) + " >\n");

		sb.append(string + s2 + "<entries>\n");
		sb.append(string + s2 + "</entries>\n");

		sb.append(this.statistics.toIndentedString(string + s2) + "\n");
		sb.append(ElementFormatter.format(string + s2, flags) + "\n");

		sb.append(string + s2 + "<units>\n");
		for (Iterator i = units.iterator(); i.hasNext();) {
			InterfererDataUnit dataUnit = (InterfererDataUnit) i.next();
			// Each unit gets the prefix plus four spaces, and InterfererDataUnit.format indents
			// its own children two more below that.
			sb.append(dataUnit.format(string + s2 + s2) + "\n");
		}
		sb.append(string + s2 + "</units>\n");

		// descriptor, counters, channel and label do not appear in the text, though they take part
		// in equals and hashCode.
		sb.append(string + "</AggregatedInterfererDataEntry>");

		return sb.toString();
	}

	public final InterferingDeviceTypeBody getChannel() {
		return channel;
	}

	public final void setChannel(
			final InterferingDeviceTypeBody interferingDevice) {
		this.channel = interferingDevice;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(final String value) {
		this.label = value;
	}
}
