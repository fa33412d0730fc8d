/*
 * Request type for AP monitor status that adds nothing to RequestMessage.
 */
package app.log.model;

public final class ApMonitorStatusRequest extends RequestMessage {
}
