/*
 * Concrete response type that inherits every field and toString from AbstractEntryReport
 * unchanged.
 */
package app.log.model;

public final class ApHandoverSetupResponse extends AbstractEntryReport
{
}
