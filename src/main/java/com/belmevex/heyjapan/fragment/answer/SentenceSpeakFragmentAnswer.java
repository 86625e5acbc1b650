/*
 * Shows the graded answer to a sentence-speaking question: it rebuilds the question sentence as
 * tappable word views, compares them with the learner's spoken answer and colours each one.
 * newInstance puts the JSON, id and position into the arguments and stores the callbacks; onCreate
 * parses the JSON into content, and onViewCreated binds views before setupUI. setupUI splits the
 * question text, kana and romaji into matching segments, then builds the word views through
 * initKuromojiText, either directly or after the host answers kuromojiCallback. initKuromojiText
 * always ends in processResult, which grades against content.getYourChoose(). Audio playback
 * callbacks drive a speaker wave animation and switch the tap button to a speed toggle.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_4;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

import org.greenrobot.eventbus.Subscribe;

public class SentenceSpeakFragmentAnswer extends BaseFragment {

    /**
     * Index handed back through kuromojiCallback so the host can tell which fragment is asking for
     * a tagger.
     */
    private int posFragment;
    private String id;
    /**
     * Null until initKuromojiText receives a non-null tagger; setupUI checks it to choose between
     * tokenising now, asking the host, or the ruby-markup fallback.
     */
    private StringTagger stringTagger;
    private ExplainCallback explainCallback;
    private IntegerCallback kuromojiCallback;
    private GrammarCallback grammarCallback;

    private Content content;
    /**
     * After setupUI the three question strings hold their segments joined with the <p> tags
     * removed; they are what the check button passes to explainCallback.
     */
    private String audio_url, text_ques, kana_ques, romaji_ques, mean_ques;
    /**
     * Parallel segment lists: tagged parts keep their <p>…</p> wrapping and untagged text between
     * them becomes its own entry. Index i is assumed to mean the same segment in all three lists.
     */
    private List<String> quesList, kanaList, roList;
    /**
     * Word views in display order, matching the children of fl_question; processResult grades and
     * colours exactly these.
     */
    private List<ItemFlowTextView_4> flowTextList;
    private WanaKanaJava wanaKanaJava;
    /**
     * countPlayAudio is -1 while idle and otherwise the wave animation frame counter.
     * valueTextColorGrammar counts consecutive grammar word views and drops back to 0 at each
     * ordinary word.
     */
    private int countPlayAudio = -1, valueTextColorGrammar = 0;
    /**
     * isTap turns true after the first finished playback; isSpeedSlow selects the slowed playback
     * in the speaker and speed handlers.
     */
    private boolean isTap = false, isSpeedSlow = false;
    /**
     * Starts the wave animation only when idle, so a second start event while already animating
     * does not launch a second self-rescheduling loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };
    /**
     * Setting the counter to -1 makes the next animation tick show the idle frame and stop
     * rescheduling. The first finished playback swaps the tap button for the speed toggle. The
     * scroll is posted so it runs after the layout change.
     */
    private final VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            countPlayAudio = -1;
            if (!isTap) {
                isTap = true;
                btn_tap.setVisibility(View.GONE);
                btn_speed.setVisibility(View.VISIBLE);
            }
            scroll_view.post(() -> scroll_view.fullScroll(View.FOCUS_DOWN));
        }
    };
    /**
     * Looks up the tapped word in content's grammar entries, trying each entry in list order
     * against the word value, then the second argument, then the third; the first hit is sent to
     * grammarCallback. Only a match on the value is converted with StringHelper.stringToFurigana,
     * and only when the second argument is non-empty. A null or empty grammar list ends the lookup
     * with no call.
     */
    private final GrammarCallback wordClickCallback = new GrammarCallback() {
        @Override
        public void execute(String value, String grammar, String explain) {
            List<LessonJSONObject.Grammar> grammars = content.getGrammar();

            if (grammars == null || grammars.isEmpty()) {
                return;
            }

            for (LessonJSONObject.Grammar g : grammars) {
                if (g.getValue().trim().equals(value)) {
                    String valueFurigana = value;

                    if (!grammar.isEmpty()) {
                        valueFurigana = StringHelper.stringToFurigana(value.trim(), grammar.trim());
                    }

                    grammarCallback.execute(valueFurigana, g.getGrammar(), g.getExplainGrammar());
                    return;
                }

                if (g.getValue().trim().equals(grammar)) {
                    grammarCallback.execute(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                    return;
                }

                if (g.getValue().trim().equals(explain)) {
                    grammarCallback.execute(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                    return;
                }
            }
        }
    };

    /**
     * Colours used by processResult to mark matched (green) and unmatched (red) words and the
     * meaning line.
     */
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed_3)
    int colorRed;

    /**
     * Light and night backgrounds are picked by theme value 0 versus any other value, both in
     * setupUI and in processResult.
     */
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;
    @BindDrawable(R.drawable.bg_button_green_13_light)
    Drawable bg_button_green_13_light;
    @BindDrawable(R.drawable.bg_button_green_13_night)
    Drawable bg_button_green_13_night;
    @BindDrawable(R.drawable.bg_button_red_6_light)
    Drawable bg_button_red_6_light;
    @BindDrawable(R.drawable.bg_button_red_6_night)
    Drawable bg_button_red_6_night;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;
    /**
     * Wave frames: index 0 is the idle image and indexes 1 to 9 are cycled by replaceImageSpeaker
     * while audio plays.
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
     * View fields are filled by ButterKnife.bind in onViewCreated and stay null before that.
     */
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.txt_mean_question)
    TextView txt_mean_question;

    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;

    @BindView(R.id.fl_question)
    FlowLayout fl_question;

    @BindView(R.id.btn_speed)
    RelativeLayout btn_speed;

    @BindView(R.id.btn_slow)
    TextView btn_slow;
    @BindView(R.id.btn_normal)
    TextView btn_normal;
    @BindView(R.id.btn_tap)
    TextView btn_tap;

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    /**
     * Theme value captured in setupUI and reused by processResult to choose the result background.
     */
    private int themeID;
    /**
     * Set only when the host is an AnswerQuestionActivity and cleared in onDetach; methods that
     * need it return early while it is null.
     */
    private Activity activity;

    public SentenceSpeakFragmentAnswer() {
        // Required empty public constructor
    }

    /**
     * Strings and the position go into the Bundle, while the three callbacks are held only in
     * fields through setListener and are not part of the arguments.
     */
    public static SentenceSpeakFragmentAnswer newInstance(int posFragment, String jsonContent, String id, ExplainCallback explainCallback, GrammarCallback grammarCallback, IntegerCallback kuromojiCallback) {
        SentenceSpeakFragmentAnswer fragment = new SentenceSpeakFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", jsonContent);
        args.putString("ID", id);
        args.putInt("POS_FRAGMENT", posFragment);
        fragment.setArguments(args);
        fragment.setListener(explainCallback, kuromojiCallback, grammarCallback);
        return fragment;
    }

    /**
     * An empty JSON string or one Gson rejects with JsonSyntaxException leaves content null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("ID");
            posFragment = getArguments().getInt("POS_FRAGMENT");
            String json = getArguments().getString("JSON_CONTENT");

            if (json.isEmpty()) {
                content = null;
            } else {
                try {
                    content = new Gson().fromJson(json, Content.class);
                } catch (JsonSyntaxException ex) {
                    content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sentence_speak_answer, container, false);
    }

    /**
     * Binding has to come first because setupUI reads and changes the bound views and drawables.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupUI(content);
    }

    /**
     * Prepares the question strings, splits them into segments, picks the word-building path,
     * shows or hides the meaning, and applies the stored text size, in that order.
     */
    private void setupUI(Content content) {
        themeID = Preference.getInstance().getThemeValue();
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());

        wanaKanaJava = new WanaKanaJava(false);

        audio_url = audio_url == null ? "" : audio_url;

        text_ques = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        kana_ques = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        romaji_ques = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";

        mean_ques = content.getMeanQuestion() != null ? content.getMeanQuestion().trim() : "";

        // If any of the three strings contains 。, the ones without it get one appended, for
        // example kana "ねこです" becomes "ねこです。" when the text has it, so all three end the same way
        // before they are split.
        if (text_ques.contains("。") || kana_ques.contains("。") || romaji_ques.contains("。")) {
            if (!text_ques.contains("。")) {
                text_ques = text_ques + "。";
            }

            if (!kana_ques.contains("。")) {
                kana_ques = kana_ques + "。";
            }

            if (!romaji_ques.contains("。")) {
                romaji_ques = romaji_ques + "。";
            }
        }

        // With no text but some kana, the kana becomes the main text and the kana line is emptied,
        // so the words show without a separate reading.
        if (text_ques.isEmpty() && !kana_ques.isEmpty()) {
            text_ques = kana_ques;
            kana_ques = "";
        }

        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();
        flowTextList = new ArrayList<>();

        // Splits on <p>…</p> groups: "A<p>B</p>C" first adds "A" because the tag is not at index
        // 0, then "<p>B</p>", and the remaining "C" is added after the loop. Trimming drops
        // whitespace between segments.
        while (text_ques.contains("<p>") && text_ques.contains("</p>")) {
            if (text_ques.indexOf("<p>") != 0) {
                quesList.add(text_ques.substring(0, text_ques.indexOf("<p>")));
                text_ques = text_ques.substring(text_ques.indexOf("<p>")).trim();
            }
            quesList.add(text_ques.substring(0, text_ques.indexOf("</p>") + "</p>".length()));
            text_ques = text_ques.substring(text_ques.indexOf("</p>") + "</p>".length()).trim();
        }

        if (!text_ques.isEmpty()) {
            quesList.add(text_ques);
        }

        // Rebuilds the display string from the segments with the tags removed; the list keeps the
        // tagged form for initKuromojiText.
        text_ques = "";
        StringBuilder text_ques_builder = new StringBuilder();
        for (String ques : quesList) {
            if (ques.contains("<p>") || ques.contains("</p>")) {
                ques = ques.replace("<p>", "").replace("</p>", "");
            }

            text_ques_builder.append(ques);
        }
        text_ques = text_ques_builder.toString();

        // Same split as for the question text, so kanaList index i should hold the reading of
        // quesList segment i.
        while (kana_ques.contains("<p>") && kana_ques.contains("</p>")) {
            if (kana_ques.indexOf("<p>") != 0) {
                kanaList.add(kana_ques.substring(0, kana_ques.indexOf("<p>")));
                kana_ques = kana_ques.substring(kana_ques.indexOf("<p>")).trim();
            }
            kanaList.add(kana_ques.substring(0, kana_ques.indexOf("</p>") + "</p>".length()));
            kana_ques = kana_ques.substring(kana_ques.indexOf("</p>") + "</p>".length()).trim();
        }

        if (!kana_ques.isEmpty()) {
            kanaList.add(kana_ques);
        }

        kana_ques = "";
        StringBuilder kana_ques_builder = new StringBuilder();
        for (String kana : kanaList) {
            if (kana.contains("<p>") || kana.contains("</p>")) {
                kana = kana.replace("<p>", "").replace("</p>", "");
            }

            kana_ques_builder.append(kana);
        }
        kana_ques = kana_ques_builder.toString();

        // Same split for romaji; the tagger path reads roList.get(i) without a size check and
        // relies on this list being as long as quesList.
        while (romaji_ques.contains("<p>") && romaji_ques.contains("</p>")) {
            if (romaji_ques.indexOf("<p>") != 0) {
                roList.add(romaji_ques.substring(0, romaji_ques.indexOf("<p>")));
                romaji_ques = romaji_ques.substring(romaji_ques.indexOf("<p>")).trim();
            }
            roList.add(romaji_ques.substring(0, romaji_ques.indexOf("</p>") + "</p>".length()));
            romaji_ques = romaji_ques.substring(romaji_ques.indexOf("</p>") + "</p>".length()).trim();
        }

        if (!romaji_ques.isEmpty()) {
            roList.add(romaji_ques);
        }

        romaji_ques = "";
        StringBuilder romaji_ques_builder = new StringBuilder();
        for (String romaji : roList) {
            if (romaji.contains("<p>") || romaji.contains("</p>")) {
                romaji = romaji.replace("<p>", "").replace("</p>", "");
            }

            romaji_ques_builder.append(romaji);
        }
        romaji_ques = romaji_ques_builder.toString();

        // A tagger already held is used at once; otherwise the host is asked via kuromojiCallback
        // and is expected to call initKuromojiText later; with no callback the ruby fallback runs
        // now.
        if (stringTagger != null) {
            initKuromojiText(stringTagger);
        } else {
            if (kuromojiCallback != null) {
                kuromojiCallback.execute(posFragment);
            } else {
                initKuromojiText(null);
            }
        }

        // With a meaning, its tags are removed and it is shown. Without one, the line is hidden
        // and fl_question is re-laid out centred with a 24 dp margin on the left, top and right.
        if (!mean_ques.isEmpty()) {
            mean_ques = mean_ques.replaceAll("<p>", "").replaceAll("</p>", "");
            txt_mean_question.setVisibility(View.VISIBLE);
            txt_mean_question.setText(mean_ques);
        } else {
            txt_mean_question.setVisibility(View.GONE);

            final RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) GlobalHelper.convertDpToPixel(24, activity);

            layoutParams.setMargins(margin, margin, margin, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            fl_question.setLayoutParams(layoutParams);
        }

        // A zero change only applies the size difference already stored in preferences.
        initSizeText(0);

    }

    /**
     * Builds the word views from the segment lists and then grades them. May be called again by
     * the host once a tagger is ready, so it clears the list and the layout first to avoid
     * duplicate views. Returns early if setupUI has not yet created the lists.
     */
    public void initKuromojiText(StringTagger stringTagger) {
        if (flowTextList == null) {
            return;
        }

        flowTextList.clear();
        fl_question.removeAllViews();

        int quesAmount = quesList.size();
        int kanaAmount = kanaList.size();
        int roAmount = roList.size();

        if (stringTagger != null) {
            this.stringTagger = stringTagger;

            // Tagger path: each segment is tokenised and initTextView aligns the tokens with that
            // segment's kana and romaji.
            for (int i = 0; i < quesAmount; i++) {
                String ques = quesList.get(i);
                String kana = "";
                String ro;
                boolean isGrammar = false;

                if (ques.contains("<p>") && ques.contains("</p>")) {
                    isGrammar = true;
                    ques = ques.replace("<p>", "").replace("</p>", "");
                }

                if (kanaAmount > i) {
                    kana = kanaList.get(i).replace("<p>", "").replace("</p>", "");
                }

                // Analysis uses a tagger from SenFactory; on IOException the token list stays
                // empty and the segment produces no word views.
                List<Token> result = new ArrayList<>();
                try {
                    StringTagger wakati = SenFactory.getStringTagger(null);
                    wakati.analyze(ques, result);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ArrayList<String> wordsList = new ArrayList<>();
                // A "、" token is merged into the word before it, so tokens ["今日","、","雨"] become
                // ["今日、","雨"] and the comma never gets a view of its own.
                for (int j = 0; j < result.size(); j++) {
                    Token word = result.get(j);

                    String wordSurface = word.getSurface();
                    if (j + 1 < result.size()) {
                        Token nextWord = result.get(j + 1);

                        if (nextWord.getSurface().equals("、")) {
                            j++;
                            wordSurface += "、";
                        }
                    }

                    wordsList.add(wordSurface);
                }

                // Only spaces are removed from the romaji here; initTextView removes the tags for
                // grammar segments. When roList has fewer entries than quesList, the crash is
                // reported and the whole build restarts on the fallback path, which clears any
                // views already added.
                try {
                    ro = roList.get(i).replace(" ", "");
                    initTextView(ques, kana, wordsList, ro, isGrammar);
                } catch (IndexOutOfBoundsException e) {
                    reportCrash();
                    initKuromojiText(null);
                    return;
                }
            }

        } else {
            // Fallback path without tokenising: words come from the ruby groups of the furigana
            // markup, and missing kana or romaji segments default to empty strings.
            for (int i = 0; i < quesAmount; i++) {
                String ques = quesList.get(i);
                boolean isGrammar = false;
                String kana = "";
                String ro = "";

                if (ques.contains("<p>") && ques.contains("</p>")) {
                    isGrammar = true;
                    ques = ques.replace("<p>", "").replace("</p>", "");
                }

                if (kanaAmount > i) {
                    kana = kanaList.get(i).replace("<p>", "").replace("</p>", "");
                }

                if (roAmount > i) {
                    ro = roList.get(i).replace("<p>", "").replace("</p>", "");
                }

                // A grammar segment becomes one view holding the whole segment, flagged as grammar
                // so taps reach wordClickCallback.
                if (isGrammar) {
                    final ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(getContext(), ques, kana, ro, true, wordClickCallback, Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    flowTextList.add(flowTextView);
                    fl_question.addView(flowTextView);
                } else {
                    // Builds ruby markup: no kana means the plain text; otherwise
                    // StringHelper.stringToFurigana is used and empty <rt></rt> pairs are dropped.
                    // Markup with no ruby group at all is wrapped in one so the matcher below has
                    // something to find.
                    if (kana.isEmpty()) {
                        kana = ques.trim();
                    } else {
                        kana = StringHelper.stringToFurigana(ques.trim(), kana.trim()).replace("<rt></rt>", "");
                    }

                    kana = kana.contains("<ruby>") ? kana : "<ruby>" + kana + "</ruby>";

                    // The non-greedy pattern visits each ruby group in order, and only text inside
                    // ruby groups produces views.
                    String patternString = "<ruby>.*?</ruby>";
                    Pattern pattern = Pattern.compile(patternString);
                    Matcher matcher = pattern.matcher(kana);

                    String text_temp = "";
                    while (matcher.find()) {
                        String match = matcher.group();
                        match = match.replace("<ruby>", "").replace("</ruby>", "").trim();

                        String wordFuri = match;

                        // A group with a reading becomes one view: its base text, its reading, and
                        // romaji made from the reading, or from the base text when the reading is
                        // empty.
                        if (match.contains("<rt>") && match.contains("</rt>")) {
                            String _ques = match.substring(0, match.indexOf("<rt>"));
                            String _kana = match.substring(match.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            String _ro = _kana.isEmpty() ? _ques : _kana;
                            _ro = wanaKanaJava.toRomaji(_ro).toLowerCase();

                            // Consumes romaji from the segment's romaji: if the computed form
                            // occurs, everything through it is cut off; otherwise the first
                            // space-separated word of the remainder is used instead. Example: ro
                            // "watashi wa gakusei" with "watashi" leaves "wa gakusei". With no
                            // space left and no match, ro stays unchanged.
                            if (ro.toLowerCase().contains(_ro)) {
                                ro = ro.substring(ro.toLowerCase().indexOf(_ro) + _ro.length()).trim();
                            } else {
                                int indexCheck = ro.trim().indexOf(" ");
                                if (indexCheck < ro.trim().length() && indexCheck >= 0) {
                                    _ro = ro.trim().substring(0, indexCheck);
                                    ro = ro.substring(ro.toLowerCase().indexOf(_ro) + _ro.length()).trim();
                                }
                            }

                            final ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(getContext(), _ques, _kana, _ro, false, wordClickCallback, Preference.getInstance().isShowJapanese(),
                                    Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                            flowTextList.add(flowTextView);
                            fl_question.addView(flowTextView);
                        } else {

                            // A group without a reading is split into kana units: a character
                            // followed by small ゃ, ゅ or ょ waits for it, so "きょう" gives "きょ" and
                            // "う".
                            for (int j = 0; j < wordFuri.length(); j++) {
                                String subWordFuri = String.valueOf(wordFuri.charAt(j));
                                text_temp += subWordFuri;
                                if (j < wordFuri.length() - 1 && ("ゃ".equals(String.valueOf(wordFuri.charAt(j + 1)))
                                        || "ゅ".equals(String.valueOf(wordFuri.charAt(j + 1)))
                                        || "ょ".equals(String.valueOf(wordFuri.charAt(j + 1))))) {
                                    continue;
                                }
                                String ro_temp;

                                switch (text_temp) {
                                    // A small っ is kept in text_temp and joins the next character,
                                    // so "って" forms one unit whose romaji comes from wanaKana.
                                    case "っ":
                                        continue;
                                    // は and へ take the particle romaji only when the remaining
                                    // romaji starts with "wa" or "e"; otherwise they take "ha" and
                                    // "he".
                                    case "は":
                                        ro_temp = "wa";
                                        if (ro.indexOf("wa") != 0) {
                                            ro_temp = "ha";
                                        }
                                        break;
                                    case "へ":
                                        ro_temp = "e";
                                        if (ro.indexOf("e") != 0) {
                                            ro_temp = "he";
                                        }
                                        break;
                                    // The long mark repeats the last letter of the previous view's
                                    // romaji. With no previous view or empty romaji it is skipped
                                    // and kept in text_temp, so it joins the next unit.
                                    case "ー":
                                        if (!flowTextList.isEmpty()) {
                                            String ro_rep = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                            if (!ro_rep.isEmpty()) {
                                                ro_temp = String.valueOf(ro_rep.charAt(ro_rep.length() - 1));
                                            } else {
                                                continue;
                                            }
                                        } else {
                                            continue;
                                        }
                                        break;
                                    case "ャ":
                                        ro_temp = "ya";
                                        if (ro.indexOf("ya") != 0) {
                                            ro_temp = "sha";
                                        }
                                        break;
                                    default:
                                        ro_temp = wanaKanaJava.toRomaji(text_temp);
                                        break;
                                }

                                // Same romaji consumption as for ruby groups with a reading,
                                // applied to each kana unit.
                                if (ro.toLowerCase().contains(ro_temp)) {
                                    ro = ro.substring(ro.toLowerCase().indexOf(ro_temp) + ro_temp.length()).trim();
                                } else {
                                    int indexCheck = ro.trim().indexOf(" ");
                                    if (indexCheck < ro.trim().length() && indexCheck >= 0) {
                                        ro_temp = ro.trim().substring(0, indexCheck);
                                        ro = ro.substring(ro.toLowerCase().indexOf(ro_temp) + ro_temp.length()).trim();
                                    }
                                }

                                final ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(getContext(), text_temp, "", ro_temp, false, wordClickCallback, Preference.getInstance().isShowJapanese(),
                                        Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                flowTextList.add(flowTextView);
                                fl_question.addView(flowTextView);

                                text_temp = "";
                            }
                        }
                    }
                }
            }
        }

        // Grading always follows a rebuild, so the colours match the current set of views.
        processResult(content.getYourChoose());
    }

    /**
     * Splits the segment's kana reading into one furigana piece per token, then works out each
     * token's romaji and adds the views. Example: ques "私は学生", tokens ["私","は","学生"], kana
     * "わたしはがくせい": "私" finds the next token "は" at kana index 3 and takes "わたし"; "は" starts the
     * remaining kana and takes itself; the last token takes the rest, "がくせい".
     */
    public void initTextView(String ques, String kana, ArrayList<String> wordsList, String ro, boolean isGrammar) {
        ArrayList<String> newWordList = new ArrayList<>();
        ArrayList<String> newKanaList = new ArrayList<>();

        String ques_grammar = null, kana_grammar = null, ro_grammar = null;

        if (isGrammar) {
            ro = ro.replace("<p>", "").replace("</p>", "");

            ques_grammar = ques;
            kana_grammar = kana;
            ro_grammar = ro;
        }

        for (int i = 0, size = wordsList.size(); i < size; i++) {
            String word = wordsList.get(i);

            // The last token always takes whatever kana is left, even when it is empty.
            if (i == size - 1) {
                newKanaList.add(kana);
                kana = "";

            } else {
                // A token that the kana starts with (a kana-only word) takes itself as its
                // reading.
                if (kana.contains(word) && kana.indexOf(word) == 0) {
                    newKanaList.add(kana.substring(0, word.length()));
                    kana = kana.substring(word.length());

                } else if (i + 1 < size && kana.contains(wordsList.get(i + 1))) {
                    String nextWord = wordsList.get(i + 1);
                    int beginIndex = ques.indexOf(nextWord);
                    StringBuilder furi = new StringBuilder(nextWord);

                    for (int j = beginIndex + 1; j < ques.length(); j++) {
                        String check = ques.charAt(j) + "";
                        if (kana.contains(furi.toString() + check)) {
                            furi.append(check);
                        } else {
                            break;
                        }
                    }

                    // Starts at the first place the run occurs in the kana.
                    int pos = kana.indexOf(furi.toString());

                    // Move to a later occurrence only while one exists and the prefix is still shorter than the word
                    while (kana.indexOf(furi.toString(), pos + 1) != -1
                            && kana.substring(0, pos).length() < word.length()) {
                        pos = kana.indexOf(furi.toString(), pos + 1);
                    }

                    newKanaList.add(kana.substring(0, pos));
                    kana = kana.substring(kana.substring(0, pos).length());

                } else {
                    // Looks from the end of the token for a character that appears in the kana at
                    // a position other than 0, typically trailing kana after kanji.
                    int check = -1;
                    for (int j = word.length() - 1; j >= 0; j--) {
                        String check_temp = word.charAt(j) + "";
                        if (kana.contains(check_temp) && kana.indexOf(check_temp) != 0) {
                            check = j;
                            break;
                        }
                    }

                    // Nothing found: the token is prefixed to the next token and skipped, with
                    // neither list nor ques advanced, so the pair is aligned again on the next
                    // pass.
                    if (check == -1) {
                        wordsList.set(i + 1, word + wordsList.get(i + 1));
                        continue;

                    } else {
                        // The token is split at that character: the part before it keeps the kana
                        // before the matched run, and the rest is pushed onto the next token.
                        // Example: "食べる" with kana "たべる…" finds "る", takes "たべ" for "食べ" and moves
                        // "る" forward.
                        String check_temp = word.charAt(check) + "";

                        int beginIndex = ques.indexOf(check_temp);
                        StringBuilder furi = new StringBuilder(check_temp);

                        for (int j = beginIndex + 1; j < ques.length(); j++) {
                            String value_check = ques.charAt(j) + "";
                            if (kana.contains(furi.toString() + value_check)) {
                                furi.append(value_check);
                            } else {
                                break;
                            }
                        }

                        // The position moves forward while the kana before it is shorter than the
                        // part of the token before the split character; running out of occurrences
                        // gives -1.
                        int pos = kana.indexOf(furi.toString());

                        while (pos != -1) {

                            if (kana.substring(0, pos).length() < word.substring(0, word.indexOf(check_temp)).length()) {
                                pos = kana.indexOf(furi.toString(), pos + 1);
                            } else {
                                break;
                            }
                        }

                        // No usable position: the whole token merges into the next one, as in the
                        // not-found case.
                        if (pos == -1) {
                            wordsList.set(i + 1, word + wordsList.get(i + 1));
                            continue;
                        }

                        newKanaList.add(kana.substring(0, pos));
                        kana = kana.substring(kana.substring(0, pos).length());

                        wordsList.set(i + 1, word.substring(word.indexOf(check_temp)) + wordsList.get(i + 1));
                        word = word.substring(0, word.indexOf(check_temp));
                    }
                }
            }

            // ques advances by the word just placed, so indexOf lookups in later passes search
            // only the unaligned remainder.
            newWordList.add(word);
            ques = ques.substring(word.length());
        }

        // The loop below reads newWordList at every furigana index, so it needs at least as many
        // words as furigana pieces; otherwise no views are added for this segment.
        if (newWordList.size() < newKanaList.size()) {
            return;
        }

        // Set to 1 when a reading ends in っ, so the next romaji doubles its first letter: "te"
        // becomes "tte".
        int subSize = 0;

        for (int i = 0; i < newKanaList.size(); i++) {
            String word = newWordList.get(i);
            String furi = newKanaList.get(i);
            String value = furi.isEmpty() ? word : furi;

            // A leading double quote in the romaji is dropped before a "は" reading is matched
            // against it.
            if (value.equals("は") && ro.indexOf("\"") == 0) {
                ro = ro.substring(1).trim();
            }

            String ro_temp;

            // As in the fallback path, は and へ choose between particle and plain romaji by how the
            // remaining romaji starts.
            switch (value) {
                case "は":
                    ro_temp = "wa";
                    if (ro.indexOf("wa") != 0) {
                        ro_temp = "ha";
                    }
                    break;
                case "へ":
                    ro_temp = "e";
                    if (ro.indexOf("e") != 0) {
                        ro_temp = "he";
                    }
                    break;
                default:
                    ro_temp = wanaKanaJava.toRomaji(value);
                    break;
            }

            if (subSize != 0) {
                ro_temp = ro_temp.charAt(0) + ro_temp;
            }

            subSize = 0;

            // Fixed romaji strings replace wanaKana's output for the listed single characters, in
            // the remaining romaji and, for some of them, also in this word's romaji. っ instead
            // records whether it ends the reading.
            for (int j = 0, s = value.length(); j < s; j++) {
                String temp = String.valueOf(value.charAt(j));
                switch (temp) {
                    case "人":
                        ro = ro.replace(wanaKanaJava.toRomaji(temp), "hito");
                        ro_temp = ro_temp.replace(wanaKanaJava.toRomaji(temp), "hito");
                        break;
                    case "日":
                        ro = ro.replace(wanaKanaJava.toRomaji(temp), "ou");
                        ro_temp = ro_temp.replace(wanaKanaJava.toRomaji(temp), "ou");
                        break;
                    case "昨":
                        ro = ro.replace(wanaKanaJava.toRomaji(temp), "kin");
                        ro_temp = ro_temp.replace(wanaKanaJava.toRomaji(temp), "kin");
                        break;
                    case "き":
                        ro = ro.replace(wanaKanaJava.toRomaji(temp), "ki");
                        break;
                    case "っ":
                        subSize = j == value.length() - 1 ? 1 : 0;
                        break;
                    case "私":
                        ro = ro.replace(wanaKanaJava.toRomaji(temp), "watashi");
                        break;
                    case "働":
                        ro = ro.replace(wanaKanaJava.toRomaji(temp), "hatara");
                        ro_temp = ro_temp.replace(wanaKanaJava.toRomaji(temp), "hatara");
                        break;
                }
            }

            // If this word's romaji occurs, the remaining romaji is cut after it. Otherwise, a
            // reading containing は tries the wa and ha spellings in turn before the cut.
            if (ro.toLowerCase().contains(ro_temp)) {
                ro = ro.substring(ro.toLowerCase().indexOf(ro_temp) + ro_temp.length()).trim().trim();

            } else if (furi.contains("は")) {
                if (ro.toLowerCase().contains(ro_temp.replace("ha", "wa"))) {
                    ro_temp = ro_temp.replace("ha", "wa");
                    ro = ro.substring(ro.toLowerCase().indexOf(ro_temp) + ro_temp.length()).trim().trim();
                } else if (ro.toLowerCase().contains(ro_temp.replace("wa", "ha"))) {
                    ro_temp = ro_temp.replace("wa", "ha");
                    ro = ro.substring(ro.toLowerCase().indexOf(ro_temp) + ro_temp.length()).trim().trim();
                }

            } else if (furi.contains("ー")) {
                StringBuilder sb = new StringBuilder();
                String[] furi_s = furi.split("ー");

                for (String s : furi_s) {
                    sb.append(wanaKanaJava.toRomaji(s));

                    int pos = furi.indexOf(s) + s.length();
                    if (pos < furi.length() && furi.charAt(pos) == 'ー' && pos > 0) {
                        switch (sb.charAt(sb.length() - 1)) {
                            case 'a':
                                sb.append('a');
                                break;
                            case 'e':
                                sb.append('e');
                                break;
                            case 'o':
                                sb.append('o');
                                break;
                            case 'i':
                                sb.append('i');
                                break;
                            default:
                                sb.append(wanaKanaJava.toRomaji((sb.charAt(sb.length() - 1) + "")));
                                break;
                        }
                    }
                }

                ro_temp = sb.toString();

                if (ro.toLowerCase().contains(ro_temp)) {
                    ro = ro.substring(ro.toLowerCase().indexOf(ro_temp) + ro_temp.length()).trim().trim();
                }
            } else if (furi.equals("を")) {
                if ((ro_temp.equals("wo") && ro.indexOf("o") == 0) || (ro_temp.equals("o") && ro.indexOf("wo") == 0)) {
                    ro_temp = ro_temp.equals("wo") ? "o" : "wo";
                }
            }

            // A null context means the fragment is no longer attached, so no more views are
            // created.
            if (getContext() == null) {
                return;
            }

            // Grammar words get the whole segment's text, kana and romaji plus a running index
            // that increases per grammar word; ordinary words reset that index to 0.
            if (isGrammar) {
                final ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(getContext(), word, furi, ro_temp, true, wordClickCallback, Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue()
                        , ques_grammar, kana_grammar, ro_grammar, valueTextColorGrammar);
                valueTextColorGrammar++;
                flowTextList.add(flowTextView);

                fl_question.addView(flowTextView);

            } else {
                valueTextColorGrammar = 0;
                final ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(getContext(), word, furi, ro_temp, false, wordClickCallback, Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(), valueTextColorGrammar);

                flowTextList.add(flowTextView);
                fl_question.addView(flowTextView);
            }
        }
    }

    /**
     * Applies a text size step sizeChange on top of the difference stored in preferences and then
     * stores the new total. It returns early when detached, when nothing is stored and there is no
     * change, or when the fragment is not added.
     */
    public void initSizeText(int sizeChange) {
        if (activity == null) {
            return;
        }

        if (Preference.getInstance().getDifferenceSizeText() == 0 && sizeChange == 0) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        int differenceSizeText = Preference.getInstance().getDifferenceSizeText();

        // Every child of fl_question is an ItemFlowTextView_4 because only those are added, which
        // the cast depends on.
        for (int i = 0; i < fl_question.getChildCount(); i++) {
            ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(sizeChange, differenceSizeText);
        }

        // The current size already includes the stored difference, so it is removed before old
        // difference and change are added back: 18 sp with difference 2 and change +1 gives 16,
        // then 16 + 1 + 2 = 19. A result of 0 or below falls back to the size before adding.
        if (txt_mean_question != null && txt_mean_question.getVisibility() == View.VISIBLE) {
            float size = GlobalHelper.convertPxToSp(txt_mean_question.getTextSize(), activity);
            if (sizeChange != 0) {
                size -= differenceSizeText;
            }
            size = sizeChange + size + differenceSizeText;
            txt_mean_question.setTextSize(size > 0 ? size : size - sizeChange - differenceSizeText);
        }

        // Same arithmetic for the result text.
        float sizeResult = GlobalHelper.convertPxToSp(tv_result.getTextSize(), activity);
        if (sizeChange != 0) {
            sizeResult -= differenceSizeText;
        }
        sizeResult = sizeChange + sizeResult + differenceSizeText;
        tv_result.setTextSize(sizeResult > 0 ? sizeResult : sizeResult - sizeChange - differenceSizeText);

        // Only a real change is saved, so the zero-change call from setupUI never alters the
        // stored difference.
        if (sizeChange != 0) {
            Preference.getInstance().setDifferenceSizeText(differenceSizeText + sizeChange);
        }
    }

    /**
     * btn_check hands the question strings and correctness to explainCallback; the speaker plays
     * at the selected speed; btn_speed toggles speed and replays; btn_tap plays at normal speed.
     */
    @OnClick({R.id.layout_speaker, R.id.btn_speed, R.id.btn_tap, R.id.btn_check})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                if (explainCallback != null) {
                    explainCallback.execute(
                            content.isCorrect(), text_ques, kana_ques, romaji_ques,
                            mean_ques, audio_url, false, content.getCountQuestion());
                }
                break;

            case R.id.layout_speaker:
                if (audio_url != null && !audio_url.isEmpty()) {
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                }
                break;
            case R.id.btn_speed:
                setSpeed(!isSpeedSlow);
                break;
            case R.id.btn_tap:
                if (!audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;

        }
    }

    /**
     * Resets the animation counter only while the fragment is added, ending the wave loop on its
     * next tick.
     */
    public void onFinishAudio() {
        if (!isAdded()) {
            return;
        }

        countPlayAudio = -1;
    }

    /**
     * Shows the label for the selected speed, then restarts playback. Resetting the counter lets
     * onStartAudio start the animation again for the new playback.
     */
    private void setSpeed(boolean isSpeedSlow) {
        this.isSpeedSlow = isSpeedSlow;
        btn_slow.setVisibility(isSpeedSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSpeedSlow ? View.GONE : View.VISIBLE);

        if (audio_url == null || audio_url.isEmpty()) {
            return;
        }

        countPlayAudio = -1;
        if (isSpeedSlow) {
            GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
        } else {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }
    }

    /**
     * Animates the speaker waves by re-posting itself every 100 ms. The counter modulo 9 picks
     * frames 1 to 9: a counter of 1 shows frame 2, 8 shows frame 9, and 9 wraps to frame 1. A
     * counter of -1 shows frame 0 and stops the loop.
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
        new Handler().postDelayed(this::replaceImageSpeaker, 100);
    }

    /**
     * Grades the answer: each view's word, or failing that its kana, is looked up in the
     * normalised answer. Each match is removed from the answer so a repeated word is credited once
     * per occurrence. Matched views turn green and the rest red.
     */
    private void processResult(String input) {
        if (flowTextList == null) {
            return;
        }

        String answer = input;

        // Special spellings are normalised in the answer before comparison: the first "たち" becomes
        // "達", and a specific number form becomes the question text when the question is exactly
        // that text.
        if (answer.contains("たち")) {
            answer = answer.replaceFirst("たち", "達");
        } else if (answer.contains("OCT 20") && content.getTextQuestion() != null && content.getTextQuestion().equals("十月二十日")) {
            answer = "十月二十日";
        }

        // Both answer and words are compared in hiragana with digits converted to text; an
        // IndexOutOfBoundsException from the number conversion keeps the unconverted string.
        String answerKana = wanaKanaJava._katakanaToHiragana(answer);

        try {
            answerKana = GlobalHelper.convertNumberToText(answerKana);
        } catch (IndexOutOfBoundsException ignored) {
        }

        int countTrue = 0;
        for (ItemFlowTextView_4 flowTextView : flowTextList) {
            String word = flowTextView.getWord();

            // Punctuation is removed before comparing, so a view that holds only 、 or 。 becomes
            // empty; String.contains("") is true, so such a view counts as matched.
            if (word.contains("、")) {
                word = word.replace("、", "");
            }

            if (word.contains("。")) {
                word = word.replace("。", "");
            }

            String kana = flowTextView.getKana();

            if (kana.contains("、")) {
                kana = kana.replace("、", "");
            }

            if (kana.contains("。")) {
                kana = kana.replace("。", "");
            }

            if (answerKana.equals("橋") && word.equals("はし")) {
                answerKana = "はし";
            }

            try {
                word = GlobalHelper.convertNumberToText(word);
                kana = GlobalHelper.convertNumberToText(kana);
            } catch (IndexOutOfBoundsException ignored) {
            }

            String word_temp = wanaKanaJava._katakanaToHiragana(word);
            String kana_temp = wanaKanaJava._katakanaToHiragana(kana);

            if (answerKana.contains(word_temp)) {
                answerKana = answerKana.replaceFirst(word_temp, "");
                countTrue++;
                flowTextView.setTextColor(colorGreen);

            } else if (!kana_temp.isEmpty() && answerKana.contains(kana_temp)) {
                answerKana = answerKana.replaceFirst(kana_temp, "");
                countTrue++;
                flowTextView.setTextColor(colorGreen);

            } else if (word.equals("たち") && answerKana.contains("達")) {
                answerKana = answerKana.replace("達", "たち");
                answer = answer.replace("達", "たち");
                answerKana = answerKana.replaceFirst(word, "");
                countTrue++;
                flowTextView.setTextColor(colorGreen);

            } else if (word.equals("目") && answerKana.contains("女")) {
                answerKana = answerKana.replace("女", "目");
                answer = answer.replace("女", "目");
                answerKana = answerKana.replaceFirst(word, "");
                countTrue++;
                flowTextView.setTextColor(colorGreen);

            } else {
                flowTextView.setTextColor(colorRed);
            }
        }

        card_queston.setVisibility(View.VISIBLE);

        // More than half the views must match, using integer percent: 4 of 7 gives 57 and is
        // correct, 3 of 6 gives 50 and is not. An empty list is never correct.
        boolean isCorrect = false;
        if (flowTextList.size() > 0 && (countTrue * 100) / flowTextList.size() > 50) {
            isCorrect = true;
        }

        if (isCorrect) {
            for (ItemFlowTextView_4 flowTextView : flowTextList) {
                if (flowTextView.getWord().equals("。") || flowTextView.getWord().equals("、")) {
                    flowTextView.setTextColor(colorGreen);
                }
            }
        }

        txt_mean_question.setTextColor(isCorrect ? colorGreen : colorRed);
        card_queston.setBackground(isCorrect ?
                (themeID == 0 ? bg_button_green_13_light : bg_button_green_13_night) :
                (themeID == 0 ? bg_button_red_6_light : bg_button_red_6_night));

        // The answer shown is the normalised spoken answer, including the character swaps made
        // during matching.
        tv_result.setVisibility(View.VISIBLE);
        tv_result.setText(answer);
    }

    /**
     * On a SCRIPT_SHOW event every word view re-reads the Japanese, hiragana and romaji visibility
     * preferences.
     */
    @Override
    @Subscribe
    public void onLessonEvent(EventLessonHelper eventLessonHelper) {
        if (eventLessonHelper.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList == null) {
                return;
            }

            for (ItemFlowTextView_4 flowTextView : flowTextList) {
                flowTextView.setScript(Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
            }
        }
    }

    /**
     * Sends a crash report with the lesson id, question count and kind through NetworkHelper;
     * nothing is sent while detached.
     */
    private void reportCrash() {
        if (activity == null) {
            return;
        }

        String contentReport = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ_count_question = " + content.getCountQuestion() + "_(" + content.getKind() + "): _LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(contentReport, id, null);
    }

    /**
     * Only an AnswerQuestionActivity host is kept, so in any other host activity stays null and
     * audio, size and report code that needs it returns or passes null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Stores the host's callbacks; explainCallback and kuromojiCallback are null-checked where
     * used.
     */
    private void setListener(ExplainCallback explainCallback, IntegerCallback kuromojiCallback, GrammarCallback grammarCallback) {
        this.explainCallback = explainCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.grammarCallback = grammarCallback;
    }
}
