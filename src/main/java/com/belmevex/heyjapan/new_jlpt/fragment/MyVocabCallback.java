/*
 * Serves two jobs for a QuestionFragment. onRangeChanged stores one sub-question's choice, selects
 * the tab of the first unanswered entry, and reports the whole choice list to
 * choiceSelectionListener. The flag it passes is true only when no entry is -1. onResult toggles a
 * word in the saved-vocabulary list kept as JSON in my_vocab.json and writes the list back. Only
 * after a successful write does it refresh that word's row in the vocabulary list.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import com.belmevex.heyjapan.new_jlpt.adapter.explain.VocabListAdapter;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.VocabListView;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.VocabQuestionFragment;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordReviewObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.callbacks3.ProgressListener;
import app.callbacks3.ValueListener;
import listeners.ChoiceSelectionListener;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MyVocabCallback implements ProgressListener, ValueListener {
    public final QuestionFragment fragment;

    public MyVocabCallback(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeChanged(int index, int choice) {
        QuestionFragment questionFragment = this.fragment;
        // set throws IndexOutOfBoundsException when index lies outside yourChoices.
        questionFragment.yourChoices.set(index, choice);
        boolean bl = true;
        int a = 0;
        while (a < questionFragment.yourChoices.size()) {
            // -1 marks a question that has no answer yet
            if (questionFragment.yourChoices.get(a) == -1) {
                // bl stays true only until the first -1, so only that tab is selected. Choices [2,
                // -1, -1] select tab 1 and report false, while [2, 0, 1] select nothing and report
                // true.
                if (bl && questionFragment.tab_layout.getTabAt(a) != null) {
                    TabLayout.Tab tab = questionFragment.tab_layout.getTabAt(a);
                    Objects.requireNonNull(tab);
                    tab.select();
                }
                bl = false;
            }
            ++a;
        }
        ChoiceSelectionListener listener = questionFragment.choiceSelectionListener;
        if (listener != null) {
            int n = questionFragment.posFragment;
            // The fragment's own list object is passed, so a listener that keeps it sees later
            // changes.
            listener.onChoiceSelected(n, questionFragment.yourChoices, bl);
        }
    }

    @Override
    public void onResult(String value) {
        QuestionFragment questionFragment = this.fragment;
        if (questionFragment.getActivity() != null) {
            String text = HeyJapanHelper.readFileText(questionFragment.getActivity(), "my_vocab.json");
            Type type = new StringListTypeToken().getType();
            List<String> list;
            // Empty text and malformed JSON both start from an empty list, so after a parse
            // failure the file is rewritten holding just the toggled word.
            if (text.isEmpty()) {
                list = new ArrayList<>();
            } else {
                try {
                    list = new Gson().fromJson(text, type);
                }
                catch (JsonSyntaxException jsonSyntaxException) {
                    list = new ArrayList<>();
                }
            }
            int n = 0;
            int n2 = 0;
            Iterator<String> iterator = list.iterator();
            // toggle the word: remove it when saved, otherwise add it at the front
            do {
                if (!iterator.hasNext()) {
                    list.add(0, value);
                    break;
                }
                if (value.equals(iterator.next())) {
                    list.remove(n2);
                    break;
                }
                ++n2;
            } while (true);
            // An empty list is written as an empty string, which the read path above maps back to
            // an empty list.
            String json = list.isEmpty() ? "" : new Gson().toJson(list);
            if (HeyJapanHelper.writeTextFile(questionFragment.getActivity(), "my_vocab.json", json)) {
                VocabQuestionFragment vocabFragment = questionFragment.vocabFragment;
                if (vocabFragment != null) {
                    VocabListAdapter adapter = vocabFragment.vocabAdapter;
                    if (adapter != null) {
                        VocabListView vocabListView = vocabFragment.vocabListView;
                        // The adapter now holds the same list object that was just written.
                        adapter.savedWords = list;
                        List<WordReviewObject> words = adapter.items;
                        if (words == null) {
                            return;
                        }
                        // n counts rows until the first word equal to value, and refreshItem gets
                        // that index; when no row matches, nothing is refreshed.
                        for (WordReviewObject object : words) {
                            if (object.getWord().equals(value)) {
                                vocabListView.refreshItem(n);
                                return;
                            }
                            ++n;
                        }
                    }
                }
            }
        }
    }
}
