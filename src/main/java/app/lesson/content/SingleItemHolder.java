package app.lesson.content;

import app.ui.binding.ConstraintTextBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The item view is the binding's rootLayout, not a rootView.
 */
public final class SingleItemHolder extends RecyclerView.ViewHolder
{
    public final ConstraintTextBinding binding;
	public SingleItemHolder(ConstraintTextBinding constraintTextBinding)
	{
		super(constraintTextBinding.rootLayout);
		this.binding = constraintTextBinding;
	}
}
