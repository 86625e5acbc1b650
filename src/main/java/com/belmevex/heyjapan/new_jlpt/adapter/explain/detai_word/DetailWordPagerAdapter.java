package com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belmevex.heyjapan.new_jlpt.fragment.explain.KanjiDSFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.SentenceDSFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.WordDSFragment;

/**
 * The pages of DetailWordActivity: the dictionary entries of the word, its kanji and example
 * sentences. zh-CN and zh-TW have no kanji page, so their second page is the examples.
 */
public class DetailWordPagerAdapter extends FragmentStatePagerAdapter {
    private final String query;
    private final String language;
    private final String word;

    public DetailWordPagerAdapter(FragmentManager fm, String query, String language, String word) {
        super(fm);
        this.query = query;
        this.language = language;
        this.word = word;
    }

    private boolean hasKanjiPage() {
        return !language.equals("zh-CN") && !language.equals("zh-TW");
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return WordDSFragment.newInstance(query, language, word);
        }
        if (position == 1 && hasKanjiPage()) {
            return KanjiDSFragment.newInstance(query, language);
        }
        return SentenceDSFragment.newInstance(query, language);
    }

    @Override
    public int getCount() {
        return hasKanjiPage() ? 3 : 2;
    }
}
