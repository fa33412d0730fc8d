/*
 * Holds one access-point detection record as plain fields, each read and written through its own
 * getter and setter with no checks or conversion. The coded fields are typed by code-only
 * interfaces, so each can take either a constant of the matching enum or the fallback object that
 * enum's fromCode builds for an unlisted code. Nothing is computed here: values are stored exactly
 * as passed, numbers start at 0, flags at false, and object and string fields stay null until set.
 */
package app.log.model;

public final class ApDetection extends BaseMessage {

    private boolean enabled;
    private boolean managed;
    /**
     * Holds a ThreatStatusCode constant or, for a code ThreatStatusCode.fromCode does not list, an
     * UnknownThreatStatus; in both cases getCode gives back the raw number.
     */
    private ThreatStatus threatStatus;
    private ThreatClass threatClass;
    /**
     * RuleOrigin and RuleSource are separate types, so a RuleSourceCode value cannot be stored
     * here even though both enums list the same names and codes.
     */
    private RuleOrigin ruleOrigin;
    private RuleSource ruleSource;
    private ApMode apMode;
    /**
     * RogueDeviceKind carries only a code, so any implementation can be stored here.
     */
    private RogueDeviceKind kind;
    /**
     * channel and frequency are stored independently; setting one never updates the other.
     */
    private int channel;
    private int frequency;
    /**
     * Kept as given text; no format or length is checked.
     */
    private String bssid;
    private int level;
    private int count;
    private int duration;
    private String description;
    private String label;

    public final boolean isEnabled() {
        return enabled;
    }
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    public final boolean isManaged() {
        return managed;
    }
    public final void setManaged(final boolean managed) {
        this.managed = managed;
    }
    public final ThreatStatus getThreatStatus() {
        return threatStatus;
    }
    public final void setThreatStatus(final ThreatStatus threatStatus) {
        this.threatStatus = threatStatus;
    }
    public final ThreatClass getThreatClass() {
        return threatClass;
    }
    public final void setThreatClass(final ThreatClass threatClass) {
        this.threatClass = threatClass;
    }
    public final RuleOrigin getRuleOrigin() {
        return ruleOrigin;
    }
    public final void setRuleOrigin(final RuleOrigin ruleOrigin) {
        this.ruleOrigin = ruleOrigin;
    }
    public final RuleSource getRuleSource() {
        return ruleSource;
    }
    public final void setRuleSource(final RuleSource ruleSource) {
        this.ruleSource = ruleSource;
    }
    public final ApMode getApMode() {
        return apMode;
    }
    public final void setApMode(final ApMode apMode) {
        this.apMode = apMode;
    }
    public final RogueDeviceKind getKind() {
        return kind;
    }
    public final void setKind(RogueDeviceKind kind) {
        this.kind = kind;
    }
    public final int getChannel() {
        return channel;
    }
    public final void setChannel(final int channel) {
        this.channel = channel;
    }
    public final int getFrequency() {
        return frequency;
    }
    public final void setFrequency(final int frequency) {
        this.frequency = frequency;
    }
    public final String getBssid() {
        return bssid;
    }
    public final void setBssid(final String bssid) {
        this.bssid = bssid;
    }
    public final int getLevel() {
        return level;
    }
    public final void setLevel(final int level) {
        this.level = level;
    }
    public final int getCount() {
        return count;
    }
    public final void setCount(final int count) {
        this.count = count;
    }
    public final void setDuration(int duration) {
        this.duration = duration;
    }
    public final int getDuration() {
        return duration;
    }
    public final void setDescription(String description) {
        this.description = description;
    }
    public final String getDescription() {
        return description;
    }
    public final void setLabel(String label) {
        this.label = label;
    }
    public final String getLabel() {
        return label;
    }

}
