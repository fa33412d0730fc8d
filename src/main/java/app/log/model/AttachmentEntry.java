package app.log.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One attachment of an attachment response or notification, opened by its MAC address. Every
 * field starts null; the address lists are created by the first add.
 */
public final class AttachmentEntry {

    private MacAddress secondary;
    private MessageHeader header;
    private ChangeEntry config;
    private LinkDetails details;
    private LinkStatus metadata;
    private UserNameBody source;
    private VlanBody target;
    private List<ContextParameter> entries;
    private List<Ipv4Address> alerts;
    private List<Ipv6Address> extras;

    public final MacAddress getSecondary() {
        return secondary;
    }

    public final void setSecondary( MacAddress secondary ) {
        this.secondary = secondary;
    }

    public final MessageHeader getHeader() {
        return header;
    }

    public final void setHeader( MessageHeader header ) {
        this.header = header;
    }

    public final ChangeEntry getConfig() {
        return config;
    }

    public final void setConfig( ChangeEntry config ) {
        this.config = config;
    }

    public final LinkDetails getDetails() {
        return details;
    }

    public final void setDetails( LinkDetails details ) {
        this.details = details;
    }

    public final LinkStatus getMetadata() {
        return metadata;
    }

    public final void setMetadata( LinkStatus metadata ) {
        this.metadata = metadata;
    }

    public final UserNameBody getSource() {
        return source;
    }

    public final void setSource( UserNameBody source ) {
        this.source = source;
    }

    public final VlanBody getTarget() {
        return target;
    }

    public final void setTarget( VlanBody target ) {
        this.target = target;
    }

    public final List<ContextParameter> getEntries() {
        return entries;
    }

    public final void setEntries( List<ContextParameter> entries ) {
        this.entries = entries;
    }

    public final List<Ipv4Address> getAlerts() {
        return alerts;
    }

    public final void addAlert( Ipv4Address alert ) {
        if (alerts == null) alerts = new ArrayList<Ipv4Address>();
        alerts.add( alert );
    }

    public final List<Ipv6Address> getExtras() {
        return extras;
    }

    public final void addExtra( Ipv6Address extra ) {
        if (extras == null) extras = new ArrayList<Ipv6Address>();
        extras.add( extra );
    }
}
