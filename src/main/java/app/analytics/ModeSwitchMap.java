/*
 * Builds a lookup from SubLevelType ordinal to a switch case number, once, when the class loads.
 */
package app.analytics;

import app.course.model.SubLevelType;

public abstract class ModeSwitchMap {
    // Switch case labels indexed by SubLevelType ordinal.
    public static final int[] courseModelSwitch;

    static {
        // Slots 1 to 4 map to cases 1 to 4 and slot 0 maps to case 5; any other slot stays 0,
        // meaning no case. SubLevelType needs at least five constants, since only NoSuchFieldError
        // is caught.
        int[] cases = new int[SubLevelType.values().length];
        try {
            SubLevelType model = SubLevelType.ALPHABET;
            cases[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SubLevelType model = SubLevelType.ALPHABET;
            cases[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SubLevelType model = SubLevelType.ALPHABET;
            cases[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SubLevelType model = SubLevelType.ALPHABET;
            cases[4] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            SubLevelType model = SubLevelType.ALPHABET;
            cases[0] = 5;
        } catch (NoSuchFieldError e) {
        }
        courseModelSwitch = cases;
    }
}
