package app.ai;

/**
 * Giao diện đánh dấu.
 */
public interface SelectableItem
{
}
