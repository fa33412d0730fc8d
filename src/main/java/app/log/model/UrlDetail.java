/*
 * Mutable record of an int id and four Strings: name, description, address and location. Each
 * getter returns exactly what its setter stored, the strings are null and the id zero until set,
 * and no field is checked or derived from another.
 */
package app.log.model;

public final class UrlDetail extends BaseMessage
{
  private int id;
  private String name;
  private String description;
  private String address;
  private String location;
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
  public final String getDescription() {
    return description;
  }
  public final void setDescription(String description) {
    this.description = description;
  }
  public final String getAddress() {
    return address;
  }
  public final void setAddress(String address) {
    this.address = address;
  }
  public final String getLocation() {
    return location;
  }
  public final void setLocation(String location) {
    this.location = location;
  }
}
