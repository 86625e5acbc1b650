/*
 * Shows a bottom sheet with two tabs, vocabulary and grammar, for one lesson. onViewCreated reads
 * the lesson id, language and theme from the arguments. It then either parses both lesson objects
 * from the ResultDB cache or, when online, starts two fetches through getDataTheory. Each fetch
 * callback parses its JSON, stores notification entries in NotifyDB, caches the object in ResultDB
 * and sets its flag. initUi builds the tab pager once both objects are present, and because both
 * parts are cached, a later opening of the same lesson skips the network.
 */
package com.belmevex.heyjapan.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.CompleteActivity;
import com.belmevex.heyjapan.alphabet.introduce.ViewPagerAdapterFragment;
import com.belmevex.heyjapan.database.NotifyDB;
import com.belmevex.heyjapan.database.ResultDB;
import app.notifysave.NotifyItem;
import com.belmevex.heyjapan.model.ObjectNotify;
import com.belmevex.heyjapan.model.ResultItem;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.MiniKanjiHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Objects;

public class BottomSheetTheory extends BottomSheetDialogFragment {
    /**
     * Lesson id from the arguments; it prefixes both cache keys, is part of every notification key
     * and is the request parameter of both fetches.
     */
    private String id;
    private String language;
    private int themeID;
    /**
     * Set in onAttach only when the host is a CompleteActivity and cleared in onDetach;
     * onViewCreated passes it to the network check.
     */
    private Activity activity;
    private TheoryWordLessonObject objectWord;
    private TheoryGrammarLessonObject objectGrammar;
    /**
     * These two flags are set by the two independent fetches. initUi runs only once both are true,
     * so the second response to arrive builds the UI, if the sheet is still attached.
     */
    private boolean checkDataWord = false;
    private boolean checkDataGrammar = false;
    /**
     * The bound drawables, strings and views below are assigned by ButterKnife.bind in
     * onCreateView, so they are usable only after that call.
     */
    @BindDrawable(R.drawable.bg_button_gray_v5)
    Drawable bg_button_gray_v5;
    @BindDrawable(R.drawable.rounded_corners_shape_light)
    Drawable rounded_corners_shape_light;
    @BindDrawable(R.drawable.rounded_corners_shape_night)
    Drawable rounded_corners_shape_night;
    @BindString(R.string.tu_vung)
    String tu_vung;
    @BindString(R.string.ngu_phap)
    String ngu_phap;
    @BindView(R.id.card_bottom_sheet)
    CardView card_bottom_sheet;
    @BindView(R.id.card_tab_layout)
    CardView card_tab_layout;
    @BindView(R.id.tab_layout_voca_gra)
    TabLayout tab_layout_voca_gra;
    @BindView(R.id.view_pager_voca_gra)
    ViewPager view_pager_voca_gra;

    public BottomSheetTheory() {
    }

    /**
     * The arguments go into a Bundle so they survive recreation of the fragment; the keys must
     * match the ones read in onViewCreated.
     */
    public static BottomSheetTheory newInstance(String id, String language, int themeID) {
        Bundle args = new Bundle();
        args.putString("ID", id);
        args.putInt("THEME_ID", themeID);
        args.putString("LANGUAGE", language);
        BottomSheetTheory fragment = new BottomSheetTheory();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_theory, container, false);
        // Binding must come first because initUi can run synchronously from onViewCreated on the
        // cached path.
        ButterKnife.bind(this, view);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window lets the rounded card background chosen in initUi show its
            // corners.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.id = bundle.getString("ID");
            // With no language or theme given, they default to "en" and 0, which initUi treats as
            // the light background.
            this.language = bundle.getString("LANGUAGE", "en");
            this.themeID = bundle.getInt("THEME_ID", 0);
            // For id "12" the keys are "12word" and "12grammar"; the fetch callbacks save under
            // the same keys.
            String wordKey = id + "word";
            String grammarKey = id + "grammar";
            // The cache is used only when both entries exist; if either one is missing, both parts
            // are fetched again.
            if (ResultDB.checkExistResult(grammarKey) && ResultDB.checkExistResult(wordKey)) {
                String jsonWord = "";
                String jsonGrammar = "";
                // A failed load leaves the JSON empty, so no object is parsed and the check below
                // skips building the UI.
                try {
                    jsonWord = ResultDB.loadResult(wordKey);
                } catch (SQLiteException e) {
                }
                try {
                    jsonGrammar = ResultDB.loadResult(grammarKey);
                } catch (SQLiteException e) {
                }
                try {
                    objectWord = new Gson().fromJson(jsonWord, TheoryWordLessonObject.class);
                } catch (JsonSyntaxException e) {
                    objectWord = null;
                }
                try {
                    objectGrammar = new Gson().fromJson(jsonGrammar, TheoryGrammarLessonObject.class);
                } catch (JsonSyntaxException e) {
                    objectGrammar = null;
                }
                // Both flags are set so the state matches the fetch path; if either object is
                // missing, the sheet stays without tabs because this branch does not fall back to
                // the network.
                if (objectWord != null && objectGrammar != null) {
                    checkDataWord = true;
                    checkDataGrammar = true;
                    initUi();
                }
            } else {
                // Without a connection nothing is loaded and the sheet stays empty.
                if (NetworkHelper.isNetWork(activity)) {
                    getDataTheory();
                }
            }
        }
    }

    /**
     * Builds vocabulary as page 0 and grammar as page 1, handing each page its object again as a
     * JSON string; themeID 0 selects the light card background and any other value selects the
     * night one.
     */
    private void initUi() {
        card_bottom_sheet.setBackground(themeID == 0 ? rounded_corners_shape_light : rounded_corners_shape_night);
        card_tab_layout.setBackground(bg_button_gray_v5);
        ArrayList<Fragment> listFragment = new ArrayList<>();
        ArrayList<String> listTabTitle = new ArrayList<>();
        listFragment.add(VocabularyFragment.newInstance(id, new Gson().toJson(objectWord)));
        listTabTitle.add(tu_vung);
        listFragment.add(GrammarFragment.newInstance(new Gson().toJson(objectGrammar)));
        listTabTitle.add(ngu_phap);
        // The child fragment manager ties the pages to this sheet rather than to the host
        // activity.
        ViewPagerAdapterFragment viewPagerAdapter = new ViewPagerAdapterFragment(getChildFragmentManager(), listFragment, listTabTitle);
        // setupWithViewPager creates the tabs from the adapter, so the titles are set again at the
        // end, after the adapter is attached.
        tab_layout_voca_gra.setupWithViewPager(view_pager_voca_gra);
        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tab_layout_voca_gra);
        view_pager_voca_gra.addOnPageChangeListener(tabLayoutOnPageChangeListener);
        // A limit equal to the page count (2 here) keeps both pages alive while switching tabs.
        view_pager_voca_gra.setOffscreenPageLimit(viewPagerAdapter.getCount());
        view_pager_voca_gra.setAdapter(viewPagerAdapter);
        view_pager_voca_gra.setCurrentItem(0);
        Objects.requireNonNull(tab_layout_voca_gra.getTabAt(0)).setText(tu_vung);
        Objects.requireNonNull(tab_layout_voca_gra.getTabAt(1)).setText(ngu_phap);
    }

    /**
     * Fires the word and grammar requests in parallel. Each callback caches its result, sets its
     * flag and calls initUi only if the other flag is already set and the sheet is still attached.
     */
    private void getDataTheory() {
        String wordKey = id + "word";
        String grammarKey = id + "grammar";
        // For the word request, a null or empty response leaves checkDataWord false, so initUi
        // never runs from this path.
        new GetDataHelper(null, response -> {
            if (response != null && !response.isEmpty()) {
                try {
                    objectWord = new Gson().fromJson(response, TheoryWordLessonObject.class);
                } catch (JsonSyntaxException e) {
                    objectWord = null;
                }
                if (objectWord != null) {
                    if (objectWord.getTheorize() != null && objectWord.getTheorize().getWords() != null) {
                        // Each word is stamped with the lesson id and becomes a notification
                        // entry; null fields turn into empty strings so the key and text can still
                        // be built.
                        for (TheoryWordLessonObject.Theorize.Word item : objectWord.getTheorize().getWords()) {
                            item.setId_lesson(objectWord.getTheorize().getIdLesson());
                            String word = item.getWord() != null ? item.getWord() : "";
                            String kanakeyword = item.getKana() != null ? item.getKana() : "";
                            String mean_word = item.getMean() != null ? item.getMean() : "";
                            // For word "neko" and id "12" the key is "(neko_12key_notify)", so the
                            // same word in the same lesson maps to one entry.
                            String key = "(" + word + "_" + id + "key_notify" + ")";
                            // Existing keys are skipped, so fetching a lesson again does not
                            // duplicate notifications.
                            if (!NotifyDB.checkExistResult(key)) {
                                if (!word.isEmpty() && language.equals("vi"))
                                    word = word + MiniKanjiHelper.getMiniKanji(word);
                                // For kana "ねこ" and meaning "cat" the text is "[ ねこ ] cat".
                                String mean = "[ " + kanakeyword + " ] " + mean_word;
                                ObjectNotify objectNotify = new ObjectNotify(word, mean, id, 0);
                                NotifyDB.saveResult(new NotifyItem(key, new Gson().toJson(objectNotify), language));
                            }
                        }
                        // The cache is written only when the theorize block and its word list are
                        // present; otherwise the flag stays false and no UI is built.
                        ResultDB.saveResult(new ResultItem(wordKey, new Gson().toJson(objectWord)));
                        checkDataWord = true;
                        // isAdded stops views from being built after the sheet was dismissed while
                        // the request ran.
                        if (checkDataGrammar && isAdded()) {
                            initUi();
                        }
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://lessons.example/resapi/theorizes/listTheory?id_lesson=%s", id) + "&&type=word");
        new GetDataHelper(null, response -> {
            if (response != null && !response.isEmpty()) {
                try {
                    objectGrammar = new Gson().fromJson(response, TheoryGrammarLessonObject.class);
                } catch (JsonSyntaxException e) {
                    objectGrammar = null;
                }
                if (objectGrammar != null) {
                    if (objectGrammar.getTheorize() != null && objectGrammar.getTheorize().getGrammars() != null) {
                        for (TheoryGrammarLessonObject.Theorize.Grammar item : objectGrammar.getTheorize().getGrammars()) {
                            // The <h> and </h> markers are stripped, so "<h>X</h> means" becomes
                            // "X means".
                            String meaning = item.getExplainGrammar() != null ? item.getExplainGrammar().trim().replace("<h>", "").replace("</h>", "") : "";
                            String kanjiWord = item.getKanji() != null ? item.getKanji().trim() : "";
                            // A null grammar title becomes a single space, so the key keeps both
                            // separators.
                            String title = item.getGrammar() != null ? item.getGrammar().trim() : " ";
                            // With kanji "K", title "T" and id "12" the key is
                            // "(K_T_12key_notify)".
                            String key = "(" + kanjiWord + "_" + title + "_" + id + "key_notify" + ")";
                            if (!NotifyDB.checkExistResult(key)) {
                                ObjectNotify objectNotify = new ObjectNotify(kanjiWord, meaning, id, 0);
                                NotifyDB.saveResult(new NotifyItem(key, new Gson().toJson(objectNotify), language));
                            }
                        }
                        ResultDB.saveResult(new ResultItem(grammarKey, new Gson().toJson(objectGrammar)));
                        checkDataGrammar = true;
                        if (checkDataWord && isAdded()) {
                            initUi();
                        }
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://lessons.example/resapi/theorizes/listTheory?id_lesson=%s", id) + "&&type=grammar");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host leaves activity null.
        if (context instanceof CompleteActivity) {
            activity = (CompleteActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }
}
