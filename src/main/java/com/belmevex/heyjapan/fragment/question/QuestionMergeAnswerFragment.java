/*
 * Runs a sentence-building exercise: it reads a JSON question from the arguments, shows the
 * question sentence as word tiles with kana and romaji in fl_question, and lays out shuffled
 * answer tiles in fl_choose. Tapping a choice hides it and appends a copy to fl_answer, and
 * tapping that copy brings the choice back. The check button compares the tapped order with the
 * correct answer and hands the verdict and the split explanation to the CheckCallback. setupUI
 * fills quesList, kanaList, roList and flowTextList, and it must run before initKuromojiText,
 * which builds the question tiles either from ruby markup or from tagger tokens aligned by
 * initTextView. Question audio drives a speaker icon animation through the countPlayAudio state
 * shared by the audio callbacks.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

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
import com.belmevex.heyjapan.view.ItemFlowTextView_4;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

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
 * View and drawable fields are filled by ButterKnife.bind in onCreateView, so every method that
 * touches them needs the view to exist.
 */
public class QuestionMergeAnswerFragment extends BaseFragment {
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.card_queston)
    CardView card_queston;

    /**
     * setupUI picks the light or night white background from the theme value (0 means light), and
     * checkChoose switches between green and gray to show whether checking is possible.
     */
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;

    /**
     * Called by a choice tile with its index in chooseList. That index is also the id of the
     * answer copy, and removeAnswerListener uses it to find the pair again. The choice is hidden,
     * not removed, so its position in the shuffled layout is kept for when it comes back.
     */
    private final ImageCallback chooseListener = (id, audio) -> {
        if (this.chooseList[id] != null) {
            this.chooseList[id].hideView(true);

            ItemFlowTextView txtView = new ItemFlowTextView(getContext(), this.chooseList[id].getWord(),
                    this.chooseList[id].getKana(), this.chooseList[id].getRomaji(), id, this.removeAnswerListener,
                    true, false, audio, preferenceHelper.isShowJapanese(),
                    preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
            // A step of 0 applies only the stored offset, so the new tile matches the size already
            // set on the other tiles without changing the saved preference.
            txtView.updateTextSize(0, this.do_lech);
            this.answerFlowList.add(txtView);
            fl_answer.addView(txtView);
            checkChoose();

            if (audio != null && !audio.isEmpty()) {
                // Resetting the counter first makes the next replaceImageSpeaker tick restore the
                // idle icon and stop, because answer audio is played without start or finish
                // callbacks.
                countPlayAudio = -1;
                GlobalHelper.playAudio(audio, null, null);
            }
        }
    };
    /**
     * Removes the first answer tile whose id matches and shows its choice again. The break right
     * after removing from answerFlowList ends the loop before the iterator can see the changed
     * list.
     */
    private final ImageCallback removeAnswerListener = (id, audio) -> {
        if (this.chooseList[id] != null) {
            this.chooseList[id].hideView(false);
            for (ItemFlowTextView val : this.answerFlowList) {
                if (val.getIdItem() == id) {
                    fl_answer.removeView(val);
                    this.answerFlowList.remove(val);
                    checkChoose();
                    break;
                }
            }
        }
    };
    private void checkChoose() {
        // Uses the same non-empty test as the check branch of action, so a gray button ignores
        // taps.
        btn_check.setBackground(answerFlowList != null && !answerFlowList.isEmpty() ? bg_button_green_4 : bg_button_gray);
    }

    /**
     * btn_speaker and layout_queston both replay the question audio, and btn_check judges the
     * answer.
     */
    @OnClick({R.id.btn_check, R.id.btn_speaker, R.id.layout_queston})
    void action(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_check:
                if (answerFlowList != null && !answerFlowList.isEmpty()) {
                    // The check runs inside the scale animation's end callback, so activity may
                    // already be null if the fragment detached during the animation.
                    AnimationHelper.ScaleAnimation(v, () -> {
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

                        // Tiles are compared with the correct answers one position at a time,
                        // lower-cased and trimmed, with ASCII and ideographic full stops removed.
                        // Example: correct [私, は, 学生です。] matches tiles 私, は, 学生です. A size
                        // mismatch, including an empty correct list, leaves isOK false.
                        List<String> correct = content.getCorectAnswer();
                        if (correct == null) correct = new ArrayList<>();

                        boolean isOK = false;
                        if (correct.size() == answerFlowList.size()) {
                            for (int i = 0; i < correct.size(); i++) {
                                if (answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase()
                                        .equals(correct.get(i).replace(".", "").replace("。", "").trim().toLowerCase())) {
                                    // isOK is set again at each matching position, and the first
                                    // mismatch breaks with false, so it ends true only when every
                                    // position matched.
                                    isOK = true;
                                } else {
                                    isOK = false;
                                    break;
                                }
                            }
                        }
                        // The explanation carries marked parts: the {{…}} span becomes
                        // explain_medium, [[…]] becomes explain_small and ((…)) becomes syntax,
                        // and each span is cut out of explain_big. Example: "A{{B}}C[[D]]" gives
                        // medium "B", small "D", big "AC".
                        String explain_big = content.getExplain();
                        String explain_medium = "";
                        String explain_small = "";
                        String syntax = "";
                        if(explain_big != null && !explain_big.isEmpty()){
                            if(explain_big.contains("{{") && explain_big.contains("}}")) {
                                String temp = explain_big.substring(explain_big.indexOf("{{"), explain_big.indexOf("}}")+2);
                                explain_big = explain_big.replace(temp, "");
                                explain_medium = temp.replace("{{", "").replace("}}", "");
                            }
                            if(explain_big.contains("[[") && explain_big.contains("]]")) {
                                String temp = explain_big.substring(explain_big.indexOf("[["), explain_big.indexOf("]]")+2);
                                explain_big = explain_big.replace(temp, "");
                                explain_small = temp.replace("[[", "").replace("]]", "");
                            }
                            if(explain_big.contains("((") && explain_big.contains("))")) {
                                String temp = explain_big.substring(explain_big.indexOf("(("), explain_big.indexOf("))")+2);
                                explain_big = explain_big.replace(temp, "");
                                syntax = temp.replace("((", "").replace("))", "");
                            }
                        } else {
                            explain_big = "";
                        }
                        checkListener.execute(isOK, explain_medium, explain_small, syntax, explain_big,
                                "", true, content.getCountQuestion());
                    }, 0.96f);
                }
                break;
            case R.id.btn_speaker:
            case R.id.layout_queston:
                // audio_url comes from setupUI. Passing the start and finish callbacks animates
                // the icon and then scrolls down.
                if (!audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
        }
    }

    private Activity activity;
    /**
     * Parallel lists of question, kana and romaji segments split at <p>…</p> blocks by setupUI.
     * initKuromojiText pairs them by index.
     */
    private List<String> quesList;
    private List<String> kanaList;
    private List<String> roList;

    /**
     * flowTextList holds the question tiles. answerFlowList holds the answer tiles in tap order,
     * which is the order compared on check.
     */
    private List<ItemFlowTextView_4> flowTextList;
    private List<ItemFlowTextView> answerFlowList;
    /**
     * Indexed by answer index. The slot stays null for answers that are null or empty, which is
     * why onLessonEvent checks each entry.
     */
    private ItemFlowTextView[] chooseList;
    private CheckCallback checkListener;
    private GrammarCallback grammarCallback;
    private VoidCallback kuromojiCallback;

    private Content content;
    private String id;
    private WanaKanaJava wanaKanaJava;
    private String audio_url;
    /**
     * -1 means no icon animation is running. Any other value is the frame counter that
     * replaceImageSpeaker advances.
     */
    private int countPlayAudio = -1;
    /**
     * Current text-size offset, applied to answer tiles created after setup.
     */
    private int do_lech;
    /**
     * Set once the tagger-based layout has run, so later calls to initKuromojiText with a tagger
     * return at once.
     */
    private boolean isKuromoji = false;

    /**
     * Click handler given to tagger-built question tiles. It looks for the first grammar entry
     * whose trimmed value equals the word, the reading or the meaning, testing them in that order
     * for each entry. A word match with a reading sends furigana markup instead of the plain word.
     */
    private final GrammarCallback wordClickCallback = (word, pron, mean) -> {
        List<LessonJSONObject.Grammar> grammars = content.getGrammar();
        if(grammars == null || grammars.isEmpty()) return;

        for(LessonJSONObject.Grammar gram : grammars){
            if(gram.getValue().trim().equals(word)){
                if(!pron.isEmpty()){
                    word = StringHelper.stringToFurigana(word.trim(),pron.trim());
                }
                grammarCallback.execute(word, gram.getGrammar(), gram.getExplainGrammar());
                break;
            } else if(gram.getValue().trim().equals(pron)){
                grammarCallback.execute(gram.getValue(), gram.getGrammar(), gram.getExplainGrammar());
                break;
            } else if(gram.getValue().trim().equals(mean)){
                grammarCallback.execute(gram.getValue(), gram.getGrammar(), gram.getExplainGrammar());
                break;
            }
        }
    };

    /**
     * Starts the icon animation only when it is idle. Setting 1 makes the first frame 2 % 3 = 2
     * (ic_speaker), followed by ic_speaker_3 and then ic_speaker_2.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Setting -1 makes the next animation tick show the idle icon and stop rescheduling. The
     * scroll is posted so it runs after pending layout.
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


    public static QuestionMergeAnswerFragment newInstance(String content, CheckCallback checkListener, String id,
                                                          GrammarCallback grammarCallback, VoidCallback kuromojiCallback) {
        // Only the content JSON and the id go into the arguments. The callbacks are stored in
        // fields through setListener.
        Bundle args = new Bundle();
        args.putString("CONTENT", content);
        args.putString("ID", id);

        QuestionMergeAnswerFragment fragment = new QuestionMergeAnswerFragment();
        fragment.setArguments(args);
        fragment.setListener(checkListener, grammarCallback, kuromojiCallback);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_question_merge_answer, container, false);
        // Binding must come before onViewCreated calls setupUI, which uses the bound views and
        // drawables.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arg = getArguments();

        if (arg != null) {
            // A missing argument parses as an empty string. Without arguments, setupUI never runs
            // and the lists stay null, which the null checks elsewhere allow for.
            String json = arg.getString("CONTENT","");
            content = new Gson().fromJson(json, Content.class);
            id = arg.getString("ID", "");

            setupUI(content);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only these two host types are stored. Any other host leaves activity null, so
        // initSizeText, reportCrash and the check animation return early.
        if (context instanceof QuestionsActivity) {
            this.activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            this.activity = (TestOutActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that delayed callbacks and animation callbacks can tell the fragment has
        // detached.
        this.activity = null;
    }

    @Override
    public void onLessonEvent(EventLessonHelper lessonHelper) {
        super.onLessonEvent(lessonHelper);
        // When the script preference changes, the current choice of Japanese, hiragana and romaji
        // is applied again to every question, choice and answer tile.
        if (lessonHelper.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 txtView : flowTextList) {
                    txtView.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            }
            if (chooseList != null) {
                for (ItemFlowTextView txtView : chooseList) {
                    if (txtView != null) {
                        txtView.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                    }
                }
            }
            if (answerFlowList != null) {
                for (ItemFlowTextView txtView : answerFlowList) {
                    txtView.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            }
        }
    }

    //public function
    public void initSizeText(int num) {
        // num is a size step and lech is the stored offset, and both are passed to every tile in
        // the three layouts. A non-zero step then becomes part of the stored offset: stored 2 with
        // num 1 updates tiles with (1, 2) and saves 3. Zero for both means there is nothing to
        // apply.
        if (activity == null) return;
        if (preferenceHelper.getDifferenceSizeText() == 0 && num == 0) {
            return;
        }

        int lech = preferenceHelper.getDifferenceSizeText();

        for (int i = 0; i < fl_question.getChildCount(); i++) {
            if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4) {
                ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(num, lech);
            }
        }
        for (int i = 0; i < fl_choose.getChildCount(); i++) {
            if (fl_choose.getChildAt(i) instanceof ItemFlowTextView) {
                ((ItemFlowTextView) fl_choose.getChildAt(i)).updateTextSize(num, lech);
            }
        }
        for (int i = 0; i < fl_answer.getChildCount(); i++) {
            if (fl_answer.getChildAt(i) instanceof ItemFlowTextView) {
                ((ItemFlowTextView) fl_answer.getChildAt(i)).updateTextSize(num, lech);
            }
        }

        if(num != 0){
            lech += num;
            do_lech = lech;
            preferenceHelper.setDifferenceSizeText(lech);
        }
    }

    public void initKuromojiText(StringTagger tagger){
        // A null list means setupUI has not run. Existing tiles are cleared so each call rebuilds
        // the question from scratch.
        if(flowTextList == null) return;
        flowTextList.clear();
        fl_question.removeAllViews();
        int quesLength = quesList.size();
        int kanaLength = kanaList.size();
        int roLength = roList.size();

        // Without a tagger, each <p> segment becomes one tile, and other segments are split by
        // their ruby groups.
        if(tagger == null){
            for(int i = 0; i < quesLength; i++) {
                String ques = quesList.get(i);
                boolean is_p = false;
                if(ques.contains("<p>") && ques.contains("</p>")){
                    ques = ques.replace("<p>", "").replace("</p>", "");
                    is_p = true;
                }
                // Kana and romaji come from the same segment index when present. Spaces are
                // dropped from romaji so that matched prefixes can be cut off its front.
                String kana = kanaLength > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                String ro = roLength > i ? roList.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";
                if(is_p){
                    ItemFlowTextView_4 item = new ItemFlowTextView_4(getContext(), ques, kana, ro, true, null,
                            preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                    flowTextList.add(item);
                    fl_question.addView(item);
                } else {
                    // Without kana, the whole question becomes one group. With kana, furigana
                    // markup is built, and empty <rt> tags are removed so those groups go through
                    // the character path below.
                    if(kana.isEmpty()){
                        kana = ques.trim();
                    } else {
                        kana = StringHelper.stringToFurigana(ques.trim(), kana.trim());
                        kana = kana.replace("<rt></rt>","");
                    }
                    // Wrapping ensures the ruby pattern matches at least once.
                    if(!kana.contains("<ruby>")){
                        kana = "<ruby>" + kana +"</ruby>";
                    }

                    Matcher m = Pattern.compile("<ruby>.*?</ruby>").matcher(kana);
                    String str_obj = "";
                    // Each ruby group that has a reading becomes one tile with its base text and
                    // reading. A group without a reading is split into character tiles.
                    while (m.find()) {
                        kana = m.group().replace("<ruby>","").replace("</ruby>","").trim();

                        if(kana.contains("<rt>") && kana.contains("</rt>")) {
                            ques = kana.substring(0, kana.indexOf("<rt>"));
                            kana = kana.substring(kana.indexOf("<rt>")).replace("<rt>","").replace("</rt>","");
                            // ro is trimmed up to the end of each matched romaji, so it always
                            // holds the part of the sentence not yet used. The は and へ choices
                            // read its start.
                            String romaji = wanaKanaJava.toRomaji(kana.isEmpty() ? ques : kana).toLowerCase();

                            if(ro.toLowerCase().contains(romaji)){
                                ro = ro.substring(ro.toLowerCase().indexOf(romaji) + romaji.length()).trim();
                            }

                            ItemFlowTextView_4 item = new ItemFlowTextView_4(getContext(), ques, kana, romaji, false,
                                    null, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                            flowTextList.add(item);
                            fl_question.addView(item);


                        } else {
                            // Characters build up in str_obj. A following small ゃ, ゅ or ょ skips
                            // tile creation, so a pair such as きょ becomes one tile.
                            for (int j = 0; j < kana.length(); j++) {
                                str_obj += kana.charAt(j);
                                String romaji = "";

                                if (j < kana.length() - 1) {
                                    switch (String.valueOf(kana.charAt(j + 1))) {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            continue;
                                    }
                                }


                                switch (str_obj) {
                                    // A particle reading is chosen when the remaining romaji
                                    // starts with it. Example: remaining "wagakusei" gives "wa".
                                    case "は":
                                        romaji = ro.indexOf("wa") == 0 ? "wa" : "ha";
                                        break;
                                    case "へ":
                                        romaji = ro.indexOf("e") == 0 ? "e" : "he";
                                        break;
                                    // A small っ is carried over into the next character's tile, as
                                    // with っ plus て giving "って"; at the end of the group it is a tile.
                                    case "っ":
                                        if (j < kana.length() - 1) continue;
                                        romaji = wanaKanaJava.toRomaji(str_obj);
                                        break;
                                    case "ー": {
                                        // A long mark repeats the last letter of the previous
                                        // tile's romaji, so a previous "ko" gives "o". With no
                                        // usable previous tile the continue skips the reset of
                                        // str_obj, and the mark joins the next character's tile.
                                        if(flowTextList.size() > 0){
                                            String previous = flowTextList.get(flowTextList.size() -1).getRomaji();
                                            if(!previous.isEmpty()){
                                                romaji = String.valueOf(previous.charAt(previous.length()-1));
                                            } else continue;
                                        } else continue;
                                        break;
                                    }
                                    default:
                                        romaji = wanaKanaJava.toRomaji(str_obj);
                                        break;
                                }

                                if(ro.toLowerCase().contains(romaji)){
                                    ro = ro.substring(ro.toLowerCase().indexOf(romaji) + romaji.length()).trim();
                                }

                                // Character tiles carry no separate kana line, only the character
                                // and its romaji.
                                ItemFlowTextView_4 item = new ItemFlowTextView_4(getContext(), str_obj, "", romaji, false,
                                        null, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                                flowTextList.add(item);
                                fl_question.addView(item);
                                str_obj = "";
                            }
                        }
                    }
                }
            }
        } else {
            // The tagger branch builds the tiles only once.
            if(isKuromoji) return;

            for(int i = 0; i < quesLength; i++) {
                String ques = quesList.get(i);
                boolean is_p = false;
                if(ques.contains("<p>") && ques.contains("</p>")){
                    ques = ques.replace("<p>", "").replace("</p>", "");
                    is_p = true;
                }
                String kana = kanaLength > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";

                List<Token> tokens = new ArrayList<>();
                try {
                    // Analysis uses the tagger from SenFactory. On IOException the token list
                    // stays empty for that segment.
                    SenFactory.getStringTagger(null).analyze(ques, tokens);
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                ArrayList<String> listTemp = new ArrayList<>();

                for(int k = 0; k < tokens.size(); k++){
                    String str = tokens.get(k).getSurface();

                    // A following 、 token is joined onto the token before it, and k is advanced so
                    // the comma is not added again.
                    if(k+1 < tokens.size() && tokens.get(k+1).getSurface().equals("、")){
                        str = str + "、";
                        k += 1;
                    }
                    listTemp.add(str);
                }
                try{
                    // A missing romaji segment or a failed alignment throws
                    // IndexOutOfBoundsException. The crash is reported and the question is rebuilt
                    // without a tagger, which clears any partial tiles, and then the loop stops.
                    initTextView(ques, kana, listTemp, roList.get(i).replace(" ", ""), is_p);
                } catch (IndexOutOfBoundsException e){
                    Log.d("CHECK_OUT_INDEX","LOI");
                    reportCrash();
                    initKuromojiText(null);
                    break;
                }
            }
            isKuromoji = true;
        }
    }

    public void initTextView(String ques, String kana, ArrayList<String> listTemp, String ro, boolean is_p){
        // Splits the segment's kana into one reading per token, so kanaObj.get(i) is the reading
        // of quesObj.get(i). ques and kana shrink from the front as tokens are assigned. Tiles are
        // created once all tokens have readings.
        ArrayList<String> quesObj = new ArrayList<>();
        ArrayList<String> kanaObj = new ArrayList<>();
        String ques_p = null;
        String kana_p = null;
        String ro_p = null;

        // For <p> segments the whole question, kana and romaji are kept and handed to each tile.
        if(is_p){
            ro_p = ro.replace("<p>","").replace("</p>","");
            ro = ro_p;
            ques_p = ques;
            kana_p = kana;
        }

        for(int k = 0; k < listTemp.size(); k++){
            String q = listTemp.get(k);

            // The last token takes all of the remaining kana.
            if(k == listTemp.size() -1){
                kanaObj.add(kana);
                kana = "";
                quesObj.add(q);
                ques = ques.substring(q.length());
            } else {
                // The token is not at the start of kana, so its written form differs from its
                // reading.
                if(!kana.contains(q) || kana.indexOf(q) != 0){
                    int sizeOut = k+1;
                    if(sizeOut < listTemp.size()){
                        // The next token is used as an anchor. The anchor is extended with the
                        // characters that follow it in the question while the longer string still
                        // occurs in kana, and the reading is the kana before it. Example: tokens
                        // [学生, です] with kana "がくせいです" give the anchor at index 4 and the reading
                        // "がくせい".
                        if(kana.contains(listTemp.get(sizeOut))){
                            String qTemp = listTemp.get(sizeOut);
                            int indexOfIndexTempOfQ = ques.indexOf(qTemp);
                            StringBuilder is = new StringBuilder(qTemp);

                            while (++indexOfIndexTempOfQ < ques.length() && kana.contains(is.toString() + ques.charAt(indexOfIndexTempOfQ))){
                                is.append(ques.charAt(indexOfIndexTempOfQ));
                            }

                            int indexOfKanaRomaji = kana.indexOf(is.toString());
                            // Later occurrences of the anchor are tried while the kana before it
                            // is shorter than the token, on the rule that a reading is at least as
                            // long as its written form.
                            while (kana.indexOf(is.toString(), indexOfKanaRomaji+1) != -1 && kana.substring(0, indexOfKanaRomaji).length() < q.length()){
                                indexOfKanaRomaji = kana.indexOf(is.toString(), indexOfKanaRomaji+1);
                            }

                            qTemp = kana.substring(0, indexOfKanaRomaji);
                            kana = kana.substring(qTemp.length());

                            kanaObj.add(qTemp);
                            quesObj.add(q);
                            ques = ques.substring(q.length());
                        }
                        else {
                            // The next token is not found in kana. The token is searched from its
                            // last character back for a kana character that occurs in the reading
                            // but not at its start. Example: 食べ with kana "たべ…" finds べ, gives 食
                            // the reading "た" and moves べ onto the next token.
                            boolean isHasInside = false;
                            String qTemp = null;
                            String qOrigin = null;
                            int indexOfKanaRomaji = -1;

                            for(int i = q.length()-1; i >= 0; i--){
                                qOrigin = String.valueOf(q.charAt(i));
                                if(kana.contains(qOrigin) && kana.indexOf(qOrigin) != 0){
                                    isHasInside = true;

                                    int indexOfIndexTempOfQ = ques.indexOf(qOrigin);
                                    StringBuilder is = new StringBuilder(qOrigin);

                                    while (++indexOfIndexTempOfQ < ques.length() && kana.contains(is.toString() + ques.charAt(indexOfIndexTempOfQ))){
                                        is.append(ques.charAt(indexOfIndexTempOfQ));
                                    }

                                    indexOfKanaRomaji = kana.indexOf(is.toString());
                                    // The anchor occurrence is moved forward until the kana before
                                    // it is at least as long as the head of the token.
                                    while ( indexOfKanaRomaji != -1 && kana.substring(0, indexOfKanaRomaji).length() < q.substring(0, q.indexOf(qOrigin)).length()){
                                        indexOfKanaRomaji = kana.indexOf(is.toString(), indexOfKanaRomaji+1);
                                    }
                                    break;
                                }
                            }

                            // With no usable anchor, the whole token is merged into the next one.
                            // kana and ques stay unchanged for that next pass.
                            if(!isHasInside || indexOfKanaRomaji == -1){
                                listTemp.set(sizeOut, q + listTemp.get(sizeOut));
                                continue;
                            }


                            qTemp = kana.substring(0, indexOfKanaRomaji);
                            kana = kana.substring(qTemp.length());
                            kanaObj.add(qTemp);
                            listTemp.set(sizeOut, q.substring(q.indexOf(qOrigin)) + listTemp.get(sizeOut));
                            q = q.substring(0, q.indexOf(qOrigin));

                            quesObj.add(q);
                            ques = ques.substring(q.length());
                        }
                    }
                    else {
                        kanaObj.add(kana.substring(0, q.length()));
                        kana = kana.substring(q.length());
                        quesObj.add(q);
                        ques = ques.substring(q.length());
                    }
                }
                else {
                    // The token starts the kana, so its reading is the same text.
                    kanaObj.add(kana.substring(0, q.length()));
                    kana = kana.substring(q.length());
                    quesObj.add(q);
                    ques = ques.substring(q.length());
                }
            }
        }

        if(quesObj.size() < kanaObj.size()) return;

        // Set when a reading ends in small っ, so the next tile's romaji gets its first letter
        // doubled. Example: "いっ" followed by "て" gives "te", which becomes "tte".
        boolean isChoJoDoan = false;
        for(int i = 0; i < kanaObj.size(); i++) {
            String q = quesObj.get(i);
            String k = kanaObj.get(i);
            String romaji = "";
            String text = k;

            // Romaji comes from the reading, or from the surface text when the reading is empty.
            if(text.isEmpty()){
                text = q;
            }

            switch (text) {
                case "は":
                    romaji = ro.indexOf("wa") == 0 ? "wa" : "ha";
                    break;
                case "へ":
                    romaji = ro.indexOf("e") == 0 ? "e" : "he";
                    break;
                default:
                    romaji = wanaKanaJava.toRomaji(text);
                    break;
            }

            if(isChoJoDoan){
                romaji = romaji.charAt(0) + romaji;
                isChoJoDoan = false;
            }

            // For the listed characters, the converter's output for that character is replaced in
            // the remaining romaji, and for some also in this tile's romaji, by a fixed spelling.
            // This lets the text match the sentence's romaji.
            for(int j = 0; j < text.length(); j++){
                switch (String.valueOf(text.charAt(j))){
                    case "っ":
                        if(j == text.length() -1){
                            isChoJoDoan = true;
                        }
                        break;
                    case "人":
                        ro = ro.replace(wanaKanaJava.toRomaji("人"), "hito");
                        romaji = romaji.replace(wanaKanaJava.toRomaji("人"), "hito");
                        break;
                    case "私":
                        ro = ro.replace(wanaKanaJava.toRomaji("私"), "watashi");
                        break;
                    case "働": ro = ro.replace(wanaKanaJava.toRomaji("働"), "hatara");
                        romaji = romaji.replace(wanaKanaJava.toRomaji("働"), "hatara");
                        break;
                    case "昨":
                        ro = ro.replace(wanaKanaJava.toRomaji("昨"), "kin");
                        romaji = romaji.replace(wanaKanaJava.toRomaji("昨"), "kin");
                        break;
                    case "き":
                        ro = ro.replace(wanaKanaJava.toRomaji("き"), "ki");
                        break;
                    case "日":
                        ro = ro.replace(wanaKanaJava.toRomaji("日"), "ou");
                        romaji = romaji.replace(wanaKanaJava.toRomaji("日"), "ou");
                        break;
                }
            }

            // On a match, ro is advanced. Otherwise a reading with は tries the wa and ha spellings
            // in turn. A reading with ー is rebuilt with each long mark written as a repeated
            // letter: "かーど" becomes "ka" plus "a" plus "do", which is "kaado". A leading ー adds
            // nothing because of the pos > 0 check.
            if(ro.toLowerCase().contains(romaji)){
                ro = ro.substring(ro.toLowerCase().indexOf(romaji) + romaji.length()).trim().trim();
            }
            else if(k.contains("は")){
                if(ro.toLowerCase().contains(romaji.replace("ha", "wa"))){
                    romaji = romaji.replace("ha", "wa");
                    ro = ro.substring(ro.toLowerCase().indexOf(romaji) + romaji.length()).trim().trim();
                }
                else if(ro.toLowerCase().contains(romaji.replace("wa", "ha"))){
                    romaji = romaji.replace("wa", "ha");
                    ro = ro.substring(ro.toLowerCase().indexOf(romaji) + romaji.length()).trim().trim();
                }
            }
            else if(k.contains("ー")){
                int pos;
                StringBuilder roma = new StringBuilder();
                String[] list = k.split("ー");
                for(String sub : list){
                    roma.append(wanaKanaJava.toRomaji(sub));
                    pos = k.indexOf(sub)+sub.length();
                    if(pos < k.length() && k.charAt(pos) == 'ー' && pos > 0) {//not has pos0
                        char prev = roma.charAt(roma.length()-1);
                        switch (prev) {
                            case 'a':
                                roma.append('a');
                                break;
                            case 'e':
                                roma.append('e');
                                break;
                            case 'i':
                                roma.append('i');
                                break;
                            case 'o':
                                roma.append('o');
                                break;
                            default:
                                roma.append(wanaKanaJava.toRomaji(String.valueOf(roma.charAt(roma.length()-1))));
                                break;
                        }
                    }
                }
                romaji = roma.toString();
                if(ro.toLowerCase().contains(romaji)){
                    ro = ro.substring(ro.toLowerCase().indexOf(romaji) + romaji.length()).trim().trim();
                }
            }

            // Stops building if the fragment has lost its context partway through.
            if(getContext() == null) return;

            ItemFlowTextView_4 item;

            // Both kinds of tile get the grammar click handler. <p> tiles also receive the whole
            // segment.
            if(is_p){
                item = new ItemFlowTextView_4(getContext(), q, k, romaji, true,
                        wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(),
                        preferenceHelper.isShowRo(), preferenceHelper.getThemeValue(), ques_p, kana_p, ro_p);
            } else {
                item = new ItemFlowTextView_4(getContext(), q, k, romaji, false,
                        wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(),
                        preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
            }
            flowTextList.add(item);
            fl_question.addView(item);
        }
    }


    //private function
    private int getIdUser(){
        // Returns the signed-in user's id from the stored profile JSON, or -1 when the user is
        // signed out, the JSON does not parse, or the profile has no user.
        if(preferenceHelper.getSignin() != 0){
            try {
                UserProfile profile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);

                if(profile != null && profile.getUser() != null){
                    return profile.getUser().getId();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
    private void reportCrash(){
        // Posts a form-encoded report with the lesson id, question count and kind, device
        // language, a fixed version and, if known, the user id. It runs on the thread pool and
        // ignores the result. It is only called when the tagger-based layout fails.
        if(activity == null) return;

        String id_lesson = id;
        String unit = "Chưa rõ";
        int number = content.getCountQuestion();
        String kind = content.getKind();
        String version = String.valueOf(56);
        String language = preferenceHelper.getLanguageDevice();

        String report = "email:REPORT_FORM" + "_" + "CLIENT_ID" + "_" + "Lesson = " + id_lesson + "_" + "Unit = " + unit + "_"
                + "count_question" + " = " + number + "_(" + kind + ")" + ": " + "_" + "LOI CRASH"
                + " " + "Kuromoji";

        String data = "content" + "=" + report + "&" + "id_lesson" + "=" + id_lesson + "&" + "language" + "=" + language + "&" + "version" + "=" + version;
        if(getIdUser() != -1) data += "&" + "id_user" + "=" + getIdUser();

        PostDataHelper postDataHelper = new PostDataHelper("https://api.example/resapi/reports/report", null, result -> {});
        postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
    }

    private void replaceImageSpeaker() {
        // Frames cycle every 200 ms. The counter after increment mod 3 chooses ic_speaker_3 for 0,
        // ic_speaker_2 for 1 and ic_speaker for 2. Once a callback sets -1, the next tick shows
        // ic_speaker and returns without rescheduling.
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }
        switch (++countPlayAudio % 3) {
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
        new Handler().postDelayed(() -> replaceImageSpeaker(), 200);
    }

    private void setListener(CheckCallback checkListener, GrammarCallback grammarCallback,
                             VoidCallback kuromojiCallback) {
        // Called only from newInstance, before the fragment is attached.
        this.checkListener = checkListener;
        this.kuromojiCallback = kuromojiCallback;
        this.grammarCallback = grammarCallback;
    }

    private void setupUI(Content content) {
        // The title and card background follow the preferences. The check button starts gray
        // because no answer tile exists yet.
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion()?View.VISIBLE:View.GONE);
        card_queston.setBackground((preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night));

        btn_check.setBackground(bg_button_gray);

        // The button is hidden and fades in after 400 ms. activity is checked because the fragment
        // may detach during the delay.
        btn_check.setVisibility(View.INVISIBLE);
        (new Handler()).postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (activity == null) return;
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
            btn_check.setAnimation(anim);
        }, 400);

        // Question audio starts as soon as setup runs, and the same URL is used for replays.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
        if (!audio_url.isEmpty()) {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }

        wanaKanaJava = new WanaKanaJava(false);
        String ques = content.getTextQuestion()!=null?content.getTextQuestion().trim():"";
        String kana = content.getKanaQuestion()!=null?content.getKanaQuestion().trim():"";
        String ro = content.getRomajiQuestion()!=null?content.getRomajiQuestion().trim():"";

        // If any of the three texts has 。, it is appended to those that lack it, so the three
        // sentences end the same way.
        if(ques.contains("。") || kana.contains("。") || ro.contains("。")){
            ques = ques.contains("。") ? ques : ques + "。";
            kana = kana.contains("。") ? kana : kana + "。";
            ro = ro.contains("。") ? ro : ro + "。";
        }

        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();
        flowTextList = new ArrayList<>();

        // One underscore is shown per character of the question with tags removed: "<p>猫</p>です"
        // becomes "猫です", which gives "___".
        String answer = ques.replaceAll("<[^>]*>","").trim();
        int lenText = answer.length();
        StringBuilder answerBuilder = new StringBuilder();
        for (int i = 0 ; i < lenText; i++){
            answerBuilder.append("_");
        }

        tv_answer.setText(answerBuilder.toString());

        // Splits text into the part before each <p>, each <p>…</p> block with its tags (4 is the
        // length of "</p>"), and any remainder. Example: "AB<p>C</p>D" becomes ["AB", "<p>C</p>",
        // "D"]. The kana and romaji are split the same way, so indexes match only when all three
        // have the same block layout.
        while (ques.contains("<p>") && ques.contains("</p>")){
            if(ques.indexOf("<p>") != 0){
                quesList.add(ques.substring(0, ques.indexOf("<p>")));
                ques = ques.substring(ques.indexOf("<p>")).trim();
            }
            quesList.add(ques.substring(0, ques.indexOf("</p>") + 4));
            ques = ques.substring(ques.indexOf("</p>") + 4).trim();
        }
        if(!ques.isEmpty()){
            quesList.add(ques);
        }

        while (kana.contains("<p>") && kana.contains("</p>")){
            if(kana.indexOf("<p>") != 0){
                kanaList.add(kana.substring(0, kana.indexOf("<p>")));
                kana = kana.substring(kana.indexOf("<p>")).trim();
            }
            kanaList.add(kana.substring(0, kana.indexOf("</p>")+4));
            kana = kana.substring(kana.indexOf("</p>")+4).trim();
        }
        if(!kana.isEmpty()){
            kanaList.add(kana);
        }

        while (ro.contains("<p>") && ro.contains("</p>")){
            if(ro.indexOf("<p>") !=0){
                roList.add(ro.substring(0, ro.indexOf("<p>")));
                ro = ro.substring(ro.indexOf("<p>")).trim();
            }
            roList.add(ro.substring(0, ro.indexOf("</p>") + 4));
            ro = ro.substring(ro.indexOf("</p>") + 4).trim();
        }
        if(!ro.isEmpty()){
            roList.add(ro);
        }

        // With a callback set, this method builds no question tiles itself. Otherwise they are
        // built at once through the path without a tagger.
        if (kuromojiCallback != null) kuromojiCallback.execute();
        else initKuromojiText(null);

        // Answer, romaji, kana and audio lists are all treated as empty when null.
        List<String> answers = content.getAnswer();
        if (answers == null) answers = new ArrayList<>();
        int length = answers.size();

        List<String> ros = content.getRomanjiAnswer();
        if (ros == null) ros = new ArrayList<>();
        int lenr = ros.size();

        List<String> kanas = content.getKanaAnswer();
        if (kanas == null) kanas = new ArrayList<>();
        int lenk = kanas.size();


        List<String> audios = content.getAudioAnswer();
        if (audios == null) audios = new ArrayList<>();
        int lena = audios.size();


        List<String> temp = new ArrayList<>();
        List<String> temp2 = new ArrayList<>();
        List<String> temp3 = new ArrayList<>();

        int k = 0;
        // When the kana list matches the answers in length, kana is taken by index. Otherwise kana
        // is handed out in order only to answers that are not already kana. Example: answers [私,
        // は, 学生] with kanas [わたし, がくせい] give わたし, "" and がくせい. Romaji and audio go by index, and
        // missing entries become "".
        for (int i = 0; i < length; i++) {
            String kanak = "";
            String item = answers.get(i);

            if(lenk == length){
                kanak = kanas.get(i);
            } else {
                if(!wanaKanaJava.isKana(item) && lenk > k){
                    kanak = kanas.get(k++);
                }
            }

            String align = kanak.replace("　","").trim();
            temp.add(align);
            align = lenr > i ? ros.get(i).replace("　","").trim() : "";
            temp2.add(align);
            align = lena > i ? GlobalHelper.convertUrlData(getContext(), id, audios.get(i).trim()) : "";
            temp3.add(align);
        }
        kanas = temp;
        ros = temp2;
        audios = temp3;
        // Arrays are sized for every answer so a tile's id is its answer index. Null or empty
        // answers leave their slot null and get no tile.
        chooseList = new ItemFlowTextView[length];
        answerFlowList = new ArrayList<>();

        List<Integer> listChoose = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            if (answers.get(i) == null || answers.get(i).isEmpty()) continue;

            ItemFlowTextView item = new ItemFlowTextView(getContext(),
                    answers.get(i).replace("　","").trim(),
                    kanas.get(i),
                    ros.get(i),
                    i,
                    chooseListener,
                    true,
                    true,
                    audios.get(i), preferenceHelper.isShowJapanese(),
                    preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
            chooseList[i] = item;
            listChoose.add(i);
        }
        // Only the display order is shuffled. The ids passed to the listeners remain answer
        // indexes.
        Collections.shuffle(listChoose);

        for (int id : listChoose) {
            fl_choose.addView(chooseList[id]);
        }

        // Applies the stored size offset to the new tiles through initSizeText(0), which saves
        // nothing. do_lech is set first so later answer tiles use the same offset.
        do_lech = preferenceHelper.getDifferenceSizeText();
        initSizeText(0);
    }

    public void setShowTitle(){
        // Lets the host refresh title visibility after the preference changes.
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion()?View.VISIBLE:View.GONE);
    }

}
