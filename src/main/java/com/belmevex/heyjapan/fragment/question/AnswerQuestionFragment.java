/*
 * Displays one multiple-choice question built from a Content JSON string passed in the arguments,
 * and reports the learner's pick through a CheckCallback. onAttach must have stored a
 * QuestionsActivity or TestOutActivity, and onCreateView must have bound the views, before
 * onViewCreated parses the JSON and calls setupUI. setupUI plays the question audio and splits the
 * question text, kana and romaji into three parallel segment lists. It then builds one word view
 * per word, either at once by a per-character split or, when a kuromoji callback was supplied,
 * later through initKuromojiText with a tagger. Selecting a shuffled answer highlights it and
 * plays its audio; the check button parses the explanation and reports correctness.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.FlowLayout;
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
 * Views and drawables are injected by ButterKnife in onCreateView, so every bound field is null
 * until then. Code that touches views (setupUI, initKuromojiText, initSizeText, setShowTitle) must
 * run after binding.
 */
public class AnswerQuestionFragment extends BaseFragment {
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.tv_ques)
    TextView tv_ques;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.card_queston)
    CardView card_queston;
    /**
     * Set only when the host is a QuestionsActivity or TestOutActivity, and cleared on detach.
     * setupUI, reportCrash, the check action and initSizeText all do nothing while it is null.
     */
    private Activity activity;
    private Content content;
    /**
     * Lesson id from the arguments; GlobalHelper.convertUrlData uses it to resolve every audio
     * path, and reportCrash sends it.
     */
    private String id;
    /**
     * Position last reported by the answer adapter's callback, or -1 when nothing is selected. The
     * check button ignores taps until it changes, and its value plus one is compared with the
     * first correct-answer string.
     */
    private int selectPos = -1;
    private CheckCallback checkListener;
    private GrammarCallback grammarCallback;
    private List<ItemFlowTextView_4> flowTextList;
    private List<String> audioList;
    /**
     * Question segments in three forms, split at <p>...</p> blocks by setupUI; initKuromojiText
     * pairs entry i of each list, guarding against the kana and romaji lists being shorter.
     */
    private List<String> quesListAnswer = new ArrayList<>(), kanaListAnswer = new ArrayList<>(), roListAnswer = new ArrayList<>();
    private WordAnswerAdapter wordAnswerAdapter;
    /**
     * audio_url is the question audio that the speaker and the question card replay; audioUrl is
     * the correct answer's audio handed to the check callback.
     */
    private String audio_url, audioUrl;
    /**
     * -1 while no question audio is playing; otherwise a frame counter that replaceImageSpeaker
     * advances to cycle the speaker icons.
     */
    private int countPlayAudio = -1;
    /**
     * Size of the answer audio list, used to bound the lookup in answerCallback.
     */
    private int audioSize;
    private WanaKanaJava wanaKanaJava;
    /**
     * True once the tagger-based split has been built for the current question; setupUI resets it
     * so a new question can be tokenized again.
     */
    private boolean isKuromoji = false;
    private VoidCallback kuromojiCallback;

    /**
     * Returns the signed-in user's id from the stored profile JSON. It returns -1 when the user is
     * not signed in, when the JSON cannot be parsed, or when the profile or its user is missing.
     */
    private int getIdUser() {
        if (preferenceHelper.getSignin() != 0) {
            Gson gson = new Gson();
            try {
                UserProfile userProfile;
                userProfile = gson.fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null) {
                    return userProfile.getUser().getId();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Only the content JSON and lesson id go into the Bundle. The three callbacks are held in
     * plain fields through setListener, so they do not survive the system re-creating the
     * fragment.
     */
    public static AnswerQuestionFragment newInstance(String content, CheckCallback listener, GrammarCallback callback, String id, VoidCallback kuromojiCallback) {
        Bundle args = new Bundle();

        args.putString("CONTENT", content);
        args.putString("ID", id);
        AnswerQuestionFragment fragment = new AnswerQuestionFragment();
        fragment.setArguments(args);
        fragment.setListener(listener, callback, kuromojiCallback);
        return fragment;
    }

    /**
     * On SCRIPT_SHOW it pushes the current Japanese, hiragana and romaji visibility flags to every
     * word view and to the answer adapter. Other state changes are handled only by the base class.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 flt : flowTextList) {
                    flt.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            }
            if (wordAnswerAdapter != null) {
                wordAnswerAdapter.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
            }
        }
    }

    /**
     * The arguments are read here rather than in onCreateView because setupUI needs the views that
     * ButterKnife binds there.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String jsonString = bundle.getString("CONTENT", "");
            content = new Gson().fromJson(jsonString, Content.class);
            id = bundle.getString("ID", "");
            setupUI(content);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_answer_question, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Drives the speaker animation. While the counter is -1 it shows the base icon and stops;
     * otherwise it advances the counter, picks an icon by counter mod 3 and re-posts itself every
     * 200 ms. Example: onStartAudio sets 1, so the frames run 2→ic_speaker, 3→ic_speaker_3,
     * 4→ic_speaker_2, and so on. The loop ends on the first tick after onFinishAudio resets the
     * counter to -1, which puts the base icon back.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
        } else {
            countPlayAudio += 1;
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
            new Handler().postDelayed(() -> replaceImageSpeaker(), 200);
        }
    }

    /**
     * Starts the icon loop only from the idle state, so a second start while audio plays does not
     * add a second chain of delayed runnables.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Stops the icon loop by resetting the counter. It scrolls to the bottom through post so the
     * scroll happens after any pending layout.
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
     * Called by a word view with its text, kana and romaji. It looks for the first lesson grammar
     * entry whose trimmed value equals the text, then the kana, then the romaji, and passes that
     * entry's grammar and explanation to grammarCallback. A text match with kana is shown as
     * furigana markup; a kana or romaji match shows the entry's own value. Nothing happens when
     * there is no callback or no grammar.
     */
    private final GrammarCallback wordClickCallback = (uniText, kanaText, romaText) -> {
        if (grammarCallback == null) return;
        List<LessonJSONObject.Grammar> listGrammar = content.getGrammar();
        if (listGrammar == null || listGrammar.isEmpty()) {
            return;
        }
        for (LessonJSONObject.Grammar grmr : listGrammar) {
            if (grmr.getValue().trim().equals(uniText)) {
                if (!kanaText.isEmpty()) {
                    uniText = StringHelper.stringToFurigana(uniText.trim(), kanaText.trim());
                }
                grammarCallback.execute(uniText, grmr.getGrammar(), grmr.getExplainGrammar());
                break;
            } else if (grmr.getValue().trim().equals(kanaText)) {
                grammarCallback.execute(grmr.getValue(), grmr.getGrammar(), grmr.getExplainGrammar());
                break;
            } else if (grmr.getValue().trim().equals(romaText)) {
                grammarCallback.execute(grmr.getValue(), grmr.getGrammar(), grmr.getExplainGrammar());
                break;
            }
        }
    };

    /**
     * Sends a background POST describing the lesson, question count and kind, and device language;
     * the user id is appended only when signed in. The result callback ignores the outcome. It is
     * used when the tokenized split throws an index error.
     */
    private void reportCrash() {
        if (activity == null) return;
        String bodyText = "email:" + "REPORT_FORM_CLIENT_ID_Lesson" + " = " + this.id + "_Unit = " + "Chưa rõ" + "_count_question = " + content.getCountQuestion() + "_(" + content.getKind() + "): _" + "LOI CRASH Kuromoji";
        String body = "content=" + bodyText + "&id_lesson=" + this.id + "&language=" + preferenceHelper.getLanguageDevice() + "&version=56";
        if (getIdUser() != -1) {
            body += "&id_user=" + getIdUser() + "";
        }
        PostDataHelper postDataHelper = new PostDataHelper("https://reports.example/resapi/reports/report", null, aBoolean -> {
        });
        postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, body);
    }

    /**
     * Tapping the already selected answer does nothing. The first selection turns the check button
     * green; later selections unselect the previous row first. The answer's audio plays only when
     * the position is inside the audio list and the resolved path is not empty. Example: with 3
     * audio entries, position 4 plays nothing.
     */
    private final IntergerCallback answerCallback = position -> {
        if (position == selectPos) return;
        if (selectPos == -1) {
            btn_check.setBackground(bg_button_green_4);
        } else {
            wordAnswerAdapter.unSelected(selectPos);
        }
        wordAnswerAdapter.setSelected(position);
        selectPos = position;
        String path = "";
        if (audioSize > position) {
            path = GlobalHelper.convertUrlData(getContext(), id, audioList.get(position));
        }
        if (!path.isEmpty()) {
            GlobalHelper.playAudio(path, null, null);
        }
    };

    @OnClick({R.id.btn_check, R.id.btn_speaker, R.id.layout_queston})
    void action(View v) {
        switch (v.getId()) {
            case R.id.btn_speaker:
            case R.id.layout_queston:
                // audio_url is set in setupUI, so these taps assume the question has been set up.
                if (!audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.btn_check:
                // A check is only acted on once an answer is chosen and the fragment is attached.
                // The rest runs after the button's 0.96 scale animation finishes.
                if (selectPos != -1 && activity != null) {
                    AnimationHelper.ScaleAnimation(v, () -> {
                        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The check button is hidden once the fade-out ends, so the result
                                // is reported while it is still fading.
                                btn_check.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        btn_check.setAnimation(anim);

                        String explainKana, explainRo, explainOther;
                        explainKana = explainRo = explainOther = "";
                        boolean isCorrect = false;

                        // Correctness compares the 1-based selection with the first correct-answer
                        // entry. Example: selectPos 2 and entry "3" give true. A missing or empty
                        // list leaves the answer counted as wrong.
                        if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null) {
                            isCorrect = String.valueOf(selectPos + 1).equals(content.getCorectAnswer().get(0));
                        }
                        // The explanation carries extra parts marked as {{...}}, [[...]] and ((...))
                        String explain = content.getExplain();
                        // Each marker type is cut out once, in the order {{ }}, [[ ]], (( )), and
                        // whatever text remains becomes the main explanation. Example:
                        // "A{{B}}C[[D]]" gives explainOther "B" and explainRo "D", and leaves
                        // explain as "AC".
                        if (explain != null && !explain.isEmpty()) {
                            if (explain.contains("{{") && explain.contains("}}")) {
                                // The slice keeps both markers so that replace can delete the
                                // whole marked part, including every identical copy of it, from
                                // the explanation.
                                String marked = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                explainOther = marked.replace("{{", "").replace("}}", "");
                                explain = explain.replace(marked, "");
                            }
                            if (explain.contains("[[") && explain.contains("]]")) {
                                String marked = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                                explainRo = marked.replace("[[", "").replace("]]", "");
                                explain = explain.replace(marked, "");
                            }
                            if (explain.contains("((") && explain.contains("))")) {
                                String marked = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                explainKana = marked.replace("((", "").replace("))", "");
                                explain = explain.replace(marked, "");
                            }
                        } else {
                            explain = "";
                        }
                        // audioUrl is the audio of the correct answer, resolved in setupUI.
                        // A page re-created from its arguments has no callback.
                        if (checkListener != null)
                            checkListener.execute(isCorrect, explainOther, explainRo, explainKana, explain, audioUrl, false, content.getCountQuestion());
                    }, 0.96f);
                }
                break;
        }
    }

    private void setListener(CheckCallback listener, GrammarCallback callback, VoidCallback kuromojiCallback) {
        this.checkListener = listener;
        this.grammarCallback = callback;
        this.kuromojiCallback = kuromojiCallback;
    }

    /**
     * Builds the question from the parsed content and does nothing until an activity is attached.
     * It also creates wanaKanaJava, which initKuromojiText and initTextView later rely on.
     */
    private void setupUI(Content content) {
        if (activity == null) return;
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        card_queston.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        // The check button starts gray and hidden, then fades in after 400 ms. It stays gray until
        // answerCallback turns it green on the first selection.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            Animation fade_in_scale = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
            btn_check.setAnimation(fade_in_scale);
        }, 400);
        // The question audio starts automatically whenever its resolved path is not empty, and its
        // start and finish drive the speaker animation.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, (content.getAudioQuestion()));
        if (!audio_url.isEmpty()) {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }
        wanaKanaJava = new WanaKanaJava(false);
        String ques = "", kana = "", ro = "";

        if (content.getTextQuestion() != null) {
            ques = content.getTextQuestion().trim();
        }
        if (content.getKanaQuestion() != null) {
            kana = content.getKanaQuestion().trim();
        }
        if (content.getRomajiQuestion() != null) {
            ro = content.getRomajiQuestion().trim();
        }

        // When any of the three forms contains the Japanese full stop, it is appended to the forms
        // lacking it, so their segments end alike. Example: text "これは本です。" with kana "これはほんです"
        // makes the kana "これはほんです。".
        if (ques.contains("。") || kana.contains("。") || ro.contains("。")) {
            if (!ques.contains("。")) {
                ques = ques + "。";
            }
            if (!kana.contains("。")) {
                kana = kana + "。";
            }
            if (!ro.contains("。")) {
                ro = ro + "。";
            }
        }

        this.quesListAnswer = new ArrayList<>();
        this.kanaListAnswer = new ArrayList<>();
        this.roListAnswer = new ArrayList<>();
        this.flowTextList = new ArrayList<>();
        isKuromoji = false;

        // The placeholder shows one underscore per character after HTML tags are stripped.
        // Example: "<p>ab</p>c" becomes "abc", giving "___".
        int l = ques.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < l; i++) {
            builder.append("_");
        }

        tv_ques.setText(builder.toString());
        // Text before a <p> becomes its own segment, each <p>...</p> block becomes a segment with
        // its tags kept, and any remainder is the last segment. Example: "A<p>B</p>C" gives ["A",
        // "<p>B</p>", "C"]. The kana and romaji loops below apply the same split.
        while (ques.contains("<p>") && ques.contains("</p>")) {
            if (ques.indexOf("<p>") != 0) {
                this.quesListAnswer.add(ques.substring(0, ques.indexOf("<p>")));
                ques = ques.substring(ques.indexOf("<p>")).trim();
            }
            this.quesListAnswer.add(ques.substring(0, ques.indexOf("</p>") + 4));
            ques = ques.substring(ques.indexOf("</p>") + 4).trim();
        }
        if (!ques.isEmpty()) {
            this.quesListAnswer.add(ques);
        }
        // The kana form is split the same way as the text, so that entry i of each list describes
        // the same segment when the forms share a structure.
        while (kana.contains("<p>") && kana.contains("</p>")) {
            if (kana.indexOf("<p>") != 0) {
                this.kanaListAnswer.add(kana.substring(0, kana.indexOf("<p>")));
                kana = kana.substring(kana.indexOf("<p>")).trim();
            }
            this.kanaListAnswer.add(kana.substring(0, kana.indexOf("</p>") + 4));
            kana = kana.substring(kana.indexOf("</p>") + 4).trim();
        }
        if (!kana.isEmpty()) {
            this.kanaListAnswer.add(kana);
        }
        // The romaji form is split the same way; initKuromojiText later reads entry i without a
        // size check on the tagger path.
        while (ro.contains("<p>") && ro.contains("</p>")) {
            if (ro.indexOf("<p>") != 0) {
                this.roListAnswer.add(ro.substring(0, ro.indexOf("<p>")));
                ro = ro.substring(ro.indexOf("<p>")).trim();
            }
            this.roListAnswer.add(ro.substring(0, ro.indexOf("</p>") + 4));
            ro = ro.substring(ro.indexOf("</p>") + 4).trim();
        }
        if (!ro.isEmpty()) {
            this.roListAnswer.add(ro);
        }

        // With a kuromoji callback, the word views are left for a later initKuromojiText call with
        // a tagger. Without one, the per-character split is built now. Both paths use the lists
        // and the flag reset just above.
        if (kuromojiCallback != null) {
            kuromojiCallback.execute();
        } else {
            initKuromojiText(null);
        }

        // Missing answer, romaji, kana or audio lists are treated as empty, and their sizes bound
        // the pairing below.
        List<String> listAnswer = content.getAnswer();
        if (listAnswer == null) listAnswer = new ArrayList<>();
        int a = listAnswer.size();
        List<String> listAnswerRo = content.getRomanjiAnswer();
        if (listAnswerRo == null) listAnswerRo = new ArrayList<>();
        int b = listAnswerRo.size();
        List<String> listAnswerKana = content.getKanaAnswer();
        if (listAnswerKana == null) listAnswerKana = new ArrayList<>();
        int c = listAnswerKana.size();
        audioList = content.getAudioAnswer();
        if (audioList == null) audioList = new ArrayList<>();
        int d = audioList.size();
        audioSize = d;

        // pos stays 0 when the first correct answer is missing or not a number, which leaves
        // audioUrl empty.
        int pos = 0;
        try {
            pos = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException e) {
        }
        // The 1-based correct position picks its audio only while it lies within the audio list.
        // Example: pos 2 with 3 entries uses audioList.get(1); pos 4 gives "".
        audioUrl = pos > 0 && d >= pos ? GlobalHelper.convertUrlData(getContext(), id, audioList.get(pos - 1)) : "";
        List<WordAnswerObject> listAnsObj = new ArrayList<>();
        // One row per answer text; a missing kana or romaji entry becomes "". The original index i
        // is stored before the list is shuffled, so the display order changes on each setup.
        for (int i = 0; i < a; i++) {
            String ansText = listAnswer.get(i);
            String kanaText = c > i ? listAnswerKana.get(i) : "";
            String roText = b > i ? listAnswerRo.get(i) : "";
            listAnsObj.add(new WordAnswerObject(ansText, kanaText, roText, i));
        }
        Collections.shuffle(listAnsObj);
        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        wordAnswerAdapter = new WordAnswerAdapter(listAnsObj, true, answerCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), 0, preferenceHelper.getDifferenceSizeText(), activity, preferenceHelper.getThemeValue());
        rv_answer.setAdapter(wordAnswerAdapter);
        // A delta of 0 applies the stored text-size difference to the new word views without
        // changing the saved preference.
        initSizeText(0);
    }

    /**
     * Rebuilds the question row of word views. With a null tagger it splits by ruby groups and
     * characters; otherwise it tokenizes each segment once per question. It returns early before
     * setupUI has created the lists.
     */
    public void initKuromojiText(StringTagger tagger) {
        if (this.flowTextList == null) {
            return;
        }
        // A repeated tokenizer split keeps the views it already built.
        if (tagger != null && isKuromoji) {
            return;
        }
        // All word views are cleared next, so a call rebuilds the question row from scratch.
        this.flowTextList.clear();
        fl_question.removeAllViews();

        int d = this.quesListAnswer.size();
        int e = this.kanaListAnswer.size();
        int f = this.roListAnswer.size();

        // Per-character path: it is used directly by setupUI, and as the fallback when the
        // tokenized split fails.
        if (tagger == null) {
            for (int i = 0; i < d; i++) {
                String q = this.quesListAnswer.get(i);
                boolean isParagraph = false;
                // A paragraph segment becomes a single view holding its whole text, kana and
                // romaji, without tags.
                if (q.contains("<p>") && q.contains("</p>")) {
                    q = q.replace("<p>", "").replace("</p>", "");
                    isParagraph = true;
                }
                String k = "";
                if (e > i) {
                    k = this.kanaListAnswer.get(i).replace("<p>", "").replace("</p>", "");
                }
                String r = "";
                if (f > i) {
                    r = this.roListAnswer.get(i).replace("<p>", "").replace("</p>", "");
                }

                if (isParagraph) {
                    ItemFlowTextView_4 flt = new ItemFlowTextView_4(getContext(), q, k, r, true, wordClickCallback,
                            preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                    this.flowTextList.add(flt);
                    fl_question.addView(flt);
                } else {
                    // Otherwise the text is turned into furigana ruby markup. With no kana, or
                    // with no ruby result, the text is wrapped as one ruby group without a
                    // reading, which sends it down the per-character branch.
                    if (k.isEmpty()) {
                        k = q.trim();
                    } else {
                        k = StringHelper.stringToFurigana(q.trim(), k.trim()).replace("<rt></rt>", "");
                    }
                    if (!k.contains("<ruby>")) {
                        k = "<ruby>" + k + "</ruby>";
                    }
                    Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                    Matcher matcher = pattern.matcher(k);
                    String kq = "";
                    while (matcher.find()) {
                        String temp = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                        // A group with a reading becomes one word view. Its romaji comes from the
                        // reading, or from the base text when the reading is empty.
                        if (temp.contains("<rt>") && temp.contains("</rt>")) {
                            String rText = temp.substring(0, temp.indexOf("<rt>"));
                            String kText = temp.substring(temp.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            String roText = wanaKanaJava.toRomaji(kText.isEmpty() ? rText : kText);
                            roText = roText.toLowerCase();

                            // The matched romaji is cut from the front of r, so later は and へ
                            // checks look at the start of what remains. Example: r "watashi wa"
                            // after "watashi" is consumed becomes "wa", so は reads "wa".
                            if (r.toLowerCase().contains(roText)) {
                                r = r.substring(r.toLowerCase().indexOf(roText) + roText.length()).trim();
                            }
                            ItemFlowTextView_4 flt = new ItemFlowTextView_4(getContext(), rText, kText, roText, false,
                                    wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(),
                                    preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                            this.flowTextList.add(flt);
                            fl_question.addView(flt);
                        } else {
                            // Each character becomes its own view, except that every continue
                            // below skips the reset of kq. The skipped character is then carried
                            // into the next unit. Example: "っ" followed by "て" yields one unit
                            // "って".
                            int count = temp.length();
                            for (int j = 0; j < count; j++) {
                                kq += temp.charAt(j);
                                // keep small ya/yu/yo together with the preceding kana
                                if (j < count - 1 && (String.valueOf(temp.charAt(j + 1)).equals("ゃ") || String.valueOf(temp.charAt(j + 1)).equals("ゅ") || String.valueOf(temp.charAt(j + 1)).equals("ょ"))) {
                                    continue;
                                }
                                String r_temp;
                                switch (kq) {
                                    case "っ":
                                        continue;
                                    // The topic particle reads "wa" and the direction particle "e"
                                    // only when the remaining romaji starts that way; otherwise
                                    // the plain readings "ha" and "he" are used.
                                    case "は":
                                        if (r.indexOf("wa") == 0) {
                                            r_temp = "wa";
                                        } else {
                                            r_temp = "ha";
                                        }
                                        break;
                                    case "へ":
                                        if (r.indexOf("e") == 0) {
                                            r_temp = "e";
                                        } else {
                                            r_temp = "he";
                                        }
                                        break;
                                    // The long-vowel mark takes the last letter of the previous
                                    // view's romaji. With no previous view, or an empty romaji, it
                                    // is carried into the next unit instead.
                                    case "ー":
                                        if (this.flowTextList.size() > 0) {
                                            String japan_temp = this.flowTextList.get(this.flowTextList.size() - 1).getRomaji();
                                            if (!japan_temp.isEmpty()) {
                                                r_temp = String.valueOf(japan_temp.charAt(japan_temp.length() - 1));
                                            } else {
                                                continue;
                                            }
                                        } else {
                                            continue;
                                        }
                                        break;
                                    default:
                                        r_temp = wanaKanaJava.toRomaji(kq);
                                        break;
                                }

                                // The unit's romaji is consumed from r in the same way as for ruby
                                // groups. The view carries no kana.
                                if (r.toLowerCase().contains(r_temp)) {
                                    r = r.substring(r.toLowerCase().indexOf(r_temp) + r_temp.length()).trim();
                                }
                                ItemFlowTextView_4 flt = new ItemFlowTextView_4(getContext(), kq, "", r_temp, false,
                                        wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(),
                                        preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                                this.flowTextList.add(flt);
                                fl_question.addView(flt);
                                kq = "";
                            }
                        }
                    }
                }
            }
        } else {
            // The tokenized split runs only once per question, and the flag is set after the loop
            // even when a failure fell back to the per-character split. Later tagger calls are
            // then ignored.
            if (!isKuromoji) {
                for (int i = 0; i < d; i++) {
                    String q = this.quesListAnswer.get(i);
                    String k = "";
                    if (e > i) {
                        k = this.kanaListAnswer.get(i).replace("<p>", "").replace("</p>", "");
                    }
                    boolean isParagraph = false;
                    if (q.contains("<p>") && q.contains("</p>")) {
                        q = q.replace("<p>", "");
                        q = q.replace("</p>", "");
                        isParagraph = true;
                    }

                    List<Token> tokens = new ArrayList<>();
                    // The tagger used here comes from SenFactory. If it throws an IOException, the
                    // token list stays empty, initTextView builds nothing for that segment, and
                    // the loop moves on.
                    try {
                        StringTagger tagger1 = SenFactory.getStringTagger(null);
                        tagger1.analyze(q, tokens);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // a following comma is merged into the preceding token
                    ArrayList<String> listJpNode = new ArrayList<>();
                    for (int j = 0; j < tokens.size(); j++) {
                        Token token = tokens.get(j);
                        String surface = token.getSurface();
                        // Comma merging uses j++ to skip the comma token, so it never becomes a
                        // word of its own.
                        if ((j + 1) < tokens.size() && tokens.get(j + 1).getSurface().equals("、")) {
                            surface += "、";
                            j++;
                        }
                        listJpNode.add(surface);
                    }
                    // Spaces are removed from the romaji before matching. A missing romaji entry,
                    // or any index error inside initTextView, reports the error and rebuilds the
                    // whole row with the per-character split. The break then stops further
                    // tokenizing.
                    try {
                        initTextView(q, k, listJpNode, this.roListAnswer.get(i).replace(" ", ""), isParagraph);
                    } catch (IndexOutOfBoundsException ex) {
                        Log.d("CHECK_OUT_INDEX", "LOI");
                        reportCrash();
                        initKuromojiText(null);
                        break;
                    }
                }
                isKuromoji = true;
            }
        }
    }

    /**
     * size is a change in steps and 0 means only apply the stored difference. The method returns
     * when detached, or when there is neither a stored difference nor a change. Each word view
     * gets the change plus the stored difference.
     */
    public void initSizeText(int size) {
        if (activity == null || preferenceHelper.getDifferenceSizeText() == 0 && size == 0) return;
        int difSize = preferenceHelper.getDifferenceSizeText();
        for (int i = 0; i < fl_question.getChildCount(); i++) {
            if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4)
                ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(size, difSize);
        }
        // Only a real change reaches the answer adapter and is saved. Example: stored 2 with size
        // 1 updates the views with (1, 2) and saves 3.
        if (size != 0) {
            wordAnswerAdapter.updateTextSize(size, difSize);
            preferenceHelper.setDifferenceSizeText(difSize + size);
        }
    }

    // Splits the kana reading along the tokenizer's words and builds one view per word with its romaji
    public void initTextView(String q, String k, ArrayList<String> listJpNodes, String r, boolean isParagraph) {
        // Paired lists: entry i of qPrStrings is a piece of the question text and entry i of
        // kPrStrings its kana. Both grow together, and each step consumes the piece from the front
        // of q and of k.
        List<String> qPrStrings = new ArrayList<>();
        List<String> kPrStrings = new ArrayList<>();
        String qParagraph, kParagraph, rParagraph;
        qParagraph = kParagraph = rParagraph = null;
        // For a paragraph, every word view also receives the full text, kana and romaji of the
        // paragraph.
        if (isParagraph) {
            r = r.replace("<p>", "").replace("</p>", "");
            qParagraph = q;
            kParagraph = k;
            rParagraph = r;
        }

        int w = listJpNodes.size();
        for (int i = 0; i < w; i++) {
            String tango = listJpNodes.get(i);
            // The last token takes all remaining kana, whatever its length.
            if (i == w - 1) {
                kPrStrings.add(k);
                k = "";
                qPrStrings.add(tango);
                q = q.substring(tango.length());
                continue;
            }
            // When k starts with the token, as happens with kana-only words, exactly that many
            // kana are taken.
            if (!k.contains(tango) || k.indexOf(tango) != 0) {
                if ((i + 1) < w) {
                    // The next token does not occur in the kana. The current token is scanned from
                    // its end for a character found in k past position 0, such as trailing kana.
                    // That character is extended greedily with following text characters while the
                    // result stays in k, and the match in k is then moved past the token's leading
                    // part. Example: "見る本" with tokens 見る and 本 and kana みるほん gives 見/み, and る is
                    // moved onto 本.
                    if (!k.contains(listJpNodes.get(i + 1))) {
                        int temp_index = tango.length() - 1;
                        String temp_string = null;
                        int wk_index = -1;
                        boolean contantCharacter = false;
                        while (temp_index >= 0) {
                            temp_string = String.valueOf(tango.charAt(temp_index));
                            if (k.contains(temp_string) && k.indexOf(temp_string) != 0) {
                                contantCharacter = true;
                                wk_index = q.indexOf(temp_string);
                                StringBuilder temp_wk = new StringBuilder(temp_string);
                                for (int j = wk_index + 1; j < q.length(); j++) {
                                    if (k.contains(temp_wk.toString() + String.valueOf(q.charAt(j)))) {
                                        temp_wk.append(q.charAt(j));
                                    } else {
                                        break;
                                    }
                                }
                                wk_index = k.indexOf(temp_wk.toString());
                                String temp_tango = tango.substring(0, tango.indexOf(temp_string));
                                // The occurrence is advanced while the kana before it is shorter
                                // than the token part ahead of the found character, so that part
                                // gets at least as many kana.
                                while (wk_index != -1) {
                                    if (k.substring(0, wk_index).length() < temp_tango.length()) {
                                        wk_index = k.indexOf(temp_wk.toString(), wk_index + 1);
                                    } else {
                                        break;
                                    }
                                }
                                break;
                            } else {
                                temp_index--;
                            }
                        }
                        // When a split point is found, the token's tail is prefixed to the next
                        // token. When none is found, the whole token is merged into the next one
                        // and nothing is added this round.
                        if (contantCharacter && wk_index != -1) {
                            String temp = k.substring(0, wk_index);
                            kPrStrings.add(temp);
                            k = k.substring(temp.length());
                            listJpNodes.set((i + 1), tango.substring(tango.indexOf(temp_string)) + listJpNodes.get(i + 1));
                            tango = tango.substring(0, tango.indexOf(temp_string));
                            qPrStrings.add(tango);
                            q = q.substring(tango.length());
                        } else {
                            listJpNodes.set((i + 1), tango + listJpNodes.get(i + 1));
                        }
                    } else {
                        // The next token occurs in the kana. Its kana start is found by extending
                        // it greedily with the following text characters, and everything before
                        // that point is this token's kana. Example: "本を読む" with tokens 本, を, 読む
                        // and kana ほんをよむ gives 本/ほん, then を/を and 読む/よむ.
                        String temp_string = listJpNodes.get(i + 1);
                        int wk_index = q.indexOf(temp_string);
                        StringBuilder temp_wk = new StringBuilder(temp_string);
                        for (int j = wk_index + 1; j < q.length(); j++) {
                            if (k.contains(temp_wk.toString() + String.valueOf(q.charAt(j)))) {
                                temp_wk.append(q.charAt(j));
                            } else {
                                break;
                            }
                        }
                        int temp_index = k.indexOf(temp_wk.toString());
                        // A later occurrence is used when one exists and the kana before the
                        // current one is shorter than the token, which keeps a repeated kana from
                        // cutting the reading short.
                        while (k.indexOf(temp_wk.toString(), temp_index + 1) != -1 && k.substring(0, temp_index).length() < tango.length()) {
                            temp_index = k.indexOf(temp_wk.toString(), temp_index + 1);
                        }
                        String temp = k.substring(0, temp_index);
                        kPrStrings.add(temp);
                        k = k.substring(temp.length());
                        qPrStrings.add(tango);
                        q = q.substring(tango.length());
                    }
                } else {
                    kPrStrings.add(k.substring(0, tango.length()));
                    k = k.substring(tango.length());
                    qPrStrings.add(tango);
                    q = q.substring(tango.length());
                }
            } else {
                kPrStrings.add(k.substring(0, tango.length()));
                k = k.substring(tango.length());
                qPrStrings.add(tango);
                q = q.substring(tango.length());
            }
        }
        // The romaji pass walks the kana pieces and builds one view per piece. A lone small tsu is
        // skipped and produces no view.
        int qF = qPrStrings.size();
        int kF = kPrStrings.size();
        int l = 0;
        if (qF >= kF) {
            boolean check_normal = false;
            for (int i = 0; i < kF; i++) {
                String quest = qPrStrings.get(i);
                String kkana = kPrStrings.get(i);
                // The romaji comes from the kana piece, or from the text piece when its kana is
                // empty.
                String cmp = kkana.isEmpty() ? quest : kkana;
                String ro_str = null;
                switch (cmp) {
                    case "は":
                        if (r.indexOf("wa") == 0) {
                            ro_str = "wa";
                        } else {
                            ro_str = "ha";
                        }
                        break;
                    case "っ":
                        continue;
                    case "へ":
                        if (r.indexOf("e") == 0) {
                            ro_str = "e";
                        } else {
                            ro_str = "he";
                        }
                        break;
                    default:
                        ro_str = wanaKanaJava.toRomaji(cmp);
                        break;
                }
                // a word ending in small tsu doubles the first consonant of the next word
                if (check_normal) {
                    check_normal = false;
                    ro_str = ro_str.charAt(0) + ro_str;
                }
                // For the listed characters, whatever toRomaji returns for the character is
                // replaced by a fixed reading. For き and 私 only r is rewritten; for the others
                // ro_str too. A small tsu at the piece's end sets the doubling flag for the next
                // piece.
                for (int h = 0; h < cmp.length(); h++) {
                    String temp = String.valueOf(cmp.charAt(h));
                    switch (temp) {
                        case "日":
                            r = r.replace(wanaKanaJava.toRomaji(temp), "ou");
                            ro_str = ro_str.replace(wanaKanaJava.toRomaji(temp), "ou");
                            break;
                        case "き":
                            r = r.replace(wanaKanaJava.toRomaji(temp), "ki");
                            break;
                        case "昨":
                            r = r.replace(wanaKanaJava.toRomaji(temp), "kin");
                            ro_str = ro_str.replace(wanaKanaJava.toRomaji(temp), "kin");
                            break;
                        case "働":
                            r = r.replace(wanaKanaJava.toRomaji(temp), "hatara");
                            ro_str = ro_str.replace(wanaKanaJava.toRomaji(temp), "hatara");
                            break;
                        case "私":
                            r = r.replace(wanaKanaJava.toRomaji(temp), "watashi");
                            break;
                        case "人":
                            r = r.replace(wanaKanaJava.toRomaji(temp), "hito");
                            ro_str = ro_str.replace(wanaKanaJava.toRomaji(temp), "hito");
                            break;
                        case "っ":
                            if (h == (cmp.length() - 1)) {
                                check_normal = true;
                            }
                            break;
                    }
                }
                // A found romaji is consumed from r. Otherwise a piece containing は retries with
                // ha and wa swapped, and a piece containing ー is rebuilt with the long vowel
                // expanded.
                if (r.toLowerCase().contains(ro_str)) {
                    r = r.substring(r.toLowerCase().indexOf(ro_str) + ro_str.length()).trim();
                    r = r.trim();
                } else if (kkana.contains("は")) {
                    if (r.toLowerCase().contains(ro_str.replace("ha", "wa"))) {
                        ro_str = ro_str.replace("ha", "wa");
                        r = r.substring(r.toLowerCase().indexOf(ro_str) + ro_str.length()).trim();
                        r = r.trim();
                    } else if (r.toLowerCase().contains(ro_str.replace("wa", "ha"))) {
                        ro_str = ro_str.replace("wa", "ha");
                        r = r.substring(r.toLowerCase().indexOf(ro_str) + ro_str.length()).trim();
                        r = r.trim();
                    }
                } else if (kkana.contains("ー")) {
                    // the long vowel mark repeats the vowel before it
                    StringBuilder temp_k = new StringBuilder();
                    // Each part between marks is converted, and a following mark repeats the last
                    // vowel, while other last letters go through toRomaji. Example: "らーめん" gives
                    // "ra" plus "a", then "men", which makes "raamen".
                    String[] temp_n = kkana.split("ー");
                    for (String l_k : temp_n) {
                        temp_k.append(wanaKanaJava.toRomaji(l_k));
                        l = kkana.indexOf(l_k) + l_k.length();
                        if (l < kkana.length() && kkana.charAt(l) == 'ー' && l > 0) {
                            switch (temp_k.charAt(temp_k.length() - 1)) {
                                case 'a':
                                    temp_k.append('a');
                                    break;
                                case 'e':
                                    temp_k.append('e');
                                    break;
                                case 'i':
                                    temp_k.append('i');
                                    break;
                                case 'o':
                                    temp_k.append('o');
                                    break;
                                default:
                                    temp_k.append(wanaKanaJava.toRomaji(String.valueOf(temp_k.charAt(temp_k.length() - 1))));
                                    break;
                            }
                        }
                    }
                    ro_str = temp_k.toString();
                    if (r.toLowerCase().contains(ro_str)) {
                        r = r.substring(r.toLowerCase().indexOf(ro_str) + ro_str.length()).trim();
                        r = r.trim();
                    }
                }
                // The build stops if the fragment is detached partway, because the views need a
                // context.
                if (getContext() == null) return;
                // Paragraph pieces are created with the word flag set and the full paragraph
                // texts; other pieces use the plain constructor.
                if (isParagraph) {
                    ItemFlowTextView_4 flt = new ItemFlowTextView_4(getContext(), quest, kkana, ro_str, true,
                            wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(),
                            preferenceHelper.isShowRo(), preferenceHelper.getThemeValue(), qParagraph, kParagraph, rParagraph);
                    flowTextList.add(flt);
                    fl_question.addView(flt);
                } else {
                    ItemFlowTextView_4 flt = new ItemFlowTextView_4(getContext(), quest, kkana, ro_str, false, wordClickCallback,
                            preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                    flowTextList.add(flt);
                    fl_question.addView(flt);
                }
            }
        }
    }

    /**
     * Any other host leaves activity null, so setupUI and the check button do nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }
    }

    /**
     * Clearing the reference makes later callbacks such as reportCrash and the check action bail
     * out instead of using a detached activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Re-applies the title visibility preference; it needs the views to be bound.
     */
    public void setShowTitle() {
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }
}
