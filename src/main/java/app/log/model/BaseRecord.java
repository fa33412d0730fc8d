package app.log.model;

/**
 * Root of the model: the messages (Message) and the element values (BaseMessage).
 */
public abstract class BaseRecord {}
