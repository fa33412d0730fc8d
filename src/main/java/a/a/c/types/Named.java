/*
 * Declares one method for types that expose a text label.
 */
package a.a.c.types;

public interface Named {

	String getLabel();

}
