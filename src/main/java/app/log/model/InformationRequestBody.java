/*
 * Mutable request holder whose category and MAC address start null; the setters store any value,
 * null included, without checking the address format.
 */
package app.log.model;

/**
 * Information request holding a MAC address and a device category.
 */
public final class InformationRequestBody extends RequestMessage {

    private CategoryScope category;
    private String macAddress;

    public final CategoryScope getCategory() {
        return category;
    }

    public final void setCategory(CategoryScope category) {
        this.category = category;
    }

    public final String getMacAddress() {
        return macAddress;
    }

    public final void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
