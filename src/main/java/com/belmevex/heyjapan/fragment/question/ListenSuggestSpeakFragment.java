/*
 * Plays a question's audio, shows its sentence as a row of word chips carrying kana and romaji,
 * lets the learner record speech, and scores the recognized text against those chips. initUI
 * parses the content's explain string into kanji, kana, romaji and meaning, starts playback, and
 * builds the chips either from a furigana split or, through initKuromojiText with a tagger, from
 * morphological tokens that initTextView aligns with the reading. Recording is handed to the
 * recognize callback, and results come back through the public methods processResult and
 * recognizeError. The check and ignore buttons pass the outcome to the check callback. The flags
 * isTap, isProcessing and isRecornize decide which buttons respond at each stage.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.ItemFlowTextView_4;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

public class ListenSuggestSpeakFragment extends BaseFragment {

    /**
     * Views, strings, colours and drawables below are filled by ButterKnife.bind in onCreateView,
     * so none of them can be used before the view is inflated.
     */
    @BindView(R.id.btn_micro)
    ImageView btn_micro;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.btn_speed)
    RelativeLayout btn_speed;
    @BindView(R.id.btn_normal)
    TextView btn_normal;
    @BindView(R.id.btn_slow)
    TextView btn_slow;
    @BindView(R.id.btn_ignore)
    TextView btn_ignore;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.btn_tap)
    TextView btn_tap;
    @BindView(R.id.card_ideaLeft)
    CardView card_ideaLeft;
    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;
    @BindView(R.id.img_idea)
    ImageView img_idea;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.card_ideaCircle)
    CardView card_ideaCircle;
    @BindString(R.string.test_need_internet)
    String test_need_internet;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed_3)
    int colorRed;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_green_2)
    Drawable bg_button_green_2;
    @BindDrawable(R.drawable.bg_button_red_6_light)
    Drawable bg_button_red_6_light;
    @BindDrawable(R.drawable.bg_button_red_6_night)
    Drawable bg_button_red_6_night;
    @BindDrawable(R.drawable.bg_button_green_13)
    Drawable bg_button_green_13;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.ic_idea_1)
    Drawable ic_idea_1;
    @BindDrawable(R.drawable.ic_idea_3)
    Drawable ic_idea_3;
    @BindDrawable(R.drawable.ic_wave_left_0)
    Drawable ic_wave_left_0;
    @BindDrawable(R.drawable.ic_wave_left_1)
    Drawable ic_wave_left_1;
    @BindDrawable(R.drawable.ic_wave_left_2)
    Drawable ic_wave_left_2;
    @BindDrawable(R.drawable.ic_wave_left_3)
    Drawable ic_wave_left_3;
    @BindDrawable(R.drawable.ic_wave_left_4)
    Drawable ic_wave_left_4;
    @BindDrawable(R.drawable.ic_wave_left_5)
    Drawable ic_wave_left_5;
    @BindDrawable(R.drawable.ic_wave_left_6)
    Drawable ic_wave_left_6;
    @BindDrawable(R.drawable.ic_wave_left_7)
    Drawable ic_wave_left_7;
    @BindDrawable(R.drawable.ic_wave_left_8)
    Drawable ic_wave_left_8;
    @BindDrawable(R.drawable.ic_wave_left_9)
    Drawable ic_wave_left_9;
    @BindDrawable(R.drawable.ic_wave_right_0)
    Drawable ic_wave_right_0;
    @BindDrawable(R.drawable.ic_wave_right_1)
    Drawable ic_wave_right_1;
    @BindDrawable(R.drawable.ic_wave_right_2)
    Drawable ic_wave_right_2;
    @BindDrawable(R.drawable.ic_wave_right_3)
    Drawable ic_wave_right_3;
    @BindDrawable(R.drawable.ic_wave_right_4)
    Drawable ic_wave_right_4;
    @BindDrawable(R.drawable.ic_wave_right_5)
    Drawable ic_wave_right_5;
    @BindDrawable(R.drawable.ic_wave_right_6)
    Drawable ic_wave_right_6;
    @BindDrawable(R.drawable.ic_wave_right_7)
    Drawable ic_wave_right_7;
    @BindDrawable(R.drawable.ic_wave_right_8)
    Drawable ic_wave_right_8;
    @BindDrawable(R.drawable.ic_wave_right_9)
    Drawable ic_wave_right_9;
    @BindDrawable(R.drawable.ic_circle_white_3)
    Drawable ic_circle_white_3;
    /**
     * Set only in onAttach when the host is one of the two practice activities and cleared in
     * onDetach; initSizeText and reportCrash do nothing while it is null.
     */
    private Activity activity;
    private String id;
    /**
     * Built from the content's audio field in initUI; an empty value turns off every playback
     * path.
     */
    private String audio_url;
    private WanaKanaJava wanaKanaJava;
    /**
     * True while no recognition result is pending. onRecord clears it and processResult acts only
     * while it is false, then sets it back, so each recording is scored at most once. Replay
     * buttons also require it, so audio cannot start while a result is awaited.
     */
    private boolean isProcessing = true;
    private String quesKanji = "", quesKana = "", quesRomaji = "", quesMean = "";
    /**
     * Chips in display order; processResult colours and counts exactly these. It stays null until
     * initUI runs, and that null makes initKuromojiText and processResult return early.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * True from onRecord until finishRecognize or recognizeError; while set, action ignores
     * clicks.
     */
    private boolean isRecornize = false;
    private boolean isSpeedSlow = false;
    /**
     * Becomes true after the first playback finishes; the microphone only responds once it is set.
     */
    private boolean isTap = false;
    private boolean isCorrect = false;
    /**
     * Waveform frame counter: -1 means idle, and any other value means the replaceImageSpeaker
     * loop is running.
     */
    private int countPlayAudio = -1;
    /**
     * Starts the waveform loop only if none is running, because the guard on -1 keeps repeated
     * start events from launching a second loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 0;
            replaceImageSpeaker();
        }
    };
    /**
     * Stops the waveform loop by setting the idle value. On the first finish it swaps the tap
     * prompt for the speed and ignore controls and styles the microphone as enabled. The hint card
     * slides in only after the first finish, while the fragment is still attached.
     */
    private final VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            countPlayAudio = -1;
            if (!isTap) {
                isTap = true;
                btn_tap.setVisibility(View.GONE);
                btn_speed.setVisibility(View.VISIBLE);
                btn_ignore.setVisibility(View.VISIBLE);
                btn_micro.setBackground(bg_button_green_2);
            }
            if (isAutoCardLeft && getActivity() != null) {
                card_ideaLeft.setVisibility(View.VISIBLE);
                card_ideaLeft.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right));
                isAutoCardLeft = false;
            }
        }
    };

    private CheckCallback checkListener;
    private BooleanCallback recognizeListener;
    /**
     * When present, initUI calls it instead of building chips itself. A tagger-based rebuild can
     * then come through initKuromojiText with a non-null tagger.
     */
    private VoidCallback kuromojiCallback;
    /**
     * Makes the hint card slide in automatically only once, after the first playback.
     */
    private boolean isAutoCardLeft = true;
    /**
     * Set after the first tagger-based build, so later calls with a tagger leave the chips as they
     * are.
     */
    private boolean isKuromoji = false;

    private Content content;

    /**
     * Ends the recording state and shows the microphone and check buttons again. processResult
     * calls it before scoring.
     */
    private void finishRecognize() {
        isRecornize = false;
        btn_micro.setVisibility(View.VISIBLE);
        btn_check.setVisibility(View.VISIBLE);
    }

    /**
     * Returns -1 when the user is not signed in, when the stored profile has no user, or when the
     * profile JSON cannot be parsed.
     */
    private int getIdUser() {
        int idUser = -1;
        if (preferenceHelper.getSignin() != 0) {
            try {
                Gson gson = new Gson();
                UserProfile userProfile = gson.fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null)
                    idUser = userProfile.getUser().getId();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return idUser;
    }

    /**
     * Resets the question and hint cards to their hidden starting state and resolves the audio
     * URL. It then splits the explain text, builds the chips and starts playback. The chip list
     * must exist before the kuromoji callback runs, because initKuromojiText returns when it is
     * null.
     */
    private void initUI(Content content) {
        card_queston.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        card_queston.setVisibility(View.INVISIBLE);
        card_ideaCircle.setVisibility(View.INVISIBLE);
        img_idea.setImageDrawable(ic_idea_1);
        btn_check.setBackground(bg_button_green_4);
        btn_check.setVisibility(View.INVISIBLE);
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
        wanaKanaJava = new WanaKanaJava(false);

        String ct = content.getExplain();
        if (ct != null && !ct.isEmpty()) {
            // Only the first marked span of each kind is taken. For example
            // "{{私}}[[わたし]]((watashi)) I" gives kanji "私", kana "わたし", romaji "watashi" and
            // meaning "I". Inline HTML tags are stripped from each span.
            if (ct.contains("{{") && ct.contains("}}")) {
                String q = ct.substring(ct.indexOf("{{"), ct.indexOf("}}") + 2);
                quesKanji = q.replace("{{", "").replace("}}", "").replaceAll("<.*?>", "").trim();
                ct = ct.replace(q, "");
            }
            if (ct.contains("[[") && ct.contains("]]")) {
                String q = ct.substring(ct.indexOf("[["), ct.indexOf("]]") + 2);
                quesKana = q.replace("[[", "").replace("]]", "").replaceAll("<.*?>", "").trim();
                ct = ct.replace(q, "");
            }
            if (ct.contains("((") && ct.contains("))")) {
                String q = ct.substring(ct.indexOf("(("), ct.indexOf("))") + 2);
                quesRomaji = q.replace("((", "").replace("))", "").replaceAll("<.*?>", "").trim();
                ct = ct.replace(q, "");
            }
            // Whatever is left after the three spans are removed becomes the meaning.
            quesMean = ct.trim();
        }
        // When only a kana reading is given, it moves into the kanji slot so the chips show it as
        // the word, with no separate reading.
        if (quesKanji.isEmpty() && !quesKana.isEmpty()) {
            quesKanji = quesKana;
            quesKana = "";
        }

        flowTextList = new ArrayList<>();
        if (kuromojiCallback != null)
            kuromojiCallback.execute();
        else
            initKuromojiText(null);

        // Playback starts right away, and its finish callback is what enables the microphone.
        if (!audio_url.isEmpty())
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);

        initSizeText(0);
    }

    /**
     * Only the content JSON and the id go into the arguments bundle. The three callbacks are
     * stored in fields through setListener.
     */
    public static ListenSuggestSpeakFragment newInstance(String content, CheckCallback checkCallback, BooleanCallback recognizeListener, String id, VoidCallback kuromojiCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", content);
        bundle.putString("ID", id);
        ListenSuggestSpeakFragment fragment = new ListenSuggestSpeakFragment();
        fragment.setArguments(bundle);
        fragment.setListener(checkCallback, recognizeListener, kuromojiCallback);
        return fragment;
    }

    /**
     * Marks a result as pending and enters the recording state, which blocks other clicks. The
     * actual recognition is left to the recognize callback.
     */
    private void onRecord() {
        isProcessing = false;
        isRecornize = true;
        recognizeListener.execute(false);
    }

    /**
     * Each call shows the next of nine waveform frames, chosen by counter modulo 9, and posts
     * itself again after 100 ms. Once the counter is back at -1, the next call shows the resting
     * frame and stops the loop. For example counter 10 gives 10 % 9 = 1, which shows the second
     * frame pair.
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
        new Handler().postDelayed(this::replaceImageSpeaker, 100);
    }

    /**
     * Sends a form-encoded crash report in the background and ignores the response. The user id is
     * appended only for a signed-in profile that parses.
     */
    private void reportCrash() {
        if (activity == null)
            return;

        String content_text = "email:REPORT_FORM_CLIENT";
        int version = 56;
        content_text += "_ID_Lesson = " + id;
        content_text += "_Unit = Chưa rõ";
        content_text += "_count_question = " + this.content.getCountQuestion();
        content_text += "_(" + this.content.getKind() + "): _LOI CRASH Kuromoji";
        String data = "content=" + content_text + "&id_lesson=" + id + "&language=" + preferenceHelper.getLanguageDevice() + "&version=" + version;
        if (getIdUser() != -1)
            data += "&id_user=" + getIdUser();
        PostDataHelper postSupportHelper = new PostDataHelper("https://api.example/resapi/reports/report", null, s -> {
        });
        postSupportHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
    }

    private void setListener(CheckCallback checkCallback, BooleanCallback recognizeListener, VoidCallback kuromojiCallback) {
        this.checkListener = checkCallback;
        this.recognizeListener = recognizeListener;
        this.kuromojiCallback = kuromojiCallback;
    }

    /**
     * Shows the label for the chosen speed and replays the audio at that speed, using 0.7 for
     * slow. The counter is reset first so that onStartAudio's guard lets the waveform loop
     * restart.
     */
    private void setSpeed(boolean isSlow) {
        isSpeedSlow = isSlow;
        btn_slow.setVisibility(isSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSlow ? View.GONE : View.VISIBLE);
        if (audio_url != null && !audio_url.isEmpty()) {
            countPlayAudio = -1;
            if (isSlow) GlobalHelper.playAudioSlow(getActivity(), audio_url, 0.7f, onStartAudio, onFinishAudio);
            else GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }
    }

    /**
     * A two-step transition between the hint card and the question card. Opening slides the hint
     * card out at step 0, then fades the question card in at step 1 and shows the circle when that
     * ends. Closing runs the other way: the fade-out at step 1 ends by calling step 0, which
     * slides the hint card back in. Each step checks for an activity again because it runs later,
     * from an animation callback.
     */
    private void startShowCardQues(boolean isActive, int step) {
        if (getActivity() == null)
            return;
        if (isActive) {
            if (step == 0) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        card_ideaLeft.setVisibility(View.GONE);
                        startShowCardQues(true, 1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                card_ideaLeft.startAnimation(animation);
            } else if (step == 1) {
                Animation fadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                fadein.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        card_ideaCircle.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                card_queston.setVisibility(View.VISIBLE);
                card_queston.startAnimation(fadein);
            }
        } else {
            if (step == 1) {
                Animation fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                fade_out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        card_ideaCircle.setVisibility(View.INVISIBLE);
                        card_queston.setVisibility(View.INVISIBLE);
                        startShowCardQues(false, 0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                card_queston.startAnimation(fade_out);
            } else if (step == 0) {
                card_ideaLeft.setVisibility(View.VISIBLE);
                card_ideaLeft.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right));
            }
        }
    }

    /**
     * While recording is under way every click is dropped, unless the clicked view has the id
     * tv_stop.
     */
    @OnClick({2131362455, 2131362000, 2131361975, 2131361971, 2131363016, R.id.audio_track_icon, R.id.action_button_00f8, R.id.back_button_00f7})
    void action(View view) {
        if (isRecornize && view.getId() != R.id.tv_stop)
            return;
        switch (view.getId()) {
            case R.id.card_ideaLeft:
                startShowCardQues(true, 0);
                break;
            case R.id.card_ideaCircle:
                startShowCardQues(false, 1);
                break;
            case R.id.btn_tap:
                // Tap-to-listen replays only at normal speed, while the speaker replays at
                // whichever speed is selected.
                if (!audio_url.isEmpty() && isProcessing)
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;
            case R.id.layout_speaker:
                if (audio_url != null && !audio_url.isEmpty() && isProcessing) {
                    if (isSpeedSlow) GlobalHelper.playAudioSlow(getActivity(), audio_url, 0.7f, onStartAudio, onFinishAudio);
                    else GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.btn_micro:
                // Recording requires storage permission, a finished first playback and a network
                // connection. Without a connection a toast is shown and recording does not start.
                if (GlobalHelper.isStoragePermissionGranted(getActivity()) && isTap) {
                    if (getContext() == null) return;
                    if (NetworkHelper.isNetWork(getContext()))
                        onRecord();
                    else
                        StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
                }
                break;
            case R.id.btn_speed:
                setSpeed(!isSpeedSlow);
                break;
            // Fades the check button out and reports the last score together with the parsed
            // question strings. isCorrect stays false until processResult sets it.
            case R.id.btn_check:
                if (getContext() == null)
                    return;
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_2);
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
                checkListener.execute(isCorrect, quesKanji, quesKana, quesRomaji, quesMean, audio_url, false, content.getCountQuestion());
                break;
            // Skipping reports a wrong answer with empty strings; the question count is -1 when
            // the content failed to parse.
            case R.id.btn_ignore:
                checkListener.execute(false, "", "", "", "", "", false, content != null ? content.getCountQuestion().intValue() : -1);
                break;
        }
    }

    /**
     * Rebuilds every chip. With no tagger, the sentence is split using furigana markup. With a
     * tagger, it is tokenized, but only on the first such call. Either path walks a copy of the
     * romaji, cutting off each chip's romaji once it is found, so that later matches are looked
     * for only in what is left.
     */
    public void initKuromojiText(StringTagger tagger) {
        if (flowTextList == null)
            return;
        flowTextList.clear();
        fl_question.removeAllViews();
        if (tagger == null) {   //Ko có tagger
            if (!quesKanji.isEmpty() || !quesKana.isEmpty() || !quesRomaji.isEmpty()) {
                String kanjiDone;
                if (quesKana.isEmpty())
                    kanjiDone = quesKanji;
                else {
                    // Builds furigana markup from the kanji and kana. Empty reading tags are
                    // dropped, so those groups fall through to the per-character split below.
                    kanjiDone = StringHelper.stringToFurigana(quesKanji.trim(), quesKana.trim()).replace("<rt></rt>", "");
                }

                String temp = "";
                String sRomaji = quesRomaji;
                // Text with no furigana is wrapped as one ruby group so the same matcher loop
                // handles it.
                if (!kanjiDone.contains("<ruby>")) {
                    kanjiDone = "<ruby>" + kanjiDone + "</ruby>";
                }
                Pattern p = Pattern.compile("<ruby>.*?</ruby>");
                Matcher m = p.matcher(kanjiDone);
                while (m.find()) {
                    String s = m.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                    // A group with a reading becomes one chip: the base text is the word, the
                    // reading is the kana, and the romaji is produced from the reading, or from
                    // the word if the reading is empty.
                    if (s.contains("<rt>") && s.contains("</rt>")) {
                        String word = s.substring(0, s.indexOf("<rt>"));
                        String kana = s.substring(s.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                        String kanaOrigin = !kana.isEmpty() ? kana : word;
                        String romaji_1 = wanaKanaJava.toRomaji(kanaOrigin).toLowerCase();
                        if (sRomaji.toLowerCase().contains(romaji_1)) {
                            sRomaji = sRomaji.substring(sRomaji.toLowerCase().indexOf(romaji_1) + romaji_1.length()).trim();
                        }
                        ItemFlowTextView_4 view = new ItemFlowTextView_4(getContext(), word, kana, romaji_1, false, null, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                        flowTextList.add(view);
                        fl_question.addView(view);
                    } else {
                        // A group without a reading is split into one chip per kana. Continuing
                        // without clearing temp joins characters: a character followed by a small
                        // ゃ, ゅ or ょ is held back, so "きょう" yields "きょ" and "う".
                        for (int i = 0; i < s.length(); i++) {
                            temp += s.charAt(i);
                            String charNext;
                            if (i < s.length() - 1) {
                                charNext = String.valueOf(s.charAt(i + 1));
                                switch (charNext) {
                                    case "ゃ":
                                    case "ゅ":
                                    case "ょ":
                                        continue;
                                }
                            }
                            String w1 = "e";
                            switch (temp) {
                                // The particle reading is chosen by whether the remaining romaji
                                // starts with "wa", or with "e" for へ.
                                case "は":
                                    w1 = sRomaji.indexOf("wa") == 0 ? "wa" : "ha";
                                    break;
                                case "へ":
                                    w1 = sRomaji.indexOf("e") == 0 ? "e" : "he";
                                    break;
                                // A small っ is carried over into the next chip, so "って" becomes a
                                // single chip.
                                case "っ":
                                    continue;
                                // A long-vowel mark takes the last letter of the previous chip's
                                // romaji. If there is no previous chip, or its romaji is empty,
                                // the mark is carried into the next character instead.
                                case "ー":
                                    if (flowTextList.size() > 0) {
                                        String roma = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                        if (!roma.isEmpty()) {
                                            w1 = String.valueOf(roma.charAt(roma.length() - 1));
                                            break;
                                        }
                                    }
                                    continue;
                                default:
                                    w1 = wanaKanaJava.toRomaji(temp);
                                    break;
                            }
                            if (sRomaji.toLowerCase().contains(w1)) {
                                sRomaji = sRomaji.substring(sRomaji.toLowerCase().indexOf(w1) + w1.length()).trim();
                            }
                            ItemFlowTextView_4 view = new ItemFlowTextView_4(getContext(), temp, "", w1, false, null, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                            flowTextList.add(view);
                            fl_question.addView(view);
                            temp = "";
                        }
                    }
                }
            }
        } else {
            // The tokenizer comes from SenFactory, and the tagger argument only selects this
            // branch. If analysis throws IOException, the token list stays empty and no chips are
            // built.
            if (!isKuromoji) {
                if (!quesKanji.isEmpty() || !quesKana.isEmpty() || !quesRomaji.isEmpty()) {
                    //Kuromoji: Nhận dạng hán tự
                    ArrayList<String> kanjis = new ArrayList<>();
                    List<Token> tokens = new ArrayList<>();
                    try {
                        SenFactory.getStringTagger(null).analyze(quesKanji, tokens);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A token followed by an ideographic comma absorbs it, so the comma never
                    // becomes a chip of its own.
                    for (int i = 0; i < tokens.size(); i++) {
                        String w = tokens.get(i).getSurface();
                        if (i + 1 < tokens.size() && tokens.get(i + 1).getSurface().equals("、")) {
                            w += "、";
                            i++;
                        }
                        kanjis.add(w);
                    }
                    try {
                        initTextView(quesKanji, quesKana, kanjis, quesRomaji.replace(" ", ""));
                    } catch (IndexOutOfBoundsException e) {
                        Log.d("CHECK_OUT_INDEX", "LOI");
                        reportCrash();
                        initKuromojiText(null);
                    }
                }
                // Set even when there is no text, so later tagger calls are always skipped.
                isKuromoji = true;
            }
        }
    }

    /**
     * Applies the stored size offset, in sp, plus an optional new change. With offset 2 and the
     * result text at 16 sp, a call with 0 gives 18. A call with +1 treats 16 as already offset, so
     * 16 - 2 + 1 + 2 = 17, and the stored offset becomes 3. A result of 0 or less keeps the size
     * before the new change. Chips get the same two values, and the stored offset changes only for
     * a non-zero change.
     */
    public void initSizeText(int sizeDiFromOld) {
        if (activity == null)
            return;
        if (preferenceHelper.getDifferenceSizeText() != 0 || sizeDiFromOld != 0) {
            int differenceSizeText = preferenceHelper.getDifferenceSizeText();
            float oldSize = GlobalHelper.convertPxToSp(tv_result.getTextSize(), activity);
            float currentSpFont = oldSize;
            if (sizeDiFromOld != 0)
                currentSpFont -= differenceSizeText;
            float newSize = currentSpFont + sizeDiFromOld + differenceSizeText;
            if (newSize <= 0) newSize = currentSpFont;
            tv_result.setTextSize(newSize);

            for (int i = 0; i < fl_question.getChildCount(); i++) {
                if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4) {
                    ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(sizeDiFromOld, differenceSizeText);
                }
            }
            if (sizeDiFromOld != 0)
                preferenceHelper.setDifferenceSizeText(differenceSizeText + sizeDiFromOld);
        }
    }

    /**
     * Gives each token its part of the kana reading, using kanji as the remaining surface and kana
     * as the remaining reading. Example: tokens 私, は, 学生, です with reading わたしはがくせいです. For 私, the
     * next token は is found at kana index 3, so 私 gets わたし. は matches the start of the remaining
     * kana and takes one character. 学生 gets がくせい, everything before です, and the last token takes
     * whatever reading is left. Chips are then built from each word and its reading.
     */
    public void initTextView(String kanjisResult, String kanaResult, ArrayList<String> kanjis, String roma) {
        ArrayList<String> words = new ArrayList<>();
        ArrayList<String> kanas = new ArrayList<>();
        String kanji = kanjisResult;
        String kana = kanaResult;

        for (int n = 0; n < kanjis.size(); n++) {
            String ni = kanjis.get(n);
            // The last token takes all the remaining reading, whatever its length.
            if (n == kanjis.size() - 1) {
                kanas.add(kana);
                kana = "";
            } else if (!kana.contains(ni) || kana.indexOf(ni) != 0) {
                if (n + 1 < kanjis.size()) {
                    String ni1 = kanjis.get(n + 1);
                    // When the next token is not in the reading, the current token is searched
                    // from its end for a character that occurs in the reading past its start,
                    // usually trailing kana. The token is split there: the reading before the
                    // match goes to the front part, and the tail is prepended to the next token.
                    if (!kana.contains(ni1)) {
                        boolean isNext = false;
                        String cl = null;
                        for (int j = ni.length() - 1; j >= 0; j--) {
                            cl = String.valueOf(ni.charAt(j));
                            if (kana.contains(cl) && kana.indexOf(cl) != 0) {
                                isNext = true;
                                break;
                            }
                        }
                        if (isNext) {
                            int cursor = kanji.indexOf(cl);
                            StringBuilder check = new StringBuilder(cl);
                            // The match is grown greedily with the following surface characters
                            // for as long as the longer string still occurs in the reading.
                            // Occurrences that lie before the length of the token's front part are
                            // skipped.
                            while (cursor + 1 < kanji.length() && kana.contains(check.toString() + kanji.charAt(cursor + 1))) {
                                cursor++;
                                check.append(kanji.charAt(cursor));
                            }
                            int k = kana.indexOf(check.toString());

                            while (k != -1 && kana.substring(0, k).length() < ni.substring(0, ni.indexOf(cl)).length()) {
                                k = kana.indexOf(check.toString(), k + 1);
                            }

                            // If the split point cannot be placed in the reading, the whole token
                            // is merged into the next one, and no word is added at this step.
                            if (k == -1) {
                                kanjis.set(n + 1, (ni + kanjis.get(n + 1)));
                                continue;
                            }

                            String k1 = kana.substring(0, k);

                            kanas.add(k1);
                            kana = kana.substring(k1.length());
                            kanjis.set(n + 1, (ni.substring(ni.indexOf(cl)) + kanjis.get(n + 1)));
                            ni = ni.substring(0, ni.indexOf(cl));
                        } else {
                            // When no character of the token occurs in the reading past its start,
                            // it is merged into the next token. The continue also skips advancing
                            // kanji, which stays correct because the surface now belongs to the
                            // next token.
                            kanjis.set(n + 1, (ni + kanjis.get(n + 1)));
                            continue;
                        }
                    } else {
                        // The next token is found in the reading, grown greedily with following
                        // surface characters, and then moved to later occurrences while the
                        // reading before it is shorter than the current token. Everything before
                        // it becomes this token's reading.
                        String k = (ni1);
                        int index = kanji.indexOf(k);
                        StringBuilder stringBuilderCheck = new StringBuilder(k);
                        while (index + 1 < kanji.length() && kana.contains(stringBuilderCheck.toString() + kanji.charAt(index + 1))) {
                            index++;
                            stringBuilderCheck.append(kanji.charAt(index));
                        }
                        int k1 = kana.indexOf(stringBuilderCheck.toString());

                        while (kana.indexOf(stringBuilderCheck.toString(), k1 + 1) != -1 && kana.substring(0, k1).length() < ni.length()) {
                            k1 = kana.indexOf(stringBuilderCheck.toString(), k1 + 1);
                        }

                        String knew = kana.substring(0, k1);
                        kanas.add(knew);
                        kana = kana.substring(knew.length());
                    }
                } else {
                    kanas.add(kana.substring(0, ni.length()));
                    kana = kana.substring(ni.length());
                }
            } else {
                // A token that is itself the start of the reading, for example kana or a particle,
                // takes as many reading characters as it has.
                kanas.add(kana.substring(0, ni.length()));
                kana = kana.substring(ni.length());
            }
            words.add(ni);
            kanji = kanji.substring(ni.length());
        }

        String sRomaji = roma;
        // Words and readings are added in pairs, so the loop runs over the readings, and each is
        // converted to romaji and matched against the remaining romaji.
        if (words.size() >= kanas.size()) {
            boolean nextConvert = false;
            for (int i = 0; i < kanas.size(); i++) {
                String s1 = words.get(i);
                String s2 = kanas.get(i);
                String reading = s2.isEmpty() ? s1 : s2;
                String w;
                switch (reading) {
                    case "は":
                        w = sRomaji.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    case "へ":
                        w = sRomaji.indexOf("e") == 0 ? "e" : "he";
                        break;
                    default:
                        w = wanaKanaJava.toRomaji(reading);
                        break;
                }
                // A reading that ended in a small っ doubles the first letter of the next chip's
                // romaji, so "と" after "っ" gives "tto".
                if (nextConvert) {
                    w = w.charAt(0) + w;
                    nextConvert = false;
                }
                // For a few characters, the romaji that wanaKana gives for that single character
                // is replaced by a fixed string, in the remaining romaji and, for most of them, in
                // this chip's romaji too. A trailing っ flags the next chip for doubling.
                for (int j = 0; j < reading.length(); j++) {
                    String ch = String.valueOf(reading.charAt(j));
                    switch (ch) {
                        case "人":
                            sRomaji = sRomaji.replace(wanaKanaJava.toRomaji(ch), "hito");
                            w = w.replace(wanaKanaJava.toRomaji(ch), "hito");
                            break;
                        case "日":
                            sRomaji = sRomaji.replace(wanaKanaJava.toRomaji(ch), "ou");
                            w = w.replace(wanaKanaJava.toRomaji(ch), "ou");
                            break;
                        case "き":
                            sRomaji = sRomaji.replace(wanaKanaJava.toRomaji(ch), "ki");
                            break;
                        case "私":
                            sRomaji = sRomaji.replace(wanaKanaJava.toRomaji(ch), "watashi");
                            break;
                        case "っ":
                            if (j == reading.length() - 1) nextConvert = true;
                            break;
                        case "働":
                            sRomaji = sRomaji.replace(wanaKanaJava.toRomaji(ch), "hatara");
                            w = w.replace(wanaKanaJava.toRomaji(ch), "hatara");
                            break;
                        case "昨":
                            sRomaji = sRomaji.replace(wanaKanaJava.toRomaji(ch), "kin");
                            w = w.replace(wanaKanaJava.toRomaji(ch), "kin");
                            break;
                    }

                }
                if (sRomaji.toLowerCase().contains(w)) {
                    sRomaji = sRomaji.substring(sRomaji.toLowerCase().indexOf(w) + w.length()).trim().trim();
                } else {
                    // When the romaji is not found, a reading with は is retried with ha and wa
                    // swapped. A reading with ー is rebuilt by converting each run between marks
                    // and repeating the last vowel, a, e, i or o, for each mark.
                    if (s2.contains("は")) {
                        if (sRomaji.toLowerCase().contains(w.replace("ha", "wa"))) {
                            w = w.replace("ha", "wa");
                            sRomaji = sRomaji.substring(sRomaji.toLowerCase().indexOf(w) + w.length()).trim().trim();
                        } else if (sRomaji.toLowerCase().contains(w.replace("wa", "ha"))) {
                            w = w.replace("wa", "ha");
                            sRomaji = sRomaji.substring(sRomaji.toLowerCase().indexOf(w) + w.length()).trim().trim();
                        }
                    } else if (s2.contains("ー")) {
                        StringBuilder romaji = new StringBuilder();
                        String[] slice = s2.split("ー");
                        for (String p: slice) {
                            romaji.append(wanaKanaJava.toRomaji(p));

                            //Cong 1 chu
                            int indexNext = s2.indexOf(p) + p.length();
                            if (indexNext < s2.length() && s2.charAt(indexNext) == 'ー') {
                                if (indexNext > 0) {
                                    switch (romaji.charAt(romaji.length() - 1)) {
                                        case 'a':
                                            romaji.append('a');
                                            break;
                                        case 'e':
                                            romaji.append('e');
                                            break;
                                        case 'i':
                                            romaji.append('i');
                                            break;
                                        case 'o':
                                            romaji.append('o');
                                            break;
                                        default:
                                            romaji.append(wanaKanaJava.toRomaji(String.valueOf(romaji.charAt(romaji.length() - 1))));
                                    }
                                }
                            }
                        }
                        w = romaji.toString();
                        if (sRomaji.toLowerCase().contains(w)) {
                            sRomaji = sRomaji.substring(sRomaji.toLowerCase().indexOf(w) + w.length()).trim().trim();
                        }
                    }
                }

                // A detached fragment stops here and keeps only the chips built so far.
                if (getContext() == null)
                    return;
                ItemFlowTextView_4 view = new ItemFlowTextView_4(getContext(), s1, s2, w, false, null, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                flowTextList.add(view);
                fl_question.addView(view);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which turns off text sizing and crash reports.
        if (context instanceof QuestionsActivity) {
            this.activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            this.activity = (TestOutActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listen_suggest_speak, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Parses the content JSON from the arguments and builds the UI. If parsing fails, content is
     * null and initUI never runs, so the chip list stays null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String c = bundle.getString("CONTENT");
            id = bundle.getString("ID");
            try {
                content = new Gson().fromJson(c, Content.class);
                initUI(content);
            } catch (JsonSyntaxException e) {
                content = null;
            }
        }
    }

    /**
     * Scores the recognized text once per recording. Each chip is matched by its word, or else its
     * reading, and the matched text is removed once, so a repeated word needs to be spoken as many
     * times as it appears. More than half the chips must match, using integer arithmetic: 3 of 5
     * gives 60, which passes, while 2 of 4 gives 50, which fails.
     */
    public void processResult(String result) {
        if (!isProcessing) {
            isProcessing = true;
            finishRecognize();
            if (flowTextList == null)
                return;
            // Only the first たち is rewritten to 達, and numbers are converted to text before
            // matching.
            if (result.contains("たち"))
                result = result.replaceFirst("たち", "達");
            String converted = GlobalHelper.convertNumberToText(result);
            int percentAcept = 0;
            for (ItemFlowTextView_4 view : flowTextList) {
                if (converted.contains(view.getWord())) {
                    view.setTextColor(colorGreen);
                    converted = converted.replaceFirst(Pattern.quote(view.getWord()), "");
                    percentAcept++;
                } else if (!view.getKana().isEmpty() && converted.contains(view.getKana())) {
                    view.setTextColor(colorGreen);
                    converted = converted.replaceFirst(Pattern.quote(view.getKana()), "");
                    percentAcept++;
                } else view.setTextColor(colorRed);
            }
            card_ideaCircle.setVisibility(View.VISIBLE);
            card_queston.setVisibility(View.VISIBLE);
            card_ideaLeft.setVisibility(View.GONE);
            isCorrect = !flowTextList.isEmpty() && (percentAcept * 100 / flowTextList.size()) > 50;

            // Punctuation chips are turned green only on a passing score, because spoken text
            // never contains them.
            if (isCorrect) {
                for (ItemFlowTextView_4 view : flowTextList) {
                    if (view.getWord().equals("。") || view.getWord().equals("、"))
                        view.setTextColor(colorGreen);
                }
            }

            card_queston.setBackground(isCorrect ? bg_button_green_13 : (preferenceHelper.getThemeValue() == 0 ? bg_button_red_6_light : bg_button_red_6_night));
            img_idea.setImageDrawable(isCorrect ? ic_idea_1 : ic_idea_3);

            tv_result.setVisibility(View.VISIBLE);
            tv_result.setText(result);
        }
    }

    /**
     * Restores the controls after a failed recognition, marks the answer wrong and colours every
     * chip red. A toast explains when the failure comes with no network connection.
     */
    public void recognizeError() {
        isProcessing = true;
        isRecornize = false;
        if (btn_micro != null)
            btn_micro.setVisibility(View.VISIBLE);
        if (btn_check != null)
            btn_check.setVisibility(View.VISIBLE);
        if (card_queston != null) {
            card_queston.setVisibility(View.VISIBLE);
            card_ideaCircle.setVisibility(View.VISIBLE);
        }
        if (card_ideaLeft != null)
            card_ideaLeft.setVisibility(View.GONE);
        if (img_idea != null)
            img_idea.setImageDrawable(ic_idea_3);
        for (ItemFlowTextView_4 view : flowTextList)
            view.setTextColor(colorRed);
        isCorrect = false;
        if (!NetworkHelper.isNetWork(getContext()))
            StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
    }
}
