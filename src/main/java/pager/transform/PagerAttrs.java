/*
 * Shares a fixed list of three integer ids through a static array.
 */
package pager.transform;

public abstract class PagerAttrs {

    public static final int[] attrIds = new int[]{
            2130970452,
            2130970453,
            2130970454
    };
}
