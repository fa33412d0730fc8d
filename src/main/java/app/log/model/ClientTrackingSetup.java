package app.log.model;

import java.util.List;

/**
 * Client tracking setup request: the service descriptor, the entry count, and per entry (paired
 * by index) the client MAC, the AP interface, the channel and the BSSID. Every field starts null;
 * lists are stored by reference.
 */
public final class ClientTrackingSetup extends RequestMessage {

    private ServiceDescriptorBody header;
    private IntValueElement count;
    private List macs;
    private List apInterfaces;
    private List channels;
    private List bssids;

    public final ServiceDescriptorBody getHeader() {
        return header;
    }

    public final void setHeader( ServiceDescriptorBody header ) {
        this.header = header;
    }

    public final IntValueElement getCount() {
        return count;
    }

    public final void setCount( IntValueElement count ) {
        this.count = count;
    }

    public final List getMacs() {
        return macs;
    }

    public final void setMacs( List macs ) {
        this.macs = macs;
    }

    public final List getApInterfaces() {
        return apInterfaces;
    }

    public final void setApInterfaces( List apInterfaces ) {
        this.apInterfaces = apInterfaces;
    }

    public final List getChannels() {
        return channels;
    }

    public final void setChannels( List channels ) {
        this.channels = channels;
    }

    public final List getBssids() {
        return bssids;
    }

    public final void setBssids( List bssids ) {
        this.bssids = bssids;
    }
}
