/*
 * Builds model values directly, without any codec, and checks that false flags are stored, equal
 * values hash alike, a key whose band is unset behaves the same before and after printing, unset
 * parts print as null, and passthrough data keeps its array.
 */
package app.log.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The model values the element and message codecs fill: setters, equality and their text forms.
 */
public class LogModelTest {

    /**
     * Each call builds new objects, including a new signature array, so the equality checks below
     * compare content, not identity.
     */
    private static AggregatedInterfererEntry aggregated() {
        ApInterfererData details = new ApInterfererData();
        details.setSignature(new byte[] {1, -6});
        InterfererDataUnit unit = new InterfererDataUnit();
        unit.setInterfererData(details);
        AggregatedInterfererEntry entry = new AggregatedInterfererEntry();
        entry.setMacAddress("00:aa:00:00:00:01");
        entry.setUnits(Arrays.asList(unit));
        return entry;
    }

    private static InterferingDeviceCategory category() {
        InterferingDeviceCategory category = new InterferingDeviceCategory();
        category.setDeviceCategory(InterfererCategory.DEVICE_CATEGORY_MICROWAVE_OVENS);
        category.setMaxRssi(-60);
        return category;
    }

    @Test
    public void flagSettersStoreFalse() {
        MsapServiceCapability caps = new MsapServiceCapability();
        caps.setFirstFlag(false);
        caps.setSecondFlag(false);
        assertFalse(caps.getFirstFlag());
        assertFalse(caps.getSecondFlag());
        FlaggedItem item = new FlaggedItem();
        item.setHasTimestamp(false);
        assertFalse(item.hasTimestamp());
        RogueApDetails node = new RogueApDetails();
        node.setActive(false);
        assertFalse(node.getActive());
    }

    @Test
    public void equalValuesAreEqualAndHashAlike() {
        assertTrue(aggregated().equals(aggregated()));
        assertEquals(aggregated().hashCode(), aggregated().hashCode());
        // Two equal categories must collapse to one set entry, which needs equal hash codes.
        assertEquals(1, new HashSet<>(Arrays.asList(category(), category())).size());
    }

    @Test
    public void keyWithUnsetBandStaysFoundAfterPrinting() {
        InterferingDeviceKey key = new InterferingDeviceKey();
        key.setIfSlotId((byte) 1);
        // The set is built before toString runs; the final contains check shows that printing and
        // reading the band do not change the key's hash.
        Set<InterferingDeviceKey> keys = new HashSet<>(Collections.singleton(key));
        assertTrue(key.toString().contains("bandId = \"1\""));
        // Only the slot id was set, yet the band reads 1, both in the printed text and from the
        // getter.
        assertEquals(1, key.getBandId());
        assertTrue(keys.contains(key));
    }

    @Test
    public void textForms() {
        InterfererDataUnit unit = new InterfererDataUnit();
        unit.setKey(new InterferingDeviceKey());
        RssiMeasurements rssi = new RssiMeasurements();
        rssi.setMeasurements(new ArrayList());
        unit.setApRssi(rssi);
        unit.setInterfererData(new ApInterfererData());
        unit.setState(new ChangeEntry());
        // An empty indent; a bare ChangeEntry must print its state as null and its timestamp as 0.
        String text = unit.format("");
        assertTrue(text, text.endsWith("<State state = \"null\" timestamp = \"0\" />\n</ApInterfererDataUnit>"));

        // An unset channel list prints as the text null instead of throwing.
        assertTrue(new InterferingDeviceBody().toString().contains("affectedChannels = \"null\""));
    }

    @Test
    public void passthroughResponseCarriesItsData() {
        PassthroughResponse response = new PassthroughResponse();
        byte[] data = {1, 2, 3};
        response.setData(data);
        // assertSame: the getter returns the very array that was set, not a copy.
        assertSame(data, response.getData());
    }
}
