/*
 * Site flags decoded from a mask by fromMask; XY is 3, so it matches only when both low bits are
 * set.
 */
package app.log.model;

import java.util.HashSet;
import java.util.Set;

public enum SiteFlag {
    NONE(0),
    BUILDING(1),
    AP(2),
    XY(3);

    private int value;

    SiteFlag(int val){
        value = val;
    }

    public final int getValue(){
        return value;
    }


    public static Set fromMask(int mask){
        Set result = new HashSet();
        for(SiteFlag v : SiteFlag.values()){
            // Mask 2 yields NONE and AP; mask 3 yields all four.
            if(v.value == (v.value & mask)){
                result.add(v);
            }

        }
        return result;
    }

}
