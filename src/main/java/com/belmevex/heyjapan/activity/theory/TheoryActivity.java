/*
 * Displays one lesson's theory as vocabulary and grammar pages in a tabbed ViewPager. onCreate
 * picks the theme, makes the status bar transparent, binds views, starts the Mobile Ads SDK and
 * calls getDataFromIntent. That method reads the lesson id and either rebuilds both lessons from
 * JSON cached in ResultDB or, when online, starts a network fetch. The fetch is chained: the
 * vocabulary callback calls getDataGrammar, whose callback calls initViewPager, and each good
 * response is cached and its items written to NotifyDB. The checkDataWord and checkDataGrammar
 * flags decide which pages and tab labels appear, and showHidePlaceholder switches between the
 * content, placeholder and loading views.
 */
package com.belmevex.heyjapan.activity.theory;

import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.alphabet.introduce.ViewPagerAdapterFragment;
import com.belmevex.heyjapan.database.NotifyDB;
import com.belmevex.heyjapan.database.ResultDB;
import app.notifysave.NotifyItem;
import com.belmevex.heyjapan.fragment.GrammarFragment;
import com.belmevex.heyjapan.fragment.VocabularyFragment;
import com.belmevex.heyjapan.google.admod.AdsInterval;
import com.belmevex.heyjapan.model.ObjectNotify;
import com.belmevex.heyjapan.model.ResultItem;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.MiniKanjiHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;

/**
 * preferenceHelper, used in onCreate and initUi, is not declared here and so is inherited from
 * BaseActivity.
 */
public class TheoryActivity extends BaseActivity {
    // Bound by the ButterKnife binding of this package (TheoryActivity_ViewBinding.java).
    AppBarLayout app_bar;
    ImageView btn_setting;

    @BindDrawable(R.drawable.bg_button_red_2)
    Drawable bg_button_red_2;
    @BindDrawable(R.drawable.ic_character_error)
    Drawable ic_character_error;
    @BindDrawable(R.drawable.ic_character_no_connect)
    Drawable ic_character_no_connect;
    @BindDrawable(R.drawable.bg_button_gray_v5)
    Drawable bg_button_gray_v5;

    @BindString(R.string.loadingError)
    String loadingError;
    @BindString(R.string.no_connect)
    String no_connect;
    @BindString(R.string.tu_vung)
    String tu_vung;
    @BindString(R.string.ngu_phap)
    String ngu_phap;

    @BindString(R.string.db_name)
    String db_name;
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;
    @BindString(R.string.introduction)
    String introduction;
    @BindString(R.string.txt_theory)
    String txt_theory;
    @BindString(R.string.language)
    String language;
    @BindString(R.string.language_code)
    String language_code;

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.txt_tips)
    TextView txt_tips;
    @BindView(R.id.tv_loading_percent)
    TextView tv_loading_percent;
    @BindView(R.id.tv_place_holder)
    TextView tv_place_holder;

    @BindView(R.id.rela_content)
    RelativeLayout rela_content;
    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.layout_tips)
    LinearLayout layout_tips;
    @BindView(R.id.card_loading)
    CardView card_loading;
    @BindView(R.id.btn_again)
    CardView btn_again;
    @BindView(R.id.tab_layout_voca_gra)
    TabLayout tab_layout_voca_gra;
    @BindView(R.id.view_pager_voca_gra)
    ViewPager view_pager_voca_gra;
    @BindView(R.id.card_tab_layout)
    CardView card_tab_layout;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    ImageView iv_place_holder;

    /**
     * Lesson id from the intent's "ID" extra; it prefixes the cache keys, appears in notification
     * keys and fills id_lesson in the request URL.
     */
    private String id;
    /**
     * Set true only after the vocabulary lesson has been parsed from the cache or fetched and
     * saved; initViewPager shows the vocabulary page only while this is true and objectWord is
     * non-null.
     */
    private boolean checkDataWord = false;
    /**
     * Plays the same role for the grammar page and objectGrammar.
     */
    private boolean checkDataGrammar = false;
    private TheoryWordLessonObject objectWord;
    private TheoryGrammarLessonObject objectGrammar;

    /**
     * Created at the end of onCreate and used once, in onDestroy.
     */
    private AdsInterval adsInterval;

    // The pages and the script setting that TheoryActionHandler refreshes after the switch settings dialog.
    VocabularyFragment wordFragment;
    GrammarFragment grammarFragment;
    int showScript;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it; 0 selects AppTheme and any other value ThemeDark.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        if (preferenceHelper.getThemeValue() == 0) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.ThemeDark);
        }
        super.onCreate(savedInstanceState);
        // make transparent status bar
        Window window = getWindow();

        // On Lollipop and later the translucent flag is cleared and system-bar backgrounds enabled
        // so the transparent status bar color takes effect; on KitKat only the translucent flag is
        // available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_theory2);
        // Lays content out under the status bar; initUi pads rela_content by the stored status-bar
        // height to keep it clear.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Binding needs the content view set above, and everything after this point reads bound
        // fields.
        ButterKnife.bind(this);

        List<String> testDeviceIds = Arrays.asList("30620906BC8E9EB8A7300AA4EE7CA98A", "30D5C4B2A4CAA0FA2DC286F5DC78A64A", "B88CB6FF7E120C3F8AEDCF459EAE3132", "CEC20FD008600CF364E859BFC08A9700");
        RequestConfiguration configuration = new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(configuration);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {});

        // Runs after binding because it uses bound views, drawables and strings.
        getDataFromIntent();

        adsInterval = new AdsInterval(this);
    }

    private void getDataFromIntent() {
        btn_again.setBackground(bg_button_red_2);
        String result_vocabulary = "";
        String result_grammar = "";
        // A missing extra leaves id null, and concatenation then yields keys such as "nullword";
        // with id "12" the keys are "12word" and "12grammar".
        id = getIntent().getStringExtra("ID");

        initUi();

        String key_word = id + "word";
        String key_grammar = id + "grammar";
        // The cache is used only when both lessons are stored; if only one is, both are fetched
        // again.
        if (ResultDB.checkExistResult(key_grammar) && ResultDB.checkExistResult(key_word)) {
            // A failed read leaves the empty string, which Gson parses to null, so that lesson
            // counts as missing below.
            try {
                result_vocabulary = ResultDB.loadResult(key_word);
            } catch (SQLiteException ignored) {
            }

            try {
                result_grammar = ResultDB.loadResult(key_grammar);
            } catch (SQLiteException ignored) {
            }

            try {
                objectWord = new Gson().fromJson(result_vocabulary, TheoryWordLessonObject.class);
            } catch (JsonSyntaxException e) {
                objectWord = null;
            }

            try {
                objectGrammar = new Gson().fromJson(result_grammar, TheoryGrammarLessonObject.class);
            } catch (JsonSyntaxException e) {
                objectGrammar = null;
            }

            // Pages are built from the cache only when both lessons parse.
            if (objectWord != null && objectGrammar != null) {
                checkDataWord = true;
                checkDataGrammar = true;
                initViewPager();
            }
        } else {
            // Lấy dữ liệu từ server
            if (NetworkHelper.isNetWork(this)) {
                // Hides the content and placeholder and shows the loading card while the fetch
                // runs.
                showHidePlaceholder(false, false, true);
                // Only vocabulary is requested here; grammar is requested from its callback.
                getDataVocabulary();
            } else {
                showNoConnectionPlaceholder();
            }
        }
    }

    /**
     * Fetches the grammar lesson, caches it and ends the fetch chain by building the pages,
     * whether or not this request succeeded.
     */
    private void getDataGrammar() {
        String key = id + "grammar";
        GetDataHelper getDataHelper = new GetDataHelper(null, result -> {
            if (result != null && !result.isEmpty()) {
                try {
                    objectGrammar = new Gson().fromJson(result, TheoryGrammarLessonObject.class);
                } catch (JsonSyntaxException e) {
                    objectGrammar = null;
                }

                // When the parsed object, its theorize part or its grammar list is null, nothing
                // is saved and checkDataGrammar is left unchanged.
                if (objectGrammar != null && objectGrammar.getTheorize() != null && objectGrammar.getTheorize().getGrammars() != null) {
                    for (TheoryGrammarLessonObject.Theorize.Grammar grammar : objectGrammar.getTheorize().getGrammars()) {
                        String explain = "";
                        String kanji = "";
                        // The <h> and </h> markers are removed from the explanation stored in the
                        // notification.
                        if (grammar.getExplainGrammar() != null){
                            explain = grammar.getExplainGrammar().trim()
                                    .replace("<h>", "").replace("</h>", "");
                        }

                        if (grammar.getKanji() != null){
                            kanji = grammar.getKanji().trim();
                        }

                        // Example: kanji "K", grammar "G" and id "5" give "(K_G_5key_notify)"; a
                        // null grammar puts a single space in its place, giving "(K_
                        // _5key_notify)".
                        String key_notify = "("
                                + kanji
                                + "_"
                                + (grammar.getGrammar() != null ? grammar.getGrammar().trim() : " ")
                                + "_"
                                + id
                                + "key_notify)";

                        if (NotifyDB.checkExistResult(key_notify)) {
                            ObjectNotify objectNotify = new ObjectNotify(
                                    kanji,
                                    explain,
                                    id,
                                    0
                            );
                            NotifyDB.saveResult(new NotifyItem(key_notify, new Gson().toJson(objectNotify), language));
                        }
                    }
                    // The whole parsed lesson is cached under "<id>grammar", the key
                    // getDataFromIntent checks on the next visit.
                    ResultDB.saveResult(new ResultItem(key, new Gson().toJson(objectGrammar)));
                    checkDataGrammar = true;
                }
            } else {
                // Lỗi Lấy dữ liệu
                checkDataGrammar = false;
                objectGrammar = null;
            }

            // Called on both success and failure, so a vocabulary-only result still gets its page.
            initViewPager();
        });
        // The lesson id fills the id_lesson query parameter, and type selects the grammar list.
        String url = String.format("https://api.example/resapi/theorizes/listTheory?id_lesson=%s", id) + "&&type=grammar";
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queuing on the default serial executor.
        getDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Starts the fetch chain: loads the vocabulary lesson, caches it, queues word notifications,
     * then always calls getDataGrammar.
     */
    private void getDataVocabulary() {
        String key = id + "word";
        GetDataHelper getDataHelper = new GetDataHelper(null, result -> {
            if (result != null && !result.isEmpty()) {
                try {
                    objectWord = new Gson().fromJson(result, TheoryWordLessonObject.class);
                } catch (JsonSyntaxException e) {
                    objectWord = null;
                }
                if (objectWord != null && objectWord.getTheorize() != null && objectWord.getTheorize().getWords() != null) {
                    for (TheoryWordLessonObject.Theorize.Word word : objectWord.getTheorize().getWords()) {
                        // Each word is stamped with the lesson id from the response before the
                        // lesson is cached, so the cached JSON and the fragment's JSON both carry
                        // it.
                        word.setId_lesson(objectWord.getTheorize().getIdLesson());

                        String wordText = "";
                        String kana = "";
                        String vi = "";

                        if (word.getWord() != null){
                            wordText = word.getWord();
                        }

                        if (word.getKana() != null){
                            kana = word.getKana();
                        }

                        if (word.getMean() != null){
                            vi = word.getMean();
                        }

                        // Example: word "W" and id "5" give "(W_5key_notify)"; a null word gives
                        // "(_5key_notify)".
                        String key_notify = "("
                                + wordText
                                + "_"
                                + id
                                + "key_notify)";
                        // Only keys not yet in NotifyDB are saved, so fetching the lesson again
                        // leaves existing notification entries alone.
                        if (!NotifyDB.checkExistResult(key_notify)) {
                            // When the language string is "vi", the MiniKanjiHelper text for the
                            // word is appended; empty words are skipped.
                            if (!wordText.isEmpty() && language.equals("vi")) {
                                wordText = wordText + MiniKanjiHelper.getMiniKanji(wordText);
                            }
                            // Example: kana "K" and meaning "M" become "[ K ] M"; a null kana
                            // leaves "[  ] M".
                            vi = "[ " + kana + " ] " + vi;

                            ObjectNotify objectNotify = new ObjectNotify(wordText, vi, id, 0);
                            NotifyDB.saveResult(new NotifyItem(key_notify, new Gson().toJson(objectNotify), language));
                        }
                    }
                    // Lưu dữ liệu lý thuyết từ vựng
                    ResultDB.saveResult(new ResultItem(key, new Gson().toJson(objectWord)));
                    // Set only after the lesson is cached, so the flag and the cache agree.
                    checkDataWord = true;
                } else {
                    // Lỗi lấy dữ liệu từ vựng
                    checkDataWord = false;
                    objectWord = null;
                }
            } else {
                // Lỗi lấy dữ liệu từ vựng
                checkDataWord = false;
                objectWord = null;
            }

            // Grammar is fetched even after a vocabulary failure, so the screen can still offer a
            // grammar page.
            getDataGrammar();
        });
        String url = String.format("https://api.example/resapi/theorizes/listTheory?id_lesson=%s", id) + "&&type=word";
        getDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Builds one page per lesson that loaded, vocabulary first and then grammar, and sets a new
     * adapter on the pager.
     */
    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> arrTitles = new ArrayList<>();
        if (checkDataWord && objectWord != null) {
            // The created fragments are kept in wordFragment and grammarFragment for
            // TheoryActionHandler's refresh.
            fragments.add(wordFragment = VocabularyFragment.newInstance(id, new Gson().toJson(objectWord)));
            arrTitles.add(tu_vung);
        }

        if (checkDataGrammar && objectGrammar != null) {
            fragments.add(grammarFragment = GrammarFragment.newInstance(new Gson().toJson(objectGrammar)));
            arrTitles.add(ngu_phap);
        }

        ViewPagerAdapterFragment viewPagerAdapterFragment = new ViewPagerAdapterFragment(getSupportFragmentManager(), fragments, arrTitles);
        view_pager_voca_gra.setAdapter(viewPagerAdapterFragment);
        view_pager_voca_gra.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout_voca_gra));
        // The limit equals the page count, so neither page is destroyed when the user swipes
        // between them.
        view_pager_voca_gra.setOffscreenPageLimit(viewPagerAdapterFragment.getCount());
        view_pager_voca_gra.setCurrentItem(0);
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels are set explicitly
        // afterwards.
        tab_layout_voca_gra.setupWithViewPager(view_pager_voca_gra);

        // With a single page the tab card is hidden and tab 0 is labeled for that page; with both,
        // the card is shown and tabs 0 and 1 are labeled; with neither, the card is hidden.
        if (checkDataWord && !checkDataGrammar) {
            card_tab_layout.setVisibility(View.GONE);
            Objects.requireNonNull(tab_layout_voca_gra.getTabAt(0)).setText(tu_vung);
        } else if (!checkDataWord && checkDataGrammar) {
            card_tab_layout.setVisibility(View.GONE);
            Objects.requireNonNull(tab_layout_voca_gra.getTabAt(0)).setText(ngu_phap);
        } else if (checkDataWord) {
            card_tab_layout.setVisibility(View.VISIBLE);
            Objects.requireNonNull(tab_layout_voca_gra.getTabAt(0)).setText(tu_vung);
            Objects.requireNonNull(tab_layout_voca_gra.getTabAt(1)).setText(ngu_phap);
        } else {
            card_tab_layout.setVisibility(View.GONE);
        }

        // Shows the content and hides the placeholder and loading views, including when neither
        // page was built.
        showHidePlaceholder(true, false, false);
    }

    private void initUi() {
        // fix status bar lan man hinh
        if (preferenceHelper.getStatusBarHeight() > 0) {
            // A stored height of 0 or less means no padding is applied.
            rela_content.setPadding(0,
                    preferenceHelper.getStatusBarHeight(), 0, 0);
        }

        card_tab_layout.setBackground(bg_button_gray_v5);
    }

    @OnClick({R.id.btn_again, R.id.btn_back, R.id.img_back, R.id.btn_setting})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_again:
                // Retry restarts the whole chain, so both lessons are fetched again.
                getDataVocabulary();
                break;

            case R.id.btn_back:
            case R.id.img_back:
                // Both back views leave the screen the same way.
                onBackPressed();
                break;

            case R.id.btn_setting:
                // The kanji/kana/romaji switches; their OK refreshes the lists (kind 4).
                new TheoryActionHandler(this, 2).execute();
                break;
        }
    }

    /** TheoryActionHandler's retry: restarts the chain, vocabulary then grammar. */
    void fetchData() {
        getDataVocabulary();
    }

    /** TheoryActionHandler's placeholder: shows [text] and [image] in the placeholder views. */
    void showPlaceholder(Drawable image, String text) {
        tv_place_holder.setText(text);
        if (iv_place_holder != null)
            iv_place_holder.setImageDrawable(image);
    }

    /** TheoryActionHandler's name for showHidePlaceholder. */
    void updateViewState(Boolean coordinatorVisibiliy, Boolean placeHolderVisibiliy, Boolean loadingVisibiliy) {
        showHidePlaceholder(coordinatorVisibiliy, placeHolderVisibiliy, loadingVisibiliy);
    }

    private void showNoConnectionPlaceholder() {
        // Shown when there is no network and no complete cache; the image is set only when
        // iv_place_holder is present.
        tv_place_holder.setText(no_connect);
        if (iv_place_holder != null)
            iv_place_holder.setImageDrawable(ic_character_no_connect);
        showHidePlaceholder(false, true, false);
    }

    /**
     * The three flags set coordinator, placeholder and loading card visibility; the loading flag
     * also controls the tips layout and img_back, so that back button shows only while loading. A
     * null argument throws on unboxing.
     */
    private void showHidePlaceholder(Boolean coordinatorVisibiliy, Boolean placeHolderVisibiliy, Boolean loadingVisibiliy) {
        coordinator.setVisibility(coordinatorVisibiliy ? View.VISIBLE : View.GONE);
        place_holder.setVisibility(placeHolderVisibiliy ? View.VISIBLE : View.GONE);
        card_loading.setVisibility(loadingVisibiliy ? View.VISIBLE : View.GONE);
        layout_tips.setVisibility(loadingVisibiliy ? View.VISIBLE : View.GONE);
        img_back.setVisibility(loadingVisibiliy ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // The interval ad is shown when the screen is destroyed, and the field is cleared so it is
        // shown at most once per instance.
        if(adsInterval != null){
            adsInterval.showIntervalAds();
            adsInterval = null;
        }
        super.onDestroy();
    }
}
