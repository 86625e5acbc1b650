/*
 * Provides two constant integer lists as static fields of an abstract class.
 */
package app.constants;

import com.bumptech.glide.BindingHelpers;

import java.util.List;

public abstract class IndexOffsets {
    /**
     * Steps between entries are 14, 22 and 22.
     */
    public static final List offsetsFirst = BindingHelpers.listOfElements(new Integer[]{Integer.valueOf(0), Integer.valueOf(14), Integer.valueOf(36), Integer.valueOf(58)});
    /**
     * Steps between entries are 14, then 16 three times.
     */
    public static final List offsetsSecond = BindingHelpers.listOfElements(new Integer[]{Integer.valueOf(8), Integer.valueOf(22), Integer.valueOf(38), Integer.valueOf(54), Integer.valueOf(70)});
}
