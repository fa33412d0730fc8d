/*
 * One interferer measurement unit: a device key, a device type body, AP RSSI measurements,
 * interferer data and a change state. equals and hashCode work on the same four fields, so equal
 * units hash alike, and format renders the unit as indented tag text inside
 * AggregatedInterfererEntry output.
 */
package app.log.model;

public final class InterfererDataUnit {

	private InterferingDeviceKey key;

	private InterferingDeviceTypeBody deviceType;

	private RssiMeasurements apRssi;

	private ApInterfererData interfererData;

	private ChangeEntry state;

	public final RssiMeasurements getApRssi() {
		return apRssi;
	}

	public final void setApRssi(final RssiMeasurements value) {
		this.apRssi = value;
	}

	public final InterferingDeviceKey getKey() {
		return key;
	}

	public final void setKey(final InterferingDeviceKey value) {
		this.key = value;
	}

	public final ApInterfererData getInterfererData() {
		return interfererData;
	}

	public final void setInterfererData(final ApInterfererData value) {
		this.interfererData = value;
	}

	public final ChangeEntry getState() {
		return state;
	}

	public final void setState(final ChangeEntry value) {
		this.state = value;
	}

	public final InterferingDeviceTypeBody getDeviceType() {
		return deviceType;
	}

	public final void setDeviceType(final InterferingDeviceTypeBody value) {
		this.deviceType = value;
	}

	/**
	 * The hash starts at 17 and multiplies by 37 per field. deviceType is left out here and also in
	 * equals, so two units that differ only in deviceType are equal and hash alike.
	 */
	public final int hashCode() {
		final int prime = 37;
		int result = 17;
		// When all four fields are null each step adds 0, so the result is 17 × 37^4 = 31860737.
		result = prime * result + (this.key == null ? 0 : key.hashCode());
		result = prime * result + (this.apRssi == null ? 0 : this.apRssi.hashCode());
		result = prime * result + (this.interfererData == null ? 0 : this.interfererData.hashCode());
		result = prime * result + (this.state == null ? 0 : this.state.hashCode());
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
		// Fields are compared in a different order than hashCode folds them, which is harmless
		// because both use the same four.
		if (this.interfererData == null) {
			if (other.interfererData != null)
				return false;
		} else if (!this.interfererData.equals(other.interfererData))
			return false;
		if (this.apRssi == null) {
			if (other.apRssi != null)
				return false;
		} else if (!this.apRssi.equals(other.apRssi))
			return false;
		if (this.key == null) {
			if (other.key != null)
				return false;
		} else if (!this.key.equals(other.key))
			return false;
		if (this.state == null) {
			if (other.state != null)
				return false;
		} else if (!this.state.equals(other.state))
			return false;
		return true;
	}
	
    /**
     * AggregatedInterfererEntry.format calls this with its prefix plus four spaces. key and
     * interfererData must be non-null here, or this throws NullPointerException.
     */
    final String format(String string)
    {
        StringBuffer sb = new StringBuffer();
        
        final String s2 = "  "; 
        
        // The unit's own tags sit at the given prefix and its children two spaces deeper; apRssi
        // and state are handed to ElementFormatter.format without being dereferenced here.
        sb.append(string + "<ApInterfererDataUnit>\n"); 
       
        sb.append(this.key.toIndentedString(string + s2) + "\n");
        sb.append(ElementFormatter.format(string + s2, apRssi) + "\n");
        // interfererData renders itself through toXml, and the key through toIndentedString, each
        // with the deeper prefix.
        sb.append(this.interfererData.toXml(string + s2) + "\n");
        sb.append(ElementFormatter.format(string + s2, state) + "\n");
        sb.append(string + "</ApInterfererDataUnit>");

        
        return sb.toString();
    }

}
