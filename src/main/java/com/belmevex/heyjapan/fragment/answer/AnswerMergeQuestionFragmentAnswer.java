/*
 * Shows an already answered word-ordering question for review: the question sentence appears word
 * by word with furigana and romaji, the answer tiles are shuffled into a choice area, and the
 * learner's stored choice is replayed and coloured against the correct answer. A Content object is
 * parsed from the arguments in onCreate, and onViewCreated then hands it to setupUI. setupUI
 * splits the question, kana and romaji into parallel plain and <p>…</p> segments, which
 * initKuromojiText turns into views either with a StringTagger (through initTextView) or by a
 * per-character fallback. The tagger may arrive later: when none is cached, setupUI asks
 * kuromojiCallback for one, and the host is expected to call initKuromojiText with it. Preference
 * settings control script visibility, theme, title and text-size offset, and the speaker and check
 * buttons play audio or send the parsed explanation to explainCallback.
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
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.FlowCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * Review screen for one merged-answer question, identified by id and its position posFragment
 * within the host's question list.
 */
public class AnswerMergeQuestionFragmentAnswer extends BaseFragment {
    private String id;
    private Content content;
    /**
     * The three lists are filled in parallel by setupUI. Index i refers to the same segment in
     * each list only when all three source strings split into the same number of plain and <p>
     * parts.
     */
    private List<String> quesList = new ArrayList<>();
    private List<String> kanaList = new ArrayList<>();
    private List<String> roList = new ArrayList<>();
    /**
     * Views currently inside fl_question. The list is rebuilt on every initKuromojiText call, and
     * the long-vowel branch reads the romaji of its last entry.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * Copies of the tiles the learner chose, in chosen order. They are compared index by index
     * with the correct answer.
     */
    private List<ItemFlowTextView> answerFlowList;
    /**
     * Text-size offset passed to updateTextSize. It is refreshed from Preference at the end of
     * setupUI and whenever initSizeText applies a non-zero delta.
     */
    private int do_lech;
    /**
     * Counter handed to each grammar-segment view built by initTextView. It increases by one per
     * grammar token and resets to 0 whenever a plain token view is built.
     */
    private int valueTextColorGrammar = 0;
    private WanaKanaJava wanaKanaJava;
    /**
     * Choice tiles indexed by answer position, not by display order, so stored choice indices map
     * straight back to them. An entry stays null when its answer text was null or empty.
     */
    private ItemFlowTextView[] chooseList;
    private GrammarCallback grammarCallback;
    private ExplainCallback explainCallback;
    /**
     * Asked with posFragment to supply a tagger when setupUI finds none cached.
     */
    private IntegerCallback kuromojiCallback;
    private int posFragment;

    @BindColor(R.color.colorRed) int colorRed;
    @BindColor(R.color.colorGreen) int colorGreen;
    @BindColor(R.color.colorGray_4) int colorGray;
    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_button_red_30) Drawable bg_button_red_30;
    @BindDrawable(R.drawable.ic_speaker) Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2) Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3) Drawable ic_speaker_3;
    @BindView(R.id.scroll_view) NestedScrollView scroll_view;
    @BindView(R.id.txt_title) TextView txt_title;
    @BindView(R.id.tv_ques) TextView tv_ques;
    @BindView(R.id.btn_speaker) ImageView btn_speaker;
    @BindView(R.id.card_queston) CardView card_queston;
    @BindView(R.id.fl_question) FlowLayout fl_question;
    @BindView(R.id.fl_choose) FlowLayout fl_choose;
    @BindView(R.id.fl_answer) FlowLayout fl_answer;
    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.layout_line) LinearLayout layout_line;
    private Activity activity;
    private String audio_url;
    /**
     * -1 means no audio is playing. Any other value is the frame counter of the speaker-icon
     * animation.
     */
    private int countPlayAudio = -1;
    /**
     * Cached by the first initKuromojiText call that receives a non-null tagger, so a later
     * setupUI can tokenize without asking the host again.
     */
    private StringTagger stringTagger;

    /**
     * Text arguments go into the Bundle, so they are restored when the system recreates the
     * fragment. The three callbacks are held only in fields set by setListener.
     */
    public static AnswerMergeQuestionFragmentAnswer newInstance(int posFragment, String contentJSON, String id, ExplainCallback explainCallback, GrammarCallback grammarCallback, IntegerCallback integerCallback) {
        AnswerMergeQuestionFragmentAnswer fragment = new AnswerMergeQuestionFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", contentJSON);
        args.putString("ID", id);
        args.putInt("POS_FRAGMENT", posFragment);
        fragment.setArguments(args);
        fragment.setListener(explainCallback, grammarCallback, integerCallback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or malformed JSON string leaves content null. setupUI then returns at once and
        // the inflated layout stays unfilled.
        if (getArguments() != null) {
            this.posFragment = getArguments().getInt("POS_FRAGMENT");
            this.id = getArguments().getString("ID");
            String json = getArguments().getString("JSON_CONTENT");
            if (json.isEmpty()) {
                this.content = null;
            } else {
                try {
                    this.content = new Gson().fromJson(json, Content.class);
                } catch (JsonSyntaxException e) {
                    this.content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_answer_merge_question_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before setupUI, because setupUI reads the bound views, colours and
        // drawables.
        ButterKnife.bind(this, view);
        setupUI(content);
    }

    private void setupUI(Content content) {
        // With null content nothing is built, and flowTextList stays null, so a later
        // initKuromojiText call also returns immediately.
        if (content == null) return;
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        // The check-button colour comes from the correctness stored in content. It is not
        // recomputed from the chosen tiles.
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);
        // The question audio URL is built from the lesson id, the content's audio field and the
        // voice preference. It is played from the speaker button and from a tap on the question
        // layout.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
        wanaKanaJava = new WanaKanaJava(false);
        String question = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kana = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String romaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        // If any of the three strings contains "。", the mark is appended to the others that lack
        // it, so their final segments line up. Example: question "今日は。" and kana "きょうは" make kana
        // "きょうは。".
        if (question.contains("。") || kana.contains("。") || romaji.contains("。")) {
            if (!question.contains("。"))
                question += "。";
            if (!kana.contains("。"))
                kana += "。";
            if (!romaji.contains("。"))
                romaji += "。";
        }
        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();
        flowTextList =new ArrayList<>();

        // The masked prompt has one underscore per visible character once tags are stripped.
        // Example: "<p>私</p>は" becomes "私は", length 2, shown as "__ ?".
        int charCount = question.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < charCount; i++)
            sb.append("_");
        tv_ques.setText(sb.toString() + " ?");

        // Split into plain parts and <p>...</p> grammar parts
        while (question.contains("<p>") && question.contains("</p>")) {
            if (question.indexOf("<p>") != 0) {
                quesList.add(question.substring(0, question.indexOf("<p>")));
                question = question.substring(question.indexOf("<p>")).trim();
            }
            int pos = question.indexOf("</p>");
            quesList.add(question.substring(0, pos + 4));
            question = question.substring(question.indexOf("</p>") + 4).trim();
        }
        if (!question.isEmpty()) {
            quesList.add(question);
        }

        // The kana reading is split by the same rule, so kanaList lines up with quesList segment
        // for segment when both use the same tag layout.
        while (kana.contains("<p>") && kana.contains("</p>")) {
            if (kana.indexOf("<p>") != 0) {
                kanaList.add(kana.substring(0, kana.indexOf("<p>")));
                kana = kana.substring(kana.indexOf("<p>")).trim();
            }
            int pos = kana.indexOf("</p>");
            kanaList.add(kana.substring(0, pos + 4));
            kana = kana.substring(kana.indexOf("</p>") + 4).trim();
        }
        if (!kana.isEmpty())
            kanaList.add(kana);

        // The romaji is split the same way. The spaces inside each part are kept here and removed
        // later by initKuromojiText.
        while (romaji.contains("<p>") && romaji.contains("</p>")) {
            if (romaji.indexOf("<p>") != 0) {
                roList.add(romaji.substring(0, romaji.indexOf("<p>")));
                romaji = romaji.substring(romaji.indexOf("<p>")).trim();
            }
            int pos = romaji.indexOf("</p>");
            roList.add(romaji.substring(0, pos + 4));
            romaji = romaji.substring(romaji.indexOf("</p>") + 4).trim();
        }
        if (!romaji.isEmpty())
            roList.add(romaji);

        // There are three paths: reuse the cached tagger, ask the host to deliver one later
        // through initKuromojiText, or build the question views at once without tokenization.
        if (stringTagger != null) {
            initKuromojiText(stringTagger);
        } else if (this.kuromojiCallback != null) {
            this.kuromojiCallback.execute(posFragment);
        } else {
            initKuromojiText(null);
        }

        // Any missing list counts as empty, so a question without answers produces no tiles and no
        // stored-choice replay.
        List<String> answer = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        int answerNum = answer.size();
        List<String> romajiAnswer = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        int romajiNum = romajiAnswer.size();
        List<String> kanaAnswer = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        int kanaNum = kanaAnswer.size();
        List<String> audioAnswer = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();
        int audioNum = audioAnswer.size();
        List<String> kanaAnswerRes = new ArrayList<>();
        List<String> romajiAnswerRes = new ArrayList<>();
        List<String> audioAnswerRes = new ArrayList<>();
        int add = 0;
        for (int i = 0; i < answerNum; i++) {
            String ans = answer.get(i);
            // When there is exactly one kana entry per answer, kana is matched by position.
            // Otherwise kana entries are used up in order, only by answers that are not already
            // kana. Example: answers ["私","は","がくせい"] with kanaAnswer ["わたし"] give "わたし", "", "".
            if (kanaNum == answerNum)
                kana = kanaAnswer.get(i);
            else
                kana = !wanaKanaJava.isKana(ans) && kanaNum > add ? kanaAnswer.get(add++) : "";
            // Full-width spaces are removed from each reading before it reaches a tile.
            kanaAnswerRes.add(kana.replace("　", "").trim());
            // Romaji and audio are matched to answers by position. An answer beyond the end of
            // either list gets "".
            romaji = romajiNum > i ? romajiAnswer.get(i).replace("　", "").trim() : "";
            romajiAnswerRes.add(romaji);
            String audioUrl = audioNum > i ?
                    GlobalHelper.convertUrlData(getContext(), id, audioAnswer.get(i).trim(), Preference.getInstance().getValueVoice()) : "";
            audioAnswerRes.add(audioUrl);
        }

        // chooseList has one slot per answer, so its indices match the integers stored in
        // getYourChoose.
        chooseList = new ItemFlowTextView[answerNum];
        answerFlowList = new ArrayList<>();
        // fl_choose reports its row count and spacing to lineCallback, which draws one underline
        // per row.
        fl_choose.setListener(lineCallback);
        List<Integer> newOptionItems = new ArrayList<>();
        // Each non-empty answer becomes a tile whose id is its answer index i, and that index is
        // added to the display order.
        for (int i = 0; i < answerNum; i++) {
            if (answer.get(i) != null && !answer.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(getContext(),
                        answer.get(i).replace("　", "").trim(),
                        kanaAnswerRes.get(i), romajiAnswerRes.get(i), i, chooseListener,
                        true, true, audioAnswerRes.get(i),
                        Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(),
                        Preference.getInstance().getThemeValue());
                newOptionItems.add(i);
            }
        }
        // Only the display order is shuffled. chooseList keeps answer order, so the stored indices
        // still point at the right tiles.
        Collections.shuffle(newOptionItems);
        for (Integer allItem : newOptionItems) {
            fl_choose.addView(chooseList[allItem]);
        }

        // The stored choice is a JSON array of answer indices in chosen order, such as "[2,0,1]".
        // Malformed JSON is treated as no choice.
        ArrayList<Integer> yourChoose = null;
        if (content.getYourChoose() != null && !content.getYourChoose().isEmpty()) {
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            try {
                yourChoose = new Gson().fromJson(content.getYourChoose(), type);
            } catch (JsonSyntaxException e) {
                yourChoose = null;
            }
        }
        if (yourChoose != null && !yourChoose.isEmpty()) {
            for (Integer index : yourChoose) {
                // Indices of empty answers are skipped. Each chosen tile is hidden in the choice
                // area, and a copy carrying the same word, readings, index and audio is placed in
                // fl_answer.
                if (chooseList[index] == null) continue;
                chooseList[index].hideView(true);
                ItemFlowTextView itemFlowTextView = new ItemFlowTextView(getContext(),
                        chooseList[index].getWord(),
                        chooseList[index].getKana(),
                        chooseList[index].getRomaji(),
                        index,
                        removeAnswerListener, true, false, chooseList[index].getAudio_url(),
                        Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(),
                        Preference.getInstance().getThemeValue());
                // The copy gets the current do_lech offset here, because initSizeText does not run
                // until the end of setupUI.
                itemFlowTextView.updateTextSize(0, do_lech);
                answerFlowList.add(itemFlowTextView);
                fl_answer.addView(itemFlowTextView);
            }
            // Correctness needs equal lengths and a match at every position. Both sides ignore
            // ".", "。", surrounding whitespace and letter case.
            List<String> correct_answer = content.getCorectAnswer() != null ? content.getCorectAnswer() : new ArrayList<>();
            boolean correct = correct_answer.size() == answerFlowList.size();
            if (correct) {
                for (int i = 0, num = correct_answer.size(); i < num; i++) {
                    if (!answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase()
                            .equals(correct_answer.get(i).replace(".", "").replace("。", "").trim().toLowerCase())) {
                        correct = false;
                        break;
                    }
                }
            }

            // When the choice is wrong, each position that matches the correct answer turns green
            // and the rest turn red. Extra tiles beyond the correct answer's length are red.
            // Example: correct [A,B] and chosen [A,C,B] give green, red, red.
            if (!correct && !correct_answer.isEmpty() && answerFlowList != null) {
                for (int i = 0; i < correct_answer.size() && i < answerFlowList.size(); i++) {
                    if (answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase()
                            .equals(correct_answer.get(i).replace(".", "").replace("。", "").trim().toLowerCase())) {
                        answerFlowList.get(i).setTextColor(colorGreen);
                    } else {
                        answerFlowList.get(i).setTextColor(colorRed);
                    }
                }
                if (correct_answer.size() < answerFlowList.size()) {
                    for (int i = correct_answer.size(); i < answerFlowList.size(); i++) {
                        answerFlowList.get(i).setTextColor(colorRed);
                    }
                }
            } else if (correct && !correct_answer.isEmpty() && answerFlowList != null) {
                for (int i = 0; i < answerFlowList.size(); i++) {
                    answerFlowList.get(i).setTextColor(colorGreen);
                }
            }
        }
        // initSizeText(0) changes sizes only when a non-zero offset is stored and an
        // AnswerQuestionActivity is attached.
        do_lech = Preference.getInstance().getDifferenceSizeText();
        initSizeText(0);
    }

    /**
     * The host calls this once it has a tagger, and setupUI calls it directly. flowTextList is
     * null until setupUI has run, so an early call does nothing. Existing views are cleared first
     * so repeated calls do not duplicate words.
     */
    public void initKuromojiText(StringTagger stringTagger) {
        if (flowTextList == null) return;
        flowTextList.clear();
        fl_question.removeAllViews();
            int queNum = quesList.size();
            int kanaNum = kanaList.size();
            int roNum = roList.size();
            // Without a tagger, a grammar segment becomes a single view. A plain segment is split
            // into ruby groups, and kana inside groups without a reading are split character by
            // character.
            if (stringTagger == null) {
                for (int i = 0; i < queNum; i++) {
                    String ques = quesList.get(i);
                    boolean isTagP = false;
                    if (ques.contains("<p>") && ques.contains("</p>")) {
                        ques = ques.replace("<p>", "").replace("</p>", "");
                        isTagP = true;
                    }
                    // Segments with no matching kana or romaji entry get "". Romaji spaces are
                    // removed so the romaji can be consumed by substring search across word
                    // boundaries.
                    String kana = kanaNum > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                    String romaji = roNum > i ? roList.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";
                    // The whole grammar segment is one view, with its full kana and romaji and the
                    // grammar flag set to true.
                    if (isTagP) {
                        ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(getContext(), ques, kana, romaji, true, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                        flowTextList.add(flowTextView);
                        fl_question.addView(flowTextView);
                    } else {
                        // When a reading exists, text and kana go through
                        // StringHelper.stringToFurigana and empty <rt></rt> pairs are dropped.
                        // Text without any <ruby> group is wrapped in one, so the matcher below
                        // always finds at least one group.
                        String str = kana.isEmpty() ? ques.trim() : StringHelper.stringToFurigana(ques.trim(), kana.trim()).replace("<rt></rt>", "");
                        if (!str.contains("<ruby>"))
                            str = "<ruby>" + str + "</ruby>";
                        Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(str);
                        String text = "";
                        while (matcher.find()) {
                            String textHtml = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                            String encodedString;
                            boolean containsRt = false;
                            if (textHtml.contains("<rt>") && textHtml.contains("</rt>"))
                                containsRt = true;
                            // A group with a reading shows its base text with that reading. Its
                            // romaji is converted from the reading, or from the base text when the
                            // reading is empty. The segment romaji is then cut past the first
                            // match, so later words search only the remainder.
                            if (containsRt) {
                                encodedString = textHtml.substring(0, textHtml.indexOf("<rt>"));
                                String furigana = textHtml.substring(textHtml.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                                String wordRomaji = wanaKanaJava.toRomaji(furigana.isEmpty() ? encodedString : furigana).toLowerCase();
                                if (romaji.toLowerCase().contains(wordRomaji)) {
                                    romaji = romaji.substring(romaji.toLowerCase().indexOf(wordRomaji) + wordRomaji.length()).trim();
                                }
                                ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(getContext(), encodedString, furigana, wordRomaji, false, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                flowTextList.add(flowTextView);
                                fl_question.addView(flowTextView);
                            } else {
                                String temp = "";
                                for (int k = 0, s = textHtml.length(); k < s; k++) {
                                    // text keeps growing while a continue skips the emit, so
                                    // combined sounds become one view. Example: "っ" then "て" gives
                                    // text "って", converted to "tte".
                                    text += textHtml.charAt(k) + "";
                                    // Keep a small ya/yu/yo together with the preceding kana
                                    boolean isSi = k < s - 1 && ((textHtml.charAt(k + 1) + "").equals("ゃ")
                                            || (textHtml.charAt(k + 1) + "").equals("ゅ") || (textHtml.charAt(k + 1) + "").equals("ょ"));
                                    // The current character is held back when the next one is a
                                    // small ya, yu or yo, so "き" + "ょ" is emitted once as "きょ".
                                    if (isSi) continue;
                                    switch (text) {
                                        case "っ":
                                            // Small tsu is merged into the next kana
                                            continue;
                                        // The particle reading depends on the remaining romaji.
                                        // Example: romaji "watashi…" already cut to "wa…" makes
                                        // "は" read "wa". Anything else reads "ha".
                                        case "は":
                                            temp = romaji.indexOf("wa") == 0 ? "wa" : "ha";
                                            break;
                                        // In the same way, "へ" reads "e" only when the remaining
                                        // romaji starts with "e".
                                        case "へ":
                                            temp = romaji.indexOf("e") == 0 ? "e" : "he";
                                            break;
                                        // A long-vowel mark repeats the last letter of the
                                        // previous view's romaji. Example: a previous "ko" makes
                                        // "ー" read "o". With no earlier view, or an empty previous
                                        // romaji, the mark stays in text and joins the next
                                        // character.
                                        case "ー":
                                            ItemFlowTextView_4 lastView;
                                            if (flowTextList.isEmpty() ||
                                                    (lastView = flowTextList.get(flowTextList.size() - 1)).getRomaji().isEmpty()) {
                                                continue;
                                            }
                                            temp = String.valueOf(lastView.getRomaji().charAt(lastView.getRomaji().length() - 1));
                                            break;
                                        default:
                                            temp = wanaKanaJava.toRomaji(text);
                                            break;
                                    }
                                    // The segment romaji is consumed past the first occurrence of
                                    // this kana's romaji, keeping the search in step with the
                                    // text.
                                    if (romaji.toLowerCase().contains(temp)) {
                                        romaji = romaji.substring(romaji.toLowerCase().indexOf(temp) + temp.length()).trim();
                                    }
                                    ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(getContext(), text, "", temp, false, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                    flowTextList.add(flowTextView);
                                    fl_question.addView(flowTextView);
                                    // Both buffers are reset only after a view is emitted, never
                                    // on the continue paths.
                                    text = "";
                                    temp = "";
                                }
                            }
                        }
                    }
                }
            } else {
                // The tagger is cached here so a later setupUI can reuse it.
                this.stringTagger = stringTagger;
                for (int i = 0; i < queNum; i++) {
                    String textJapan = quesList.get(i);
                    boolean isTagP = false;
                    if (textJapan.contains("<p>") && textJapan.contains("</p>")) {
                        textJapan = textJapan.replace("<p>", "").replace("</p>", "");
                        isTagP = true;
                    }
                    String textKana = kanaNum > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                    // If analysis throws IOException, the trace is printed and tokens may stay
                    // empty. In that case no pairs are built for this segment.
                    List<Token> tokens = new ArrayList<>();
                    try {
                        stringTagger.analyze(textJapan, tokens);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ArrayList<String> kuroArray = new ArrayList<>();
                    int idx = 0;
                    // A following "、" token is joined onto the token before it, so the comma never
                    // becomes its own word. Example: ["はい","、","そう"] becomes ["はい、","そう"].
                    while (idx < tokens.size()) {
                        String text = tokens.get(idx).getSurface();
                        int next = idx + 1;
                        if (next < tokens.size() && tokens.get(idx + 1).getSurface().equals("、")) {
                            text += "、";
                            idx = next;
                        }
                        kuroArray.add(text);
                        idx++;
                    }
                    // roList.get(i) and the substring arithmetic in initTextView can throw
                    // IndexOutOfBoundsException. In that case a report is sent and the question is
                    // rebuilt without a tagger, which clears any partial views. The method then
                    // returns, leaving the rest of this loop unrun.
                    try {
                        initTextView(textJapan, textKana, kuroArray, roList.get(i).replace(" ", ""), isTagP);
                    } catch (IndexOutOfBoundsException e) {
                        reportCrash();
                        initKuromojiText(null);
                        return;
                    }
                }
            }
    }

    /**
     * Pairs each token in array with its slice of the kana reading s2 while consuming the text s1
     * in step, collecting surface parts in kuro and readings in judge. It then takes each pair's
     * romaji from langString and adds one view per pair. When eP is true the segment is a grammar
     * part.
     */
    public void initTextView(String s1, String s2, ArrayList<String> array, String langString, boolean eP) {
        ArrayList<String> kuro = new ArrayList<>();
        ArrayList<String> judge = new ArrayList<>();
        String s3Temp = null;
        String s1Temp = null;
        String langStringTemp = null;
        // For grammar segments the untouched text, kana and romaji are kept here before s1, s2 and
        // langString are consumed, and every view receives them.
        if (eP) {
            s3Temp = s1;
            s1Temp = s2;
            langString = langString.replace("<p>", "").replace("</p>", "");
            langStringTemp = langString;
        }
        // Match each tokenizer segment of the text with its part of the kana reading
        int arraySize = array.size();
        for (int i = 0; i < arraySize; i++) {
            String originText = array.get(i);
            // Every token except the last must find where its reading ends inside s2.
            if (i != arraySize - 1) {
                // A token found at the very start of s2 is already kana, so its reading is the
                // token itself.
                if (s2.contains(originText) && s2.indexOf(originText) == 0) {
                    String text = s2.substring(0, originText.length());
                    s2 = s2.substring(text.length());
                    judge.add(text);
                    kuro.add(originText);
                    s1 = s1.substring(originText.length());
                } else {
                    int start = i + 1;
                    if (start < arraySize) {
                        // Otherwise the reading ends where the next token shows up in s2. The
                        // anchor is lengthened with following characters of s1 while it still
                        // occurs in s2, and later occurrences are taken until the reading is at
                        // least as long as the token. Example: s1 "学生です", tokens ["学生","です"], s2
                        // "がくせいです" give reading "がくせい" for "学生".
                        if (s2.contains(array.get(start))) {
                            String origin = array.get(start);
                            int pos = s1.indexOf(origin);
                            for (int k = pos + 1; k < s1.length(); k++) {
                                String kanaString = origin + s1.charAt(k);
                                if (s2.contains(kanaString)) {
                                    origin += s1.charAt(k);
                                } else {
                                    break;
                                }
                            }
                            pos = s2.indexOf(origin);
                            while (s2.indexOf(origin, pos + 1) != -1 && s2.substring(0, pos).length() < originText.length()) {
                                pos = s2.indexOf(origin, pos + 1);
                            }
                            String text = s2.substring(0, pos);
                            s2 = s2.substring(text.length());
                            judge.add(text);
                            kuro.add(originText);
                            s1 = s1.substring(originText.length());
                        } else {
                            String origin = null;
                            int pos = -1;
                            boolean isInsert = false;
                            String text = null;
                            for (int j = originText.length() - 1; j >= 0; j--) {
                                origin = originText.charAt(j) + "";
                                if (s2.contains(origin) && s2.indexOf(origin) != 0) {
                                    isInsert = true;
                                    pos = s1.indexOf(origin);

                                    String kanaString = origin;
                                    for (int k = pos + 1; k < s1.length(); k++) {
                                        if (s2.contains(kanaString + s1.charAt(k))) {
                                            kanaString += s1.charAt(k);
                                        } else {
                                            break;
                                        }
                                    }
                                    pos = s2.indexOf(kanaString);
                                    // Occurrences are skipped until the reading before the anchor
                                    // is at least as long as the token's part before the split
                                    // character. pos becomes -1 if none qualifies.
                                    while (pos != -1 && s2.substring(0, pos).length() < originText.substring(0, originText.indexOf(origin)).length()) {
                                        pos = s2.indexOf(kanaString, pos + 1);
                                    }
                                    break;
                                }
                            }
                            // With a split point, the reading up to the anchor pairs with the
                            // token's head. Without one, the whole token is prepended to the next
                            // token and no pair is added for it, so kuro and judge stay the same
                            // length.
                            if (isInsert && pos != -1) {
                                text = s2.substring(0, pos);
                                judge.add(text);
                                s2 = s2.substring(text.length());

                                String kuroTempText = array.get(start);
                                array.set(start, originText.substring(originText.indexOf(origin)) + kuroTempText);
                                originText = originText.substring(0, originText.indexOf(origin));

                                kuro.add(originText);
                                s1 = s1.substring(originText.length());
                            } else {
                                array.set(start, originText + array.get(start));
                            }
                        }
                    } else {
                        judge.add(s2.substring(0, originText.length()));
                        s2 = s2.substring(originText.length());
                        kuro.add(originText);
                        s1 = s1.substring(originText.length());
                    }
                }
            } else {
                // The last token takes whatever reading is left.
                judge.add(s2);
                s2 = "";
                kuro.add(originText);
                s1 = s1.substring(originText.length());
            }
        }
        // Views are built only when there are no more readings than surfaces. With fewer readings,
        // the surplus surfaces are skipped.
        if (kuro.size() >= judge.size()) {
            boolean isDoubleC = false;
            String temp = "";
            for (int i = 0; i < judge.size(); i++) {
                String kuroStr = kuro.get(i);
                String judgeStr = judge.get(i);
                // A token with an empty reading is converted from its surface text.
                String kanaStr = judgeStr.isEmpty() ? kuroStr : judgeStr;
                switch (kanaStr) {
                    case "は":
                        // As in the fallback path, は and へ take the particle reading when the
                        // remaining romaji starts with it.
                        temp = langString.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    case "へ":
                        temp = langString.indexOf("e") == 0 ? "e" : "he";
                        break;
                    default:
                        temp = wanaKanaJava.toRomaji(kanaStr);
                        break;
                }
                // The previous token ended in "っ", so the first letter of this romaji is doubled.
                // Example: "te" becomes "tte".
                if (isDoubleC) {
                    temp = temp.charAt(0) + temp;
                    isDoubleC = false;
                }
                // For each listed character, the converter's output for that character is replaced
                // by the spelling in the case, in langString and, for some characters, in temp as
                // well. A trailing "っ" sets isDoubleC for the next token.
                for (int i1 = 0; i1 < kanaStr.length(); i1++) {
                    String s = kanaStr.charAt(i1) + "";
                    switch (s) {
                        case "っ":
                            if (i1 == kanaStr.length() - 1) isDoubleC = true;
                            break;
                        case "人":
                            langString = langString.replace(wanaKanaJava.toRomaji(s), "hito");
                            temp = temp.replace(wanaKanaJava.toRomaji(s), "hito");
                            break;
                        case "私":
                            langString = langString.replace(wanaKanaJava.toRomaji(s), "watashi");
                            break;
                        case "日":
                            langString = langString.replace(wanaKanaJava.toRomaji(s), "ou");
                            temp = temp.replace(wanaKanaJava.toRomaji(s), "ou");
                            break;
                        case "き":
                            langString = langString.replace(wanaKanaJava.toRomaji(s), "ki");
                            break;
                        case "昨":
                            langString = langString.replace(wanaKanaJava.toRomaji(s), "kin");
                            temp = temp.replace(wanaKanaJava.toRomaji(s), "kin");
                            break;
                        case "働":
                            langString = langString.replace(wanaKanaJava.toRomaji(s), "hatara");
                            temp = temp.replace(wanaKanaJava.toRomaji(s), "hatara");
                            break;
                        default:
                            break;
                    }
                }

                // The remaining romaji is consumed past the token's romaji. When that romaji is
                // not found, は tokens try swapping ha and wa, and tokens with "ー" rebuild their
                // romaji first.
                if (langString.toLowerCase().contains(temp)) {
                    langString = langString.substring(langString.toLowerCase().indexOf(temp) + temp.length()).trim().trim();
                } else if (judgeStr.contains("は")) {
                    if (langString.toLowerCase().contains(temp.replace("ha", "wa"))) {
                        temp = temp.replace("ha", "wa");
                        langString = langString.substring(langString.toLowerCase().indexOf(temp) + temp.length()).trim().trim();
                    } else if (langString.toLowerCase().contains(temp.replace("wa", "ha"))) {
                        temp = temp.replace("wa", "ha");
                        langString = langString.substring(langString.toLowerCase().indexOf(temp) + temp.length()).trim().trim();
                    }
                } else if (judgeStr.contains("ー")) {
                    // Long vowel mark repeats the preceding vowel in romaji
                    String jpChoosenSource = judgeStr;
                    // The reading is split at each "ー". After each piece whose next character is
                    // "ー", the last romaji vowel is repeated. Example: "コーヒー" builds "ko", "koo",
                    // "koohi", "koohii". A final "u" or a consonant is appended through the
                    // converter instead.
                    String[] jpCharArray = jpChoosenSource.split("ー");
                    StringBuilder romajiText = new StringBuilder();
                    for (String charJa : jpCharArray) {
                        String s = wanaKanaJava.toRomaji(charJa);
                        romajiText.append(s);
                        int index = jpChoosenSource.indexOf(charJa) + charJa.length();
                        if (index < jpChoosenSource.length() && jpChoosenSource.charAt(index) == 'ー' && index > 0) {
                            switch (romajiText.charAt(romajiText.length() - 1)) {
                                case 'a':
                                    romajiText.append('a');
                                    break;
                                case 'e':
                                    romajiText.append('e');
                                    break;
                                case 'i':
                                    romajiText.append('i');
                                    break;
                                case 'o':
                                    romajiText.append('o');
                                    break;
                                default:
                                    romajiText.append(wanaKanaJava.toRomaji(romajiText.charAt(romajiText.length() - 1) + ""));
                                    break;
                            }
                        }
                    }
                    temp = romajiText.toString();
                    if (langString.toLowerCase().contains(temp)) {
                        langString = langString.substring(langString.toLowerCase().indexOf(temp) + temp.length()).trim().trim();
                    }
                }
                // If the fragment detaches mid-build there is no context for new views, so
                // building stops.
                if (getContext() == null) break;
                // Grammar-token views receive the original segment strings and a colour counter
                // that increases per token. A plain token resets the counter to 0, so the next
                // grammar segment starts again from 0.
                if (langStringTemp != null) {
                    ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(), kuroStr, judgeStr, temp, true, wordClickCallback, Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue(),
                            s3Temp, s1Temp, langStringTemp,
                            valueTextColorGrammar);
                    valueTextColorGrammar++;
                    flowTextList.add(itemFlowTextView);
                    fl_question.addView(itemFlowTextView);
                } else {
                    valueTextColorGrammar = 0;
                    ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(), kuroStr, judgeStr, temp, false, wordClickCallback,
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue(),
                            valueTextColorGrammar);
                    flowTextList.add(itemFlowTextView);
                    fl_question.addView(itemFlowTextView);
                }
            }
        }
    }

    /**
     * sizeTemp is a change to apply. 0 reapplies the stored offset. Every word view in the
     * question, choice and answer layouts gets updateTextSize with the delta and the stored
     * offset. A non-zero delta is added to the stored offset and saved. Example: stored 2 and
     * delta 1 update views with (1, 2), then save 3.
     */
    public void initSizeText(int sizeTemp) {
        if (activity == null) return;
        // Nothing changes when no offset is stored and no delta is requested.
        if (Preference.getInstance().getDifferenceSizeText() == 0 && sizeTemp == 0) return;
        if (!isAdded()) return;
        int plus = Preference.getInstance().getDifferenceSizeText();
        for (int i = 0; i < fl_question.getChildCount(); i++) {
            if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4) {
                ItemFlowTextView_4 view = (ItemFlowTextView_4) fl_question.getChildAt(i);
                view.updateTextSize(sizeTemp, plus);
            }
        }
        for (int i = 0; i < fl_choose.getChildCount(); i++) {
            if (fl_choose.getChildAt(i) instanceof ItemFlowTextView) {
                ItemFlowTextView view = (ItemFlowTextView) fl_choose.getChildAt(i);
                view.updateTextSize(sizeTemp, plus);
            }
        }
        for (int i = 0; i < fl_answer.getChildCount(); i++) {
            if (fl_answer.getChildAt(i) instanceof ItemFlowTextView) {
                ItemFlowTextView view = (ItemFlowTextView) fl_answer.getChildAt(i);
                view.updateTextSize(sizeTemp, plus);
            }
        }
        if (sizeTemp != 0) {
            do_lech = plus + sizeTemp;
            Preference.getInstance().setDifferenceSizeText(do_lech);
        }
    }

    @OnClick({R.id.btn_speaker, R.id.btn_check, R.id.layout_queston})
    void action(View view) {
        switch (view.getId()) {
            // The check button works only when a stored choice was replayed and the host is an
            // AnswerQuestionActivity. The explanation is parsed after the scale animation
            // completes.
            case R.id.btn_check:
                if (answerFlowList == null || answerFlowList.isEmpty() || activity == null) return;
                AnimationHelper.ScaleAnimation(view,
                        () -> {
                            String explain = content.getExplain();
                            String unit = "";
                            String grammar = "";
                            String vocabulary = "";
                            if (explain != null && !explain.isEmpty()) {
                                // The first {{…}} pair becomes the unit and is removed from the
                                // text. Example: "{{U3}}Note" gives unit "U3" and explanation
                                // "Note".
                                if (explain.contains("{{") && explain.contains("}}")) {
                                    unit = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                    unit = unit.replace("{{", "").replace("}}", "");
                                    explain = explain.replace(explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2), "");
                                }
                                if (explain.contains("[[") && explain.contains("]]")) {
                                    // Find the last "]]" (up to 10 further occurrences)
                                    int posEnd = explain.indexOf("]]");
                                    // The grammar block runs from the first "[[" to the last "]]".
                                    // At most ten further "]]" occurrences are searched, so nested
                                    // or repeated brackets stay inside one block.
                                    for (int i = 10; i > 0; i--) {
                                        if (explain.indexOf("]]", posEnd + 1) != -1) {
                                            posEnd = explain.indexOf("]]", posEnd + 1);
                                        } else {
                                            break;
                                        }
                                    }
                                    String grammarTag = explain.substring(explain.indexOf("[["), posEnd + 2);
                                    grammar = grammarTag.replace("[[", "").replace("]]", "");
                                    explain = explain.replace(grammarTag, "");
                                }
                                // The first ((…)) pair becomes the vocabulary, and whatever
                                // remains is the explanation text.
                                if (explain.contains("((") && explain.contains("))")) {
                                    vocabulary = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                    vocabulary = vocabulary.replace("((", "").replace("))", "");
                                    explain = explain.replace(explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2), "");
                                }
                            } else {
                                explain = "";
                            }
                            if (explainCallback != null)
                                explainCallback.execute(content.isCorrect(), unit, grammar, vocabulary, explain, "", true, content.getCountQuestion());
                        },
                        0.96f);
                break;
            case R.id.btn_speaker:
            case R.id.layout_queston:
                // audio_url is set by setupUI, and an empty URL plays nothing. The start and
                // finish callbacks drive the speaker animation and the final scroll.
                if (!audio_url.isEmpty())
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;
        }
    }

    /**
     * Tapping a choice tile in review only plays that tile's audio, and only when a non-empty URL
     * exists.
     */
    private final ImageCallback chooseListener = (pos, url) -> {
        if (url != null) {
            if (!url.isEmpty())
                GlobalHelper.playAudio(url, null, null);
        }
    };

    private final FlowCallback lineCallback = new FlowCallback() {
        @Override
        public void execute(int lineNum, int spacing) {
            // Called with the row count of fl_choose. Zero rows, or no context, leave the existing
            // lines in place.
            if (lineNum <= 0) return;
            final Context context = getContext();
            if (context == null) return;
            final int heightPx = (int) GlobalHelper.convertDpToPixel(1, context);
            final int marginPx = (int) GlobalHelper.convertDpToPixel(5, context);
            final int marginPx2 = (int) GlobalHelper.convertDpToPixel(8, context);
            // Old lines are removed first, so repeated layout passes do not stack extra lines.
            layout_line.removeAllViews();
            for (int i = 0; i < lineNum; i++) {
                View view = new View(getContext());
                int top = 0;
                // Each row gets a 1dp gray line with 8dp side margins. The extra 5dp top margin
                // applies only when Japanese, hiragana and romaji are all shown, and the reported
                // spacing is always added.
                if (Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira() && Preference.getInstance().isShowRo()) {
                    top = marginPx;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
                params.setMargins(marginPx2, top + spacing, marginPx2, 0);
                view.setLayoutParams(params);
                view.setBackgroundColor(colorGray);
                layout_line.addView(view);
            }
        }
    };

    /**
     * Tapping a tile in the answer area likewise only plays its audio. Nothing is removed in
     * review mode.
     */
    private final ImageCallback removeAnswerListener = (pos, url) -> {
        if (url != null) {
            if (!url.isEmpty())
                GlobalHelper.playAudio(url, null, null);
        }
    };

    private final GrammarCallback wordClickCallback = new GrammarCallback() {
        @Override
        public void execute(String vocabulary, String grammar, String desc) {
            // Questions without grammar entries, or a missing host callback, ignore word taps.
            List<LessonJSONObject.Grammar> grammarList = content.getGrammar();
            if (grammarList == null || grammarList.isEmpty()) return;
            if (grammarCallback == null) return;
            // For each entry in order, the clicked vocabulary is checked first, then grammar, then
            // desc. The first entry that matches is reported and the loop stops.
            for (LessonJSONObject.Grammar grammarItem : grammarList) {
                if (grammarItem.getValue().trim().equals(vocabulary)) {
                    // For a vocabulary match with a reading, the title sent is furigana markup of
                    // the word and its reading. Without a reading, the plain word is sent.
                    if (!grammar.isEmpty()) {
                        grammar = StringHelper.stringToFurigana(vocabulary.trim(), grammar.trim());
                    } else {
                        grammar = vocabulary;
                    }
                    grammarCallback.execute(grammar, grammarItem.getGrammar(), grammarItem.getExplainGrammar());
                    break;
                } else if (grammarItem.getValue().trim().equals(grammar)) {
                    grammarCallback.execute(grammarItem.getValue(), grammarItem.getGrammar(), grammarItem.getExplainGrammar());
                    break;
                } else if (grammarItem.getValue().trim().equals(desc)) {
                    grammarCallback.execute(grammarItem.getValue(), grammarItem.getGrammar(), grammarItem.getExplainGrammar());
                    break;
                }
            }
        }
    };

    private final VoidCallback onStartAudio = () -> {
        // The animation starts only from the idle state, so repeated start events never run two
        // timer loops.
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    private final VoidCallback onFinishAudio = () -> {
        // Setting -1 makes the next animation tick restore the plain speaker icon and stop. The
        // scroll is posted so it runs after any pending layout.
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
    };

    /**
     * Lets the host reset the playing state, but only while the fragment is attached.
     */
    public void onFinishAudio() {
        if (!isAdded()) return;
        countPlayAudio = -1;
    }

    /**
     * Frames switch every 200 ms. The counter starts at 1, so the first tick shows ic_speaker,
     * then ic_speaker_3, then ic_speaker_2, and so on. The loop ends on the first tick after
     * countPlayAudio returns to -1.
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
            default:
                break;
        }
        // new Handler() binds to the calling thread's looper, here the main thread, so each tick
        // touches the view on the UI thread.
        Handler mHandler = new Handler();
        Runnable r = this::replaceImageSpeaker;
        mHandler.postDelayed(r, 200);
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // Only script-visibility changes are handled. Every question, choice and answer view
        // rereads the three script flags, and empty answer slots in chooseList are skipped.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 flowView : flowTextList) {
                    flowView.setScript(Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                }
            }
            if (chooseList != null) {
                for (ItemFlowTextView chooseView : chooseList) {
                    if (chooseView == null) continue;
                    chooseView.setScript(Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                }
            }
            if (answerFlowList != null) {
                for (ItemFlowTextView answerView : answerFlowList) {
                    answerView.setScript(Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                }
            }
        }
    }

    /**
     * Lets the host reapply the title-visibility preference after it changes.
     */
    public void setShowTitle() {
        if (!isAdded()) return;
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one flat text report from the lesson id, question count and content kind, and sends
     * it through NetworkHelper. The local variable content shadows the field, so the field is
     * reached through this.content.
     */
    private void reportCrash() {
        if (activity == null) return;
        int countQuestion = content.getCountQuestion();
        String stateReport = "LOI CRASH Kuromoji";
        String content = "email:REPORT_FORM_";
        String clientId = "CLIENT_ID_Lesson = " + id;
        String unitReport = "_Unit = Chưa rõ";
        String questionReport = "_count_question = " + countQuestion;
        String typeReport = "_(" + this.content.getKind() + "): _";
        String report = content + clientId + unitReport + questionReport + typeReport + stateReport;
        NetworkHelper.getInstance().report(report, id, null);
    }

    /**
     * Called only from newInstance, before the fragment is attached.
     */
    private void setListener(ExplainCallback explainCallback, GrammarCallback callback, IntegerCallback integerCallback) {
        this.grammarCallback = callback;
        this.kuromojiCallback = integerCallback;
        this.explainCallback = explainCallback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an AnswerQuestionActivity host is kept. With any other host, activity stays null,
        // and initSizeText, the check button and reportCrash do nothing.
        if (context instanceof AnswerQuestionActivity) {
            this.activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops later size, check and report calls from reaching a detached
        // host.
        activity = null;
    }
}
