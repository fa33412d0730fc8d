/*
 * Two database kinds; the constructor does not keep its integer argument.
 */
package app.core;

/**
 * Supported database types.
 * 
 *
 */
public enum DatabaseType {

    SOLID_DB(0),
    ORACLE_DB(1);

    private DatabaseType(int value) {
    }
}
