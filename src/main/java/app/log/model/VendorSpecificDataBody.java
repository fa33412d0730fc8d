/*
 * Mutable holder of a short code, a byte array and an int count. The array is stored by reference,
 * and nothing in this class ties count to the array's length.
 */
package app.log.model;

public final class VendorSpecificDataBody extends BaseMessage
{
  private short code;
  private byte[] data;
  private int count;

  public final short getCode()
  {
    return code;
  }
  public final void setCode(short code) {
    this.code = code;
  }
  public final byte[] getData() {
    return data;
  }
  public final void setData(byte[] data) {
    this.data = data;
  }
  public final int getCount() {
    return count;
  }
  public final void setCount(int count) {
    this.count = count;
  }
}
