/*
 * Shared type for Association constants and UnknownAssociation, so unmatched codes keep their
 * value.
 */
package app.log.model;

public interface AssociationKind {
    int getCode();
    Enum getEnumValue();
}
