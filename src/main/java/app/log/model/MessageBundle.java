package app.log.model;

import java.util.List;

/**
 * Mutable holder for the parts of one bundle. Every field starts null and stays null until its
 * setter is called. No field is checked or derived from another.
 */
public final class MessageBundle {

    private String name;
    private ScopeSetting source;
    private Schedule origin;
    private RssiMeasurements target;
    private Chokepoint destination;
    private ControlElement route;
    /**
     * Raw list stored and returned by reference: callers share it, and its element type is not
     * checked.
     */
    private List hops;
    private TimingElement handler;

    private ChangeEntry session;
    private ShortPair context;

    private ProbeConfig config;
    /**
     * Raw list stored by reference like hops, so later changes by the caller show through
     * getEvents().
     */
    private List events;

    public final RssiMeasurements getTarget() {
        return target;
    }

    public final void setTarget( RssiMeasurements target ) {
        this.target = target;
    }

    public final Chokepoint getDestination() {
        return destination;
    }

    public final void setDestination( Chokepoint destination ) {
        this.destination = destination;
    }

    public final String getName() {
        return name;
    }

    public final void setName( String name ) {
        this.name = name;
    }

    public final Schedule getOrigin() {
        return origin;
    }

    public final void setOrigin( Schedule origin ) {
        this.origin = origin;
    }

    public final ScopeSetting getSource() {
        return source;
    }

    public final void setSource( ScopeSetting source ) {
        this.source = source;
    }

    public final ChangeEntry getSession() {
        return session;
    }

    public final void setSession( ChangeEntry session ) {
        this.session = session;
    }

    public final ControlElement getRoute() {
        return route;
    }

    public final void setRoute( ControlElement route ) {
        this.route = route;
    }

    public final TimingElement getHandler() {
        return handler;
    }

    public final void setHandler( TimingElement handler ) {
        this.handler = handler;
    }

    public final List getHops() {
        return hops;
    }

    public final void setHops( List hops ) {
        this.hops = hops;
    }

    public final ShortPair getContext() {
        return context;
    }

    public final void setContext( ShortPair context ) {
        this.context = context;
    }

    public final ProbeConfig getConfig() {
        return config;
    }

    public final void setConfig( ProbeConfig config ) {
        this.config = config;
    }

    public final List getEvents() {
        return events;
    }

    public final void setEvents( List events ) {
        this.events = events;
    }

}
