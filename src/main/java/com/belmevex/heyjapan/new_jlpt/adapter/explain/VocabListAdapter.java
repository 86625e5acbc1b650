package com.belmevex.heyjapan.new_jlpt.adapter.explain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.ItemVocabQuestionBinding;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordReviewObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.callbacks3.ValueListener;
import listeners.ScoreListener;

/**
 * The words of a JLPT question's vocabulary tab. A row whose details are not loaded yet shows a
 * spinner and asks scoreListener for them once (tab, question index × 1000, word; the JLPT screen
 * loads them and hands them back through QuestionFragment.updateVocab). The bookmark toggles the
 * word in the saved list through saveListener; the speaker and the card hand the word to
 * speakListener and detailListener.
 */
public final class VocabListAdapter extends RecyclerView.Adapter<VocabListAdapter.ViewHolder> {
    public List<WordReviewObject> items;
    /** Words of my_vocab.json; MyVocabCallback replaces it after each toggle. */
    public List<String> savedWords;
    public ScoreListener scoreListener;
    public ValueListener detailListener;
    public ValueListener speakListener;
    public ValueListener saveListener;
    private final Set<String> requested = new HashSet<>();

    public VocabListAdapter(List<WordReviewObject> items, List<String> savedWords) {
        this.items = items;
        this.savedWords = savedWords;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemVocabQuestionBinding binding;

        public ViewHolder(ItemVocabQuestionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemVocabQuestionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemVocabQuestionBinding b = holder.binding;
        WordReviewObject item = items.get(position);
        String word = item.getWord();
        b.tvWord.setText(word);
        WordJSONObject wordObject = item.getWordObject();
        WordJSONObject.Datum datum = wordObject != null && wordObject.getData() != null && !wordObject.getData().isEmpty()
                ? wordObject.getData().get(0) : null;
        if (datum == null) {
            b.pbLoad.setVisibility(wordObject == null ? View.VISIBLE : View.GONE);
            b.tvPhonetic.setText("");
            b.tvMean.setText("");
            if (wordObject == null && scoreListener != null && requested.add(word)) {
                scoreListener.onScore(item.getTabPos(), item.getPos() * 1000, word);
            }
        } else {
            b.pbLoad.setVisibility(View.GONE);
            b.tvPhonetic.setText(datum.getPhonetic() != null ? datum.getPhonetic() : "");
            StringBuilder means = new StringBuilder();
            if (datum.getMeans() != null) {
                for (WordJSONObject.Mean mean : datum.getMeans()) {
                    if (mean.getMean() == null || mean.getMean().isEmpty()) continue;
                    if (means.length() > 0) means.append("; ");
                    means.append(mean.getMean());
                }
            }
            b.tvMean.setText(means.toString());
        }
        boolean saved = savedWords != null && savedWords.contains(word);
        b.btnSave.setImageResource(saved ? R.drawable.bookmark_saved : R.drawable.bookmark_unsaved);
        b.btnSave.setOnClickListener(v -> {
            if (saveListener != null) saveListener.onResult(word);
        });
        b.btnSpeaker.setOnClickListener(v -> {
            if (speakListener != null) speakListener.onResult(word);
        });
        b.btnDetail.setOnClickListener(v -> {
            if (detailListener != null) detailListener.onResult(word);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
