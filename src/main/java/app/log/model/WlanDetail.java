/*
 * Mutable holder of a String label, an int index and an int count. Values are stored as given,
 * with zero and null defaults and no range checks.
 */
package app.log.model;

public final class WlanDetail extends BaseMessage
{
  private String label;
  private int index;
  private int count;

  public final int getIndex()
  {
    return index;
  }
  public final void setIndex(int index) {
    this.index = index;
  }
  public final int getCount() {
    return count;
  }
  public final void setCount(int count) {
    this.count = count;
  }
  public final String getLabel() {
    return label;
  }
  public final void setLabel(String label) {
    this.label = label;
  }
}
