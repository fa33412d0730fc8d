/*
 * Mutable holder pairing a String label with an int index and a short code. Setters store values
 * as given, with no checks, and the defaults are null and zero.
 */
package app.log.model;

public final class ChannelInfo extends BaseMessage
{
  private String label;
  private int index;
  private short code;

  public final String getLabel()
  {
    return label;
  }
  public final void setLabel(String label) {
    this.label = label;
  }
  public final int getIndex() {
    return index;
  }
  public final void setIndex(int index) {
    this.index = index;
  }
  public final short getCode() {
    return code;
  }
  public final void setCode(short code) {
    this.code = code;
  }
}
