/*
 * A custom view that shows one sentence-building question: the sentence is laid out as word chips
 * with kana and romaji, the answer words appear as shuffled chips, and the learner taps them into
 * an answer row before pressing check. The constructor parses the question JSON and binds the
 * views, and onAttachedToWindow calls setupUI. setupUI cuts the question, kana and romaji texts
 * into matching segments, then builds the question chips (through kuromojiCallback, or at once
 * through initKuromojiText(null)) and the choice chips. The chooseListener and
 * removeAnswerListener lambdas move chips between the rows, and action grades the answer row and
 * hands the result to the CheckCallback. The audio callbacks and replaceImageSpeaker share
 * countPlayAudio and speakerHandler to animate the speaker icon.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.FlowCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_4;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

public class SentenceMergeMeanFragment extends BaseRelativeLayout {

    /**
     * Speaker animation state. -1 means idle: replaceImageSpeaker then shows the plain icon and
     * stops rescheduling. onStartAudio sets it to 1 and the value then counts up once per 200 ms
     * frame.
     */
    private int countPlayAudio = -1;
    /**
     * Set to true once a tagger-based build of the question chips has succeeded. Later tagger
     * calls are then ignored, and setupUI resets it whenever the chips are rebuilt.
     */
    private boolean isKuromoji = false;
    private Activity activity;
    private Content content;
    private String id;
    /**
     * Parallel segment lists built by setupUI. Index i of each list is meant to hold the same
     * piece of the sentence, and <p>...</p> blocks keep their tags so initKuromojiText can spot
     * them.
     */
    private List<String> quesList, kanaList, roList;
    /**
     * Indexed by position in content.getAnswer(). Slots for null or empty answers stay null. The
     * id handed to chooseListener and removeAnswerListener is this index, so the array must keep
     * answer order even though the chips are shown shuffled.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Chips in the answer row, in the order they were tapped. Grading compares this list position
     * by position with the correct answer list.
     */
    private List<ItemFlowTextView> answerFlowList;
    /**
     * Question chips currently in fl_question, from either build path. onLessonEvent and
     * closeActionMode update them.
     */
    private List<ItemFlowTextView_4> flowTextList;
    private String audio_url;
    private CheckCallback checkListener;
    private GrammarCallback grammarCallback;
    private WanaKanaJava wanaKanaJava;
    /**
     * Current text-size offset, read from Preference in setupUI. initSizeText passes it to every
     * chip and saves it back after a non-zero change.
     */
    private int do_lech;
    /**
     * One shared handler, so onStartAudio can drop any pending icon frames with
     * removeCallbacksAndMessages before starting a new loop.
     */
    private final Handler speakerHandler = new Handler();

    @BindView(R.id.scroll_view) NestedScrollView scroll_view;
    @BindView(R.id.fl_question) FlowLayout fl_question;
    @BindView(R.id.fl_choose) FlowLayout fl_choose;
    @BindView(R.id.fl_answer) FlowLayout fl_answer;
    @BindView(R.id.btn_speaker) ImageView btn_speaker;
    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.txt_title) TextView txt_title;
    @BindView(R.id.card_queston) CardView card_queston;
    @BindView(R.id.layout_line) LinearLayout layout_line;

    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_gray) Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_button_green_4;
    @BindDrawable(R.drawable.ic_speaker) Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2) Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3) Drawable ic_speaker_3;

    @BindColor(R.color.colorGreen) int colorGreen;
    @BindColor(R.color.colorRed) int colorRed;
    @BindColor(R.color.colorGray_4) int colorGray;

    private ActionShowDetailWord showDialogDetailWord;
    /**
     * Colour index passed to chips built from a <p> block. It goes up by one for each block chip
     * and goes back to 0 at each plain chip, so consecutive block chips get 0, 1, 2 and so on. It
     * is a field, so the count carries over between segments and calls.
     */
    private int valueTextColorGrammar = 0;

    public SentenceMergeMeanFragment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SentenceMergeMeanFragment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context is cast to Activity, so this constructor needs an Activity context. Views are
     * inflated and bound here, but no chips are built until the view is attached, because setupUI
     * needs both the bound views and the parsed content.
     */
    public SentenceMergeMeanFragment(Context context, String contentSelected, CheckCallback checkListener, GrammarCallback callback, String idLesson, VoidCallback kuromojiCallback, ActionShowDetailWord showDialogDetailWord) {
        super(context);
        initView();
        activity = (Activity) context;
        content = new Gson().fromJson(contentSelected, Content.class);
        id = idLesson;
        this.checkListener = checkListener;
        this.grammarCallback = callback;
        this.kuromojiCallback = kuromojiCallback;
        this.showDialogDetailWord = showDialogDetailWord;
    }

    /**
     * Inflates the layout into this view and fills the ButterKnife fields. This must run before
     * setupUI or any other method touches a bound view.
     */
    private void initView() {
        View rootView = inflate(getContext(), R.layout.fragment_sentence_merge_mean, this);
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so re-attaching rebuilds all chips, clears the answer row and may
        // play the question audio again.
        setupUI(content);
    }

    private void setupUI(Content content) {
        do_lech = Preference.getInstance().getDifferenceSizeText();
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        // Theme value 0 selects the light card background and any other value selects the night
        // one.
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_gray);

        // The check button starts hidden and fades in 400 ms later. It stays gray until
        // checkChoose finds at least one chosen chip.
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // A null URL is turned into the empty string, so action() can call isEmpty on audio_url
        // without a null check. Audio plays automatically only when the lesson audio preference is
        // on.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
        wanaKanaJava = new WanaKanaJava(false);

        if (audio_url == null) audio_url = "";
        if (!audio_url.isEmpty()) {
            if (Preference.getInstance().isAudioLesson()) {
                GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
            }
        }

        String question = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String character = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String romanji = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        // If any of the three texts contains the full stop 。, each one that lacks it gets one
        // appended. This way the three texts end with the same punctuation before they are cut
        // into parallel segments.
        if (question.contains("。") || character.contains("。") || romanji.contains("。")) {
            if (!question.contains("。")) {
                question = question + "。";
            }
            if (!character.contains("。")) {
                character = character + "。";
            }
            if (!romanji.contains("。")) {
                romanji = romanji + "。";
            }
        }

        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();
        flowTextList = new ArrayList<>();
        while (question.contains("<p>") && question.contains("</p>")) {
            if (question.indexOf("<p>") != 0) {
                quesList.add(question.substring(0, question.indexOf("<p>")));
                question = question.substring(question.indexOf("<p>")).trim();
            }
            quesList.add(question.substring(0, question.indexOf("</p>") + 4));
            question = question.substring(question.indexOf("</p>") + 4).trim();
        }
        if (!question.isEmpty()) quesList.add(question);

        // The kana text is cut the same way. initKuromojiText pairs segments by index, so the kana
        // needs the same <p> block layout as the question for the pairs to line up.
        while (character.contains("<p>") && character.contains("</p>")) {
            if (character.indexOf("<p>") != 0) {
                kanaList.add(character.substring(0, character.indexOf("<p>")));
                character = character.substring(character.indexOf("<p>")).trim();
            }
            kanaList.add(character.substring(0, character.indexOf("</p>") + 4));
            character = character.substring(character.indexOf("</p>") + 4).trim();
        }
        if (!character.isEmpty()) kanaList.add(character);

        // The romaji text is cut the same way, for the same index pairing.
        while (romanji.contains("<p>") && romanji.contains("</p>")) {
            if (romanji.indexOf("<p>") != 0) {
                roList.add(romanji.substring(0, romanji.indexOf("<p>")));
                romanji = romanji.substring(romanji.indexOf("<p>")).trim();
            }
            roList.add(romanji.substring(0, romanji.indexOf("</p>") + 4));
            romanji = romanji.substring(romanji.indexOf("</p>") + 4).trim();
        }
        if (!romanji.isEmpty()) roList.add(romanji);

        flowTextList = new ArrayList<>();
        // Resetting the flag lets a tagger-based build run again after the fresh split above.
        isKuromoji = false;
        // With a callback set, building the question chips is left to that callback. Without one,
        // the chips are built at once on the character-level path.
        if (kuromojiCallback != null) {
            kuromojiCallback.execute();
        } else {
            initKuromojiText(null);
        }

        List<String> answers = content.getAnswer();
        if (answers == null) answers = new ArrayList<>();
        // The array has the full answer length, so indexes match content.getAnswer(). Empty
        // answers leave null gaps, which chooseListener and initSizeText skip.
        chooseList = new ItemFlowTextView[answers.size()];
        answerFlowList = new ArrayList<>();
        fl_choose.removeAllViews();
        fl_answer.removeAllViews();

        // FlowLayout reports its rows to lineCallback, which draws the guide lines under the
        // choice chips.
        fl_choose.setListener(lineCallback);
        List<Integer> chooseIdList = new ArrayList<>();

        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i) == null || answers.get(i).isEmpty()) continue;
            chooseList[i] = new ItemFlowTextView(getContext(), answers.get(i), "", "", i, chooseListener, false, true, "", false, false, false, Preference.getInstance().getThemeValue());
            chooseIdList.add(i);
        }
        // Only the display order is shuffled. chooseList keeps the original order, so each chip's
        // id still finds it. For example, answers ["a", "", "b"] give chooseList [chip0, null,
        // chip2], with ids [0, 2] shown in random order.
        Collections.shuffle(chooseIdList);

        for (int id : chooseIdList)
            fl_choose.addView(chooseList[id]);

        // Applies the stored size offset to the chips just created. It does nothing when that
        // offset is 0.
        initSizeText(0);
    }

    /**
     * Builds the question chips into fl_question. A null tagger gives a character-level layout. A
     * tagger gives a token-level layout aligned by initTextView. It returns before setupUI has run
     * (flowTextList is null) and ignores a tagger once one has been applied. A null-tagger call
     * always rebuilds, even after a tagger build.
     */
    public void initKuromojiText(@Nullable StringTagger tagger) {
        if (flowTextList == null) return;
        if (tagger != null && isKuromoji) return;
        flowTextList.clear();
        fl_question.removeAllViews();

        int sizeQuestion = quesList.size();
        int sizeKana = kanaList.size();
        int sizeRomaji = roList.size();

        // Fallback path: no tokenizer, readings come from furigana markup and per-character
        // romaji.
        if (tagger == null) {
            boolean isBlockEmpty;
            for (int i = 0; i < sizeQuestion; i++) {
                String word = quesList.get(i);
                if (word.contains("<p>") && word.contains("</p>")) {
                    isBlockEmpty = true;
                    word = word.replace("<p>", "").replace("</p>", "");
                } else {
                    isBlockEmpty = false;
                }
                String kana = sizeKana > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                // Spaces are removed from the romaji, so each chip's romaji can be found and
                // consumed as a plain substring of what is left.
                String romaji = sizeRomaji > i ? roList.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";

                // A <p> block becomes a single chip flagged as a block, carrying its whole text,
                // kana and romaji.
                if (isBlockEmpty) {
                    ItemFlowTextView_4 flowText = new ItemFlowTextView_4(getContext(), word, kana, romaji, true, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    flowTextList.add(flowText);
                    fl_question.addView(flowText);
                } else {
                    // stringToFurigana pairs the text with its kana as <ruby> markup, and empty
                    // <rt></rt> readings are dropped. Text without any ruby is wrapped in one
                    // <ruby> tag, so the matcher below always finds at least one group.
                    String query = kana.isEmpty() ? word.trim() : StringHelper.stringToFurigana(word.trim(), kana.trim()).replace("<rt></rt>", "");
                    if (!query.contains("<ruby>")) query = "<ruby>" + query + "</ruby>";
                    Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                    Matcher matcher = pattern.matcher(query);

                    String tempValue = "";
                    while (matcher.find()) {
                        String value = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                        // A group with a reading becomes one chip. The base text is shown with its
                        // reading, and the romaji comes from the reading, or from the base when
                        // the reading is empty.
                        if (value.contains("<rt>") && value.contains("</rt>")) {
                            String fr = value.substring(0, value.indexOf("<rt>"));
                            String fs = value.substring(value.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            String fs_romaji = wanaKanaJava.toRomaji(fs.isEmpty() ? fr : fs).toLowerCase();
                            // Consumes the remaining romaji up to the end of this chip's romaji,
                            // so later lookups search after it. For example, with
                            // "watashiwagakusei" and fs_romaji "watashi", the rest becomes
                            // "wagakusei".
                            if (romaji.toLowerCase().contains(fs_romaji)) {
                                romaji = romaji.substring(romaji.toLowerCase().indexOf(fs_romaji) + fs_romaji.length()).trim();
                            }
                            ItemFlowTextView_4 flowKuro = new ItemFlowTextView_4(getContext(), fr, fs, fs_romaji, false, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                            flowTextList.add(flowKuro);
                            fl_question.addView(flowKuro);
                        } else {
                            // A group without a reading is split into one chip per character. The
                            // exceptions are that a following small ゃ/ゅ/ょ stays with its
                            // character, and っ is held for the next character.
                            int length = value.length();

                            for (int j = 0; j < length; j++) {
                                tempValue += value.charAt(j);
                                // ? Xử lý cho từ có dạng きゃ きゅ きょ ...
                                if (j < length - 1) {
                                    String nextWord = String.valueOf(value.charAt(j + 1));
                                    switch (nextWord) {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            continue;
                                    }
                                }

                                // tempValue is cleared only after a chip is built. Each continue
                                // inside this switch therefore carries the pending text over to
                                // the next character.
                                String sf_romaji = "";
                                switch (tempValue) {
                                    case "っ":
                                        // Small tsu is merged with the next character
                                        continue;
                                    // The particle reading is chosen by what the remaining romaji
                                    // starts with. "wa" is used only when the rest begins with
                                    // "wa", otherwise "ha". へ works the same way with "e" and
                                    // "he".
                                    case "は":
                                        sf_romaji = "wa";
                                        if (romaji.indexOf("wa") != 0) sf_romaji = "ha";
                                        break;
                                    case "へ":
                                        sf_romaji = "e";
                                        if (romaji.indexOf("e") != 0) sf_romaji = "he";
                                        break;
                                    // A long mark repeats the last letter of the previous chip's
                                    // romaji, so after "ko" it gets "o". With no previous chip or
                                    // empty romaji, the mark is held over and joined to the next
                                    // character.
                                    case "ー":
                                        if (flowTextList.isEmpty()) continue;
                                        String lastRomaji = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                        if (lastRomaji.isEmpty()) continue;
                                        sf_romaji = String.valueOf(lastRomaji.charAt(lastRomaji.length() - 1));
                                        break;

                                    // Kanji
                                    case "人":
                                        sf_romaji = "hito";
                                        break;
                                    case "昨":
                                        sf_romaji = "kin";
                                        break;
                                    case "働":
                                        sf_romaji = "hatara";
                                        break;
                                    case "日":
                                        sf_romaji = "ou";
                                        break;
                                    case "き":
                                        sf_romaji = "ki";
                                        break;
                                    case "私":
                                        sf_romaji = "watashi";
                                        break;
                                    default:
                                        sf_romaji = wanaKanaJava.toRomaji(tempValue);
                                        break;
                                }
                                // Romaji is consumed the same way as for ruby groups. If the
                                // chip's romaji is not found, the rest is left unchanged.
                                if (romaji.toLowerCase().contains(sf_romaji)) {
                                    romaji = romaji.substring(romaji.toLowerCase().indexOf(sf_romaji) + sf_romaji.length()).trim();
                                }
                                ItemFlowTextView_4 flowKuro = new ItemFlowTextView_4(getContext(), tempValue, "", sf_romaji, false, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                flowTextList.add(flowKuro);
                                fl_question.addView(flowKuro);
                                tempValue = "";
                            }
                        }
                    }
                }
            }
        } else if (!isKuromoji) {
            boolean isBlockEmpty;
            for (int i = 0; i < sizeQuestion; i++) {
                String word = quesList.get(i);
                if (word.contains("<p>") && word.contains("</p>")) {
                    isBlockEmpty = true;
                    word = word.replace("<p>", "").replace("</p>", "");
                } else {
                    isBlockEmpty = false;
                }

                String kana = sizeKana > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                List<Token> tokens = new ArrayList<>();
                // If analysis throws, the error is only printed and the segment goes on with
                // whatever tokens were collected, possibly none.
                try {
                    tagger.analyze(word, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ArrayList<String> frKanas = new ArrayList<>();
                // A token followed by 、 is merged with it and the comma token is skipped. For
                // example, ["学生", "、", "です"] becomes ["学生、", "です"].
                for (int j = 0; j < tokens.size(); j++) {
                    String value = tokens.get(j).getSurface();
                    if ((j + 1) < tokens.size() && tokens.get(j + 1).getSurface().equals("、")) {
                        value = value + "、";
                        j++;
                    }
                    frKanas.add(value);
                }

                try {
                    // Spaces are removed from the romaji before alignment. Segment i also needs a
                    // romaji segment at i, or get throws.
                    initTextView(word, kana, frKanas, roList.get(i).replace(" ", ""), isBlockEmpty);
                } catch (IndexOutOfBoundsException exception) {
                    reportCrash();
                    initKuromojiText(null);
                    return;
                }
            }
            isKuromoji = true;
        }

        // Both paths end here, so every question chip gets the detail-word listener and the stored
        // size offset.
        for (ItemFlowTextView_4 flowTextView : flowTextList) {
            flowTextView.setListener(showDialogDetailWord);
        }
        initSizeText(0);
    }

    /**
     * Splits one segment's reading (hiraToken) across its tokens, works out each token's romaji by
     * consuming tempRomaji from the front, and adds one chip per token. tempEngKanaList is changed
     * in place when a token has to be merged into the next one. engToken is the segment text and
     * is consumed token by token in step with the reading.
     */
    public void initTextView(String engToken, String hiraToken, ArrayList<String> tempEngKanaList, String tempRomaji, boolean isBlockEmpty) {
        String einPar = "";
        String hiraPar = "";
        String roPar = "";

        // Block chips also carry the whole block text, kana and romaji. roParFull keeps the romaji
        // before any of it is consumed.
        if (isBlockEmpty) {
            einPar = engToken;
            hiraPar = hiraToken;
            roPar = tempRomaji.replace("<p>", "").replace("</p>", "");
        } else {
            roPar = tempRomaji;
        }
        String roParFull = roPar;

        // Align each token with its part of the kana reading
        List<String> engList = new ArrayList<>();
        List<String> kanaList = new ArrayList<>();
        String engTokenFinal = engToken;
        String hiraTokenFinal = hiraToken;

        for (int i = 0; i < tempEngKanaList.size(); i++) {
            String engTemp = tempEngKanaList.get(i);

            // The last token takes all of the reading that is left.
            if (i == tempEngKanaList.size() - 1) {
                kanaList.add(hiraTokenFinal);
                hiraTokenFinal = "";
            } else if (hiraTokenFinal.contains(engTemp) && hiraTokenFinal.indexOf(engTemp) == 0) {
                kanaList.add(hiraTokenFinal.substring(0, engTemp.length()));
                hiraTokenFinal = hiraTokenFinal.substring(engTemp.length());
            } else if ((i + 1) < tempEngKanaList.size()) {
                if (hiraTokenFinal.contains(tempEngKanaList.get(i + 1))) {
                    String nextEngTemp = tempEngKanaList.get(i + 1);
                    int index = engTokenFinal.indexOf(nextEngTemp);

                    String nextEngKana = nextEngTemp;
                    for (int j = index + 1; j < engTokenFinal.length(); j++) {
                        String temp = nextEngKana + engTokenFinal.charAt(j);
                        if (hiraTokenFinal.contains(temp)) {
                            nextEngKana = temp;
                        } else break;
                    }

                    int indexFix = hiraTokenFinal.indexOf(nextEngKana);
                    String hiraEngI = hiraTokenFinal.substring(0, indexFix);
                    // Moves on to later copies of the next token while the kana slice is still
                    // shorter than the token text. This keeps an early match inside the reading
                    // from giving the token fewer kana than it has characters.
                    while (hiraEngI.length() < engTemp.length()) {
                        if (hiraTokenFinal.indexOf(tempEngKanaList.get(i + 1), indexFix + 1) == -1) break;
                        indexFix = hiraTokenFinal.indexOf(tempEngKanaList.get(i + 1), indexFix + 1);
                        hiraEngI = hiraTokenFinal.substring(0, indexFix);
                    }

                    hiraTokenFinal = hiraTokenFinal.substring(hiraEngI.length());
                    kanaList.add(hiraEngI);
                } else {
                    // The next token is not in the reading. The code searches back from the end of
                    // this token for a character that appears in the reading, but not at its
                    // start, and splits the token there.
                    boolean isSuccess = false;
                    int textLeft = -1;
                    String temp = null;
                    for (int j = engTemp.length() - 1; j >= 0; j--) {
                        temp = String.valueOf(engTemp.charAt(j));

                        if (hiraTokenFinal.contains(temp) && hiraTokenFinal.indexOf(temp) != 0) {
                            isSuccess = true;
                            int index = engTokenFinal.indexOf(temp);

                            String same = temp;
                            for (int k = index + 1; k < engTokenFinal.length(); k++) {
                                String sub = same + engTokenFinal.charAt(k);
                                if (hiraTokenFinal.contains(sub)) {
                                    same = sub;
                                } else break;
                            }

                            textLeft = hiraTokenFinal.indexOf(same);
                            while ((textLeft != -1) && hiraTokenFinal.substring(0, textLeft).length() < engTemp.substring(0, engTemp.indexOf(temp)).length()) {
                                textLeft = hiraTokenFinal.indexOf(same, textLeft + 1);
                            }
                            break;
                        }
                    }

                    // A successful split moves the token's tail onto the next token. For example,
                    // tokens ["食べ", "物"] with reading "たべもの": "べ" is found at index 1, "食" takes
                    // "た", and the next token becomes "べ物", which as the last token takes "べもの".
                    if (isSuccess && textLeft != -1) {
                        String remainText = hiraTokenFinal.substring(0, textLeft);
                        kanaList.add(remainText);
                        hiraTokenFinal = hiraTokenFinal.substring(remainText.length());
                        tempEngKanaList.set(i + 1, engTemp.substring(engTemp.indexOf(temp)) + tempEngKanaList.get(i + 1));
                        engTemp = engTemp.substring(0, engTemp.indexOf(temp));
                    } else {
                        // With no split point, the whole token is joined to the next one. continue
                        // skips adding it to engList and leaves engTokenFinal uncut.
                        tempEngKanaList.set(i + 1, engTemp + tempEngKanaList.get(i + 1));
                        continue;
                    }
                }
            } else {
                kanaList.add(hiraTokenFinal.substring(0, engTemp.length()));
                hiraTokenFinal = hiraTokenFinal.substring(engTemp.length());
            }
            // Cuts the token's text off the front, so later indexOf calls on engTokenFinal only
            // see text not yet assigned.
            engTokenFinal = engTokenFinal.substring(engTemp.length());
            engList.add(engTemp);
        }

        // Chips are made only when there are at least as many tokens as kana slices. Pairs are
        // taken up to the kana list's size.
        if (engList.size() >= kanaList.size()) {
            boolean isNeedDuplicate = false;
            for (int j = 0; j < kanaList.size(); j++) {
                String word = engList.get(j);
                String kanas = kanaList.get(j);
                // A token with an empty kana slice has its romaji taken from the token text.
                String choose = kanas.isEmpty() ? word : kanas;

                // Drop a leading quote before matching は
                if (choose.equals("は") && roPar.indexOf("\"") == 0) roPar = roPar.substring(1).trim();

                String roChooses = "";
                // As with は, the particles を and へ are read as "o" and "e" only when the remaining
                // romaji starts that way. Otherwise they become "wo" and "he".
                switch (choose) {
                    case "は":
                        roChooses = "wa";
                        if (roPar.indexOf("wa") != 0) roChooses = "ha";
                        break;
                    case "を":
                        roChooses = "o";
                        if (roPar.indexOf("o") != 0) roChooses = "wo";
                        break;
                    case "へ":
                        roChooses = "e";
                        if (roPar.indexOf("e") != 0) roChooses = "he";
                        break;
                    default:
                        roChooses = wanaKanaJava.toRomaji(choose);
                        break;
                }
                // Set when the previous chip ended in っ. The first letter is doubled, so "te"
                // becomes "tte".
                if (isNeedDuplicate) {
                    roChooses = roChooses.charAt(0) + roChooses;
                    isNeedDuplicate = false;
                }

                // Per-character fixes. き and 私 change how their toRomaji form is spelled in the
                // remaining romaji. The listed kanji change both the remaining romaji and this
                // chip's romaji to fixed spellings.
                for (int k = 0; k < choose.length(); k++) {
                    String kanaJaToken = String.valueOf(choose.charAt(k));
                    switch (kanaJaToken) {
                        case "っ":
                            if (k == choose.length() - 1) {
                                isNeedDuplicate = true;
                            }
                            break;
                        case "き":
                            roPar = roPar.replace(wanaKanaJava.toRomaji(kanaJaToken), "ki");
                            break;
                        case "私":
                            roPar = roPar.replace(wanaKanaJava.toRomaji(kanaJaToken), "watashi");
                            break;

                        // Kanji
                        case "人":
                            roPar = roPar.replace(wanaKanaJava.toRomaji(kanaJaToken), "hito");
                            roChooses = roChooses.replace(wanaKanaJava.toRomaji(kanaJaToken), "hito");
                            break;
                        case "昨":
                            roPar = roPar.replace(wanaKanaJava.toRomaji(kanaJaToken), "kin");
                            roChooses = roChooses.replace(wanaKanaJava.toRomaji(kanaJaToken), "kin");
                            break;
                        case "働":
                            roPar = roPar.replace(wanaKanaJava.toRomaji(kanaJaToken), "hatara");
                            roChooses = roChooses.replace(wanaKanaJava.toRomaji(kanaJaToken), "hatara");
                            break;
                        case "日":
                            roPar = roPar.replace(wanaKanaJava.toRomaji(kanaJaToken), "ou");
                            roChooses = roChooses.replace(wanaKanaJava.toRomaji(kanaJaToken), "ou");
                            break;
                    }
                }

                // On a match, the remaining romaji is consumed past this chip. Otherwise, for kana
                // with は, the ha/wa swap is tried both ways, and for kana with a long mark, the
                // romaji is rebuilt first.
                if (roPar.toLowerCase().contains(roChooses)) {
                    roPar = roPar.substring(roPar.toLowerCase().indexOf(roChooses) + roChooses.length()).trim().trim();
                } else if (kanas.contains("は")) {
                    if (roPar.toLowerCase().contains(roChooses.replace("ha", "wa"))) {
                        roChooses = roChooses.replace("ha", "wa");
                        roPar = roPar.substring(roPar.toLowerCase().indexOf(roChooses) + roChooses.length()).trim().trim();
                    } else if (roPar.toLowerCase().contains(roChooses.replace("wa", "ha"))) {
                        roChooses = roChooses.replace("wa", "ha");
                        roPar = roPar.substring(roPar.toLowerCase().indexOf(roChooses) + roChooses.length()).trim().trim();
                    }
                } else if (kanas.contains("ー")) {
                    // Rebuilds the romaji with long vowels. For "らーめん" the pieces are ["ら", "めん"]:
                    // "ra" is followed by ー and gets another "a", giving "raamen". Other endings
                    // get the toRomaji of their last letter appended. An empty leading piece has
                    // endIndex 0 and is skipped.
                    StringBuilder currentRoChooses = new StringBuilder();
                    String[] kanaChooses = kanas.split("ー");
                    for (String uChoose : kanaChooses) {
                        currentRoChooses.append(wanaKanaJava.toRomaji(uChoose));

                        int endIndex = kanas.indexOf(uChoose) + uChoose.length();
                        if (endIndex >= kanas.length() || kanas.charAt(endIndex) != 'ー' || endIndex <= 0) continue;
                        switch (currentRoChooses.charAt(currentRoChooses.length() - 1)) {
                            case 'a':
                                currentRoChooses.append('a');
                                break;
                            case 'e':
                                currentRoChooses.append('e');
                                break;
                            case 'i':
                                currentRoChooses.append('i');
                                break;
                            case 'o':
                                currentRoChooses.append('o');
                                break;
                            default:
                                currentRoChooses.append(wanaKanaJava.toRomaji(String.valueOf(currentRoChooses.charAt(currentRoChooses.length() - 1))));
                                break;
                        }
                    }

                    roChooses = currentRoChooses.toString();
                    if (roPar.toLowerCase().contains(roChooses)) {
                        roPar = roPar.substring(roPar.toLowerCase().indexOf(roChooses) + roChooses.length()).trim().trim();
                    }
                }


                // Stops adding chips if the view has no context.
                if (getContext() == null) {
                    return;
                }
                ItemFlowTextView_4 flowText;
                if (isBlockEmpty) {
                    flowText = new ItemFlowTextView_4(getContext(), word, kanas, roChooses, true, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(), einPar, hiraPar, roParFull, valueTextColorGrammar);
                    valueTextColorGrammar++;
                } else {
                    valueTextColorGrammar = 0;
                    flowText = new ItemFlowTextView_4(getContext(), word, kanas, roChooses, false, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(), valueTextColorGrammar);
                }
                flowTextList.add(flowText);
                fl_question.addView(flowText);
            }
        }
    }

    /**
     * Applies a size step to every question, choice and answer chip. dif 0 re-applies the stored
     * offset, and a non-zero dif is also saved. For example, with do_lech 2 and dif 1, chips get
     * (1, 2) and the stored offset becomes 3. It returns at once when both the stored offset and
     * dif are 0.
     */
    public void initSizeText(int dif) {
        if (activity == null || (Preference.getInstance().getDifferenceSizeText() == 0 && dif == 0)) return;

        if (fl_question != null) {
            for (int i = 0; i < fl_question.getChildCount(); i++) {
                // The casts rely on fl_question holding only ItemFlowTextView_4 chips and
                // fl_answer holding only ItemFlowTextView chips.
                ItemFlowTextView_4 view = (ItemFlowTextView_4) fl_question.getChildAt(i);
                if (view != null) {
                    view.updateTextSize(dif, do_lech);
                }
            }
        }
        if (chooseList != null) {
            for (ItemFlowTextView view : chooseList) {
                if (view != null)
                    view.updateTextSize(dif, do_lech);
            }
        }
        if (fl_answer != null) {
            for (int i = 0; i < fl_answer.getChildCount(); i++) {
                ItemFlowTextView view = (ItemFlowTextView) fl_answer.getChildAt(i);
                if (view != null)
                    view.updateTextSize(dif, do_lech);
            }
        }
        if (dif != 0) {
            Preference.getInstance().setDifferenceSizeText(do_lech + dif);
            do_lech = Preference.getInstance().getDifferenceSizeText();
        }
    }

    private void checkChoose() {
        // Green once at least one chip is in the answer row, gray otherwise. action() ignores a
        // check press when the row is empty.
        btn_check.setBackground((answerFlowList != null && !answerFlowList.isEmpty()) ? bg_button_green_4 : bg_button_gray);
    }

    /**
     * Tapping the question card or the speaker replays the audio, but only with a non-empty URL
     * and the audio preference on. The check button scales, fades itself out and then grades the
     * answer row.
     */
    @OnClick({R.id.layout_queston, R.id.btn_check, R.id.btn_speaker})
    void action(View view) {
        switch (view.getId()) {
            case R.id.layout_queston:
            case R.id.btn_speaker:
                if (!audio_url.isEmpty() && Preference.getInstance().isAudioLesson())
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;
            case R.id.btn_check:
                if (answerFlowList == null || answerFlowList.isEmpty()) return;

                AnimationHelper.ScaleAnimation(view, () -> {
                    if (activity == null) return;

                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btn_check.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    btn_check.setAnimation(anim);

                    // ? Xử lý câu trả lời
                    boolean isCorrect = false;
                    List<String> answerCorrect = null;

                    // The main correct answer counts only when its length equals the answer row's.
                    // Each position is compared after removing "." and "。", trimming and
                    // lowercasing, so "は。" matches "は". The first mismatch makes the answer wrong.
                    List<String> corectAnswer = content.getCorectAnswer();
                    if (corectAnswer != null && !content.getCorectAnswer().isEmpty()) {
                        answerCorrect = content.getCorectAnswer();
                        if (answerCorrect == null) answerCorrect = new ArrayList<>();
                        if (answerCorrect.size() == answerFlowList.size()) {
                            for (int i = 0, count = answerCorrect.size(); i < count; i++) {
                                String userAnswer = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim();
                                String correctAnswer = answerCorrect.get(i).replace(".", "").replace("。", "").trim();

                                userAnswer = userAnswer.toLowerCase().trim();
                                correctAnswer = correctAnswer.toLowerCase().trim();
                                if (userAnswer.equals(correctAnswer)) {
                                    isCorrect = true;
                                } else {
                                    isCorrect = false;
                                    break;
                                }
                            }
                        }
                    }

                    // Then tries each alternative list until one matches. answerCorrect becomes
                    // the matching list, or the first one when none matches; it is used below for
                    // colouring and the explanation.
                    if (!isCorrect && content.getCorect_answer_list() != null && !content.getCorect_answer_list().isEmpty()) {
                        answerCorrect = new ArrayList<>();
                        for (List<String> answers : content.getCorect_answer_list()) {
                            if (answers == null) answers = new ArrayList<>();
                            if (answers.size() == answerFlowList.size()) {
                                for (int i = 0, count = answers.size(); i < count; i++) {
                                    String userAnswer = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim();
                                    String correctAnswer = answers.get(i).replace(".", "").replace("。", "").trim();

                                    userAnswer = userAnswer.toLowerCase().trim();
                                    correctAnswer = correctAnswer.toLowerCase().trim();
                                    if (userAnswer.equals(correctAnswer)) {
                                        isCorrect = true;
                                    } else {
                                        isCorrect = false;
                                        break;
                                    }
                                }
                            }
                            if (isCorrect || answerCorrect.isEmpty()) answerCorrect = answers;
                            if (isCorrect) break;
                        }
                    }

                    // ? Gán màu cho word
                    if (!isCorrect && answerCorrect != null && !answerCorrect.isEmpty() && answerFlowList != null) {
                        for (int i = 0; i < answerCorrect.size(); i++) {
                            if (i >= answerFlowList.size()) break;
                            String userAnswer = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim();
                            String correctAnswer = answerCorrect.get(i).replace(".", "").replace("。", "").trim();
                            if (userAnswer.trim().toLowerCase().equals(correctAnswer.trim().toLowerCase())) {
                                answerFlowList.get(i).setTextColor(colorGreen);
                            } else {
                                answerFlowList.get(i).setTextColor(colorRed);
                            }
                        }

                        if (answerCorrect.size() < answerFlowList.size()) {
                            for (int i = answerCorrect.size(); i < answerFlowList.size(); i++) {
                                answerFlowList.get(i).setTextColor(colorRed);
                            }
                        }
                    } else if (isCorrect && !answerCorrect.isEmpty() && answerFlowList != null) {
                        for (int i = 0; i < answerFlowList.size(); i++) {
                            answerFlowList.get(i).setTextColor(colorGreen);
                        }
                    }

                    // The question and kana are passed on with any <p> tags. Only the romaji has
                    // its tags removed.
                    String textQues = content.getTextQuestion() != null ? content.getTextQuestion() : "";
                    String kanaQues = content.getKanaQuestion() != null ? content.getKanaQuestion() : "";
                    String romajiQues = content.getRomajiQuestion() != null ? content.getRomajiQuestion().replace("<p>", "").replace("</p>", "") : "";
                    String explainText = null;
                    // For a given explanation, the first {{...}}, [[...]] and ((...)) spans are
                    // each cut out, along with any other copies of the same exact span. Without an
                    // explanation, the words of answerCorrect are joined with spaces, leaving a
                    // trailing space.
                    if (content.getExplain() != null && !content.getExplain().isEmpty()) {
                        explainText = content.getExplain();
                        if (explainText != null && !explainText.isEmpty()) {
                            if (explainText.contains("{{") && explainText.contains("}}")) {
                                String temp = explainText.substring(explainText.indexOf("{{"), explainText.indexOf("}}") + 2);
                                explainText = explainText.replace(temp, "");
                            }
                            if (explainText.contains("[[") && explainText.contains("]]")) {
                                String temp = explainText.substring(explainText.indexOf("[["), explainText.indexOf("]]") + 2);
                                explainText = explainText.replace(temp, "");
                            }
                            if (explainText.contains("((") && explainText.contains("))")) {
                                String temp = explainText.substring(explainText.indexOf("(("), explainText.indexOf("))") + 2);
                                explainText = explainText.replace(temp, "");
                            }
                        }
                    } else if (answerCorrect != null) {
                        StringBuilder contentBuilder = new StringBuilder();
                        for (String word : answerCorrect) {
                            contentBuilder.append(word.trim()).append(" ");
                        }
                        explainText = contentBuilder.toString();
                    }

                    // The user's answer is sent as a JSON list of chip ids, which are positions in
                    // content.getAnswer(), in the order chosen, for example [2,0,1].
                    ArrayList<Integer> idListAnswer = new ArrayList<>();
                    for (ItemFlowTextView item : answerFlowList)
                        idListAnswer.add(item.getIdItem());
                    String jsonUserAnswer = new Gson().toJson(idListAnswer);
                    checkListener.execute(isCorrect, textQues.trim(), kanaQues.trim(), romajiQues, explainText, audio_url, false, content.getCountQuestion(), jsonUserAnswer);
                }, 0.96f);
                break;
        }
    }

    /**
     * Runs when a question chip is tapped. It opens the first grammar entry whose value equals the
     * chip's text, kana or romaji. A match on the text sends it with furigana markup when kana is
     * present. A match on kana or romaji sends the entry's own value.
     */
    private final GrammarCallback wordClickCallback = (value, kana, romaji) -> {
        List<LessonJSONObject.Grammar> grammars = content.getGrammar();
        if (grammars == null || grammars.isEmpty()) {
            return;
        }

        for (LessonJSONObject.Grammar grammar : grammars) {
            if (grammar.getValue().trim().equals(value)) {
                if (!kana.isEmpty()) {
                    value = StringHelper.stringToFurigana(value.trim(), kana.trim());
                }
                grammarCallback.execute(value, grammar.getGrammar(), grammar.getExplainGrammar());
                break;
            } else if (grammar.getValue().trim().equals(kana)) {
                grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                break;
            } else if (grammar.getValue().trim().equals(romaji)) {
                grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                break;
            }
        }
    };

    /**
     * Hides the tapped choice chip and adds a copy with the same id to the end of the answer row.
     * The copy uses removeAnswerListener and gets the current size offset. Then the check button
     * colour is updated.
     */
    private final ImageCallback chooseListener = (id, word) -> {
        if (chooseList[id] != null) {
            chooseList[id].hideView(true);
            ItemFlowTextView view = new ItemFlowTextView(getContext(), chooseList[id].getWord(), "", "", id, this.removeAnswerListener, false, false, "", false, false, false, Preference.getInstance().getThemeValue());
            view.updateTextSize(0, do_lech);
            answerFlowList.add(view);
            fl_answer.addView(view);
            checkChoose();
        }
    };
    /**
     * Shows the choice chip again and removes the answer chip with the same id. The break right
     * after removing from answerFlowList ends the for-each loop before it can go on over the
     * changed list.
     */
    private final ImageCallback removeAnswerListener = (id, word) -> {
        if (chooseList[id] != null) {
            chooseList[id].hideView(false);
            for (ItemFlowTextView view : answerFlowList) {
                if (view.getIdItem() != id) continue;
                fl_answer.removeView(view);
                answerFlowList.remove(view);
                checkChoose();
                break;
            }
        }
    };

    /**
     * Changes the speaker icon every 200 ms while countPlayAudio is not -1. After onStartAudio
     * sets it to 1, the frames run ic_speaker (2), ic_speaker_3 (3), ic_speaker_2 (4) and so on.
     * Once onFinishAudio sets -1, the next call restores the plain icon and stops.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }
        countPlayAudio++;
        switch (countPlayAudio % 3) {
            case 0:
                btn_speaker.setImageDrawable(ic_speaker_3);
                break;
            case 1:
                btn_speaker.setImageDrawable(ic_speaker_2);
                break;
            case 2:
                btn_speaker.setImageDrawable(ic_speaker);
                break;
        }
        speakerHandler.postDelayed(this::replaceImageSpeaker, 200);
    }

    /**
     * Redraws the gray 1 dp guide lines under the choice chips, one per count the FlowLayout
     * reports. Each line has 8 dp side margins and the reported top margin. Old lines are removed
     * first.
     */
    private final FlowCallback lineCallback = (count, top) -> {
        if (count <= 0) return;
        if (getContext() == null) return;
        int height = (int) GlobalHelper.convertDpToPixel(1, getContext());
        int marginSide = (int) GlobalHelper.convertDpToPixel(8, getContext());
        layout_line.removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.setMargins(marginSide, top, marginSide, 0);
            view.setLayoutParams(params);
            view.setBackgroundColor(colorGray);
            layout_line.addView(view);
        }
    };

    /**
     * Starts the icon loop only when idle. Clearing the handler first stops two loops from running
     * at once.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            speakerHandler.removeCallbacksAndMessages(null);
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Setting -1 stops the icon loop on its next frame. The scroll is posted so it runs after
     * pending layout.
     */
    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
    };

    /**
     * Sends a report through NetworkHelper with the lesson id, the question count and kind, after
     * the tagger path fails. Nothing is sent without an activity.
     */
    private void reportCrash() {
        if (activity == null) return;
        String message = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ_count_question = " + content.getCountQuestion() + "_(" + content.getKind() + "): _LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(message, id, null);
    }

    /**
     * When the shown-script setting changes, each question chip has its Japanese, hiragana and
     * romaji lines switched to the current preferences.
     */
    @Override
    public void onLessonEvent(@NonNull EventLessonHelper event) {
        super.onLessonEvent(event);
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList == null) return;
            for (ItemFlowTextView_4 view : flowTextList) {
                view.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
            }
        }
    }

    /**
     * Re-applies the title visibility preference, as setupUI does on attach.
     */
    public void setShowTitle() {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes closeActionMode to each question chip. It does nothing before setupUI has created the
     * list.
     */
    public void closeActionMode() {
        if (flowTextList == null) return;
        for (ItemFlowTextView_4 view : flowTextList) {
            view.closeActionMode();
        }
    }

    /**
     * Set by the constructor. When it is null, setupUI builds the question chips on the
     * character-level path instead of calling it.
     */
    private VoidCallback kuromojiCallback;
}
