/*
 * Keeps one attachment's fields by reference. Most fields have a plain getter and setter, and the
 * context parameters are replaced as a whole. The two address lists have only add methods and no
 * setters, and each list is created on its first add.
 */
package app.log.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One attachment of an attachment response or notification, opened by its MAC address. Every
 * field starts null; the address lists are created by the first add.
 */
public final class AttachmentEntry {

    private MacAddress macAddress;
    private ServiceDescriptorBody header;
    private ChangeEntry state;
    private PortConnection portConnection;
    /**
     * Kept apart from portConnection, and nothing ties the two together, so either, both or
     * neither may be set.
     */
    private PortConnectionV2 portConnectionV2;
    private UserNameBody userName;
    private VlanBody vlan;
    /**
     * Unlike the address lists, this list is only ever replaced by the setter, never created here.
     */
    private List<ContextParameter> contextParameters;
    private List<Ipv4Address> ipv4Addresses;
    private List<Ipv6Address> ipv6Addresses;

    public final MacAddress getMacAddress() {
        return macAddress;
    }

    public final void setMacAddress( MacAddress macAddress ) {
        this.macAddress = macAddress;
    }

    public final ServiceDescriptorBody getHeader() {
        return header;
    }

    public final void setHeader( ServiceDescriptorBody header ) {
        this.header = header;
    }

    public final ChangeEntry getState() {
        return state;
    }

    public final void setState( ChangeEntry state ) {
        this.state = state;
    }

    public final PortConnection getPortConnection() {
        return portConnection;
    }

    public final void setPortConnection( PortConnection portConnection ) {
        this.portConnection = portConnection;
    }

    public final PortConnectionV2 getPortConnectionV2() {
        return portConnectionV2;
    }

    public final void setPortConnectionV2( PortConnectionV2 portConnectionV2 ) {
        this.portConnectionV2 = portConnectionV2;
    }

    public final UserNameBody getUserName() {
        return userName;
    }

    public final void setUserName( UserNameBody userName ) {
        this.userName = userName;
    }

    public final VlanBody getVlan() {
        return vlan;
    }

    public final void setVlan( VlanBody vlan ) {
        this.vlan = vlan;
    }

    /**
     * Null until setContextParameters is called.
     */
    public final List<ContextParameter> getContextParameters() {
        return contextParameters;
    }

    public final void setContextParameters( List<ContextParameter> contextParameters ) {
        this.contextParameters = contextParameters;
    }

    /**
     * Null until the first addIpv4Address, and afterwards the entry's own list, so changes the
     * caller makes show in the entry.
     */
    public final List<Ipv4Address> getIpv4Addresses() {
        return ipv4Addresses;
    }

    public final void addIpv4Address( Ipv4Address ipv4Address ) {
        // The first call creates the list, so one add gives a list of size 1. A null argument is
        // stored as an element because ArrayList accepts null.
        if (ipv4Addresses == null) ipv4Addresses = new ArrayList<Ipv4Address>();
        ipv4Addresses.add( ipv4Address );
    }

    public final List<Ipv6Address> getIpv6Addresses() {
        return ipv6Addresses;
    }

    /**
     * Works like addIpv4Address: ipv6Addresses stays null until this first call and then grows by
     * one element per call.
     */
    public final void addIpv6Address( Ipv6Address ipv6Address ) {
        if (ipv6Addresses == null) ipv6Addresses = new ArrayList<Ipv6Address>();
        ipv6Addresses.add( ipv6Address );
    }
}
