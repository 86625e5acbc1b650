/*
 * Save-icon click listener set up by GrammarAdapter. It reports the row's position, fixed when the
 * row was bound, and its holder to the ItemChangeListener, and does nothing while clickable is
 * false.
 */
package app.grammar;

import android.view.View;

import app.callbacks3.ItemChangeListener;

public final class GrammarItemClickListener implements View.OnClickListener {
    public final ItemChangeListener callback;
    public final GrammarItemViewHolder holder;
    public final int position;
    public final boolean clickable;

    public GrammarItemClickListener(GrammarItemViewHolder holder, boolean clickable, ItemChangeListener itemChangeListener, int position) {
        this.holder = holder;
        this.clickable = clickable;
        this.callback = itemChangeListener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.clickable) {
            callback.onItemChanged(position, holder);
        }
    }
}
