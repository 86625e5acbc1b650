/*
 * Tries to open a home-screen unit row. Each run looks up the holder at position, and if its
 * content is present and not LessonRef.INACTIVE, clicks the holder's secondary button. If the row
 * is missing or inactive, a stage below 6 asks LessonRowAdapter.scrollToAndHighlight to try again
 * with stage plus one, while stage 6 or above gives up. For example, stage 5 with an inactive row
 * retries at 6, and that run stops.
 */
package home.adapter;

import app.course.model.LessonRef;
import app.home.holders.RelativeHolder;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningUnitView;

import kotlin.NoWhenBranchMatchedException;

public final class HomeUnitStepRunnable implements Runnable {
	public final LessonRowAdapter callback;
	public final int position;
	public final RecyclerView recyclerView;
	public final int stage;

	public HomeUnitStepRunnable(RecyclerView recyclerView, int position, int i, LessonRowAdapter homeLessonAdapter) {
		this.recyclerView = recyclerView;
		this.position = position;
		stage = i;
		callback = homeLessonAdapter;
	}

	public final void run() {
		// A detached RecyclerView does nothing, which ends the chain.
		if (recyclerView.isAttachedToWindow()) {
			int i = this.position;
			RecyclerView.ViewHolder viewHolderForAdapterPosition = this.recyclerView.findViewHolderForAdapterPosition(i);
			RelativeHolder relativeViewHolder = viewHolderForAdapterPosition instanceof RelativeHolder
					? (RelativeHolder) viewHolderForAdapterPosition
					: null;
			LessonRef content = relativeViewHolder != null ? relativeViewHolder.getContent() : null;
			int currentStage = this.stage;
			// open an active unit, otherwise retry with the next stage until stage 6
			StepDecision decisionAction = (content == null || content == LessonRef.INACTIVE)
					? (currentStage < 6 ? StepDecision.WAIT : StepDecision.GIVE_UP)
					: StepDecision.OPEN;
			// The branches go by ordinal: 0 clicks the button, 1 falls through to the retry and 2
			// returns, so reordering StepDecision's constants changes which decision does what.
			int ordinal = decisionAction.ordinal();
			if (ordinal == 0) {
				if (relativeViewHolder != null) {
					FrameButton frameButton = relativeViewHolder.getBinding().secondaryButton.getBinding().button;
					frameButton.performClick();
				}
				return;
			} else if (ordinal != 1) {
				if (ordinal != 2) {
					throw new NoWhenBranchMatchedException();
				}
				return;
			}

			this.callback.scrollToAndHighlight(i, currentStage + 1);
		}
	}
}
