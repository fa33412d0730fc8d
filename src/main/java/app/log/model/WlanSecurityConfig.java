/*
 * Holds a WLAN security setup: authentication, EAP, cipher and key management types, an SSID, a
 * completion status and an enable state, each through a plain getter and setter. The typed fields
 * accept either a constant from the matching Code enum or the Unknown wrapper that enum's fromCode
 * returns for an unlisted code, so getCode on a set field gives back the original number. All
 * fields stay null until set.
 */
package app.log.model;

public final class WlanSecurityConfig extends BaseMessage{

    /** {@link AuthType} */
    private AuthType authType;

    /** {@link EapType} */
    private EapType eapType;

    /** {@link CipherType} */
    private CipherType cipher;
    /**
     * Stored as given; no length or character check is made.
     */
    private String ssid;

    /** {@link KeyMgmtType} */
    private KeyMgmtType keyMgmt;

    /** {@link CompletionStatus} */
    private CompletionStatus completionStatus;

    /** {@link EnableState} */
    private EnableState enableState;

    public final AuthType getAuthType() {
        return authType;
    }
    public final void setAuthType(final AuthType authType) {
        this.authType = authType;
    }
    public final EapType getEapType() {
        return eapType;
    }
    public final void setEapType(final EapType eapType) {
        this.eapType = eapType;
    }
    public final CipherType getCipher() {
        return cipher;
    }
    public final void setCipher(final CipherType cipher) {
        this.cipher = cipher;
    }
    public final String getSsid() {
        return ssid;
    }
    public final void setSsid(final String ssid) {
        this.ssid = ssid;
    }
    public final KeyMgmtType getKeyMgmt() {
        return keyMgmt;
    }
    public final void setKeyMgmt(final KeyMgmtType keyMgmt) {
        this.keyMgmt = keyMgmt;
    }
    public final CompletionStatus getCompletionStatus() {
        return completionStatus;
    }
    public final void setCompletionStatus(final CompletionStatus completionStatus) {
        this.completionStatus = completionStatus;
    }
    public final EnableState getEnableState() {
        return enableState;
    }
    /**
     * Only stores the state; setting DISABLE here changes no other field.
     */
    public final void setEnableState(final EnableState enableState) {
        this.enableState = enableState;
    }

}
