/*
 * Common type for debug menu items. Anything placed in a page's item list must supply a label.
 */
package app.ai;

public interface LabeledOption {
    String getLabel();
}
