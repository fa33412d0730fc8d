/*
 * Notification carrying an AP monitor header and a raw list of entries, both null until set; the
 * list is stored by reference, not copied.
 */
package app.log.model;

import java.util.List;

public final class ApMonitorStatusNotification extends NotificationMessage {
	
	private ServiceDescriptorBody descriptor;

	private List entries;

	public final ServiceDescriptorBody getDescriptor() {
		return descriptor;
	}

	public final void setDescriptor(final ServiceDescriptorBody messageHeader) {
		this.descriptor = messageHeader;
	}

	public final List getEntries() {
		return entries;
	}

	public final void setEntries(final List value) {
		this.entries = value;
	}
}
