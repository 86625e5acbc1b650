/*
 * Row holder for ItemAdapter that keeps the adapter and a ScreenBinding2, with the binding's root
 * as the item view.
 */
package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;
import app.ui.binding.ScreenBinding2;

public final class LinearViewHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter host;
    public final ScreenBinding2 binding;

    public LinearViewHolder(ItemAdapter itemAdapter, ScreenBinding2 screenBinding2) {
        // The cast requires the root to be a LinearLayout. Any other root type throws
        // ClassCastException when the holder is built.
        super((LinearLayout) screenBinding2.getRoot());
        this.host = itemAdapter;
        this.binding = screenBinding2;
    }
}
