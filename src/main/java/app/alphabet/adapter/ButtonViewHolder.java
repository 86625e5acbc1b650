/*
 * Holds one row's binding for LessonItemAdapter, with the binding's buttonView as the item view.
 * Both click listeners are attached once, in the constructor, and each gets this holder so it can
 * act on the row.
 */
package app.alphabet.adapter;

import app.platinum2.ClickDispatcher;
// The expand click (kind 18 with the holder and its adapter) is app.click.ClickDispatcher's.
import app.ui.binding.ItemsFeedbackErrorBinding;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public final LessonItemAdapter listener;
    public final ItemsFeedbackErrorBinding binding;

    public ButtonViewHolder(LessonItemAdapter lessonItemAdapter, ItemsFeedbackErrorBinding featureScreenBinding) {
        super(featureScreenBinding.buttonView);
        this.listener = lessonItemAdapter;
        this.binding = featureScreenBinding;
        // Two dispatcher classes share the simple name ClickDispatcher. The import resolves this
        // one to app.platinum2, so the header line below must keep its full package name to reach
        // the other class.
        featureScreenBinding.extraView.setOnClickListener(new ClickDispatcher(this, 29));
        featureScreenBinding.headerView.setOnClickListener(new app.click.ClickDispatcher(18, this, lessonItemAdapter));
    }
}
