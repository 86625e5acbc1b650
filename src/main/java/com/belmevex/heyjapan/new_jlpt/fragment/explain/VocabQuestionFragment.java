package com.belmevex.heyjapan.new_jlpt.fragment.explain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmevex.heyjapan.databinding.FragmentVocabQuestionBinding;
import com.belmevex.heyjapan.new_jlpt.adapter.explain.VocabListAdapter;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordReviewObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.ValueListener;
import listeners.ScoreListener;

/**
 * The vocabulary tab of a JLPT question: the words of argument VOCABS_JSON (the WordReviewObject
 * list QuestionFragment extracted from the question's links), with the learner's saved words
 * (my_vocab.json) marked. firstValueListener opens a word's details, secondValueListener speaks it,
 * vocabCallback toggles it in the saved list and scoreListener loads missing details.
 */
public final class VocabQuestionFragment extends Fragment {
    public ScoreListener scoreListener;
    public ValueListener firstValueListener;
    public ValueListener secondValueListener;
    public ValueListener vocabCallback;
    public VocabListAdapter vocabAdapter;
    public VocabListView vocabListView;
    public FragmentVocabQuestionBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVocabQuestionBinding.inflate(inflater, container, false);
        String json = getArguments() != null ? getArguments().getString("VOCABS_JSON") : null;
        List<WordReviewObject> words = null;
        try {
            words = new Gson().fromJson(json, new TypeToken<ArrayList<WordReviewObject>>() {
            }.getType());
        } catch (JsonParseException ignored) {
        }
        vocabAdapter = new VocabListAdapter(words != null ? words : new ArrayList<>(), readSavedWords());
        vocabAdapter.scoreListener = scoreListener;
        vocabAdapter.detailListener = firstValueListener;
        vocabAdapter.speakListener = secondValueListener;
        vocabAdapter.saveListener = vocabCallback;
        binding.rvVocabs.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvVocabs.setAdapter(vocabAdapter);
        vocabListView = new VocabListView(binding.rvVocabs);
        return binding.getRoot();
    }

    /** The saved words, as MyVocabCallback writes them; an unreadable file counts as none. */
    private List<String> readSavedWords() {
        if (getActivity() == null) return new ArrayList<>();
        String text = HeyJapanHelper.readFileText(getActivity(), "my_vocab.json");
        if (text == null || text.isEmpty()) return new ArrayList<>();
        try {
            List<String> list = new Gson().fromJson(text, new TypeToken<ArrayList<String>>() {
            }.getType());
            return list != null ? list : new ArrayList<>();
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }
}
