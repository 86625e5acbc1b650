/*
 * Callback reporting an item change by position and its GrammarItemViewHolder.
 */
package app.callbacks3;

import app.grammar.GrammarItemViewHolder;

public interface ItemChangeListener {
    void onItemChanged(int position, GrammarItemViewHolder grammarItemViewHolder);
}
