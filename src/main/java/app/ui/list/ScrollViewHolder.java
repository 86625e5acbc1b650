/*
 * Holds a scrolling sentence item and wires its four controls to actions when the holder is
 * created. The icon and the divider go through CallbackClickListener kinds 0 and 1, which invoke
 * the adapter's audioPlayer and recordingSession. The header goes to ActionDispatcher with this
 * holder, and the badge gets a plain click listener instead of applyStyle.
 */
package app.ui.list;

import app.platinum2.ClickDispatcher;
import app.listener.ActionDispatcher;
import app.ui.binding.ItemLayoutBinding;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

public final class ScrollViewHolder extends RecyclerView.ViewHolder {

    public final ItemLayoutBinding binding;
    public final SpeakSentenceAdapter fragment;

    public ScrollViewHolder(SpeakSentenceAdapter speakSentenceAdapter, ItemLayoutBinding itemLayoutBinding) {
        // The root must be a NestedScrollView, and each wired view must be the button type it is
        // cast to, or construction throws ClassCastException.
        super((NestedScrollView) itemLayoutBinding.getRoot());
        this.fragment = speakSentenceAdapter;
        this.binding = itemLayoutBinding;
        ((ImageButton) itemLayoutBinding.iconView).applyStyle(new CallbackClickListener(speakSentenceAdapter, 0));
        ((ImageButton) itemLayoutBinding.headerView).applyStyle(new ActionDispatcher(this, 24));
        ((TextButton) itemLayoutBinding.badgeView).setOnClickListener(new ClickDispatcher(speakSentenceAdapter, 24));
        ((TextButton) itemLayoutBinding.dividerView).applyStyle(new CallbackClickListener(speakSentenceAdapter, 1));
    }
}
