/*
 * Shows one reviewed listen-and-speak answer: it turns a Content JSON from the arguments into a
 * question sentence, splits that sentence into per-word ItemFlowTextView_4 items inside a
 * FlowLayout, and colours each item green or red by whether it appears in the learner's recorded
 * answer. setupUI pulls kanji, kana, romaji and meaning out of the explain text. Word splitting
 * then uses either a Sen StringTagger, which can arrive later through initKuromojiText after
 * kuromojiCallback asks for it with this fragment's position, or a per-character fallback over
 * ruby markup. initKuromojiText does nothing until setupUI has created flowTextList, and it ends
 * by scoring the answer in processResult. Playback can run at normal or 0.7 speed, and while audio
 * plays a Handler swaps wave images every 100 ms.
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

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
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

public class ListenSpeakFragmentAnswer extends BaseFragment {

    /**
     * Set only when the host is an AnswerQuestionActivity, so with any other host it stays null
     * and the methods that check it return early.
     */
    private Activity activity;
    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;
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
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.btn_slow)
    TextView btn_slow;
    @BindView(R.id.btn_normal)
    TextView btn_normal;
    @BindView(R.id.btn_tap)
    TextView btn_tap;
    @BindView(R.id.btn_ignore)
    TextView btn_ignore;
    @BindView(R.id.btn_speed)
    RelativeLayout btn_speed;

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
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed_3)
    int colorRed;

    private int posFragment;
    private String id;
    private Content content;

    private String audio_url;
    private IntegerCallback kuromojiCallback;
    private ExplainCallback explainCallback;
    private int themeID;
    private WanaKanaJava wanaKanaJava;
    /**
     * -1 means no playback is animating; otherwise it counts the wave frames shown since playback
     * started.
     */
    private int countPlayAudio = -1;
    private boolean isSpeedSlow = false;
    /**
     * Filled by setupUI from markers in the explain text; the empty-string defaults mean the later
     * isEmpty checks never meet null.
     */
    private String quesKanji = "", quesKana = "", quesRomaji = "", quesMean = "";
    /**
     * Stays null until setupUI runs, and initKuromojiText and processResult return early while it
     * is null.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * Turns true after the first playback finishes, when the tap button is replaced by the speed
     * and ignore controls.
     */
    private boolean isTap = false;
    /**
     * Kept after the first non-null initKuromojiText call so that a later setupUI reuses it
     * instead of asking through kuromojiCallback again.
     */
    private StringTagger stringTagger;
    private final Handler waveHandler = new Handler();

    public ListenSpeakFragmentAnswer() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AnswerQuestionActivity)
            activity = (AnswerQuestionActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * The callbacks are stored on the instance rather than in the Bundle, so a fragment rebuilt
     * from its arguments alone has both callbacks null.
     */
    public static ListenSpeakFragmentAnswer newInstance(int posFragment, String json, String id, ExplainCallback explainCallback, IntegerCallback kuromojiCallback) {
        ListenSpeakFragmentAnswer fragment = new ListenSpeakFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", json);
        args.putString("ID", id);
        args.putInt("POS_FRAGMENT", posFragment);
        fragment.setArguments(args);
        fragment.setListener(explainCallback, kuromojiCallback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.id = getArguments().getString("ID");
            this.posFragment = getArguments().getInt("POS_FRAGMENT");
            String jsonContent = getArguments().getString("JSON_CONTENT");
            // Empty or malformed JSON leaves content null, and onViewCreated then skips setupUI,
            // which leaves the view unpopulated.
            if (jsonContent.isEmpty())
                this.content = null;
            else
                try {
                    this.content = new Gson().fromJson(jsonContent, Content.class);
                } catch (JsonSyntaxException e) {
                    this.content = null;
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listen_speak_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (content != null)
            setupUI(content);
    }

    private void setupUI(Content content) {
        this.txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        this.themeID = Preference.getInstance().getThemeValue();

        // The check button's colour follows the stored correctness flag, not the score computed in
        // processResult.
        this.btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        this.btn_check.setVisibility(View.VISIBLE);

        wanaKanaJava = new WanaKanaJava(false);

        // The audio URL is built from the lesson id, the question's audio field and the voice
        // chosen in preferences.
        this.audio_url = GlobalHelper.convertUrlData(getContext(), this.id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
        String explain = content.getExplain();
        if (explain != null && !explain.isEmpty()) {
            // The explain text carries {{kanji}}, [[kana]] and ((romaji)) sections; each one is
            // cut out with its inner HTML tags stripped, and the remainder becomes the meaning.
            // For example, "{{私}}[[わたし]]((watashi))I" gives quesKanji "私", quesKana "わたし",
            // quesRomaji "watashi" and quesMean "I". Only the first opening marker and the first
            // closing marker of each kind are used.
            if (explain.contains("{{") && explain.contains("}}")) {
                String tmp = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                quesKanji = tmp.replace("{{", "").replace("}}", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(tmp, "");
            }
            if (explain.contains("[[") && explain.contains("]]")) {
                String tmp = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                quesKana = tmp.replace("[[", "").replace("]]", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(tmp, "");
            }
            if (explain.contains("((") && explain.contains("))")) {
                String tmp = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                quesRomaji = tmp.replace("((", "").replace("))", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(tmp, "");
            }
            quesMean = explain.trim();
        }

        // A sentence given only as kana is moved into quesKanji so that it becomes the word text
        // with no separate reading.
        if (quesKanji.isEmpty() && !quesKana.isEmpty()) {
            quesKanji = quesKana;
            quesKana = "";
        }

        flowTextList = new ArrayList<>();

        // A cached tagger is used directly, otherwise the host is asked to supply one later, and
        // with no callback the ruby fallback runs now.
        if (stringTagger != null) {
            initKuromojiText(stringTagger);
        } else if (kuromojiCallback != null) {
            kuromojiCallback.execute(this.posFragment);
        } else {
            initKuromojiText(null);
        }

        // A delta of zero applies the stored text-size difference without changing it.
        initSizeText(0);
    }

    public void initKuromojiText(StringTagger stringTagger) {
        if (flowTextList == null)
            return;

        // Both the list and the layout are cleared so that a second call, such as the fallback
        // after a tagger failure, does not duplicate items.
        flowTextList.clear();
        fl_question.removeAllViews();

        if (stringTagger == null) {
            if (!quesKanji.isEmpty() || !quesKana.isEmpty() || !quesRomaji.isEmpty()) {
                // Without a kana reading the kanji text is used as is; otherwise StringHelper
                // merges the two into ruby markup, and empty rt tags are dropped.
                String ques = quesKana.isEmpty() ? quesKanji : StringHelper.stringToFurigana(quesKanji.trim(), quesKana.trim()).replace("<rt></rt>", "");
                String romaji = quesRomaji;
                // Text with no ruby group is wrapped in one, so the non-greedy pattern below
                // always yields at least one group.
                if (!ques.contains("<ruby>"))
                    ques = "<ruby>" + ques + "</ruby>";
                Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                List<String> arrays = new ArrayList<>();
                Matcher matcher = pattern.matcher(ques);
                while (matcher.find()) {
                    arrays.add(matcher.group());
                }
                String kana = "";
                // Characters not yet turned into an item carry over to the next ruby group
                String tmp = "";
                for (String itemQues : arrays) {
                    itemQues = itemQues.replace("<ruby>", "").replace("</ruby>", "").trim();
                    // A group with a reading becomes one item: the text before rt is the word and
                    // the rt text is its kana, and the romaji comes from the kana, or from the
                    // word when the kana is empty.
                    if (itemQues.contains("<rt>") && itemQues.contains("</rt>")) {
                        String w = itemQues.substring(0, itemQues.indexOf("<rt>"));
                        kana = itemQues.substring(itemQues.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                        String r = kana.isEmpty() ? w : kana;
                        r = wanaKanaJava.toRomaji(r).toLowerCase();
                        // The matched romaji and everything before it are cut away, so later
                        // lookups search only the rest; "watashi wa" with r "watashi" leaves "wa".
                        if (romaji.toLowerCase().contains(r))
                            romaji = romaji.substring(romaji.toLowerCase().indexOf(r) + r.length()).trim();
                        ItemFlowTextView_4 item = new ItemFlowTextView_4(getContext(), w, kana, r, false, null,
                                Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                        flowTextList.add(item);
                        fl_question.addView(item);
                    } else {
                        // A group without a reading is split into one item per kana, building the
                        // current unit in tmp.
                        for (int i = 0; i < itemQues.length(); i++) {
                            tmp += itemQues.charAt(i);
                            // A following small ya, yu or yo stays in tmp, so "きょ" becomes a
                            // single item rather than two.
                            if (i < itemQues.length() - 1 && (
                                    String.valueOf(itemQues.charAt(i + 1)).equals("ゃ")
                                            || String.valueOf(itemQues.charAt(i + 1)).equals("ゅ")
                                            || String.valueOf(itemQues.charAt(i + 1)).equals("ょ"))) {
                                // small ya/yu/yo joins the current character
                            } else {
                                String t = "";
                                switch (tmp) {
                                    // Continuing here skips the tmp reset, so a small tsu joins
                                    // the next kana in one item, as in "っと".
                                    case "っ":
                                        continue;
                                    // As a particle, は is read "wa" only when the remaining romaji
                                    // starts with "wa"; へ is handled the same way with "e".
                                    case "は":
                                        if (romaji.indexOf("wa") == 0)
                                            t = "wa";
                                        else t = "ha";
                                        break;
                                    case "へ":
                                        if (romaji.indexOf("e") == 0)
                                            t = "e";
                                        else t = "he";
                                        break;
                                    // A long-vowel mark repeats the last letter of the previous
                                    // item's romaji; with no previous item, or an empty romaji, it
                                    // stays in tmp and joins the next kana.
                                    case "ー":
                                        if (flowTextList.isEmpty())
                                            continue;
                                        String t_ = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                        if (t_.isEmpty())
                                            continue;
                                        t = String.valueOf(t_.charAt(t_.length() - 1));
                                        break;
                                    default:
                                        t = wanaKanaJava.toRomaji(tmp);
                                        break;
                                }
                                if (romaji.toLowerCase().contains(t))
                                    romaji = romaji.substring(romaji.toLowerCase().indexOf(t) + t.length()).trim();
                                ItemFlowTextView_4 item = new ItemFlowTextView_4(getContext(), tmp, "", t, false, null,
                                        Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                flowTextList.add(item);
                                fl_question.addView(item);
                                tmp = "";
                            }
                        }
                    }
                }
            }
        } else {
            // The tagger is cached here for reuse by a later setupUI.
            this.stringTagger = stringTagger;
            if (!quesKanji.isEmpty() || !quesKana.isEmpty() || !quesRomaji.isEmpty()) {
                List<Token> tokens = new ArrayList<>();
                try {
                    // On IOException the stack trace is printed, and the loop below works with the
                    // tokens list as it stands.
                    stringTagger.analyze(quesKanji, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ArrayList<String> words = new ArrayList<>();
                for (int i = 0; i < tokens.size(); i++) {
                    String w = tokens.get(i).getSurface();
                    // A comma token is appended to the word before it and skipped, so surfaces
                    // "今日", "、", "雨" become words "今日、" and "雨".
                    if ((i + 1) < tokens.size() && tokens.get(i + 1).getSurface().equals("、")) {
                        w += "、";
                        i++;
                    }
                    words.add(w);
                }
                try {
                    // Spaces are removed from the romaji so that word readings can be matched
                    // against one continuous string.
                    initTextView(quesKanji, quesKana, words, quesRomaji.replace(" ", ""));
                } catch (IndexOutOfBoundsException e) {
                    reportCrash();
                    initKuromojiText(null);
                }
            }
        }

        // content is non-null here, because flowTextList only exists after setupUI, which runs
        // only with content.
        processResult(content.getYourChoose());
    }

    // Pairs each tokenized word with its part of the kana reading and romaji, then adds the items
    public void initTextView(String quesKanji, String quesKana, ArrayList<String> words, String quesRomaji) {
        // w_real and w_hira collect matching pairs of surface text and kana reading, while
        // quesKanji and quesKana are consumed from the front as each word is placed. For words
        // "私","は" with kana "わたしは", the next word "は" anchors the split: "私" gets "わたし" and "は"
        // gets "は".
        ArrayList<String> w_real = new ArrayList<>();
        ArrayList<String> w_hira = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            String w = words.get(i);
            // The last word takes all remaining kana as its reading.
            if (i == words.size() - 1) {
                w_hira.add(quesKana);
                quesKana = "";
                w_real.add(w);
                quesKanji = quesKanji.substring(w.length());
                continue;
            } else if (quesKana.contains(w) && quesKana.indexOf(w) == 0) {
                w_hira.add(quesKana.substring(0, w.length()));
                quesKana = quesKana.substring(w.length());
                w_real.add(w);
                quesKanji = quesKanji.substring(w.length());
                continue;
            }
            if (i + 1 < words.size()) {
                if (quesKana.contains(words.get(i + 1))) {
                    // The next word is extended with the kanji that follow it for as long as the
                    // result still occurs in the kana, giving a longer and less ambiguous anchor.
                    int l = quesKanji.indexOf(words.get(i + 1));
                    StringBuilder next = new StringBuilder(words.get(i + 1));
                    while (l + 1 < quesKanji.length() && quesKana.contains(next.toString() + quesKanji.charAt(l + 1))) {
                        next.append(quesKanji.charAt(l + 1));
                        l++;
                    }
                    l = quesKana.indexOf(next.toString());
                    // Later occurrences of the anchor are tried while the reading cut before it is
                    // shorter than the word, so a reading is never shorter than its word unless no
                    // later occurrence exists.
                    while (quesKana.indexOf(next.toString(), l + 1) != -1
                            && quesKana.substring(0, l).length() < w.length())
                        l = quesKana.indexOf(next.toString(), l + 1);
                    String _w = quesKana.substring(0, l);
                    quesKana = quesKana.substring(_w.length());
                    w_hira.add(_w);
                    w_real.add(w);
                    quesKanji = quesKanji.substring(w.length());
                    continue;
                } else {
                    // When the next word is not in the kana, the word is scanned from its end for
                    // a character found in the kana at a position other than 0, typically trailing
                    // kana. The part before that character gets the kana up to the anchor, and the
                    // rest is prepended to the next word.
                    boolean isNext = false;
                    String x = null;
                    int m = -1;
                    for (int j = w.length() - 1; j >= 0; j--) {
                        x = String.valueOf(w.charAt(j));
                        if (quesKana.contains(x) && quesKana.indexOf(x) != 0) {
                            int p = quesKanji.indexOf(x);
                            StringBuilder next = new StringBuilder(x);
                            while (p + 1 < quesKanji.length() && quesKana.contains(next.toString() + quesKanji.charAt(p + 1))) {
                                next.append(quesKanji.charAt(p + 1));
                                p++;
                            }
                            m = quesKana.indexOf(next.toString());
                            // m moves to a later occurrence while the kana before it is shorter
                            // than the word's prefix before the anchor character.
                            while (m != -1 && quesKana.substring(0, m).length() < w.substring(0, w.indexOf(x)).length()) {
                                m = quesKana.indexOf(next.toString(), m + 1);
                            }
                            isNext = true;
                            break;
                        }
                    }
                    if (isNext && m != -1) {
                        String _w = quesKana.substring(0, m);
                        w_hira.add(_w);
                        quesKana = quesKana.substring(_w.length());
                        words.set(i + 1, w.substring(w.indexOf(x)) + words.get(i + 1));
                        w = w.substring(0, w.indexOf(x));
                        w_real.add(w);
                        quesKanji = quesKanji.substring(w.length());
                    } else
                        words.set(i + 1, w + words.get(i + 1));
                    continue;
                }
            }

            w_hira.add(quesKana.substring(0, w.length()));
            quesKana = quesKana.substring(w.length());
            w_real.add(w);
            quesKanji = quesKanji.substring(w.length());
        }

        String romaji_current = quesRomaji;
        boolean isDouble = false;
        if (w_real.size() >= w_hira.size()) {
            for (int i = 0; i < w_hira.size(); i++) {
                String q = w_real.get(i);
                String _w = w_hira.get(i);
                // The romaji is built from the kana reading, or from the surface when the reading
                // is empty, as for words written in kana.
                String h = _w.isEmpty() ? q : _w;

                String r = "";
                switch (h) {
                    // を becomes "wo" if the remaining romaji contains "wo" and "o" otherwise; は
                    // and へ become "wa" and "e" only when the remaining romaji starts with them.
                    case "を":
                        r = "wo";
                        if (romaji_current.contains("wo"))
                            r = "wo";
                        else r = "o";
                        break;
                    case "は":
                        if (romaji_current.indexOf("wa") == 0)
                            r = "wa";
                        else r = "ha";
                        break;
                    case "へ":
                        if (romaji_current.indexOf("e") == 0)
                            r = "e";
                        else r = "he";
                        break;
                    default:
                        r = wanaKanaJava.toRomaji(h);
                }
                // The previous reading ended in a small tsu, so the first letter is doubled: "te"
                // becomes "tte".
                if (isDouble) {
                    r = r.charAt(0) + r;
                    isDouble = false;
                }

                // For the listed kanji, whatever toRomaji returns for the character is replaced in
                // both strings by a fixed reading; 私 and き change only the remaining romaji, and a
                // small tsu in the last place marks the next word for doubling.
                for (int j = 0; j < h.length(); j++) {
                    String x_ = String.valueOf(h.charAt(j));
                    switch (x_) {
                        case "人":
                            romaji_current = romaji_current.replace(wanaKanaJava.toRomaji(x_), "hito");
                            r = r.replace(wanaKanaJava.toRomaji(x_), "hito");
                            break;
                        case "昨":
                            romaji_current = romaji_current.replace(wanaKanaJava.toRomaji(x_), "kin");
                            r = r.replace(wanaKanaJava.toRomaji(x_), "kin");
                            break;
                        case "日":
                            romaji_current = romaji_current.replace(wanaKanaJava.toRomaji(x_), "ou");
                            r = r.replace(wanaKanaJava.toRomaji(x_), "ou");
                            break;
                        case "私":
                            romaji_current = romaji_current.replace(wanaKanaJava.toRomaji(x_), "watashi");
                            break;
                        case "き":
                            romaji_current = romaji_current.replace(wanaKanaJava.toRomaji(x_), "ki");
                            break;
                        case "っ":
                            if (j == h.length() - 1)
                                isDouble = true;
                            break;
                        case "働":
                            romaji_current = romaji_current.replace(wanaKanaJava.toRomaji(x_), "hatara");
                            r = r.replace(wanaKanaJava.toRomaji(x_), "hatara");
                            break;
                    }
                }

                // A match consumes the romaji up to the end of r, exactly as in the fallback path.
                if (romaji_current.toLowerCase().contains(r)) {
                    romaji_current = romaji_current.substring(romaji_current.toLowerCase().indexOf(r) + r.length()).trim();
                    romaji_current = romaji_current.trim();
                } else {
                    // For readings containing は, the romaji is retried with ha turned into wa and
                    // then wa turned into ha before giving up.
                    if (_w.contains("は")) {
                        if (romaji_current.toLowerCase().contains(r.replace("ha", "wa"))) {
                            r = r.replace("ha", "wa");
                            romaji_current = romaji_current.substring(romaji_current.toLowerCase().indexOf(r) + r.length()).trim();
                            romaji_current = romaji_current.trim();
                        } else if (romaji_current.toLowerCase().contains(r.replace("wa", "ha"))) {
                            r = r.replace("wa", "ha");
                            romaji_current = romaji_current.substring(romaji_current.toLowerCase().indexOf(r) + r.length()).trim();
                            romaji_current = romaji_current.trim();
                        }
                    } else if (_w.contains("ー")) {
                        StringBuilder r_ = new StringBuilder();
                        for (String _r : _w.split("ー")) {
                            r_.append(wanaKanaJava.toRomaji(_r));
                            int p = _w.indexOf(_r) + _r.length();
                            if (p < _w.length() && _w.charAt(p) == 'ー') {
                                if (p > 0) {
                                    char x = r_.charAt(r_.length() - 1);
                                    switch (x) {
                                        case 'a':
                                            r_.append('a');
                                            break;
                                        case 'i':
                                            r_.append('i');
                                            break;
                                        case 'e':
                                            r_.append('e');
                                            break;
                                        case 'o':
                                            r_.append('o');
                                            break;
                                        default:
                                            r_.append(wanaKanaJava.toRomaji(String.valueOf(r_.charAt(r_.length() - 1))));
                                            break;
                                    }
                                }
                            }
                        }
                        r = r_.toString();
                        if (romaji_current.toLowerCase().contains(r))
                            romaji_current = romaji_current.substring(romaji_current.toLowerCase().indexOf(r) + r.length()).trim();
                    }
                }

                // Stops before creating more views once the fragment has lost its context.
                if (getContext() == null) return;
                ItemFlowTextView_4 item = new ItemFlowTextView_4(getContext(), q, _w, r, false, null,
                        Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                flowTextList.add(item);
                fl_question.addView(item);
            }
        }
    }

    /**
     * d is the requested change in sp and p is the difference already stored in preferences. With
     * both zero there is nothing to apply, and the stored difference is written back only when d
     * changes it.
     */
    public void initSizeText(int d) {
        if (activity == null)
            return;
        int p = Preference.getInstance().getDifferenceSizeText();
        if (p == 0 && d == 0)
            return;
        if (!isAdded())
            return;

        for (int i = 0; i < fl_question.getChildCount(); i++) {
            ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(d, p);
        }

        // The result text's current size is converted to sp; when d is non-zero p is subtracted to
        // get the base size, on the assumption that p is already applied. With p 2, a size of 16
        // sp and d 1, the base is 14, the new size is 17 and 3 is stored. With d 0 and 14 sp, the
        // size becomes 16.
        float txt_result = GlobalHelper.convertPxToSp(tv_result.getTextSize(), activity);
        txt_result = d != 0 ? txt_result - p : txt_result;

        float size = d + txt_result + p;
        // A non-positive result keeps the base size instead.
        tv_result.setTextSize(size > 0 ? size : txt_result);
        if (d != 0) {
            Preference.getInstance().setDifferenceSizeText(p + d);
        }
    }

    @OnClick({2131362909, 2131362092, 2131362008, 2131362031, R.id.next_button})
    void action(View view) {
        switch (view.getId()) {
            // The explanation callback receives the stored correctness flag, the parsed sentence
            // parts, the audio URL and the question count.
            case R.id.btn_check:
                if (activity == null)
                    return;
                if (explainCallback != null)
                    explainCallback.execute(content.isCorrect(), quesKanji, quesKana, quesRomaji, quesMean, audio_url, false, content.getCountQuestion());
                break;
            case R.id.btn_speed:
                this.setSpeed(!isSpeedSlow);
                break;
            case R.id.btn_tap:
                // The tap button always plays at normal speed, whatever the speed toggle says.
                if (!audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.layout_speaker:
                if (audio_url != null && !audio_url.isEmpty()) {
                    // The speaker plays at the chosen speed, slow meaning a rate of 0.7.
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                }
                break;
        }
    }

    /**
     * Only the first start signal of a playback resets the counter; it also removes any wave
     * callbacks still pending, so two animation loops never run at once.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 0;
            waveHandler.removeCallbacksAndMessages(null);
            replaceImageSpeaker();
        }
    };

    private final VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            // Setting -1 makes the next wave tick restore the resting images and stop
            // rescheduling.
            countPlayAudio = -1;
            // The first finished playback hides the tap button and shows the speed and ignore
            // controls; later ones leave them as they are.
            if (!isTap) {
                isTap = true;
                btn_tap.setVisibility(View.GONE);
                btn_speed.setVisibility(View.VISIBLE);
                btn_ignore.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Does the same as the onFinishAudio callback for callers outside this class, but skips the
     * work once the fragment is no longer added.
     */
    public void onFinishAudio() {
        if (!isAdded())
            return;
        countPlayAudio = -1;
        if (!isTap) {
            isTap = true;
            btn_tap.setVisibility(View.GONE);
            btn_speed.setVisibility(View.VISIBLE);
            btn_ignore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * At -1 both images return to frame 0 and no further tick is posted, which ends the loop.
     * Otherwise frames 1 to 9 cycle by the counter modulo 9, so a count of 10 shows frame 2, and
     * each tick advances the counter and reposts itself after 100 ms.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            this.iv_wave_left.setImageDrawable(ic_wave_left_0);
            this.iv_wave_right.setImageDrawable(ic_wave_right_0);
            return;
        }
        switch (countPlayAudio % 9) {
            case 0:
                this.iv_wave_left.setImageDrawable(ic_wave_left_1);
                this.iv_wave_right.setImageDrawable(ic_wave_right_1);
                break;
            case 1:
                this.iv_wave_left.setImageDrawable(ic_wave_left_2);
                this.iv_wave_right.setImageDrawable(ic_wave_right_2);
                break;
            case 2:
                this.iv_wave_left.setImageDrawable(ic_wave_left_3);
                this.iv_wave_right.setImageDrawable(ic_wave_right_3);
                break;
            case 3:
                this.iv_wave_left.setImageDrawable(ic_wave_left_4);
                this.iv_wave_right.setImageDrawable(ic_wave_right_4);
                break;
            case 4:
                this.iv_wave_left.setImageDrawable(ic_wave_left_5);
                this.iv_wave_right.setImageDrawable(ic_wave_right_5);
                break;
            case 5:
                this.iv_wave_left.setImageDrawable(ic_wave_left_6);
                this.iv_wave_right.setImageDrawable(ic_wave_right_6);
                break;
            case 6:
                this.iv_wave_left.setImageDrawable(ic_wave_left_7);
                this.iv_wave_right.setImageDrawable(ic_wave_right_7);
                break;
            case 7:
                this.iv_wave_left.setImageDrawable(ic_wave_left_8);
                this.iv_wave_right.setImageDrawable(ic_wave_right_8);
                break;
            case 8:
                this.iv_wave_left.setImageDrawable(ic_wave_left_9);
                this.iv_wave_right.setImageDrawable(ic_wave_right_9);
                break;
        }
        countPlayAudio++;
        waveHandler.postDelayed(this::replaceImageSpeaker, 100);
    }

    private void setSpeed(boolean isSlow) {
        // Only the label matching the new speed is shown, and the audio restarts at once at that
        // speed.
        isSpeedSlow = isSlow;
        btn_slow.setVisibility(isSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSlow ? View.GONE : View.VISIBLE);
        if (audio_url != null && !audio_url.isEmpty()) {
            // Resetting the counter lets the start callback of the new playback restart the wave
            // animation.
            countPlayAudio = -1;
            if (isSlow) {
                GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
            } else {
                GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
            }
        }
    }

    public void processResult(String result) {
        if (flowTextList == null)
            return;

        // Only the first "たち" and the first "いめ" are rewritten, so that they match the kanji
        // spelling used in the question.
        if (result.contains("たち"))
            result = result.replaceFirst("たち", "達");

        if (result.contains("いめ"))
            result = result.replaceFirst("いめ", "い目");

        // The answer is compared in hiragana with numbers written out as text; if number
        // conversion throws IndexOutOfBoundsException, the hiragana form is used unchanged.
        String r = wanaKanaJava._katakanaToHiragana(result);
        try {
            r = GlobalHelper.convertNumberToText(r);
        } catch (IndexOutOfBoundsException ignored) {
        }
        int c = 0;
        // Each item's word, and failing that its kana, is normalised the same way and looked for
        // in the answer. A match removes only its first occurrence, so a word repeated in the
        // sentence must also appear that many times in the answer.
        for (ItemFlowTextView_4 item : flowTextList) {
            String w = item.getWord(), k = item.getKana();
            w = w.contains("、") ? w.replace("、", "") : w;
            w = w.contains("。") ? w.replace("。", "") : w;
            k = k.contains("、") ? k.replace("、", "") : k;
            k = k.contains("。") ? k.replace("。", "") : k;
            try {
                w = GlobalHelper.convertNumberToText(w);
                k = GlobalHelper.convertNumberToText(k);
            } catch (IndexOutOfBoundsException ignored) {
            }
            w = wanaKanaJava._katakanaToHiragana(w);
            k = wanaKanaJava._katakanaToHiragana(k);
            if (!w.isEmpty() && r.contains(w)) {
                item.setTextColor(colorGreen);
                // Pattern.quote is needed because replaceFirst treats its first argument as a
                // regular expression.
                r = r.replaceFirst(Pattern.quote(w), "");
                c++;
            } else if (!k.isEmpty() && r.contains(k)) {
                item.setTextColor(colorGreen);
                r = r.replaceFirst(Pattern.quote(k), "");
                c++;
            } else if (w.equals("い目") && r.contains("い女")) {
                r = r.replace("い女", "い目");
                result = result.replace("い女", "い目");
                r = r.replace("い女", "い目");
                result = result.replace("い女", "い目");
                item.setTextColor(colorGreen);
                r = r.replaceFirst(w, "");
                c++;
            } else {
                item.setTextColor(colorRed);
            }
        }

        card_queston.setVisibility(View.VISIBLE);
        boolean isCorrect = false;
        // Integer percentage must exceed 50: 2 of 3 words gives 66 and passes, while 2 of 4 gives
        // exactly 50 and fails; an empty list is never correct.
        if (!flowTextList.isEmpty() && c * 100 / flowTextList.size() > 50) {
            isCorrect = true;
        }

        // Punctuation-only items are empty after stripping and so were coloured red; on a correct
        // answer they are turned green.
        if (isCorrect) {
            for (ItemFlowTextView_4 item : flowTextList) {
                if (item.getWord().equals("。") || item.getWord().equals("、"))
                    item.setTextColor(colorGreen);
            }
        }
        // Theme 0 selects the light backgrounds, and any other value selects the night ones.
        card_queston.setBackground(isCorrect ? (themeID == 0 ? bg_button_green_13_light : bg_button_green_13_night)
                : (themeID == 0 ? bg_button_red_6_light : bg_button_red_6_night));
        tv_result.setVisibility(View.VISIBLE);
        // The displayed answer includes the たち and いめ rewrites but not the hiragana or number
        // conversions.
        tv_result.setText(result);
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // When script visibility changes, each item reapplies the Japanese, hiragana and romaji
        // settings from preferences.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList == null)
                return;
            for (ItemFlowTextView_4 item : flowTextList) {
                item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
            }
        }
    }

    public void setShowTitle() {
        if (!isAdded())
            return;
        // Reapplies the title preference after it changes; this is skipped while the fragment is
        // not added.
        this.txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    private void reportCrash(){
        if (activity == null)
            return;
        // The report carries the lesson id, the question count and the question kind, and it is
        // sent only while an activity is attached.
        String data = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ_count_question = " + content.getCountQuestion() + "_("+content.getKind()+"): _LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report( data, id, null);
    }

    private void setListener(ExplainCallback explainCallback, IntegerCallback kuromojiCallback) {
        // These are set only from newInstance, so either callback may be null and is checked
        // before use.
        this.explainCallback = explainCallback;
        this.kuromojiCallback = kuromojiCallback;
    }
}
