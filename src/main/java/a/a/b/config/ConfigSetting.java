/*
 * Lists the program's configuration settings as enum constants, each pairing a Java constant name
 * with a hyphenated key string. Every constant passes five arguments: a key, default text, a
 * module category, a help string and a boolean. The constructor stores only the key, in the one
 * instance field. The Named contract is met by getLabel, which returns that key, so the key is the
 * only per-constant data a caller can read here besides the built-in name and ordinal. Constants
 * are grouped in source by category, and their order of declaration fixes each ordinal.
 */
package a.a.b.config;

import a.a.c.types.Named;

/**
 * Implements Named so that each constant's label is its key rather than its Java name; for example
 * USE_PLAIN_NMSP has name() "USE_PLAIN_NMSP" but getLabel() "plain-nmsp", so renaming a constant
 * does not change its key.
 */
public enum ConfigSetting implements Named {
    /**
     * Boolean settings pass "true" or "false" as default text, while their help strings speak of
     * enable and disable; both are plain strings here and nothing in this enum converts between
     * them.
     */
    SQL_DEBUG("sql-debug", "false", ModuleCategory.DATABASE, "[enable|disable] : default disable", false),
    SQL_LOCQUERYBYARGS_TIMEOUT("sql-locquerybyargs-timeout", "300", ModuleCategory.DATABASE, "[ integer value in seconds - default 300]", false),

    /**
     * The default for this and several LOCATION settings is the text "not-configured" rather than
     * a number, while the help string names a numeric default; this enum carries neither past
     * construction.
     */
    SYNC_OBSTACLES_LIMIT("sync-obstacles-limit", "not-configured", ModuleCategory.GENERAL, "[integer value: default 50000]", false),
    TRUSTED_HOST_KEY("trusted-host-key", "", ModuleCategory.GENERAL, "[trusted host key value]", false),
    LIMIT_RESULT_SET_FOR_APIS("limit-result-set-for-apis", "true", ModuleCategory.GENERAL, "[enable|disable] : default enable", false),
    
    /**
     * The key says mega-bytes; the default text and help string are separate arguments and neither
     * is stored, so editing either has no effect on anything this enum exposes.
     */
    LOG_FILE_MAX_SIZE("log-file-max-size-mega-bytes", "10000000", ModuleCategory.LOGGING, "[integer value: default 10MB]", false),
    SERVER_EVENTS_COMMIT_INTERVAL("server-event-commit-interval-minutes", "2", ModuleCategory.LOGGING, "[integer value: default 2]", false),
    MAX_NUMBER_OF_SERVER_EVENTS("max-number-of-server-events", "1000", ModuleCategory.LOGGING, "[integer value: default 1000]", false),
    NUMBER_OF_LOG_FILES("number-of-log-files", "5", ModuleCategory.LOGGING, "[integer value: default 5]", false),
    /**
     * The last argument is true for this and some other constants, such as USE_PLAIN_NMSP and
     * USE_NEW_LOCATION_ALGORITHM; since the constructor ignores it, getLabel behaves the same
     * whichever value is passed.
     */
    ERROR_LOG_FILE_MAX_SIZE("error-log-file-max-size-mega-bytes", "10000000", ModuleCategory.LOGGING, "[integer value : default 10MB]", true),
    NUMBER_OF_ERROR_LOGS("number-of-error-log-files", "10", ModuleCategory.LOGGING, "[integer value : default 10]", true),
    CIRCULAR_LOG_BUFFER_SIZE("circular-log-buffer-size", "1", ModuleCategory.LOGGING, "[integer value : default 1]", true),
    /**
     * The help string describes a flag followed by up to five MAC addresses, but the default text
     * is just "false"; nothing in this enum splits or checks such a value.
     */
    ENABLE_MAC_LOGGING("mac-logging", "false", ModuleCategory.LOGGING, "[enable|disable]  <mac-addr-1> <mac-addr-2> ... <mac-addr-5>", false),
    ADVANCED_DEBUG("advanced-debug", "false", ModuleCategory.LOGGING, "[enable|disable] : default disable", false),
    WRITE_CLIENT_INFO_DEBUG_TO_FILE("write-client-info-debug-to-file", "false", ModuleCategory.LOGGING, "[enable|disable] : default disable", false),
    SNMP_DEBUG("snmp-debug", "false", ModuleCategory.LOGGING, "[enable|disable] : default disable", false),
    
    /**
     * Keys in this group are long full phrases; getLabel returns them unchanged, so a caller must
     * match the whole string, hyphens included.
     */
    NOTIF_EVENT_LOW_TRAFFIC_THRESHOLD("notif-event-low-traffic-threshold-percentage", "20", ModuleCategory.EVENT_NOTIFICATIONS, "[integer value: default 20]", false),
    NOTIF_EVENT_HIGH_TRAFFIC_THRESHOLD("notif-event-high-traffic-threshold-percentage", "70", ModuleCategory.EVENT_NOTIFICATIONS, "[integer value: default 70]", false),
    DOWN_NB_DESTINATION_INITIAL_RETRY_INTERVAL_MINS("down-northbound-destination-status-initial-retry-interval-in-minutes", "30", ModuleCategory.EVENT_NOTIFICATIONS, "[integer value: default 30]", false),
    DOWN_NB_DESTINATION_DELAYED_RETRY_INTERVAL_MINS("down-northbound-destination-status-delayed-retry-interval-in-minutes", "10", ModuleCategory.EVENT_NOTIFICATIONS, "[integer value: default 10]", false),
    MAX_NB_DESTINATIONS("max-northbound-destinations", "5", ModuleCategory.EVENT_NOTIFICATIONS, "[integer value: default 5]", false),
    IMMEDIATE_NB_NOTIFICATION("immediate-nb-notification", "false", ModuleCategory.EVENT_NOTIFICATIONS, "[enable|disable] : default disable", false),
    FORWARD_NB_NOTIFICATION_WITHOUT_LOCATION("forward-nb-notification-without-location", "false", ModuleCategory.EVENT_NOTIFICATIONS, "[enable|disable] : default disable", false),
    NOTIFICATION_RESPONSE_TIMEOUT_IN_SECONDS("notification-response-timeout-in-seconds", "60", ModuleCategory.EVENT_NOTIFICATIONS, "[integer value: default 60]", false),
    
    /**
     * Key and constant name often differ in wording and sense, as with DISABLE_NMSP_AUTH keyed
     * "unauthenticated-nmsp" and USE_NULL_CIPHER keyed "unencrypted-nmsp"; a lookup by key must
     * use these key strings, not the constant names.
     */
    USE_PLAIN_NMSP("plain-nmsp", "false", ModuleCategory.NMSP, "[enable|disable] : default disable", true),
    DISABLE_NMSP_AUTH("unauthenticated-nmsp", "false", ModuleCategory.NMSP, "[enable|disable] : default disable", false),
    USE_NULL_CIPHER("unencrypted-nmsp", "false", ModuleCategory.NMSP, "[enable|disable] : default disable", true),
    ENABLE_NMSP_DEBUG("nmsp-debug", "false", ModuleCategory.NMSP, "[enable|disable] : default disable", false),
    ENABLE_NMSP_LISTENER("nmsp-listener", "false", ModuleCategory.NMSP, "[enable|disable] : default disable", true),
    FORCE_SSL_CONNECTION("force-ssl-connection", "false", ModuleCategory.NMSP, "[enable|disable] : default disable", false),
    NMSP_MAX_PAYLOAD_SIZE("nmsp-max-payload-size", "16000", ModuleCategory.NMSP, "[enable|disable] : default disable", true),
    NMSP_FRAGMENT_SIZE("nmsp-fragment-size", "16000", ModuleCategory.NMSP, "[enable|disable] : default disable", true),
    FORWARD_NOTIFS_WO_SERVICE_DESCRIPTOR("forward-nmsp-notification-without-service-descriptor", "false", ModuleCategory.NMSP, "[enable|disable] : default disable", false),
    TARGET_SWITCH_OVER_TIME_IN_SECONDS("target-switch-over-time-in-seconds", "15", ModuleCategory.NMSP, "[integer value: default 15]", false),
    /**
     * Help strings for the NMSP timing settings give ranges in parentheses, here (1,120) with
     * default 15; no range is checked in this enum, and the numbers exist only as text.
     */
    NMSP_ECH0_INTERVAL_IN_SECS("nmsp-echo-interval-in-seconds", "15", ModuleCategory.NMSP, "[integer value: default 15, range (1,120)]", false),
    NMSP_NEIGHBOR_DEAD_INTERVAL_IN_SECS("nmsp-neighbor-dead-interval-in-seconds", "30", ModuleCategory.NMSP, "[integer value: default 30, range (1,240)]", false),
    NMSP_RESPONSE_IN_SECS("nmsp-response-in-seconds", "1", ModuleCategory.NMSP, "[integer value: default 1], range (1,600)", false),
    NMSP_RETRANSMIT_INTERVAL_IN_SECS("nmsp-retransmit-interval-in-seconds", "3", ModuleCategory.NMSP, "[integer value: default 3], range (1,600)", false),
    /**
     * The range text here starts at 0, unlike the neighbouring timing settings whose ranges start
     * at 1; it is help text only.
     */
    NMSP_MAX_RETRANSMITS("nmsp-max-retransmits", "5", ModuleCategory.NMSP, "[integer value: default 5], range (0,16)", false),

    LATENCY_CALCULATION("latency-calculation", "false", ModuleCategory.LOCATION, "[enable|disable] : default disable", false),
    MOBILE_NODE_INACTIVE_TIME_IN_MINS("mobile-node-inactive-time-in-minutes", "20", ModuleCategory.LOCATION, "[integer value: default 20]", false),
    NON_TAG_INACTIVE_TIME_MINS("non-tag-mobile-node-inactive-time-mins", "20", ModuleCategory.LOCATION, "[integer value: default 20]", true),
    TAG_INACTIVE_TIME_MINS("tag-inactive-time-in-minutes", "60", ModuleCategory.LOCATION, "[integer value: default 60]", false),
    WIPS_ATTACKER_DATA_CLEAN_UP_TIME_IN_MINS("wips-attacker-data-cleanup-time-in-mins", "70", ModuleCategory.LOCATION, "[integer value: default 70]", false), 
    /**
     * The help string calls this a float while the default text "10" has no decimal point; the
     * enum keeps no parsed value of either type.
     */
    NEAR_WEIGHT_CUTOFF_PERCENTAGE("near-weight-cutoff-percentage", "10", ModuleCategory.LOCATION, "[float value: default 10]", false),
    /**
     * A negative default is passed as the text "-90", like every other default a string rather
     * than a number.
     */
    NMSP_MIN_RSSI_CUTOFF("nmsp-min-rssi-cutoff", "-90", ModuleCategory.LOCATION, "[integer value: default -90]", false),
    USE_PURE_WEIGHTED_METRIC("pure-weighted-metric", "true", ModuleCategory.LOCATION, "[enable|disable] : default enable", false),
    /**
     * Multi-value settings pack their values into one space-separated string, here five integers,
     * so a single key covers a whole list.
     */
    AP_WEIGHTS_FOR_INTERFLOOR("ap-weights-for-interfloor", "1 3 1 1 1", ModuleCategory.LOCATION, "[integer weights separated by space: default 1 3 1 1]", false),
    FRESH_RSSI_WINDOW_MILLI_SEC("nmsp-fresh-rssi-window-milli-seconds", "not-configured", ModuleCategory.LOCATION, "[integer value: default 10000]", false),
    GENERIC_RSSI_AGG_WINDOW_MILLI_SEC("nmsp-rssi-aggregation-window-milli-seconds", "not-configured", ModuleCategory.LOCATION, "[integer value: default 9000]", false),
    SPECTRUM_RSSI_AGG_WINDOW_MILLI_SEC("spectrum-rssi-aggregation-window-seconds", "not-configured", ModuleCategory.LOCATION, "[integer value: default 10000]", false), 
    INFO_AGG_WINDOW_SEC("nmsp-info-aggregation-window-milli-seconds", "10", ModuleCategory.LOCATION, "[integer value: default 10]", false),
    STATS_AGG_WINDOW_MINS("nmsp-stats-aggregation-window-mins", "5", ModuleCategory.LOCATION, "[integer value: default 5]", false),
    SNAPPING_DISTANCE("snapping-distance", "5", ModuleCategory.LOCATION, "[integer value: default 5]", false),
    TAG_RSSI_AGG_WINDOW_MILLI_SEC("nmsp-tag-rssi-aggregation-window-milli-seconds", "500", ModuleCategory.LOCATION, "[integer value: default 500]", false),
    ENGINE_LOC_AGG_WINDOW_MILLI_SEC("nmsp-engine-location-aggregation-window-milli-seconds", "200", ModuleCategory.LOCATION, "[integer value: default 200]", false),
    MAX_ENGINE_LOC_PER_MAC("max-engine-location-entries-per-mac", "5", ModuleCategory.LOCATION, "[integer value: default 5]", false),
    MAX_TAG_ENTRIES_PER_MAC("nmsp-tag-entries-per-mac", "5", ModuleCategory.LOCATION, "[integer value: default 5]", false),
    SAVE_AP_HEATMAP_EVEN_ON_FAIURE("save-ap-heatmaps-without-floor-level-heatmap-integrity", "false", ModuleCategory.LOCATION, "[enable|disable] : default disable", false),
    HEATMAP_SANITY_CHECK_TRIGGER_RATE_MINS("heatmap-sanity-check-trigger-rate-in-minutes", "120", ModuleCategory.LOCATION, "[integer value: default 120 minutes]", false),
    /**
     * Large counts are given as plain decimal text, here "1000000", which the help string
     * describes as one million.
     */
    MARKED_NODE_DELETION_TRIGGER_COUNTER("marked-node-deletion-trigger-counter", "1000000", ModuleCategory.LOCATION, "[integer value: default 1 million]", false),
    PROBING_CLIENT_INACTIVE_TIME_IN_SECONDS("probing-client-inactive-time-in-seconds", "300", ModuleCategory.LOCATION, "[integer value: default 300]", false),
    RSSI_CACHE_ALLOWANCE_IN_PERCENT("rssi-cache-allowance-in-percent", "110", ModuleCategory.LOCATION, "[integer value: default 110]", false),
    /**
     * The help string gives -1 as a no-limit marker; that meaning is not applied anywhere in this
     * enum.
     */
    MAX_PER_NODE_RSSI_ENTRIES("max-per-node-rssi-entries", "16", ModuleCategory.LOCATION, "[integer value: default 16 (-1 for no limit)]", false),
    NO_CALC_FORCED_WHEN_NO_REDIRECTION("no-calc-forced-when-no-redirection", "true", ModuleCategory.LOCATION, "[enable|disable] : default enable", true),
    ENABLE_SEQUENCE_NUM_ORDERING_FOR_TAG_NOTIFICATIONS("enable-sequence-num-ordering-for-tag-notifications", "false", ModuleCategory.LOCATION, "[enable|disable] : default disable", false),
    MAX_TAG_NOTIFICATIONS_BUFFERED_FOR_SEQ_ORDERING("maximum-tag-notifications-buffered-for-seq-ordering", "3", ModuleCategory.LOCATION, "[integer value: default 3]", false),
    MAX_PAYLOAD_STORAGE_TIME_FOR_SEQ_NUM_ORDERING("max-payload-storage-time-for-seq-num-ordering", "2000", ModuleCategory.LOCATION, "[integer value: default 2000]", false),
    SECONDARY_INFO_DATA_LIMIT_IN_THOUSANDS("secondary-info-data-limit-in-thousands", "100", ModuleCategory.LOCATION, "[integer value: default 100]", false),
    MATLAB_CHECKING("matlab-checking", "false", ModuleCategory.LOCATION, "[enable|disable] : default disable", true),
    REF_TAG_CALIB_WAKEUP_TIME_IN_SECS("ref-tag-calibation-wakeup-time-in-seconds", "300", ModuleCategory.LOCATION, "[integer value: default 50]", true),
    REF_TAG_COLLECTION_PERIOD_IN_MINS("ref-tag-collection-period-in-minutes", "30", ModuleCategory.LOCATION, "[integer value: default 50]", true),
    SPECTRUM_MONITOR_MODE_AP_CLUSTERING_DISTANCE("spectrum-monitor-mode-ap-clustering-distance", "150", ModuleCategory.LOCATION, "[integer value: default 150]", false),
    PEAK_DEVICE_COUNT_DATA_CLEAN_UP_TIME("peak-device-count-cleanup-time-in-minutes", "120", ModuleCategory.LOCATION, "[integer value: default 120]", false),
    ENABLE_GEO_LOCATION_CALCULATION("geo-locn-calc", "true", ModuleCategory.LOCATION, "[enable|disable] : default enable", true),
    /**
     * This key and the next are kept exactly as written; getLabel returns the literal, so any
     * lookup must use the same spelling character for character.
     */
    DISABLE_NEW_MAP_CREATION("diable-new-map-creation", "true", ModuleCategory.LOCATION, "[enable|disable] : default enable", true),
    STALE_RSSI_PRUNING("stale-rssi-prunning", "false", ModuleCategory.LOCATION, "[enable|disable] : default disable", false),
    USE_NEW_LOCATION_ALGORITHM("use-new-location-algorithm", "false", ModuleCategory.LOCATION, "[enable|disable] : default disable", true),
    MAX_MOBILE_NODE_MEASUREMENT_NOTIF_RATE("max-mobile-node-measurement-notif-rate", "600", ModuleCategory.LOCATION, "[integer value: default 600]", true),
    POST_FILTERING_FLOOR_DETERMINATION("post-filtering-floor-determination", "true", ModuleCategory.LOCATION, "[enable|disable] : default enable", false),
    POST_FILTER_AVERAGING("post-filter-averaging", "false", ModuleCategory.LOCATION, "[enable|disable] : default disable", false),
    POST_FILTER_LOCATION_HISTORY_SIZE("post-filter-location-history-size", "5", ModuleCategory.LOCATION, "[integer value: default 5 min 3]", false),
    /**
     * Each of the three post-filter weight defaults is a single long string of space-separated
     * decimals; this one holds at 1 at the start and falls to 0.1 at the end, but as a default it
     * is dropped and only the key survives.
     */
    POST_FILTER_ERR_WEIGHTS("post-filter-err-weights", "1 1 1 1 1 1 1 1 1 1 1 0.995 0.99 0.985 0.98 0.975 0.97 0.965 0.96 0.955 0.95 0.945 0.94 0.935 0.93 0.925 0.92 0.915 0.91 0.905 0.9 0.9 0.8828 0.8655 0.8483 0.831 0.8138 0.7966 0.7793 0.7621 0.7448 0.7276 0.7103 0.6931 0.6759 0.6586 0.6414 0.6241 0.6069 0.5897 0.5724 0.5552 0.5379 0.5207 0.5034 0.4862 0.469 0.4517 0.4345 0.4172 0.4 0.4 0.3923 0.3846 0.3769 0.3692 0.3615 0.3538 0.3462 0.3385 0.3308 0.3231 0.3154 0.3077 0.3 0.2923 0.2846 0.2769 0.2692 0.2615 0.2538 0.2462 0.2385 0.2308 0.2231 0.2154 0.2077 0.2 0.1923 0.1846 0.1769 0.1692 0.1615 0.1538 0.1462 0.1385 0.1308 0.1231 0.1154 0.1077 0.1", ModuleCategory.LOCATION, "space separated double values", false),
    /**
     * Values here rise from 0 to 1, the reverse of the error and time weight lists on either side,
     * which both run from 1 down to 0.1.
     */
    POST_FILTER_AP_NUM_WEIGHTS("post-filter-ap-num-weights", "0 0.1 0.2667 0.4333 0.6000 0.7000 0.8000 0.9000 0.9333 0.9667 1", ModuleCategory.LOCATION, "space separated double values", false),
    POST_FILTER_TIME_WEIGHTS("post-filter-time-weights", "1 1 0.9966 0.9932 0.9898 0.9864 0.9831 0.9797 0.9763 0.9729 0.9695 0.9661 0.9627 0.9593 0.9559 0.9525 0.9492 0.9458 0.9424 0.939 0.9356 0.9322 0.9288 0.9254 0.922 0.9186 0.9153 0.9119 0.9085 0.9051 0.9017 0.8983 0.8949 0.8915 0.8881 0.8847 0.8814 0.878 0.8746 0.8712 0.8678 0.8644 0.861 0.8576 0.8542 0.8508 0.8475 0.8441 0.8407 0.8373 0.8339 0.8305 0.8271 0.8237 0.8203 0.8169 0.8136 0.8102 0.8068 0.8034 0.8 0.79 0.7842 0.7784 0.7726 0.7668 0.761 0.7552 0.7494 0.7436 0.7378 0.732 0.7262 0.7204 0.7146 0.7088 0.703 0.6972 0.6914 0.6856 0.6798 0.674 0.6682 0.6624 0.6566 0.6508 0.645 0.6392 0.6334 0.6276 0.6218 0.6161 0.6103 0.6045 0.5987 0.5929 0.5871 0.5813 0.5755 0.5697 0.5639 0.5581 0.5523 0.5465 0.5407 0.5349 0.5291 0.5233 0.5175 0.5117 0.5059 0.5001 0.4943 0.4885 0.4827 0.4769 0.4711 0.4653 0.4595 0.4537 0.4479 0.4421 0.4363 0.4305 0.4247 0.4189 0.4131 0.4073 0.4015 0.3957 0.3899 0.3841 0.3783 0.3725 0.3667 0.3609 0.3551 0.3493 0.3435 0.3377 0.3319 0.3261 0.3203 0.3145 0.3087 0.3029 0.2971 0.2913 0.2855 0.2797 0.2739 0.2682 0.2624 0.2566 0.2508 0.245 0.2392 0.2334 0.2276 0.2218 0.216 0.2102 0.2044 0.1986 0.1928 0.187 0.1812 0.1754 0.1696 0.1638 0.158 0.1522 0.1464 0.1406 0.1348 0.129 0.1232 0.1174 0.1116 0.1058 0.1", ModuleCategory.LOCATION, "space separated double values", false),
    /**
     * POST_CALC constants pair a DISABLE name with a key beginning "no-", so both name the
     * negative form; the first four default to "false" and the last two to "true".
     */
    POST_CALC_DISABLE_CALC_EVENTS("no-calc-events", "false", ModuleCategory.POST_CALC, "[enable|disable] : default disable", false),
    POST_CALC_DISABLE_GENERIC_NOTIFICATIONS("no-generic-notifications", "false", ModuleCategory.POST_CALC, "[enable|disable] : default disable", false),
    POST_CALC_DISABLE_DUMMY_INFO_CREATE("no-dummy-info-create", "false", ModuleCategory.POST_CALC, "[enable|disable] : default disable", false),
    POST_CALC_DISABLE_CACHE_RAW_LOCATION("no-cache-raw-location", "false", ModuleCategory.POST_CALC, "[enable|disable] : default disable", false),
    POST_CALC_DISABLE_CLOSEST_AP_COMPUTATION("no-closest-ap-computation", "true", ModuleCategory.POST_CALC, "[enable|disable] : default enable", false),
    POST_CALC_DISABLE_CLOSEST_MARKER_COMPUTATION("no-closest-marker-computation", "true", ModuleCategory.POST_CALC, "[enable|disable] : default enable", false),

    /**
     * The HISTORY group has three settings, all integer counts given as decimal text; two of them
     * are scaled in thousands by their key names.
     */
    HISTORY_MSG_QUEUE_SIZE("history-msg-queue-size", "1000", ModuleCategory.HISTORY, "[integer value: default 1000]", false),
    HISTORY_PRUNING_LIMIT_IN_THOUSANDS("history-pruning-limit-in-thousands", "1000", ModuleCategory.HISTORY, "[integer value: default 1000]", false),
    HISTORY_PRUNING_SIZE_IN_THOUSANDS("history-pruning-size-in-thousands", "100", ModuleCategory.HISTORY, "[integer value: default 100]", false),
    
    /**
     * Integer.toString(500) yields "500", the same text other constants give as literals,
     * evaluated once when the enum class is initialised; these three name EVENT_NOTIFICATIONS
     * although declared after HISTORY, and since category is not stored, placement only affects
     * ordinal.
     */
    TRACK_QUEUE_LIMIT("track-queue-limit", Integer.toString(500), ModuleCategory.EVENT_NOTIFICATIONS, "[integer value: default 500]", true),
    TRACK_QUEUE_MIN_LIMIT("track-queue-min-limit", Integer.toString(500), ModuleCategory.EVENT_NOTIFICATIONS, "[integer value: default 500]", true),
    TRANSIENT_CACHE_QUEUE_LIMIT("transient-cache-queue-limit", Integer.toString(5000), ModuleCategory.EVENT_NOTIFICATIONS, "[integer value: default 5000]", true),
    /**
     * The API group holds two response-limit counts and a unit preference; both limits default to
     * "5000".
     */
    LOCATION_API_RESPONSE_LIMIT("location-api-response-limit", "5000", ModuleCategory.API, "[integer value: default 5000]", true),
    LOCATION_HISTORY_API_RESPONSE_LIMIT("location-history-api-response-limit", "5000", ModuleCategory.API, "[integer value: default 5000]", true),
    /**
     * The only API default that is a word rather than a number, with the help string allowing FEET
     * or METER.
     */
    API_UNIT_PREFERENCE("api-unit-preference", "FEET", ModuleCategory.API, "[value FEET/METER: default FEET]", false),

    /**
     * The lone semicolon ends the constant list, which must come before the field and constructor;
     * the trailing comma after the last constant is legal Java.
     */
    ;
    
    
    /**
     * Set once per constant by the constructor and read only by getLabel; it is not declared
     * final, but nothing in this enum reassigns it. The listed keys are all distinct, so each
     * constant has its own label.
     */
    private String key;

    // Only the key is retained; the remaining arguments are not stored.
    ConfigSetting(String key, String defaultValue, ModuleCategory category, String description, boolean isDeprecated) {
        // Enum constructors run once per constant during class initialisation, in declaration
        // order, so every constant has its key set before any caller can reach it.
        this.key = key;
    }

    /**
     * Declared final, so no constant-specific body could override it; each constant's label is
     * therefore exactly the key string in its declaration.
     */
    @Override
    public final String getLabel() {
        // Returns the stored key, for example "nmsp-max-retransmits" for NMSP_MAX_RETRANSMITS;
        // never null for the listed constants, since each passes a string literal as its key.
        return this.key;
    }
}
