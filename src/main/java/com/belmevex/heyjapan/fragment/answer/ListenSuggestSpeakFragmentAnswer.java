/*
 * Reviews one answered listen-and-speak question. onCreate parses a Content from the JSON
 * argument, and setupUI cuts the kanji, kana, romaji and meaning out of its explanation string.
 * initKuromojiText then splits the sentence into word chips in fl_question, either per ruby
 * element and per kana character or from Sen tokens aligned to the kana by initTextView.
 * processResult colours every chip by whether the stored answer contains it and marks the question
 * passed when more than half match. Audio playback, the speed toggle, the speaker wave frames and
 * the slide and fade of the question cards share audio_url, countPlayAudio and a few flags.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ListenSuggestSpeakFragmentAnswer extends BaseFragment {
    /**
     * Filled by setupUI from the explanation markers. They start as empty strings, so the isEmpty
     * checks in setupUI and initKuromojiText work even when the explanation is null or has no
     * markers.
     */
    private String quesKanji = "", quesKana = "", quesRomaji = "", quesMean = "";
    /**
     * Set only when the host is an AnswerQuestionActivity and cleared in onDetach. Most UI methods
     * return early while it is null.
     */
    private Activity activity;
    private Content content;
    /**
     * id comes from the arguments; audio_url is built in setupUI and stays null until then.
     */
    private String id, audio_url;
    private WanaKanaJava wanaKanaJava;
    /**
     * isSpeedSlow makes playback use playAudioSlow at 0.7. isTap turns true after the first
     * finished playback, which swaps btn_tap for the speed control once.
     */
    private boolean isSpeedSlow = false, isTap = false;
    /**
     * -1 means the speaker wave animation is idle; otherwise it counts frames for
     * replaceImageSpeaker.
     */
    private int countPlayAudio = -1;
    @BindView(R.id.card_ideaLeft) CardView card_ideaLeft;
    @BindView(R.id.card_ideaCircle) CardView card_ideaCircle;
    @BindView(R.id.card_queston) CardView card_queston;
    @BindView(R.id.img_idea) ImageView img_idea;
    @BindView(R.id.fl_question) FlowLayout fl_question;
    @BindView(R.id.btn_check) CardView btn_check;
    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_red_6_light) Drawable bg_button_red_6_light;
    @BindDrawable(R.drawable.bg_button_red_6_night) Drawable bg_button_red_6_night;
    @BindDrawable(R.drawable.bg_button_green_13_light) Drawable bg_button_green_13_light;
    @BindDrawable(R.drawable.bg_button_green_13_night) Drawable bg_button_green_13_night;
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_button_red_30) Drawable bg_button_red_30;
    @BindDrawable(R.drawable.ic_idea_1) Drawable ic_idea_1;
    @BindDrawable(R.drawable.ic_idea_3) Drawable ic_idea_3;
    @BindColor(R.color.colorGreen) int colorGreen;
    @BindColor(R.color.colorRed_3) int colorRed;
    @BindView(R.id.btn_tap) TextView btn_tap;
    @BindView(R.id.btn_speed) RelativeLayout btn_speed;
    @BindView(R.id.btn_normal) TextView btn_normal;
    @BindView(R.id.btn_slow) TextView btn_slow;
    @BindDrawable(R.drawable.ic_wave_left_0)
    Drawable ic_wave_left_0;
    @BindDrawable(R.drawable.ic_wave_left_1) Drawable ic_wave_left_1;
    @BindDrawable(R.drawable.ic_wave_left_2) Drawable ic_wave_left_2;
    @BindDrawable(R.drawable.ic_wave_left_3) Drawable ic_wave_left_3;
    @BindDrawable(R.drawable.ic_wave_left_4) Drawable ic_wave_left_4;
    @BindDrawable(R.drawable.ic_wave_left_5) Drawable ic_wave_left_5;
    @BindDrawable(R.drawable.ic_wave_left_6) Drawable ic_wave_left_6;
    @BindDrawable(R.drawable.ic_wave_left_7) Drawable ic_wave_left_7;
    @BindDrawable(R.drawable.ic_wave_left_8) Drawable ic_wave_left_8;
    @BindDrawable(R.drawable.ic_wave_left_9) Drawable ic_wave_left_9;
    @BindDrawable(R.drawable.ic_wave_right_0) Drawable ic_wave_right_0;
    @BindDrawable(R.drawable.ic_wave_right_1) Drawable ic_wave_right_1;
    @BindDrawable(R.drawable.ic_wave_right_2) Drawable ic_wave_right_2;
    @BindDrawable(R.drawable.ic_wave_right_3) Drawable ic_wave_right_3;
    @BindDrawable(R.drawable.ic_wave_right_4) Drawable ic_wave_right_4;
    @BindDrawable(R.drawable.ic_wave_right_5) Drawable ic_wave_right_5;
    @BindDrawable(R.drawable.ic_wave_right_6) Drawable ic_wave_right_6;
    @BindDrawable(R.drawable.ic_wave_right_7) Drawable ic_wave_right_7;
    @BindDrawable(R.drawable.ic_wave_right_8) Drawable ic_wave_right_8;
    @BindDrawable(R.drawable.ic_wave_right_9) Drawable ic_wave_right_9;
    @BindView(R.id.iv_wave_left) ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right) ImageView iv_wave_right;
    @BindView(R.id.tv_result) TextView tv_result;
    /**
     * One chip per displayed word, in display order. It stays null until setupUI runs, and the
     * null checks in initKuromojiText and processResult rely on that.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * Kept after the first non-null tagger is passed to initKuromojiText, so a later setupUI tags
     * immediately instead of asking the host again.
     */
    private StringTagger stringTagger;
    /**
     * Passed to kuromojiCallback so the host can tell which fragment wants a tagger.
     */
    private int posFragment;
    /**
     * Makes card_ideaLeft slide in automatically only after the first finished playback.
     */
    private boolean isAutoCardLeft = true;
    private ExplainCallback explainCallback;
    private IntegerCallback kuromojiCallback;

    /**
     * Position, JSON and id go into the arguments bundle. The two callbacks are set on the
     * instance itself, so a fragment recreated by the system through the default constructor has
     * them null. Code that uses them checks for null.
     */
    @NonNull
    public static ListenSuggestSpeakFragmentAnswer newInstance(int posFragment, String jsonContent, String id,
                                                               @NonNull ExplainCallback explainCallback, @NonNull IntegerCallback kuromojiCallback) {
        ListenSuggestSpeakFragmentAnswer fragment = new ListenSuggestSpeakFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", jsonContent);
        args.putString("ID", id);
        args.putInt("POS_FRAGMENT", posFragment);
        fragment.setArguments(args);
        fragment.setListener(explainCallback, kuromojiCallback);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("ID");
            posFragment = getArguments().getInt("POS_FRAGMENT");
            String jsonContent = getArguments().getString("JSON_CONTENT");
            // An empty string or a JsonSyntaxException leaves content null, and onViewCreated then
            // skips setupUI, so the views keep their layout defaults.
            if (jsonContent.isEmpty())  content = null;
            else {
                try {
                    Gson gson = new Gson();
                    content = gson.fromJson(jsonContent, Content.class);
                }catch (JsonSyntaxException e){
                    content = null;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_listen_suggest_speak_answer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupUI, which uses the bound views, drawables and colours.
        ButterKnife.bind(this, view);
        if (content != null) setupUI(content);
    }

    private void setupUI(@NonNull Content content) {
        // A theme value of 0 picks the light drawables; any other value picks the night ones. The
        // same rule is used in processResult.
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        // The question card and the idea circle start hidden; startShowCardQues reveals them.
        card_queston.setVisibility(View.INVISIBLE);

        card_ideaCircle.setVisibility(View.INVISIBLE);

        img_idea.setImageDrawable(ic_idea_1);

        // Uses the stored correctness flag: green background when correct, red otherwise.
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        audio_url = GlobalHelper.convertUrlData(activity, id, content.getAudioQuestion(),
                Preference.getInstance().getValueVoice());
        wanaKanaJava = new WanaKanaJava(false);

        // The explanation carries inline markers: {{...}} for kanji, [[...]] for kana and ((...))
        // for romaji. Each marked part, from the first opener to the first closer, is cut out with
        // HTML tags removed, and the trimmed remainder becomes the meaning. For example,
        // "{{私}}[[わたし]]((watashi)) I" gives quesKanji 私, quesKana わたし, quesRomaji watashi and
        // quesMean "I".
        String mean = content.getExplain();
        if(mean != null && !mean.isEmpty()) {
            //get ques kanji
            if (mean.contains("{{") && mean.contains("}}")) {
                String k = mean.substring(mean.indexOf("{{"), mean.indexOf("}}") + 2);
                quesKanji = k.replace("{{", "").replace("}}", "").replaceAll("<.*?>", "").trim();
                mean = mean.replace(k, "");
            }

            //get ques hira
            if (mean.contains("[[") && mean.contains("]]")) {
                String k = mean.substring(mean.indexOf("[["), mean.indexOf("]]") + 2);
                quesKana = k.replace("[[", "").replace("]]", "").replaceAll("<.*?>", "").trim();
                mean = mean.replace(k, "");
            }

            //get ques romaji
            if (mean.contains("((") && mean.contains("))")) {
                String k = mean.substring(mean.indexOf("(("), mean.indexOf("))") + 2);
                quesRomaji = k.replace("((", "").replace("))", "").replaceAll("<.*?>", "").trim();
                mean = mean.replace(k, "");
            }

            //get ques mean
            quesMean = mean.trim();
        }

        // no kanji given: show the kana as the main text
        if (quesKanji.isEmpty() && !quesKana.isEmpty()) {
            // From here on the chip builders read the sentence from quesKanji, with quesKana as
            // its optional reading.
            quesKanji = quesKana;
            quesKana = "";
        }

        // Creating the list here lets initKuromojiText pass its null guard. A tagger that is
        // already held is used at once. Otherwise the host is asked through kuromojiCallback with
        // posFragment, and the chips stay empty until it calls initKuromojiText. With neither
        // available, the character-based split runs.
        flowTextList = new ArrayList<>();

        //Kuromoji
        if(stringTagger != null) {
            initKuromojiText(stringTagger);
        } else if (kuromojiCallback != null) kuromojiCallback.execute(posFragment);
        else initKuromojiText(null);

        // A size of 0 only applies the text-size difference already stored in preferences.
        initSizeText(0);
    }

    /**
     * Rebuilds all chips and then recolours them from the stored answer. A null tagger selects the
     * ruby and per-character split; a tagger selects token alignment. Since flowTextList is only
     * created in setupUI, which runs only with a non-null content, passing the first guard means
     * content is set for the processResult call at the end.
     */
    public void initKuromojiText(@Nullable StringTagger stringTagger) {
        // Called by the host before the view is set up, this returns without doing anything.
        if (flowTextList == null) return;
        // Clearing both the list and the layout keeps repeated calls, including the fallback from
        // the tagger branch, from duplicating chips.
        flowTextList.clear();
        fl_question.removeAllViews();

        if (stringTagger == null)  {
            if (!quesKanji.isEmpty() || !quesKana.isEmpty() || !quesRomaji.isEmpty()) {
                // With no kana the kanji text is used as is. Otherwise
                // StringHelper.stringToFurigana builds ruby markup, and empty <rt></rt> pairs are
                // removed so those segments go to the per-character branch.
                String fx = quesKana.isEmpty() ? quesKanji :
                        StringHelper.stringToFurigana(quesKanji.trim(), quesKana.trim())
                                .replace("<rt></rt>", "");

                //Romaji
                String romajiTemp = this.quesRomaji;

                // Plain text is wrapped in one ruby element, so the loop below always finds at
                // least one match.
                if (!fx.contains("<ruby>")) {
                    fx = "<ruby>" + fx + "</ruby>";
                }

                //format how to read sentence
                Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                // The lazy pattern matches each ruby element in turn, left to right.
                Matcher matcher = pattern.matcher(fx);

                String root;
                String kanjiTemp = "";
                while (matcher.find()) {
                    root = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();

                    // A ruby element with a reading becomes one chip holding the base text, its
                    // reading and the lowercased romaji of the reading, or of the base text when
                    // the reading is empty.
                    if (root.contains("<rt>") && root.contains("</rt>")) {
                        String kanjiR = root.substring(0, root.indexOf("<rt>"));
                        String hiraR = root.substring(root.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                        String romajiR = wanaKanaJava.toRomaji(hiraR.isEmpty() ? kanjiR : hiraR).toLowerCase();

                        //get next romaji
                        if (romajiTemp.toLowerCase().contains(romajiR)) {
                            // romajiTemp holds the part of the given romaji not yet matched.
                            // Cutting past the first occurrence lets the は and へ checks below look
                            // at the next syllable. For example, "watashi wa" with romajiR
                            // "watashi" leaves "wa".
                            romajiTemp = romajiTemp.substring(romajiTemp.toLowerCase().indexOf(romajiR) + romajiR.length()).trim();
                        }

                        //add content to layout
                        ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(activity, kanjiR, hiraR, romajiR, false, null,
                                Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                                Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                        flowTextList.add(itemFlowTextView);
                        fl_question.addView(itemFlowTextView);

                    } else {
                        // Without a reading, each kana character becomes its own chip, with some
                        // characters joined as described below.
                        String key;
                        int size = root.length();

                        for (int i = 0; i < size; i++) {
                            kanjiTemp += root.charAt(i);

                            // small ya/yu/yo joins the previous character
                            if (i < size - 1) {
                                // When the next character is a small ya, yu or yo, the loop
                                // continues without resetting kanjiTemp, so the pair forms one
                                // chip. For "きょう": i=0 keeps "き", i=1 emits "きょ", and i=2 emits
                                // "う".
                                String next = String.valueOf(root.charAt(i + 1));
                                switch (next) {
                                    case "ゃ":
                                    case "ゅ":
                                    case "ょ":
                                        continue;
                                }
                            }

                            switch (kanjiTemp) {
                                // A small tsu is kept in kanjiTemp, so it joins the following
                                // character in a single chip.
                                case "っ":
                                    continue;
                                // The particle readings depend on the given romaji. は becomes "wa"
                                // only if the remaining romaji starts with "wa", and へ becomes "e"
                                // only if it starts with "e".
                                case "は":
                                    key = romajiTemp.indexOf("wa") == 0 ? "wa" : "ha";
                                    break;
                                // The long mark takes the last letter of the previous chip's
                                // romaji, so after "ko" it gets "o". With no previous chip, or
                                // empty romaji, it stays in kanjiTemp and joins the next
                                // character.
                                case "ー":
                                    if (!flowTextList.isEmpty()) {
                                        String preRomaji = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                        if (!preRomaji.isEmpty()) {
                                            key = String.valueOf(preRomaji.charAt(preRomaji.length() - 1));
                                            break;
                                        }
                                    }
                                    continue;
                                case "へ":
                                    key = romajiTemp.indexOf("e") == 0 ? "e" : "he";
                                    break;
                                default:
                                    key = wanaKanaJava.toRomaji(kanjiTemp);
                                    break;
                            }

                            //get next romaji
                            if (romajiTemp.toLowerCase().contains(key)) {
                                // The given romaji is consumed only when the key is found in it;
                                // otherwise romajiTemp is left unchanged.
                                romajiTemp = romajiTemp.substring(romajiTemp.toLowerCase().indexOf(key) + key.length()).trim();
                            }

                            //add content to layout
                            ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(activity, kanjiTemp, "", key, false, null,
                                    Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                                    Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                            flowTextList.add(itemFlowTextView);
                            fl_question.addView(itemFlowTextView);

                            // Reset after each emitted chip, so the next chip starts fresh.
                            kanjiTemp = "";
                        }
                    }
                }
            }
        } else {
            // Stored so that later setupUI calls take the tagger path at once.
            this.stringTagger = stringTagger;

            if (!quesKanji.isEmpty() || !quesKana.isEmpty() || !quesRomaji.isEmpty()) {
                List<Token> listToken = new ArrayList<>();

                // Tokenizes quesKanji with the tagger from SenFactory. An IOException is only
                // printed, which leaves the token list empty or partial.
                try {
                    SenFactory.getStringTagger(null).analyze(quesKanji, listToken);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //get surface
                ArrayList<String> surface = new ArrayList<>();

                // A token followed by a "、" token absorbs the comma, and the loop skips it. For
                // example, tokens 私, 、, は give the surfaces "私、" and "は", so commas never form
                // their own chips.
                for(int i = 0; i < listToken.size(); i++) {
                    String word = listToken.get(i).getSurface();
                    int k = i + 1;
                    if(k < listToken.size() && listToken.get(k).getSurface().equals("、")) {
                        word += "、";
                        i = k;
                    }
                    surface.add(word);
                }

                try {
                    // Spaces are removed so that romaji can be consumed by substring match across
                    // word boundaries. If alignment throws IndexOutOfBoundsException, a report is
                    // sent and the chips are rebuilt by the character path. That path colours them
                    // itself, and the call below colours them again.
                    initTextView(quesKanji, quesKana, surface, quesRomaji.replace(" ", ""));
                } catch (IndexOutOfBoundsException e) {
                    reportCrash();
                    initKuromojiText(null);
                }
            }
        }

        // Colours the chips that were just built, using the answer stored in content.
        processResult(content.getYourChoose());
    }

    /**
     * Aligns the kana reading with the token surfaces into the parallel lists listWord and
     * listHira, then works out romaji for each word and adds one chip per reading. It consumes
     * kanji, kana and romaji from the front as it goes, so each step only sees the text not yet
     * assigned. A substring past the end throws IndexOutOfBoundsException, which initKuromojiText
     * catches.
     */
    public void initTextView(String kanji, String kana, ArrayList<String> surface,
                             @NonNull String romaji) {
        ArrayList<String> listWord = new ArrayList<>();
        ArrayList<String> listHira = new ArrayList<>();
        int size = surface.size();
        int key = -1;

        // The last token takes all remaining kana. A token the kana starts with takes that many
        // kana characters. Otherwise the token's reading is the kana before the next token's text.
        for(int i = 0; i < size; i++) {
            String v = surface.get(i);
            if (i == size - 1) {
                listHira.add(kana);
                kana = "";
                listWord.add(v);
                kanji = kanji.substring(v.length());
            } else if (kana.contains(v) && kana.indexOf(v) == 0) {
                listHira.add(kana.substring(0, v.length()));
                kana = kana.substring(v.length());
                listWord.add(v);
                kanji = kanji.substring(v.length());
            }  else if (i + 1 < size) {
                // For "私は" with kana "わたしは", token 私 finds the next token は at kana index 3, so it
                // receives "わたし", and は, the last token, takes "は".
                if (kana.contains(surface.get(i + 1))) {
                    int index, temp;
                    String next = surface.get(i + 1);
                    index = kanji.indexOf(next);
                    StringBuilder hira = new StringBuilder(next);
                    while (index + 1 < kanji.length() && kana.contains(hira.toString() + kanji.charAt(index + 1))) {
                        index += 1;
                        hira.append(kanji.charAt(index));
                    }
                    index = kana.indexOf(hira.toString());
                    temp = index;
                    // While a later occurrence exists and the kana before the current match is
                    // shorter than the token, the match moves forward. This assumes a word's
                    // reading is at least as long as its surface.
                    while (kana.indexOf(hira.toString(), temp + 1) != -1 && kana.substring(0, index).length() < v.length()) {
                        temp = kana.indexOf(hira.toString(), temp + 1);
                        index = temp;
                    }
                    String hiraPart = kana.substring(0, index);
                    kana = kana.substring(hiraPart.length());
                    listHira.add(hiraPart);
                    listWord.add(v);
                    kanji = kanji.substring(v.length());
                } else {
                    // When the next token is not in the kana, the token is scanned from its end
                    // for a character that occurs in the kana but not at its start. The token is
                    // split there, and the tail is moved to the front of the next token.
                    boolean isContainPart = false;
                    int index = -1;
                    String kanjiTemp = "";
                    // Scanning from the end finds the last such character of the token first.
                    for (int j = v.length() - 1; j >= 0; j--) {
                        kanjiTemp = String.valueOf(v.charAt(j));
                        if (kana.contains(kanjiTemp) && kana.indexOf(kanjiTemp) != 0) {
                            isContainPart = true;
                            index = kanji.indexOf(kanjiTemp);
                            StringBuilder hira = new StringBuilder(kanjiTemp);
                            while (index + 1 < kanji.length() && kana.contains(hira.toString() + kanji.charAt(index + 1))) {
                                index += 1;
                                hira.append(kanji.charAt(index));
                            }
                            index = kana.indexOf(hira.toString());
                            while (index != -1 && kana.substring(0, index).length() < v.substring(0, v.indexOf(kanjiTemp)).length()) {
                                index = kana.indexOf(hira.toString(), index + 1);
                            }
                            break;
                        }
                    }
                    // On success, the kana before the match becomes the reading of the token's
                    // head. Otherwise the whole token is merged into the next one and nothing is
                    // added for this index, which keeps the two lists aligned.
                    if (isContainPart && index != -1) {
                        String hiraPart = kana.substring(0, index);
                        listHira.add(hiraPart);
                        kana = kana.substring(hiraPart.length());
                        surface.set(i + 1, v.substring(v.indexOf(kanjiTemp)) + surface.get(i + 1));
                        v = v.substring(0, v.indexOf(kanjiTemp));
                        listWord.add(v);
                        kanji = kanji.substring(v.length());
                    } else {
                        surface.set(i + 1, v + surface.get(i + 1));
                    }
                }
            } else {
                listHira.add(kana.substring(0, v.length()));
                kana = kana.substring(v.length());
                listWord.add(v);
                kanji = kanji.substring(v.length());
            }
        }

        // Romaji is assigned only when there are at least as many words as readings, and the loop
        // runs over the readings.
        if(listWord.size() >= listHira.size()){
            boolean isContaint = false;
            for(int i = 0; i < listHira.size(); i++){
                key = -1;
                String word = listWord.get(i);
                String hira = listHira.get(i);
                // A chip with no reading is romanized from its surface text.
                String reading = hira.isEmpty() ? word : hira;
                String key2 = null;

                //get romaji
                switch (reading) {
                    // As in the character path, the particles' romaji follows what the remaining
                    // romaji starts with.
                    case "は":
                        key2 = romaji.indexOf("wa") ==  0 ? "wa" : "ha";
                        break;
                    case "へ":
                        key2 = romaji.indexOf("e") ==  0 ? "e" : "he";
                        break;
                    default:
                        key2 = wanaKanaJava.toRomaji(reading);
                        break;
                }

                //check っ: Something else comes after this character ?
                if(isContaint) {
                    // The previous reading ended in a small tsu, so the first letter of this
                    // romaji is doubled, turning "te" into "tte".
                    key2 = key2.charAt(0) + key2;
                    isContaint = false;
                }

                // A small tsu at the end of a reading sets isContaint for the next word. Each
                // listed kanji gets a fixed romaji that replaces wanaKana's output for that
                // character, in the remaining romaji and, for some, in key2. key is reset after
                // each character.
                for (int j = 0; j < reading.length(); j++) {
                    String key3 = String.valueOf(reading.charAt(j));
                    switch (key3) {
                        case "っ":
                            if(j == reading.length() - 1) isContaint = true;
                            break;
                        case "昨":
                            key = 3;
                            break;
                        case "日":
                            key = 4;
                            break;
                        case "私":
                            key = 5;
                            break;
                        case "人":
                            key = 6;
                            break;
                        case "働":
                            key = 7;
                            break;
                        case "き":
                            key = 8;
                            break;
                    }

                    switch (key) {
                        case 3:
                            romaji = romaji.replace(wanaKanaJava.toRomaji(key3), "kin");
                            key2 = key2.replace(wanaKanaJava.toRomaji(key3), "kin");
                            break;
                        case 4:
                            romaji = romaji.replace(wanaKanaJava.toRomaji(key3), "ou");
                            key2 = key2.replace(wanaKanaJava.toRomaji(key3), "ou");
                            break;
                        case 5:
                            romaji = romaji.replace(wanaKanaJava.toRomaji(key3), "watashi");
                            break;
                        case 6:
                            romaji = romaji.replace(wanaKanaJava.toRomaji(key3), "hito");
                            key2 = key2.replace(wanaKanaJava.toRomaji(key3), "hito");
                            break;
                        case 7:
                            romaji = romaji.replace(wanaKanaJava.toRomaji(key3), "hatara");
                            key2 = key2.replace(wanaKanaJava.toRomaji(key3), "hatara");
                            break;
                        case 8:
                            romaji = romaji.replace(wanaKanaJava.toRomaji(key3), "ki");
                            break;
                    }

                    key = -1;
                }

                //get next romaji
                if (romaji.toLowerCase().contains(key2)) {
                    // Consumes the remaining romaji up to the end of this word's romaji, so the
                    // next word is matched against what follows.
                    romaji = romaji.substring(romaji.toLowerCase().indexOf(key2) + key2.length()).trim();
                    romaji = romaji.trim();
                }else {
                    // If not found, a reading with は retries with "ha" and "wa" swapped. A reading
                    // with a long mark builds its romaji piece by piece instead.
                    if (hira.contains("は")) {
                        if (romaji.toLowerCase().contains(key2.replace("ha", "wa"))) {
                            key2 = key2.replace("ha", "wa");
                            romaji = romaji.substring(romaji.toLowerCase().indexOf(key2) + key2.length()).trim();
                            romaji = romaji.trim();
                        } else if (romaji.toLowerCase().contains(key2.replace("wa", "ha"))) {
                            key2 = key2.replace("wa", "ha");
                            romaji = romaji.substring(romaji.toLowerCase().indexOf(key2) + key2.length()).trim();
                            romaji = romaji.trim();
                        }
                    } else if (hira.contains("ー")) {
                        // Each piece between long marks is romanized, and a following mark repeats
                        // the last vowel. For "こーひー": "こ" gives "ko" and the mark adds "o"; "ひ"
                        // gives "hi" and the mark adds "i", so the result is "koohii".
                        String[] list = hira.split("ー");
                        String none = "";
                        int index = 0;
                        for (String h2 : list) {
                            none += wanaKanaJava.toRomaji(h2);
                            index = hira.indexOf(h2) + h2.length();
                            // long vowel mark: repeat the last vowel
                            if (index < hira.length() && hira.charAt(index) == 'ー' && index > 0) {
                                // Vowels a, e, i and o are doubled directly; any other last letter
                                // is passed through wanaKana and appended.
                                if (none.charAt(none.length() - 1) == 'a') {
                                    none += 'a';
                                } else if (none.charAt(none.length() - 1) == 'e') {
                                    none += 'e';
                                } else if (none.charAt(none.length() - 1) == 'i') {
                                    none += 'i';
                                } else if (none.charAt(none.length() - 1) == 'o') {
                                    none += 'o';
                                } else {
                                    none += wanaKanaJava.toRomaji(String.valueOf(none.charAt(none.length() - 1)));
                                }
                            }
                        }
                        key2 = none;
                        if (romaji.toLowerCase().contains(key2)) {
                            romaji = romaji.substring(romaji.toLowerCase().indexOf(key2) + key2.length()).trim();
                            romaji = romaji.trim();
                        }
                    }
                }

                // Detaching stops chip creation here; chips already added remain.
                if(activity == null) return;

                //add content to layout
                ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(activity, word, listHira.get(i), key2,
                        false, null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                // The chip gets key2 as its romaji whether or not it was found in the given
                // romaji.
                flowTextList.add(itemFlowTextView);
                fl_question.addView(itemFlowTextView);
            }
        }
    }

    /**
     * size is a step for the user's text size, and 0 means only apply the stored difference. For
     * size 0 the new size is the current sp plus the difference. For any other size the difference
     * cancels out and the size moves by the step. For example, 16sp with a difference of 2 gives
     * 18 for size 0, and 17 for size 1 with the stored difference becoming 3.
     */
    public void initSizeText(int size) {
        if (activity == null) return;
        // Nothing changes when there is no stored difference and no step, or when the fragment is
        // not added.
        if ((Preference.getInstance().getDifferenceSizeText() != 0 || size != 0) && isAdded()) {
            int dif = Preference.getInstance().getDifferenceSizeText();
            float sizeText = GlobalHelper.convertPxToSp(tv_result.getTextSize(), activity);
            sizeText = size == 0 ? sizeText : sizeText - dif;
            float newSizeText = sizeText + size + dif;
            // A result that is not positive keeps the base size instead.
            tv_result.setTextSize(newSizeText > 0 ? newSizeText : sizeText);

            for (int i = 0; i < fl_question.getChildCount(); i++) {
                if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4) {
                    ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(size, dif);
                }
            }

            // Only real steps update the stored difference, so re-applying it with size 0 does not
            // add it twice.
            if (size != 0) Preference.getInstance().setDifferenceSizeText(dif + size);
        }
    }

    /**
     * Normalizes the answer by replacing the first "たち" with 達, converting katakana to hiragana
     * and writing numbers as text. An IndexOutOfBoundsException from the number conversion is
     * ignored, and the text is kept as it was. Each chip's word, and then its reading, is
     * normalized the same way and looked for in the remaining answer.
     */
    public void processResult(@NonNull String result) {
        if(flowTextList == null)  return;

        if (result.contains("たち")) result = result.replaceFirst("たち", "達");

        String resultHira = wanaKanaJava._katakanaToHiragana(result);
        try {
            resultHira = GlobalHelper.convertNumberToText(resultHira);
        }catch (IndexOutOfBoundsException ignored){}

        int count = 0;

        // A match turns the chip green and removes the first occurrence from the answer, so a word
        // shown twice needs to appear twice. Chips with no match turn red.
        for (ItemFlowTextView_4 flowTextView : flowTextList) {
            String word = flowTextView.getWord();
            if (word.contains("、")) word = word.replace("、", "");
            if (word.contains("。")) word = word.replace("。", "");
            String kana = flowTextView.getKana();
            if (kana.contains("、")) kana = kana.replace("、", "");
            if (kana.contains("。")) kana = kana.replace("。", "");

            try {
                word = GlobalHelper.convertNumberToText(word);
                kana = GlobalHelper.convertNumberToText(kana);
            }catch (IndexOutOfBoundsException ignored){}

            String wordHira = wanaKanaJava._katakanaToHiragana(word);
            String kanaHira = wanaKanaJava._katakanaToHiragana(kana);

            if (!wordHira.isEmpty() && resultHira.contains(wordHira)) {
                count++;
                flowTextView.setTextColor(colorGreen);
                resultHira = resultHira.replaceFirst(Pattern.quote(wordHira), "");
                continue;
            } else if (!kanaHira.isEmpty()) {
                if (resultHira.contains(kanaHira)) {
                    count++;
                    flowTextView.setTextColor(colorGreen);
                    resultHira = resultHira.replaceFirst(Pattern.quote(kanaHira), "");
                    continue;
                }
            }

            flowTextView.setTextColor(colorRed);
        }

        card_ideaLeft.setVisibility(View.VISIBLE);

        // The question passes only when strictly more than half the chips match, using integer
        // percent: 3 of 5 gives 60 and passes, 1 of 2 gives 50 and fails. An empty list never
        // passes.
        boolean isResult = !flowTextList.isEmpty() && ((count * 100) / flowTextList.size() > 50);

        if (isResult) {
            // On a pass, chips whose word is exactly 。 or 、 turn green, whatever colour the loop
            // gave them.
            for (ItemFlowTextView_4 flowTextView : flowTextList) {
                if (flowTextView.getWord().equals("。") || flowTextView.getWord().equals("、")) {
                    flowTextView.setTextColor(colorGreen);
                }
            }
        }

        // Green background on a pass and red otherwise, with the light or night variant chosen by
        // the theme value.
        card_queston.setBackground(isResult ? Preference.getInstance().getThemeValue() == 0 ? bg_button_green_13_light : bg_button_green_13_night :
                Preference.getInstance().getThemeValue() == 0 ? bg_button_red_6_light : bg_button_red_6_night);

        //set image idea
        img_idea.setImageDrawable(isResult ? ic_idea_1 : ic_idea_3);

        // Shows the answer as given, before the normalization above.
        tv_result.setVisibility(View.VISIBLE);
        tv_result.setText(result);
    }

    /**
     * Dispatches clicks. The left card starts the reveal sequence and the circle starts the hide
     * sequence. btn_check forwards the parsed question parts and stored correctness to
     * explainCallback. The speaker plays at the chosen speed.
     */
    @OnClick({R.id.btn_check, R.id.layout_speaker, R.id.btn_tap, R.id.btn_speed, R.id.card_ideaCircle, R.id.card_ideaLeft})
    void action(@NonNull View view) {
        switch (view.getId()) {
            case R.id.card_ideaLeft:
                startShowCardQues(true, 0);
                break;
            case R.id.card_ideaCircle:
                startShowCardQues(false, 1);
                break;
            case R.id.btn_check:
                if (explainCallback == null) break;
                explainCallback.execute(content.isCorrect(), quesKanji, quesKana, quesRomaji, quesMean, audio_url,
                        false, content.getCountQuestion());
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
                // btn_tap always plays at normal speed, whatever isSpeedSlow holds.
                if (!audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
        }
    }

    /**
     * Runs two-step card animations chained through animation listeners. The reveal slides
     * card_ideaLeft out (step 0) and, when that ends, fades in card_queston (step 1), showing the
     * circle after the fade. The hide starts at step 1: it fades the question out, hides it and
     * the circle, and then slides the left card back in (step 0).
     */
    private void startShowCardQues(boolean isCardLeft, int start) {
        if(activity == null) return;
        if(isCardLeft) {
            if(start == 0) {
                Animation slideOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
                slideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        card_ideaLeft.setVisibility(View.GONE);
                        startShowCardQues(true, 1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });
                card_ideaLeft.startAnimation(slideOut);
            }
            else if(start == 1) {
                Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        card_ideaCircle.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });

                // The card is made visible before the fade starts; a view that is not visible does
                // not draw its animation.
                card_queston.setVisibility(View.VISIBLE);
                card_queston.startAnimation(fadeIn);
            }
        }else {
            if(start == 0) {
                card_ideaLeft.setVisibility(View.VISIBLE);
                card_ideaLeft.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_right));
            }
            else if(start == 1) {
                Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        card_ideaCircle.setVisibility(View.INVISIBLE);
                        card_queston.setVisibility(View.INVISIBLE);
                        startShowCardQues(false, 0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });

                card_queston.startAnimation(fadeOut);
            }
        }
    }

    /**
     * Updates the speed labels and replays the audio at once at the new speed. Resetting
     * countPlayAudio to -1 lets onStartAudio start a fresh wave loop; a loop still scheduled sees
     * -1, shows the idle frame and stops.
     */
    private void setSpeed(boolean b) {
        isSpeedSlow = b;
        btn_slow.setVisibility(isSpeedSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSpeedSlow ? View.GONE : View.VISIBLE);

        if (audio_url == null || audio_url.isEmpty()) return;

        countPlayAudio = -1;

        if (isSpeedSlow) {
            GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
        } else {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }
    }

    /**
     * Starts the wave loop only while it is idle, so repeated start callbacks do not run loops in
     * parallel.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 0;
            replaceImageSpeaker();
        }
    };

    /**
     * Setting countPlayAudio to -1 makes the wave loop show the idle frame on its next tick and
     * stop. The first finish swaps btn_tap for the speed control, and the left card slides in only
     * once.
     */
    private final VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            countPlayAudio = -1;
            if(!isTap) {
                isTap = true;
                btn_tap.setVisibility(View.GONE);
                btn_speed.setVisibility(View.VISIBLE);
            }

            if(isAutoCardLeft && activity != null) {
                card_ideaLeft.setVisibility(View.VISIBLE);
                card_ideaLeft.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_right));
                isAutoCardLeft = false;
            }
        }
    };

    /**
     * Does the same steps as the onFinishAudio callback field, for callers outside this class, and
     * returns while the fragment is not added.
     */
    public void onFinishAudio() {
        if(!isAdded()) return;
        countPlayAudio = -1;
        if(!isTap) {
            isTap = true;
            btn_tap.setVisibility(View.GONE);
            btn_speed.setVisibility(View.VISIBLE);
        }

        if(isAutoCardLeft && activity != null) {
            card_ideaLeft.setVisibility(View.VISIBLE);
            card_ideaLeft.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_right));
            isAutoCardLeft = false;
        }
    }

    /**
     * Shows one wave frame every 100 ms. When countPlayAudio is -1 it shows frame 0 and stops
     * rescheduling. Otherwise it cycles frames 1 to 9 by countPlayAudio % 9, so a count of 10
     * gives remainder 1 and shows frame 2.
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

        countPlayAudio++;
        // The next frame is posted on the calling thread's looper; the loop ends only when
        // countPlayAudio returns to -1.
        new Handler().postDelayed(this::replaceImageSpeaker, 100);
    }

    /**
     * Sends a plain-text report with the lesson id, question count and kind through NetworkHelper
     * when token alignment fails. Nothing is sent while detached.
     */
    private void reportCrash()
    {
        if(activity == null) return;

        String body = "email:REPORT_FORM_CLIENT_ID_" +
                "Lesson = " + id + "_" +
                "Unit = " + "Chưa rõ" + "_" +
                "count_question = " + content.getCountQuestion() + "_" +
                "(" + content.getKind() + "): _" +
                "LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(body, id, null);
    }

    /**
     * Only an AnswerQuestionActivity host sets activity; with any other host it stays null, and
     * most UI work is skipped.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * Called only from newInstance, so these references are not kept in the arguments bundle.
     */
    private void setListener(@NonNull ExplainCallback explainCallback,
                             @NonNull IntegerCallback kuromojiCallback) {
        this.explainCallback = explainCallback;
        this.kuromojiCallback = kuromojiCallback;
    }
}
