package app.log.model;

public final class ApMonitorStatusEntry {

	private ServiceDescriptorBody descriptor;

	private MacAddress macAddress;

	private ChannelNumber interfaceDescriptor;

	private ByteShortElement channel;

	private Schedule txPower;

	private InterfaceStatus extra;

	private ApNeighborReport details;

	public final MacAddress getMacAddress() {
		return macAddress;
	}

	public final void setMacAddress(final MacAddress value) {
		this.macAddress = value;
	}

	public final ChannelNumber getInterfaceDescriptor() {
		return interfaceDescriptor;
	}

	public final void setInterfaceDescriptor(final ChannelNumber value) {
		this.interfaceDescriptor = value;
	}

	public final ByteShortElement getChannel() {
		return channel;
	}

	public final void setChannel(final ByteShortElement value) {
		this.channel = value;
	}

	public final Schedule getTxPower() {
		return txPower;
	}

	public final void setTxPower(final Schedule value) {
		this.txPower = value;
	}

	public final InterfaceStatus getExtra() {
		return extra;
	}

	public final void setExtra(final InterfaceStatus value) {
		this.extra = value;
	}

	public final ServiceDescriptorBody getDescriptor() {
		return descriptor;
	}

	public final void setDescriptor(final ServiceDescriptorBody value) {
		this.descriptor = value;
	}

	/**
	 * interfaceDescriptor, channel and txPower must be non-null, or this throws
	 * NullPointerException. extra may be null, since append(Object) then prints "null". details is
	 * never printed.
	 */
	final public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<APMonitorStatusEntry> \n");
		// macAddress is printed through its own toString.
		sb.append("<macAddress = " + macAddress + " /> \n");
		sb.append("<Interface Descriptor = " + interfaceDescriptor.getNumber()
				+ " /> \n");
		sb.append("<Channel = " + channel.getLength() + " /> \n");
		sb.append("<TxPower = " + txPower.getValue() + " /> \n");

		sb.append(extra);

		sb.append("</APMonitorStatusEntry>");

		return sb.toString();
	}

	public final ApNeighborReport getDetails() {
		return details;
	}

	public final void setDetails(final ApNeighborReport value) {
		this.details = value;
	}
}
