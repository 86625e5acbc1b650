/*
 * Holds a DialogueRightRowBinding and its owning MessageAdapter; the binding's root is cast to
 * LinearLayout for the item view, so any other root type throws ClassCastException.
 */
package app.lesson.content;

import app.ui.binding.DialogueRightRowBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LinearItemHolder extends RecyclerView.ViewHolder
{
    public final MessageAdapter parent; 
    public final DialogueRightRowBinding binding;

	public LinearItemHolder(MessageAdapter activityActionListener, DialogueRightRowBinding featureScreenBinding)
	{
		super((LinearLayout) featureScreenBinding.getRoot());
		this.parent = activityActionListener;
		this.binding = featureScreenBinding;
	}
}
