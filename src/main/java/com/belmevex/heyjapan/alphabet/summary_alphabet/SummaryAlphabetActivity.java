package com.belmevex.heyjapan.alphabet.summary_alphabet;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import alphabet.home.KanaChartFragment;
import app.ui.screens.TabPagerAdapter;
import dagger.hilt.android.AndroidEntryPoint;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.databinding.ActivitySummaryAlphabetBinding;

/**
 * The alphabet summary opened from the alphabet lesson's unit list (UnitActivity's alphabet card,
 * with the lesson id in "ID"): the kana chart (KanaChartFragment, which switches between hiragana
 * and katakana itself) as the page of activity_summary_alphabet's pager. The back image closes the
 * screen. Written from its caller.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SummaryAlphabetActivity extends Hilt_SummaryAlphabetActivity {

    public ActivitySummaryAlphabetBinding binding;

    @Override
    public final void setupViews() {
        binding = ActivitySummaryAlphabetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.imgBack.setOnClickListener(v -> finish());

        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new KanaChartFragment());
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.alphabet));
        binding.viewPageAlphabet.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), pages, titles));
        binding.tabLayoutAlphabet.setupWithViewPager(binding.viewPageAlphabet);
    }
}
