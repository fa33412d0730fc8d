/*
 * Wraps one String given to the constructor; no setter changes it.
 */
package app.log.model;

public final class UserNameBody extends BaseMessage
{
  private String value;

  public UserNameBody(String value)
  {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
