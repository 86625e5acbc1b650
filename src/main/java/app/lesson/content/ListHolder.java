/*
 * Wraps a DravoVexProgressView as the item view, keeping that same view as item and the
 * ListItemAdapter that created the holder as callbacks.
 */
package app.lesson.content;

import app.adapter.ListItemAdapter;
import jalbeno.DravoVexProgressView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListHolder extends RecyclerView.ViewHolder
{
    public final DravoVexProgressView item;
    public final ListItemAdapter callbacks;

	public ListHolder(final ListItemAdapter multiTypeListAdapter, final DravoVexProgressView view)
	{
		super(view);
		this.item = view;
		this.callbacks = multiTypeListAdapter;
	}
}
