/*
 * Wraps any item view as a RecyclerView holder that has no binding or behaviour of its own.
 */
package answer.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
