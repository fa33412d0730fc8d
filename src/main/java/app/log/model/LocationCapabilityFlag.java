/*
 * Location capability bits, where fromMask turns an integer mask into the set of flags whose bits
 * are all present in it.
 */
package app.log.model;

import java.util.HashSet;
import java.util.Set;

public enum LocationCapabilityFlag {
    NONE(0),
    LOCATION_REQUEST(Integer.parseInt("00000001", 2)),
    LOCATION_NOTIFICATION(Integer.parseInt("00000010", 2)),
    ;
    private int value;
    LocationCapabilityFlag(int val){
        this.value = val;
    }

    public final int getValue(){
        return value;
    }


    public static Set fromMask(int mask){
        Set result = new HashSet();
        for(LocationCapabilityFlag v : LocationCapabilityFlag.values()){
            // NONE is 0, so it passes for every mask; mask 3 yields all three constants, mask 0
            // only NONE.
            if(v.value == (v.value & mask)){
                result.add(v);
            }

        }
        return result;
    }
}
