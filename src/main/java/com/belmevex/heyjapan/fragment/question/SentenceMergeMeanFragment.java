/*
 * Runs one sentence-ordering question for a Japanese lesson. The question sentence is shown as
 * per-word views carrying kana and romaji, the answer pieces are shuffled into a choose area, and
 * taps move them into an answer area whose order the check button compares against the correct
 * lists. onViewCreated parses the Content JSON and calls setupUI, which splits the question, kana
 * and romaji into plain and <p>…</p> segments. It then either asks the host through
 * kuromojiCallback, after which the host calls initKuromojiText with a StringTagger, or it builds
 * the words at once by a per-character fallback. quesList, kanaList and roList must be filled
 * before initKuromojiText runs; flowTextList keeps the question views so script toggles and size
 * changes reach them.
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
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.FlowCallback;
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
import com.belmevex.heyjapan.view.ItemFlowTextView_4;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

public class SentenceMergeMeanFragment extends BaseFragment {
    @BindColor(R.color.colorGray_4)
    int colorGray;
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindView(R.id.fl_question) FlowLayout fl_question;
    @BindView(R.id.fl_choose) FlowLayout fl_choose;
    @BindView(R.id.fl_answer) FlowLayout fl_answer;
    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.card_queston) CardView card_queston;
    @BindView(R.id.btn_speaker) ImageView btn_speaker;
    @BindView(R.id.layout_line) LinearLayout layout_line;
    @BindView(R.id.scroll_view) NestedScrollView scroll_view;
    @BindView(R.id.txt_title) TextView txt_title;
    /**
     * countPlayAudio is -1 while no audio is playing; otherwise it is a tick counter that picks
     * the speaker frame. do_lech is the text size offset read from preferences and passed to every
     * word view.
     */
    private int countPlayAudio = -1, do_lech;
    /**
     * flowTextList holds the question word views in display order, and the script-visibility event
     * walks it.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * Parallel segment lists built by setupUI. Index i of each list is meant to describe the same
     * segment of the question, so a missing kana or romaji entry falls back to empty text in the
     * fallback path.
     */
    private List<String> quesList, kanaList, roList;
    /**
     * Indexed by the position of the answer string in content.getAnswer(). Slots for null or empty
     * answers stay null, so every loop over it checks for null.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Holds the tiles the user has picked, in tap order, and this order is what the check compares
     * position by position.
     */
    private List<ItemFlowTextView> answerFlowList;
    private CheckCallback checkListener;
    private VoidCallback kuromojiCallback;
    private GrammarCallback grammarCallback;
    private Content content;
    private WanaKanaJava wanaKanaJava;
    /**
     * Set after a successful tagger pass so that a later call with a tagger does not rebuild the
     * views. The fallback path with a null tagger ignores it.
     */
    private boolean isKuromoji = false;
    private String audio_url, id;
    private Activity activity;

    /**
     * Turns the check button green once at least one tile is in the answer area and gray again
     * when it is emptied.
     */
    private void checkChoose(){
        btn_check.setBackground(answerFlowList == null || answerFlowList.isEmpty() ? bg_button_gray : bg_button_green_4);
    }

    /**
     * Returns -1 when the user is not signed in, when the stored profile JSON does not parse, or
     * when it has no user object. Otherwise it returns the profile's user id.
     */
    private int getIdUser(){
        int id = -1;
        if(preferenceHelper.getSignin() != 0){
            try {
                UserProfile user = new Gson().fromJson(preferenceHelper.getProfile() , UserProfile.class);
                if(user != null && user.getUser() != null) id = user.getUser().getId();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * The content travels as a JSON string in the arguments, but the callbacks are held only in
     * fields. A fragment re-created from its arguments alone therefore has null callbacks.
     */
    public static SentenceMergeMeanFragment newInstance(String content, CheckCallback checkListener, GrammarCallback grammarCallback, String id, VoidCallback kuromojiCallback) {
        Bundle args = new Bundle();
        args.putString("CONTENT", content);
        args.putString("ID", id);
        SentenceMergeMeanFragment fragment = new SentenceMergeMeanFragment();
        fragment.setArguments(args);
        fragment.setListener(checkListener, grammarCallback, kuromojiCallback);
        return fragment;
    }

    /**
     * Handles a tap on a question word. It scans the lesson's grammar entries in order and
     * forwards the first one whose trimmed value equals the tapped surface text, its reading, or
     * the grammar argument. Taps with no match, no grammar list or no grammarCallback do nothing.
     */
    private final GrammarCallback wordClickCallback = new GrammarCallback() {
        @Override
        public void execute(String value, String meaning, String grammar) {
            if (grammarCallback == null) return;
            List<LessonJSONObject.Grammar> grammars = content.getGrammar();
            if(grammars == null || grammars.isEmpty()) return;
            for (LessonJSONObject.Grammar g : grammars){
                if(g.getValue().trim().equals(value)) {
                    // When the surface text matched and a reading exists, the value is passed on
                    // in furigana form built from text and reading. Otherwise it is passed
                    // unchanged.
                    value = !meaning.isEmpty() ? StringHelper.stringToFurigana(value.trim(), meaning.trim()) : value;
                    grammarCallback.execute(value, g.getGrammar(), g.getExplainGrammar());
                    break;
                }
                else if (g.getValue().trim().equals(meaning)) {
                    grammarCallback.execute(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                    break;
                }
                else if (g.getValue().trim().equals(grammar)) {
                    grammarCallback.execute(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                    break;
                }
            }
        }
    };

    /**
     * Animates the speaker icon while audio plays. onStartAudio sets the counter to 1, so the
     * first tick makes it 2 (2 % 3 = 2, ic_speaker), then 3 (ic_speaker_3), then 4 (ic_speaker_2),
     * and so on every 200 ms. When onFinishAudio resets the counter to -1, the next tick shows the
     * plain icon and stops re-posting.
     */
    private void replaceImageSpeaker() {
        if(countPlayAudio == -1){
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }
        countPlayAudio ++;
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
            default: break;
        }
        // Reschedules itself, so exactly one chain of ticks runs per playback started through
        // onStartAudio.
        new Handler().postDelayed(this::replaceImageSpeaker, 200);
    }

    /**
     * Sends a form-encoded report about a tagger alignment failure for this lesson, in the
     * background. It returns early when the fragment is detached, and the response is ignored.
     */
    private void reportCrash(){
        if(activity == null) return;
        final String url = "https://api.example/resapi/reports/report";
        String content = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ_count_question = " + this.content.getCountQuestion() + "_(" + this.content.getKind() + "): _LOI CRASH Kuromoji";
        String content_data;
        content_data = "content=" + content + "&id_lesson=" + id + "&language=" + preferenceHelper.getLanguageDevice() + "&version=56";
        // The user id field is added only when getIdUser finds a signed-in profile with a user.
        if (getIdUser() != -1)
            content_data += "&id_user=" + getIdUser();
        new PostDataHelper(url, null, result -> {}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content_data);
    }

    private void setListener(CheckCallback checkListener, GrammarCallback grammarCallback, VoidCallback kuromojiCallback) {
        this.checkListener = checkListener;
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
    }

    /**
     * Builds the whole question screen from the parsed content. It applies the title and theme
     * settings, starts audio playback if there is a URL, and splits the three texts into segments.
     * It then requests or builds the word views and fills the choose area with shuffled tiles. It
     * must run after ButterKnife has bound the views.
     */
    private void setupUI(Content content) {
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        card_queston.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);
        // The check button stays invisible for 400 ms and then fades in. The context check skips
        // the animation if the fragment has been detached by then.
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        String info = "";
        // A null URL becomes empty, and the speaker handler in action relies on this, since it
        // tests isEmpty without a null check.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());

        wanaKanaJava = new WanaKanaJava(false);
        if (audio_url == null) audio_url = "";
        if (!audio_url.isEmpty())
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);


        String question = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kana = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String romaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        // If any of the three texts has a full stop, a "。" is appended to those that lack it. For
        // example, question "…。" with romaji "watashi" gives romaji "watashi。", which keeps the
        // segment split aligned across the three texts.
        if(question.contains("。") || kana.contains("。") || romaji.contains("。")){
            question = !question.contains("。") ? question + "。" : question;
            kana = !kana.contains("。") ? kana + "。" : kana;
            romaji = !romaji.contains("。") ? romaji + "。" : romaji;
        }
        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();
        flowTextList = new ArrayList<>();
        isKuromoji = false;

        // split each text into plain parts and <p>...</p> parts
        while (question.contains("<p>") && question.contains("</p>")) {
            if(question.indexOf("<p>") != 0) {
                quesList.add(question.substring(0, question.indexOf("<p>")));
                question = question.substring(question.indexOf("<p>")).trim();
            }
            quesList.add(question.substring(0, question.indexOf("</p>") + 4));
            question = question.substring(question.indexOf("</p>") + 4).trim();
        }
        if(!question.isEmpty()) quesList.add(question);

        while (kana.contains("<p>") && kana.contains("</p>")){
            if(kana.indexOf("<p>") != 0) {
                kanaList.add(kana.substring(0, kana.indexOf("<p>")));
                kana = kana.substring(kana.indexOf("<p>")).trim();
            }
            kanaList.add(kana.substring(0, kana.indexOf("</p>") + 4));
            kana = kana.substring(kana.indexOf("</p>") + 4).trim();
        }
        if(!kana.isEmpty()) kanaList.add(kana);

        while (romaji.contains("<p>") && romaji.contains("</p>")){
            if(romaji.indexOf("<p>") != 0) {
                roList.add(romaji.substring(0, romaji.indexOf("<p>")));
                romaji = romaji.substring(romaji.indexOf("<p>")).trim();
            }
            roList.add(romaji.substring(0, romaji.indexOf("</p>") + 4));
            romaji = romaji.substring(romaji.indexOf("</p>") + 4).trim();
        }
        if(!romaji.isEmpty()) roList.add(romaji);

        flowTextList = new ArrayList<>();

        // With a host callback, the word views are built later, when the host passes a tagger to
        // initKuromojiText. Without one, the character-based fallback runs now.
        if(kuromojiCallback != null) {
            kuromojiCallback.execute();
        } else {
            initKuromojiText(null);
        }

        List<String> answer = content.getAnswer();
        int size;
        if(answer == null) answer = new ArrayList<>();
        size = answer.size();
        // The tile id given to each ItemFlowTextView is its index in the answer list, and both
        // tile listeners use it to find chooseList entries.
        chooseList = new ItemFlowTextView[size];
        answerFlowList = new ArrayList<>();
        fl_choose.setListener(lineCallback);

        List<Integer> listSenten = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Null or empty answers get no tile and leave their chooseList slot null.
            if(answer.get(i) == null || answer.get(i).isEmpty()) continue;
            chooseList[i] = new ItemFlowTextView(getContext(), answer.get(i), "", info, i, chooseListener, false, true, "", false, false, false, preferenceHelper.getThemeValue());
            listSenten.add(i);
        }

        // Only the display order is shuffled; the ids stay the original indices.
        Collections.shuffle(listSenten);

        for (int index : listSenten) fl_choose.addView(chooseList[index]);
        // initSizeText(0) reapplies the stored size offset to all views just created.
        do_lech = preferenceHelper.getDifferenceSizeText();
        initSizeText(0);
    }

    /**
     * Handles the check button and the speaker or question area. Check does nothing while no tile
     * is picked; otherwise it plays a scale animation and then grades, fades the button out and
     * reports through checkListener. Speaker taps replay the question audio when a URL exists.
     */
    @OnClick({R.id.layout_queston, R.id.btn_check, R.id.btn_speaker})
    void action(View v) {
        switch (v.getId()){
            case R.id.btn_check:
                if(answerFlowList == null || answerFlowList.isEmpty()) return;
                AnimationHelper.ScaleAnimation(v, () -> {
                    if(activity == null) return;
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

                    // Grading compares the picked tiles with content.getCorectAnswer() first and
                    // then with each alternative list, position by position. It ignores "." and
                    // "。", outer spaces and letter case, so ["Watashi", "wa."] matches ["watashi",
                    // "wa"].
                    boolean check = false;
                    List<String> corectList = null;
                    if(content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()){
                        corectList = content.getCorectAnswer();
                        if(corectList == null) corectList = new ArrayList<>();
                        // A list of a different length is never compared, so check stays false for
                        // it.
                        if(corectList.size() == answerFlowList.size()){
                            int sizeCorect = corectList.size();
                            for (int i = 0; i < sizeCorect; i ++){
                                String answer = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim();
                                String corect = corectList.get(i).replace(".", "").replace("。", "").trim();
                                check = answer.toLowerCase().trim().equals(corect.toLowerCase().trim());
                                if(!check) break;
                            }
                        }
                    }
                    // Alternatives are tried only when the main list did not match. The first
                    // matching alternative replaces corectList, so the fallback explanation below
                    // shows the order the user actually matched.
                    if(!check && content.getCorect_answer_list() != null && !content.getCorect_answer_list().isEmpty()) {
                        if(corectList == null) corectList = new ArrayList<>();
                        for (List<String> item : content.getCorect_answer_list()){
                            List<String> list = item;
                            if(list == null) list = new ArrayList<>();
                            if(list.size() == answerFlowList.size()){
                                int sizeCorect = list.size();
                                for (int i = 0; i < sizeCorect; i ++){
                                    String answer = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim();
                                    String corect = list.get(i).replace(".", "").replace("。", "").trim();
                                    check = answer.toLowerCase().trim().equals(corect.toLowerCase().trim());
                                    if(!check) break;
                                }
                            }
                            if(check){
                                corectList = new ArrayList<>(list);
                                break;
                            }
                        }
                    }

                    String question = content.getTextQuestion() != null ? content.getTextQuestion() : "";
                    String kana = content.getKanaQuestion() != null ? content.getKanaQuestion() : "";
                    String romaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion().replace("<p>", "").replace("</p>", "") : "";
                    String script = content.getExplain();
                    // Without an explain text, the script is the correct pieces joined by single
                    // spaces, from the main list or from the alternative that matched.
                    if(script == null || script.isEmpty()){
                        StringBuilder answer = new StringBuilder();
                        for(String i : corectList){
                            answer.append(i.trim()).append(" ");
                        }
                        script = answer.toString();
                    }else {
                        // Each marker type removes the text from its first opening to its first
                        // closing marker. For example, "Hi {{x}} there" gives "Hi  there", and
                        // identical copies of that span are removed as well.
                        if(script != null && !script.isEmpty()){
                            if(script.contains("{{") && script.contains("}}"))
                                script = script.replace(script.substring(script.indexOf("{{"), script.indexOf("}}") + 2), "");
                            if(script.contains("[[") && script.contains("]]"))
                                script = script.replace(script.substring(script.indexOf("[["), script.indexOf("]]") + 2), "");
                            if(script.contains("((") && script.contains("))"))
                                script = script.replace(script.substring(script.indexOf("(("), script.indexOf("))") + 2), "");
                        }
                    }
                    // A page re-created from its arguments has no callback.
                    if (checkListener != null)
                        checkListener.execute(check, question.trim(), kana.trim(), romaji, script, audio_url, false, content.getCountQuestion());
                }, 0.96f);
                break;
            case R.id.layout_queston:
            case R.id.btn_speaker:
                if(audio_url.isEmpty()) return;
                GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;
            default: break;
        }
    }

    /**
     * Fills fl_question with one view per word. With a null tagger it splits each plain segment by
     * ruby groups or by single characters. With a tagger it tokenizes each segment and aligns the
     * tokens with the kana through initTextView. Each call clears the earlier views first, except
     * when a tagger is given and a tagger pass has already succeeded.
     */
    public void initKuromojiText(StringTagger kuromoji) {
        // A null flowTextList means setupUI has not run yet, so the segment lists are not ready
        // either.
        if (flowTextList == null || (kuromoji != null && isKuromoji)) return;
        flowTextList.clear();
        fl_question.removeAllViews();
        int size_question = quesList.size();
        int size_kana = kanaList.size();
        int size_romaji = roList.size();
        if (kuromoji == null) {
            String text, kana, romaji;
            boolean isEnd = false;
            for (int i = 0; i < size_question; i++) {
                text = quesList.get(i);
                if (text.contains("<p>") && text.contains("</p>")) {
                    isEnd = true;
                    text = text.replace("<p>", "").replace("</p>", "");
                } else
                    isEnd = false;
                // Kana and romaji are taken by segment index, and segments past the end of their
                // list get empty text.
                kana = size_kana > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                // Spaces are removed from the romaji so that word romaji can be found inside it as
                // plain substrings.
                if (size_romaji > i)
                    romaji = roList.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "");
                else romaji = "";

                // A <p>…</p> segment is kept whole as a single view instead of being split into
                // words.
                if (isEnd) {
                    ItemFlowTextView_4 rlv_ruby = new ItemFlowTextView_4(getContext(), text, kana, romaji, true, wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                    flowTextList.add(rlv_ruby);
                    fl_question.addView(rlv_ruby);
                } else {
                    // With a reading, the segment is turned into furigana markup and empty
                    // <rt></rt> pairs are dropped. Without one, the plain text is wrapped in a
                    // single ruby group below, so the matcher always finds at least one group.
                    String question = kana.isEmpty() ? text.trim() : (StringHelper.stringToFurigana(text.trim(), kana.trim()).replace("<rt></rt>", ""));
                    String temp = "", temp2 = "";
                    if (!question.contains("<ruby>")) question = "<ruby>" + question + "</ruby>";
                    Pattern p = Pattern.compile("<ruby>.*?</ruby>");
                    Matcher m = p.matcher(question);
                    // A group with <rt> becomes one word view with its reading. A group without
                    // one, such as plain kana, is split into one view per character, with some
                    // characters merged as noted below.
                    while (m.find()) {
                        String match_temp = m.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                        if (match_temp.contains("<rt>") && match_temp.contains("</rt>")) {
                            text = match_temp.substring(0, match_temp.indexOf("<rt>"));
                            kana = match_temp.substring(match_temp.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            String wordRomaji = wanaKanaJava.toRomaji(kana.isEmpty() ? text : kana).toLowerCase();

                            // consume the matched part of the sentence romaji
                            if(romaji.toLowerCase().contains(wordRomaji)){
                                 romaji = romaji.substring(romaji.toLowerCase().indexOf(wordRomaji) + wordRomaji.length()).trim();
                            }

                            ItemFlowTextView_4 rlv_ruby = new ItemFlowTextView_4(getContext(), text, kana, wordRomaji, false, wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                            flowTextList.add(rlv_ruby);
                            fl_question.addView(rlv_ruby);
                        } else {
                            // romaji here is the unconsumed rest of the segment's romaji, and each
                            // character's romaji is cut from its front so later particles can look
                            // at what follows.
                            int size = match_temp.length();
                            for (int j = 0; j < size; j++) {
                                temp += match_temp.charAt(j);
                                // keep a small ya/yu/yo together with the preceding kana
                                if (j < size - 1) {
                                    temp2 = String.valueOf(match_temp.charAt(j + 1));
                                    if (temp2.equals("ゅ") || temp2.equals("ゃ") || temp2.equals("ょ"))
                                        continue;
                                }
                                String wordRomaji;
                                // Fixed romaji for a few characters that the converter handles
                                // differently. は and へ read the rest of the sentence romaji to
                                // choose between particle and plain reading: remaining "wagakusei"
                                // gives "wa" for は.
                                switch (temp) {
                                    case "私":
                                        wordRomaji = "watashi";
                                        break;
                                    // A long vowel mark repeats the last letter of the previous
                                    // view's romaji. With no previous view or empty romaji,
                                    // continue skips the reset of temp, so the mark is carried
                                    // into the next character's piece.
                                    case "ー":
                                        if (flowTextList.size() > 0) {
                                            String lastRomaji = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                            if (!lastRomaji.isEmpty()) {
                                                wordRomaji = String.valueOf(lastRomaji.charAt(lastRomaji.length() - 1));
                                                break;
                                            }
                                        }
                                        continue;
                                    case "働":
                                        wordRomaji = "hatara";
                                        break;
                                    // continue keeps "っ" in temp, so it is joined with the next
                                    // character and converted together, as in "っと".
                                    case "っ":
                                        continue;
                                    case "昨":
                                        wordRomaji = "kin";
                                        break;
                                    case "は":
                                        wordRomaji = romaji.indexOf("wa") == 0 ? "wa" : "ha";
                                        break;
                                    case "へ":
                                        wordRomaji = romaji.indexOf("e") == 0 ? "e" : "he";
                                        break;
                                    case "日":
                                        wordRomaji = "ou";
                                        break;
                                    case "き":
                                        wordRomaji = "ki";
                                        break;
                                    case "人":
                                        wordRomaji = "hito";
                                        break;
                                    default:
                                        wordRomaji = wanaKanaJava.toRomaji(temp);
                                        break;
                                }
                                // Cuts the sentence romaji through the first occurrence of this
                                // piece. For example, "watashiwagakusei" minus "watashi" leaves
                                // "wagakusei".
                                if(romaji.toLowerCase().contains(wordRomaji)){
                                    romaji = romaji.substring(romaji.toLowerCase().indexOf(wordRomaji) + wordRomaji.length()).trim();
                                }

                                ItemFlowTextView_4 rlv_ruby = new ItemFlowTextView_4(getContext(), temp, "", wordRomaji, false, wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                                flowTextList.add(rlv_ruby);
                                fl_question.addView(rlv_ruby);
                                // temp is reset only after a view is added, which is what lets
                                // small kana and skipped marks join the following character.
                                temp = "";
                            }
                        }

                    }
                }

            }
        }
        else if(!isKuromoji){
            // The tagger pass runs at most once per setupUI, since isKuromoji is cleared there and
            // set at the end of this branch.
            String text, kana;
            boolean isEnd;
            for (int i = 0; i < size_question; i++) {
                text = quesList.get(i);
                if (text.contains("<p>") && text.contains("</p>")) {
                    isEnd = true;
                    text = text.replace("<p>", "").replace("</p>", "");
                } else isEnd = false;
                kana = size_kana > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";

                List<Token> tokens = new ArrayList<>();
                try {
                    // If analysis throws, the token list stays empty and this segment contributes
                    // no words.
                    kuromoji.analyze(text, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ArrayList<String> word = new ArrayList<>();

                // a following "、" token is merged into the previous word
                int sizeToken = tokens.size();
                // A "、" token is attached to the word before it and skipped. For example, tokens
                // ["私", "、", "は"] give words ["私、", "は"].
                for (int k = 0; k < sizeToken; k++) {
                    String w = tokens.get(k).getSurface();
                    if (k + 1 < sizeToken) {
                        w = tokens.get(k + 1).getSurface().equals("、") ? w + "、" : w;
                        k = tokens.get(k + 1).getSurface().equals("、") ? k + 1 : k;
                    }
                    word.add(w);
                }
                try {
                    // roList.get(i) and the alignment in initTextView can throw when the texts do
                    // not line up. In that case the failure is reported and the screen is rebuilt
                    // by the fallback path, which clears the tagger views added so far.
                    initTextView(text, kana, word, roList.get(i).replace(" ", ""), isEnd);
                }catch (IndexOutOfBoundsException e){
                    Log.d("CHECK_OUT_INDEX", "LOI");
                    reportCrash();
                    initKuromojiText(null);
                    break;
                }
            }
            // Also reached after the fallback break, so a later call with a tagger does not retry.
            isKuromoji = true;
        }
    }

    /**
     * id is a size step: 0 reapplies the stored offset, and a nonzero step is applied to every
     * view and then added to the stored offset. For example, with do_lech 2 and id 1 the
     * preference becomes 3. It skips the work when detached, or when both the step and the stored
     * offset are 0.
     */
    public void initSizeText(int id){
        if(activity == null) return;
        if (preferenceHelper.getDifferenceSizeText() == 0 && id == 0) return;
        for (int i = 0; i < fl_question.getChildCount(); i++) {
            // Every child of fl_question is cast to ItemFlowTextView_4, and initKuromojiText and
            // initTextView only add that type there.
            ItemFlowTextView_4 view = (ItemFlowTextView_4) fl_question.getChildAt(i);
            view.updateTextSize(id, do_lech);
        }
        for (ItemFlowTextView view : chooseList){
            if (view != null) view.updateTextSize(id, do_lech);
        }
        for (int i = 0; i < fl_answer.getChildCount(); i ++){
            ItemFlowTextView view = (ItemFlowTextView) fl_answer.getChildAt(i);
            view.updateTextSize(id, do_lech);
        }
        if (id == 0) return;
        // The offset is stored and then read back, so do_lech always matches the preference.
        preferenceHelper.setDifferenceSizeText(do_lech + id);
        do_lech = preferenceHelper.getDifferenceSizeText();
    }

    // aligns the tokenized words with their kana readings and romaji, then adds a view per word
    public void initTextView(String text, String kana, ArrayList<String> arrWord, String roma, boolean isEnd) {
        // Walks the tagger words in order and gives each one a kana reading cut from the front of
        // kanaTemp, while textTemp tracks the unconsumed surface text. When a reading cannot be
        // split, the word's tail or the whole word is moved into the next word. The second loop
        // then derives each word's romaji and adds the views.
        ArrayList<String> arrWordQues = new ArrayList<>();
        ArrayList<String> arrWordKana = new ArrayList<>();

        // For a <p> segment, the whole segment's text, kana and romaji are handed to every word
        // view as extra arguments.
        String textTemp = text, kanaTemp, q = null, kana_q = null, roma_q = null;
        if(isEnd){
            roma = roma.replace("<p>", "").replace("</p>", "");
            q = text;
            kana_q = kana;
            roma_q = roma;
        }

        kanaTemp = kana;
        int length = arrWord.size();

        for (int i = 0; i < length; i++) {
            String queWord = arrWord.get(i), kanWord = "";
            // The last word takes all the kana that is left. Because of this, the carry-over
            // branches below never run on the last word, so arrWord.set(i + 1, …) stays in range.
            if (i == length - 1) {
                    kanWord = kanaTemp;
                    kanaTemp = "";
            }
            else if (kanaTemp.contains(queWord) && kanaTemp.indexOf(queWord) == 0){
                // A word written in kana that starts the remaining reading is taken as its own
                // reading.
                kanWord = kanaTemp.substring(0, queWord.length());
                kanaTemp = kanaTemp.substring(kanWord.length());
            } else if (i + 1 < length && kanaTemp.contains(arrWord.get(i + 1))) {
                // When the next word appears in the kana, this word's reading is everything before
                // it. Example: text "私は学生" with words ["私", "は", "学生"] and kana "わたしはがくせい". "は" is
                // at index 3, so "私" gets "わたし", "は" takes itself, and "学生" gets the rest, "がくせい".
                String n_ques = arrWord.get(i + 1);
                int start_q = textTemp.indexOf(n_ques);
                String q_temp = n_ques;

                // The anchor grows from the next word with the following surface characters while
                // the kana still contains it, so a longer and less ambiguous match is searched for
                // in the reading.
                start_q++;
                while (start_q < textTemp.length() && kanaTemp.contains(q_temp + textTemp.charAt(start_q))) {
                    q_temp += textTemp.charAt(start_q);
                    start_q++;
                }
                int start_k = kanaTemp.indexOf(q_temp);
                kanWord = kanaTemp.substring(0, start_k);
                // If the reading before the anchor is shorter than the surface word, later
                // occurrences of the next word are tried until it is long enough or none is left.
                while (kanWord.length() < queWord.length() && kanaTemp.indexOf(arrWord.get(i + 1), start_k + 1) != -1){
                    start_k = kanaTemp.indexOf(arrWord.get(i + 1), start_k + 1);
                    kanWord = kanaTemp.substring(0, start_k);
                }
                kanaTemp = kanaTemp.substring(kanWord.length());
            } else {
                // Otherwise it scans the word from its last character for one found in the kana
                // away from position 0, such as an okurigana ending. Example: "高い山", words ["高い",
                // "山"], kana "たかいやま". "い" is at index 2, so "高" gets "たか", "い" moves to the next
                // word to make "い山", and that last word gets "いやま".
                int n = queWord.length() - 1;
                String m = "";
                boolean isCon = false;
                int start_k = -1;
                while (n >= 0) {
                    m = String.valueOf(queWord.charAt(n));
                    if (kanaTemp.contains(m) && kanaTemp.indexOf(m) != 0) {
                        isCon = true;
                        String q_temp = m;
                        int start_q = textTemp.indexOf(m);
                        start_q++;
                        while (start_q < textTemp.length() && kanaTemp.contains(q_temp + textTemp.charAt(start_q))) {
                            q_temp += textTemp.charAt(start_q);
                            start_q++;
                        }
                        start_k = kanaTemp.indexOf(q_temp);
                        // Later occurrences are tried while the kana before the match is shorter
                        // than the surface text before the split character.
                        while (start_k != -1 && kanaTemp.substring(0, start_k).length() < queWord.substring(0, queWord.indexOf(m)).length()){
                            start_k = kanaTemp.indexOf(q_temp, start_k + 1);
                        }
                        break;
                    }
                    n--;
                }
                // no split point found: carry this word over into the next one
                if (!isCon || start_k == -1) {
                    arrWord.set(i + 1, queWord + arrWord.get(i + 1));
                    continue;
                }
                // The split character and everything after it move into the next word, and queWord
                // keeps only the part before it.
                kanWord = kanaTemp.substring(0, start_k);
                kanaTemp = kanaTemp.substring(kanWord.length());
                arrWord.set(i + 1, queWord.substring(queWord.indexOf(m)) + arrWord.get(i + 1));
                queWord = queWord.substring(0, queWord.indexOf(m));
            }

            arrWordKana.add(kanWord);
            arrWordQues.add(queWord);
            // This assumes each accepted word is a prefix of textTemp, and the anchor searches
            // above rely on that.
            textTemp = textTemp.substring(queWord.length());
        }

        boolean isSmallTsu = false;
        if (arrWordQues.size() < arrWordKana.size()) return;
        for (int i = 0; i < arrWordKana.size(); i++) {
            String ques = arrWordQues.get(i);
            String kanWord = arrWordKana.get(i);
            // Romaji comes from the reading, or from the surface text when the reading is empty.
            String kan = kanWord.isEmpty() ? ques : kanWord;
            // A leading double quote in the remaining romaji is dropped before a は, so the
            // particle test sees "wa" or "ha" at the front.
            if (kan.equals("は") && roma.indexOf("\"") == 0)
                roma = roma.substring(1).trim();
            String ruWord;
            // Particles choose their romaji by what the remaining sentence romaji starts with. For
            // example, を before remaining "o…" gives "o", and "wo" otherwise.
            switch (kan) {
                case "は":
                    ruWord = roma.indexOf("wa") == 0 ? "wa" : "ha";
                    break;
                case "へ":
                    ruWord = roma.indexOf("e") == 0 ? "e" : "he";
                    break;
                case "を":
                    ruWord = roma.indexOf("o") == 0 ? "o" : "wo";
                    break;
                default:
                    ruWord = wanaKanaJava.toRomaji(kan);
            }
            // a small tsu at the end of the previous word doubles this word's first consonant
            if(isSmallTsu){
                ruWord = ruWord.charAt(0) + ruWord;
                isSmallTsu = false;
            }
            // For a few kanji the converter's output is replaced by a fixed reading in the
            // sentence romaji, and for some also in the word romaji, so the two match when
            // consumed below.
            for (int j = 0; j < kan.length(); j++) {
                switch (String.valueOf(kan.charAt(j))){
                    case "き":
                        roma = roma.replace(wanaKanaJava.toRomaji(String.valueOf(kan.charAt(j))), "ki");
                        break;
                    case "私":
                        roma = roma.replace(wanaKanaJava.toRomaji(String.valueOf(kan.charAt(j))), "watashi");
                        break;
                    case "働":
                        roma = roma.replace(wanaKanaJava.toRomaji(String.valueOf(kan.charAt(j))), "hatara");
                        ruWord = ruWord.replace(wanaKanaJava.toRomaji(String.valueOf(kan.charAt(j))), "hatara");
                        break;
                    case "昨":
                        roma = roma.replace(wanaKanaJava.toRomaji(String.valueOf(kan.charAt(j))), "kin");
                        ruWord = ruWord.replace(wanaKanaJava.toRomaji(String.valueOf(kan.charAt(j))), "kin");
                        break;
                    case "っ":
                        // Only a small tsu at the very end of the reading sets the flag. The next
                        // word then doubles its first letter, so "た" becomes "tta".
                        if(j == kan.length() - 1) isSmallTsu = true;
                        break;
                    case "人":
                        roma = roma.replace(wanaKanaJava.toRomaji(String.valueOf(kan.charAt(j))), "hito");
                        ruWord = ruWord.replace(wanaKanaJava.toRomaji(String.valueOf(kan.charAt(j))), "hito");
                        break;
                    case "日":
                        roma = roma.replace(wanaKanaJava.toRomaji(String.valueOf(kan.charAt(j))), "ou");
                        ruWord = ruWord.replace(wanaKanaJava.toRomaji(String.valueOf(kan.charAt(j))), "ou");
                        break;
                }
            }

            // Consumes the sentence romaji through this word when found. Otherwise は words retry
            // with "ha" and "wa" swapped, and readings with ー are rebuilt with long vowels before
            // trying again.
            if (roma.toLowerCase().contains(ruWord)) {
                roma = roma.substring(roma.toLowerCase().indexOf(ruWord) + ruWord.length()).trim().trim();
            }  else if(kanWord.contains("は")){
                String ruWord_temp = ruWord;
                if (roma.toLowerCase().contains(ruWord_temp.replace("ha", "wa"))) {
                    ruWord = ruWord_temp.replace("ha", "wa");
                    roma = roma.substring(roma.toLowerCase().indexOf(ruWord) + ruWord.length()).trim().trim();
                }else if (roma.toLowerCase().contains(ruWord_temp.replace("wa", "ha"))) {
                    ruWord = ruWord_temp.replace("wa", "ha");
                    roma = roma.substring(roma.toLowerCase().indexOf(ruWord) + ruWord.length()).trim().trim();
                }
            }
            else if(kanWord.contains("ー")){
                // Each ー repeats the last letter of the romaji built so far. For example, "コーヒー"
                // splits into "コ" and "ヒ", giving "ko" + "o" + "hi" + "i" = "koohii".
                StringBuilder temp = new StringBuilder();
                String[] t = kanWord.split("ー");
                for(String s : t){
                    temp.append(wanaKanaJava.toRomaji(s));
                    int e = kanWord.indexOf(s) + s.length();
                    if(e < kanWord.length() && kanWord.charAt(e) == 'ー' && e > 0) {
                        char lastVowel = temp.charAt(temp.length() - 1);
                        switch (lastVowel) {
                            case 'a':
                                temp.append('a');
                                break;
                            case 'e':
                                temp.append('e');
                                break;
                            case 'i':
                                temp.append('i');
                                break;
                            case 'o':
                                temp.append('o');
                                break;
                            default:
                                temp.append(wanaKanaJava.toRomaji(String.valueOf(temp.charAt(temp.length() - 1))));
                                break;
                        }
                    }
                }
                ruWord = temp.toString();
                if(roma.toLowerCase().contains(ruWord)){
                    roma = roma.substring(roma.toLowerCase().indexOf(ruWord) + ruWord.length()).trim().trim();
                }
            }
            if (getContext() == null) return;
            // Word views are added only while a context exists, and the method stops at the first
            // word after detachment.
            ItemFlowTextView_4 rlv_ruby;
            if (isEnd)
                rlv_ruby = new ItemFlowTextView_4(getContext(), ques, kanWord, ruWord, true, wordClickCallback,preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue(), q, kana_q, roma_q);
            else
                rlv_ruby = new ItemFlowTextView_4(getContext(), ques, kanWord, ruWord, false, wordClickCallback,preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
            flowTextList.add(rlv_ruby);
            fl_question.addView(rlv_ruby);
        }
    }

    /**
     * activity is set only for the two practice hosts. Under any other host it stays null, and
     * grading, size changes and crash reports all return early.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof QuestionsActivity){
            activity = (Activity) context;
        }else
        if(context instanceof TestOutActivity)
            activity = (Activity) context;
    }

    /**
     * Binds the ButterKnife fields. setupUI later depends on them, so onViewCreated must run after
     * this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sentence_merge_mean, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Clearing activity makes pending callbacks such as the check animation return early after
     * detachment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * On a script-visibility change, each question word view reapplies the current Japanese,
     * hiragana and romaji settings.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if(event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW && flowTextList != null){
            for (ItemFlowTextView_4 view : flowTextList){
                view.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
            }
        }
    }

    /**
     * Without arguments, content stays null and no UI is built.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            String gsonContent = bundle.getString("CONTENT", "");
            content = new Gson().fromJson(gsonContent, Content.class);
            id = bundle.getString("ID", "");
            setupUI(content);
        }
    }

    /**
     * Tapping a choice hides its tile and appends a copy with the same id to the answer area. Tap
     * order becomes answer order.
     */
    private final ImageCallback chooseListener = new ImageCallback() {
        @Override
        public void execute(int id, String value) {
            if(chooseList[id] != null){
                chooseList[id].hideView(true);
                ItemFlowTextView itemFlowTextView = new ItemFlowTextView(getContext(), chooseList[id].getWord(), "", "", id, removeAnswerListener, false, false, "", false, false, false, preferenceHelper.getThemeValue());
                itemFlowTextView.updateTextSize(0, do_lech);
                answerFlowList.add(itemFlowTextView);
                fl_answer.addView(itemFlowTextView);
                checkChoose();
            }
        }
    };

    /**
     * Tapping a picked tile removes it from the answer area and shows the original choice again.
     * It removes only the first answer view with that id, then stops.
     */
    private final ImageCallback removeAnswerListener = new ImageCallback() {
        @Override
        public void execute(int id, String value) {
            if(chooseList[id] != null){
                chooseList[id].hideView(false);
                for (ItemFlowTextView view : answerFlowList){
                    if (view.getIdItem() == id) {
                        fl_answer.removeView(view);
                        answerFlowList.remove(view);
                        checkChoose();
                        break;
                    }
                }
            }
        }
    };

    /**
     * Re-reads the title preference so the host can apply a changed setting to this page.
     */
    public void setShowTitle(){
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    /**
     * Draws one gray 1 dp line per row reported by the choose FlowLayout. Each line has 8 dp side
     * margins and the given top margin, and the old lines are cleared first. It ignores counts of
     * zero or less and calls made after detachment.
     */
    private final FlowCallback lineCallback = new FlowCallback() {
        @Override
        public void execute(int quantity, int margin) {
            if(quantity <= 0) return;
            if(getContext() == null) return;
            int height = (int) GlobalHelper.convertDpToPixel(1, getContext());
            int margin_top_bottom = (int) GlobalHelper.convertDpToPixel(8, getContext());
            layout_line.removeAllViews();
            for (int i = 0; i < quantity; i++){
                View view = new View(getContext());
                LinearLayout.LayoutParams plinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                plinear.setMargins(margin_top_bottom, margin, margin_top_bottom, 0);
                view.setLayoutParams(plinear);
                view.setBackgroundColor(colorGray);
                layout_line.addView(view);
            }
        }
    };

    /**
     * Starts the icon animation only when none is running, so repeated starts do not stack tick
     * chains.
     */
    private final VoidCallback onStartAudio = () -> {
        if(countPlayAudio == -1){
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Stops the icon animation at its next tick and scrolls to the bottom once layout has run.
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
}
