/*
 * Shared type for DistanceUnit constants and UnknownDistanceUnit, so unmatched codes keep their
 * value.
 */
package app.log.model;

public interface DistanceUnitCode {
    int getCode();
}
