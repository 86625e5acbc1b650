/*
 * Holds a fixed, ordered list of five integer ids, built once when the class loads.
 */
package app.paywall;


import java.util.List;

public abstract class LabelResourceIds {
    // Android resource ids
    public static final List LABEL_RES_IDS = kotlin.collections.CollectionsKt.listOf(new Integer[]{Integer.valueOf(2131953627), Integer.valueOf(2131953626), Integer.valueOf(2131953629), Integer.valueOf(2131953628), Integer.valueOf(2131953625)});
}
