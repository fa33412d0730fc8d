package app.core;

/**
 * Kinds of server the application can run on.
 * 
 *
 */
public enum ServerType {
	
	/**
	 * Constructor values are not kept. ordinal() differs from them, e.g. INVALID_SERVER_TYPE has
	 * ordinal 0 but value -1.
	 */
	INVALID_SERVER_TYPE(-1),
	LEGACY_LOCATION_SERVER(0),
	HIGH_END_MSE(1),
	LOW_END_MSE(2),
	DEMO_MSE(3),
	VIRTUAL_APP(4),
	PHYSICAL_APP(5);

    private ServerType(int value) {
    }
}
