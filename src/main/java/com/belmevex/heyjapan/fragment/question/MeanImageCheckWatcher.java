package com.belmevex.heyjapan.fragment.question;

import android.text.Editable;
import android.widget.RelativeLayout;

import com.belmevex.heyjapan.view.question.MeanImageTextFragment;

/**
 * Mode 0 of com.belmevex.heyjapan.fragment.question.AnswerTextWatcher.afterTextChanged, moved here because nothing in
 * the tree creates it (its only creator, ConversationQuestionView, passes mode 1); it read MeanImageTextFragment's
 * bgCheckEnabled/bgCheckDisabled, which that view does not have. The lines are as they stood there.
 */
public final class MeanImageCheckWatcher {
    public final int mode;
    public final RelativeLayout layout;

    public MeanImageCheckWatcher(RelativeLayout layout, int i) {
        this.mode = i;
        this.layout = layout;
    }

    public final void afterTextChanged(Editable editable) {
        RelativeLayout relativeLayout = this.layout;
        switch (this.mode) {
            case 0:
                MeanImageTextFragment meanImageTextFragment = (MeanImageTextFragment) relativeLayout;
                // The background is only updated while the answer field has focus. Non-empty text
                // gets the enabled background, empty text the disabled one.
                if (meanImageTextFragment.et_answer.isFocused()) {
                    meanImageTextFragment.btn_check.setBackground(!meanImageTextFragment.et_answer.getText().toString().isEmpty() ? meanImageTextFragment.bgCheckEnabled : meanImageTextFragment.bgCheckDisabled);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
