/*
 * Holds a DialogueHintRowBinding and its owning MessageAdapter, using the binding's rootView field
 * directly as the item view instead of calling getRoot().
 */
package app.lesson.content;

import app.ui.binding.DialogueHintRowBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintItemHolder extends RecyclerView.ViewHolder
{
	public final MessageAdapter parent;
	public final DialogueHintRowBinding binding;

	public ConstraintItemHolder(MessageAdapter activityActionListener, DialogueHintRowBinding toolbarBinding)
	{
		super(toolbarBinding.rootView);
		this.parent = activityActionListener;
		this.binding = toolbarBinding;
	}
}
