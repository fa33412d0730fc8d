package app.log.model;

/**
 * Adds no state; label and type come unchanged from MobilityDetails.
 */
public final class MobilityDetailsV2 extends MobilityDetails {
}
