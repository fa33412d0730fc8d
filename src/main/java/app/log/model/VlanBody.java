/*
 * Mutable pairing of an int id and a String name, which are zero and null until their setters are
 * called.
 */
package app.log.model;

public final class VlanBody extends BaseMessage
{
  private int id;
  private String name;

  public final int getId()
  {
    return id;
  }
  public final void setId(int id) {
    this.id = id;
  }
  public final String getName() {
    return name;
  }
  public final void setName(String name) {
    this.name = name;
  }
}
