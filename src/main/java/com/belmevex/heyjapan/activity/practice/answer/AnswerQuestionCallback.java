/*
 * Routes callbacks from dialogs and settings back into the practice answer screen held in
 * activity. The int type fixed at construction picks what onIndexSelected and execute do.
 * onStateChanged switches a grammar item's favorite flag and rewrites the favorites list in
 * preferences. It can merge that list into a stored user-level entry before sending it through
 * RetrofitRouter, and then posts an account-update event. onIndexSelected either moves the pager
 * (type 8) or stores a new text size offset and refreshes every page in the pager adapter; execute
 * runs one screen action for types 1 to 6 and otherwise re-applies the question-title visibility
 * setting to each page.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.R;
import adapter.BannerPagerAdapter;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.StateListener;
import events.AccountUpdateEvent;
import app.furigana.AnswerButton;
import app.furigana.FuriganaAnswerButton;
import app.furigana.OptionButton;
import app.furigana.WordItemView;
import app.furigana.WordItemView2;
import app.holder.CharUtils;
import app.support3.AppHelpers;
import app.ui.binding.FragmentAnswerWordBinding;
import app.ui.binding.FragmentAnswerBinding;
import app.ui.binding.HomeLearningDownloadBinding;
import app.ui.binding.MultiLayoutBinding;
import app.ui.binding.MultiLayoutBinding2;
import app.ui.binding.QuestionBinding3;
import app.ui.binding.ScreenBinding2;
import app.ui.binding.ScrollFlowBinding;
import app.ui.binding.Layout7f0d01eaBinding;
import app.ui.binding.BelmeRiaBinding;
import app.util6.AppTextViewUtils;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.dialog.DialogOverViewHistoryQuestion;
import com.belmevex.heyjapan.dialog.PracticeSettingsDialog;
import com.belmevex.heyjapan.fragment.answer.AnswerQuestionFragment3;
import com.belmevex.heyjapan.fragment.answer.AnswerFragment6;
import com.belmevex.heyjapan.fragment.answer.AnswerState;
import com.belmevex.heyjapan.fragment.answer.AnswerFragment;
import com.belmevex.heyjapan.fragment.answer.AnswerFragment2;
import com.belmevex.heyjapan.fragment.answer.AnswerFragment3;
import com.belmevex.heyjapan.fragment.answer.AnswerFragment4;
import com.belmevex.heyjapan.fragment.answer.AnswerFragment7;
import com.belmevex.heyjapan.fragment.answer.QuestionAnswerFragment2;
import com.belmevex.heyjapan.fragment.answer.SentencePhoneticWordFragmentAnswer;
import com.belmevex.heyjapan.fragment.answer.AnswerResultFragment;
import com.belmevex.heyjapan.fragment.answer.MeanImageMergeFragmentAnswer;
import com.belmevex.heyjapan.fragment.answer.AnswerQuestionFragment;
import com.belmevex.heyjapan.fragment.answer.AnswerQuestionFragment2;
import com.belmevex.heyjapan.fragment.answer.AnswerQuestionFragment5;
import com.belmevex.heyjapan.fragment.answer.AnswerSentenceFragment;
import com.belmevex.heyjapan.fragment.answer.AnswerWordFragment;
import com.belmevex.heyjapan.fragment.answer.ListenWordPhoneticFragmentAnswer;
import com.belmevex.heyjapan.fragment.answer.PracticeQuestionFragment;
import com.belmevex.heyjapan.fragment.answer.QuestionAnswerFragment;
import com.belmevex.heyjapan.fragment.answer.QuestionFragment2;
import com.belmevex.heyjapan.fragment.answer.AnswerQuestionFragment4;
import com.belmevex.heyjapan.fragment.answer.QuestionReadAnswerFragmentAnswer;
import com.belmevex.heyjapan.fragment.answer.ViewLayoutListener;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory;
import com.belmevex.heyjapan.view.CustomViewPager;
import com.belmevex.heyjapan.view.FlowLayout;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * One object serves all three listener roles. The branch run in onIndexSelected and execute
 * depends only on type, while onStateChanged never reads type.
 */
public final class AnswerQuestionCallback implements StateListener, ActionCallback, IndexListener {

    /**
     * Selector read by onIndexSelected (8 versus any other value) and by execute (1 to 6 versus
     * any other value); final, so it stays the same for the object's whole life.
     */
    public final int type;
    /**
     * Host screen whose public fields (pager, adapter, positions, settings, lesson, flags) the
     * callbacks read and write directly, so those fields must be set before a callback fires.
     */
    public final AnswerQuestionActivity activity;

    /**
     * Stores the host and the selector only; nothing is registered here, so the caller attaches
     * this object wherever it is needed.
     */
    public AnswerQuestionCallback(AnswerQuestionActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Handles a favorite change for the grammar whose id matches. Only the first match is
     * processed and then the loop ends, so an id that matches no grammar saves, sends and posts
     * nothing.
     */
    @Override
    public void onStateChanged(String id, boolean isFavorite) {
        AnswerQuestionActivity answerQuestionActivity = this.activity;
        // grammarLesson, its theorize part and the grammar list are dereferenced without checks,
        // so each must be non-null when this callback fires.
        for (TheoryGrammarLessonObject.Theorize.Grammar grammar : answerQuestionActivity.grammarLesson.getTheorize().getGrammars()) {
            if (!grammar.getId_grammar().equals(id)) {
                continue;
            }
            // The stored key joins id, a fixed infix and the app language string. For id 12 and a
            // language value en it becomes 12_key_theory_Grammar_en, so the same grammar gets a
            // separate key per language.
            String key = CharUtils.concatBuilder(id, "_key_theory_Grammar_").append(answerQuestionActivity.getString(R.string.language)).toString();
            ArrayList<String> favoriteList;
            // Favorites are kept as one JSON array of such keys; an empty stored string starts a
            // fresh list without parsing.
            if (AppPreferences.getInstanceOrCreate(answerQuestionActivity).getFavoriteGrammarJson().isEmpty()) {
                favoriteList = new ArrayList<>();
            } else {
                // getType gives Gson the generic list type so that it builds the declared
                // ArrayList of String rather than a raw list.
                Type listType = new StringListTypeToken().getType();
                try {
                    favoriteList = new Gson().fromJson(AppPreferences.getInstanceOrCreate(answerQuestionActivity).getFavoriteGrammarJson(), listType);
                } catch (com.google.gson.JsonSyntaxException e) {
                    // Malformed JSON is replaced by an empty list. Because the list is written
                    // back further down on every matching call, the unreadable stored value is
                    // then overwritten.
                    favoriteList = new ArrayList<>();
                }
            }
            // indexOf compares with equals, so only the exact key built above counts. The list
            // changes only when the flag and current membership disagree, so repeating a call with
            // the same flag leaves it as it was.
            int indexOf = favoriteList.indexOf(key);
            // Adding needs the flag set and the key absent; marking an already listed key as
            // favorite changes nothing.
            if (indexOf < 0 && isFavorite) {
                favoriteList.add(key);
                // Adding also saves a WordItem holding the key and the grammar serialized by Gson,
                // with an empty third argument; the removal branch does not touch that saved item.
                AppTextViewUtils.saveWordItem(new WordItem(key, new Gson().toJson(grammar), ""));
            } else if (indexOf >= 0 && !isFavorite) {
                // Removes by index, so only that one position is dropped.
                favoriteList.remove(indexOf);
            }
            // The list is written back on every matching call, even when neither branch changed
            // it.
            AppPreferences.getInstanceOrCreate(answerQuestionActivity).setFavoriteGrammar(new Gson().toJson(favoriteList));
            // Read back after the write; this string is the payload unless the merge below
            // replaces it.
            String favoriteGrammarJson = AppPreferences.getInstanceOrCreate(answerQuestionActivity).getFavoriteGrammarJson();

            // Merge local favorites into the stored user level entry; without such an entry nothing is sent
            boolean shouldSync = true;
            // The merge runs only when the sync-button flag is on and a user-level JSON is stored.
            // Otherwise shouldSync stays true and the plain local list is sent.
            if (AppPreferences.getInstanceOrCreate(answerQuestionActivity).isShowButtonSyncLevelUser()
                    && !AppPreferences.getInstanceOrCreate(answerQuestionActivity).getUserLevelJson().isEmpty()) {
                UserLevelObject userLevelObject = AppPreferences.getInstanceOrCreate(answerQuestionActivity).getUserLevel();
                // A null user-level object, a null user list or an empty one skips the merge and
                // leaves shouldSync true, so the local list is sent.
                if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
                    UserLevelObject.User favoriteUser = null;
                    // Takes the first entry titled favorite_grammar whose content is non-null;
                    // entries with a null title or null content are passed over.
                    for (UserLevelObject.User user : userLevelObject.getUser()) {
                        if (user.getTitle() != null && user.getContent() != null
                                && user.getTitle().equals("favorite_grammar")) {
                            favoriteUser = user;
                            break;
                        }
                    }
                    if (favoriteUser == null) {
                        shouldSync = false;
                    } else {
                        // Parses the entry's content with the list type obtained from a second
                        // token class, the same way the local list was parsed.
                        Type syncedType = new SecondStringListTypeToken().getType();
                        ArrayList<String> syncedList;
                        // Empty or malformed content gives an empty list, which makes the merge
                        // condition below false. shouldSync is still true then, so the local list
                        // is sent and the stored entry is not updated.
                        if (favoriteUser.getContent() != null && !favoriteUser.getContent().isEmpty()) {
                            try {
                                syncedList = new Gson().fromJson(favoriteUser.getContent(), syncedType);
                            } catch (com.google.gson.JsonSyntaxException e) {
                                syncedList = new ArrayList<>();
                            }
                        } else {
                            syncedList = new ArrayList<>();
                        }
                        // The merge needs both lists non-empty. Example: unfavoriting the only
                        // local key leaves favoriteList empty, so this block is skipped and the
                        // empty local array [] is sent as it is.
                        if (syncedList != null && !syncedList.isEmpty() && !favoriteList.isEmpty()) {
                            // From here a request goes out only if the stored list changes.
                            shouldSync = false;
                            // The merge adds missing local keys and drops the key just removed;
                            // other keys held only in the stored list are kept. Example: local
                            // ["a","b"] and stored ["a","c"] give ["a","c","b"], and that is sent;
                            // removing "c" with stored ["a","c"] gives ["a"], which is sent.
                            for (String favorite : favoriteList) {
                                // Each local key is looked up by a linear equals scan of the
                                // stored list, so the work grows with the product of the two
                                // sizes.
                                boolean alreadySynced = false;
                                for (String synced : syncedList) {
                                    if (synced.equals(favorite)) {
                                        alreadySynced = true;
                                        break;
                                    }
                                }
                                // A local key missing from the stored list is appended at its end,
                                // so stored order is kept and new keys follow it.
                                if (!alreadySynced) {
                                    syncedList.add(favorite);
                                    shouldSync = true;
                                }
                            }
                            // On unfavorite the key is also removed from the stored list.
                            // remove(Object) drops only the first equal element and returns true
                            // only if it removed something, which is what forces a send.
                            if (!isFavorite && syncedList.remove(key)) {
                                shouldSync = true;
                            }
                            if (shouldSync) {
                                // Writes the merged list into the entry, then saves the whole
                                // user-level object as JSON under the sync preference.
                                favoriteUser.setContent(new Gson().toJson(syncedList));
                                AppPreferences.getInstanceOrCreate(answerQuestionActivity).setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                // The payload becomes the merged list, so keys held only in the
                                // stored entry are sent along with the local ones.
                                favoriteGrammarJson = new Gson().toJson(syncedList);
                            }
                        }
                    }
                }
            }
            // Reached with shouldSync true unless no favorite_grammar entry existed or the merge
            // found nothing to add or remove.
            if (shouldSync) {
                // createHeyjApi is called right before each send, and its return value is not
                // kept.
                ServiceFactory.createHeyjApi();
                // Sends the JSON under the fixed name favorite_grammar; the result goes to a
                // TaskResultCallback built with null and 3.
                RetrofitRouter.getInstance().sendPair("favorite_grammar", favoriteGrammarJson, new TaskResultCallback(null, 3));
            }
            // Posted on the default EventBus after every matching call, whether or not a request
            // went out, so any subscriber registered for AccountUpdateEvent is notified even when
            // the send was skipped.
            AccountUpdateEvent event = new AccountUpdateEvent(2);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            // Stops after the first grammar with this id, so later entries sharing that id are
            // never handled.
            break;
        }
    }

    /**
     * Type 8 treats position as a page index. Every other type treats it as a text size offset
     * setting and re-applies sizes across all pages.
     */
    @Override
    public void onIndexSelected(int position) {
        switch (this.type) {
            case 8:
                // false jumps straight to the page without the smooth-scroll animation.
                this.activity.viewPager.setCurrentItem(position, false);
                return;
            // Any type other than 8 lands here, including values that execute handles differently.
            default:
                {
                    // Re-apply the text sizes of every page after the size setting changed
                    BannerPagerAdapter fragmentHolder = this.activity.pagerAdapter;
                    // Nothing is redone when the chosen offset equals the stored one. Example:
                    // with 1 stored, choosing 1 does no work; choosing 2 stores 2 and walks every
                    // page.
                    if (AppPreferences.getInstance().getDifferenceSizeText() != position) {
                        // Stored before the walk, so any code that reads the offset while pages
                        // are resized sees the new value.
                        AppPreferences.getInstance().setDifferenceSizeText(position);
                        // Raw list from the adapter. Each element is cast to Fragment, so a
                        // non-Fragment element throws ClassCastException.
                        ArrayList fragments = fragmentHolder.fragments;
                        // The size is read once, so the list must not change while the loop runs.
                        int size = fragments.size();
                        for (int index = 0; index < size; index++) {
                            Fragment fragment = (Fragment) fragments.get(index);
                            // Each page runs only the first branch whose instanceof matches; if
                            // one of these classes extends another, branch order decides which
                            // refresh runs. Pages whose binding is null are skipped.
                            if (fragment instanceof AnswerFragment6) {
                                AnswerFragment6 answerChoiceFragment = (AnswerFragment6) fragment;
                                if (answerChoiceFragment.binding != null) {
                                    // Base size 15 passes through offsetByCounter before
                                    // setTextSize, whose float argument is in scaled pixels. Other
                                    // branches treat their secondary texts the same way with bases
                                    // 14 or 13.
                                    float textSize = AppHelpers.offsetByCounter(15);
                                    answerChoiceFragment.binding.questionText.setTextSize(textSize);
                                    for (FuriganaAnswerButton answerButton : answerChoiceFragment.answerViews) {
                                        answerButton.updateTextSizes();
                                    }
                                    // resetAnswerLayout runs last, after every answer button
                                    // already has its new size.
                                    answerChoiceFragment.resetAnswerLayout();
                                }
                            } else if (fragment instanceof ListenWordPhoneticFragmentAnswer) {
                                // For this page only the adapter is told to rebind its rows; a
                                // null adapter is skipped.
                                RecyclerView.Adapter adapter = ((ListenWordPhoneticFragmentAnswer) fragment).wordAnswerAdapter;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (fragment instanceof AnswerQuestionFragment5) {
                                AnswerQuestionFragment5 answerFragment5 = (AnswerQuestionFragment5) fragment;
                                if (answerFragment5.binding != null) {
                                    // Only WordItemView2 children are resized; the instanceof
                                    // check leaves any other child as it is.
                                    FlowLayout flowQuestion = (FlowLayout) answerFragment5.binding.furiganaTextView;
                                    for (int i = 0; i < flowQuestion.getChildCount(); i++) {
                                        if (flowQuestion.getChildAt(i) instanceof WordItemView2) {
                                            ((WordItemView2) flowQuestion.getChildAt(i)).updateTextSizes();
                                        }
                                    }
                                    // Rebinds the answer list after the question words are
                                    // resized; only binding is checked, so adapter must be set
                                    // whenever binding is.
                                    answerFragment5.adapter.notifyDataSetChanged();
                                }
                            } else if (fragment instanceof AnswerFragment4) {
                                AnswerFragment4 answerFragment4 = (AnswerFragment4) fragment;
                                if (answerFragment4.binding != null) {
                                    FlowLayout flowQuestion = (FlowLayout) answerFragment4.binding.searchField;
                                    // Every child of flowQuestion here must be a WordItemView2,
                                    // and every child of flowChoice below a WordItemView. Any
                                    // other child throws ClassCastException.
                                    for (int i = 0; i < flowQuestion.getChildCount(); i++) {
                                        ((WordItemView2) flowQuestion.getChildAt(i)).updateTextSizes();
                                    }
                                    // listAnswers holds answer views kept by the fragment itself,
                                    // and they are resized apart from the children of the two
                                    // flows.
                                    for (WordItemView optionButton : answerFragment4.listAnswers) {
                                        optionButton.updateTextSizes();
                                    }
                                    FlowLayout flowChoice = (FlowLayout) answerFragment4.binding.progressBar;
                                    for (int i = 0; i < flowChoice.getChildCount(); i++) {
                                        ((WordItemView) flowChoice.getChildAt(i)).updateTextSizes();
                                    }
                                }
                            } else if (fragment instanceof QuestionAnswerFragment2) {
                                QuestionAnswerFragment2 answerMeaningFragment = (QuestionAnswerFragment2) fragment;
                                // Besides the words in the flow, the label text takes base 14.
                                if (answerMeaningFragment.binding != null) {
                                    FlowLayout flowQuestion = (FlowLayout) answerMeaningFragment.binding.primaryButton;
                                    // Direct cast: every child of flowQuestion is a
                                    // WordItemView2, as QuestionAnswerFragment2 adds them.
                                    for (int i = 0; i < flowQuestion.getChildCount(); i++) {
                                        ((WordItemView2) flowQuestion.getChildAt(i)).updateTextSizes();
                                    }
                                    ((TextView) answerMeaningFragment.binding.label).setTextSize(AppHelpers.offsetByCounter(14));
                                }
                            } else if (fragment instanceof QuestionAnswerFragment) {
                                QuestionAnswerFragment questionAnswerFragment = (QuestionAnswerFragment) fragment;
                                // Here the sized view is a TextButton with base 15, and after it
                                // the list adapter rebinds its rows.
                                HomeLearningDownloadBinding homeLearningDownloadBinding = questionAnswerFragment.binding;
                                if (homeLearningDownloadBinding != null) {
                                    ((TextButton) homeLearningDownloadBinding.hlHomeBottomDownloadImg).setTextSize(AppHelpers.offsetByCounter(15));
                                    questionAnswerFragment.adapter.notifyDataSetChanged();
                                }
                            } else if (fragment instanceof PracticeQuestionFragment) {
                                PracticeQuestionFragment practiceQuestionFragment = (PracticeQuestionFragment) fragment;
                                if (practiceQuestionFragment.binding != null) {
                                    FlowLayout flowQuestion = (FlowLayout) practiceQuestionFragment.binding.view2;
                                    // Direct cast: every child of flowQuestion must be a
                                    // WordItemView2.
                                    for (int i = 0; i < flowQuestion.getChildCount(); i++) {
                                        ((WordItemView2) flowQuestion.getChildAt(i)).updateTextSizes();
                                    }
                                    // strokeButtons may be null, unlike the flow, so it is checked
                                    // before each OptionButton is resized. The bar and view5 texts
                                    // then take base 13.
                                    OptionButton[] wordItemViews = practiceQuestionFragment.strokeButtons;
                                    if (wordItemViews != null) {
                                        for (OptionButton wordItemView : wordItemViews) {
                                            wordItemView.updateTextSize();
                                        }
                                    }
                                    ((TextView) practiceQuestionFragment.binding.bar).setTextSize(AppHelpers.offsetByCounter(13));
                                    ((TextView) practiceQuestionFragment.binding.view5).setTextSize(AppHelpers.offsetByCounter(13));
                                }
                            } else if (fragment instanceof AnswerFragment7) {
                                // The listen-and-pick-the-meaning list page: its rows are rebound.
                                RecyclerView.Adapter adapter = ((AnswerFragment7) fragment).adapter;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (fragment instanceof AnswerQuestionFragment) {
                                AnswerQuestionFragment answerQuestionFragment = (AnswerQuestionFragment) fragment;
                                FragmentAnswerBinding fragmentAnswerBinding = answerQuestionFragment.binding;
                                // The meaning text takes base 15, then the adapter rebinds its
                                // rows; the adapter must be set whenever binding is.
                                if (fragmentAnswerBinding != null) {
                                    ((TextView) fragmentAnswerBinding.meaningText).setTextSize(AppHelpers.offsetByCounter(15));
                                    answerQuestionFragment.adapter.notifyDataSetChanged();
                                }
                            } else if (fragment instanceof AnswerWordFragment) {
                                AnswerWordFragment answerWordFragment = (AnswerWordFragment) fragment;
                                if (answerWordFragment.binding != null) {
                                    FlowLayout flowAnswer = answerWordFragment.binding.chosenLayout;
                                    // Both flows are cast directly; AnswerWordFragment fills
                                    // them with WordItemView children only.
                                    for (int i = 0; i < flowAnswer.getChildCount(); i++) {
                                        ((WordItemView) flowAnswer.getChildAt(i)).updateTextSizes();
                                    }
                                    FlowLayout flowChoice = answerWordFragment.binding.choicesLayout;
                                    for (int i = 0; i < flowChoice.getChildCount(); i++) {
                                        ((WordItemView) flowChoice.getChildAt(i)).updateTextSizes();
                                    }
                                }
                            } else if (fragment instanceof AnswerSentenceFragment) {
                                AnswerSentenceFragment answerSentenceFragment = (AnswerSentenceFragment) fragment;
                                if (answerSentenceFragment.binding != null) {
                                    // Every child of the word flow is cast directly to
                                    // AnswerButton. The mean text and your-choice text then take
                                    // bases 13 and 14.
                                    FlowLayout flowQuestion = answerSentenceFragment.binding.wordLayout;
                                    for (int i = 0; i < flowQuestion.getChildCount(); i++) {
                                        ((AnswerButton) flowQuestion.getChildAt(i)).updateTextSizes();
                                    }
                                    answerSentenceFragment.binding.meanText.setTextSize(AppHelpers.offsetByCounter(13));
                                    answerSentenceFragment.binding.yourChooseText.setTextSize(AppHelpers.offsetByCounter(14));
                                }
                            } else if (fragment instanceof AnswerFragment) {
                                AnswerFragment answerFragment = (AnswerFragment) fragment;
                                ScreenBinding2 screenBinding2 = answerFragment.binding;
                                // secondTextView takes base 14, then OptionButton children in both
                                // flows are resized and any other child is skipped.
                                if (screenBinding2 != null) {
                                    ((TextView) screenBinding2.secondTextView).setTextSize(AppHelpers.offsetByCounter(14));
                                    FlowLayout flowAnswer = (FlowLayout) answerFragment.binding.progressView;
                                    for (int i = 0; i < flowAnswer.getChildCount(); i++) {
                                        if (flowAnswer.getChildAt(i) instanceof OptionButton) {
                                            ((OptionButton) flowAnswer.getChildAt(i)).updateTextSize();
                                        }
                                    }
                                    FlowLayout flowChoice = (FlowLayout) answerFragment.binding.detailView;
                                    for (int i = 0; i < flowChoice.getChildCount(); i++) {
                                        if (flowChoice.getChildAt(i) instanceof OptionButton) {
                                            ((OptionButton) flowChoice.getChildAt(i)).updateTextSize();
                                        }
                                    }
                                }
                            } else if (fragment instanceof AnswerQuestionFragment2) {
                                ((AnswerQuestionFragment2) fragment).updateTextSizes();
                            } else if (fragment instanceof AnswerFragment2) {
                                // Three flows: flowThree resizes its AnswerButton children, while
                                // flowOne and flowTwo resize their OptionButton children. The
                                // instanceof checks skip anything else.
                                AnswerFragment2 answerFragment2 = (AnswerFragment2) fragment;
                                if (answerFragment2.binding != null) {
                                    for (int i = 0; i < answerFragment2.binding.flowThree.getChildCount(); i++) {
                                        if (answerFragment2.binding.flowThree.getChildAt(i) instanceof AnswerButton) {
                                            ((AnswerButton) answerFragment2.binding.flowThree.getChildAt(i)).updateTextSizes();
                                        }
                                    }
                                    for (int i = 0; i < answerFragment2.binding.flowOne.getChildCount(); i++) {
                                        if (answerFragment2.binding.flowOne.getChildAt(i) instanceof OptionButton) {
                                            ((OptionButton) answerFragment2.binding.flowOne.getChildAt(i)).updateTextSize();
                                        }
                                    }
                                    for (int i = 0; i < answerFragment2.binding.flowTwo.getChildCount(); i++) {
                                        if (answerFragment2.binding.flowTwo.getChildAt(i) instanceof OptionButton) {
                                            ((OptionButton) answerFragment2.binding.flowTwo.getChildAt(i)).updateTextSize();
                                        }
                                    }
                                }
                            } else if (fragment instanceof QuestionFragment2) {
                                // Resizes AnswerButton children of the flow, then rebinds the
                                // answer list; answerAdapter must be set whenever binding is.
                                QuestionFragment2 questionFragment2 = (QuestionFragment2) fragment;
                                if (questionFragment2.binding != null) {
                                    for (int i = 0; i < questionFragment2.binding.flowLayout.getChildCount(); i++) {
                                        if (questionFragment2.binding.flowLayout.getChildAt(i) instanceof AnswerButton) {
                                            ((AnswerButton) questionFragment2.binding.flowLayout.getChildAt(i)).updateTextSizes();
                                        }
                                    }
                                    questionFragment2.answerAdapter.notifyDataSetChanged();
                                }
                            } else if (fragment instanceof AnswerQuestionFragment4) {
                                // Same pattern as the previous branch: AnswerButton children of
                                // the flow are resized, then wordAnswerAdapter rebinds the list.
                                AnswerQuestionFragment4 questionListFragment = (AnswerQuestionFragment4) fragment;
                                if (questionListFragment.binding != null) {
                                    for (int i = 0; i < questionListFragment.binding.flowLayout.getChildCount(); i++) {
                                        if (questionListFragment.binding.flowLayout.getChildAt(i) instanceof AnswerButton) {
                                            ((AnswerButton) questionListFragment.binding.flowLayout.getChildAt(i)).updateTextSizes();
                                        }
                                    }
                                    questionListFragment.wordAnswerAdapter.notifyDataSetChanged();
                                }
                            } else if (fragment instanceof AnswerQuestionFragment3) {
                                // Same three-flow pattern as AnswerFragment2: AnswerButton
                                // children in flowThree, OptionButton children in flowOne and
                                // flowTwo.
                                AnswerQuestionFragment3 answerArrangeFragment = (AnswerQuestionFragment3) fragment;
                                if (answerArrangeFragment.binding != null) {
                                    for (int i = 0; i < answerArrangeFragment.binding.flowThree.getChildCount(); i++) {
                                        if (answerArrangeFragment.binding.flowThree.getChildAt(i) instanceof AnswerButton) {
                                            ((AnswerButton) answerArrangeFragment.binding.flowThree.getChildAt(i)).updateTextSizes();
                                        }
                                    }
                                    for (int i = 0; i < answerArrangeFragment.binding.flowOne.getChildCount(); i++) {
                                        if (answerArrangeFragment.binding.flowOne.getChildAt(i) instanceof OptionButton) {
                                            ((OptionButton) answerArrangeFragment.binding.flowOne.getChildAt(i)).updateTextSize();
                                        }
                                    }
                                    for (int i = 0; i < answerArrangeFragment.binding.flowTwo.getChildCount(); i++) {
                                        if (answerArrangeFragment.binding.flowTwo.getChildAt(i) instanceof OptionButton) {
                                            ((OptionButton) answerArrangeFragment.binding.flowTwo.getChildAt(i)).updateTextSize();
                                        }
                                    }
                                }
                            } else if (fragment instanceof SentencePhoneticWordFragmentAnswer) {
                                SentencePhoneticWordFragmentAnswer answerMixedFragment = (SentencePhoneticWordFragmentAnswer) fragment;
                                // This page exposes its flows as fields rather than through a
                                // binding, so a null fl_question is the signal to skip it.
                                // fl_answer is read on the assumption that it is set together with
                                // fl_question.
                                if (answerMixedFragment.fl_question != null) {
                                    FlowLayout flowQuestion = answerMixedFragment.fl_question;
                                    for (int i = 0; i < flowQuestion.getChildCount(); i++) {
                                        // The question flow mixes AnswerButton and WordItemView2
                                        // children, each resized through its own method; the
                                        // answer flow resizes OptionButton children only.
                                        if (flowQuestion.getChildAt(i) instanceof AnswerButton) {
                                            ((AnswerButton) flowQuestion.getChildAt(i)).updateTextSizes();
                                        } else if (flowQuestion.getChildAt(i) instanceof WordItemView2) {
                                            ((WordItemView2) flowQuestion.getChildAt(i)).updateTextSizes();
                                        }
                                    }
                                    FlowLayout flowChoice = answerMixedFragment.fl_answer;
                                    for (int i = 0; i < flowChoice.getChildCount(); i++) {
                                        if (flowChoice.getChildAt(i) instanceof OptionButton) {
                                            ((OptionButton) flowChoice.getChildAt(i)).updateTextSize();
                                        }
                                    }
                                }
                            } else if (fragment instanceof MeanImageMergeFragmentAnswer) {
                                MeanImageMergeFragmentAnswer answerQuestionFragment5 = (MeanImageMergeFragmentAnswer) fragment;
                                // Same field-based pattern: a null fl_choose skips the page, and
                                // both flows resize their OptionButton children only.
                                if (answerQuestionFragment5.fl_choose != null) {
                                    FlowLayout flowAnswer = answerQuestionFragment5.fl_choose;
                                    for (int i = 0; i < flowAnswer.getChildCount(); i++) {
                                        if (flowAnswer.getChildAt(i) instanceof OptionButton) {
                                            ((OptionButton) flowAnswer.getChildAt(i)).updateTextSize();
                                        }
                                    }
                                    FlowLayout flowChoice = answerQuestionFragment5.fl_answer;
                                    for (int i = 0; i < flowChoice.getChildCount(); i++) {
                                        if (flowChoice.getChildAt(i) instanceof OptionButton) {
                                            ((OptionButton) flowChoice.getChildAt(i)).updateTextSize();
                                        }
                                    }
                                    // The listener is built with this fragment and 2, and it runs
                                    // on a later global layout pass, after the resized buttons
                                    // have been measured.
                                    answerQuestionFragment5.fl_choose.getViewTreeObserver()
                                            .addOnGlobalLayoutListener(new ViewLayoutListener(answerQuestionFragment5, 2));
                                }
                            } else if (fragment instanceof AnswerResultFragment) {
                                AnswerResultFragment answerOptionFragment = (AnswerResultFragment) fragment;
                                if (answerOptionFragment.binding != null) {
                                    // Only WordItemView children of this flow are resized.
                                    FlowLayout flowChoice = (FlowLayout) answerOptionFragment.binding.secondView;
                                    for (int i = 0; i < flowChoice.getChildCount(); i++) {
                                        if (flowChoice.getChildAt(i) instanceof WordItemView) {
                                            ((WordItemView) flowChoice.getChildAt(i)).updateTextSizes();
                                        }
                                    }
                                }
                            } else if (fragment instanceof QuestionReadAnswerFragmentAnswer) {
                                ((QuestionReadAnswerFragmentAnswer) fragment).refreshTextSizes();
                            } else if (fragment instanceof AnswerState) {
                                AnswerState answerExplainFragment = (AnswerState) fragment;
                                Layout7f0d01eaBinding activityBinding = answerExplainFragment.binding;
                                // The answer text takes base 14, then AnswerButton children of the
                                // flow are resized.
                                if (activityBinding != null) {
                                    activityBinding.answerText.setTextSize(AppHelpers.offsetByCounter(14));
                                    FlowLayout flowQuestion = answerExplainFragment.binding.flowLayout;
                                    for (int i = 0; i < flowQuestion.getChildCount(); i++) {
                                        if (flowQuestion.getChildAt(i) instanceof AnswerButton) {
                                            ((AnswerButton) flowQuestion.getChildAt(i)).updateTextSizes();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Runs the action chosen by type. Values 1 to 6 each do one thing; any other value re-applies
     * the show-title setting to every page.
     */
    @Override
    public void execute() {
        AnswerQuestionActivity answerQuestionActivity = this.activity;
        switch (this.type) {
            case 1:
                // Type 1 closes the host screen.
                answerQuestionActivity.finish();
                return;
            case 2:
                // Type 2 only clears the host's canShowDialog flag; no dialog is opened or
                // dismissed here.
                answerQuestionActivity.canShowDialog = false;
                return;
            case 3:
                // Type 3 opens the input dialog with the host's inputListener and the stored theme
                // value, so the dialog's result goes back through that listener.
                HeyJapanHelper.showInputDialog(answerQuestionActivity, answerQuestionActivity.inputListener, AppPreferences.getInstanceOrCreate(answerQuestionActivity).getThemeValue());
                return;
            case 4:
                // Type 4 moves the pager back to currentPosition with the default smooth scroll
                // and leaves the stored position unchanged.
                answerQuestionActivity.viewPager.setCurrentItem(answerQuestionActivity.currentPosition);
                return;
            case 5:
                // An IllegalStateException from building or showing the dialog, such as the one
                // thrown once the fragment manager has saved its state, is caught, so the action
                // does nothing instead of crashing.
                try {
                    // Type 5 builds a settings dialog from the host's settings and answerType,
                    // with null and false as the last two arguments. The isAdded check lets it
                    // show unless newInstance returns a fragment that is already added.
                    PracticeSettingsDialog newInstance = PracticeSettingsDialog.newInstance(answerQuestionActivity.settings, answerQuestionActivity.answerType, null, false);
                    if (!newInstance.isAdded()) {
                        newInstance.show(answerQuestionActivity.getSupportFragmentManager(), newInstance.getTag());
                    }
                } catch (IllegalStateException unused) {
                }
                return;
            case 6:
                // Type 6 does nothing while historyEnabled is null; only its nullness is checked,
                // never its value.
                if (answerQuestionActivity.historyEnabled != null) {
                    try {
                        // The lesson id and both positions go into the dialog arguments under ID,
                        // POS and CURRENT_POS, and the theme goes under THEME_ID.
                        String str = answerQuestionActivity.lessonId;
                        int i = answerQuestionActivity.questionPosition;
                        int i2 = answerQuestionActivity.currentPosition;
                        int themeValue = AppPreferences.getInstanceOrCreate(answerQuestionActivity).getThemeValue();
                        // The dialog reports back through the host's answerCallback, an instance
                        // of this class whose own type decides what a selection does; with type 8,
                        // onIndexSelected jumps the pager to the chosen index.
                        AnswerQuestionCallback answerQuestionCallback = answerQuestionActivity.answerCallback;
                        Bundle bundle = new Bundle();
                        bundle.putInt("THEME_ID", themeValue);
                        bundle.putInt("CURRENT_POS", i2);
                        bundle.putInt("POS", i);
                        bundle.putString("ID", str);
                        DialogOverViewHistoryQuestion dialogOverViewHistoryQuestion = new DialogOverViewHistoryQuestion();
                        dialogOverViewHistoryQuestion.listener = answerQuestionCallback;
                        dialogOverViewHistoryQuestion.setArguments(bundle);
                        // A finishing host gets no dialog. The dialog was just created, so the
                        // isAdded half of the check always passes here.
                        if (!answerQuestionActivity.isFinishing() && !dialogOverViewHistoryQuestion.isAdded()) {
                            dialogOverViewHistoryQuestion.show(answerQuestionActivity.getSupportFragmentManager(), dialogOverViewHistoryQuestion.getTag());
                        }
                    } catch (IllegalStateException unused2) {
                    }
                }
                return;
            // kind 7 moved to com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionCallbackKind7 (nothing creates it).
            // 0 and 8 are View.VISIBLE and View.GONE. A hidden title takes no layout space.
            default:
                {
                    // Show or hide the question titles following the current setting
                    ArrayList fragments = answerQuestionActivity.pagerAdapter.fragments;
                    // Every page in the adapter is visited. Pages that are not added, or whose
                    // binding is null, are skipped, and the setting is read again for each page.
                    int size = fragments.size();
                    for (int index = 0; index < size; index++) {
                        Fragment d = (Fragment) fragments.get(index);
                        // As in the text size walk, only the first matching instanceof runs. Each
                        // branch toggles the view that holds that page's title, which differs by
                        // layout: emptyLabel, titleText, container, textView or label.
                        if (d instanceof AnswerFragment4) {
                            AnswerFragment4 answerFragment4 = (AnswerFragment4) d;
                            if (answerFragment4.isAdded()) {
                                BelmeRiaBinding belmeRiaBinding = answerFragment4.binding;
                                if (belmeRiaBinding != null) {
                                    ((TextView) belmeRiaBinding.emptyLabel).setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
                                }
                            }
                        } else if (d instanceof AnswerQuestionFragment3) {
                            AnswerQuestionFragment3 answerArrangeFragment = (AnswerQuestionFragment3) d;
                            if (answerArrangeFragment.isAdded()) {
                                ScrollFlowBinding scrollFlowBinding = answerArrangeFragment.binding;
                                if (scrollFlowBinding != null) {
                                    scrollFlowBinding.titleText.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
                                }
                            }
                        } else if (d instanceof AnswerQuestionFragment4) {
                            AnswerQuestionFragment4 questionListFragment = (AnswerQuestionFragment4) d;
                            if (questionListFragment.isAdded()) {
                                QuestionBinding3 questionBinding3 = questionListFragment.binding;
                                if (questionBinding3 != null) {
                                    questionBinding3.titleText.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
                                }
                            }
                        } else if (d instanceof QuestionFragment2) {
                            QuestionFragment2 questionFragment2 = (QuestionFragment2) d;
                            if (questionFragment2.isAdded()) {
                                QuestionBinding3 questionBinding3 = questionFragment2.binding;
                                if (questionBinding3 != null) {
                                    questionBinding3.titleText.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
                                }
                            }
                        } else if (d instanceof QuestionAnswerFragment2) {
                            QuestionAnswerFragment2 answerMeaningFragment = (QuestionAnswerFragment2) d;
                            if (answerMeaningFragment.isAdded()) {
                                MultiLayoutBinding2 multiLayoutBinding = answerMeaningFragment.binding;
                                // For this page the container view is cast to TextView and
                                // toggled, so it must be a TextView in this layout.
                                if (multiLayoutBinding != null) {
                                    ((TextView) multiLayoutBinding.container).setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
                                }
                            }
                        } else if (d instanceof AnswerWordFragment) {
                            AnswerWordFragment answerWordFragment = (AnswerWordFragment) d;
                            if (answerWordFragment.isAdded()) {
                                FragmentAnswerWordBinding activityBinding = answerWordFragment.binding;
                                if (activityBinding != null) {
                                    activityBinding.titleText.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
                                }
                            }
                        } else if (d instanceof AnswerFragment) {
                            AnswerFragment answerFragment = (AnswerFragment) d;
                            if (answerFragment.isAdded()) {
                                ScreenBinding2 screenBinding2 = answerFragment.binding;
                                if (screenBinding2 != null) {
                                    ((TextView) screenBinding2.textView).setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
                                }
                            }
                        } else if (d instanceof AnswerFragment3) {
                            // For AnswerFragment3 the label view carries the title, so that is
                            // the one toggled.
                            AnswerFragment3 answerFragment3 = (AnswerFragment3) d;
                            if (answerFragment3.isAdded()) {
                                MultiLayoutBinding2 multiLayoutBinding = answerFragment3.binding;
                                if (multiLayoutBinding != null) {
                                    ((TextView) multiLayoutBinding.label).setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
                                }
                            }
                        } else if (d instanceof AnswerFragment2) {
                            AnswerFragment2 answerFragment2 = (AnswerFragment2) d;
                            if (answerFragment2.isAdded()) {
                                ScrollFlowBinding scrollFlowBinding = answerFragment2.binding;
                                if (scrollFlowBinding != null) {
                                    scrollFlowBinding.titleText.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}
