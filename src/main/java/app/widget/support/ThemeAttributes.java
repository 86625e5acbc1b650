package app.widget.support;

/**
 * Abstract only to hold the shared attribute id table; it has no instance state.
 */
public abstract class ThemeAttributes {

    // Attribute resource ids, in ascending order.
    public static final int[] ATTRS = {2130968821, 2130968822, 2130969924, 2130970070, 2130970220, 2130970221, 2130970232};
}
