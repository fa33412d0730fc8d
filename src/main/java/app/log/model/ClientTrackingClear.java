package app.log.model;

import java.util.List;

/**
 * Client tracking clear request: the service descriptor, the entry count, and the client MACs
 * paired by index with their AP interfaces. Every field starts null; lists are stored by reference.
 */
public final class ClientTrackingClear extends RequestMessage {

    private ServiceDescriptorBody header;
    private IntValueElement count;
    private List macs;
    private List apInterfaces;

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
}
