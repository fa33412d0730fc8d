package app.log.model;

/**
 * Code-only type used by the kind fields of ApDetection and RogueClientDetails.
 */
public interface RogueDeviceKind {
    public int getCode();
}
