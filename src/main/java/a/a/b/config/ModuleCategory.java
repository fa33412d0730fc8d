/*
 * Lists module categories, with UNKNOWN first so that its ordinal is zero.
 */
package a.a.b.config;

public enum ModuleCategory {

	UNKNOWN, GENERAL, LOGGING,
	DATABASE, EVENT_NOTIFICATIONS, NMSP,
	LOCATION, POST_CALC, HISTORY,
	STATISTICS, API;

}
