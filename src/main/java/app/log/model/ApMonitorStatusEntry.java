/*
 * Holds one AP monitor status record: a header, MAC address, interface descriptor, channel,
 * transmit power, interface status and neighbor report, each null until set. toString renders a
 * subset of these as tag-like lines.
 */
package app.log.model;

public final class ApMonitorStatusEntry {

	/**
	 * descriptor is not printed by toString either.
	 */
	private ServiceDescriptorBody descriptor;

	private MacAddress macAddress;

	private InterfaceDescriptor interfaceDescriptor;

	private Channel channel;

	private TransmitPower txPower;

	private InterfaceStatus interfaceStatus;

	private ApNeighborReport neighborReport;

	public final MacAddress getMacAddress() {
		return macAddress;
	}

	public final void setMacAddress(final MacAddress value) {
		this.macAddress = value;
	}

	public final InterfaceDescriptor getInterfaceDescriptor() {
		return interfaceDescriptor;
	}

	public final void setInterfaceDescriptor(final InterfaceDescriptor value) {
		this.interfaceDescriptor = value;
	}

	public final Channel getChannel() {
		return channel;
	}

	public final void setChannel(final Channel value) {
		this.channel = value;
	}

	public final TransmitPower getTxPower() {
		return txPower;
	}

	public final void setTxPower(final TransmitPower value) {
		this.txPower = value;
	}

	public final InterfaceStatus getInterfaceStatus() {
		return interfaceStatus;
	}

	public final void setInterfaceStatus(final InterfaceStatus value) {
		this.interfaceStatus = value;
	}

	public final ServiceDescriptorBody getDescriptor() {
		return descriptor;
	}

	public final void setDescriptor(final ServiceDescriptorBody value) {
		this.descriptor = value;
	}

	/**
	 * interfaceDescriptor, channel and txPower must be non-null, or this throws
	 * NullPointerException. interfaceStatus may be null, since append(Object) then prints "null".
	 * neighborReport is never printed.
	 */
	final public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<APMonitorStatusEntry> \n");
		// macAddress goes through string concatenation, so null prints as "null" and a set value
		// prints through MacAddress.toString rather than getAddress.
		sb.append("<macAddress = " + macAddress + " /> \n");
		sb.append("<Interface Descriptor = " + interfaceDescriptor.getNumber()
				+ " /> \n");
		sb.append("<Channel = " + channel.getNumber() + " /> \n");
		sb.append("<TxPower = " + txPower.getValue() + " /> \n");

		// interfaceStatus is appended with no tag or newline of its own, so its text runs straight
		// into the closing tag unless its own toString ends with a line break.
		sb.append(interfaceStatus);

		sb.append("</APMonitorStatusEntry>");

		return sb.toString();
	}

	public final ApNeighborReport getNeighborReport() {
		return neighborReport;
	}

	public final void setNeighborReport(final ApNeighborReport value) {
		this.neighborReport = value;
	}
}
