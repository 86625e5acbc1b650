/*
 * Shows detail pages for one word passed in the intent. onCreate reads the word, normalises it
 * into a dictionary query, then builds a tabbed pager whose adapter gets the query, the UI
 * language and the raw word. The word and query fields are shared state: both must be set before
 * initUI runs, which the call order in onCreate ensures. Chinese UI languages get one fewer page
 * than the others, and the tab titles and offscreen limit follow that split.
 */
package com.belmevex.heyjapan.activity.theory;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.DetailWordPagerAdapter;
import com.belmevex.heyjapan.new_jlpt.utils.JapaneseDeconjugator;
import com.belmevex.heyjapan.new_jlpt.utils.VerbConjugator;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;
import com.belmevex.heyjapan.activity.BaseActivity;

public class DetailWordActivity extends BaseActivity {

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.tool_bar)
    Toolbar toolBar;

    @BindView(R.id.title_toolbar)
    TextView title_toolbar;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindString(R.string.language)
    String language;

    /**
     * Both default to empty, so a missing extra or a blank word leaves the pager with an empty
     * query.
     */
    private String word = "", query = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorGreen));
        }
        setContentView(R.layout.activity_detail_word);
        ButterKnife.bind(this);
        // Must run before initUI, because the adapter and toolbar title read word and query.
        getNewsItemFromIntent();
        initUI();
    }

    private void getNewsItemFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            word = bundle.getString("word", "");
        }
        // Runs even when there are no extras, in which case it works on the empty default word.
        convertWord();
    }

    private void convertWord() {
        // Called on every conversion; the verb table must be ready before any deconjugation below.
        VerbConjugator.initVerbTable();
        WanaKanaJava wanaKanaJava = new WanaKanaJava(false);
        String key_search;
        // Romaji input is converted to kana only for the lookup; for example "taberu" is searched
        // as its kana form, while the title still shows the typed text.
        if (wanaKanaJava.isRomaji(word)) {
            key_search = wanaKanaJava.toKana(word);
        } else {
            key_search = word;
        }
        // A word of only whitespace, such as "  ", strips to empty and leaves query empty.
        if (!word.replaceAll("\\s+", "").equals("")) {
            if (!JapaneseDeconjugator.isInDictionary(getApplicationContext(), key_search)) {
                // A form not found as is gets reduced toward its dictionary form before querying;
                // a form already present keeps the raw word as the query.
                query = JapaneseDeconjugator.deconjugateFully(getApplicationContext(), key_search);
            } else {
                query = word;
            }
        }
    }

    private void initUI() {
        String[] pageTitle = getResources().getStringArray(R.array.pager_title_detail_search);
        setSupportActionBar(toolBar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        title_toolbar.setText(word);
        tabLayout.setupWithViewPager(viewPager);
        DetailWordPagerAdapter viewPagerAdapter = new DetailWordPagerAdapter(getSupportFragmentManager(), query, language, word);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager.setCurrentItem(0);
        // zh-CN and zh-TW keep two neighbouring pages alive, other languages three.
        if (language.equals("zh-CN") || language.equals("zh-TW")) {
            viewPager.setOffscreenPageLimit(2);
        } else {
            viewPager.setOffscreenPageLimit(3);
        }
        try {
            int index = 0;
            // For Chinese, index 1 gives tab 1 the third title and tab 2 is left alone; otherwise
            // tabs 1 and 2 get titles 1 and 2. The title array must hold at least three entries
            // either way.
            if (language.equals("zh-CN") || language.equals("zh-TW")) {
                index = 1;
            }
            if (tabLayout.getTabAt(0) != null) {
                Objects.requireNonNull(tabLayout.getTabAt(0)).setText(pageTitle[0]);
            }
            Objects.requireNonNull(tabLayout.getTabAt(1)).setText(pageTitle[index + 1]);
            if (index == 0) {
                Objects.requireNonNull(tabLayout.getTabAt(2)).setText(pageTitle[2]);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back; the item is still passed on to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
