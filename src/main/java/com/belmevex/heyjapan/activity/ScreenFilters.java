/*
 * Holds one public static HashSet of six screen names, shared by every caller.
 */
package com.belmevex.heyjapan.activity;

import java.util.Arrays;
import java.util.HashSet;

public abstract class ScreenFilters {
    public static final HashSet<String> restrictedScreens = new HashSet<>(Arrays.asList("premium", "platinum", "setting", "charts", "exam", "premium_profile"));
}
