package com.belmevex.heyjapan.fragment.flash_card;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.events.persistence.ContentMappers;
import app.sort.CallbackAdapter;

import com.belmevex.heyjapan.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Clicks of the flash-card screen. Kind 0 is the fragment's toolbar listener (owner is the
 * FlashCardFragment): the back image leaves the screen and the order image shuffles the cards or
 * puts them back in lesson order. Kind 1 is the completion card (owner is the CallbackAdapter of
 * the card stack): after the press animation it restarts the stack (ImageHtmlCallback.execute).
 */
public final class FlashCardClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public FlashCardClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                FlashCardFragment fragment = (FlashCardFragment) owner;
                if (fragment.binding == null) return;
                if (view == fragment.binding.backImage) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) activity.getOnBackPressedDispatcher().onBackPressed();
                } else if (view == fragment.binding.toggleImage) {
                    // isShowingEmpty is the shuffled flag that the restart (ImageHtmlCallback)
                    // clears; backupWords keeps the lesson order.
                    if (fragment.cardWords == null || fragment.cardWords.isEmpty()) return;
                    if (!fragment.isShowingEmpty) {
                        Collections.shuffle(fragment.cardWords);
                        fragment.binding.toggleImage.setImageResource(R.drawable.ic_repeat_3);
                    } else {
                        if (fragment.backupWords != null) fragment.cardWords = new ArrayList<>(fragment.backupWords);
                        fragment.binding.toggleImage.setImageResource(2131231756);
                    }
                    fragment.isShowingEmpty = !fragment.isShowingEmpty;
                    fragment.resetCardStack();
                }
                return;
            }
            default:
                ContentMappers.animatePressScale(view, new ImageHtmlCallback((CallbackAdapter) owner), 0.96f);
        }
    }
}
