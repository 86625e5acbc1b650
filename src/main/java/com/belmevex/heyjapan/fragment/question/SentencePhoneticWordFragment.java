/*
 * Shows a fill-in-the-blank sentence question: the question sentence is cut into pieces and drawn
 * as word views in one flow layout around a blank slot, and the answer choices are drawn as cards
 * in a second flow layout. Tapping a card copies its word, kana and romaji into the blank, hides
 * that card and plays its audio. The check button then compares the chosen 1-based position with
 * the first correct answer and hands the result and the parsed explanation to the CheckCallback.
 * Content arrives as JSON in the arguments and setupUI builds everything after the view exists.
 * Question words come from a per-character furigana split, or, once a tagger is passed to
 * initKuromojiText, from Sen morphological tokens.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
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

import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.ItemFlowTextView;
import com.belmevex.heyjapan.view.ItemFlowTextView_3;
import com.belmevex.heyjapan.view.ItemFlowTextView_4;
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

public class SentencePhoneticWordFragment extends BaseFragment {

    /**
     * Set only when the host is a QuestionsActivity or TestOutActivity, and cleared in onDetach;
     * checking, text resizing and crash reports do nothing while it is null.
     */
    private Activity activity;
    /**
     * Indexed by answer position, so index i matches correct answer i + 1; entries for null or
     * empty answers stay null.
     */
    private ItemFlowTextView[] chooseList;
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    /**
     * Word views of the question, kept so script toggles can reach them. It stays null until
     * setupUI creates it, and initKuromojiText uses that null as its "not ready yet" test.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * Starts gray and turns green on the first choice; taps are ignored until a choice exists.
     */
    @BindView(R.id.btn_check)
    CardView btn_check;

    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    /**
     * The blank's background is the light variant when the theme value is 0 and the night variant
     * for any other value.
     */
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;

    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    /**
     * Handles taps on answer cards; position is the card index and urlAu the audio already
     * converted by setupUI.
     */
    private final ImageCallback chooseListener = new ImageCallback() {
        @Override
        public void execute(int position, String urlAu) {
            // Tapping the card that is already in the blank changes nothing and does not replay
            // audio.
            if (position == selectPos) return;
            if ((chooseList[position]) != null) {
                // On the first choice the blank has no earlier card to give back, so the button
                // turns green and the blank is revealed instead; on later choices the previously
                // hidden card is shown again.
                if (selectPos == -1) {
                    btn_check.setBackground(bg_button_green_4);
                    itemFlow.hideView(false, preferenceHelper.getThemeValue() == 0
                            ? bg_button_white_5_light : bg_button_white_5_night);
                } else
                    chooseList[selectPos].hideView(false);

                // Writes into the blank view held in itemFlow, which is the blank created last by
                // initKuromojiText.
                itemFlow.setContentItem(chooseList[position].getWord()
                        , chooseList[position].getKana()
                        , chooseList[position].getRomaji());
                // The chosen card is hidden while its content sits in the blank, so only one copy
                // of a choice is visible.
                chooseList[position].hideView(true);
                selectPos = position;
                // Audio plays only for a non-empty URL, and playback starts without completion
                // callbacks.
                if (urlAu != null && !urlAu.isEmpty())
                    GlobalHelper.playAudio(urlAu, null, null);
            }
        }
    };

    private CheckCallback checkListener;
    /**
     * Minus one means no choice yet; the check handler returns early while it holds that value.
     */
    private int selectPos = -1;
    /**
     * Each "()" piece creates a new blank and overwrites this field, so with several blanks only
     * the last one receives chosen words.
     */
    private ItemFlowTextView_3 itemFlow;
    /**
     * Created in setupUI before the question is split, so both word-building paths can convert
     * kana to romaji.
     */
    private WanaKanaJava wanaKanaJava;
    private Content content;
    private String id;
    /**
     * The three lists are filled by convertString from the text, kana and romaji of the question
     * and are paired by index later.
     */
    private List<String> textQuesList, textKanaList, textRomajiList;
    /**
     * Word taps are matched against the lesson's grammar list and forwarded to grammarCallback,
     * which is set through newInstance.
     */
    private GrammarCallback grammarCallback, wordClickCallback = new GrammarCallback() {
        @Override
        public void execute(String target, String replace, String romaji) {
            List<LessonJSONObject.Grammar> grammars = content.getGrammar();
            if (grammars != null && !grammars.isEmpty())
                for (LessonJSONObject.Grammar grammar : grammars) {
                    // Each entry is tested against target, then replace, then romaji; the loop
                    // stops at the first entry matching any of them, and a target match is sent as
                    // furigana when replace is non-empty.
                    if (grammar.getValue().trim().equals(target)) {
                        if (!replace.isEmpty())
                            target = StringHelper.stringToFurigana(target.trim()
                                    , replace.trim());
                        grammarCallback.execute(target, grammar.getGrammar()
                                , grammar.getExplainGrammar());
                        break;
                    } else if (grammar.getValue().trim().equals(replace)) {
                        // For a kana or romaji match the grammar entry's own value is forwarded,
                        // not the tapped text.
                        grammarCallback.execute(grammar.getValue()
                                , grammar.getGrammar()
                                , grammar.getExplainGrammar());
                        break;
                    } else if (grammar.getValue().trim().equals(romaji)) {
                        grammarCallback.execute(grammar.getValue()
                                , grammar.getGrammar()
                                , grammar.getExplainGrammar());
                        break;
                    }
                }
        }
    };
    /**
     * When present, the host is expected to call initKuromojiText with a tagger later; when
     * absent, setupUI runs the tagger-free path at once.
     */
    private VoidCallback kuromojiCallback;
    /**
     * Becomes true after the tokenized path has run, so later tagger calls leave the question
     * unchanged.
     */
    private boolean isKuromoji = false;

    // Splits the text into plain parts, <p>...</p> parts and "()" blanks.
    private List<String> convertString(String text) {
        List<String> list = new ArrayList<>();
        // Only parentheses with a space after "(" become blanks: "私は( がくせい)です" becomes "私は()です"
        // and then ["私は", "()", "です"], while "(x)" is kept as text.
        text = text.replaceAll("\\( .*?\\)", "()");
        while (text.contains("()")) {
            int index = text.indexOf("()");
            // A blank at the very start has no text before it, so only "()" is added for it.
            if (index != 0) {
                String value = text.substring(0, index);
                // Text before a blank is cut at tag boundaries, so "a<p>b</p>c" gives "a",
                // "<p>b</p>" and "c", with each remainder trimmed.
                while (value.contains("<p>") && value.contains("</p>")) {
                    if (value.indexOf("<p>") != 0) {
                        list.add(value.substring(0, value.indexOf("<p>")));
                        value = value.substring(value.indexOf("<p>")).trim();
                    }
                    // Four is the length of "</p>", so the cut keeps the closing tag inside the
                    // tagged piece.
                    int pair = value.indexOf("</p>") + 4;
                    list.add(value.substring(0, pair));
                    value = value.substring(pair).trim();
                }
                if (!value.isEmpty()) {
                    list.add(value);
                }
            }
            list.add("()");
            // Drops the blank itself and continues with the rest of the text.
            text = text.substring(index + 2);
        }
        // Whatever follows the last blank is split the same way as text before a blank.
        if (!text.isEmpty()) {
            while (text.contains("<p>") && text.contains("</p>")) {
                if (text.indexOf("<p>") != 0) {
                    list.add(text.substring(0, text.indexOf("<p>")));
                    text = text.substring(text.indexOf("<p>")).trim();
                }
                int pair = text.indexOf("</p>") + 4;
                list.add(text.substring(0, pair));
                text = text.substring(pair).trim();
            }
            list.add(text);
        }
        return list;
    }

    /**
     * Reads the user id from the stored profile JSON when signed in; returns -1 when signed out,
     * when the profile has no user, or when the JSON cannot be parsed.
     */
    private int getIdUser() {
        try {
            if (preferenceHelper.getSignin() != 0) {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null)
                    return userProfile.getUser().getId();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Only the content JSON and lesson id go into the arguments Bundle; the three callbacks are
     * stored on this instance alone and are not part of the saved arguments.
     */
    public static SentencePhoneticWordFragment newInstance(String conentSticker,
                                                           CheckCallback checkListener,
                                                           GrammarCallback grammarCallback,
                                                           String idLesson, VoidCallback kuromojiCallback) {
        Bundle args = new Bundle();
        args.putString("CONTENT", conentSticker);
        args.putString("ID", idLesson);
        SentencePhoneticWordFragment fragment = new SentencePhoneticWordFragment();
        fragment.setArguments(args);
        fragment.setListener(checkListener, grammarCallback, kuromojiCallback);
        return fragment;
    }

    /**
     * Posts a form-encoded report naming the lesson, question count and kind, device language and,
     * when signed in, the user id; it runs on the thread pool and ignores the response.
     */
    private void reportCrash() {
        if (activity == null) return;
        StringBuilder msg = new StringBuilder();
        msg.append("email:")
                .append("REPORT_FORM_CLIENT_ID_Lesson = ").append(id)
                .append("_Unit = ").append("Chưa rõ").append("_")
                .append("count_question = ").append(content.getCountQuestion())
                .append("_(").append(content.getKind()).append("): ")
                .append("_LOI CRASH Kuromoji");
        String contentPush = "content=" + msg.toString() + "&id_lesson=" + id
                + "&language=" + preferenceHelper.getLanguageDevice()
                + "&version=56";
        // The user id is added only for a signed-in user with a parsable profile.
        if (getIdUser() != -1)
            contentPush += "&id_user=" + getIdUser();
        new PostDataHelper("https://reports.example/resapi/reports/report", null, s -> {
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, contentPush);
    }

    private void setListener(CheckCallback checkListener,
                             GrammarCallback grammarCallback,
                             VoidCallback kuromojiCallback) {
        this.checkListener = checkListener;
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
    }

    /**
     * Must run after ButterKnife binding, since it sets button backgrounds and adds views to both
     * flow layouts.
     */
    private void setupUI(Content content) {
        String textQuestion = content.getTextQuestion() != null
                ? content.getTextQuestion().trim() : "";
        String kanaQuestion = content.getKanaQuestion() != null
                ? content.getKanaQuestion().trim() : "";
        String romajiQuestion = content.getRomajiQuestion() != null
                ? content.getRomajiQuestion().trim() : "";

        // If any of the three readings holds "。", one is appended to the others that lack it, so
        // their split pieces keep the same shape; "学生です" with kana "がくせいです。" becomes "学生です。".
        if (textQuestion.contains("。") || kanaQuestion.contains("。") || romajiQuestion.contains("。")) {
            if (!textQuestion.contains("。"))
                textQuestion += "。";
            if (!kanaQuestion.contains("。"))
                kanaQuestion += "。";
            if (!romajiQuestion.contains("。"))
                romajiQuestion += "。";
        }

        // The button begins gray and invisible, then fades in 400 ms later on a Handler tied to
        // the main thread that runs setupUI.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            btn_check.setAnimation(AnimationUtils.loadAnimation(btn_check.getContext(), R.anim.fade_in_2));
        }, 400);

        // Created before the kuromoji branch below, so initKuromojiText does not return early when
        // called from here.
        flowTextList = new ArrayList<>();

        wanaKanaJava = new WanaKanaJava(false);

        textQuesList = convertString(textQuestion);
        textKanaList = convertString(kanaQuestion);
        textRomajiList = convertString(romajiQuestion);

        // With a kuromoji callback the host drives tokenization; otherwise the question is built
        // now with the furigana path.
        if (kuromojiCallback != null)
            kuromojiCallback.execute();
        else
            initKuromojiText(null);

        // Missing answer, kana, romaji or audio lists are treated as empty, so the loops below
        // need no null checks.
        List<String> listAnswerRef = content.getAnswer();
        if (listAnswerRef == null)
            listAnswerRef = new ArrayList<>();
        int answerSize = listAnswerRef.size();

        List<String> listRomajiRef = content.getRomanjiAnswer();
        if (listRomajiRef == null)
            listRomajiRef = new ArrayList<>();
        int romajiSize = listRomajiRef.size();

        List<String> listKanaRef = content.getKanaAnswer();
        if (listKanaRef == null)
            listKanaRef = new ArrayList<>();
        int kanaSize = listKanaRef.size();

        List<String> listAudioRef = content.getAudioAnswer();
        if (listAudioRef == null)
            listAudioRef = new ArrayList<>();
        int audioSize = listAudioRef.size();

        List<String> listKana = new ArrayList<>();
        List<String> listRomaji = new ArrayList<>();
        List<String> listAudio = new ArrayList<>();

        // With one kana per answer they pair by index; otherwise kana entries are handed in order
        // only to answers that are not pure kana, e.g. answers ["がくせい","先生","学校"] with kana
        // ["せんせい","がっこう"] give "", "せんせい", "がっこう".
        int kanaIndex = 0;
        for (int i = 0; i < answerSize; i++) {
            String item = listAnswerRef.get(i);

            String kanaAdd = "";

            if (kanaSize == answerSize)
                kanaAdd = listKanaRef.get(i);
            else if (!wanaKanaJava.isKana(item) && kanaSize > kanaIndex) {
                kanaAdd = listKanaRef.get(kanaIndex);
                kanaIndex++;
            }
            listKana.add(kanaAdd);

            String romajiAdd = "";
            // Romaji and audio pair by index, and an answer past the end of its list gets an empty
            // string.
            if (romajiSize > i)
                romajiAdd = listRomajiRef.get(i);
            listRomaji.add(romajiAdd);

            String audioAdd = "";
            // Audio names are turned into playable URLs for this lesson id before being stored
            // with the card.
            if (audioSize > i)
                audioAdd = GlobalHelper.convertUrlData(getContext(), id, listAudioRef.get(i));
            listAudio.add(audioAdd);
        }

        // Sized to every answer so card positions keep matching the 1-based correct answer even
        // when empty answers are skipped.
        chooseList = new ItemFlowTextView[answerSize];
        for (int i = 0; i < answerSize; i++)
            if (listAnswerRef.get(i) != null && !listAnswerRef.get(i).isEmpty()) {
                // Full-width spaces are removed from the displayed answer word.
                chooseList[i] = new ItemFlowTextView(getContext()
                        , listAnswerRef.get(i).replace("　", "").trim()
                        , listKana.get(i), listRomaji.get(i)
                        , i, chooseListener, true, true, listAudio.get(i)
                        , preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira()
                        , preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                fl_answer.addView(chooseList[i]);
            }
        // A delta of zero only applies the stored size difference to the views just created.
        initSizeText(0);
    }

    @OnClick({R.id.btn_check})
    void action(View view) {
        // The outer scale animation runs first; the check logic runs inside a second scale
        // animation on the same view.
        AnimationHelper.ScaleAnimation(view, () -> {
            switch (view.getId()) {
                case R.id.btn_check:
                    // Nothing happens without a chosen card or without an attached host activity.
                    if (selectPos == -1 || activity == null) break;
                    AnimationHelper.ScaleAnimation(view, () -> {
                        Animation fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                        fade_out.setAnimationListener(new Animation.AnimationListener() {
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
                        btn_check.setAnimation(fade_out);
                        // The answer is right when the 1-based chosen position, as text, equals
                        // the first correct answer: selectPos 1 matches "2"; an empty or missing
                        // correct list counts as wrong.
                        boolean check = content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()
                                ? (String.valueOf(selectPos + 1)).equals(content.getCorectAnswer().get(0))
                                : false;

                        String explain = content.getExplain(), voice_kor = "", voice_vi = "", voice_eng = "";
                        if (explain != null && !explain.isEmpty()) {
                            // The first "{{...}}", "[[...]]" and "((...))" groups become
                            // voice_kor, voice_vi and voice_eng, and every identical copy of each
                            // group is removed from the explanation, so "Hay{{a.mp3}}" yields
                            // voice_kor "a.mp3" and explain "Hay".
                            if (explain.contains("{{") && explain.contains("}}")) {
                                String voice = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                voice_kor = voice.replace("{{", "").replace("}}", "");
                                explain = explain.replace(voice, "");
                            }
                            if (explain.contains("[[") && explain.contains("]]")) {
                                String voice = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                                voice_vi = voice.replace("[[", "").replace("]]", "");
                                explain = explain.replace(voice, "");
                            }
                            if (explain.contains("((") && explain.contains("))")) {
                                String voice = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                voice_eng = voice.replace("((", "").replace("))", "");
                                explain = explain.replace(voice, "");
                            }
                        } else {
                            explain = "";
                        }

                        // Sends the result, the three voice values, the cleaned explanation, an
                        // empty string, true and the question count.
                        checkListener.execute(check, voice_kor, voice_vi, voice_eng, explain
                                , "", true, content.getCountQuestion());
                    }, 0.96f);
                    break;
                default:
                    break;
            }
        }, 0.96f);
    }

    /**
     * Rebuilds the question layout from the split pieces. A null tagger uses the furigana path; a
     * non-null tagger uses Sen tokens, but only the first time.
     */
    public void initKuromojiText(StringTagger tagger) {
        // Returns while setupUI has not yet created the lists, so a host calling early is ignored.
        if (flowTextList == null) return;

        int quesSize = textQuesList.size();
        int kanaSize = textKanaList.size();
        int romajiSize = textRomajiList.size();

        // Clearing both the list and the layout makes a repeat call, including the fallback after
        // an index error, start from an empty question.
        flowTextList.clear();
        fl_question.removeAllViews();

        if (tagger == null) {
            for (int i = 0; i < quesSize; i++) {
                String text = textQuesList.get(i);
                String kana = kanaSize > i ? textKanaList.get(i) : "";
                String romaji = romajiSize > i ? textRomajiList.get(i) : "";
                // Each blank piece gets a fresh blank view that replaces the one in itemFlow.
                if (text.equals("()")) {
                    itemFlow = new ItemFlowTextView_3(getContext(), "abc", "", "", 0, null
                            , preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira()
                            , preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                    fl_question.addView(itemFlow);
                } else if (text.contains("<p>") && text.contains("</p>")) {
                    text = text.replace("<p>", "").replace("</p>", "");
                    ItemFlowTextView_4 textView = new ItemFlowTextView_4(getContext()
                            , text, kana.replace("<p>", "").replace("</p>", "")
                            , romaji.replace("<p>", "").replace("</p>", "")
                            , true, wordClickCallback
                            , preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira()
                            , preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                    flowTextList.add(textView);
                    fl_question.addView(textView);
                } else {
                    // Empty "<rt></rt>" pairs are removed so unread segments fall through to the
                    // per-character branch below.
                    String furigana = "";
                    if (!kana.isEmpty())
                        furigana = StringHelper.stringToFurigana(text.trim()
                                , kana.trim()).replace("<rt></rt>", "");
                    else furigana = text.trim();

                    // Wrapping text without ruby lets the pattern match the whole piece once.
                    if (!furigana.contains("<ruby>"))
                        furigana = "<ruby>" + furigana + "</ruby>";
                    // The non-greedy pattern matches each ruby group separately instead of from
                    // the first opening tag to the last closing one.
                    String patternString = "<ruby>.*?</ruby>";
                    Pattern pattern = Pattern.compile(patternString);
                    Matcher matcher = pattern.matcher(furigana);
                    String _temp = "";
                    while (matcher.find()) {
                        String kanjiInfor = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                        if (kanjiInfor.contains("<rt>") && kanjiInfor.contains("</rt>")) {
                            String word = kanjiInfor.substring(0, kanjiInfor.indexOf("<rt>"));
                            String kanaInfor = kanjiInfor.substring(kanjiInfor.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            // Romaji comes from the kana reading, or from the word itself when the
                            // reading is empty.
                            String romajiInfor = wanaKanaJava.toRomaji(kanaInfor.isEmpty() ? word : kanaInfor).toLowerCase();
                            // Matched romaji is consumed from the front of the sentence romaji, so
                            // the は and へ checks below look at what remains.
                            if (romaji.toLowerCase().contains(romajiInfor)) {
                                romaji = romaji.substring(romaji.toLowerCase().indexOf(romajiInfor) + romajiInfor.length()).trim();
                            }
                            ItemFlowTextView_4 textView = new ItemFlowTextView_4(getContext()
                                    , word, kanaInfor, romajiInfor
                                    , false, null
                                    , preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira()
                                    , preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                            flowTextList.add(textView);
                            fl_question.addView(textView);
                        } else
                            for (int j = 0; j < kanjiInfor.length(); j++) {
                                String kanji = String.valueOf(kanjiInfor.charAt(j));
                                _temp += kanji;
                                boolean checkAdd = true;
                                // A following small ゃ, ゅ or ょ keeps the character in _temp, so "き"
                                // then "ょ" become one view "きょ".
                                if (j < kanjiInfor.length() - 1) {
                                    String nextChar = String.valueOf(kanjiInfor.charAt(j + 1));
                                    switch (nextChar) {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            checkAdd = false;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (!checkAdd) continue;

                                String romajiItem = "";
                                switch (_temp) {
                                    // The particle reading follows the remaining sentence romaji:
                                    // "wa" if it starts with "wa", else "ha"; へ works the same
                                    // with "e".
                                    case "は":
                                        if (romaji.indexOf("wa") == 0)
                                            romajiItem = "wa";
                                        else
                                            romajiItem = "ha";
                                        break;
                                    case "へ":
                                        if (romaji.indexOf("e") == 0)
                                            romajiItem = "e";
                                        else
                                            romajiItem = "he";
                                        break;
                                    // The continue skips the reset of _temp, so a small tsu joins
                                    // the next character: "っ" then "て" become one view "って".
                                    case "っ":
                                        continue;
                                    // A long mark takes the last letter of the previous view's
                                    // romaji; without a usable previous view it stays in _temp and
                                    // joins the next character.
                                    case "ー":
                                        if (flowTextList.size() > 0) {
                                            // A local variable, not the blank held in the field of
                                            // the same name.
                                            ItemFlowTextView_4 itemFlow = flowTextList.get(flowTextList.size() - 1);
                                            String romaji_ = itemFlow.getRomaji();
                                            if (!romaji_.isEmpty())
                                                romajiItem = String.valueOf(romaji_.charAt(romaji_.length() - 1));
                                            else continue;
                                        } else continue;
                                        break;
                                    default:
                                        romajiItem = wanaKanaJava.toRomaji(_temp);
                                }
                                if (romaji.toLowerCase().contains(romajiItem)) {
                                    romaji = romaji.substring(romaji.toLowerCase().indexOf(romajiItem) + romajiItem.length()).trim();
                                }
                                ItemFlowTextView_4 itemFlowText = new ItemFlowTextView_4(getContext()
                                        , _temp, "", romajiItem
                                        , false, null
                                        , preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira()
                                        , preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                                flowTextList.add(itemFlowText);
                                fl_question.addView(itemFlowText);
                                _temp = "";
                            }
                    }
                }
            }
        } else if (!isKuromoji) {
            for (int i = 0; i < quesSize; i++) {
                String text = textQuesList.get(i);
                String kana = kanaSize > i ? textKanaList.get(i) : "";
                if (text.equals("()")) {
                    itemFlow = new ItemFlowTextView_3(getContext(), "abc", "", "", 0, null
                            , preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira()
                            , preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                    fl_question.addView(itemFlow);
                } else {
                    // Tagged pieces are marked bold and their tags are stripped from text and kana
                    // here; initTextView strips them from romaji.
                    boolean isBold = false;
                    if (text.contains("<p>") && text.contains("</p>")) {
                        text = text.replace("<p>", "").replace("</p>", "");
                        kana = kana.replace("<p>", "").replace("</p>", "");
                        isBold = true;
                    }
                    List<Token> _senTags = new ArrayList<>();
                    try {
                        // An IOException leaves the token list empty, and that piece then gets no
                        // word views.
                        SenFactory.getStringTagger(null).analyze(text, _senTags);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A following "、" is merged into the preceding token.
                    ArrayList<String> _textList = new ArrayList<>();
                    String textTemp;
                    for (int j = 0; j < _senTags.size(); j++) {
                        textTemp = _senTags.get(j).getSurface();
                        int next = j + 1;
                        if (next < _senTags.size() && _senTags.get(next).getSurface().equals("、")) {
                            textTemp += "、";
                            j++;
                        }
                        _textList.add(textTemp);
                    }
                    try {
                        // Romaji for the same piece index is passed with spaces removed so it can
                        // be matched against romaji built from kana.
                        initTextView(text, kana, _textList, textRomajiList.get(i).replace(" ", ""), isBold);
                    } catch (IndexOutOfBoundsException ex) {
                        Log.d("CHECK_OUT_INDEX", "LOI");
                        reportCrash();
                        initKuromojiText(null);
                        break;
                    }
                }
            }
            isKuromoji = true;
        }
    }

    /**
     * Applies the stored size difference plus delta to every question and answer view, then stores
     * the new sum: stored 2 with delta 1 updates views with (1, 2) and stores 3. Nothing runs
     * while detached or when both values are zero.
     */
    public void initSizeText(int delta) {
        if (activity != null && (preferenceHelper.getDifferenceSizeText() != 0 || delta != 0)) {
            int difference = preferenceHelper.getDifferenceSizeText();
            for (int i = 0; i < fl_question.getChildCount(); i++)
                if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4)
                    ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(delta, difference);
                else if (fl_question.getChildAt(i) instanceof ItemFlowTextView_3)
                    ((ItemFlowTextView_3) fl_question.getChildAt(i)).updateTextSize(delta, difference);
            for (int i = 0; i < fl_answer.getChildCount(); i++)
                if (fl_answer.getChildAt(i) instanceof ItemFlowTextView)
                    ((ItemFlowTextView) fl_answer.getChildAt(i)).updateTextSize(delta, difference);
            if (delta != 0)
                preferenceHelper.setDifferenceSizeText(difference + delta);
        }
    }

    // Aligns the tokenized words with their kana and romaji readings and adds a view per word.
    public void initTextView(String text, String kana, ArrayList<String> senTags, String romaji, boolean isBold) {
        ArrayList<String> textList = new ArrayList<>();
        ArrayList<String> kanaList = new ArrayList<>();
        String text_, kana_, romajiBold, romaji_;
        // For a bold piece the whole text, kana and romaji are kept and passed to every view from
        // that piece.
        if (isBold) {
            text_ = text;
            kana_ = kana;
            romaji_ = romaji.replace("<p>", "").replace("</p>", "");
            romajiBold = romaji_;
        } else {
            text_ = null;
            kana_ = null;
            romajiBold = null;
            romaji_ = romaji;
        }

        int sentenSize = senTags.size();
        // Tokens are walked in order while text and kana are consumed from the front, so each
        // token takes its reading from the start of the kana that remains.
        for (int i = 0; i < sentenSize; i++) {
            String textItem = senTags.get(i);
            // The last token takes all remaining kana.
            if (i == sentenSize - 1) {
                kanaList.add(kana);
                kana = "";
                textList.add(textItem);
                text = text.substring(textItem.length());
            } else if (kana.contains(textItem) && kana.indexOf(textItem) == 0) {
                kanaList.add(kana.substring(0, textItem.length()));
                kana = kana.substring(textItem.length());
                textList.add(textItem);
                text = text.substring(textItem.length());
            } else if (i + 1 < sentenSize) {
                // The next token is found in the kana and used as an anchor. It is extended with
                // following text while still found, and the kana before it becomes this token's
                // reading. Example: text "学生です", tokens ["学生","です"], kana "がくせいです" give anchor
                // "です" at index 4, so "学生" reads "がくせい".
                if (kana.contains(senTags.get(i + 1))) {
                    String keyRuler = senTags.get(i + 1);
                    int index = text.indexOf(keyRuler) + keyRuler.length();
                    StringBuilder key = new StringBuilder(keyRuler);
                    for (int j = index; j < text.length() && kana.contains(key + "" + text.charAt(j)); j++) {
                        key.append(text.charAt(j));
                    }
                    int indexKanaTap = kana.indexOf(key.toString());
                    // Moves to a later occurrence of the anchor while the kana before it is
                    // shorter than the token.
                    while (kana.indexOf(key.toString(), indexKanaTap + 1) != -1 && kana.substring(0, indexKanaTap).length() < textItem.length()) {
                        indexKanaTap = kana.indexOf(key.toString(), indexKanaTap + 1);
                    }
                    String kana_item = kana.substring(0, indexKanaTap);
                    kana = kana.substring(kana_item.length());
                    kanaList.add(kana_item);
                    textList.add(textItem);
                    text = text.substring(textItem.length());
                } else {
                    String keyRuler = null;
                    int indexKanaTap = -1;
                    // Scans the token from its end for a character, usually trailing kana, found
                    // in the kana but not at its start. The token is split there and the tail
                    // moves to the next token. Example: "食べる","時" with kana "たべるとき" gives "食べ"
                    // read "たべ", and the next token becomes "る時".
                    for (int j = textItem.length() - 1; j >= 0; j--) {
                        char c = textItem.charAt(j);
                        keyRuler = String.valueOf(c);
                        if (kana.contains(keyRuler) && kana.indexOf(keyRuler) != 0) {
                            int index = text.indexOf(keyRuler) + 1;
                            StringBuilder key = new StringBuilder(keyRuler);
                            while (index < text.length() && kana.contains(key + "" + text.charAt(index))) {
                                key.append(text.charAt(index));
                                index++;
                            }
                            indexKanaTap = kana.indexOf(key.toString());
                            while (indexKanaTap != -1) {
                                // An occurrence is rejected while the kana before it is shorter
                                // than the token part before the found character.
                                if (kana.substring(0, indexKanaTap).length() < textItem.substring(0, textItem.indexOf(keyRuler)).length()) {
                                    indexKanaTap = kana.indexOf(key.toString(), indexKanaTap + 1);
                                } else break;
                            }
                            break;
                        }
                    }
                    if (indexKanaTap != -1) {
                        String kana_item = kana.substring(0, indexKanaTap);
                        kanaList.add(kana_item);
                        kana = kana.substring(kana_item.length());
                        senTags.set(i + 1, textItem.substring(textItem.indexOf(keyRuler)) + senTags.get(i + 1));
                        textItem = textItem.substring(0, textItem.indexOf(keyRuler));
                        textList.add(textItem);
                        text = text.substring(textItem.length());
                    } else {
                        // With no anchor at all the token gives no entry and is merged into the
                        // front of the next token.
                        senTags.set(i + 1, textItem + senTags.get(i + 1));
                    }
                }
            }
        }
        if (textList.size() < kanaList.size()) return;

        // Carries a doubled consonant across words: a reading ending in "っ" makes the next word's
        // romaji repeat its first letter, so "te" becomes "tte".
        boolean isPause = false;
        for (int i = 0; i < kanaList.size(); i++) {
            String textItem = textList.get(i);
            String kanaItem = kanaList.get(i);
            // When the reading is empty the token's own text is romanized, which is when the kanji
            // cases below can apply.
            String readingItem = kanaItem;
            if (kanaItem.isEmpty())
                readingItem = textItem;
            String romajiItem = "";
            switch (readingItem) {
                case "は":
                    if (romaji_.indexOf("wa") == 0)
                        romajiItem = "wa";
                    else
                        romajiItem = "ha";
                    break;
                case "へ":
                    if (romaji_.indexOf("e") == 0)
                        romajiItem = "e";
                    else
                        romajiItem = "he";
                    break;
                default:
                    romajiItem = wanaKanaJava.toRomaji(readingItem).toLowerCase();
            }

            if (isPause) {
                isPause = false;
                romajiItem = romajiItem.charAt(0) + romajiItem;
            }

            // For each listed character in the reading, its toRomaji output is replaced with a
            // fixed spelling in the running sentence romaji and, for most of them, in this word's
            // romaji too.
            for (int j = 0; j < readingItem.length(); j++) {
                String word = String.valueOf(readingItem.charAt(j));
                switch (word) {
                    case "人":
                        romaji_ = romaji_.replace(wanaKanaJava.toRomaji(word), "hito");
                        romajiItem = romajiItem.replace(wanaKanaJava.toRomaji(word), "hito");
                        break;
                    case "日":
                        romaji_ = romaji_.replace(wanaKanaJava.toRomaji(word), "ou");
                        romajiItem = romajiItem.replace(wanaKanaJava.toRomaji(word), "ou");
                        break;
                    case "私":
                        romaji_ = romaji_.replace(wanaKanaJava.toRomaji(word), "watashi");
                        break;
                    case "働":
                        romaji_ = romaji_.replace(wanaKanaJava.toRomaji(word), "hatara");
                        romajiItem = romajiItem.replace(wanaKanaJava.toRomaji(word), "hatara");
                        break;
                    case "昨":
                        romaji_ = romaji_.replace(wanaKanaJava.toRomaji(word), "kin");
                        romajiItem = romajiItem.replace(wanaKanaJava.toRomaji(word), "kin");
                        break;
                    case "き":
                        romaji_ = romaji_.replace(wanaKanaJava.toRomaji(word), "ki");
                        break;
                    case "っ":
                        // A trailing small tsu doubles the next word's first consonant.
                        if (j == readingItem.length() - 1)
                            isPause = true;
                        break;
                    default:
                        break;
                }
            }

            // Matched romaji is consumed from the front of the sentence romaji; otherwise a は
            // reading retries with ha and wa swapped, and a reading with "ー" is rebuilt.
            if (romaji_.toLowerCase().contains(romajiItem)) {
                romaji_ = romaji_.substring(romaji_.toLowerCase().indexOf(romajiItem) + romajiItem.length()).trim().trim();
            } else {
                if (kanaItem.contains("は")) {
                    if (romaji_.toLowerCase().contains(romajiItem.replace("ha", "wa"))) {
                        romajiItem = romajiItem.replace("ha", "wa");
                        romaji_ = romaji_.substring(romaji_.toLowerCase().indexOf(romajiItem) + romajiItem.length()).trim().trim();
                    } else if (romaji_.toLowerCase().contains(romajiItem.replace("wa", "ha"))) {
                        romajiItem = romajiItem.replace("wa", "ha");
                        romaji_ = romaji_.substring(romaji_.toLowerCase().indexOf(romajiItem) + romajiItem.length()).trim().trim();
                    }
                } else if (kanaItem.contains("ー")) {
                    // Rebuild the romaji with the long vowel mark spelled out.
                    StringBuilder romajiRuler = new StringBuilder();
                    // Each part is romanized and, before a long mark, its last vowel is repeated:
                    // "コーヒー" gives "ko" plus "o", then "hi" plus "i", so "koohii"; other endings
                    // append the toRomaji output of that last letter.
                    String[] kanas = kanaItem.split("ー");
                    for (String k : kanas) {
                        int startCharIndex = kanaItem.indexOf(k) + k.length();
                        romajiRuler.append(wanaKanaJava.toRomaji(k));
                        if (startCharIndex < kanaItem.length() && kanaItem.charAt(startCharIndex) == 'ー' && startCharIndex > 0) {
                            switch (romajiRuler.charAt(romajiRuler.length() - 1)) {
                                case 'a':
                                    romajiRuler.append('a');
                                    break;
                                case 'e':
                                    romajiRuler.append('e');
                                    break;
                                case 'i':
                                    romajiRuler.append('i');
                                    break;
                                case 'o':
                                    romajiRuler.append('o');
                                    break;
                                default:
                                    romajiRuler.append(wanaKanaJava.toRomaji(String.valueOf(romajiRuler.charAt(romajiRuler.length() - 1))));
                            }
                        }
                    }
                    romajiItem = romajiRuler.toString();
                    if (romaji_.toLowerCase().contains(romajiItem))
                        romaji_ = romaji_.substring(romaji_.toLowerCase().indexOf(romajiItem) + romajiItem.length()).trim().trim();
                }
            }

            // Stops if the fragment detaches while views are still being built.
            if (getContext() == null) return;
            ItemFlowTextView_4 itemFlowText;
            // Bold and plain words both react to taps through wordClickCallback; bold ones also
            // carry the whole piece's text, kana and romaji.
            if (isBold)
                itemFlowText = new ItemFlowTextView_4(getContext()
                        , textItem, kanaItem, romajiItem
                        , true, wordClickCallback
                        , preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira()
                        , preferenceHelper.isShowRo(), preferenceHelper.getThemeValue()
                        , text_, kana_, romajiBold);
            else
                itemFlowText = new ItemFlowTextView_4(getContext()
                        , textItem, kanaItem, romajiItem
                        , false, wordClickCallback
                        , preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira()
                        , preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
            flowTextList.add(itemFlowText);
            fl_question.addView(itemFlowText);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here fills the annotated views and drawables and wires the check button to
        // action.
        View view = inflater.inflate(R.layout.fragment_sentence_phonetic_word, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content is parsed and the UI built only when arguments exist; a missing id becomes an
        // empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String conentSticker = bundle.getString("CONTENT", "");
            content = new Gson().fromJson(conentSticker, Content.class);
            id = bundle.getString("ID", "");
            setupUI(content);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }
    }

    @Override
    public void onLessonEvent(EventLessonHelper evenLessonHelper) {
        super.onLessonEvent(evenLessonHelper);
        if (evenLessonHelper.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 fl : flowTextList) {
                    fl.setScript(preferenceHelper.isShowJapanese()
                            , preferenceHelper.isShowHira()
                            , preferenceHelper.isShowRo());
                }
            }

            if (chooseList != null) {
                for (ItemFlowTextView ch : chooseList) {
                    if (ch != null)
                        ch.setScript(preferenceHelper.isShowJapanese()
                                , preferenceHelper.isShowHira()
                                , preferenceHelper.isShowRo());
                }
            }

            if (itemFlow != null) {
                itemFlow.setScript(preferenceHelper.isShowJapanese()
                        , preferenceHelper.isShowHira()
                        , preferenceHelper.isShowRo());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
