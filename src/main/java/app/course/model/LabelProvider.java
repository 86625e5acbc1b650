package app.course.model;

/**
 * Common interface for entities that expose a human-readable label.
 */
public interface LabelProvider {
    /**
     * Returns the text shown for this entity to the user.
     */
    String getLabel();
}
