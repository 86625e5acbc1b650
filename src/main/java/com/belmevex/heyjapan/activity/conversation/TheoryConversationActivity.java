package com.belmevex.heyjapan.activity.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.alphabet.introduce.ViewPagerAdapterFragment;
import com.belmevex.heyjapan.fragment.GrammarFragment;
import com.belmevex.heyjapan.fragment.theory.VocabularyFragment;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import app.conversation.ClickListener;
import app.conversation.TheoryCallback;

/**
 * The theory step of a conversation topic (ConversationItemHandler, type 0), opened with KEY_ID and
 * ID_CONVERSATION: the conversation's vocabulary and grammar on two tabs. The word theory is asked
 * first (TheoryCallback), then the grammar theory (ConversationLoadCallback), which shows the pages.
 * The vocabulary page's flashcard button opens FlashCardActivity through TheoryCallback.
 */
public class TheoryConversationActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1003;

    public ImageView btn_back;
    public ImageView img_back;
    public TextView txt_title;
    public CardView card_loading;
    public CardView card_tab_layout;
    public TabLayout tab_layout_voca_gra;
    public ViewPager view_pager_voca_gra;

    public String conversationId = "";
    public String keyId = "";
    public TheoryWordLessonObject theoryWordLesson;
    public boolean hasTheoryWords;
    public TheoryGrammarLessonObject theoryGrammarLesson;
    public boolean hasTheoryGrammar;
    public TheoryCallback theoryCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_conversation);
        btn_back = findViewById(R.id.btn_back);
        img_back = findViewById(R.id.img_back);
        txt_title = findViewById(R.id.txt_title);
        card_loading = findViewById(R.id.card_loading);
        card_tab_layout = findViewById(R.id.card_tab_layout);
        tab_layout_voca_gra = findViewById(R.id.tab_layout_voca_gra);
        view_pager_voca_gra = findViewById(R.id.view_pager_voca_gra);

        Intent intent = getIntent();
        String conversation = intent.getStringExtra("ID_CONVERSATION");
        conversationId = conversation != null ? conversation : "";
        String key = intent.getStringExtra("KEY_ID");
        keyId = key != null ? key : "";

        txt_title.setText(R.string.txt_theory);
        btn_back.setOnClickListener(new ClickListener(this, 0));
        img_back.setOnClickListener(new ClickListener(this, 1));
        card_loading.setVisibility(View.VISIBLE);
        theoryCallback = new TheoryCallback(this);
        RetrofitRouter.getInstance().fetchTheory(conversationId, theoryCallback);
    }

    /** The back buttons' click (ClickListener kinds 0 and 1): closes the screen. */
    public void action(View view) {
        finish();
    }

    /**
     * Pages are added vocabulary first, then grammar; with a single page the tab bar is hidden.
     */
    public void showTheory() {
        if (isFinishing()) {
            return;
        }
        card_loading.setVisibility(View.GONE);
        String vocabulary = getString(R.string.tu_vung);
        String grammar = getString(R.string.ngu_phap);
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        if (hasTheoryWords && theoryWordLesson != null) {
            fragments.add(VocabularyFragment.newInstance(conversationId, new Gson().toJson(theoryWordLesson), value -> theoryCallback.onResult(value)));
            titles.add(vocabulary);
        }
        if (hasTheoryGrammar && theoryGrammarLesson != null) {
            fragments.add(GrammarFragment.newInstance(new Gson().toJson(theoryGrammarLesson)));
            titles.add(grammar);
        }
        ViewPagerAdapterFragment adapter = new ViewPagerAdapterFragment(getSupportFragmentManager(), fragments, titles);
        view_pager_voca_gra.setAdapter(adapter);
        view_pager_voca_gra.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout_voca_gra));
        view_pager_voca_gra.setOffscreenPageLimit(Math.max(1, adapter.getCount()));
        tab_layout_voca_gra.setupWithViewPager(view_pager_voca_gra);
        card_tab_layout.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < titles.size(); i++) {
            Objects.requireNonNull(tab_layout_voca_gra.getTabAt(i)).setText(titles.get(i));
        }
    }
}
