package app.log.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One attachment of an attachment response or notification, opened by its MAC address. Every
 * field starts null; the address lists are created by the first add.
 */
public final class CompositeMessage {

    private MacAddress secondary;
    private ServiceDescriptorBody header;
    private ChangeEntry config;
    private PortConnection details;
    private PortConnectionV2 metadata;
    private UserNameBody source;
    private VlanBody target;
    private List<AlarmInfo> entries;
    private List<Ipv4Address> alerts;
    private List<ColonHexId> extras;

    public final MacAddress getSecondary() {
        return secondary;
    }

    public final void setSecondary( MacAddress secondary ) {
        this.secondary = secondary;
    }

    public final ServiceDescriptorBody getHeader() {
        return header;
    }

    public final void setHeader( ServiceDescriptorBody header ) {
        this.header = header;
    }

    public final ChangeEntry getConfig() {
        return config;
    }

    public final void setConfig( ChangeEntry config ) {
        this.config = config;
    }

    public final PortConnection getDetails() {
        return details;
    }

    public final void setDetails( PortConnection details ) {
        this.details = details;
    }

    public final PortConnectionV2 getMetadata() {
        return metadata;
    }

    public final void setMetadata( PortConnectionV2 metadata ) {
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

    public final List<AlarmInfo> getEntries() {
        return entries;
    }

    public final void setEntries( List<AlarmInfo> entries ) {
        this.entries = entries;
    }

    public final List<Ipv4Address> getAlerts() {
        return alerts;
    }

    public final void addAlert( Ipv4Address alert ) {
        if (alerts == null) alerts = new ArrayList<Ipv4Address>();
        alerts.add( alert );
    }

    public final List<ColonHexId> getExtras() {
        return extras;
    }

    public final void addExtra( ColonHexId extra ) {
        if (extras == null) extras = new ArrayList<ColonHexId>();
        extras.add( extra );
    }
}
