/*
 * Checks that three separately built Divider records all stay in a TreeSet, so Record ordering
 * never reports two of them as equal.
 */
package a.a.b.base;

import static org.junit.Assert.assertEquals;

import a.a.b.config.Divider;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class RecordTest {

    @Test
    public void distinctRecordsAllStayInASortedSet() {
        assertEquals(3, new TreeSet<Record>(Arrays.asList(new Divider(), new Divider(), new Divider())).size());
    }
}
