package app.log.model;

import a.a.c.types.DeviceType;

/**
 * The device category (DEVICE_CATEGORY element); ALL asks for every category.
 */
public final class CategoryScope extends BaseMessage {

    private DeviceType scope;

    public final DeviceType getScope() {
        return scope;
    }

    public final void setScope(DeviceType scope) {
        this.scope = scope;
    }
}
