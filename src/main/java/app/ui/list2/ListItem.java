/*
 * Abstract base with no members for list row models such as PlaceholderItem.
 */
package app.ui.list2;

public abstract class ListItem {
}
