/*
 * Shows one multiple-choice lesson question as a custom layout. The constructor parses a Content
 * JSON, and each attach to the window runs setupUI, which plays the question audio, splits the
 * question, kana and romaji texts into matching segments around <p>…</p> grammar parts, and fills
 * a shuffled answer list. initKuromojiText builds the question chips, either per kana character
 * or, when given a tagger, by aligning Sen tokens with the kana reading in initTextView. Picking
 * an answer sets selectPos through answerCallback, and the check button compares it with the first
 * correct answer and hands the split explanation to checkListener. countPlayAudio is shared by the
 * audio callbacks and drives the speaker icon animation.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.FlowLayout;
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

public class QuestionAnswerFragment extends BaseRelativeLayout {

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.btn_check)
    CardView btn_check;

    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_green_30_night)
    Drawable bg_green_30_night;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;


    /**
     * Lesson id passed to every convertUrlData call and included in the crash report.
     */
    private String id;
    /**
     * Answer audio names. answerCallback reads them by the position the adapter reports, and
     * setupUI reads them by the 1-based correct answer minus one.
     */
    private List<String> audioList;
    /**
     * Chips currently shown in fl_question. Every chip is added to this list and to the layout
     * together, and both are cleared together at the start of initKuromojiText.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * Segments of the question, kana and romaji texts, built by setupUI with the same split rule.
     * Index j in one list refers to the same segment in the others only when the source texts
     * split into the same number of parts.
     */
    private List<String> quesListAnswer, kanaListAnswer, roListAnswer;
    /**
     * selectPos of -1 means no answer is picked yet. countPlayAudio of -1 means the speaker
     * animation is idle, and any other value is its frame counter. valueTextColorGrammar counts
     * consecutive grammar chips and is reset to 0 by any non-grammar chip.
     */
    private int selectPos = -1, audioSize, countPlayAudio = -1, valueTextColorGrammar = 0;
    /**
     * audio_url is the question audio, replayed from the speaker button. audioUrl is the correct
     * answer's audio, handed to checkListener, or empty when none matches.
     */
    private String audio_url, audioUrl;
    /**
     * Set once the tokenizer path has built all segments, so a later call with a tagger does not
     * run that path again. setupUI resets it on every attach.
     */
    private boolean isKuromoji = false;

    private ActionShowDetailWord showDialogDetailWord;
    private CheckCallback checkListener;
    private VoidCallback kuromojiCallback;
    private WordAnswerAdapter wordAnswerAdapter;
    private Activity activity;
    private GrammarCallback grammarCallback;
    private Content content;
    private WanaKanaJava wanaKanaJava;

    /**
     * Only calls super: this constructor neither inflates the layout nor sets content, ids or
     * callbacks.
     */
    public QuestionAnswerFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionAnswerFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Main constructor. It binds the views first, but the UI is filled only later, in
     * onAttachedToWindow, from the parsed content and the stored callbacks.
     */
    public QuestionAnswerFragment(Context context, String json, CheckCallback checkListener, GrammarCallback grammarCallback, String id,
                                  VoidCallback kuromojiCallback, ActionShowDetailWord showDialogDetailWord) {
        super(context);

        initView();
        // The cast throws ClassCastException unless the context is an Activity. The stored
        // activity is later used to load animations and is checked by initSizeText and
        // reportCrash.
        activity = (Activity) context;

        content = new Gson().fromJson(json, Content.class);
        this.id = id;
        this.checkListener = checkListener;
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.showDialogDetailWord = showDialogDetailWord;

    }

    private void initView() {
        // Passing this as root attaches the layout's children directly to this view. ButterKnife
        // then fills the @BindView and @BindDrawable fields and wires the @OnClick method.
        View view = inflate(getContext(), R.layout.fragment_question_answer, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs on every attach, so a detach and reattach replays the question audio, rebuilds all
        // segment lists and chips, and reshuffles the answers.
        setupUI(content);
    }

    private void setupUI(Content content) {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);

        // Theme value 0 selects the light drawables here and everywhere else in this class. Any
        // other value selects the night drawables.
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        // The check button stays gray until answerCallback colours it on the first selection, and
        // action ignores taps on it while selectPos is -1.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(INVISIBLE);

        // The Handler is created without an explicit looper, so it posts to the calling thread's
        // queue. It reveals the check button with a fade after 400 ms.
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(VISIBLE);
            if(getContext() == null) return;
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
            btn_check.setAnimation(animation);
        }, 400);

        audio_url = GlobalHelper.convertUrlData(this.getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
        // The question audio plays automatically only when a URL exists and lesson audio is
        // enabled. onStartAudio and onFinishAudio drive the speaker icon and the scroll.
        if (!audio_url.isEmpty() && Preference.getInstance().isAudioLesson()) {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }

        wanaKanaJava = new WanaKanaJava(false);

        String question, textKana, textRomaji;

        // Each of the three texts becomes an empty string when it is null, so the splitting below
        // never sees null.
        if (content.getTextQuestion() != null) {
            question = content.getTextQuestion().trim();
        } else {
            question = "";
        }
        if (content.getKanaQuestion() != null) {
            textKana = content.getKanaQuestion().trim();
        } else {
            textKana = "";
        }
        if (content.getRomajiQuestion() != null) {
            textRomaji = content.getRomajiQuestion().trim();
        } else {
            textRomaji = "";
        }

        // If any of the three texts has a 。, each text missing one gets it appended. For example,
        // question "学生です。" with kana "がくせいです" gives kana "がくせいです。".
        if (question.contains("。") || textKana.contains("。") || textRomaji.contains("。")) {
            if (!question.contains("。")) question += "。";
            if (!textKana.contains("。")) textKana += "。";
            if (!textRomaji.contains("。")) textRomaji += "。";
        }

        quesListAnswer = new ArrayList<>();
        kanaListAnswer = new ArrayList<>();
        roListAnswer = new ArrayList<>();
        flowTextList = new ArrayList<>();
        isKuromoji = false;
        selectPos = -1;

        // The answer line shows one underscore per character of the question once tags are
        // removed. For example, "私<p>は</p>学生" leaves "私は学生", so tv_answer shows "____".
        int countText2 = question.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder textCheck = new StringBuilder();
        for (int i = 0; i < countText2; i++) {
            textCheck.append("_");
        }
        tv_answer.setText(textCheck.toString());

        // Splits the question into plain text and <p>…</p> pieces in order. Tracing "私<p>は</p>学生":
        // "<p>" is at index 1, so "私" is added; then "<p>は</p>" is added; then "学生" is added after
        // the loop. Whitespace between pieces is lost by trim.
        while (question.contains("<p>") && question.contains("</p>")) {
            if (question.indexOf("<p>") != 0) {
                quesListAnswer.add(question.substring(0, question.indexOf("<p>")));
                question = question.substring(question.indexOf("<p>")).trim();
            }
            quesListAnswer.add(question.substring(0, question.indexOf("</p>") + 4));
            question = question.substring(question.indexOf("</p>") + 4).trim();
        }
        if (!question.isEmpty()) quesListAnswer.add(question);

        // Same split rule for the kana text, so its pieces line up with the question pieces when
        // both use the same tags.
        while (textKana.contains("<p>") && textKana.contains("</p>")) {
            if (textKana.indexOf("<p>") != 0) {
                kanaListAnswer.add(textKana.substring(0, textKana.indexOf("<p>")));
                textKana = textKana.substring(textKana.indexOf("<p>")).trim();
            }
            kanaListAnswer.add(textKana.substring(0, textKana.indexOf("</p>") + 4));
            textKana = textKana.substring(textKana.indexOf("</p>") + 4).trim();
        }
        if (!textKana.isEmpty()) kanaListAnswer.add(textKana);

        // Same split rule for the romaji text. The tokenizer path reads roListAnswer.get(j) for
        // each question piece, so a shorter list makes that path fall back.
        while (textRomaji.contains("<p>") && textRomaji.contains("</p>")) {
            if (textRomaji.indexOf("<p>") != 0) {
                roListAnswer.add(textRomaji.substring(0, textRomaji.indexOf("<p>")));
                textRomaji = textRomaji.substring(textRomaji.indexOf("<p>")).trim();
            }
            roListAnswer.add(textRomaji.substring(0, textRomaji.indexOf("</p>") + 4));
            textRomaji = textRomaji.substring(textRomaji.indexOf("</p>") + 4).trim();
        }
        if (!textRomaji.isEmpty()) roListAnswer.add(textRomaji);

        // With a kuromojiCallback the chip building is left to that callback. Without one, chips
        // are built at once by the per-character path, because a null tagger selects it.
        if (kuromojiCallback != null) kuromojiCallback.execute();
        else initKuromojiText(null);

//        list answer
        List<String> answer = content.getAnswer();
        if (answer == null) answer = new ArrayList<>();
        int answer_size = answer.size();
        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if (romanjiAnswer == null) romanjiAnswer = new ArrayList<>();
        int romanjiAnswer_size = romanjiAnswer.size();
        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null) kanaAnswer = new ArrayList<>();
        int kanaAnswer_size = kanaAnswer.size();
        audioList = content.getAudioAnswer();
        if (audioList == null) audioList = new ArrayList<>();
        audioSize = audioList.size();

        // The correct answer is read as a 1-based number from the first entry. A missing list, a
        // missing entry or non-numeric text leaves it at 0, which means no answer audio.
        int correctAnswerPos = 0;
        try {
            correctAnswerPos = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException ignore) {
        }

        // The correct answer's audio is used only when its index fits the audio list. For example,
        // a correct answer of "2" with three audios uses audioList.get(1), while "4" gives an
        // empty audioUrl.
        if (correctAnswerPos > 0 && audioSize >= correctAnswerPos)
            audioUrl = GlobalHelper.convertUrlData(this.getContext(), id, audioList.get(correctAnswerPos - 1),
                    Preference.getInstance().getValueVoice());
        else audioUrl = "";

        // Each answer is paired with the kana and romaji at the same index, using empty strings
        // when those lists are shorter, and with i, its index in the content lists.
        List<WordAnswerObject> listAnswer = new ArrayList<>();
        for (int i = 0; i < answer_size; i++) {
            String word = answer.get(i);
            String kana = "";
            String romanji = "";
            if (kanaAnswer_size > i) kana = kanaAnswer.get(i);
            if (romanjiAnswer_size > i) romanji = romanjiAnswer.get(i);
            listAnswer.add(new WordAnswerObject(word, kana, romanji, i));
        }
        // The shuffle changes only the display order. action compares selectPos + 1 with the
        // 1-based correct answer, and answerCallback reads audioList by the same pos, so the
        // position reported back must be the content index i, not the row.
        Collections.shuffle(listAnswer);

        rv_answer.setHasFixedSize(true);
        // Nested scrolling is off so that the enclosing NestedScrollView handles scrolling for the
        // whole list.
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        wordAnswerAdapter = new WordAnswerAdapter(listAnswer,
                true,
                answerCallback,
                Preference.getInstance().isShowJapanese(),
                Preference.getInstance().isShowHira(),
                Preference.getInstance().isShowRo(),
                0,
                Preference.getInstance().getDifferenceSizeText(),
                activity,
                Preference.getInstance().getThemeValue(),
                showDialogDetailWord);
        rv_answer.setAdapter(wordAnswerAdapter);
    }

    /**
     * Rebuilds all question chips from the segment lists. A null tagger selects the per-character
     * path. A non-null tagger selects the Sen path only while isKuromoji is false; the tagger
     * itself is not used, because Sen obtains its own. The old chips are always removed first.
     */
    public void initKuromojiText(StringTagger tokeniser) {
        // Returns while setupUI has not run yet, because the segment lists are still null until
        // then.
        if (flowTextList == null) return;

        flowTextList.clear();
        fl_question.removeAllViews();

        int quesListAnswer_size = quesListAnswer.size();
        int kanaListAnswer_size = kanaListAnswer.size();
        int roListAnswer_size = roListAnswer.size();

        if (tokeniser == null) {
            for (int j = 0; j < quesListAnswer_size; j++) {
                String kanji = quesListAnswer.get(j);
                boolean isGrammar = false;
                // A piece wrapped in <p>…</p> is a grammar piece. Its tags are stripped, and the
                // kana and romaji at the same index are stripped too.
                if (kanji.contains("<p>") && kanji.contains("</p>")) {
                    isGrammar = true;
                    kanji = kanji.replace("<p>", "");
                    kanji = kanji.replace("</p>", "");
                }
                String textKana = "";
                if (kanaListAnswer_size > j)
                    textKana = kanaListAnswer.get(j).replace("<p>", "").replace("</p>", "");
                String textRomaji = "";
                if (roListAnswer_size > j)
                    textRomaji = roListAnswer.get(j).replace("<p>", "").replace("</p>", "");

                // A grammar piece becomes one chip holding its whole kanji, kana and romaji,
                // flagged true so that clicks on it go to wordClickCallback's grammar lookup.
                if (isGrammar) {
                    ItemFlowTextView_4 flowText = new ItemFlowTextView_4(getContext(), kanji, textKana, textRomaji, true, wordClickCallback,
                            Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    flowTextList.add(flowText);
                    fl_question.addView(flowText);
                } else {
                    // Without kana, the text itself is used as its own reading. Otherwise
                    // stringToFurigana builds ruby markup, and empty <rt></rt> pairs are dropped
                    // so those parts count as having no reading.
                    if (textKana.isEmpty()) textKana = kanji.trim();
                    else textKana = StringHelper.stringToFurigana(kanji.trim(), textKana.trim()).replace("<rt></rt>", "");
                    // Wrapping guarantees the matcher below finds at least one group, even when
                    // the markup came back without ruby tags.
                    if (!textKana.contains("<ruby>")) textKana = "<ruby>" + textKana + "</ruby>";

                    String checkKatakana = "";
                    // The reluctant pattern matches each <ruby>…</ruby> group separately, in
                    // order, so chips follow the sentence order.
                    Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(textKana);
                    while (matcher.find()) {
                        String value = matcher.group().replace("<ruby>", "");
                        value = value.replace("</ruby>", "").trim();

                        // A group with a reading becomes one chip: the text before <rt> and the
                        // reading after it. Its romaji comes from the reading, or from the text
                        // when the reading is empty.
                        if (value.contains("<rt>") && value.contains("</rt>")) {
                            String kanjiText = value.substring(0, value.indexOf("<rt>"));
                            String kanaText = value.substring(value.indexOf("<rt>"));
                            kanaText = kanaText.replace("<rt>", "").replace("</rt>", "");
                            String romajiText = wanaKanaJava.toRomaji(!kanaText.isEmpty() ? kanaText : kanjiText).toLowerCase();
                            // Consumes the remaining romaji up to and including this match, so the
                            // は and へ checks below look at what follows. For example, "watashi wa
                            // gakusei" minus "watashi" leaves "wa gakusei".
                            if (textRomaji.toLowerCase().contains(romajiText)) {
                                textRomaji = textRomaji.substring(textRomaji.toLowerCase().indexOf(romajiText) + romajiText.length()).trim();
                            }

                            ItemFlowTextView_4 flowText = new ItemFlowTextView_4(getContext(), kanjiText, kanaText, romajiText, false, wordClickCallback,
                                    Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                            flowTextList.add(flowText);
                            fl_question.addView(flowText);
                        } else {
                            int lenght = value.length();
                            for (int i = 0; i < lenght; i++) {
                                checkKatakana += value.charAt(i);

                                String value2 = "";
                                if (i < lenght - 1) value2 = String.valueOf(value.charAt(i + 1));
                                // When the next character is a small ゃ, ゅ or ょ, the loop continues
                                // without resetting checkKatakana, so that small kana is appended
                                // to the current one on the next pass.
                                switch (value2) {
                                    case "ゃ":
                                    case "ゅ":
                                    case "ょ":
                                        continue;
                                }

                                String romajiText;
                                switch (checkKatakana) {
                                    // A lone っ is kept in checkKatakana and joined to the
                                    // following kana, so the two are romanised together as one
                                    // chip.
                                    case "っ": {
                                        continue;
                                    }

                                    // ー takes the last romaji letter of the previous chip; after
                                    // "ra" it yields "a". With no previous chip or empty romaji,
                                    // continue keeps ー in checkKatakana, so it joins the next
                                    // character's chip.
                                    case "ー": {
                                        if (flowTextList.size() > 0) {
                                            String romajiEnd = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                            if (!romajiEnd.isEmpty())
                                                romajiText = String.valueOf(romajiEnd.charAt(romajiEnd.length() - 1));
                                            else continue;
                                        } else continue;
                                        break;
                                    }

                                    // は is read "wa" only when the remaining romaji starts with
                                    // "wa", and へ is read "e" only when it starts with "e". This
                                    // relies on the earlier consumption keeping textRomaji
                                    // aligned.
                                    case "は": {
                                        if (textRomaji.indexOf("wa") == 0) romajiText = "wa";
                                        else romajiText = "ha";
                                        break;
                                    }
                                    case "へ": {
                                        if (textRomaji.indexOf("e") == 0) romajiText = "e";
                                        else romajiText = "he";
                                        break;
                                    }

                                    default:
                                        romajiText = wanaKanaJava.toRomaji(checkKatakana);
                                }

                                if (textRomaji.toLowerCase().contains(romajiText)) {
                                    textRomaji = textRomaji.substring(textRomaji.toLowerCase().indexOf(romajiText) + romajiText.length()).trim();
                                }

                                // A per-character chip gets empty kana, because the character
                                // itself is the reading.
                                ItemFlowTextView_4 flowText = new ItemFlowTextView_4(getContext(), checkKatakana, "", romajiText, false, wordClickCallback,
                                        Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                flowTextList.add(flowText);
                                fl_question.addView(flowText);

                                // Reset only after a chip is emitted; every continue above leaves
                                // the text pending for the next character.
                                checkKatakana = "";
                            }
                        }
                    }
                }
            }
        } else if (!isKuromoji) {
            for (int j = 0; j < quesListAnswer_size; j++) {
                String kanji = quesListAnswer.get(j);
                boolean isGrammar = false;
                if (kanji.contains("<p>") && kanji.contains("</p>")) {
                    isGrammar = true;
                    kanji = kanji.replace("<p>", "");
                    kanji = kanji.replace("</p>", "");
                }
                String textKana = "";
                if (kanaListAnswer_size > j)
                    textKana = kanaListAnswer.get(j).replace("<p>", "").replace("</p>", "");

//            using Sen
                List<Token> tokens = new ArrayList<>();
                try {
                    // The tokens come from a tagger fetched from SenFactory. On IOException the
                    // trace is printed and the token list may stay empty, which leaves the segment
                    // with no chips.
                    SenFactory.getStringTagger(null).analyze(kanji, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ArrayList<String> tempList = new ArrayList<>();
                // A "、" token is merged into the word before it, so tokens "私", "は", "、", "学生"
                // become "私", "は、", "学生".
                for (int i = 0; i < tokens.size(); i++) {
                    String word = tokens.get(i).getSurface();
                    if (i + 1 < tokens.size() && tokens.get(i + 1).getSurface().equals("、")) {
                        i++;
                        word += "、";
                    }
                    tempList.add(word);
                }

                // Romaji spaces are removed before aligning. Any IndexOutOfBoundsException,
                // whether from a short romaji list or from the slicing in initTextView, reports
                // the crash and rebuilds everything with the per-character path. That call clears
                // chips already added, so partial Sen output is discarded.
                try {
                    initTextView(kanji, textKana, tempList, roListAnswer.get(j).replace(" ", ""), isGrammar);
                } catch (IndexOutOfBoundsException ignore) {
                    reportCrash();
                    initKuromojiText(null);
                    return;
                }
            }
            // Set only after every segment succeeded; the fallback returns before reaching it,
            // which keeps the flag false.
            isKuromoji = true;
        }

        // Both paths end here, so every chip gets the word-detail listener.
        for (ItemFlowTextView_4 flowText : flowTextList) flowText.setListener(showDialogDetailWord);

        // A delta of 0 applies only the stored size difference to the new chips and leaves the
        // adapter and the stored value unchanged.
        initSizeText(0);
    }

    /**
     * Pairs each token with its slice of the kana reading: questionList collects the token text
     * and askList collects its reading. Both the kanji and the textKana string are cut from the
     * front as tokens are consumed. The method may merge the rest of a token into the next entry
     * of tempList, which it changes in place.
     */
    public void initTextView(String kanji, String textKana, ArrayList<String> tempList, String textRomaji, boolean isGrammar) {
        ArrayList<String> questionList = new ArrayList<>();
        ArrayList<String> askList = new ArrayList<>();
        // roGrammarV2 keeps the whole grammar romaji; roV2 is consumed word by word below
        String questionV2 = "", askV2 = "", roV2 = "", roGrammarV2 = "";
        // A grammar segment keeps its whole kanji, kana and romaji so that each of its chips can
        // also carry the full grammar text.
        if (isGrammar) {
            roV2 = textRomaji.replace("<p>", "");
            roV2 = roV2.replace("</p>", "");
            roGrammarV2 = roV2;
            questionV2 = kanji;
            askV2 = textKana;
        } else {
            roV2 = textRomaji;
        }
        int tempList_size = tempList.size();
        for (int i = 0; i < tempList_size; i++) {
            String value = tempList.get(i);

            // The last token takes all remaining kana, whatever its length.
            if (i == tempList_size - 1) {
                askList.add(textKana);
                textKana = "";
                questionList.add(value);
                kanji = kanji.substring(value.length());
            } else if (textKana.contains(value) && textKana.indexOf(value) == 0) {
                askList.add(textKana.substring(0, value.length()));
                textKana = textKana.substring(value.length());
                questionList.add(value);
                kanji = kanji.substring(value.length());
            } else if (i + 1 < tempList_size) {
                if (textKana.contains(tempList.get(i + 1))) {
                    value = tempList.get(i + 1);
                    int length = kanji.indexOf(value);
                    StringBuilder string = new StringBuilder(value);

                    // Extends the anchor with the following kanji characters while the longer
                    // string still occurs in the kana, making the anchor more specific.
                    while (length + 1 < kanji.length() &&
                            textKana.contains(string + String.valueOf(kanji.charAt(length + 1)))) {
                        length += 1;
                        string.append(kanji.charAt(length));
                    }

                    int kanaIndexPrevious = textKana.indexOf(string.toString());
                    // Moves to a later occurrence of the anchor while the reading before it would
                    // be shorter than the token. For example, token "野" with kana "のの" and next
                    // token "の" skips index 0 and splits at 1, giving "野" the reading "の".
                    while (textKana.indexOf(string.toString(), kanaIndexPrevious + 1) != -1 &&
                            textKana.substring(0, kanaIndexPrevious).length() < tempList.get(i).length()) {
                        kanaIndexPrevious = textKana.indexOf(string.toString(), kanaIndexPrevious + 1);
                    }
                    String temp = textKana.substring(0, kanaIndexPrevious);

                    textKana = textKana.substring(temp.length());
                    askList.add(temp);
                    questionList.add(tempList.get(i));
                    kanji = kanji.substring(tempList.get(i).length());
                } else {
                    int length = tempList.get(i).length() - 1;  //index
                    boolean isContain = false;
                    String endKanji = null;
                    int kanaIndexPrevious = -1;
                    //cắt đoạn dưới khi bị trùng ở cuối câu
                    while (length >= 0) {
                        endKanji = String.valueOf(tempList.get(i).charAt(length));

                        if (textKana.contains(endKanji) && textKana.indexOf(endKanji) != 0) {
                            isContain = true;

                            int lengthKanji = kanji.indexOf(endKanji);
                            StringBuilder string = new StringBuilder(endKanji);

                            while (lengthKanji + 1 < kanji.length() &&
                                    textKana.contains(string + String.valueOf(kanji.charAt(lengthKanji + 1)))) {
                                lengthKanji += 1;
                                string.append(kanji.charAt(lengthKanji));
                            }

                            kanaIndexPrevious = textKana.indexOf(string.toString());
                            // Same rule as above: the reading before the anchor must be at least
                            // as long as the token part before endKanji. The search stops at -1
                            // when no occurrence qualifies.
                            while (kanaIndexPrevious != -1 && textKana.substring(0, kanaIndexPrevious).length() < tempList.get(i).substring(0, tempList.get(i).indexOf(endKanji)).length()) {
                                kanaIndexPrevious = textKana.indexOf(string.toString(), kanaIndexPrevious + 1);
                            }

                            break;
                        } else length -= 1;
                    }

                    // Tracing "食べ物" with kana "たべもの" and tokens "食べ", "物": "べ" is found at 1, so
                    // "食" gets "た", and "べ" is prepended to the next token, giving "べ物". That
                    // token is the last, so it takes "べもの".
                    if (isContain && kanaIndexPrevious != -1) {
                        String temp = textKana.substring(0, kanaIndexPrevious);
                        textKana = textKana.substring(temp.length());
                        askList.add(temp);

                        tempList.set(i + 1, tempList.get(i).substring(tempList.get(i).indexOf(endKanji)) + tempList.get(i + 1));
                        String questionStr = tempList.get(i).substring(0, tempList.get(i).indexOf(endKanji));
                        questionList.add(questionStr);
                        kanji = kanji.substring(questionStr.length());
                    } else {
                        // With no usable anchor the whole token is merged into the next one, and
                        // nothing is added for it yet. The kanji is not cut, because the merged
                        // token still covers it. i + 1 exists because this branch needs i + 1 <
                        // tempList_size.
                        tempList.set(i + 1, tempList.get(i) + tempList.get(i + 1));
                    }
                }
            } else {
                askList.add(textKana.substring(0, value.length()));
                textKana = textKana.substring(value.length());
                questionList.add(value);
                kanji = kanji.substring(value.length());
            }
        }

        // Every branch above adds to both lists together, so index i pairs a token with its
        // reading.
        if (questionList.size() >= askList.size()) {
            boolean isDoubleKanaNext = false;
            int questionList_size = askList.size();
            for (int i = 0; i < questionList_size; i++) {
                String questionValue = questionList.get(i);
                String answerValue = askList.get(i);
                String readingValue = answerValue;
                // A token with an empty reading is romanised from its own text.
                if (readingValue.isEmpty()) readingValue = questionValue;

                String romajiText;
                switch (readingValue) {
                    case "は": {
                        if (roV2.indexOf("wa") == 0) romajiText = "wa";
                        else romajiText = "ha";
                        break;
                    }
                    case "へ": {
                        if (roV2.indexOf("e") == 0) romajiText = "e";
                        else romajiText = "he";
                        break;
                    }

                    default:
                        romajiText = wanaKanaJava.toRomaji(readingValue);
                }

                // When the previous reading ended in っ, the first romaji letter is doubled: "te"
                // after a trailing っ becomes "tte".
                if (isDoubleKanaNext) {
                    romajiText = romajiText.charAt(0) + romajiText;
                    isDoubleKanaNext = false;
                }

                // For each listed character, whatever toRomaji returns for that single character
                // is replaced by a fixed spelling. The replacement is always made in roV2, and
                // also in romajiText except for き and 私.
                for (int j = 0; j < readingValue.length(); j++) {
                    String checkString = String.valueOf(readingValue.charAt(j));
                    switch (checkString) {
                        case "昨": {
                            String string = wanaKanaJava.toRomaji(checkString);
                            roV2 = roV2.replace(string, "kin");
                            romajiText = romajiText.replace(string, "kin");
                            break;
                        }
                        case "日": {
                            String string = wanaKanaJava.toRomaji(checkString);
                            roV2 = roV2.replace(string, "ou");
                            romajiText = romajiText.replace(string, "ou");
                            break;
                        }
                        case "人": {
                            String string = wanaKanaJava.toRomaji(checkString);
                            roV2 = roV2.replace(string, "hito");
                            romajiText = romajiText.replace(string, "hito");
                            break;
                        }
                        case "き": {
                            String string = wanaKanaJava.toRomaji(checkString);
                            roV2 = roV2.replace(string, "ki");
                            break;
                        }
                        case "私": {
                            String string = wanaKanaJava.toRomaji(checkString);
                            roV2 = roV2.replace(string, "watashi");
                            break;
                        }
                        case "働": {
                            String string = wanaKanaJava.toRomaji(checkString);
                            roV2 = roV2.replace(string, "hatara");
                            romajiText = romajiText.replace(string, "hatara");
                            break;
                        }

                        case "っ":
                            if (j == readingValue.length() - 1) isDoubleKanaNext = true;
                            break;
                    }
                }

                // Consumes the remaining romaji through this match. If there is no match and the
                // reading has は, the match is retried with "ha" turned into "wa" and then "wa"
                // into "ha". If the reading has ー, the text is rebuilt with repeated vowels.
                if (roV2.toLowerCase().contains(romajiText)) {
                    roV2 = roV2.substring(roV2.toLowerCase().indexOf(romajiText) + romajiText.length()).trim();
                } else if (answerValue.contains("は")) {
                    String string = romajiText.replace("ha", "wa");
                    if (roV2.toLowerCase().contains(string)) {
                        romajiText = string;
                        roV2 = roV2.substring(roV2.toLowerCase().indexOf(romajiText) + romajiText.length()).trim();
                    } else {
                        string = romajiText.replace("wa", "ha");
                        if (roV2.toLowerCase().contains(string)) {
                            romajiText = string;
                            roV2 = roV2.substring(roV2.toLowerCase().indexOf(romajiText) + romajiText.length()).trim();
                        }
                    }
                } else if (answerValue.contains("ー")) {
                    // ー repeats the vowel before it. For example, "コーヒー" splits into "コ" and "ヒ",
                    // each followed by ー, giving "ko" + "o" + "hi" + "i" = "koohii". Other final
                    // letters get toRomaji of that letter appended instead.
                    StringBuilder romajiMore = new StringBuilder();
                    String[] array = answerValue.split("ー");
                    for (String part : array) {
                        romajiMore.append(wanaKanaJava.toRomaji(part));
                        int endIndex = answerValue.indexOf(part) + part.length();
                        if (endIndex < answerValue.length() && answerValue.charAt(endIndex) == 'ー' && endIndex > 0) {
                            switch (romajiMore.charAt(romajiMore.length() - 1)) {
                                case 'a':
                                    romajiMore.append('a');
                                    break;
                                case 'o':
                                    romajiMore.append('o');
                                    break;
                                case 'i':
                                    romajiMore.append('i');
                                    break;
                                case 'e':
                                    romajiMore.append('e');
                                    break;
                                default:
                                    romajiMore.append(wanaKanaJava.toRomaji(String.valueOf(romajiMore.charAt(romajiMore.length() - 1))));
                            }
                        }
                    }
                    romajiText = romajiMore.toString();
                    if (roV2.toLowerCase().contains(romajiText)) {
                        roV2 = roV2.substring(roV2.toLowerCase().indexOf(romajiText) + romajiText.length()).trim();
                    }
                }

                // Stops once the view has no context. The chips made so far stay in fl_question
                // and flowTextList.
                if (getContext() == null) return;

                ItemFlowTextView_4 flowText;
                // A grammar chip also gets the whole grammar segment and the running colour index,
                // which counts up across consecutive grammar chips. A non-grammar chip resets the
                // index to 0 first.
                if (isGrammar) {
                    flowText = new ItemFlowTextView_4(
                            getContext(), questionValue, answerValue, romajiText,
                            true, wordClickCallback,
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue(),
                            questionV2, askV2, roGrammarV2, valueTextColorGrammar);
                    valueTextColorGrammar++;
                } else {
                    valueTextColorGrammar = 0;

                    flowText = new ItemFlowTextView_4(getContext(), questionValue, answerValue, romajiText,
                            false, wordClickCallback,
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue(),
                            valueTextColorGrammar);
                }
                flowTextList.add(flowText);
                fl_question.addView(flowText);
            }
        }
    }

    /**
     * Tapping the question card and tapping the speaker both replay the question audio. When audio
     * cannot play, countPlayAudio = -1 stops any icon animation.
     */
    @OnClick({R.id.layout_queston, R.id.btn_speaker, R.id.btn_check})
    void action(View view) {
        switch (view.getId()) {
            case R.id.layout_queston:
            case R.id.btn_speaker:
                if (!audio_url.isEmpty() && Preference.getInstance().isAudioLesson())
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                else countPlayAudio = -1;
                break;

            case R.id.btn_check:
                // The check does nothing until an answer is selected.
                if (selectPos == -1) break;

                // The result is worked out and sent inside the callback handed to
                // AnimationHelper.ScaleAnimation, together with a fade that hides the check button
                // once it ends.
                AnimationHelper.ScaleAnimation(view, () -> {
                    if(activity == null) return;

                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btn_check.setVisibility(INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    btn_check.setAnimation(animation);

                    // Compared as text with the 1-based position, so selectPos 0 matches "1", but
                    // a stored "01" would not match, unlike the Integer.parseInt in setupUI.
                    boolean check = false;
                    if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null) {
                        String answer = String.valueOf(selectPos + 1);
                        check = answer.equals(content.getCorectAnswer().get(0));
                    }

                    // The explanation may hold one {{…}}, one [[…]] and one ((…)) block. The first
                    // of each is cut out and passed separately, and the rest is the answer. For
                    // example, "A{{B}}C[[D]]" gives question "B", parse "D" and answer "AC".
                    String answer = content.getExplain();
                    String question = "", parse = "", custom = "";
                    if (answer == null || answer.isEmpty()) {
                        answer = "";
                    } else {
                        if (answer.contains("{{") && answer.contains("}}")) {
                            String convertHtml = answer.substring(answer.indexOf("{{"), answer.indexOf("}}") + 2);
                            question = convertHtml.replace("{{", "");
                            question = question.replace("}}", "");
                            answer = answer.replace(convertHtml, "");
                        }
                        if (answer.contains("[[") && answer.contains("]]")) {
                            String convertHtml = answer.substring(answer.indexOf("[["), answer.indexOf("]]") + 2);
                            parse = convertHtml.replace("[[", "");
                            parse = parse.replace("]]", "");
                            answer = answer.replace(convertHtml, "");
                        }
                        if (answer.contains("((") && answer.contains("))")) {
                            String convertHtml = answer.substring(answer.indexOf("(("), answer.indexOf("))") + 2);
                            custom = convertHtml.replace("((", "");
                            custom = custom.replace("))", "");
                            answer = answer.replace(convertHtml, "");
                        }
                    }

                    // The selection is passed as the 0-based selectPos, unlike the 1-based value
                    // used in the comparison above.
                    checkListener.execute(check, question, parse, custom, answer,
                            audioUrl, false, content.getCountQuestion(), String.valueOf(selectPos));
                }, 0.96F);
        }
    }

    /**
     * Re-posts itself every 200 ms until countPlayAudio is -1, then restores the default icon.
     * Starting from 1, the frames run 2→ic_speaker, 3→ic_speaker_3, 4→ic_speaker_2, and then
     * repeat.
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

        new Handler().postDelayed(this::replaceImageSpeaker, 200);
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);

        // When the script options change, the three show flags are applied again to every chip and
        // to the answer list.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null)
                for (ItemFlowTextView_4 flowText : flowTextList)
                    flowText.setScript(
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
            if (wordAnswerAdapter != null)
                wordAnswerAdapter.setScript(
                        Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo());
        }
    }

    /**
     * Handles a tap on an answer. A tap on the current selection is ignored. The first selection
     * colours the check button, and a later one clears the previous row first.
     */
    private final IntegerCallback answerCallback = new IntegerCallback() {
        @Override
        public void execute(int pos) {
            if (pos == selectPos) return;

            if (selectPos == -1) {
                btn_check.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_green_30_light : bg_green_30_night);
            } else wordAnswerAdapter.unSelected(selectPos);

            wordAnswerAdapter.setSelected(pos);
            selectPos = pos;
            String url = "";
            // Answer audio plays only when one exists at pos. It plays without callbacks, so the
            // speaker icon does not animate for it, and when none plays any running animation is
            // stopped.
            if (audioSize > pos)
                url = GlobalHelper.convertUrlData(getContext(), id, audioList.get(pos), Preference.getInstance().getValueVoice());

            if (!url.isEmpty() && Preference.getInstance().isAudioLesson())
                GlobalHelper.playAudio(url, null, null);
            else countPlayAudio = -1;
        }
    };

    public void setShowTitle() {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);
    }

    /**
     * value is a size delta. It returns early when there is no activity, or when both the stored
     * difference and the delta are 0. For example, with stored 2 and value 1, the chips and the
     * adapter get (1, 2) and the stored difference becomes 3.
     */
    public void initSizeText(int value) {
        if (null == activity
                || Preference.getInstance().getDifferenceSizeText() == 0 && value == 0) return;

        int differenceSizeText = Preference.getInstance().getDifferenceSizeText();

        if (null != fl_question)
            for (int i = 0; i < fl_question.getChildCount(); i++)
                if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4)
                    ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(value, differenceSizeText);

        // With a delta of 0 only the chips are updated and the stored value stays as it is.
        if (value != 0) {
            wordAnswerAdapter.updateTextSize(value, differenceSizeText);
            Preference.getInstance().setDifferenceSizeText(value + differenceSizeText);
        }
    }

    /**
     * Looks for the first grammar entry whose trimmed value equals the clicked value, its text or
     * its HTML, in that order for each entry, and sends that entry to grammarCallback. A value
     * match is turned into furigana with the text when text is not empty. No match does nothing.
     */
    private final GrammarCallback wordClickCallback = (value, text, textHtml) -> {
        List<LessonJSONObject.Grammar> list = content.getGrammar();
        if (list != null && !list.isEmpty()) {
            for (LessonJSONObject.Grammar item : list) {
                if (item.getValue().trim().equals(value)) {
                    if (!text.isEmpty()) value = StringHelper.stringToFurigana(value.trim(), text.trim());
                    grammarCallback.execute(value, item.getGrammar(), item.getExplainGrammar());
                    return;
                } else if (item.getValue().trim().equals(text)) {
                    grammarCallback.execute(item.getValue(), item.getGrammar(), item.getExplainGrammar());
                    return;
                } else if (item.getValue().trim().equals(textHtml)) {
                    grammarCallback.execute(item.getValue(), item.getGrammar(), item.getExplainGrammar());
                    return;
                }
            }
        }
    };

    /**
     * Starts the icon loop only when it is idle, so overlapping starts never run two loops at
     * once.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };
    /**
     * Stops the icon loop, then scrolls to the bottom in a post so that the scroll runs after any
     * pending layout.
     */
    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
    };

    /**
     * Sends a report with the lesson id, question count and kind through NetworkHelper when the
     * Sen path fails. It does nothing without an activity.
     */
    private void reportCrash() {
        if(activity == null) return;
        String message = "email:REPORT_FORM_CLIENT_ID_Lesson = " +
                id + "_Unit = " +
                "Chưa rõ" + "_count_question = " +
                content.getCountQuestion() +
                "_(" + content.getKind() + "): _LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(message, id, null);
    }

    /**
     * Closes the action mode on every chip and on every answer row that has a view holder;
     * findViewHolderForAdapterPosition returns null for rows not laid out, and those are skipped.
     */
    public void closeActionMode() {
        if (flowTextList != null)
            for (ItemFlowTextView_4 column : flowTextList)
                column.closeActionMode();

        if (wordAnswerAdapter != null)
            for (int pos = 0; pos < wordAnswerAdapter.getItemCount(); pos++) {
                WordAnswerAdapter.ViewHolder holder = (WordAnswerAdapter.ViewHolder)
                        rv_answer.findViewHolderForAdapterPosition(pos);
                if (holder != null) holder.closeActionMode();
            }
    }
}
