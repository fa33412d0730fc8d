/*
 * Holds one raw byte array, stored and returned by reference without copying.
 */
package app.log.model;

public final class CcxServices extends BaseMessage
{
  private byte[] data;

  public final byte[] getData()
  {
    return data;
  }
  public final void setData(byte[] data) {
    this.data = data;
  }
}
