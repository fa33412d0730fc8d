package app.log.model;

/**
 * Value holder for one unit in an aggregated entry's units list. All fields are null until set.
 */
public final class InterfererDataUnit {

	private InterferingDeviceKey statistics;

	private InterferingDeviceTypeBody channel;

	private RssiMeasurements flags;

	private ApInterfererData details;

	private ChangeEntry counters;

	public final RssiMeasurements getFlags() {
		return flags;
	}

	public final void setFlags(final RssiMeasurements value) {
		this.flags = value;
	}

	public final InterferingDeviceKey getStatistics() {
		return statistics;
	}

	public final void setStatistics(final InterferingDeviceKey value) {
		this.statistics = value;
	}

	public final ApInterfererData getDetails() {
		return details;
	}

	public final void setDetails(final ApInterfererData value) {
		this.details = value;
	}

	public final ChangeEntry getCounters() {
		return counters;
	}

	public final void setCounters(final ChangeEntry value) {
		this.counters = value;
	}

	public final InterferingDeviceTypeBody getChannel() {
		return channel;
	}

	public final void setChannel(final InterferingDeviceTypeBody value) {
		this.channel = value;
	}

	/**
	 * The hash starts at 17 and multiplies by 37 per field. channel is left out here and also in
	 * equals, so two units that differ only in channel are equal and hash alike.
	 */
	public final int hashCode() {
		final int prime = 37;
		int result = 17;
		result = prime * result + (this.statistics == null ? 0 : statistics.hashCode());
		result = prime * result + (this.flags == null ? 0 : this.flags.hashCode());
		result = prime * result + (this.details == null ? 0 : this.details.hashCode());
		result = prime * result + (this.counters == null ? 0 : this.counters.hashCode());
		return result;
	}

	public final boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final InterfererDataUnit other = (InterfererDataUnit) obj;
		if (this.details == null) {
			if (other.details != null)
				return false;
		} else if (!this.details.equals(other.details))
			return false;
		if (this.flags == null) {
			if (other.flags != null)
				return false;
		} else if (!this.flags.equals(other.flags))
			return false;
		if (this.statistics == null) {
			if (other.statistics != null)
				return false;
		} else if (!this.statistics.equals(other.statistics))
			return false;
		if (this.counters == null) {
			if (other.counters != null)
				return false;
		} else if (!this.counters.equals(other.counters))
			return false;
		return true;
	}
	
    /**
     * AggregatedInterfererEntry.format calls this with its prefix plus four spaces. statistics and
     * details must be non-null here, or this throws NullPointerException.
     */
    final String format(String string)
    {
        StringBuffer sb = new StringBuffer();
        
        final String s2 = "  "; 
        
        sb.append(string + "<ApInterfererDataUnit>\n"); 
       
        sb.append(this.statistics.toIndentedString(string + s2) + "\n");
        sb.append(ElementFormatter.format(string + s2, flags) + "\n");
        sb.append(this.details.toXml(string + s2) + "\n");
        sb.append(ElementFormatter.format(string + s2, counters) + "\n");
        sb.append(string + "</ApInterfererDataUnit>");

        
        return sb.toString();
    }

}
