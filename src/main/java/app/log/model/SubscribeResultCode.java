/*
 * Maps numeric subscribe result codes to named constants; the codes jump from 4 to 10.
 */
package app.log.model;

public enum SubscribeResultCode
{
  UNSPECIFIED(0), 

  LACK_OF_RESOURCES(1), 
  LACK_OF_SECURITY(2), 
  UNSUPPORTED_OPTION(3), 
  SERVICE_DISABLED(4), 
  EXISTING_SUBSCRIPTION(10);

  private int value;

  private SubscribeResultCode(int value) { this.value = value; }

  public final int getValue()
  {
    return value;
  }

  /**
   * Scans values() in order. Codes 5 to 9 and any unlisted value return null; fromValue(10) gives
   * EXISTING_SUBSCRIPTION.
   */
  public static SubscribeResultCode fromValue(int value) {
    SubscribeResultCode match = null;
    for (SubscribeResultCode kind : values()) {
      if (kind.value == value) {
        match = kind;
        break;
      }
    }
    return match;
  }
}
