/*
 * Shows a Japanese quiz in which the learner rebuilds a hidden sentence by tapping shuffled answer
 * chips. The content JSON is parsed with Gson in the constructor, and the UI is built on the first
 * attach to the window. Setup splits the question into plain and <p>…</p> grammar segments for the
 * text, kana and romaji scripts. It then fills the question row and puts the answer words as
 * shuffled chips in the choose row. Tapping a choose chip hides it and appends a copy to the
 * answer row, and tapping that copy brings the chip back. The check button compares the answer row
 * with the correct answer, colours the chips and sends the verdict and parsed explanation to a
 * CheckCallback. Display flags and the text-size offset come from the Preference singleton, and a
 * Handler loop animates the speaker icon while audio plays.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * A layout-based view rather than a real Fragment. Only the constructor that takes the content
 * string calls initView and sets content; the two AttributeSet constructors only call super.
 */
public class AnswerMergeQuestionFragment extends BaseRelativeLayout {

    /**
     * Green and red mark answer chips right or wrong after a check; gray is the colour of the
     * separator lines drawn under the choose row.
     */
    @BindColor(R.color.colorGreen) int colorGreen;
    @BindColor(R.color.colorRed) int colorRed;
    @BindColor(R.color.colorGray_4) int colorGray;

    /**
     * Question row holds the tokenised sentence, choose row the shuffled chips, and answer row the
     * chips in the order the user picked them.
     */
    @BindView(R.id.fl_question) FlowLayout fl_question;
    @BindView(R.id.fl_choose) FlowLayout fl_choose;
    @BindView(R.id.fl_answer) FlowLayout fl_answer;

    @BindView(R.id.tv_ques) TextView tv_ques;
    @BindView(R.id.txt_title) TextView txt_title;
    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.card_queston) CardView card_queston;
    @BindView(R.id.btn_speaker) ImageView btn_speaker;
    @BindView(R.id.scroll_view) NestedScrollView scroll_view;

    @BindView(R.id.layout_line) LinearLayout layout_line;

    /**
     * Gray is the check button's background while the answer row is empty, and green once at least
     * one chip is in it; the white card backgrounds are picked by theme value 0 (light) or
     * anything else (night).
     */
    @BindDrawable(R.drawable.bg_button_gray) Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;

    /**
     * The three frames that replaceImageSpeaker cycles through while audio plays; ic_speaker is
     * also the idle icon.
     */
    @BindDrawable(R.drawable.ic_speaker) Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2) Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3) Drawable ic_speaker_3;

    private CheckCallback checkListener;
    private GrammarCallback grammarCallback;
    private VoidCallback kuromojiCallback;
    private ActionShowDetailWord showDialogDetailWord;

    /**
     * Indexed by position in the content's answer list, so a chip's idItem is that index; slots
     * for null or empty answers stay null. It is also null until setupUI has run once.
     */
    private ItemFlowTextView chooseList[];
    /**
     * Order matters: entry i is compared with correct answer i when the user checks.
     */
    private List<ItemFlowTextView> answerFlowList;
    private List<ItemFlowTextView_4> flowTextList;

    private Activity activity;
    private Content content;
    private String audio_url;
    private String id;
    /**
     * Current text-size offset, copied from Preference at setup and changed by initSizeText; new
     * answer chips are sized with it.
     */
    private int do_lech;
    /**
     * -1 means no audio is playing; any other value is a counter whose value mod 3 picks the
     * speaker frame.
     */
    private int countPlayAudio = -1;
    private final Handler waveHandler = new Handler();
    /**
     * One shared Runnable, so removeCallbacks(waveTick) can cancel a pending frame before a new
     * loop starts.
     */
    private final Runnable waveTick = this::replaceImageSpeaker;
    /**
     * Parallel segment lists for the text, kana and romaji scripts; segment i of each is used
     * together, so they only line up when all three place their <p> tags alike.
     */
    private List<String> quesList = new ArrayList<>();
    private List<String> kanaList = new ArrayList<>();
    private List<String> roList = new ArrayList<>();
    /**
     * Set after the tagger pass so that pass runs at most once per view.
     */
    private boolean isKuromoji = false;
    private WanaKanaJava wanaKanaJava;
    /**
     * Position of the next token inside the current grammar segment; it goes up for each grammar
     * token and is reset to 0 by a plain token.
     */
    private int valueTextColorGrammar = 0;

    public AnswerMergeQuestionFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ButterKnife binding happens first, but nothing is drawn until onAttachedToWindow. The
     * context is cast to Activity, so any other Context throws ClassCastException here.
     */
    public AnswerMergeQuestionFragment(Context context, String content, CheckCallback checkListener
            , GrammarCallback grammarCallback, String id, VoidCallback kuromojiCallback, ActionShowDetailWord showDialogDetailWord) {
        super(context);
        initView();
        this.activity = (Activity) context;
        this.content = new Gson().fromJson(content, Content.class);
        this.id = id;
        this.checkListener = checkListener;
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.showDialogDetailWord = showDialogDetailWord;
    }

    public AnswerMergeQuestionFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates into this view itself as the parent, so the bound views are children of this
     * layout.
     */
    private void initView(){
        View view = inflate(getContext(), R.layout.fragment_answer_merge_question, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Setup runs only on the first attach; chooseList stays non-null afterwards, so a detach
        // and re-attach keeps the chips and their shuffled order.
        if(chooseList == null) setupUI(this.content);
    }

    private void setupUI(Content content) {
        // Loads the stored size offset so answer chips created later in chooseListener match the
        // rest.
        do_lech = Preference.getInstance().getDifferenceSizeText();
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);

        // The check button starts gray and hidden, then fades in 400 ms later.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(VISIBLE);
            if(getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // The question audio URL is built from the lesson id, the question's audio field and the
        // chosen voice, and it plays at once only when the URL is non-empty and lesson audio is
        // switched on.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
        if(!audio_url.isEmpty() && Preference.getInstance().isAudioLesson()){
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }

        wanaKanaJava = new WanaKanaJava(false);

        // Missing scripts become empty strings so the tag splitting below never sees null.
        String quest = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String quest_h = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String quest_r = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";

        // If any script ends its sentence with "。", the others get one too, so the last segments
        // still match. Example: text "私は学生です。" with romaji "watashi wa gakusei desu" gives romaji
        // "watashi wa gakusei desu。".
        if(quest.contains("。") || quest_h.contains("。") || quest_r.contains("。")){
            if(!quest.contains("。")) quest = quest + "。";
            if(!quest_h.contains("。")) quest_h = quest_h + "。";
            if(!quest_r.contains("。")) quest_r = quest_r + "。";
        }

        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();
        flowTextList = new ArrayList<>();

        // The hint shows one underscore per visible character, with tags stripped. Example:
        // "<p>は</p>学生" becomes "は学生", 3 characters, so the hint reads "___ ?".
        String question = quest.replaceAll("<[^>]*>", "").trim();
        int count = question.length();
        StringBuilder quest_hide = new StringBuilder();
        for(int i=0; i<count; i++){
            quest_hide.append("_");
        }
        tv_ques.setText(quest_hide.toString() + " ?");

        // Split each script into plain segments and <p>...</p> grammar segments
        while (quest.contains("<p>") && quest.contains("</p>")){
            // Text before a <p> becomes its own plain segment. Example: "私<p>は</p>学生です" yields
            // "私", then "<p>は</p>", then the remainder "学生です" after the loop; each cut is trimmed.
            if(quest.indexOf("<p>") != 0){
                String str = quest.substring(0, quest.indexOf("<p>"));
                quesList.add(str);
                quest = quest.substring(quest.indexOf("<p>")).trim();
            }
            String str = quest.substring(0, quest.indexOf("</p>") + 4);
            quesList.add(str);
            quest = quest.substring(quest.indexOf("</p>") + 4).trim();
        }
        if(!quest.isEmpty()){
            quesList.add(quest);
        }
        // Same split for the kana script, giving kanaList segments that pair with quesList by
        // index.
        while (quest_h.contains("<p>") && quest_h.contains("</p>")){
            if(quest_h.indexOf("<p>") != 0){
                String str = quest_h.substring(0, quest_h.indexOf("<p>"));
                kanaList.add(str);
                quest_h = quest_h.substring(quest_h.indexOf("<p>")).trim();
            }
            String str = quest_h.substring(0, quest_h.indexOf("</p>") + 4);
            kanaList.add(str);
            quest_h = quest_h.substring(quest_h.indexOf("</p>") + 4).trim();
        }
        if(!quest_h.isEmpty()){
            kanaList.add(quest_h);
        }
        // Same split for the romaji script; the romaji spaces are removed later, when each segment
        // is used.
        while (quest_r.contains("<p>") && quest_r.contains("</p>")){
            if(quest_r.indexOf("<p>") != 0){
                String str = quest_r.substring(0, quest_r.indexOf("<p>"));
                roList.add(str);
                quest_r = quest_r.substring(quest_r.indexOf("<p>")).trim();
            }
            String str = quest_r.substring(0, quest_r.indexOf("</p>") + 4);
            roList.add(str);
            quest_r = quest_r.substring(quest_r.indexOf("</p>") + 4).trim();
        }
        if(!quest_r.isEmpty()){
            roList.add(quest_r);
        }

        // With a callback, this method does not build the question row; initKuromojiText, which is
        // public, builds it with a tagger. Without one, the tagger-free split builds the row at
        // once.
        if(this.kuromojiCallback != null){
            this.kuromojiCallback.execute();
        }
        else {
            initKuromojiText(null);
        }

        // Null answer lists are treated as empty, so count_j of 0 leaves the choose row empty.
        List<String> answer_j = content.getAnswer();
        if(answer_j == null){
            answer_j = new ArrayList<>();
        }
        int count_j = answer_j.size();

        List<String> answer_r = content.getRomanjiAnswer();
        if(answer_r == null) answer_r = new ArrayList<>();
        int count_r = answer_r.size();

        List<String> answer_h = content.getKanaAnswer();
        if(answer_h == null) answer_h = new ArrayList<>();
        int count_h = answer_h.size();
        
        List<String> answer_au = content.getAudioAnswer();
        if(answer_au == null) answer_au = new ArrayList<>();
        int count_au = answer_au.size();

        List<String> kana_answer = new ArrayList<>();
        List<String> romaji_answer = new ArrayList<>();
        List<String> audio_answer = new ArrayList<>();
        int countHash = 0;
        for(int i=0; i<count_j; i++) {
            String txt = answer_j.get(i);
            // Kana readings may only be listed for the non-kana answers
            String hira = count_h == count_j ? answer_h.get(i) : !wanaKanaJava.isKana(txt) && count_h > countHash ? answer_h.get(countHash++) : "";
            // Full-width spaces are removed from readings and romaji so the chip text is compact.
            kana_answer.add(hira.replace("　", "").trim());
            String romaji = count_r > i ? answer_r.get(i).replace("　", "").trim() : "";
            romaji_answer.add(romaji);
            // A missing audio entry gives "", which chooseListener treats as no audio.
            String audio = count_au > i ? GlobalHelper.convertUrlData(getContext(), id, answer_au.get(i).trim(), Preference.getInstance().getValueVoice()) : "";
            audio_answer.add(audio);
        }

        // Sized to every answer, including empty ones, so chip ids and array slots are the same
        // index.
        chooseList = new ItemFlowTextView[count_j];

        answerFlowList = new ArrayList<>();

        // The choose row reports its line count and line height to lineCallback, which draws the
        // guide lines.
        fl_choose.setListener(lineCallback);

        List<Integer> numberList = new ArrayList<>();

        // Only non-null, non-empty answers get a chip. numberList holds their indexes and is
        // shuffled, so the on-screen order differs from the answer order while each chip keeps its
        // own index.
        for(int i=0; i<count_j; i++){
            if(answer_j.get(i) != null && !answer_j.get(i).isEmpty()){
                chooseList[i] = new ItemFlowTextView(getContext(), answer_j.get(i).replace("　", "").trim(), kana_answer.get(i), romaji_answer.get(i), i, chooseListener, true, true, audio_answer.get(i),
                        Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                chooseList[i].setListener(showDialogDetailWord);
                numberList.add(i);
            }
        }
        Collections.shuffle(numberList);
        for(Integer item : numberList){
            fl_choose.addView(chooseList[item]);
        }

        // Offset 0 reapplies the stored size to the new chips without changing the saved value.
        initSizeText(0);
    }

    /**
     * Rebuilds the question row. It returns early while flowTextList is null, which is the case
     * before setupUI has run.
     */
    public void initKuromojiText(StringTagger tagger){
        if(flowTextList == null) return;
        // Clearing both the list and the views lets the method be called again without duplicating
        // chips.
        flowTextList.clear();
        fl_question.removeAllViews();
        int count = quesList.size();
        int count_h = kanaList.size();
        int count_r = roList.size();
        // Tagger-free path: grammar segments become one chip each, and plain segments are split
        // into ruby words or single kana.
        if(tagger == null){
            // Without a tagger, split into ruby words or single kana
            for(int i=0; i<count; i++){
                String txt = quesList.get(i);
                boolean isP = false;
                // A segment with both tags is a grammar segment and becomes one highlighted chip
                // carrying its kana and space-free romaji.
                if(txt.contains("<p>") && txt.contains("</p>")){
                    isP = true;
                    txt = txt.replace("<p>", "").replace("</p>", "");
                }
                String hira = count_h > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                String romaji = count_r > i ? roList.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";
                if(isP){
                    ItemFlowTextView_4 item = new ItemFlowTextView_4(getContext(), txt, hira, romaji, true, wordClickCallback
                            , Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    flowTextList.add(item);
                    fl_question.addView(item);
                }
                else {
                    // With a reading, StringHelper.stringToFurigana turns the segment into ruby
                    // markup and empty <rt></rt> pairs are removed. Text with no ruby is wrapped
                    // in one <ruby> element so the matcher below still finds a group, e.g. "です"
                    // becomes "<ruby>です</ruby>".
                    String ques = hira.isEmpty() ? txt.trim() : StringHelper.stringToFurigana(txt.trim(), hira.trim()).replace("<rt></rt>", "");
                    if(!ques.contains("<ruby>")) ques = "<ruby>" + ques + "</ruby>";
                    // Non-greedy, so each <ruby>…</ruby> element is matched on its own.
                    Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                    Matcher matcher = pattern.matcher(ques);
                    String hash_txt = "";
                    while (matcher.find()) {
                        String str = matcher.group();
                        str = str.replace("<ruby>", "").replace("</ruby>", "").trim();
                        // A word with a reading becomes one chip, and its romaji comes from the
                        // reading, or from the text if the reading is empty. Example: remaining
                        // romaji "watashiwagakusei" and 私 read わたし give "watashi", and the
                        // remaining romaji becomes "wagakusei".
                        if(str.contains("<rt>") && str.contains("</rt>")){
                            String word_txt = str.substring(0, str.indexOf("<rt>"));
                            String word_hira = str.substring(str.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            String word_romaji = wanaKanaJava.toRomaji(word_hira.isEmpty() ? word_txt : word_hira).toLowerCase();
                            if(romaji.toLowerCase().contains(word_romaji)) romaji = romaji.substring(romaji.toLowerCase().indexOf(word_romaji) + word_romaji.length()).trim();
                            ItemFlowTextView_4 item = new ItemFlowTextView_4(getContext(), word_txt, word_hira, word_romaji, false, wordClickCallback
                                    , Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                            flowTextList.add(item);
                            fl_question.addView(item);
                        }
                        else{
                            // A group without a reading gets one chip per kana, with a small ゃ, ゅ
                            // or ょ kept on the kana before it. Example: "きょう" yields the chips
                            // "きょ" and "う".
                            int countHash = str.length();
                            for (int j = 0; j < countHash; j++) {
                                hash_txt = hash_txt + str.charAt(j);
                                if((j < countHash-1 && (String.valueOf(str.charAt(j+1)).matches("ゃ") || String.valueOf(str.charAt(j+1)).matches("ゅ") || String.valueOf(str.charAt(j+1)).matches("ょ")))) continue;
                                String hash_romaji;
                                switch (hash_txt){
                                    // Because continue skips the reset of hash_txt, a lone っ is
                                    // carried into the next kana, e.g. "って" becomes one chip.
                                    case "っ":
                                        continue;
                                    // は is read "wa" and へ is read "e" only when the remaining
                                    // romaji starts that way, which catches their use as
                                    // particles. Example: remaining "wagakusei" makes は read "wa".
                                    case "は":
                                        hash_romaji = romaji.indexOf("wa") == 0 ? "wa" : "ha";
                                        break;
                                    case "へ":
                                        hash_romaji = romaji.indexOf("e") == 0 ? "e" : "he";
                                        break;
                                    // A long-vowel mark repeats the last letter of the previous
                                    // chip's romaji, e.g. a previous "ko" gives "o". With no
                                    // previous chip, or empty romaji, the mark is carried into the
                                    // next kana instead.
                                    case "ー":
                                        if(flowTextList.isEmpty()){
                                            continue;
                                        }
                                        String lastRomaji = flowTextList.get(flowTextList.size()-1).getRomaji();
                                        if(lastRomaji.isEmpty()){
                                            continue;
                                        }
                                        hash_romaji = String.valueOf(lastRomaji.charAt(lastRomaji.length()-1));
                                        break;
                                    default:
                                        hash_romaji = wanaKanaJava.toRomaji(hash_txt);
                                        break;
                                }
                                // Consuming the matched romaji keeps the wa/e checks looking at
                                // the start of what is left.
                                if(romaji.toLowerCase().contains(hash_romaji)) romaji = romaji.substring(romaji.toLowerCase().indexOf(hash_romaji) + hash_romaji.length()).trim();
                                ItemFlowTextView_4 item = new ItemFlowTextView_4(getContext(), hash_txt, "", hash_romaji, false, wordClickCallback
                                        , Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                flowTextList.add(item);
                                fl_question.addView(item);
                                hash_txt = "";
                            }
                        }
                    }
                }
            }
        }
        else if(!isKuromoji){
            // Tagger path. It runs only while isKuromoji is false, and the tokens come from
            // SenFactory.getStringTagger(null), so the tagger passed in only selects this branch.
            for(int i=0; i<count; i++){
                String txt = quesList.get(i);
                boolean isP = false;
                if(txt.contains("<p>") && txt.contains("</p>")){
                    isP = true;
                    txt = txt.replace("<p>", "").replace("</p>", "");
                }
                String hira = count_h > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";

                List<Token> tokens = new ArrayList<>();
                try {
                    // On IOException the trace is printed and the loop goes on with whatever
                    // tokens were added, possibly none.
                    SenFactory.getStringTagger(null).analyze(txt, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ArrayList<String> textSurfs = new ArrayList<>();
                // A token followed by "、" absorbs it and the comma token is skipped, so
                // ["私","は","、"] becomes "私" and "は、".
                for (int j = 0; j < tokens.size(); j++) {
                    String tok_text = tokens.get(j).getSurface();
                    if((j+1) < tokens.size() && tokens.get(j+1).getSurface().equals("、")){
                        tok_text = tok_text + "、";
                        j += 1;
                    }
                    textSurfs.add(tok_text);
                }

                // The catch covers both a romaji list shorter than the text list and any substring
                // index error from initTextView. The fallback clears the partly built row,
                // rebuilds it with the tagger-free split and stops this loop.
                try {
                    initTextView(txt, hira, textSurfs, roList.get(i).replace(" ", ""), isP);
                }catch (IndexOutOfBoundsException e){
                    reportCrash();
                    initKuromojiText(null);
                    break;
                }
            }
            // Set even after a fallback, so later calls with a tagger only redo the listeners and
            // text size.
            isKuromoji = true;
        }
        // Every question chip, from either path, opens the word-detail dialog through the same
        // listener.
        for(ItemFlowTextView_4 item : flowTextList){
            item.setListener(showDialogDetailWord);
        }
        initSizeText(0);
    }

    // Aligns the tagger tokens with the kana reading, then builds the romaji of each token
    public void initTextView(String txt, String kana, ArrayList<String> textSurfs, String romaji, boolean isP){
        // Parallel lists: tokenSuf[k] is the surface of a token and tokenWordKana[k] is its
        // reading. The first loop fills both by consuming txt and kana from the front.
        ArrayList<String> tokenWordKana = new ArrayList<>();
        ArrayList<String> tokenSuf = new ArrayList<>();
        String txt_p = null;
        String hira_p = null;
        String romaji_p = null;
        // For a grammar segment, every chip carries a copy of the whole segment's text, kana and
        // romaji, and the romaji's <p> tags are removed.
        if(isP){
            txt_p = txt;
            hira_p = kana;
            romaji_p = romaji.replace("<p>", "").replace("</p>", "");
            romaji = romaji_p;
        }
        
        int count = textSurfs.size();
        for (int j = 0; j < count; j++) {
            String tokenCurrent = textSurfs.get(j);
            // The last token takes all the kana that is left as its reading.
            if (j == count - 1){
                tokenWordKana.add(kana);
                kana = "";
                tokenSuf.add(tokenCurrent);
                txt = txt.substring(tokenCurrent.length());
            }
            else if (!kana.contains(tokenCurrent) || !(kana.indexOf(tokenCurrent) == 0)) {
                int nextIndex = j + 1;
                if (nextIndex < count) {
                    // The next token's kana marks where this token's reading ends. Example: txt
                    // "学生です", kana "がくせいです", tokens ["学生","です"]. "です" is found at kana index 4, so
                    // 学生 gets "がくせい" and kana becomes "です".
                    if(kana.contains(textSurfs.get(nextIndex))){
                        String tokenSuccessor = textSurfs.get(nextIndex);
                        int startEquals = txt.indexOf(tokenSuccessor);
                        StringBuilder kanjiLeft = new StringBuilder(tokenSuccessor);
                        // Extends the anchor with following characters of txt while the longer
                        // string still appears in the kana, so a short anchor that also occurs
                        // earlier is less likely to cut the reading.
                        while (startEquals + 1 < txt.length()) {
                            startEquals += 1;
                            if (kana.contains(kanjiLeft.toString() + txt.charAt(startEquals))) {
                                kanjiLeft.append(txt.charAt(startEquals));
                            } else {
                                break;
                            }
                        }
                        String successorKana;
                        int stringIndexOf = kana.indexOf(kanjiLeft.toString());
                        // Moves to a later occurrence of the anchor while the kana before it is
                        // shorter than the current token, since a reading is at least as long as
                        // its kanji.
                        while (kana.indexOf(kanjiLeft.toString(), stringIndexOf + 1) != -1 && kana.substring(0, stringIndexOf).length() < tokenCurrent.length()) {
                            stringIndexOf = kana.indexOf(kanjiLeft.toString(), stringIndexOf + 1);
                        }
                        successorKana = kana.substring(0, stringIndexOf);
                        kana = kana.substring(successorKana.length());
                        tokenWordKana.add(successorKana);
                        tokenSuf.add(tokenCurrent);
                        txt = txt.substring(tokenCurrent.length());
                    }
                    else{
                        // The next token is not in the kana, so the token is searched from its end
                        // for a kana character that is not at the front of the remaining kana,
                        // such as a verb ending.
                        boolean isHiraganaExist = false;
                        String hiragana = null;
                        int stringIndexOfHiragana = -1;
                        int countToken = tokenCurrent.length() - 1;
                        while (countToken >= 0) {
                            String hiraLetter = String.valueOf(tokenCurrent.charAt(countToken));
                            // Example: tokens ["働き","方"], kana "はたらきかた". "方" is not in the kana,
                            // and "き" of 働き is found at kana index 3. So 働 gets "はたら" and the next
                            // token becomes "き方", which then as the last token reads "きかた".
                            if (kana.contains(hiraLetter)) {
                                if(!(kana.indexOf(hiraLetter) == 0)){
                                    isHiraganaExist = true;
                                    hiragana = hiraLetter;
                                    int startEquals = txt.indexOf(hiraLetter);
                                    StringBuilder kanjiLeft = new StringBuilder(hiragana);
                                    while (startEquals + 1 < txt.length()) {
                                        startEquals += 1;
                                        if (kana.contains(kanjiLeft.toString() + txt.charAt(startEquals))) {
                                            kanjiLeft.append(txt.charAt(startEquals));
                                        } else {
                                            break;
                                        }
                                    }
                                    String successorKana;
                                    stringIndexOfHiragana = kana.indexOf(kanjiLeft.toString());
                                    while (stringIndexOfHiragana != -1) {
                                        successorKana = kana.substring(0, stringIndexOfHiragana);
                                        // Skips anchor hits whose preceding kana is shorter than
                                        // the kanji part before the split character.
                                        if(successorKana.length() < tokenCurrent.substring(0, tokenCurrent.indexOf(hiragana)).length()){
                                            stringIndexOfHiragana = kana.indexOf(kanjiLeft.toString(), stringIndexOfHiragana + 1);
                                        }
                                        else{
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            countToken -= 1;
                        }
                        if (isHiraganaExist && stringIndexOfHiragana != -1) {
                            String successorKana;
                            successorKana = kana.substring(0, stringIndexOfHiragana);
                            tokenWordKana.add(successorKana);
                            kana = kana.substring(successorKana.length());
                            textSurfs.set(nextIndex, tokenCurrent.substring(tokenCurrent.indexOf(hiragana))
                                    + textSurfs.get(nextIndex));
                            tokenCurrent = tokenCurrent.substring(0, tokenCurrent.indexOf(hiragana));
                            tokenSuf.add(tokenCurrent);
                            txt = txt.substring(tokenCurrent.length());
                        }
                        else{
                            // With no split point the whole token is merged into the next one and
                            // nothing is recorded for it yet, so the pair is read together on the
                            // next pass.
                            textSurfs.set(nextIndex, tokenCurrent + textSurfs.get(nextIndex));
                        }
                    }
                } else{
                    tokenWordKana.add(kana.substring(0, tokenCurrent.length()));
                    kana = kana.substring(tokenCurrent.length());
                    tokenSuf.add(tokenCurrent);
                    txt = txt.substring(tokenCurrent.length());
                }
            } 
            else {
                // The token is itself at the front of the kana, so its reading is the prefix of
                // the same length.
                tokenWordKana.add(kana.substring(0, tokenCurrent.length()));
                kana = kana.substring(tokenCurrent.length());
                tokenSuf.add(tokenCurrent);
                txt = txt.substring(tokenCurrent.length());
            }
        }

        // Second phase: each token's romaji is built from its reading and then consumed from the
        // segment romaji, so particle checks see what follows.
        boolean flagGach = false;
        if (tokenSuf.size() >= tokenWordKana.size()) {
            for (int j = 0; j < tokenWordKana.size(); j++) {
                String wordJ = tokenSuf.get(j);
                String kanaJ = tokenWordKana.get(j);
                String kanaRead = kanaJ;
                // A token with an empty reading is romanised from its own surface.
                if(kanaRead.isEmpty()){
                    kanaRead = wordJ;
                }
                String romaji_use;
                // As in the tagger-free path, は and へ become "wa" and "e" when the remaining
                // romaji starts that way.
                switch (kanaRead){
                    case "は":
                        romaji_use = romaji.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    case "へ":
                        romaji_use = romaji.indexOf("e") == 0 ? "e" : "he";
                        break;
                    default:
                        romaji_use = wanaKanaJava.toRomaji(kanaRead);
                }
                // A trailing small tsu doubles the first consonant of the next token
                if(flagGach){
                    // Example: 行っ read "いっ" sets the flag, so the next token て changes from "te"
                    // to "tte".
                    romaji_use = romaji_use.charAt(0) + romaji_use;
                    flagGach = false;
                }
                // For the listed characters, WanaKana's output for that character is replaced with
                // a fixed string in the remaining romaji, and for most of them in this token's
                // romaji too; 私 and き change only the remaining romaji.
                for(int h=0; h<kanaRead.length(); h++){
                    String hash_txt = String.valueOf(kanaRead.charAt(h));
                    switch (hash_txt){
                        case "人":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(hash_txt), "hito");
                            romaji_use = romaji_use.replace(wanaKanaJava.toRomaji(hash_txt), "hito");
                            break;
                        case "日":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(hash_txt), "ou");
                            romaji_use = romaji_use.replace(wanaKanaJava.toRomaji(hash_txt), "ou");
                            break;
                        case "昨":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(hash_txt), "kin");
                            romaji_use = romaji_use.replace(wanaKanaJava.toRomaji(hash_txt), "kin");
                            break;
                        case "私":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(hash_txt), "watashi");
                            break;
                        case "っ":
                            // Only a final っ sets the flag; an inner one is left to the WanaKana
                            // conversion.
                            if(h == kanaRead.length()-1){
                                flagGach = true;
                            }
                            break;
                        case "き":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(hash_txt), "ki");
                            break;
                        case "働":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(hash_txt), "hatara");
                            romaji_use = romaji_use.replace(wanaKanaJava.toRomaji(hash_txt), "hatara");
                            break;
                    }
                }

                // Cuts the remaining romaji just after the first match, so the text before the
                // match is dropped as well.
                if (romaji.toLowerCase().contains(romaji_use)) {
                    int startStr = romaji.toLowerCase().indexOf(romaji_use);
                    romaji = romaji.substring(startStr + romaji_use.length()).trim();
                }
                else if (kanaJ.contains("は")) {
                    if (romaji.toLowerCase().contains(romaji_use.replace("ha", "wa"))) {
                        romaji_use = romaji_use.replace("ha", "wa");
                        int startStr = romaji.toLowerCase().indexOf(romaji_use);
                        romaji = romaji.substring(startStr + romaji_use.length()).trim();
                    }
                    else if (romaji.toLowerCase().contains(romaji_use.replace("wa", "ha"))) {
                        romaji_use = romaji_use.replace("wa", "ha");
                        int startStr = romaji.toLowerCase().indexOf(romaji_use);
                        romaji = romaji.substring(startStr + romaji_use.length()).trim();
                    }
                }
                else if (kanaJ.contains("ー")) {
                    StringBuilder romajiUse = new StringBuilder();
                    String[] kanas = kanaJ.split("ー");
                    for (String kanaV : kanas) {
                        String romajiV = wanaKanaJava.toRomaji(kanaV);
                        romajiUse.append(romajiV);
                        int startPosHash = kanaJ.indexOf(kanaV) + kanaV.length();
                        if (startPosHash < kanaJ.length() && kanaJ.charAt(startPosHash) == 'ー' && startPosHash > 0) {
                            char charLast = romajiUse.charAt(romajiUse.length() - 1);
                            switch (charLast) {
                                case 'a':
                                    romajiUse.append('a');
                                    break;
                                case 'i':
                                    romajiUse.append('i');
                                    break;
                                default:
                                    romajiUse.append(wanaKanaJava.toRomaji(String.valueOf(romajiUse.charAt(romajiUse.length() - 1))));
                                    break;
                                case 'e':
                                    romajiUse.append('e');
                                    break;
                                case 'o':
                                    romajiUse.append('o');
                                    break;
                            }
                        }
                    }
                    romaji_use = romajiUse.toString();
                    if (romaji.toLowerCase().contains(romaji_use)) {
                        int startStr = romaji.toLowerCase().indexOf(romaji_use);
                        romaji = romaji.substring(startStr + romaji_use.length()).trim();
                    }
                }
                // Stops building chips if the view has lost its context.
                if(getContext() == null) return;
                ItemFlowTextView_4 item;
                // Grammar chips carry the whole segment and their place in it; a plain chip resets
                // that counter to 0.
                if(isP){
                    item = new ItemFlowTextView_4(getContext(), wordJ, kanaJ, romaji_use, true, wordClickCallback
                            , Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue()
                            , txt_p, hira_p, romaji_p, valueTextColorGrammar);
                    valueTextColorGrammar ++;
                }
                else {
                    valueTextColorGrammar = 0;
                    item = new ItemFlowTextView_4(getContext(), wordJ, kanaJ, romaji_use, false, wordClickCallback
                            , Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(), valueTextColorGrammar);
                }
                flowTextList.add(item);
                fl_question.addView(item);
            }
        }
    }

    /**
     * newDo is a step change, and 0 reapplies the stored offset. The method does nothing without
     * an activity, or when both the stored offset and the step are 0.
     */
    public void initSizeText(int newDo){
        if(activity == null || (Preference.getInstance().getDifferenceSizeText() == 0 && newDo == 0)) return;
        // Each chip gets the step and the old offset. Example: a stored offset of 2 and a step of
        // 1 give updateTextSize(1, 2) on every chip, and 3 is saved.
        int dolech = Preference.getInstance().getDifferenceSizeText();

        if(fl_question != null) {
            for (int i = 0; i < fl_question.getChildCount(); i++) {
                if(fl_question.getChildAt(i) instanceof ItemFlowTextView_4){
                    ItemFlowTextView_4 child = (ItemFlowTextView_4) fl_question.getChildAt(i);
                    child.updateTextSize(newDo, dolech);
                }
            }
        }
        
        if(fl_choose != null) {
            for (int i = 0; i < fl_choose.getChildCount(); i++) {
                if(fl_choose.getChildAt(i) instanceof ItemFlowTextView){
                    ItemFlowTextView child = (ItemFlowTextView) fl_choose.getChildAt(i);
                    child.updateTextSize(newDo, dolech);
                }
            }
        }

        if(fl_answer != null) {
            for (int i = 0; i < fl_answer.getChildCount(); i++) {
                if(fl_answer.getChildAt(i) instanceof ItemFlowTextView){
                    ItemFlowTextView child = (ItemFlowTextView) fl_answer.getChildAt(i);
                    child.updateTextSize(newDo, dolech);
                }
            }
        }

        // Only a non-zero step is saved, so a plain reapply leaves the preference unchanged.
        if(newDo != 0) {
            do_lech = dolech + newDo;
            Preference.getInstance().setDifferenceSizeText(do_lech);
        }
    }

    @OnClick({R.id.btn_check, R.id.layout_queston, R.id.btn_speaker})
    void action(View view){
        // The speaker button and the question card both replay the question audio, under the same
        // URL and setting checks as the autoplay.
        switch (view.getId()) {
            case R.id.btn_speaker:
            case R.id.layout_queston:
                if(!audio_url.isEmpty() && Preference.getInstance().isAudioLesson()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.btn_check:
                // An empty answer row makes the check a no-op.
                if(answerFlowList == null || answerFlowList.isEmpty() || activity == null) return;
                // The check work runs inside the callback given to AnimationHelper.ScaleAnimation,
                // and starts by fading the button out and hiding it at the end of the fade.
                AnimationHelper.ScaleAnimation(view, () -> {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    animation.setAnimationListener(new Animation.AnimationListener() {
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
                    btn_check.setAnimation(animation);

                    // Correct only when the lengths match and every pair is equal after removing
                    // "." and "。", trimming and lowercasing. Example: "です。" matches "です".
                    List<String> currentAnswer = content.getCorectAnswer();
                    if(currentAnswer == null) currentAnswer = new ArrayList<>();
                    boolean isCorrect = false;
                    if(currentAnswer.size() == answerFlowList.size()) {
                        isCorrect = true;
                        int countApp = currentAnswer.size();
                        for(int i=0; i<countApp; i++){
                            String textUser = answerFlowList.get(i).getWord().replace(".","").replace("。","").trim().toLowerCase();
                            String textNew = currentAnswer.get(i).replace(".","").replace("。","").trim().toLowerCase();
                            if(!textUser.equals(textNew)){
                                isCorrect = false;
                                break;
                            }
                        }
                    }
                    // On a wrong answer each position is coloured green or red, and extra chips
                    // past the correct length are red. An empty correct list leaves the chips
                    // uncoloured.
                    if (!isCorrect && !currentAnswer.isEmpty() && answerFlowList != null) {
                        for (int i = 0; i < currentAnswer.size() && i < answerFlowList.size(); i++) {
                            String textUser = answerFlowList.get(i).getWord().replace(".","").replace("。","").trim().toLowerCase();
                            String textNew = currentAnswer.get(i).replace(".","").replace("。","").trim().toLowerCase();
                            if (textUser.equals(textNew)) {
                                answerFlowList.get(i).setTextColor(colorGreen);
                            } else {
                                answerFlowList.get(i).setTextColor(colorRed);
                            }
                        }
                        if(currentAnswer.size() < answerFlowList.size()) {
                            for (int i = currentAnswer.size(); i < answerFlowList.size(); i++) {
                                answerFlowList.get(i).setTextColor(colorRed);
                            }
                        }
                    } else if(isCorrect && !currentAnswer.isEmpty() && answerFlowList != null){
                            for (int i = 0; i < answerFlowList.size(); i++) {
                                answerFlowList.get(i).setTextColor(colorGreen);
                            }
                    }

                    // Explain holds {{title}}, [[japanese]], ((vietnamese)) and the rest as plain text
                    String title = "";
                    // After the parse below, explain keeps whatever is left once the three marked
                    // parts are cut out.
                    String describe_j = "";
                    String describe_v = "";
                    String explain = content.getExplain();
                    if (explain != null && !explain.isEmpty()) {
                        // Only the first {{…}} pair is used as the title, and it is removed from
                        // explain.
                        if(explain.contains("{{") && explain.contains("}}")) {
                            String timeStr = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            title = timeStr.replace("{{", "").replace("}}", "");
                            explain = explain.replace(timeStr, "");
                        }

                        // The Japanese part runs from the first "[[" to the last of at most eleven
                        // "]]" marks. Example: "[[a]] x [[b]]" gives describe_j "a x b".
                        if(explain.contains("[[") && explain.contains("]]")){
                            int startOld = explain.indexOf("]]");
                            int startTime = 10;
                            while (startTime > 0) {
                                int startHoho = explain.indexOf("]]", startOld + 1);
                                if (startHoho != -1) {
                                    startOld = explain.indexOf("]]", startOld + 1);
                                } else {
                                    break;
                                }
                                startTime -= 1;
                            }
                            int start = explain.indexOf("[[");
                            int end = startOld + 2;
                            String timeStr = explain.substring(start, end);
                            describe_j = timeStr.replace("[[", "").replace("]]", "");
                            explain = explain.replace(timeStr, "");
                        }
                        // The Vietnamese part is the first ((…)) pair, taken to its first closing
                        // mark.
                        if(explain.contains("((") && explain.contains("))")){
                            String timeStr = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            describe_v = timeStr.replace("((", "").replace("))", "");
                            explain = explain.replace(timeStr, "");
                        }
                    }
                    else {
                        explain = "";
                    }
                    // The ids of the chosen chips, in order, are sent as JSON with the verdict,
                    // title, descriptions, remaining explain and question count.
                    List<Integer> listIDTemp = new ArrayList<>();
                    for (ItemFlowTextView item : answerFlowList) {
                        listIDTemp.add(item.getIdItem());
                    }
                    checkListener.execute(isCorrect, title, describe_j, describe_v, explain, "", true, content.getCountQuestion(), new Gson().toJson(listIDTemp));
                }, 0.96f);
                break;
        }
    }

    /**
     * idItem is the answer index. The chip is hidden in the choose row and a copy, wired to
     * removeAnswerListener, is appended to the answer row at the current size. The copy's audio
     * plays without the speaker callbacks.
     */
    private final ImageCallback chooseListener = (idItem, audio) -> {
        if(chooseList[idItem] != null) {
            chooseList[idItem].hideView(true);

            ItemFlowTextView answerItemFlow = new ItemFlowTextView(getContext(), chooseList[idItem].getWord(), chooseList[idItem].getKana(), chooseList[idItem].getRomaji(), idItem, this.removeAnswerListener, true, false, audio,
                    Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
            answerItemFlow.updateTextSize(0, do_lech);
            answerItemFlow.setListener(showDialogDetailWord);
            answerFlowList.add(answerItemFlow);
            fl_answer.addView(answerItemFlow);
            checkChoose();
            if(audio != null && !audio.isEmpty() && Preference.getInstance().isAudioLesson()) {
                GlobalHelper.playAudio(audio, null, null);
            }
        }
    };

    /**
     * Draws one gray 1 dp line per line of the choose row. Each line has 8 dp side margins and a
     * top margin of height plus 5 dp, or just height when any script is hidden.
     */
    private final FlowCallback lineCallback = (count, height) -> {
        if(count > 0) {
            if(getContext() == null) return;
            int h = (int) GlobalHelper.convertDpToPixel(1, getContext());
            int sizeRes = (int) GlobalHelper.convertDpToPixel(5, getContext());
            int sizeEd = (int) GlobalHelper.convertDpToPixel(8, getContext());
            layout_line.removeAllViews();
            for(int i=0; i<count; i++) {
                View view = new View(getContext());
                if(!Preference.getInstance().isShowJapanese() || !Preference.getInstance().isShowHira() || !Preference.getInstance().isShowRo()){
                    sizeRes = 0;
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
                lp.setMargins(sizeEd, sizeRes + height, sizeEd, 0);
                view.setLayoutParams(lp);
                view.setBackgroundColor(colorGray);
                layout_line.addView(view);
            }
        }
    };

    /**
     * Shows the hidden chip again and removes the first answer chip with the same id. The break
     * right after the removal keeps the for-each loop from going on over a changed list.
     */
    private final ImageCallback removeAnswerListener = (idItem, audio) -> {
        if(chooseList[idItem] != null) {
            chooseList[idItem].hideView(false);
            for(ItemFlowTextView item : answerFlowList){
                if(item.getIdItem() == idItem){
                    fl_answer.removeView(item);
                    answerFlowList.remove(item);
                    checkChoose();
                    break;
                }
            }
        }
    };

    /**
     * Gray while nothing is chosen, green once at least one chip is in the answer row.
     */
    private void checkChoose(){
        btn_check.setBackground(answerFlowList == null || answerFlowList.isEmpty() ? bg_button_gray : bg_button_green_4);
    }

    /**
     * At -1 it shows the idle icon and does not reschedule, which ends the loop. Otherwise it
     * counts up and picks a frame every 200 ms. Example: a start at 1 shows ic_speaker (2), then
     * ic_speaker_3 (3), then ic_speaker_2 (4).
     */
    private void replaceImageSpeaker() {
        if(countPlayAudio == -1){
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }
        countPlayAudio ++;
        switch (countPlayAudio%3){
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
        waveHandler.postDelayed(waveTick, 200);
    }

    /**
     * Starts the loop only from idle, and cancels any pending tick first, so a replay never runs
     * two loops.
     */
    private final VoidCallback onStartAudio = () -> {
        if(countPlayAudio == -1) {
            countPlayAudio = 1;
            waveHandler.removeCallbacks(waveTick);
            replaceImageSpeaker();
        }
    };

    /**
     * Setting -1 makes the next tick restore the idle icon. The scroll is posted so it runs after
     * pending layout.
     */
    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
    };

    /**
     * Looks up the tapped token in the content's grammar list by its trimmed value against the
     * word, the reading or the romaji, and the first match wins. A word match sends the word with
     * furigana when a reading exists.
     */
    private final GrammarCallback wordClickCallback = (word, kanji, romaji) -> {
        List<LessonJSONObject.Grammar> listData = content.getGrammar();
        if(listData != null && !listData.isEmpty()) {
            for(LessonJSONObject.Grammar item : listData){
                if(item.getValue().trim().equals(word)){
                    word = !kanji.isEmpty() ? StringHelper.stringToFurigana(word.trim(), kanji.trim()) : word;
                    grammarCallback.execute(word, item.getGrammar(), item.getExplainGrammar());
                    break;
                }
                else if(item.getValue().trim().equals(kanji)){
                    grammarCallback.execute(item.getValue(), item.getGrammar(), item.getExplainGrammar());
                    break;
                }
                else if(item.getValue().trim().equals(romaji)){
                    grammarCallback.execute(item.getValue(), item.getGrammar(), item.getExplainGrammar());
                    break;
                }
            }
        }
    };

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // Reapplies the script-visibility settings to every chip in the question, choose and
        // answer rows; empty chooseList slots are skipped.
        if(event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW){
            if(flowTextList != null){
                for(ItemFlowTextView_4 item : flowTextList){
                    item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
            }
            if(chooseList != null){
                for(ItemFlowTextView child : chooseList){
                    if(child == null) continue;
                    child.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
            }
            if(answerFlowList != null){
                for(ItemFlowTextView item : answerFlowList){
                    item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
            }
        }
    }

    public void setShowTitle(){
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);
    }

    /**
     * Builds a single-line report from the lesson id, question count and kind, and sends it
     * through NetworkHelper; without an activity nothing is sent.
     */
    private void reportCrash(){
        if(activity == null) return;
        String reportForm = "email:REPORT_FORM_CLIENT_ID_Lesson " + "= " + id
                + "_" +
                "Unit" + " = " + "Chưa rõ_" +
                "count_question" + " = " + content.getCountQuestion()
                + "_" + "(" + content.getKind() + "): " + "_" + "LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(reportForm, id, null);
    }

    /**
     * Closes any open text-selection action mode on every chip in all three rows, skipping empty
     * chooseList slots.
     */
    public void closeActionMode() {
        if(flowTextList != null){
            for(ItemFlowTextView_4 item : flowTextList){
                item.closeActionMode();
            }
        }
        if(chooseList != null){
            for(ItemFlowTextView child : chooseList){
                if(child == null) continue;
                child.closeActionMode();
            }
        }
        if(answerFlowList != null){
            for(ItemFlowTextView item : answerFlowList){
                item.closeActionMode();
            }
        }
    }

}
