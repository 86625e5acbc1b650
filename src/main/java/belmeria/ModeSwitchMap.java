/*
 * Holds a lookup array indexed by FilterType ordinal, whose entries are case numbers for a switch.
 * Ordinal 8 maps to 1, 5 to 2, 6 to 3 and 7 to 4.
 */
package belmeria;

import syrevel.FilterType;

/**
 * Switch table for FilterType. Slots 0 to 4 stay 0, so those ordinals fall to the default branch.
 */
public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$syrevel$FilterType;

    static {
        // The length follows FilterType.values(); every slot not set below reads 0.
        int[] modeMap = new int[FilterType.values().length];
        // Each assignment has its own try, so a NoSuchFieldError from one leaves the others set.
        try {
            FilterType mode = FilterType.ALL;
            modeMap[8] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            FilterType mode = FilterType.ALL;
            modeMap[5] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            FilterType mode = FilterType.ALL;
            modeMap[6] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            FilterType mode = FilterType.ALL;
            modeMap[7] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$syrevel$FilterType = modeMap;
    }
}
