package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.view.FlowLayout;

import app.ui.binding.ActivityBinding;
import widget.AnswerView;

import java.util.Iterator;

/**
 * Action 0 advances the indicator. Any other value rebuilds flowAnswer from answerList in list
 * order.
 */
public final class FlowRefreshRunnable implements Runnable {
    public final int action;
    public final QuestionView4 owner;

    public FlowRefreshRunnable(QuestionView4 h, int feature) {
        this.action=feature;
        this.owner=h;
    }

    @Override
    public final void run() {
        int mode=action;
        if (mode==0) {
            owner.animateIndicator();
            return;
        }
        QuestionView4 prof=owner; ActivityBinding binding=prof.binding;
        // Any exception stops the rebuild silently, leaving only the views added so far.
        try {
            ((FlowLayout) binding.flowAnswer).removeAllViews();
            Iterator iter=prof.answerList.iterator();
            while (iter.hasNext()) {
                AnswerView aw=(AnswerView)iter.next();
                ((FlowLayout) binding.flowAnswer).addView(aw);
            }
        } catch (Exception e) {}
    }
}
