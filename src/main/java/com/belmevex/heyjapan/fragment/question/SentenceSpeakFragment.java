/*
 * Shows one speaking question and scores the learner's spoken answer against it. setupUI parses
 * the Content JSON from the arguments, removes `<p>` markers and splits the text, kana and romaji
 * strings into parallel segment lists. initKuromojiText then fills fl_question with one
 * ItemFlowTextView_4 per word or paragraph, either from furigana markup or, with a tagger, from
 * Sen tokens aligned in initTextView. Audio playback callbacks drive a wave animation and unlock
 * the record controls, and the micro button asks the host, through recognizeListener, to start
 * recognition. processResult or recognizeError then colours each word, and the check and ignore
 * buttons pass the outcome to checkListener.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.ItemFlowTextView_4;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

public class SentenceSpeakFragment extends BaseFragment {

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.btn_speed)
    RelativeLayout btn_speed;
    @BindView(R.id.btn_slow)
    TextView btn_slow;
    @BindView(R.id.btn_normal)
    TextView btn_normal;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;
    @BindView(R.id.txt_mean_question)
    TextView txt_mean_question;
    @BindView(R.id.btn_micro)
    ImageView btn_micro;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.btn_tap)
    TextView btn_tap;
    @BindView(R.id.btn_ignore)
    TextView btn_ignore;

    /**
     * Toast text shown when recording is requested, or recognition fails, without a network
     * connection.
     */
    @BindString(R.string.test_need_internet)
    String test_need_internet;

    /**
     * Text colours for words judged recognised (green) or missed (red), also applied to the
     * meaning line.
     */
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed_3)
    int colorRed;

    /**
     * Ten left wave frames: frame 0 is the idle image, and frames 1 to 9 are cycled by
     * replaceImageSpeaker while audio plays.
     */
    @BindDrawable(R.drawable.ic_wave_left_0)
    Drawable ic_wave_left_0;
    @BindDrawable(R.drawable.ic_wave_left_1)
    Drawable ic_wave_left_1;
    @BindDrawable(R.drawable.ic_wave_left_2)
    Drawable ic_wave_left_2;
    @BindDrawable(R.drawable.ic_wave_left_3)
    Drawable ic_wave_left_3;
    @BindDrawable(R.drawable.ic_wave_left_4)
    Drawable ic_wave_left_4;
    @BindDrawable(R.drawable.ic_wave_left_5)
    Drawable ic_wave_left_5;
    @BindDrawable(R.drawable.ic_wave_left_6)
    Drawable ic_wave_left_6;
    @BindDrawable(R.drawable.ic_wave_left_7)
    Drawable ic_wave_left_7;
    @BindDrawable(R.drawable.ic_wave_left_8)
    Drawable ic_wave_left_8;
    @BindDrawable(R.drawable.ic_wave_left_9)
    Drawable ic_wave_left_9;

    /**
     * Ten right wave frames, switched in step with the left ones at the same index.
     */
    @BindDrawable(R.drawable.ic_wave_right_0)
    Drawable ic_wave_right_0;
    @BindDrawable(R.drawable.ic_wave_right_1)
    Drawable ic_wave_right_1;
    @BindDrawable(R.drawable.ic_wave_right_2)
    Drawable ic_wave_right_2;
    @BindDrawable(R.drawable.ic_wave_right_3)
    Drawable ic_wave_right_3;
    @BindDrawable(R.drawable.ic_wave_right_4)
    Drawable ic_wave_right_4;
    @BindDrawable(R.drawable.ic_wave_right_5)
    Drawable ic_wave_right_5;
    @BindDrawable(R.drawable.ic_wave_right_6)
    Drawable ic_wave_right_6;
    @BindDrawable(R.drawable.ic_wave_right_7)
    Drawable ic_wave_right_7;
    @BindDrawable(R.drawable.ic_wave_right_8)
    Drawable ic_wave_right_8;
    @BindDrawable(R.drawable.ic_wave_right_9)
    Drawable ic_wave_right_9;

    /**
     * Backgrounds for the question card by theme (white light or night), for a failed result (red
     * light or night) and a passed one (green_13), and for the check and micro buttons.
     */
    @BindDrawable(R.drawable.bg_button_gray_2)
    Drawable bg_button_gray_2;
    @BindDrawable(R.drawable.bg_button_green_2)
    Drawable bg_button_green_2;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_red_6_light)
    Drawable bg_button_red_6_light;
    @BindDrawable(R.drawable.bg_button_red_6_night)
    Drawable bg_button_red_6_night;
    @BindDrawable(R.drawable.bg_button_green_13)
    Drawable bg_button_green_13;

    //Content
    private Content content;

    //Fragment call back
    private CheckCallback checkListener;
    /**
     * Called with false by onRecord to start speech recognition; recording is only possible when
     * this is set.
     */
    private BooleanCallback recognizeListener;
    /**
     * Receives the tapped word, its grammar and the explanation when a word matches a grammar
     * entry of the content.
     */
    private GrammarCallback grammarCallback;
    /**
     * When set, setupUI calls it instead of laying out words without a tagger.
     */
    private VoidCallback kuromojiCallback;

    //Variable
    private QuestionsActivity activity;
    /**
     * -1 means no audio is playing and the wave shows its idle frame. From 1 upward it counts
     * animation frames, and replaceImageSpeaker uses it modulo 9 to pick the next image.
     */
    private int countPlayAudio = -1;
    /**
     * Lets processResult handle only the first result after each recording; onRecord clears it and
     * processResult sets it.
     */
    private boolean isProcessing = false;
    /**
     * True from onRecord until finishRecognize. While true, action ignores every click.
     */
    private boolean isRecornize = false;
    /**
     * Outcome of the last recognition (more than half the words matched). btn_check passes it to
     * checkListener.
     */
    private boolean isCorrect = false;
    /**
     * Becomes true when setupUI autoplays audio or the first playback finishes. Until then
     * btn_micro does nothing.
     */
    private boolean isTap = false;
    /**
     * Selects playAudioSlow at rate 0.7 instead of normal playback for the speaker button and
     * setSpeed.
     */
    private boolean isSpeedSlow = false;
    /**
     * Set after the tagger layout runs, so later calls with a tagger leave the existing views
     * alone.
     */
    private boolean isKuromoji = false;
    /**
     * Word views in the order they were added to fl_question. processResult scores them in this
     * order, and the ー handling reads the last one's romaji.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * After setupUI these hold the question strings with `<p>` markers removed and segments
     * joined. audio_url is never null afterwards.
     */
    private String text_ques, kana_ques, romaji_ques, mean_ques, audio_url, id;
    private WanaKanaJava wanaKanaJava;
    /**
     * Parallel segment lists: index b of each list holds the same segment's text, kana and romaji,
     * with `<p>...</p>` kept on paragraph segments.
     */
    private List<String> quesList, kanaList, roList;
    /**
     * Theme value captured in setupUI; 0 selects the light backgrounds for the card.
     */
    private int themeID;

    /**
     * Content JSON and lesson id travel in the arguments Bundle, while the callbacks are only
     * stored in fields. Each use of a callback checks it for null.
     */
    public static SentenceSpeakFragment newInstance(String content, CheckCallback checkListener, BooleanCallback recognizeListener
            , GrammarCallback grammarCallback, String id, VoidCallback kuromojiCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", content);
        bundle.putString("ID", id);
        SentenceSpeakFragment fragment = new SentenceSpeakFragment();
        fragment.setArguments(bundle);
        fragment.setListener(checkListener, recognizeListener, grammarCallback, kuromojiCallback);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity stays null when the host is not a QuestionsActivity, and several methods return
        // early on that.
        if (context instanceof QuestionsActivity) activity = (QuestionsActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sentence_speak, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so clicks and callbacks arriving after detach see null and skip the work that
        // needs the activity.
        activity = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments setupUI never runs, so flowTextList and the segment lists stay null.
        if (args != null) {
            String content_str = args.getString("CONTENT", "");
            content = new Gson().fromJson(content_str, Content.class);
            id = args.getString("ID", "");
            setupUI(content);
        }
    }

    @Override
    public void onLessonEvent(EventLessonHelper eventLessonHelper) {
        super.onLessonEvent(eventLessonHelper);
        // On a SCRIPT_SHOW event, every word view re-reads whether to show Japanese, hiragana and
        // romaji. Before setup the list is null and nothing happens.
        if (eventLessonHelper.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null)
                for (ItemFlowTextView_4 itemFlowTextView : flowTextList) {
                    itemFlowTextView.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
        }
    }

    private void setListener(CheckCallback checkListener, BooleanCallback recognizeListener, GrammarCallback grammarCallback, VoidCallback kuromojiCallback) {
        this.checkListener = checkListener;
        this.recognizeListener = recognizeListener;
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
    }

    private void setupUI(Content content) {
        themeID = preferenceHelper.getThemeValue();
        // The card uses the light background only when the theme value is 0; any other value
        // selects the night one.
        card_queston.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_green_4);

        // The audio location is derived by GlobalHelper from the lesson id and the content's audio
        // field. A null result becomes an empty string below, which disables playback.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
        wanaKanaJava = new WanaKanaJava(false);

        if (audio_url == null) audio_url = "";
        text_ques = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        kana_ques = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        romaji_ques = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        mean_ques = content.getMeanQuestion() != null ? content.getMeanQuestion().trim() : "";
        // When any of the three scripts contains the Japanese full stop, it is appended to those
        // lacking one, so each script yields a matching 。 word. For example, text "私は学生。" with
        // kana "わたしはがくせい" makes the kana "わたしはがくせい。".
        if (text_ques.contains("。") || kana_ques.contains("。") || romaji_ques.contains("。")) {
            if (!text_ques.contains("。")) text_ques += "。";
            if (!kana_ques.contains("。")) kana_ques += "。";
            if (!romaji_ques.contains("。")) romaji_ques += "。";
        }

        // When only kana is given, it is used as the text and the kana is cleared, so words are
        // laid out from the kana alone without furigana.
        if (text_ques.isEmpty() && !kana_ques.isEmpty()) {
            text_ques = kana_ques;
            kana_ques = "";
        }

        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();
        flowTextList = new ArrayList<>();

        // Splits the text into plain and `<p>...</p>` segments in order, trimming between them.
        // Example: "A<p>B</p>C" gives "A", then "<p>B</p>" (the remainder is now "C"), and after
        // the loop "C". A loop iteration needs both markers present.
        while (text_ques.contains("<p>") && text_ques.contains("</p>")) {
            if (text_ques.indexOf("<p>") != 0)
                quesList.add(text_ques.substring(0, text_ques.indexOf("<p>")));
            text_ques = text_ques.substring(text_ques.indexOf("<p>")).trim();
            quesList.add(text_ques.substring(0, text_ques.indexOf("</p>") + "</p>".length()));
            text_ques = text_ques.substring(text_ques.indexOf("</p>") + "</p>".length()).trim();
        }
        if (!text_ques.isEmpty()) quesList.add(text_ques);

        // Rebuilds text_ques as the segments joined with markers removed, so "A<p>B</p>C" becomes
        // "ABC". The trims in the split have already removed whitespace at segment boundaries.
        text_ques = "";
        for (String item : quesList) {
            if (item.contains("<p>") || item.contains("</p>"))
                item = item.replace("<p>", "").replace("</p>", "");
            text_ques += item;
        }

        // Same split for the kana, producing kanaList aligned by index with quesList when both
        // scripts have the same segment structure.
        while (kana_ques.contains("<p>") && kana_ques.contains("</p>")) {
            if (kana_ques.indexOf("<p>") != 0)
                kanaList.add(kana_ques.substring(0, kana_ques.indexOf("<p>")));
            kana_ques = kana_ques.substring(kana_ques.indexOf("<p>")).trim();
            kanaList.add(kana_ques.substring(0, kana_ques.indexOf("</p>") + "</p>".length()));
            kana_ques = kana_ques.substring(kana_ques.indexOf("</p>") + "</p>".length()).trim();
        }
        if (!kana_ques.isEmpty()) kanaList.add(kana_ques);

        // Joined kana without markers, as passed later to checkListener.
        kana_ques = "";
        for (String item : kanaList) {
            if (item.contains("<p>") || item.contains("</p>"))
                item = item.replace("<p>", "").replace("</p>", "");
            kana_ques += item;
        }

        // Same split for the romaji into roList. The tagger path indexes roList with each text
        // segment's index.
        while (romaji_ques.contains("<p>") && romaji_ques.contains("</p>")) {
            if (romaji_ques.indexOf("<p>") != 0) {
                roList.add(romaji_ques.substring(0, romaji_ques.indexOf("<p>")));
            }
            romaji_ques = romaji_ques.substring(romaji_ques.indexOf("<p>")).trim();
            roList.add(romaji_ques.substring(0, romaji_ques.indexOf("</p>") + "</p>".length()));
            romaji_ques = romaji_ques.substring(romaji_ques.indexOf("</p>") + "</p>".length()).trim();
        }
        if (!romaji_ques.isEmpty()) roList.add(romaji_ques);

        // Joined romaji without markers, as passed later to checkListener.
        romaji_ques = "";
        for (String item : roList) {
            if (item.contains("<p>") || item.contains("</p>"))
                item = item.replace("<p>", "").replace("</p>", "");
            romaji_ques += item;
        }

        // With kuromojiCallback set, the words are not laid out here. Otherwise the tagger-less
        // layout runs immediately.
        if (kuromojiCallback != null) {
            kuromojiCallback.execute();
        } else {
            initKuromojiText(null);
        }

        // With no meaning text, the meaning line is hidden and the word flow is centred in its
        // parent with 24dp margins on all sides except the bottom.
        if (!mean_ques.isEmpty()) {
            txt_mean_question.setVisibility(View.VISIBLE);
            txt_mean_question.setText(mean_ques);
        } else {
            txt_mean_question.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            int size = (int) GlobalHelper.convertDpToPixel(24, activity);
            params.setMargins(size, size, size, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            fl_question.setLayoutParams(params);
        }

        // When there is audio, the record controls are unlocked at once and the audio starts
        // automatically. Without audio, isTap stays false here and btn_micro stays inert until
        // onFinishAudio runs.
        if (!audio_url.isEmpty()) {
            if (!isTap) {
                isTap = true;
                btn_tap.setVisibility(View.GONE);
                btn_speed.setVisibility(View.VISIBLE);
                btn_ignore.setVisibility(View.VISIBLE);
                btn_micro.setBackground(bg_button_green_2);
            }
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }
        // Type 0 only applies the size difference already stored in preferences.
        initSizeText(0);
    }

    /**
     * A null tagger builds the views from furigana markup. A non-null tagger only selects the
     * tokenising path, whose tokens come from SenFactory.getStringTagger(null). Each call first
     * clears the views it previously added.
     */
    public void initKuromojiText(StringTagger tagger) {
        // Called before setupUI has created the lists, it does nothing.
        if (flowTextList == null) return;
        flowTextList.clear();
        fl_question.removeAllViews();
        int size_q = quesList.size();
        int size_k = kanaList.size();
        int size_r = roList.size();
        if (tagger == null) {
            for (int b = 0; b < size_q; b++) {
                String ques = quesList.get(b);
                boolean isParagraph = false;
                if (ques.contains("<p>") && ques.contains("</p>")) {
                    ques = ques.replace("<p>", "").replace("</p>", "");
                    isParagraph = true;
                }
                String kana = "";
                if (size_k > b)
                    kana = kanaList.get(b).replace("<p>", "").replace("</p>", "");
                String textRo = "";
                if (size_r > b)
                    textRo = roList.get(b).replace("<p>", "").replace("</p>", "");

                // A paragraph segment becomes one view carrying its whole text, kana and romaji,
                // flagged true.
                if (isParagraph) {
                    ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(), ques,
                            kana, textRo, true, wordClickCallback, preferenceHelper.isShowJapanese(),
                            preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                    flowTextList.add(itemFlowTextView);
                    fl_question.addView(itemFlowTextView);
                } else {
                    // A plain segment without kana is used as its own reading. Otherwise
                    // StringHelper.stringToFurigana builds ruby markup from text and kana, and
                    // empty `<rt></rt>` pairs are stripped.
                    if (kana.isEmpty()) {
                        kana = ques.trim();
                    } else {
                        kana = StringHelper.stringToFurigana(ques.trim(), kana.trim()).replace("<rt></rt>", "");
                    }
                    // Wrapping ensures the matcher below finds at least one group even when no
                    // ruby markup was produced.
                    if (!kana.contains("<ruby>")) {
                        kana = "<ruby>" + kana + "</ruby>";
                    }
                    // Non-greedy, so each `<ruby>...</ruby>` group is handled separately in order.
                    Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(kana);
                    String kanaItem = "";
                    while (matcher.find()) {
                        String k = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                        // A group with a reading becomes one view: the base text before `<rt>`,
                        // the reading, and its romaji. Example: with textRo "watashi wa" and
                        // reading わたし, "watashi" is found and textRo becomes "wa".
                        if (k.contains("<rt>") && k.contains("</rt>")) {
                            String item = k.substring(0, k.indexOf("<rt>"));
                            k = k.substring(k.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            // Romaji comes from the reading, or from the base text when the
                            // reading is empty, and is lower-cased to match the lower-cased search
                            // in textRo.
                            String textToRomaji = wanaKanaJava.toRomaji(k.isEmpty() ? item : k).toLowerCase();
                            // The match may lie anywhere in textRo, and everything up to its end
                            // is consumed, so later words match against the rest.
                            if (textRo.toLowerCase().contains(textToRomaji)) {
                                textRo = textRo.substring(textRo.toLowerCase().indexOf(textToRomaji) + textToRomaji.length()).trim();
                            } else {
                                // When the computed romaji is not found, the first space-separated
                                // word of textRo is used and consumed instead. If textRo has no
                                // space, the computed romaji is kept and textRo is left as it is.
                                int space = textRo.trim().indexOf(" ");
                                if (space < textRo.trim().length() && space >= 0) {
                                    textToRomaji = textRo.trim().substring(0, space);
                                    textRo = textRo.substring(textRo.toLowerCase().indexOf(textToRomaji) + textToRomaji.length()).trim();
                                }
                            }
                            ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(), item,
                                    k, textToRomaji, false, wordClickCallback, preferenceHelper.isShowJapanese(),
                                    preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue()
                            );
                            flowTextList.add(itemFlowTextView);
                            fl_question.addView(itemFlowTextView);
                        } else {
                            // A group without a reading is split into one view per kana. A
                            // character followed by ゃ, ゅ or ょ is kept with it: "きょう" gives "きょ"
                            // and then "う".
                            int sizData = k.length();
                            for (int a = 0; a < sizData; a++) {
                                kanaItem += k.charAt(a);
                                if (a < sizData - 1 && (String.valueOf(k.charAt(a + 1)).equals("ゃ")
                                        || String.valueOf(k.charAt(a + 1)).equals("ゅ")
                                        || String.valueOf(k.charAt(a + 1)).equals("ょ"))) continue;
                                Log.d("textRo_test", kanaItem + " - " + textRo);
                                String textToRomaji = "";
                                switch (kanaItem) {
                                    // は and へ are given "wa" or "e" only when the remaining romaji
                                    // starts with that reading, and "ha" or "he" otherwise.
                                    case "は":
                                        textToRomaji = textRo.indexOf("wa") == 0 ? "wa" : "ha";
                                        break;
                                    case "へ":
                                        textToRomaji = textRo.indexOf("e") == 0 ? "e" : "he";
                                        break;
                                    // Example: "きって" gives "き", then っ is held back and joins て to
                                    // form "って". A trailing っ becomes its own view.
                                    case "っ":
                                        // small tsu is merged with the next character, unless it ends the group
                                        if (a < sizData - 1) continue;
                                        textToRomaji = wanaKanaJava.toRomaji(kanaItem);
                                        break;
                                    // ー repeats the last letter of the previous view's romaji, so
                                    // after "ko" it gets "o". With no previous view or an empty
                                    // romaji, continue keeps ー in kanaItem, and it joins the next
                                    // character.
                                    case "ー":
                                        if (flowTextList.size() > 0) {
                                            String romaji = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                            if (!romaji.isEmpty()) {
                                                textToRomaji = String.valueOf(romaji.charAt(romaji.length() - 1));
                                                break;
                                            }
                                        }
                                        continue;
                                    // This character gets "ya" when the remaining romaji starts
                                    // with it, and "sha" otherwise.
                                    case "ャ":
                                        textToRomaji = textRo.indexOf("ya") == 0 ? "ya" : "sha";
                                        break;
                                    default:
                                        textToRomaji = wanaKanaJava.toRomaji(kanaItem);
                                        break;
                                }
                                // Consumes the romaji the same way as for ruby groups; when it is
                                // missing, the next space-separated romaji word is taken instead.
                                if (textRo.toLowerCase().contains(textToRomaji)) {
                                    textRo = textRo.substring(textRo.toLowerCase().indexOf(textToRomaji) + textToRomaji.length()).trim();
                                } else {
                                    int space = textRo.trim().indexOf(" ");
                                    if (space < textRo.trim().length() && space >= 0) {
                                        textToRomaji = textRo.trim().substring(0, space);
                                        textRo = textRo.substring(textRo.toLowerCase().indexOf(textToRomaji) + textToRomaji.length()).trim();
                                    }
                                }
                                ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(), kanaItem,
                                        "", textToRomaji, false, wordClickCallback, preferenceHelper.isShowJapanese(),
                                        preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue()
                                );
                                flowTextList.add(itemFlowTextView);
                                fl_question.addView(itemFlowTextView);
                                // Reset so the next view starts from the next character.
                                kanaItem = "";
                            }
                        }
                    }
                }
            }
        } else {
            // The tokenising layout runs at most once per fragment. The flag is set even when the
            // loop stops early through the fallback.
            if (!isKuromoji) {
                for (int b = 0; b < size_q; b++) {
                    String ques = quesList.get(b);
                    boolean isParagraph = false;
                    if (ques.contains("<p>") && ques.contains("</p>")) {
                        ques = ques.replace("<p>", "").replace("</p>", "");
                        isParagraph = true;
                    }
                    String kana = "";
                    if (size_k > b)
                        kana = kanaList.get(b).replace("<p>", "").replace("</p>", "");

                    // If analyze throws, the token list may stay empty; then initTextView gets no
                    // words and the segment produces no views.
                    List<Token> tokens = new ArrayList<>();
                    try {
                        SenFactory.getStringTagger(null).analyze(ques, tokens);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ArrayList<String> words = new ArrayList<>();
                    // A following 、 token is merged into the token before it and skipped. Example:
                    // tokens "はい", "、", "そう" give the words "はい、" and "そう".
                    for (int a = 0; a < tokens.size(); a++) {
                        String txt = tokens.get(a).getSurface();
                        if (a + 1 < tokens.size() && tokens.get(a + 1).getSurface().equals("、")) {
                            txt += "、";
                            a++;
                        }
                        words.add(txt);
                    }

                    try {
                        // Spaces are removed so the romaji of consecutive words can be matched as
                        // one continuous string.
                        String tRomaji = roList.get(b).replace(" ", "");
                        initTextView(ques, kana, words, tRomaji, isParagraph);
                    } catch (IndexOutOfBoundsException e) {
                        Log.d("CHECK_OUT_INDEX", "LOI");
                        reportCrash();
                        initKuromojiText(null);
                        break;
                    }
                }
                isKuromoji = true;
            }
        }
    }

    /**
     * type is the size step to add; 0 only re-applies the stored difference. Nothing happens
     * without an attached activity, or when both the step and the stored difference are 0. Every
     * child is cast to ItemFlowTextView_4, which holds because only those views are added to
     * fl_question.
     */
    public void initSizeText(int type) {
        if (activity != null && (preferenceHelper.getDifferenceSizeText() != 0 || type != 0)) {
            int difference = preferenceHelper.getDifferenceSizeText();
            for (int i = 0; i < fl_question.getChildCount(); i++) {
                ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(type, difference);
            }
            if (txt_mean_question != null && txt_mean_question.getVisibility() == View.VISIBLE) {
                float tf = txt_mean_question.getTextSize();
                // With type 0 the current size is taken as the base. Otherwise the stored
                // difference is subtracted first to recover the base. Example: stored difference
                // 2, size 18sp, type +1 gives base 16 and new size 19. A non-positive result falls
                // back to the base.
                float initSize = type == 0 ? GlobalHelper.convertPxToSp(tf, activity) : GlobalHelper.convertPxToSp(tf, getContext()) - difference;
                float newSize = initSize + type + difference;
                txt_mean_question.setTextSize(newSize > 0 ? newSize : initSize);
            }

            float tf = tv_result.getTextSize();
            float initSize = type == 0 ? GlobalHelper.convertPxToSp(tf, activity) : GlobalHelper.convertPxToSp(tf, getContext()) - difference;
            float newSize = initSize + type + difference;
            tv_result.setTextSize(newSize > 0 ? newSize : initSize);

            // A non-zero step is accumulated, so the example above stores a difference of 3.
            if (type != 0)
                preferenceHelper.setDifferenceSizeText(difference + type);
        }
    }

    /**
     * Aligns the segment's kana with the tagger's words, producing one reading per word in the
     * local quesList and kanaList, which shadow the fields. Example: words 私, は, 学生 with kana
     * "わたしはがくせい" give readings "わたし", "は" and "がくせい", as traced below. Words can be shortened, or
     * moved into the next word, while aligning.
     */
    public void initTextView(String ques, String kana, ArrayList<String> words, String tRomaji, boolean isParagraph) {
        ArrayList<String> quesList = new ArrayList<>();
        ArrayList<String> kanaList = new ArrayList<>();

        String question = ques;
        String ka = kana;

        String kQuestion = null, kKana = null, kTRomaji = null;
        // Paragraph views also receive the whole segment text, kana and romaji (markers removed),
        // kept here before the loop consumes them.
        if (isParagraph) {
            tRomaji = tRomaji.replace("<p>", "").replace("</p>", "");
            kQuestion = ques;
            kKana = kana;
            kTRomaji = tRomaji;
        }

        int size = words.size();
        for (int i = 0; i < size; i++) {
            String item = words.get(i);
            // The last word takes whatever kana remains.
            if (i == size - 1) {
                kanaList.add(ka);
                ka = "";
            } else {
                // A word that the remaining kana starts with (already kana) takes exactly its own
                // length, so は takes "は".
                if (ka.contains(item) && ka.indexOf(item) == 0) {
                    kanaList.add(ka.substring(0, item.length()));
                    ka = ka.substring(item.length());
                } else {
                    if (i + 1 < size) {
                        // When the next word appears in the kana, the current word's reading ends
                        // where the next word begins. For 私 the next word は is found at kana index
                        // 3, giving "わたし".
                        if (ka.contains(words.get(i + 1))) {
                            String word = words.get(i + 1);
                            int idx = question.indexOf(word);
                            StringBuilder newWord = new StringBuilder(word);
                            // The next word is extended with the following question characters
                            // while the result still occurs in the kana, which narrows where it
                            // can match.
                            while (++idx < question.length() && ka.contains(newWord.toString() + question.charAt(idx))) {
                                newWord.append(question.charAt(idx));
                            }
                            idx = ka.indexOf(newWord.toString());
                            // Skips to later occurrences while the reading would be shorter than
                            // the word itself, so a word is not given a reading shorter than its
                            // text.
                            while (ka.indexOf(newWord.toString(), idx + 1) != -1 && ka.substring(0, idx).length() < item.length()) {
                                idx = ka.indexOf(newWord.toString(), idx + 1);
                            }
                            String kStr = ka.substring(0, idx);
                            ka = ka.substring(kStr.length());
                            kanaList.add(kStr);
                        } else {
                            // Otherwise the word is scanned from its end for a character that is
                            // in the kana but not at its start, treating it as the start of
                            // trailing kana. Example: 食べ before 物 with kana "たべもの" finds べ at
                            // index 1, gives 食 the reading "た" and turns the next word into "べ物".
                            boolean checkC = false;
                            int idx = -1;
                            String character = null;
                            for (int j = item.length() - 1; j >= 0; j--) {
                                character = String.valueOf(item.charAt(j));
                                if (ka.contains(character) && ka.indexOf(character) != 0) {
                                    int idxC = question.indexOf(character);
                                    StringBuilder newWord = new StringBuilder(character);
                                    while (++idxC < question.length() && ka.contains(newWord.toString() + question.charAt(idxC))) {
                                        newWord.append(question.charAt(idxC));
                                    }
                                    idx = ka.indexOf(newWord.toString());
                                    // Moves forward to an occurrence not shorter than the word's
                                    // text before that character; it ends at -1 when none exists.
                                    while (idx != -1 && ka.substring(0, idx).length() < item.substring(0, item.indexOf(character)).length()) {
                                        idx = ka.indexOf(newWord.toString(), ++idx);
                                    }
                                    checkC = true;
                                    break;
                                }
                            }
                            if (checkC && idx != -1) {
                                String kStr = ka.substring(0, idx);
                                kanaList.add(kStr);
                                ka = ka.substring(kStr.length());

                                words.set(i + 1, item.substring(item.indexOf(character)) + words.get(i + 1));
                                item = item.substring(0, item.indexOf(character));
                            } else {
                                // With no split point, the whole word is merged into the next word
                                // and nothing is added, so its kana stays for the merged word.
                                words.set(i + 1, item + words.get(i + 1));
                                continue;
                            }
                        }
                    } else {
                        kanaList.add(ka.substring(0, item.length()));
                        ka = ka.substring(item.length());
                    }
                }
            }
            quesList.add(item);
            // The question is advanced past the word so later indexOf searches look at the
            // remaining text.
            question = question.substring(item.length());
        }
        // Views are only built when there are at least as many words as readings, and one view is
        // made for each reading.
        if (quesList.size() >= kanaList.size()) {
            boolean haveDouble = false;
            for (int i = 0; i < kanaList.size(); i++) {
                String word = quesList.get(i);
                String kana_str = kanaList.get(i);
                // An empty reading means the word is kana itself.
                if (kana_str.isEmpty()) kana_str = word;
                // A leading double quote in the romaji is dropped before matching は.
                if (kana_str.equals("は") && tRomaji.indexOf("\"") == 0) {
                    tRomaji = tRomaji.substring(1).trim();
                }
                String textRo;
                // As in the tagger-less path, は and へ become "wa" or "e" only when the romaji
                // continues with that reading.
                switch (kana_str) {
                    case "は":
                        textRo = tRomaji.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    case "へ":
                        textRo = tRomaji.indexOf("e") == 0 ? "e" : "he";
                        break;
                    default:
                        textRo = wanaKanaJava.toRomaji(kana_str);
                        break;
                }
                // The previous reading ended in っ, so this romaji's first letter is doubled: after
                // "いっ", "te" becomes "tte".
                if (haveDouble) {
                    textRo = textRo.charAt(0) + textRo;
                    haveDouble = false;
                }
                // For the listed characters, the wanaKanaJava romaji of that single character is
                // replaced by a fixed string in the remaining romaji, and for some characters also
                // in this word's romaji. A っ at the end of the reading sets haveDouble for the
                // next word.
                for (int z = 0; z < kana_str.length(); z++) {
                    char ter = kana_str.charAt(z);
                    switch (String.valueOf(ter)) {
                        case "き":
                            tRomaji = tRomaji.replace(wanaKanaJava.toRomaji(String.valueOf(ter)), "ki");
                            break;
                        case "人":
                            tRomaji = tRomaji.replace(wanaKanaJava.toRomaji(String.valueOf(ter)), "hito");
                            textRo = textRo.replace(wanaKanaJava.toRomaji(String.valueOf(ter)), "hito");
                            break;
                        case "昨":
                            tRomaji = tRomaji.replace(wanaKanaJava.toRomaji(String.valueOf(ter)), "kin");
                            textRo = textRo.replace(wanaKanaJava.toRomaji(String.valueOf(ter)), "kin");
                            break;
                        case "日":
                            tRomaji = tRomaji.replace(wanaKanaJava.toRomaji(String.valueOf(ter)), "ou");
                            textRo = textRo.replace(wanaKanaJava.toRomaji(String.valueOf(ter)), "ou");
                            break;
                        case "働":
                            tRomaji = tRomaji.replace(wanaKanaJava.toRomaji(String.valueOf(ter)), "hatara");
                            textRo = textRo.replace(wanaKanaJava.toRomaji(String.valueOf(ter)), "hatara");
                            break;
                        case "私":
                            tRomaji = tRomaji.replace(wanaKanaJava.toRomaji(String.valueOf(ter)), "watashi");
                            break;
                        case "っ":
                            if (z == kana_str.length() - 1) {
                                haveDouble = true;
                            }
                            break;
                    }
                }
                // A match anywhere in the remaining romaji consumes it up to the match's end.
                if (tRomaji.toLowerCase().contains(textRo)) {
                    tRomaji = tRomaji.substring(tRomaji.toLowerCase().indexOf(textRo) + textRo.length()).trim().trim();
                } else {
                    // For readings with は, the ha/wa form that does occur in the romaji is used
                    // and consumed.
                    if (kanaList.get(i).contains("は")) {
                        if (tRomaji.toLowerCase().contains(textRo.replace("ha", "wa"))) {
                            textRo = textRo.replace("ha", "wa");
                            tRomaji = tRomaji.substring(tRomaji.toLowerCase().indexOf(textRo) + textRo.length()).trim().trim();
                        } else if (tRomaji.toLowerCase().contains(textRo.replace("wa", "ha"))) {
                            textRo = textRo.replace("wa", "ha");
                            tRomaji = tRomaji.substring(tRomaji.toLowerCase().indexOf(textRo) + textRo.length()).trim().trim();
                        }
                    } else if (kanaList.get(i).contains("ー")) {
                        StringBuilder textToRomaji = new StringBuilder();
                        for (String s : kanaList.get(i).split("ー")) {
                            textToRomaji.append(wanaKanaJava.toRomaji(s));
                            // The mark's position comes from the first occurrence of the part in
                            // the reading.
                            int idx = kanaList.get(i).indexOf(s) + s.length();
                            if (idx < kanaList.get(i).length() && kanaList.get(i).charAt(idx) == 'ー' && idx > 0) {
                                switch (textToRomaji.charAt(textToRomaji.length() - 1)) {
                                    case 'a':
                                        textToRomaji.append('a');
                                        break;
                                    case 'i':
                                        textToRomaji.append('i');
                                        break;
                                    default:
                                        textToRomaji.append(wanaKanaJava.toRomaji(String.valueOf(textToRomaji.charAt(textToRomaji.length() - 1))));
                                        break;
                                    case 'e':
                                        textToRomaji.append('e');
                                        break;
                                    case 'o':
                                        textToRomaji.append('o');
                                        break;
                                }
                            }
                        }
                        textRo = textToRomaji.toString();
                        if (tRomaji.toLowerCase().contains(textToRomaji.toString())) {
                            tRomaji = tRomaji.substring(tRomaji.toLowerCase().indexOf(textToRomaji.toString()) + textToRomaji.length()).trim().trim();
                        }
                    }
                }

                // Stops adding views if the fragment lost its context during layout.
                if (getContext() == null) return;
                ItemFlowTextView_4 itemFlowTextView;
                if (isParagraph) {
                    itemFlowTextView = new ItemFlowTextView_4(getContext(), word,
                            kanaList.get(i), textRo, true, wordClickCallback, preferenceHelper.isShowJapanese(),
                            preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue(),
                            kQuestion, kKana, kTRomaji);
                } else {
                    itemFlowTextView = new ItemFlowTextView_4(getContext(), word,
                            kanaList.get(i), textRo, false, wordClickCallback, preferenceHelper.isShowJapanese(),
                            preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                }

                flowTextList.add(itemFlowTextView);
                fl_question.addView(itemFlowTextView);
            }
        }
    }

    @OnClick({R.id.layout_speaker, R.id.btn_ignore, R.id.btn_check, R.id.btn_micro, R.id.btn_tap, R.id.btn_speed})
    void action(View view) {

        // While recognition runs, all these buttons are ignored, including check and ignore.
        if (isRecornize) return;

        switch (view.getId()) {
            case R.id.layout_speaker:
                // The speaker replays the question at the currently selected speed.
                if (audio_url != null && !audio_url.isEmpty())
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, audio_url, .7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                break;
            case R.id.btn_micro:
                // Recording needs storage permission, the controls unlocked by isTap, a context
                // and a network. Only the missing network is reported to the user.
                if (GlobalHelper.isStoragePermissionGranted(activity)) {
                    if (isTap) {
                        if (getContext() != null) {
                            if (NetworkHelper.isNetWork(getContext())) {
                                onRecord();
                            } else {
                                StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
                            }
                        }
                    }
                }
                break;
            case R.id.btn_tap:
                if (!audio_url.isEmpty())
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;
            case R.id.btn_speed:
                setSpeed(!isSpeedSlow);
                break;
            case R.id.btn_check:
                // A local copy of the activity is used, and the method returns if the fragment has
                // already been detached.
                QuestionsActivity activity = this.activity;
                if (activity == null) return;
                Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                // When the fade finishes, the check button is hidden and the ignore button shown.
                operatingAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation anim) {
                        btn_check.setVisibility(View.INVISIBLE);
                        if (btn_check.getVisibility() == View.INVISIBLE) {
                            btn_ignore.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animation anim) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {
                    }
                });
                btn_check.setAnimation(operatingAnim);
                // The result is reported immediately, not after the animation, with the joined
                // question strings and the content's question count.
                if (checkListener != null)
                    checkListener.execute(isCorrect, text_ques, kana_ques, romaji_ques, mean_ques, audio_url, false, content.getCountQuestion());
                break;
            case R.id.btn_ignore:
                if (checkListener != null)
                    checkListener.execute(false, "", "", "", "", "", false, content.getCountQuestion());
                break;
        }
    }

    /**
     * Clears isProcessing so the next processResult is accepted, and sets isRecornize to lock the
     * buttons until finishRecognize runs.
     */
    private void onRecord() {
        if (recognizeListener == null) return;
        isProcessing = false;
        isRecornize = true;
        recognizeListener.execute(false);
    }

    /**
     * Matches the recognised text against each word view in order. A word's text, or else its
     * kana, found anywhere in the remaining input turns the view green, and its first occurrence
     * is removed so repeated words need repeated matches. Any other view turns red. A second call
     * before the next onRecord is ignored.
     */
    public void processResult(String results) {
        if (isProcessing) return;
        isProcessing = true;
        finishRecognize();

        if (flowTextList != null) {

            // Only the first たち is rewritten to 達, so a recognised たち can match a word written
            // that way.
            if (results.contains("たち")) results = results.replaceFirst("たち", "達");

            String textInput = GlobalHelper.convertNumberToText(results);
            int countCorrect = 0;
            for (ItemFlowTextView_4 itemFlowTextView: flowTextList) {
                if (textInput.contains(itemFlowTextView.getWord())) {
                    itemFlowTextView.setTextColor(colorGreen);
                    textInput = textInput.replaceFirst(Pattern.quote(itemFlowTextView.getWord()), "");
                    countCorrect++;
                } else if (!itemFlowTextView.getKana().isEmpty() && textInput.contains(itemFlowTextView.getKana())) {
                    itemFlowTextView.setTextColor(colorGreen);
                    textInput = textInput.replaceFirst(Pattern.quote(itemFlowTextView.getKana()), "");
                    countCorrect++;
                } else {
                    itemFlowTextView.setTextColor(colorRed);
                }
            }
            card_queston.setVisibility(View.VISIBLE);
            // Integer percentage of matched views. Example: 4 of 7 gives 57 and passes, while 3 of
            // 6 gives exactly 50 and fails, since more than 50 is required.
            int percent = flowTextList.isEmpty() ? 0 : (countCorrect * 100) / flowTextList.size();
            isCorrect = percent > 50;
            if (isCorrect) {
                // On a pass, 。 and 、 views are shown green whatever they matched.
                for (ItemFlowTextView_4 itemFlowTextView: flowTextList) {
                    if (itemFlowTextView.getWord().equals("。") || itemFlowTextView.getWord().equals("、")) {
                        itemFlowTextView.setTextColor(colorGreen);
                    }
                }
            }
            txt_mean_question.setTextColor(isCorrect ? colorGreen : colorRed);
            card_queston.setBackground(isCorrect ? bg_button_green_13 : (themeID == 0 ? bg_button_red_6_light : bg_button_red_6_night));
            tv_result.setVisibility(View.VISIBLE);
            // The raw recognised text is shown, before the たち rewrite and number conversion.
            tv_result.setText(results);
        }
    }

    /**
     * Treats failed recognition as a wrong answer: every word red, the card red for the theme, and
     * isCorrect false. The no-network toast appears only when the device is offline.
     */
    public void recognizeError() {
        finishRecognize();
        for (ItemFlowTextView_4 itemFlowTextView: flowTextList) {
            itemFlowTextView.setTextColor(colorRed);
        }
        if (card_queston != null) {
            card_queston.setVisibility(View.VISIBLE);
            card_queston.setBackground(themeID == 0 ? bg_button_red_6_light : bg_button_red_6_night);
        }
        isCorrect = false;
        if (txt_mean_question != null)
            txt_mean_question.setTextColor(colorRed);
        if (!NetworkHelper.isNetWork(getContext())) {
            StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
        }
    }

    /**
     * Unlocks the buttons and shows the micro and check buttons again; views already unbound are
     * skipped.
     */
    private void finishRecognize() {
        isRecornize = false;
        if (btn_micro != null) btn_micro.setVisibility(View.VISIBLE);
        if (btn_check != null) btn_check.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the label matching the new speed and replays the audio at it. Resetting countPlayAudio
     * lets onStartAudio restart the wave animation for the new playback.
     */
    private void setSpeed(boolean isSlow) {
        isSpeedSlow = isSlow;
        btn_slow.setVisibility(isSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSlow ? View.GONE : View.VISIBLE);
        if (audio_url == null || audio_url.isEmpty()) return;
        countPlayAudio = -1;
        if (isSlow)
            GlobalHelper.playAudioSlow(activity, audio_url, .7f, onStartAudio, onFinishAudio);
        else
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
    }

    /**
     * Posts a plain-text report with the lesson id, question count and content kind, the device
     * language and, when signed in, the user id. It runs on the AsyncTask thread pool, and the
     * result is ignored.
     */
    private void reportCrash() {
        if (activity == null) return;
        String reportContent = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ_count_question = "
                + content.getCountQuestion() + "_(" + content.getKind() + "): _LOI CRASH Kuromoji";
        String urlParams = "content=" + reportContent + "&id_lesson=" + id + "&language=" + preferenceHelper.getLanguageDevice() + "&version=56";
        if (getIdUser() != -1) {
            urlParams += "&id_user=" + getIdUser();
        }
        PostDataHelper postDataHelper = new PostDataHelper("https://api.example/resapi/reports/report", null, result -> {});
        postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlParams);
    }

    /**
     * Starts the wave animation only when it is idle, so repeated start events do not run two
     * animation loops.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Returns the wave to idle, and on the first finish unlocks the record controls. The scroll is
     * posted so it runs after pending layout and reaches the bottom of the content.
     */
    private final VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            countPlayAudio = -1;
            if (!isTap) {
                isTap = true;
                btn_tap.setVisibility(View.GONE);
                btn_speed.setVisibility(View.VISIBLE);
                btn_ignore.setVisibility(View.VISIBLE);
                btn_micro.setBackground(bg_button_green_2);
            }
            scroll_view.post(() -> {
                scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);
            });
        }
    };

    /**
     * Sends the first grammar entry whose trimmed value equals the tapped word, its kana or its
     * romaji, checked in that order for each entry. A word match passes the word with furigana
     * markup when kana exists; the other matches pass the entry's value.
     */
    private final GrammarCallback wordClickCallback = (word, kana, romaji) -> {
        if (grammarCallback == null) return;
        List<LessonJSONObject.Grammar> grammarList = content.getGrammar();
        if (grammarList != null && !grammarList.isEmpty()) {
            for (LessonJSONObject.Grammar grammar : grammarList) {
                if (grammar.getValue().trim().equals(word)) {
                    if (!kana.isEmpty()) {
                        word = StringHelper.stringToFurigana(word.trim(), kana.trim());
                    }
                    grammarCallback.execute(word, grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                } else if (grammar.getValue().trim().equals(kana)) {
                    grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                } else if (grammar.getValue().trim().equals(romaji)) {
                    grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                }
            }
        }
    };

    /**
     * Created with the looper of the thread that constructs the fragment, so frame updates run on
     * that thread.
     */
    private final Handler waveHandler = new Handler();
    private final Runnable waveRunnable = this::replaceImageSpeaker;

    /**
     * Starting at 1, the frames cycle 2, 3, ... 9, then frame 1 at count 9, switching every 100
     * ms. Once countPlayAudio returns to -1, the idle frame is shown and nothing is rescheduled.
     * Removing pending callbacks first keeps at most one frame update queued.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
            return;
        }
        switch (countPlayAudio % 9) {
            case 0:
                iv_wave_left.setImageDrawable(ic_wave_left_1);
                iv_wave_right.setImageDrawable(ic_wave_right_1);
                break;
            case 1:
                iv_wave_left.setImageDrawable(ic_wave_left_2);
                iv_wave_right.setImageDrawable(ic_wave_right_2);
                break;
            case 2:
                iv_wave_left.setImageDrawable(ic_wave_left_3);
                iv_wave_right.setImageDrawable(ic_wave_right_3);
                break;
            case 3:
                iv_wave_left.setImageDrawable(ic_wave_left_4);
                iv_wave_right.setImageDrawable(ic_wave_right_4);
                break;
            case 4:
                iv_wave_left.setImageDrawable(ic_wave_left_5);
                iv_wave_right.setImageDrawable(ic_wave_right_5);
                break;
            case 5:
                iv_wave_left.setImageDrawable(ic_wave_left_6);
                iv_wave_right.setImageDrawable(ic_wave_right_6);
                break;
            case 6:
                iv_wave_left.setImageDrawable(ic_wave_left_7);
                iv_wave_right.setImageDrawable(ic_wave_right_7);
                break;
            case 7:
                iv_wave_left.setImageDrawable(ic_wave_left_8);
                iv_wave_right.setImageDrawable(ic_wave_right_8);
                break;
            case 8:
                iv_wave_left.setImageDrawable(ic_wave_left_9);
                iv_wave_right.setImageDrawable(ic_wave_right_9);
                break;
        }
        countPlayAudio += 1;
        waveHandler.removeCallbacks(waveRunnable);
        waveHandler.postDelayed(waveRunnable, 100);
    }

    /**
     * Returns the id from the stored profile JSON when signed in, and -1 when not signed in, when
     * the profile or its user is missing, or when the JSON is malformed.
     */
    private int getIdUser() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                Gson gson = new Gson();
                UserProfile userProfile = gson.fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile == null || userProfile.getUser() == null) return -1;
                return userProfile.getUser().getId();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
}
