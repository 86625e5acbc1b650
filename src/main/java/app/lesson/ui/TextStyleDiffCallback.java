/*
 * Tells DiffUtil how to compare two AnswerItem lists. Two entries count as the same item when
 * their answer ids are equal, and their contents count as unchanged when AnswerItem.equals holds;
 * DiffUtil asks about contents only for pairs it has already matched as the same item. The kind
 * chosen at construction selects a switch branch, but every branch, including the default, runs
 * identical logic. Eight shared instances cover kinds 0 to 7.
 */
package app.lesson.ui;

import androidx.recyclerview.widget.DiffUtil;

import app.model2.AnswerItem;

/**
 * The callback is raw, so items arrive as Object and are cast to AnswerItem. A list holding any
 * other type fails with ClassCastException during diffing.
 */
public final class TextStyleDiffCallback extends DiffUtil.ItemCallback {
    /**
     * Selects the branch in both methods. Any int is accepted, and values outside 0 to 6 take the
     * default branch, which behaves the same.
     */
    public final int kind;
    public TextStyleDiffCallback(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Decides whether a matched row must be rebound. A false result from AnswerItem.equals makes
     * the adapter rebind the row and re-run its holder's applyState.
     */
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0:
                return ((AnswerItem) oldItem).equals((AnswerItem) newItem);
            case 1:
                return ((AnswerItem) oldItem).equals((AnswerItem) newItem);
            case 2:
                return ((AnswerItem) oldItem).equals((AnswerItem) newItem);
            case 3:
                return ((AnswerItem) oldItem).equals((AnswerItem) newItem);
            case 4:
                return ((AnswerItem) oldItem).equals((AnswerItem) newItem);
            case 5:
                return ((AnswerItem) oldItem).equals((AnswerItem) newItem);
            case 6:
                return ((AnswerItem) oldItem).equals((AnswerItem) newItem);
            // Reached for kind 7 and any other unlisted value; the result equals that of the
            // numbered cases.
            default: {
                AnswerItem oldAns = (AnswerItem) oldItem;
                AnswerItem newAns = (AnswerItem) newItem;
                return oldAns.equals(newAns);
            }
        }
    }

    /**
     * Matches entries across the old and new lists by answer id alone. Example: an item whose id
     * is 5 in both lists is treated as the same row, even if other fields changed, and only its
     * contents are checked afterwards.
     */
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0: {
                AnswerItem object_1 = (AnswerItem) oldItem;
                AnswerItem object_2 = (AnswerItem) newItem;
                // Equal ids tie the entries to one row, so duplicate ids within a list can make
                // DiffUtil pair the wrong rows.
                return object_1.getAnswerId() == object_2.getAnswerId();
            }
            case 1: {
                AnswerItem object_1 = (AnswerItem) oldItem;
                AnswerItem object_2 = (AnswerItem) newItem;
                return object_1.getAnswerId() == object_2.getAnswerId();
            }
            case 2: {
                AnswerItem object_1 = (AnswerItem) oldItem;
                AnswerItem object_2 = (AnswerItem) newItem;
                return object_1.getAnswerId() == object_2.getAnswerId();
            }
            case 3: {
                AnswerItem object_1 = (AnswerItem) oldItem;
                AnswerItem object_2 = (AnswerItem) newItem;
                return object_1.getAnswerId() == object_2.getAnswerId();
            }
            case 4: {
                AnswerItem object_1 = (AnswerItem) oldItem;
                AnswerItem object_2 = (AnswerItem) newItem;
                return object_1.getAnswerId() == object_2.getAnswerId();
            }
            case 5: {
                AnswerItem object_1 = (AnswerItem) oldItem;
                AnswerItem object_2 = (AnswerItem) newItem;
                return object_1.getAnswerId() == object_2.getAnswerId();
            }
            case 6: {
                AnswerItem object_1 = (AnswerItem) oldItem;
                AnswerItem object_2 = (AnswerItem) newItem;
                return object_1.getAnswerId() == object_2.getAnswerId();
            }
            default: {
                AnswerItem object_1 = (AnswerItem) oldItem;
                AnswerItem object_2 = (AnswerItem) newItem;
                return object_1.getAnswerId() == object_2.getAnswerId();
            }
        }
    }

    /**
     * Shared singletons, so adapters can reuse these instances instead of allocating a new
     * callback each time.
     */
    public static final TextStyleDiffCallback KIND_0 = new TextStyleDiffCallback(0);
    public static final TextStyleDiffCallback KIND_1 = new TextStyleDiffCallback(1);
    public static final TextStyleDiffCallback KIND_2 = new TextStyleDiffCallback(2);
    public static final TextStyleDiffCallback KIND_3 = new TextStyleDiffCallback(3);
    public static final TextStyleDiffCallback KIND_4 = new TextStyleDiffCallback(4);
    public static final TextStyleDiffCallback KIND_5 = new TextStyleDiffCallback(5);
    public static final TextStyleDiffCallback KIND_6 = new TextStyleDiffCallback(6);
    public static final TextStyleDiffCallback KIND_7 = new TextStyleDiffCallback(7);
}
