/*
 * Serves as both a toggle listener and an action callback, and casts the owner differently for
 * each. For a toggle, the owner must be an AppOpenAdHolder holding an AnswerQuestionActivity, and
 * a checked state shows a custom toast built from a string resource. For an action, the owner must
 * be a CompleteTestOutActivity. Variant 0 finishes that screen; any other variant clears its
 * dialog flag, then shows the premium dialog if no results remain or otherwise advances to the
 * next step.
 */
package com.belmevex.heyjapan.activity.practice.answer;


import com.belmevex.heyjapan.activity.CompleteTestOutActivity;

import com.belmevex.heyjapan.dialog.PremiumDialogs;

import toast.CustomToast;
import app.callbacks3.ActionCallback;
import app.callbacks3.ToggleListener;
import holders.AppOpenAdHolder;

public final class ExitPromptCallback implements ActionCallback, ToggleListener {
    public final int variant;
    public final Object owner;

    public ExitPromptCallback(Object object, int n) {
        this.variant = n;
        this.owner = object;
    }

    @Override
    public void onToggled(boolean checked) {
        AnswerQuestionActivity answerQuestionActivity = (AnswerQuestionActivity)((AppOpenAdHolder)this.owner).activity;
        if (checked) {
            CustomToast.make(answerQuestionActivity.getApplicationContext(), 2132018920, answerQuestionActivity.getResources().getString(2131954285)).show();
        }
    }

    @Override
    public void execute() {
        CompleteTestOutActivity completeTestOutActivity;
        switch (this.variant) {
            case 0: {
                ((CompleteTestOutActivity)this.owner).finish();
                break;
            }
            default: {
                completeTestOutActivity = (CompleteTestOutActivity)this.owner;
                // Cleared before the next dialog or step is chosen, so either path starts with the
                // flag false.
                completeTestOutActivity.dialogShowing = false;
                if (completeTestOutActivity.resultList.isEmpty()) {
                    PremiumDialogs.show(completeTestOutActivity, false);
                    break;
                }
                completeTestOutActivity.showNextStep();
            }
        }
    }
}
