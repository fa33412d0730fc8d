package app.locp.session;

/**
 * States of occupation of connection slots
 */
enum SlotState
{
    /** Slot is not used **/
    NOT_USED,
    /** Slot is pending **/
    PENDING;
}
