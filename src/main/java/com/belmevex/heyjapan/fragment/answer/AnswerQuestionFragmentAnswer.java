/*
 * Shows the review view of one answered practice question: the question sentence split into
 * tappable word views with Japanese text, kana reading and romaji, the answer choices with the
 * learner's pick and the correct one marked, audio playback, and an explanation on demand. Data
 * flows from the arguments Bundle into a Gson-parsed Content in onCreate, then through setupUI
 * after binding, which splits the three question strings into parallel segment lists. Words are
 * then built either per kana (no tagger) or by aligning StringTagger tokens with the reading in
 * initTextView; initKuromojiText is public so a tagger can be supplied after setupUI asks for one
 * through kuromojiCallback. Word taps go to grammarCallback, and the check button hands the parsed
 * explanation to explainCallback.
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
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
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
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * Callbacks arrive through newInstance and are kept in fields, while only the JSON, id and
 * position go into the arguments Bundle; most view work is skipped while activity is null.
 */
public class AnswerQuestionFragmentAnswer extends BaseFragment {
    /**
     * The light or night card background is chosen by whether the theme preference value is 0.
     */
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    /**
     * The check button turns green when content.isCorrect() is true and red otherwise.
     */
    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    /**
     * Three speaker frames are cycled by replaceImageSpeaker while question audio plays;
     * ic_speaker is also the idle image.
     */
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;

    @BindView(R.id.txt_title) TextView txt_title;
    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.card_queston) CardView card_queston;
    @BindView(R.id.tv_ques) TextView tv_ques;
    @BindView(R.id.btn_speaker) ImageView btn_speaker;
    @BindView(R.id.fl_question) FlowLayout fl_question;
    @BindView(R.id.rv_answer) RecyclerView rv_answer;
    @BindView(R.id.scroll_view) NestedScrollView scroll_view;

    /**
     * Set in onAttach only when the host is an AnswerQuestionActivity and cleared in onDetach;
     * while it is null, setupUI, initSizeText, the check click and reportCrash do nothing.
     */
    private Activity activity;

    /**
     * audioUrl is the correct answer's audio, handed to explainCallback; audio_url is the
     * question's own audio, played by the speaker and question taps.
     */
    private String audioUrl, audio_url;
    private String id;
    private int posFragment;
    /**
     * selectPos is the learner's parsed choice, and -1 blocks the check button; countPlayAudio is
     * -1 while idle and otherwise a frame counter for the speaker animation.
     */
    private int selectPos = -1, countPlayAudio = -1;
    /**
     * Colour index for passage words: it grows by one per passage word across initTextView calls
     * and resets to 0 on each non-passage word.
     */
    private int valueTextColorGrammar = 0;
    /**
     * Parallel segment lists for the written text, kana reading and romaji; entry i of each
     * describes the same segment only when the three source strings have the same <p> structure.
     */
    private List<String> quesListAnswer = new ArrayList<>(),
            kanaListAnswer = new ArrayList<>(),
            roListAnswer = new ArrayList<>();
    private List<String> audioList;
    /**
     * Word views currently shown in fl_question; it stays null until setupUI runs, and
     * initKuromojiText uses that to return early.
     */
    private List<ItemFlowTextView_4> flowTextList;
    private Content content;
    private WordAnswerAdapter wordAnswerAdapter;
    /**
     * Size of audioList, kept so answerCallback can bounds-check a tapped position.
     */
    private int audioSize;
    /**
     * Cached after the first non-null initKuromojiText call so a later setupUI can segment again
     * without asking the host.
     */
    private StringTagger stringTagger;
    private WanaKanaJava wanaKanaJava;
    private GrammarCallback grammarCallback;
    private IntegerCallback kuromojiCallback;
    private ExplainCallback explainCallback;

    public static AnswerQuestionFragmentAnswer newInstance(int posFragment, String json,
                                                           String id, ExplainCallback explainCallback,
                                                           GrammarCallback grammarCallback,
                                                           IntegerCallback kuromojiCallback) {
        AnswerQuestionFragmentAnswer fragment = new AnswerQuestionFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", json);
        args.putString("ID", id);
        args.putInt("POS_FRAGMENT", posFragment);
        fragment.setArguments(args);
        fragment.setListener(explainCallback, grammarCallback, kuromojiCallback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty JSON string, or one Gson rejects, leaves content null, and setupUI then builds
        // nothing.
        if (getArguments() != null) {
            posFragment = getArguments().getInt("POS_FRAGMENT");
            id = getArguments().getString("ID");
            String jsonContent = getArguments().getString("JSON_CONTENT");
            if(jsonContent.isEmpty()){
                content = null;
            }else {
                try {
                    content = new Gson().fromJson(jsonContent, Content.class);
                } catch (JsonSyntaxException err) {
                    content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_answer_question_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setupUI, because it fills every @BindView and @BindDrawable
        // field that setupUI uses.
        ButterKnife.bind(this, view);

        setupUI(content);
    }

    private void setupUI(Content content) {
        // Returning here avoids touching views when the fragment is not attached to the expected
        // activity or has no parsed content.
        if (activity == null || content == null) return;
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);

        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);

        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        // The question audio URL is built from the lesson id, the stored file value and the chosen
        // voice preference.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());

        wanaKanaJava = new WanaKanaJava(false);

        String textQues = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kanaQues = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String roQues = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        // When any of the three versions has a "。", it is appended to the others, so all three end
        // alike before splitting; e.g. text "はい。" with kana "はい" makes the kana "はい。".
        if (textQues.contains("。") || kanaQues.contains("。") || roQues.contains("。")) {
            if (!textQues.contains("。")) textQues = textQues + "。";
            if (!kanaQues.contains("。")) kanaQues = kanaQues + "。";
            if (!roQues.contains("。")) roQues = roQues + "。";
        }
        // Fresh lists are made on each call so that a repeated setupUI does not append to the
        // previous segments.
        quesListAnswer = new ArrayList<>();
        kanaListAnswer = new ArrayList<>();
        roListAnswer = new ArrayList<>();
        flowTextList = new ArrayList<>();

        StringBuilder quesLayout = new StringBuilder();
        // The placeholder shows one underscore per visible character once tags are removed;
        // "<p>はい</p>" gives "はい" and so "__".
        int lengQues = textQues.replaceAll("<[^>]*>", "").trim().length();
        for (int i = 0; i < lengQues; i++) quesLayout.append("_");
        tv_ques.setText(quesLayout.toString());

        // Text before a <p> becomes its own segment, and each <p>…</p> block is kept with its tags
        // so initKuromojiText can flag it as a passage; "あ<p>い</p>う" gives ["あ", "<p>い</p>", "う"].
        while (textQues.contains("<p>") && textQues.contains("</p>")) {
            if (textQues.indexOf("<p>") != 0) {
                quesListAnswer.add(textQues.substring(0, textQues.indexOf("<p>")));
                textQues = textQues.substring(textQues.indexOf("<p>")).trim();
            }
            quesListAnswer.add(textQues.substring(0, textQues.indexOf("</p>") + 4));
            textQues = textQues.substring(textQues.indexOf("</p>") + 4).trim();
        }
        if (!textQues.isEmpty()) quesListAnswer.add(textQues);

        // The kana reading is split by the same rule so its segments line up by index with
        // quesListAnswer.
        while (kanaQues.contains("<p>") && kanaQues.contains("</p>")) {
            if (kanaQues.indexOf("<p>") != 0) {
                kanaListAnswer.add(kanaQues.substring(0, kanaQues.indexOf("<p>")));
                kanaQues = kanaQues.substring(kanaQues.indexOf("<p>")).trim();
            }
            kanaListAnswer.add(kanaQues.substring(0, kanaQues.indexOf("</p>") + 4));
            kanaQues = kanaQues.substring(kanaQues.indexOf("</p>") + 4).trim();
        }
        if (!kanaQues.isEmpty()) kanaListAnswer.add(kanaQues);

        // The romaji is split the same way, so each romaji segment pairs with the text segment at
        // the same index.
        while (roQues.contains("<p>") && roQues.contains("</p>")) {
            if (roQues.indexOf("<p>") != 0) {
                roListAnswer.add(roQues.substring(0, roQues.indexOf("<p>")));
                roQues = roQues.substring(roQues.indexOf("<p>")).trim();
            }
            roListAnswer.add(roQues.substring(0, roQues.indexOf("</p>") + 4));
            roQues = roQues.substring(roQues.indexOf("</p>") + 4).trim();
        }
        if (!roQues.isEmpty()) roListAnswer.add(roQues);

        // A cached tagger is reused; otherwise the host is asked, with posFragment, to supply one
        // later through initKuromojiText, and no words are drawn until then; without a callback
        // the per-kana fallback runs.
        if (stringTagger != null) initKuromojiText(stringTagger);
        else if (kuromojiCallback != null) kuromojiCallback.execute(posFragment);
        else initKuromojiText(null);


        // Missing answer, romaji, kana or audio lists become empty, so the loops below just run
        // zero times.
        List<String> answers_temp = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        int answerLength = answers_temp.size();
        List<String> romanji_answers_temp = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        int roAnswerLength = romanji_answers_temp.size();
        List<String> kana_answers_temp = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        int kanaAnswerLength = kana_answers_temp.size();
        audioList = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();

        audioSize = audioList.size();
        // The correct answer is 1-based, so 2 plays audioList.get(1). Zero or a missing or
        // unparsable value leaves audioUrl empty.
        int posCorrect = 0;
        try {
            posCorrect = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException ignore) {
        }

        // The bounds check keeps the 1-based index in range: with 3 audio files, posCorrect 3
        // reads index 2, while 4 leaves audioUrl empty.
        if (posCorrect > 0 && audioSize >= posCorrect)
            audioUrl = GlobalHelper.convertUrlData(getContext(), id, audioList.get(posCorrect - 1), Preference.getInstance().getValueVoice());
        else audioUrl = "";

        // Each answer gets one WordAnswerObject with its index; kana or romaji lists shorter than
        // the answers give "" for the missing entries instead of throwing.
        List<WordAnswerObject> answerObjects = new ArrayList<>();
        for (int i = 0; i < answerLength; i++) {
            answerObjects.add(new WordAnswerObject(answers_temp.get(i),
                    kanaAnswerLength > i ? kana_answers_temp.get(i) : "",
                    roAnswerLength > i ? romanji_answers_temp.get(i) : "",
                    i));
        }

        rv_answer.setHasFixedSize(true);
        // Nested scrolling is off so that the list scrolls as part of the outer NestedScrollView.
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        // Script and size preferences are read only once here; later changes reach the adapter
        // through onLessonEvent and initSizeText.
        wordAnswerAdapter = new WordAnswerAdapter(answerObjects, true, answerCallback,
                Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(),
                0, Preference.getInstance().getDifferenceSizeText(), activity, Preference.getInstance().getThemeValue(), null);
        rv_answer.setAdapter(wordAnswerAdapter);
        // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
        // so both leave selectPos at -1 and keep the check button inactive.
        try {
            selectPos = Integer.parseInt(content.getYourChoose());
        } catch (NumberFormatException ignore) {
            selectPos = -1;
        }
        // Same source as posCorrect, but a missing or unparsable value gives -1 here instead of 0.
        int cor = -1;
        try {
            cor = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException ignore) {
        }
        // The adapter gets the chosen and correct values exactly as parsed, with -1 for either one
        // that is missing.
        wordAnswerAdapter.setShowAnswer(selectPos, cor);

        // A zero step only re-applies the stored size difference to the new word views and leaves
        // the stored value unchanged.
        initSizeText(0);
    }

    /**
     * Clears and rebuilds every word view from the segment lists; a null tagger selects the
     * per-kana path, and a non-null one is cached and used to segment each text.
     */
    public void initKuromojiText(StringTagger stringTagger) {
        if (flowTextList == null) return;

        flowTextList.clear();
        fl_question.removeAllViews();


        int lengQues = quesListAnswer.size();
        int lengKana = kanaListAnswer.size();
        int lengRo = roListAnswer.size();

        if (stringTagger == null) {
            for (int i = 0; i < lengQues; i++) {
                boolean isPassage = false;
                String textQues = quesListAnswer.get(i);
                // The kana and romaji at the same index are stripped of paragraph tags, and a
                // missing index gives "".
                String kanaQues = lengKana > i ? kanaListAnswer.get(i).replace("<p>", "").replace("</p>", "") : "";
                String roQues = lengRo > i ? roListAnswer.get(i).replace("<p>", "").replace("</p>", "") : "";
                if (textQues.contains("<p>") && textQues.contains("</p>")) {
                    textQues = textQues.replace("<p>", "").replace("</p>", "");
                    isPassage = true;
                }
                if (isPassage) {
                    ItemFlowTextView_4 tv = new ItemFlowTextView_4(getContext(),
                            textQues, kanaQues, roQues, true,
                            wordClickCallback,
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue());
                    flowTextList.add(tv);
                    fl_question.addView(tv);
                } else {
                    // Furigana markup is built only when a reading exists; empty <rt></rt> pairs
                    // are dropped, and text without any <ruby> is wrapped so the regex below
                    // matches it at least once.
                    String text = kanaQues.isEmpty() ?
                            textQues.trim() :
                            StringHelper.stringToFurigana(textQues.trim(), kanaQues.trim()).replace("<rt></rt>", "");
                    if (!text.contains("<ruby>")) text = "<ruby>" + text + "</ruby>";
                    // Each non-greedy match is one ruby group: either an annotated word with an
                    // <rt> reading, or a plain run of kana.
                    String regex = "<ruby>.*?</ruby>";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(text);
                    String suffixKana = "";
                    while (matcher.find()) {
                        String textRuby = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                        // For an annotated word, romaji comes from the reading, or from the base
                        // text when the reading is empty, and is then cut from the front of
                        // roQues; e.g. roQues "watashi wa" with ro "watashi" leaves "wa" for the
                        // particle check.
                        if (textRuby.contains("<rt>") && textRuby.contains("</rt>")) {
                            textQues = textRuby.substring(0, textRuby.indexOf("<rt>"));
                            kanaQues = textRuby.substring(textRuby.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            String ro = wanaKanaJava.toRomaji(kanaQues.isEmpty() ? textQues
                                    : kanaQues).toLowerCase();
                            if (roQues.toLowerCase().contains(ro))
                                roQues = roQues.substring(roQues.toLowerCase().indexOf(ro) + ro.length()).trim();
                            ItemFlowTextView_4 tv = new ItemFlowTextView_4(getContext(),
                                    textQues, kanaQues, ro, false,
                                    wordClickCallback,
                                    Preference.getInstance().isShowJapanese(),
                                    Preference.getInstance().isShowHira(),
                                    Preference.getInstance().isShowRo(),
                                    Preference.getInstance().getThemeValue());
                            flowTextList.add(tv);
                            fl_question.addView(tv);
                        } else {
                            // A plain run gives one view per kana, but a kana followed by small ゃ,
                            // ゅ or ょ waits for it; "きょう" gives the views "きょ" and "う".
                            for (int j = 0; j < textRuby.length(); j++) {
                                suffixKana += textRuby.charAt(j);
                                // Keep a kana together with a following small ya/yu/yo
                                if (j < textRuby.length() - 1) {
                                    switch (String.valueOf(textRuby.charAt(j + 1))) {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            continue;
                                    }
                                }
                                String rom;
                                // The は and へ romaji is chosen by whether the remaining roQues
                                // starts with the particle reading. っ, and a ー with no previous
                                // romaji to copy, continue without clearing suffixKana, so they
                                // join the next kana; after "ko", a ー gets "o".
                                switch (suffixKana) {
                                    case "は":
                                        rom = roQues.indexOf("wa") == 0 ? "wa" : "ha";
                                        break;
                                    case "へ":
                                        rom = roQues.indexOf("e") == 0 ? "e" : "he";
                                        break;
                                    case "っ":
                                        continue;
                                    case "ー":
                                        if (!flowTextList.isEmpty()) {
                                            String roLastItem = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                            if (roLastItem.isEmpty()) continue;
                                            else
                                                rom = String.valueOf(roLastItem.charAt(roLastItem.length() - 1));
                                        } else continue;
                                        break;
                                    default:
                                        rom = wanaKanaJava.toRomaji(suffixKana);
                                        break;
                                }
                                // The matched romaji is consumed so that the next particle
                                // decision looks at what follows it.
                                if (roQues.toLowerCase().contains(rom))
                                    roQues = roQues.substring(roQues.toLowerCase().indexOf(rom) + rom.length()).trim();
                                ItemFlowTextView_4 tv = new ItemFlowTextView_4(getContext(),
                                        suffixKana, "", rom, false,
                                        wordClickCallback,
                                        Preference.getInstance().isShowJapanese(),
                                        Preference.getInstance().isShowHira(),
                                        Preference.getInstance().isShowRo(),
                                        Preference.getInstance().getThemeValue());
                                flowTextList.add(tv);
                                fl_question.addView(tv);
                                suffixKana = "";
                            }
                        }
                    }
                }
            }
        } else {
            // The tagger is cached for later setupUI calls.
            this.stringTagger = stringTagger;

            for (int i = 0; i < lengQues; i++) {
                boolean isPassage = false;
                String textQues = quesListAnswer.get(i);
                String kanaQues = lengKana > i ? kanaListAnswer.get(i).replace("<p>", "").replace("</p>", "") : "";
                if (textQues.contains("<p>") && textQues.contains("</p>")) {
                    textQues = textQues.replace("<p>", "").replace("</p>", "");
                    isPassage = true;
                }

                List<Token> tokens = new ArrayList<>();
                try {
                    // On an IOException the stack trace is printed and the tokens gathered so far
                    // are used, so this segment may produce no words.
                    stringTagger.analyze(textQues, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Attach a following comma to the preceding token
                ArrayList<String> surfaces = new ArrayList<>();
                // A following "、" token is merged into the current one and skipped; ["はい", "、",
                // "そう"] becomes ["はい、", "そう"].
                for (int k = 0; k < tokens.size(); k++) {
                    String textSurface = tokens.get(k).getSurface();
                    if ((k + 1 < tokens.size()) && tokens.get(k + 1).getSurface().equals("、")) {
                        textSurface = textSurface + "、";
                        k++;
                    }
                    surfaces.add(textSurface);
                }
                try {
                    // The romaji segment at i loses its spaces before alignment. An
                    // IndexOutOfBoundsException, from a missing romaji segment or from a substring
                    // inside initTextView, sends a report and rebuilds every word with the
                    // per-kana path, which clears first.
                    initTextView(textQues, kanaQues, surfaces, roListAnswer.get(i).replace(" ", ""), isPassage);
                } catch (IndexOutOfBoundsException e) {
                    reportCrash();
                    initKuromojiText(null);
                    return;
                }
            }
        }
    }

    /**
     * Consumes textQues and kanaQues from the front, token by token, to build parallel textList
     * and kanaList entries, then walks roQues to give each pair its romaji; it appends views and
     * does not clear them.
     */
    public void initTextView(String textQues, String kanaQues, ArrayList<String> tokens, String roQues,
                             boolean isPassage) {
        ArrayList<String> textList = new ArrayList<>();
        ArrayList<String> kanaList = new ArrayList<>();
        String textQuesPassage = null,
                kanaQuesPassage = null,
                roQuesPassage = null;
        // Passage words keep the whole passage text, reading and romaji so each word view can
        // receive them.
        if (isPassage) {
            textQuesPassage = textQues;
            kanaQuesPassage = kanaQues;
            roQues = roQues.replace("<p>", "").replace("</p>", "");
            roQuesPassage = roQues;
        }

        // Split the kana reading so that each token gets its own part
        int tokenLength = tokens.size();
        for (int i = 0; i < tokenLength; i++) {
            String surface = tokens.get(i);
            // The last token takes all the kana that remains.
            if (i == tokenLength - 1) {
                kanaList.add(kanaQues);
                kanaQues = "";
                textList.add(surface);
                textQues = textQues.substring(surface.length());
                continue;
            }
            // This branch handles a reading that does not start with the surface, as for kanji;
            // when it does start with it (the else at the end), the surface is kana and its own
            // length of reading is taken.
            if (!kanaQues.contains(surface) || kanaQues.indexOf(surface) != 0) {
                if (i + 1 < tokenLength) {
                    // The next token is used as an anchor in the reading, extended with the
                    // following characters while they still occur in the reading. Text "私は学生",
                    // tokens [私, は, 学生], reading "わたしはがくせい": the anchor "は" is at 3, so 私 gets
                    // "わたし".
                    if (kanaQues.contains(tokens.get(i + 1))) {
                        String textNext = tokens.get(i + 1);
                        int indexNext = textQues.indexOf(textNext);
                        StringBuilder stbNextText = new StringBuilder(textNext);
                        for (int j = indexNext + 1; j < textQues.length(); j++) {
                            if (kanaQues.contains(stbNextText.toString() + textQues.charAt(j)))
                                stbNextText.append(textQues.charAt(j));
                            else break;
                        }
                        String kana;
                        int begin = kanaQues.indexOf(stbNextText.toString());
                        // The anchor moves to a later match only while the reading before it would
                        // be shorter than the surface, since a reading is not taken to be shorter
                        // than its written form.
                        while (kanaQues.indexOf(stbNextText.toString(), begin + 1) != -1 &&
                                kanaQues.substring(0, begin).length() < surface.length()) {
                            begin = kanaQues.indexOf(stbNextText.toString(), begin + 1);
                        }
                        kana = kanaQues.substring(0, begin);
                        kanaQues = kanaQues.substring(kana.length());

                        kanaList.add(kana);
                        textList.add(surface);
                        textQues = textQues.substring(surface.length());
                    } else {
                        // When the next token is absent from the reading, the surface is scanned
                        // from its end for a character found later in the reading, such as
                        // okurigana; "高い" before "山" with reading "たかいやま" finds "い" at 2.
                        boolean isFound = false;
                        int index_text = -1;
                        String temp = null;
                        for (int j = surface.length() - 1; j >= 0; j--) {
                            temp = String.valueOf(surface.charAt(j));
                            if (kanaQues.contains(temp)) {
                                if (kanaQues.indexOf(temp) == 0) continue;
                                isFound = true;
                                int indexRemain = textQues.indexOf(temp);
                                StringBuilder stbRemainText = new StringBuilder(temp);
                                for (int k = indexRemain + 1; k < textQues.length(); k++) {
                                    if (kanaQues.contains(stbRemainText.toString() + textQues.charAt(k)))
                                        stbRemainText.append(textQues.charAt(k));
                                    else break;
                                }

                                String stbRemainTextTemp;
                                index_text = kanaQues.indexOf(stbRemainText.toString());
                                while (index_text != -1 &&
                                        kanaQues.substring(0, index_text).length() < surface.substring(0, surface.indexOf(temp)).length()) {
                                    stbRemainTextTemp = stbRemainText.toString();
                                    index_text = kanaQues.indexOf(stbRemainTextTemp, index_text + 1);
                                }
                                break;
                            }
                        }
                        // On a match the surface is cut before that character and the rest moves
                        // onto the next token: "高" gets "たか" and the next token becomes "い山". With
                        // no match, the whole surface joins the next token and this index adds
                        // nothing.
                        if (isFound && index_text != -1) {
                            String kanaItem = kanaQues.substring(0, index_text);
                            kanaList.add(kanaItem);
                            kanaQues = kanaQues.substring(kanaItem.length());
                            tokens.set(i + 1, surface.substring(surface.indexOf(temp)) + tokens.get(i + 1));
                            surface = surface.substring(0, surface.indexOf(temp));
                            textList.add(surface);
                            textQues = textQues.substring(surface.length());
                        } else tokens.set(i + 1, surface + tokens.get(i + 1));
                    }
                } else {
                    kanaList.add(kanaQues.substring(0, surface.length()));
                    kanaQues = kanaQues.substring(surface.length());
                    textList.add(surface);
                    textQues = textQues.substring(surface.length());
                }
            } else {
                kanaList.add(kanaQues.substring(0, surface.length()));
                kanaQues = kanaQues.substring(surface.length());
                textList.add(surface);
                textQues = textQues.substring(surface.length());
            }
        }

        // Views are only built when there are at least as many surfaces as readings.
        if (textList.size() >= kanaList.size()) {
            boolean isCrossBackgroud = false;
            for (int j = 0; j < kanaList.size(); j++) {
                // An empty reading falls back to the surface itself.
                String kanaRead = !kanaList.get(j).isEmpty() ? kanaList.get(j) : textList.get(j);
                String ro;
                // A lone っ gets no view; は and へ use the same wa/e test as the per-kana path.
                switch (kanaRead) {
                    case "っ":
                        continue;
                    case "は":
                        ro = roQues.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    case "へ":
                        ro = roQues.indexOf("e") == 0 ? "e" : "he";
                        break;
                    default:
                        ro = wanaKanaJava.toRomaji(kanaRead);
                        break;
                }

                // The flag is set when the previous reading ended in っ, and it doubles the first
                // letter of this romaji, so "te" becomes "tte".
                if (isCrossBackgroud) {
                    ro = ro.charAt(0) + ro;
                    isCrossBackgroud = false;
                }
                // For a few listed characters the converter's output is replaced with fixed romaji
                // in roQues, and for some also in ro; a っ in last place sets the doubling flag for
                // the next reading.
                for (int k = 0; k < kanaRead.length(); k++) {
                    String item = String.valueOf(kanaRead.charAt(k));
                    switch (item) {
                        case "人":
                            roQues = roQues.replace(wanaKanaJava.toRomaji(item), "hito");
                            ro = ro.replace(wanaKanaJava.toRomaji(item), "hito");
                            break;
                        case "日":
                            roQues = roQues.replace(wanaKanaJava.toRomaji(item), "ou");
                            ro = ro.replace(wanaKanaJava.toRomaji(item), "ou");
                            break;
                        case "昨":
                            roQues = roQues.replace(wanaKanaJava.toRomaji(item), "kin");
                            ro = ro.replace(wanaKanaJava.toRomaji(item), "kin");
                            break;
                        case "働":
                            roQues = roQues.replace(wanaKanaJava.toRomaji(item), "hatara");
                            ro = ro.replace(wanaKanaJava.toRomaji(item), "hatara");
                            break;
                        case "き":
                            roQues = roQues.replace(wanaKanaJava.toRomaji(item), "ki");
                            break;
                        case "私":
                            roQues = roQues.replace(wanaKanaJava.toRomaji(item), "watashi");
                            break;
                        case "っ":
                            if (k == kanaRead.length() - 1) isCrossBackgroud = true;
                            continue;
                    }
                }

                // Matched romaji is consumed from roQues. Otherwise a reading with は is retried
                // with ha and wa swapped, and one with ー is rebuilt by repeating the vowel before
                // each ー: parts "コ" and "ヒ" give "koohii" when the converter returns "ko" and
                // "hi".
                if (roQues.toLowerCase().contains(ro)) {
                    roQues = roQues.substring(roQues.toLowerCase().indexOf(ro) + ro.length()).trim();
                    roQues = roQues.trim();
                } else if (kanaList.get(j).contains("は")) {
                    if (roQues.toLowerCase().contains(ro.replace("ha", "wa"))) {
                        ro = ro.replace("ha", "wa");
                        roQues = roQues.substring(roQues.toLowerCase().indexOf(ro) + ro.length()).trim();
                        roQues = roQues.trim();
                    } else {
                        if (roQues.toLowerCase().contains(ro.replace("wa", "ha"))) {
                            ro = ro.replace("wa", "ha");
                            roQues = roQues.substring(roQues.toLowerCase().indexOf(ro) + ro.length()).trim();
                            roQues = roQues.trim();
                        }
                    }
                } else if (kanaList.get(j).contains("ー")) {
                    StringBuilder text = new StringBuilder();
                    String[] tempList = kanaList.get(j).split("ー");
                    for (String s : tempList) {
                        text.append(wanaKanaJava.toRomaji(s));
                        int endIndex = kanaList.get(j).indexOf(s) + s.length();
                        if (endIndex < kanaList.get(j).length() &&
                                kanaList.get(j).charAt(endIndex) == 'ー' && endIndex > 0) {
                            switch (text.charAt(text.length() - 1)) {
                                case 'a':
                                    text.append('a');
                                    break;
                                case 'i':
                                    text.append('i');
                                    break;
                                case 'e':
                                    text.append('e');
                                    break;
                                case 'o':
                                    text.append('o');
                                    break;
                                default:
                                    text.append(wanaKanaJava.toRomaji(String.valueOf(text.charAt(text.length() - 1))));
                                    break;
                            }
                        }
                    }
                    ro = text.toString();
                    if (roQues.toLowerCase().contains(ro)) {
                        roQues = roQues.substring(roQues.toLowerCase().indexOf(ro) + ro.length()).trim();
                        roQues = roQues.trim();
                    }
                }

                // Stops once the fragment has no context, since the word views cannot be created
                // without one.
                if (getContext() == null) return;

                ItemFlowTextView_4 tv;
                // Passage words get the full passage strings and a rising colour index; a
                // non-passage word resets the index to 0.
                if (isPassage) {
                    tv = new ItemFlowTextView_4(getContext(),
                            textList.get(j), kanaList.get(j), ro, true,
                            wordClickCallback,
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue(),
                            textQuesPassage, kanaQuesPassage, roQuesPassage,
                            valueTextColorGrammar);
                    valueTextColorGrammar++;
                } else {
                    valueTextColorGrammar = 0;
                    tv = new ItemFlowTextView_4(getContext(),
                            textList.get(j), kanaList.get(j), ro, false,
                            wordClickCallback,
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue(),
                            valueTextColorGrammar);
                }
                flowTextList.add(tv);
                fl_question.addView(tv);
            }
        }
    }

    /**
     * dif is a step change. A zero step re-applies the stored difference to the word views only; a
     * non-zero one also resizes the answers and saves the sum, so a stored 2 with dif 1 calls
     * updateTextSize(1, 2) and then stores 3. It does nothing when both are zero.
     */
    public void initSizeText(int dif) {
        if (activity == null || ((Preference.getInstance().getDifferenceSizeText() == 0) && dif == 0)) {
            return;
        }
        if (!isAdded()) return;
        int differenceSizeText = Preference.getInstance().getDifferenceSizeText();
        for (int i = 0; i < fl_question.getChildCount(); i++) {
            if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4)
                ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(dif, differenceSizeText);
        }
        if (dif != 0) {
            wordAnswerAdapter.updateTextSize(dif, differenceSizeText);
            Preference.getInstance().setDifferenceSizeText(differenceSizeText + dif);
        }
    }

    /**
     * Tapping the question area or the speaker plays the question audio; check works only after a
     * choice was parsed and while attached.
     */
    @OnClick({R.id.btn_check, R.id.btn_speaker, R.id.layout_queston})
    void action(View v) {
        switch (v.getId()) {
            case R.id.layout_queston:
            case R.id.btn_speaker:
                if (!audio_url.isEmpty())
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;

            case R.id.btn_check:
                if (selectPos == -1 || activity == null) break;
                // The explanation is parsed and sent after the button's scale animation to 0.96
                // ends.
                AnimationHelper.ScaleAnimation(v, () -> {
                    String explain = content.getExplain(), explainCore = "",
                            explainSub = "", explainImg = "";
                    // explain include 3 value
                    // {{ explain core }}          (a)
                    // [[ explain sub ]]           (b)
                    // (( explain images ))        (c)
                    // explainCore in (a), explainSub in (b), explainImg in (c)
                    if (explain == null || explain.isEmpty()) explain = "";
                    else {
                        // Only the first {{…}} and the first ((…)) are taken, while [[…]] runs to
                        // a later ]]; "{{A}}[[B]]((c.png))rest" gives core "A", sub "B", image
                        // "c.png" and explain "rest".
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String explainCoreRaw = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            explainCore = explainCoreRaw.replace("{{", "").replace("}}", "");
                            explain = explain.replace(explainCoreRaw, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            // The search moves to later "]]" marks, at most 10 more, so brackets
                            // nested inside the sub part stay in it: "[[x [[y]] z]]" gives "x y
                            // z".
                            int index_temp = explain.indexOf("]]"), numberLoop = 10;
                            while (numberLoop > 0 && explain.indexOf("]]", index_temp + 1) != -1) {
                                index_temp = explain.indexOf("]]", index_temp + 1);
                                numberLoop--;
                            }
                            String explainSubRaw = explain.substring(explain.indexOf("[["), index_temp + 2);
                            explainSub = explainSubRaw.replace("[[", "").replace("]]", "");
                            explain = explain.replace(explainSubRaw, "");
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            String explainImgRaw = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            explainImg = explainImgRaw.replace("((", "").replace("))", "");
                            explain = explain.replace(explainImgRaw, "");
                        }
                    }
                    // The correct answer's audio URL goes along with the parsed parts, the
                    // correctness flag and the question count.
                    if (explainCallback != null)
                        explainCallback.execute(content.isCorrect(), explainCore, explainSub,  explainImg, explain, audioUrl,
                                false, content.getCountQuestion());
                }, .96f);
                break;
        }
    }

    /**
     * Looks through the grammar list in order and sends the first entry whose trimmed value equals
     * the tapped word's text, kana or romaji; a text match sends furigana built from text and
     * kana, while the other two send the entry's own value.
     */
    private final GrammarCallback wordClickCallback = new GrammarCallback() {
        @Override
        public void execute(String textQues, String kanaQues, String roQues) {
            List<LessonJSONObject.Grammar> grammarList = content.getGrammar();
            if (grammarList == null || grammarList.isEmpty() || grammarCallback == null) return;
            for (LessonJSONObject.Grammar grammar : grammarList) {
                if (grammar.getValue().trim().equals(textQues)) {
                    String text = kanaQues.isEmpty() ? textQues : StringHelper.stringToFurigana(textQues.trim(), kanaQues.trim());
                    grammarCallback.execute(text, grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                }
                if (grammar.getValue().trim().equals(kanaQues)) {
                    grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                }
                if (grammar.getValue().trim().equals(roQues)) {
                    grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                }
            }
        }
    };

    /**
     * Plays the tapped answer's audio when pos is below audioSize; it passes no start or finish
     * callbacks, so the speaker icon is not animated.
     */
    private final IntegerCallback answerCallback = new IntegerCallback() {
        @Override
        public void execute(int pos) {
            String url = "";
            if (audioSize > pos)
                url = GlobalHelper.convertUrlData(getContext(), id, audioList.get(pos), Preference.getInstance().getValueVoice());

            if (!url.isEmpty())
                GlobalHelper.playAudio(url, null, null);
        }
    };

    /**
     * Starts the icon animation only from the idle state, so repeated start callbacks do not stack
     * extra loops.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Resetting to -1 makes the running animation restore the idle icon on its next tick; the
     * scroll to the bottom is posted so it runs on the view's message queue.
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
     * Public reset of the animation state that skips the scroll and does nothing when the fragment
     * is not added.
     */
    public void onFinishAudio() {
        if (!isAdded()) return;
        countPlayAudio = -1;
    }

    /**
     * Redraws itself every 200 ms while playing. The counter starts at 1, so the frames go
     * ic_speaker (2), ic_speaker_3 (3), ic_speaker_2 (4) and repeat; once the counter is -1, it
     * shows ic_speaker and stops.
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

    /**
     * On SCRIPT_SHOW the three script visibility flags are re-read from preferences and pushed to
     * every word view and to the answer adapter.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null)
                for (ItemFlowTextView_4 item : flowTextList)
                    item.setScript(Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
            if (wordAnswerAdapter != null)
                wordAnswerAdapter.setScript(Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
        }
    }


    /**
     * Re-reads the title preference; the isAdded guard keeps it from touching views when the
     * fragment is not attached.
     */
    public void setShowTitle() {
        if (!isAdded()) return;
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a report carrying the lesson id, the question count and kind through NetworkHelper; it
     * runs when tagger alignment fails.
     */
    private void reportCrash() {
        if (activity == null) return;
        String report = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ_count_question = "
                + content.getCountQuestion() + "_(" + content.getKind() + "): _LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(report, id, null);
    }

    /**
     * Only an AnswerQuestionActivity host sets activity, so any other host leaves the view setup
     * skipped.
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
     * Called from newInstance; grammarCallback and explainCallback are null-checked before use,
     * and kuromojiCallback is checked in setupUI.
     */
    private void setListener(ExplainCallback explainCallback, GrammarCallback grammarCallback,
                             IntegerCallback kuromojiCallback) {
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.explainCallback = explainCallback;
    }
}
