/*
 * Row holder for a dialogue typing row that keeps its binding and an AnimatorSet slot, and offers
 * a factory for a looping vertical bounce animation.
 */
package app.lesson.content;

import app.ui.binding.DialogueTypingRowBinding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class BounceViewHolder extends RecyclerView.ViewHolder
{
    public final DialogueTypingRowBinding binding;
    /**
     * Null until assigned; the constructor does not create it.
     */
    public AnimatorSet animatorSet;

	public BounceViewHolder(DialogueTypingRowBinding multiViewBinding)
	{
		super((LinearLayout) multiViewBinding.getRoot());
		this.binding = multiViewBinding;
	}

	/**
	 * Moves the view up by maxOffset and back to rest over 600 ms, then restarts forever; the
	 * delay applies only to the first start, so views given different delays stay out of phase.
	 */
	public static ObjectAnimator createBounceAnimator(final View view, final float maxOffset, final long delay)
	{
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0.0F, -maxOffset, 0.0F);
		objectAnimator.setDuration(600L);
		objectAnimator.setStartDelay(delay);
		objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
		objectAnimator.setRepeatMode(ValueAnimator.RESTART);
		objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		return objectAnimator;
	}

}
