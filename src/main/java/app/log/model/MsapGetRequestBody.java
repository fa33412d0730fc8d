package app.log.model;

import java.util.List;

/**
 * Same fields as MsapGetResponseBody. entries is a raw list stored by reference, and all three
 * fields start null.
 */
public final class MsapGetRequestBody extends RequestMessage {

    private ServiceDescriptorBody settings;
    private List entries;
    private RawData rawData;

    public final ServiceDescriptorBody getSettings() {
        return settings;
    }

    public final void setSettings( ServiceDescriptorBody settings ) {
        this.settings = settings;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setEntries( List entries ) {
        this.entries = entries;
    }

    public final RawData getRawData() {
        return rawData;
    }

    public final void setRawData( RawData data ) {
        this.rawData = data;
    }
}
