/*
 * Builds and wires the question pager of the answer review screen. Mode 1 walks the activity's
 * contents and turns each item whose kind id it recognises into one page fragment, which carries
 * the item as JSON and the lesson id. It then stores the page count and, when there is at least
 * one page, installs the adapter and hands off to mode 0 on the UI thread. Mode 0 registers the
 * activity as page listener, sets the first progress step and calls updateState. Both modes read
 * and write the activity's contents, lessonId, clickHandler, viewPager, pb_question, pagerAdapter
 * and questionCount directly.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.activity.CompleteActivity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import adapter.BannerPagerAdapter;
import app.billing.plan.ClickHandler;
import app.support3.AppHelpers;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.fragment.answer.ListenWordPhoneticFragmentAnswer;
import com.belmevex.heyjapan.fragment.answer.AnswerFragment;
import com.belmevex.heyjapan.fragment.answer.AnswerFragment2;
import com.belmevex.heyjapan.fragment.answer.AnswerFragment3;
import com.belmevex.heyjapan.fragment.answer.AnswerFragment4;
import com.belmevex.heyjapan.fragment.answer.SentencePhoneticWordFragmentAnswer;
import com.belmevex.heyjapan.fragment.answer.AnswerFragment6;
import com.belmevex.heyjapan.fragment.answer.AnswerFragment7;
import com.belmevex.heyjapan.fragment.answer.AnswerState;
import com.belmevex.heyjapan.fragment.answer.AnswerOptionsFragment;
import com.belmevex.heyjapan.fragment.answer.AnswerQuestionFragment;
import com.belmevex.heyjapan.fragment.answer.AnswerQuestionFragment2;
import com.belmevex.heyjapan.fragment.answer.AnswerQuestionFragment3;
import com.belmevex.heyjapan.fragment.answer.AnswerQuestionFragment4;
import com.belmevex.heyjapan.fragment.answer.AnswerQuestionFragment5;
import com.belmevex.heyjapan.fragment.answer.AnswerResultFragment;
import com.belmevex.heyjapan.fragment.answer.AnswerSentenceFragment;
import com.belmevex.heyjapan.fragment.answer.AnswerWordFragment;
import com.belmevex.heyjapan.fragment.answer.MeanImageMergeFragmentAnswer;
import com.belmevex.heyjapan.fragment.answer.PracticeQuestionFragment;
import com.belmevex.heyjapan.fragment.answer.QuestionAnswerFragment;
import com.belmevex.heyjapan.fragment.answer.QuestionAnswerFragment2;
import com.belmevex.heyjapan.fragment.answer.QuestionFragment2;
import com.belmevex.heyjapan.fragment.answer.QuestionReadAnswerFragmentAnswer;
import com.belmevex.heyjapan.fragment.answer.ReadMeanMergeSentenceFragmentAnswer;
import com.belmevex.heyjapan.fragment.answer.SentenceAnswerFragment;
import com.belmevex.heyjapan.fragment.answer.SentenceBlankFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable whose job depends on mode. Mode 0 finishes pager setup on AnswerQuestionActivity. Mode
 * 1 builds that activity's question pages. Any other value does nothing (its CompleteActivity labels moved out). The
 * held activity must be the class the chosen mode casts it to, or run throws ClassCastException.
 */
public final class AnswerActivityTask implements Runnable {

    /**
     * Selects the branch of run. It is fixed at construction, so one instance always does the same
     * job; mode 1 creates a separate mode 0 instance for the same activity.
     */
    public final int mode;
    /**
     * Held as BaseActivity, but both live branches cast it to AnswerQuestionActivity and work on
     * its fields and view pager directly.
     */
    public final BaseActivity activity;

    /**
     * The argument order is activity then mode; mode 1 builds its follow-up as new
     * AnswerActivityTask(activity, 0).
     */
    public AnswerActivityTask(BaseActivity baseActivity, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // No state is kept between runs; each branch reads what it needs from the activity, so
        // running the same task twice repeats all of its work.
        switch (this.mode) {
            case 0:
                // Mode 0 assumes that mode 1 already set the view pager's adapter and a non-zero
                // questionCount. Mode 1 only creates this mode after both are true.
                AnswerQuestionActivity answerQuestionActivity = (AnswerQuestionActivity) this.activity;
                // The activity itself is the page change listener, so only page switches after
                // this point reach it.
                answerQuestionActivity.viewPager.addOnPageChangeListener(answerQuestionActivity);
                int count = answerQuestionActivity.questionCount;
                // Sets the bar to one page's share of 100 by integer division: 4 questions give
                // 25, 3 give 33, 7 give 14. The true flag animates the change. A count of 0 would
                // throw ArithmeticException, and the zero check in mode 1 keeps that from
                // happening.
                answerQuestionActivity.pb_question.setProgress(100 / count, true);
                // Runs last, after the listener and the first progress step are in place.
                answerQuestionActivity.updateState(true, false, false);
                return;
            case 1:
                // Mode 1 reads contents, lessonId and clickHandler from the activity, so these
                // must be set before the task runs.
                AnswerQuestionActivity answerQuestionActivity2 = (AnswerQuestionActivity) this.activity;
                // The review pages built through newInstance report to showExplain; the auto-play
                // flag and question number they add are not used there.
                ExplainCallback explainCallback = (explainCorrect, explainText, explainKana, explainRomaji, explainMeaning, explainAudio, explainAutoPlay, explainCount) -> answerQuestionActivity2.showExplain(explainCorrect, explainText, explainKana, explainRomaji, explainMeaning, explainAudio);
                // The activity's item list is read in place, and its order decides page order,
                // because each recognised item appends exactly one page.
                List<Content> list = answerQuestionActivity2.contents;
                // Raw list of pages in pager order. Its size before an add is the pager position
                // the new page will take, which case 22 passes on.
                ArrayList arrayList = new ArrayList();
                // The size is read once; the loop never changes contents.
                int size = list.size();
                // Loop index i is the item's position in contents, and only kinds 7 and 11 use it.
                for (int i = 0; i < size; i++) {
                    Content content = list.get(i);
                    // The item's kind is mapped to a numeric kind id. Ids with no case here, such
                    // as 20, 21, 24, 28 to 31 and 33, add no page, so the page count can be
                    // smaller than contents.size().
                    switch (HeyJapanHelper.getQuestionKindId(content.getKind())) {
                        // This is the common pattern that most kinds follow: the item is
                        // serialised to JSON, put in a fresh bundle with the lesson id, set as the
                        // fragment's arguments, and the activity is assigned to the fragment's
                        // listener field.
                        case 1: {
                            // toJson runs once per item, so each page holds its own serialised
                            // string of the item rather than the Content object.
                            String json = AppHelpers.toJson(content);
                            // lessonId is read from the activity on each item. A null value is
                            // stored as is, since Bundle.putString accepts null.
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerFragment6 fragment = new AnswerFragment6();
                            Bundle bundle = new Bundle();
                            // JSON_CONTENT appears in every bundle built in this loop; ID appears
                            // in all of them except kind 15's.
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        // Kind 2 is one of three kinds, with 22 and 23, that get the
                        // explainCallback lambda instead of having the activity set as listener.
                        case 2: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            // The listen-and-pick-a-word review page takes its content, id and
                            // explain callback through newInstance, under its own argument keys.
                            ListenWordPhoneticFragmentAnswer fragment = ListenWordPhoneticFragmentAnswer.newInstance(json, lessonId, explainCallback);
                            arrayList.add(fragment);
                            break;
                        }
                        // Kinds 3, 4, 5 and 6 follow the common pattern, each with its own page
                        // class.
                        case 3: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerQuestionFragment5 fragment = new AnswerQuestionFragment5();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 4: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerFragment4 fragment = new AnswerFragment4();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 5: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            QuestionAnswerFragment2 fragment = new QuestionAnswerFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 6: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            QuestionAnswerFragment fragment = new QuestionAnswerFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        // Kinds 7 and 11 share one page type. Only this page type also receives
                        // its content index, a writing flag and the activity's clickHandler as
                        // presenter.
                        case 7:
                        case 11: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            // clickHandler is read on each item, so every kind 7 and 11 page gets
                            // the same handler instance unless the activity's field changes
                            // mid-loop.
                            ClickHandler clickHandler = answerQuestionActivity2.clickHandler;
                            PracticeQuestionFragment fragment = new PracticeQuestionFragment();
                            Bundle bundle = new Bundle();
                            // INDEX is i, the item's position in contents, and it counts skipped
                            // items too. It matches the page's pager position only when no earlier
                            // item was skipped: if item 0 has kind 20 and item 1 has kind 7, INDEX
                            // is 1 but the page sits at position 0.
                            bundle.putInt("INDEX", i);
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            // Passed as false for every page built in this loop.
                            bundle.putBoolean("IS_WRITING_ALPHABET", false);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            fragment.presenter = clickHandler;
                            arrayList.add(fragment);
                            break;
                        }
                        case 8: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerFragment7 fragment = new AnswerFragment7();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 9: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerQuestionFragment fragment = new AnswerQuestionFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 10: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerWordFragment fragment = new AnswerWordFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 12: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerSentenceFragment fragment = new AnswerSentenceFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 13: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerFragment fragment = new AnswerFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 14: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerFragment3 fragment = new AnswerFragment3();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            fragment.setArguments(bundle);
                            arrayList.add(fragment);
                            break;
                        }
                        // Kind 15 is the only case that puts no ID in the bundle; its page gets
                        // the JSON content alone, and lessonId is not read.
                        case 15: {
                            String json = AppHelpers.toJson(content);
                            AnswerQuestionFragment2 fragment = new AnswerQuestionFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            fragment.setArguments(bundle);
                            arrayList.add(fragment);
                            break;
                        }
                        case 16: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerFragment2 fragment = new AnswerFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 17: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            QuestionFragment2 fragment = new QuestionFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            fragment.setArguments(bundle);
                            arrayList.add(fragment);
                            break;
                        }
                        case 18: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerQuestionFragment4 fragment = new AnswerQuestionFragment4();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 19: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerQuestionFragment3 fragment = new AnswerQuestionFragment3();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        // Kind 22 passes arrayList.size(), the pager position this page is about
                        // to take, together with the activity's showGrammar as a method reference.
                        case 22: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            // The sentence fill-in review page; with no tagger callback it lays
                            // the sentence out character by character.
                            SentencePhoneticWordFragmentAnswer fragment = SentencePhoneticWordFragmentAnswer.newInstance(arrayList.size(), json, lessonId, explainCallback, answerQuestionActivity2::showGrammar, null);
                            arrayList.add(fragment);
                            break;
                        }
                        // Kind 23 also gets explainCallback, but no position, grammar or tagger
                        // argument.
                        case 23: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            // The meaning-and-image letter-merge review page.
                            MeanImageMergeFragmentAnswer fragment = MeanImageMergeFragmentAnswer.newInstance(json, lessonId, explainCallback);
                            arrayList.add(fragment);
                            break;
                        }
                        // Kinds 25, 26, 27, 32, 34 and 35 follow the common pattern, each with its
                        // own page class.
                        case 25: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerResultFragment fragment = new AnswerResultFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 26: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            QuestionReadAnswerFragmentAnswer fragment = new QuestionReadAnswerFragmentAnswer();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 27: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerState fragment = new AnswerState();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 32: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            ReadMeanMergeSentenceFragmentAnswer fragment = new ReadMeanMergeSentenceFragmentAnswer();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 34: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            AnswerOptionsFragment fragment = new AnswerOptionsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        case 35: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            SentenceAnswerFragment fragment = new SentenceAnswerFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            fragment.listener = answerQuestionActivity2;
                            arrayList.add(fragment);
                            break;
                        }
                        // Kind 36 gets JSON and ID but no listener or callback, so its page has no
                        // link back to the activity.
                        case 36: {
                            String json = AppHelpers.toJson(content);
                            String lessonId = answerQuestionActivity2.lessonId;
                            // Typed as Fragment, since only setArguments is called on it.
                            Fragment fragment = new SentenceBlankFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("JSON_CONTENT", json);
                            bundle.putString("ID", lessonId);
                            fragment.setArguments(bundle);
                            arrayList.add(fragment);
                            break;
                        }
                    }
                }
                // questionCount is the number of pages actually built, not contents.size(), and it
                // is the value mode 0 divides by.
                answerQuestionActivity2.questionCount = arrayList.size();
                // With zero pages no adapter is installed and mode 0 is never scheduled, so
                // pagerAdapter is left as it was and 100 / count is never evaluated with zero.
                if (answerQuestionActivity2.questionCount != 0) {
                    // The adapter is built on the activity's support fragment manager with the
                    // page list. It is also stored in pagerAdapter, which AnswerResultCallback
                    // reads to reach a page by position.
                    BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(answerQuestionActivity2.getSupportFragmentManager(), arrayList, 1);
                    answerQuestionActivity2.pagerAdapter = bannerPagerAdapter;
                    answerQuestionActivity2.viewPager.setAdapter(bannerPagerAdapter);
                    // Keeps one page on each side of the current one alive; 1 is also the smallest
                    // limit ViewPager accepts.
                    answerQuestionActivity2.viewPager.setOffscreenPageLimit(1);
                    // Mode 0 starts only after the adapter is set. runOnUiThread runs it at once
                    // when already on the UI thread and posts it there from any other thread.
                    answerQuestionActivity2.runOnUiThread(new AnswerActivityTask(answerQuestionActivity2, 0));
                    return;
                }
                // With no pages the method returns without showing or logging anything.
                return;
            // Any mode other than 0 and 1 expected a CompleteActivity; those lines moved to
            // AnswerActivityCompleteLabelsTask (nothing in the tree creates mode 2).
            default:
                return;
        }
    }
}
