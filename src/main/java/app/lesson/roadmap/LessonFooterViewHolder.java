/*
 * Holds a feature-cards binding and a listener for the roadmap footer row.
 */
package app.lesson.roadmap;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ConversationListener;
import app.ui.binding.FeatureCardsBinding;

public final class LessonFooterViewHolder extends RecyclerView.ViewHolder {
    public final FeatureCardsBinding binding;
    public final ConversationListener listener;

    public LessonFooterViewHolder(FeatureCardsBinding binding, ConversationListener listener) {
        // The binding's root must be a ConstraintLayout, or this cast throws ClassCastException.
        super((ConstraintLayout) binding.rootGroup);
        this.binding = binding;
        this.listener = listener;
    }
}
