/*
 * Names system-property keys, each declared with a default string. KafkaPublisher.resolvePort
 * reads the property named by key from System properties. It treats a missing value, or the text
 * not-configured in any letter case, as unset and returns the caller's default.
 */
package a.a.c.kafka;

public enum ConfigKey {
	
	/**
	 * Boolean entries give true or false as text.
	 */
	USE_ACL_DB("use-acl-db", "true"),
	HW_CHECK_NOT_FATAL("hw-check-not-fatal", "false"),
	LOG_STDIO("log-stdio", "false"),
	LOG_ALL("log-all", "false"),
	USE_MATLAB_JAVABUILDER("use-matlab-javabuilder", "false"),
	PARTNER_ENGINE_INSTALL_ROOT("partner-engine-install-root", "/opt/mse/locserver/partner-engine"),
	/**
	 * Matches the default that LocpTransportService passes to KafkaPublisher.resolvePort; keep the
	 * two in step.
	 */
	NMSP_TLS_PORT("nmsp-tls-port", "16113"),
	/**
	 * The thread-count and queue-size entries from here through SPECTRUM_AGG_TASK_COUNT default to
	 * not-configured. resolvePort treats that marker like a missing property, so the caller's
	 * default applies.
	 */
	DEFAULT_TASKS_MAX_THREADS("default-tasks-max-threads", "not-configured"),
	SERVER_CONN_TASKS_MAX_THREADS("server-conn-tasks-max-threads", "not-configured"),
	NET_1_TASKS_MAX_THREADS("net1-tasks-max-threads", "not-configured"),
	CALCULATOR_TASKS_MAX_THREADS("calculator-tasks-max-threads", "not-configured"),
	LOCATION_MODULE_TASKS_MAX_THREADS("location-module-tasks-max-threads", "not-configured"),
	LOCATION_MODULE_TASKS_MAX_QUEUE_SIZE("location-module-tasks-max-queue-size", "not-configured"),
	AVG_LOCATION_CALCULATOR_TASKS_MAX_THREADS("avg-location-calculator-tasks-max-threads", "not-configured"),
	POST_CALC_TASKS_MAX_THREADS("post-calc-tasks-max-threads", "not-configured"),
	POST_CALC_TASKS_MAX_QUEUE_SIZE("post-calc-tasks-max-queue-size", "not-configured"),
	PRESENCE_TASKS_MAX_THREADS("presence-tasks-max-threads", "not-configured"),
	JMS_MODULE_TASKS_MAX_THREADS("jms-module-tasks-max-threads", "not-configured"),
	JMS_MODULE_TASKS_MAX_QUEUE_SIZE("jms-module-tasks-max-queue-size", "not-configured"),
	SPECTRUM_MEASUREMENT_NOTIFICATION_HANDLER_MAX_THREADS("spectrum-measurement-notification-handler-max-threads", "not-configured"),
	SPECTRUM_MEASUREMENT_NOTIFICATION_HANDLER_MAX_QUEUE_SIZE("spectrum-measurement-notification-handler-max-queue-size", "not-configured"),
	TAG_POST_CALC_TASKS_MAX_THREADS("tag-post-calc-tasks-max-threads", "not-configured"),
	TAG_POST_CALC_TASKS_MAX_QUEUE_SIZE("tag-post-calc-tasks-max-queue-size", "not-configured"),
	NOTIFICATION_DISPATCHER_MAX_THREADS("notification-dispatcher-max-threads", "not-configured"),
	NOTIFICATION_DISPATCHER_MAX_QUEUE_SIZE("notification-dispatcher-max-queue-size", "not-configured"),
	NMSP_AGG_TASK_COUNT("nmsp-agg-task-count", "not-configured"),
	SPECTRUM_AGG_TASK_COUNT("spectrum-agg-task-count", "not-configured"),
	/**
	 * These entries give numeric defaults as text. For such a key, resolvePort parses the property
	 * with Integer.parseInt, so a value like 5x makes it fall back to the caller's default.
	 */
	NOTIF_EVENTS_DEFAULT_THREADS("notif-events-default-threads", "1"),
	NOTIF_EVENTS_MAX_THREADS("notif-events-max-threads", "5"),
	NORTHBOUND_NOTIF_TRANSPORT_MAX_THREADS("nb-notif-tx-max-threads", "10"),
	NORTHBOUND_NOTIF_TRANSPORT_MAX_QUEUE_SIZE("nb-notif-tx-max-queue-size", "1000"),
	PRESENCE_ANALYTICS_MAX_QUEUE_SIZE("presence-analytics-max-queue-size", "20"),
	/**
	 * Unlike its neighbours, this rate entry defaults to the not-configured marker rather than to
	 * a number.
	 */
	MAX_MOBILE_NODE_MEASUREMENT_NOTIF_RATE("max-mobile-node-measurement-notif-rate", "not-configured"),
	ENABLE_STALE_HTTP_CONNECTION("enable-stale-http-connection", "false"),
	ENABLE_TCP_NO_DELAY("enable-tcp-no-delay", "true"),
	TX_RECALC_ENABLE("tx-recalc-enable", "true"),
	TX_RECALC_TXPOWER_DBM("tx-recalc-txpower-dbm", "10"),
	TX_RECALC_ITERATIONS("tx-recalc-iterations", "1"),
	TX_RECALC_DEBUG_ENABLE("tx-recalc-debug-enable", "false");
	
	/**
	 * The property name looked up in System properties. It is package-private so that
	 * KafkaPublisher, in the same package, reads it directly.
	 */
	String key;

	ConfigKey(String key, String defaultValue) {
		this.key = key;
	}

}
