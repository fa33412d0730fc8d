package app.core;

import app.logging.ConsoleLogger;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class will dump the members of an arbitrary Object, labeling it with the provided String.
 */
public final class ObjectDumper {
    /** The Object that will be dumped. */
    private Object target;
    /** The initial label for prefixing object members. */
    private String label;
    /** Not used. */
    private boolean dumping = false;
    /** Identity hash codes of the objects already dumped, mapped to their labels. */
    private Map visited = new HashMap();
    
    /** A collection of all classes that will be treated as trivial types for the purposes of this dump. */
    private static final Set simpleTypes;

    static {
        // Inside the package prefixes checked by isSimpleType, only these wrappers and String
        // count as simple. Primitives and enums count as simple everywhere.
        simpleTypes = new HashSet();
        simpleTypes.add(Boolean.class);
        simpleTypes.add(Character.class);
        simpleTypes.add(Byte.class);
        simpleTypes.add(Short.class);
        simpleTypes.add(Integer.class);
        simpleTypes.add(Long.class);
        simpleTypes.add(Float.class);
        simpleTypes.add(Double.class);
        simpleTypes.add(String.class);
    }

    /**
     * The constructor to initialize the instance of this class.
     * 
     * @param target The target Object
     * @param label The label for labeling the object members.
     * @param args Additional arguments. This feature is currently not supported.
     */
    public ObjectDumper(Object target, String label, Object... args) {
        this.target = target;
        this.label = label;
    }
    /**
     * @return The dump of the target object.
     */
    @Override
    public final String toString() {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        final PrintStream out = new PrintStream(output);
        dumpValue(target, label, out); 
        return output.toString();
    }

    /**
     * Writes the value, recursing into arrays, collections, maps and getter results.
     * 
     * @param value The value to be dumped.
     * @param ref The reference to the current object currently being dumped.
     * @param out The output stream for writing the log.
     */
    private void dumpValue(Object value, String ref, PrintStream out) {
        final Class type;
        
        // A null value prints nothing at all, while a null getter result still prints "= null"
        // further below.
        if (value == null) {
            return;
        }
        
        type = value.getClass();

        if (isSimpleType(type)) {
            out.printf("%s = %s%n", ref, String.valueOf(value));
            return;
        }

        // The identity hash code stands in for object identity. Two distinct objects that share
        // one are treated as the same, and the second is skipped.
        int identityHashCode = System.identityHashCode(value);

        // A zero identity hash is never treated as already seen.
        if (identityHashCode > 0 && visited.containsKey(identityHashCode)) { // the object has already been dumped
            return;
        }
        // The object is marked before its members are walked, so a cycle back to it ends the
        // recursion instead of overflowing the stack.
        visited.put(identityHashCode, ref + "@" + identityHashCode);

        // This header line has the form "ref@hash", e.g. "root@12345".
        out.printf("%s@%d%n", ref, identityHashCode);

        if (type.isArray()) { // is it an array?
            // Byte arrays get a hex listing instead of one line per element.
            final boolean isByteArray = (byte[].class == type);

            if (!isByteArray) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    dumpValue(Array.get(value, i), ref + "[" + i + "]", out);
                }
            } 
            else { // it is a byte array
                int offset = 0;
                for (byte bb : (byte[]) value) {
                    // Rows hold sixteen bytes, with an extra space after the eighth. Each row
                    // opens with the ref and a four-digit hex offset, e.g. "data[0010]: " for the
                    // second row.
                    if ((offset % 16) == 8) {
                        out.printf(" ");
                    }
                    if ((offset % 16) == 0) {
                        if (offset > 0) {
                            out.println();
                        }

                        out.printf("%s[%04X]: ", ref, offset);
                    }
                    // Masking with 0xff prints -1 as FF rather than a sign-extended value.
                    out.printf("%02X ", bb & 0xff);
                    offset++;
                }
                out.println();
            }
        } 
        else if (Collection.class.isAssignableFrom(type)) { // a collection
            // Elements are labeled by iteration position, e.g. ref.0 and ref.1; for sets the
            // numbering follows the set's iteration order.
            int i = 0;
            for (Object obj : (Collection) value) {
                dumpValue(obj, ref + "." + i, out);
                i++;
            }
        } 
        else if (Map.class.isAssignableFrom(type)) { // a hash map
            int i = 0;
            // Each entry yields two labels, e.g. ref.0.Key and ref.0.Value.
            for (Object obj : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) obj;
                dumpValue(entry.getKey(), ref + "." + i + ".Key", out);
                dumpValue(entry.getValue(), ref + "." + i + ".Value", out);
                i++;
            }
        } 
        else { // a regular class
            // Getters declared in the class and in every superclass below Object are read,
            // including non-public ones.
            Class currentType = type;

            while (currentType != null) {
                Method[] methods = currentType.getDeclaredMethods();
                for (Method m : methods) {
                    m.setAccessible(true);
                    final String mName = m.getName();
                    // Any method named get… or is… that takes no arguments and returns a value
                    // counts as a getter.
                    if (mName.startsWith("get") || mName.startsWith("is")) {
                        if (m.getParameterTypes().length > 0) {
                            continue;
                        }

                        final Class retType = m.getReturnType();

                        if (retType == void.class) {
                            continue;
                        }

                        try {
                            Object retValue = m.invoke(value);

                            // Only the first "get" or "is" is removed, so getName is labeled Name
                            // and isOpen is labeled Open.
                            final String objName = mName.replaceFirst("get|is", ""); 
                            // Simplicity is judged from the declared return type. A getter
                            // declared to return Object is printed with String.valueOf even if it
                            // returns a list.
                            if (retValue != null && !isSimpleType(retType)) {
                                final int retHashCode = System.identityHashCode(retValue);
                                // An object already dumped is shown as a reference to its first
                                // label, e.g. "ref.Parent = <root@12345>".
                                if (retHashCode > 0 && visited.containsKey(retHashCode)) {
                                    out.printf("%s.%s = <%s>%n", ref, objName, visited.get(retHashCode));
                                } 
                                else {
                                    dumpValue(retValue, ref + "." + objName, out);
                                }
                            } 
                            else {
                                out.printf("%s.%s = %s%n", ref, objName, String.valueOf(retValue));
                            }
                        } 
                        catch (IllegalArgumentException e) {
                            ConsoleLogger.logException(e);
                        } 
                        catch (IllegalAccessException e) {
                            ConsoleLogger.logException(e);
                        } 
                        catch (InvocationTargetException e) {
                            ConsoleLogger.logException(e);
                        }
                    }
                }

                // The walk stops before Object, so getClass and the other Object methods are never
                // dumped.
                if ((currentType = currentType.getSuperclass()) == Object.class) { // stop at the object class
                    break;
                }
            }
        }
    }

    /**
     * Checks if the given class will be considered as a {@code simple type} or not.
     * <p> Primitives and enums are simple; arrays, collections and maps are not. Classes in the
     * {@code com.aes} and {@code com.cisco} packages are simple only if they are in the set of
     * trivial types; all other classes are simple.
     * 
     * @param type
     *            The type to be checked.
     * @return <code>true</code> if <code>type</code> represents a simple type.
     */
    private static boolean isSimpleType(Class type) {
        // A null type counts as simple, so the caller prints the value directly.
        if (type == null) {
            return true;
        }

        boolean result = type.isPrimitive() || type.isEnum();

        if (result) {
            return true;
        }
        
        if (type.isArray() || Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type)) {
            return false;
        }

        String packageName = type.getPackage().getName();

        // Outside these two package prefixes every class is simple and printed with
        // String.valueOf. Inside them only the listed types are simple, so other classes are
        // walked through their getters.
        if (packageName.startsWith("com.aes")) {
            return simpleTypes.contains(type); 
        } 
        else if (packageName.startsWith("com.cisco")) {
            return simpleTypes.contains(type);
        }

        return true;
    }

    /**
     * Returns the given array of <code>bytes</code> as a <code>String</code> of hexadecimal bytes.
     *
     * @param bytes The bytes in an array.
     * @param separator
     *            The separator for each byte.
     * @return The given array of <code>bytes</code> as a <code>String</code> of hexadecimal bytes.
     */
    public static String toHex(final byte[] bytes, final String separator) {
        // An empty array gives an empty string, while a null array throws NullPointerException.
        if (bytes.length <= 0) {
            return "";
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(output);

        // The first byte is printed without the separator, so {0x01, 0xAB} with ":" gives "01:ab".
        byte b = bytes[0];
        out.printf("%02x", b & 0xff);
        byte bb;
        // The separator becomes part of a format string, so a '%' in it is read as a format
        // specifier.
        String fmtstring = separator + "%02x";
        for (int i = 1; i < bytes.length; i++) {
            bb = bytes[i];
            out.printf(fmtstring, bb & 0xff);
        }

        return output.toString();
    }
}
