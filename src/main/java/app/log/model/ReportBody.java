package app.log.model;

import java.util.List;

/**
 * Capability notification: the location and MSAP service capabilities, the service descriptors,
 * an opaque payload, the context parameters and the time offset. Every field starts null, and the
 * lists are stored by reference.
 */
public final class ReportBody extends NotificationMessage {

    private LocationServiceCapability header;
    private List entries;
    private OpaquePayload info;
    private List extras;
    private TimeOffset status;
    private MsapServiceCapability trailer;

    public final LocationServiceCapability getHeader() {
        return header;
    }

    public final void setHeader( LocationServiceCapability header ) {
        this.header = header;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setEntries( List entries ) {
        this.entries = entries;
    }

    public final OpaquePayload getInfo() {
        return info;
    }

    public final void setInfo( OpaquePayload info ) {
        this.info = info;
    }

    public final List getExtras() {
        return extras;
    }

    public final void setExtras( List extras ) {
        this.extras = extras;
    }

    public final TimeOffset getStatus() {
        return status;
    }

    public final void setStatus( TimeOffset status ) {
        this.status = status;
    }

    public final MsapServiceCapability getTrailer() {
        return trailer;
    }

    public final void setTrailer( MsapServiceCapability trailer ) {
        this.trailer = trailer;
    }
}
