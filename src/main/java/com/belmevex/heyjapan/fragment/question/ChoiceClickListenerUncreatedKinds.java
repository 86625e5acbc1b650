package com.belmevex.heyjapan.fragment.question;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Moved from ChoiceClickListener's default kind: it stopped a QuestionView2's recording. Nothing in
 * the tree creates ChoiceClickListener with a kind other than 0 or 1 for it. The lines are as they
 * stood there.
 */
public final class ChoiceClickListenerUncreatedKinds implements View.OnClickListener {
    public final RelativeLayout target;

    public ChoiceClickListenerUncreatedKinds(RelativeLayout target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
                ((QuestionView2) target).stopRecording();
    }
}
