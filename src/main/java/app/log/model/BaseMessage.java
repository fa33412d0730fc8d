/*
 * An abstract base for element classes that adds nothing to BaseRecord.
 */
package app.log.model;

public abstract class BaseMessage extends BaseRecord {}
