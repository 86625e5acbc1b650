/*
 * Header row holder that keeps a ButtonTextBinding and uses its root as the item view, with no
 * adapter reference.
 */
package app.lesson.content;

import app.ui.binding.ButtonTextBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderHolder extends RecyclerView.ViewHolder
{
    public final ButtonTextBinding binding;

	public HeaderHolder(ButtonTextBinding buttonTextBinding)
	{
		super(buttonTextBinding.getRoot());
		this.binding = buttonTextBinding;
	}
}
