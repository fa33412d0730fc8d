package app.log.model;

/**
 * Adds no state; label and type come unchanged from ServiceDescriptor.
 */
public final class MobilityDetailsV2 extends ServiceDescriptor {
}
