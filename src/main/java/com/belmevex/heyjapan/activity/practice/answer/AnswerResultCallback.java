/*
 * Delivers a fetched stroke drawing to the practice page at the stored position in the question
 * pager. The result string goes to the page's setStrokeSvg together with the stored stroke and
 * retry flag. An empty result passes "" instead and shows a short toast reporting no data for the
 * stroke's word.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import adapter.BannerPagerAdapter;
import app.billing.plan.ClickHandler;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.fragment.answer.PracticeQuestionFragment;
import com.belmevex.heyjapan.model.StrokeObject;

public final class AnswerResultCallback {

    public final ClickHandler holder;
    public final int position;
    public final StrokeObject stroke;
    public final boolean retry;

    public AnswerResultCallback(ClickHandler clickHandler, int position, StrokeObject strokeObject, boolean retry) {
        this.holder = clickHandler;
        this.position = position;
        this.stroke = strokeObject;
        this.retry = retry;
    }

    public final void onResult(Object obj) {
        String str = (String) obj;
        // The holder's target must be an AnswerQuestionActivity, or the cast throws
        // ClassCastException.
        AnswerQuestionActivity answerQuestionActivity = (AnswerQuestionActivity) this.holder.getTarget();
        BannerPagerAdapter bannerPagerAdapter = answerQuestionActivity.pagerAdapter;
        // With no adapter there are no pages yet, so the result is dropped.
        if (bannerPagerAdapter != null) {
            int index = this.position;
            if (index <= -1) {
                return;
            }
            Fragment fragment = bannerPagerAdapter.getItem(index);
            // When the page is a practice page, obj must be a non-null String, since isEmpty is
            // called on it. Pages of any other type ignore the result.
            if ((fragment instanceof PracticeQuestionFragment) && !str.isEmpty()) {
                ((PracticeQuestionFragment) fragment).setStrokeSvg(this.stroke, this.retry, str);
            } else if (fragment instanceof PracticeQuestionFragment) {
                ((PracticeQuestionFragment) fragment).setStrokeSvg(this.stroke, this.retry, "");
                Toast.makeText(answerQuestionActivity, answerQuestionActivity.getString(R.string.no_data) + ": " + this.stroke.getWord(), 0).show();
            }
        }
    }
}
