/*
 * Holds a DialogueLeftRowBinding and its MessageAdapter; the binding's root, cast to
 * ConstraintLayout, becomes the item view, so any other root type throws ClassCastException.
 */
package app.lesson.content;

import app.ui.binding.DialogueLeftRowBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CardItemHolder extends RecyclerView.ViewHolder
{

	public final MessageAdapter parent; 
    public final DialogueLeftRowBinding binding;

	public CardItemHolder(MessageAdapter activityActionListener, DialogueLeftRowBinding multiLayoutBinding)
	{
		super((ConstraintLayout) multiLayoutBinding.getRoot());
		this.parent = activityActionListener;
		this.binding = multiLayoutBinding;
	}

}
