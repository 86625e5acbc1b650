/*
 * Callback for an item update: position, visibility flag and TipViewHolder.
 */
package app.callbacks3;

import app.ui.adapter2.TipViewHolder;

public interface UpdateListener {
    void onItemUpdated(int position, boolean isVisible, TipViewHolder holder);
}
