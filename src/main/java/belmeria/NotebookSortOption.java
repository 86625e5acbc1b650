/*
 * Three fixed instances that serve as sort choices. With no equals override, each one is equal
 * only to itself.
 */
package belmeria;

public final class NotebookSortOption implements NotebookSortEvent {
    public static final NotebookSortOption FIRST = new NotebookSortOption();
    public static final NotebookSortOption SECOND = new NotebookSortOption();
    public static final NotebookSortOption THIRD = new NotebookSortOption();
}
