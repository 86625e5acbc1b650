package com.belmevex.heyjapan.activity.practice.answer;

import java.util.ArrayList;

import adapter.BannerPagerAdapter;
import com.belmevex.heyjapan.fragment.answer.PracticeQuestionFragment;

/**
 * Moved from AnswerQuestionCallback kind 7 (execute): showed the hint on every added PracticeQuestionFragment page.
 * Nothing in the tree creates AnswerQuestionCallback with 7 (AnswerQuestionActivity creates 0, 3, 5, 6 and 8).
 * The lines are as they stood there.
 */
final class AnswerQuestionCallbackKind7 {
    public final AnswerQuestionActivity activity;

    AnswerQuestionCallbackKind7(AnswerQuestionActivity activity) {
        this.activity = activity;
    }

    public void execute() {
        AnswerQuestionActivity answerQuestionActivity = this.activity;
                {
                    // The holder and its list are null-checked here, unlike the default branch,
                    // which expects both to exist.
                    BannerPagerAdapter fragmentHolder = answerQuestionActivity.pagerAdapter;
                    if (fragmentHolder != null) {
                        ArrayList fragments = fragmentHolder.fragments;
                        if (fragments != null) {
                            for (int i = 0; i < fragments.size(); i++) {
                                if (fragments.get(i) instanceof PracticeQuestionFragment) {
                                    PracticeQuestionFragment practiceQuestionFragment = (PracticeQuestionFragment) fragments.get(i);
                                    // Every added PracticeQuestionFragment shows its hint, not
                                    // only the visible page. Fragments not attached are skipped.
                                    if (practiceQuestionFragment.isAdded()) {
                                        practiceQuestionFragment.showHint();
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
    }
}
