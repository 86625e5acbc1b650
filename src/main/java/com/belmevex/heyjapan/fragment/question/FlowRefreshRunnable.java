/*
 * Carries one QuestionView4 and an action code fixed at construction. run() reads the view's state
 * only when it executes, so the rebuilt flow reflects whatever selectedViews holds at that moment,
 * not when the runnable was posted.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.view.FlowLayout;

import app.furigana.WordItemView;
import app.ui.binding.ViewQuestion0255Binding;

import java.util.Iterator;

/**
 * Action 0 advances the indicator. Any other value rebuilds selectedFlow from selectedViews in list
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
        QuestionView4 prof=owner; ViewQuestion0255Binding binding=prof.binding;
        try {
            // Clearing first stops a WordItemView from being added while it still sits in the
            // flow. Any exception during the rebuild is swallowed and can leave the flow partly
            // filled.
            binding.selectedFlow.removeAllViews();
            Iterator iter=prof.selectedViews.iterator();
            while (iter.hasNext()) {
                WordItemView aw=(WordItemView)iter.next();
                binding.selectedFlow.addView(aw);
            }
        } catch (Exception e) {}
    }
}
