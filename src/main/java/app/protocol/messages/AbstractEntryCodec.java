/*
 * Message base that converts between lists of StatisticsGroup entries and a flat sequence of
 * element codecs limited to six element types. encodeEntries walks each group and its radios,
 * marshals category, entry count, MAC address, statistics and state elements in that order,
 * registers each codec and returns the summed lengths. collectEntries walks the registered codecs
 * in the same order and rebuilds groups and radios from them, treating each category element as
 * the start of a group.
 */
package app.protocol.messages;

import app.message.ElementCodec;
import app.message.Message;
import app.message.ElementType;
import app.message.MessageType;
import app.log.model.ChangeEntry;
import app.log.model.Counters;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.MacAddress;
import app.log.model.RadioEntry;
import app.log.model.CategoryScope;
import app.log.model.StatisticsGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class AbstractEntryCodec extends Message
{

    /**
     * Shared by every instance and passed to the Message constructor as the allowed element types;
     * the static block fills it once.
     */
    private static Set supportedTypes = null;

    static
    {
        supportedTypes = new HashSet();
        supportedTypes.add(ElementType.SERVICE_DESCRIPTOR);
        supportedTypes.add(ElementType.ENTRY_COUNT);
        supportedTypes.add(ElementType.DEVICE_CATEGORY);
        supportedTypes.add(ElementType.MAC_ADDRESS);
        supportedTypes.add(ElementType.STATISTICS);
        supportedTypes.add(ElementType.STATE);
    }

    protected AbstractEntryCodec(MessageType messageType, ElementCodecFactory mapperFactory)
    {
        super(messageType, supportedTypes, mapperFactory);
    }
    
    protected final int encodeEntries(List entries)
    {
        int length = 0;
        
        // Holds the last category written and persists across groups, so a radio's own category is
        // written only when its scope differs. A group scope of 5 followed by a radio scope of 5
        // writes nothing extra; a radio scope of 7 writes a category and makes 7 current.
        CategoryScope scope = null;
        
        for (Iterator entryIt = entries.iterator(); entryIt.hasNext();)
        {
            StatisticsGroup entry = (StatisticsGroup) entryIt.next();
            
            /**
             * Station info component used to group radios together
             **/
            if (entry.getCategory() != null)
            {
                scope = entry.getCategory();

                DeviceCategoryElement deviceCategory = new DeviceCategoryElement();

                length += deviceCategory.marshal(entry.getCategory());

                this.addElementMapper(deviceCategory);
            }

            /**
             * Entry count component, checked against the number of radio entries
             **/
            if (entry.getEntryCount() != null)
            {
                // The declared count must match the size of the radio list; a count of 3 over 2
                // radios throws before any count element is added.
                if (entry.getEntries().size() != entry.getEntryCount().getValue())
                    throw new IllegalArgumentException("Invalid EntryCount element");
                
                EntryCountElement entryCount = new EntryCountElement();

                length += entryCount.marshal(entry.getEntryCount());

                this.addElementMapper(entryCount);
            }

            if (entry.getEntries() != null)
            {
                for (Iterator radioIt = entry.getEntries().iterator(); radioIt.hasNext();)
                {
                    RadioEntry radio = (RadioEntry) radioIt.next();

                    /** Check for a necessary Radio Group **/
                    if (radio.getInfo() != null && (scope == null || scope.getScope() != radio.getInfo().getScope()))
                    {
                        scope = radio.getInfo();
                        
                        DeviceCategoryElement deviceCategory = new DeviceCategoryElement();

                        length += deviceCategory.marshal(radio.getInfo());
                        this.addElementMapper(deviceCategory);
                    }

                    /**
                     * Serialize radio MAC address component
                     **/
                    if (radio.getMacAddress() != null)
                    {
                        MacAddressElement macAddress = new MacAddressElement();
                        length += macAddress.marshal(new MacAddress(radio.getMacAddress()));
                        this.addElementMapper(macAddress);
                    }

                    /**
                     * Serialize radio statistics
                     **/
                    if (radio.getCounters() != null)
                    {
                        StatisticsElement statistics = new StatisticsElement();
                        length += statistics.marshal(radio.getCounters());
                        this.addElementMapper(statistics);
                    }

                    /**
                     * Serialize state component
                     **/
                    if (radio.getChange() != null)
                    {
                        StateElement state = new StateElement();
                        length += state.marshal(radio.getChange());
                        this.addElementMapper(state);
                    }
                }
            }
        }

        // Total of every marshal result, which is the body length of all elements added.
        return length;
    }

    protected final List collectEntries()
    {
        List entryList = new ArrayList();
        StatisticsGroup entry = null;
        List radios = new ArrayList();
        RadioEntry radio = null;
        CategoryScope scope = null;

        // Codecs are read in registration order, so each element applies to the most recent group
        // or radio before it.
        for (Iterator it = this.elementMappers.iterator(); it.hasNext();)
        {
            ElementCodec element = (ElementCodec) it.next();
            // Service descriptor elements are allowed but are ignored by this switch.
            switch (element.getElementType())
            {
                case ENTRY_COUNT:
                    // A count seen before any category has no group and is ignored.
                    if (entry != null)
                        entry.setEntryCount((IntValueElement) element.unmarshal());

                    break;

                // Each category starts a new group with a fresh radio list, so a radio-level
                // category written by encodeEntries comes back as the start of a separate group.
                case DEVICE_CATEGORY:
                    scope = (CategoryScope) element.unmarshal();
                    entry = new StatisticsGroup();
                    entry.setCategory(scope);
                    radios = new ArrayList();
                    entry.setEntries(radios);
                    entryList.add(entry);

                    break;

                // Each new radio is tagged with the latest category scope and appended to the
                // current list; radios seen before the first category go into the initial list,
                // which is never returned.
                case MAC_ADDRESS:
                    radio = new RadioEntry();
                    radio.setMacAddress(((MacAddress) element.unmarshal()).getAddress());
                    radio.setInfo(scope);
                    radios.add(radio);

                    break;

                // Statistics and state attach to the most recent radio.
                case STATISTICS:
                    radio.setCounters((Counters) element.unmarshal());

                    break;

                case STATE:
                    radio.setChange((ChangeEntry) element.unmarshal());

                    break;
            }
        }
        return entryList;
    }

}
