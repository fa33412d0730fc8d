package app.log.model;

/**
 * Client tracking clear response. Adds nothing to its base.
 */
public final class ClearAckMessage extends AbstractEntryReport
{
}
