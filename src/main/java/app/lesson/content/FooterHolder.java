/*
 * Footer row holder that keeps a ButtonTextBinding and uses its root as the item view; it has the
 * same shape as HeaderHolder.
 */
package app.lesson.content;

import app.ui.binding.ButtonTextBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterHolder extends RecyclerView.ViewHolder
{
    public final ButtonTextBinding binding;
	public FooterHolder(ButtonTextBinding buttonTextBinding)
	{
		super(buttonTextBinding.getRoot());
		this.binding = buttonTextBinding;
	}
}
