/*
 * Holds a DialogueSituationRowBinding and uses its rootLayout field as the item view instead of
 * calling getRoot().
 */
package app.lesson.content;

import app.ui.binding.DialogueSituationRowBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleItemHolder extends RecyclerView.ViewHolder
{
    public final DialogueSituationRowBinding binding;
	public SingleItemHolder(DialogueSituationRowBinding constraintTextBinding)
	{
		super(constraintTextBinding.rootLayout);
		this.binding = constraintTextBinding;
	}
}
