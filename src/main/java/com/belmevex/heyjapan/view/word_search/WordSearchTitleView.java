package com.belmevex.heyjapan.view.word_search;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevex.heyjapan.databinding.ViewWordSearchTitleBinding;
import com.belmevex.heyjapan.databinding.ViewWordSearchWordBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The round's word list above the board (view_word_search_title): the words to find, in two lines
 * (the first half on line_1, the rest on line_2), each a view_word_search_word chip. A found word is
 * struck through and dimmed; once every word is found the complete listener is told.
 */
public class WordSearchTitleView extends LinearLayout {

    /** Told once every listed word is found. */
    public interface OnCompleteListener {
        void onComplete();
    }

    private final ViewWordSearchTitleBinding binding;
    private final List<String> words = new ArrayList<>();
    private final List<TextView> wordViews = new ArrayList<>();
    private final List<String> foundWords = new ArrayList<>();
    private OnCompleteListener completeListener;

    public WordSearchTitleView(Context context) {
        this(context, null);
    }

    public WordSearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = ViewWordSearchTitleBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setWordList(List<String> wordList) {
        words.clear();
        wordViews.clear();
        foundWords.clear();
        binding.line1.removeAllViews();
        binding.line2.removeAllViews();
        if (wordList == null) {
            return;
        }
        words.addAll(wordList);
        int firstLine = (words.size() + 1) / 2;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < words.size(); i++) {
            LinearLayout line = i < firstLine ? binding.line1 : binding.line2;
            ViewWordSearchWordBinding item = ViewWordSearchWordBinding.inflate(inflater, line, true);
            item.tvWord.setText(words.get(i));
            wordViews.add(item.tvWord);
        }
    }

    /** Marks a listed word found; words not in the list, or found already, change nothing. */
    public void setWordFound(String word) {
        int index = words.indexOf(word);
        if (index < 0 || foundWords.contains(word)) {
            return;
        }
        foundWords.add(word);
        TextView view = wordViews.get(index);
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        view.setAlpha(0.4f);
        if (foundWords.size() == words.size() && completeListener != null) {
            completeListener.onComplete();
        }
    }
}
