/*
 * Stateless list row exposed as one shared INSTANCE.
 */
package app.ui.list2;

public final class PlaceholderItem extends ListItem {
    public static final PlaceholderItem INSTANCE = new PlaceholderItem();
}
