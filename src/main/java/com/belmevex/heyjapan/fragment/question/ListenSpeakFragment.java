/*
 * Shows a listen-and-speak question: it plays the question audio, lays the Japanese sentence out
 * as word tiles with kana and romaji, and grades a speech-recognition result against those tiles.
 * setupUI pulls the kanji, kana, romaji and meaning out of the marked-up explain text, then builds
 * the tiles either by character or from SenFactory tokens that initTextView aligns to the kana
 * reading. Recording starts through the recognize callback, and the answer comes back through the
 * public processResult or recornizeError. The isProcessing and isRecornize flags keep those steps
 * in order. The check and ignore buttons pass the outcome on through CheckCallback.
 */
package com.belmevex.heyjapan.fragment.question;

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
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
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

public class ListenSpeakFragment extends BaseFragment {

    /**
     * Set only while attached to a QuestionsActivity and cleared in onDetach, so every use below
     * must handle null.
     */
    private QuestionsActivity activity;
    private CheckCallback checkListener;
    private BooleanCallback recognizeListener;
    /**
     * When present, setupUI calls this instead of building the character-split tiles itself.
     */
    private VoidCallback kuromojiCallback;
    private Content content;
    private String id;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.btn_micro)
    ImageView btn_micro;
    @BindView(R.id.btn_slow)
    TextView btn_slow;
    @BindView(R.id.btn_speed)
    RelativeLayout btn_speed;
    @BindView(R.id.btn_tap)
    TextView btn_tap;
    @BindView(R.id.btn_ignore)
    TextView btn_ignore;
    @BindView(R.id.btn_normal)
    TextView btn_normal;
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
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_green_13)
    Drawable bg_button_green_13;
    @BindDrawable(R.drawable.bg_button_red_6_light)
    Drawable bg_button_red_6_light;
    @BindDrawable(R.drawable.bg_button_red_6_night)
    Drawable bg_button_red_6_night;
    @BindDrawable(R.drawable.bg_button_gray_2)
    Drawable bg_button_gray_2;
    @BindDrawable(R.drawable.bg_button_green_2)
    Drawable bg_button_green_2;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed_3)
    int colorRed;

    @BindString(R.string.test_need_internet)
    String test_need_internet;

    /**
     * -1 means the wave animation is idle; any other value is the running frame counter that
     * replaceImageSpeaker advances every tick.
     */
    private int countPlayAudio = -1;
    private List<ItemFlowTextView_4> flowTextList;
    private String audio_url;
    /**
     * Chooses whether the speaker area replays at 0.7 speed; the tap button always plays at normal
     * speed.
     */
    private boolean isSpeedSlow = false;
    /**
     * True whenever no recognition result is awaited. onRecord clears it so that processResult
     * accepts exactly one result, and audio replay is blocked until it is set again.
     */
    private boolean isProcessing = true;
    /**
     * True from onRecord until a result or an error arrives; while set, action ignores every
     * button.
     */
    private boolean isRecornize = false;
    /**
     * Filled by setupUI from the explain markup and used both to build the tiles and as the
     * payload sent with the check callback.
     */
    private String quesKanji = "", quesKana = "", quesRomaji = "", quesMean = "";
    private WanaKanaJava wanaKanaJava;
    /**
     * Set by processResult, or forced false by recornizeError, and reported when the check button
     * is pressed.
     */
    private boolean isCorrect = false;
    /**
     * Becomes true after the first complete playback; the microphone stays inactive until then.
     */
    private boolean isTap = false;
    /**
     * 0 selects the light red background for a wrong answer; any other value selects the night
     * variant.
     */
    private int themeID;
    /**
     * Makes the tokenized layout a one-time step: after the first call with a tagger, later tagger
     * calls do nothing.
     */
    private boolean isKuromoji = false;

    /**
     * Only content and id go into the arguments Bundle; the listeners live in fields. A fragment
     * re-created from its arguments alone has none, and the null checks in action and onRecord
     * then skip those actions.
     */
    public static ListenSpeakFragment newInstance(String content, CheckCallback checkListener, BooleanCallback recognizeListener, String id, VoidCallback kuromojiListener) {
        Bundle args = new Bundle();
        args.putString("CONTENT", content);
        args.putString("ID", id);
        ListenSpeakFragment fragment = new ListenSpeakFragment();
        fragment.setArguments(args);
        fragment.setListener(checkListener, recognizeListener, kuromojiListener);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which disables checking, resizing and crash
        // reporting.
        if (context instanceof QuestionsActivity) {
            this.activity = (QuestionsActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen_speak, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String jsonContent = bundle.getString("CONTENT", "");
            // Content arrives as JSON and is parsed here; setupUI needs the bound views, so it
            // runs only after ButterKnife.bind in onCreateView.
            content = new Gson().fromJson(jsonContent, Content.class);
            this.id = bundle.getString("ID", "");

            setupUI(content);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    private void setListener(CheckCallback checkListener, BooleanCallback recognizeListener, VoidCallback kuromojiCallback) {
        this.checkListener = checkListener;
        this.recognizeListener = recognizeListener;
        this.kuromojiCallback = kuromojiCallback;
    }

    /**
     * Resets the check button to hidden and resolves the audio URL. It then parses the explain
     * text, builds the tiles, starts the first playback and applies the stored text-size
     * difference.
     */
    private void setupUI(Content content) {
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        themeID = preferenceHelper.getThemeValue();
        btn_check.setBackground(bg_button_green_4);
        btn_check.setVisibility(View.INVISIBLE);
        wanaKanaJava = new WanaKanaJava(false);
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());

        String explain = content.getExplain();
        // Each marker pair holds one part: {{ }} the kanji, [[ ]] the kana, (( )) the romaji, and
        // whatever remains is the meaning. For example "{{私}}[[わたし]]((watashi)) I" gives 私, わたし,
        // watashi and I. Only the first pair of each kind is read, HTML tags inside are stripped,
        // and each block is removed before the next is searched so it does not leak into the
        // meaning.
        if (explain != null && !explain.isEmpty()) {
            if (explain.contains("{{") && explain.contains("}}")) {
                String search = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                quesKanji = search.replace("{{", "").replace("}}", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(search, "");
            }
            if (explain.contains("[[") && explain.contains("]]")) {
                String search = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                quesKana = search.replace("[[", "").replace("]]", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(search, "");
            }
            if (explain.contains("((") && explain.contains("))")) {
                String search = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                quesRomaji = search.replace("((", "").replace("))", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(search, "");
            }
            quesMean = explain.trim();
        }

        // When only kana is given, it becomes the displayed word and the furigana is left empty,
        // so the tiles show it without a reading above.
        if (quesKanji.isEmpty() && !quesKana.isEmpty()) {
            quesKanji = quesKana;
            quesKana = "";
        }

        flowTextList = new ArrayList<>();
        // With a callback present, building the tiles is left to that callback's side. Without
        // one, the tagger-less character split is built right away.
        if (kuromojiCallback != null) {
            kuromojiCallback.execute();
        } else {
            initKuromojiText(null);
        }

        // The first playback starts on its own. Its finish callback is what reveals the speed and
        // ignore buttons and enables the microphone.
        if (!audio_url.isEmpty()) {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }

        // A delta of 0 only applies the stored size difference to the new tiles and the result
        // text; it does not change the stored value.
        initSizeText(0);
    }

    /**
     * A single handler serves all six buttons; the isRecornize guard keeps them inert while speech
     * recognition runs.
     */
    @OnClick({R.id.btn_speed, R.id.layout_speaker, R.id.btn_tap, R.id.btn_check, R.id.btn_micro, R.id.btn_ignore})
    void action(View view) {
        if (isRecornize) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_speaker:
                // Replay is allowed only while no recognition result is pending, and it honours
                // the slow-speed choice.
                if (audio_url != null && !audio_url.isEmpty() && isProcessing) {
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                }
                break;
            case R.id.btn_speed:
                setSpeed(!isSpeedSlow);
                break;
            case R.id.btn_tap:
                if (!audio_url.isEmpty() && isProcessing) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.btn_check:
                if (activity == null) {
                    return;
                }

                // The fade-out hides the check button when it ends. The callback then receives the
                // grade together with the parsed question parts and the audio URL.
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
                if (checkListener != null)
                    checkListener.execute(isCorrect, quesKanji, quesKana, quesRomaji, quesMean, audio_url, false, content.getCountQuestion());
                break;
            case R.id.btn_ignore:
                // Skipping reports a wrong answer with empty question parts.
                if (checkListener != null)
                    checkListener.execute(false, "", "", "", "", "", false, content.getCountQuestion());
                break;
            case R.id.btn_micro:
                // The microphone needs storage permission, a finished first playback (isTap) and a
                // network connection; without a connection only a toast is shown.
                if (GlobalHelper.isStoragePermissionGranted(this.activity)) {
                    if (isTap && getContext() != null) {
                        if (NetworkHelper.isNetWork(getContext())) {
                            onRecord();
                        } else {
                            StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Clears isProcessing so the next processResult is accepted, sets isRecornize so buttons are
     * ignored until an outcome arrives, and then asks the host to start recognition.
     */
    private void onRecord() {
        if (recognizeListener == null) return;
        isProcessing = false;
        isRecornize = true;
        recognizeListener.execute(false);
    }

    /**
     * Starts the wave loop only from the idle state, so repeated start notifications during
     * playback do not launch extra loops.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 0;
            replaceImageSpeaker();
        }
    };

    /**
     * Setting the counter back to -1 makes the running wave loop draw the idle frame on its next
     * tick and stop. The first finish also swaps the tap button for the speed and ignore buttons
     * and gives the microphone its green background.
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
        }
    };

    /**
     * Toggles which speed label shows and replays the audio at once at the new speed, resetting
     * the counter so the wave loop restarts from idle.
     */
    private void setSpeed(boolean isSlow) {
        isSpeedSlow = isSlow;
        btn_slow.setVisibility(isSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(!isSlow ? View.VISIBLE : View.GONE);
        if (audio_url == null || audio_url.isEmpty()) {
            return;
        }
        countPlayAudio = -1;
        if (isSlow) {
            GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
        } else {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }
    }

    // Cycles the speaker wave frames every 100 ms until playback resets the counter to -1.
    private void replaceImageSpeaker() {
        // Frame 0 is the idle image, shown only for -1. Counts cycle through frames 1 to 9: a
        // count of 0 shows frame 1, a count of 8 shows frame 9, and a count of 9 wraps (9 % 9 = 0)
        // back to frame 1.
        switch (countPlayAudio == -1 ? -1 : countPlayAudio % 9) {
            case -1:
                iv_wave_left.setImageDrawable(ic_wave_left_0);
                iv_wave_right.setImageDrawable(ic_wave_right_0);
                return;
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
        // The counter advances and the next frame is posted 100 ms later. Returning in the -1 case
        // is what ends the chain.
        countPlayAudio++;
        final ListenSpeakFragment fragment = this;
        new Handler().postDelayed(() -> fragment.replaceImageSpeaker(), 100);
    }

    /**
     * Returns -1 when the user is not signed in, when the stored profile JSON cannot be parsed, or
     * when it has no user; otherwise it returns the profile's user id.
     */
    private int getIdUser() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile profile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (profile != null && profile.getUser() != null) {
                    return profile.getUser().getId();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Rebuilds every tile from scratch. With a null tagger it splits the question itself; with a
     * tagger it tokenizes quesKanji once and aligns the tokens through initTextView. It returns
     * early until setupUI has created flowTextList.
     */
    public void initKuromojiText(StringTagger tagger) {
        if (flowTextList == null) {
            return;
        }
        // Clearing first keeps a fallback call, made after a failed tokenized build, from leaving
        // duplicate or partial tiles behind.
        flowTextList.clear();
        fl_question.removeAllViews();

        if (tagger == null) {
            if (!quesKanji.isEmpty() || !quesKana.isEmpty() || !quesRomaji.isEmpty()) {
                // With a kana reading the pair is turned into ruby markup, and empty <rt> pairs
                // are dropped so those segments count as plain text. Without a reading the kanji
                // string is used as it is.
                String word_kanji = quesKana.isEmpty() ? quesKanji : StringHelper.stringToFurigana(quesKanji.trim(), quesKana.trim()).replace("<rt></rt>", "");
                Log.d("word_convert", word_kanji);
                String romaji_return = quesRomaji;
                String word_convert = word_kanji;
                // Plain text is wrapped in a single ruby element so the matcher below finds it
                // once and sends it to the character split.
                if (!word_convert.contains("<ruby>")) {
                    word_convert = "<ruby>" + word_convert + "</ruby>";
                }

                Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(word_convert);
                String list_word = "";

                while (matcher.find()) {
                    String str = matcher.group();
                    str = str.replace("<ruby>", "").replace("</ruby>", "").trim();
                    // A ruby segment becomes one tile: the text before <rt> is the kanji and the
                    // text inside is the reading. Its romaji comes from the reading, or from the
                    // kanji when the reading is empty.
                    if (str.contains("<rt>") && str.contains("</rt>")) {
                        String kanji = str.substring(0, str.indexOf("<rt>"));
                        String furigana = str.substring(str.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                        String romaji_word = wanaKanaJava.toRomaji(furigana.isEmpty() ? kanji : furigana).toLowerCase();

                        // romaji_return is consumed past each matched segment, so later particle
                        // checks only look at the part of the romaji that has not been matched
                        // yet.
                        if (romaji_return.toLowerCase().contains(romaji_word)) {
                            romaji_return = romaji_return.substring(romaji_return.toLowerCase().indexOf(romaji_word) + romaji_word.length());
                            romaji_return = romaji_return.trim();
                        }

                        ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(getContext(), kanji, furigana, romaji_word, false, null, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                        this.flowTextList.add(flowTextView);
                        fl_question.addView(flowTextView);
                    } else {
                        // Splits plain kana into one tile per syllable, with list_word collecting
                        // the characters of the syllable in progress.
                        int index = 0;
                        for (char c : str.toCharArray()) {
                            list_word += c;
                            boolean isConvert = true;
                            // Small ya/yu/yo join the preceding kana into one syllable
                            if (index < str.length() - 1 && (String.valueOf(str.charAt(index + 1)).equals("ゃ") || String.valueOf(str.charAt(index + 1)).equals("ゅ")
                                    || String.valueOf(str.charAt(index + 1)).equals("ょ"))) {
                                index++;
                                continue;
                            }
                            // This default is never shown: every case either assigns a romaji or
                            // clears isConvert, which skips the tile.
                            String romaji_word = "e";
                            switch (list_word) {
                                // は and へ are read as wa and e only when the remaining romaji
                                // starts that way. With romaji "watashi wa", for example,
                                // "watashi" is consumed first, leaving "wa", so は becomes wa.
                                case "は":
                                    if (romaji_return.indexOf("wa") == 0) {
                                        romaji_word = "wa";
                                    } else {
                                        romaji_word = "ha";
                                    }
                                    break;
                                case "へ":
                                    if (romaji_return.indexOf("e") == 0) {
                                        romaji_word = "e";
                                    } else {
                                        romaji_word = "he";
                                    }
                                    break;
                                // A long-vowel mark repeats the last letter of the previous tile's
                                // romaji (after "ko" it gives "o"). With no previous tile, or an
                                // empty romaji, the mark stays in list_word and joins the next
                                // syllable.
                                case "ー":
                                    isConvert = false;
                                    if (flowTextList.size() > 0) {
                                        ItemFlowTextView_4 item = flowTextList.get(flowTextList.size() - 1);
                                        String new_str = item.getRomaji();
                                        if (!new_str.isEmpty()) {
                                            romaji_word = String.valueOf(new_str.charAt(new_str.length() - 1));
                                            isConvert = true;
                                        }
                                    }
                                    break;
                                // A small tsu makes no tile of its own. It stays in list_word and
                                // is converted together with the next kana, so "っ" followed by "た"
                                // is converted as "った".
                                case "っ":
                                    isConvert = false;
                                    break;
                                default:
                                    romaji_word = wanaKanaJava.toRomaji(list_word);
                                    break;
                            }
                            if (isConvert) {
                                if (romaji_return.toLowerCase().contains(romaji_word)) {
                                    romaji_return = romaji_return.substring(romaji_return.toLowerCase().indexOf(romaji_word) + romaji_word.length()).trim();
                                }
                                ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(getContext(), list_word, "", romaji_word, false, null, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                                this.flowTextList.add(flowTextView);
                                fl_question.addView(flowTextView);
                                // list_word is reset only once a tile is made, which is how a
                                // held-back small tsu or long-vowel mark ends up joined to the
                                // following syllable.
                                list_word = "";
                            }
                            index++;
                        }
                    }
                }
            }
        } else if (!isKuromoji) {
            if (!quesKanji.isEmpty() || !quesKana.isEmpty() || !quesRomaji.isEmpty()) {
                List<Token> tokenList = new ArrayList<>();
                try {
                    // On IOException the token list may be empty. The character split is built
                    // instead and initTextView then adds nothing.
                    SenFactory.getStringTagger(null).analyze(quesKanji, tokenList);
                } catch (IOException e) {
                    e.printStackTrace();
                    initKuromojiText(null);
                }
                // A token followed by a comma token absorbs the comma, so ["私","は","、","学生"]
                // becomes ["私","は、","学生"] and no comma gets a tile of its own.
                ArrayList<String> list = new ArrayList<>();
                for (int x = 0; x < tokenList.size(); x++) {
                    String seq = tokenList.get(x).getSurface();
                    if (x + 1 < tokenList.size() && tokenList.get(x + 1).getSurface().equals("、")) {
                        seq += "、";
                        x++;
                    }
                    list.add(seq);
                }
                try {
                    // Spaces are removed from the romaji so each segment's romaji can be found and
                    // consumed as a continuous run.
                    initTextView(quesKanji, quesKana, list, quesRomaji.replace(" ", ""));
                } catch (IndexOutOfBoundsException e) {
                    Log.d("CHECK_OUT_INDEX", "LOI");
                    // An out-of-range index during alignment is reported and replaced by the
                    // character split, which clears any tiles already added.
                    reportCrash();
                    initKuromojiText(null);
                }
            }
            // Set even when the question is empty, so a later tagger call never retries.
            isKuromoji = true;
        }
    }

    // Aligns the tokenized kanji segments with their furigana, then derives each segment's romaji.
    public void initTextView(String kanji, String furigana, ArrayList<String> list, String romaji) {
        ArrayList<String> list_word_kanji = new ArrayList<>();
        ArrayList<String> final_furigana = new ArrayList<>();
        int count = list.size();
        String kanji_join = kanji, furigana_join = furigana;
        // Walks the tokens and gives each one its slice of the remaining reading, dropping both
        // the token from kanji_join and the slice from furigana_join as it goes. The last token
        // always takes whatever reading is left.
        for (int i = 0; i < count; i++) {
            String item = list.get(i);
            if (i == count - 1) {
                final_furigana.add(furigana_join);
                furigana_join = "";
            } else if (furigana_join.contains(item) && furigana_join.indexOf(item) == 0) {
                final_furigana.add(furigana_join.substring(0, item.length()));
                furigana_join = furigana_join.substring(item.length());
            } else if (i + 1 < count) {
                // For a kanji token, its reading ends where the next token begins in the reading.
                // With tokens 私, は, 学生, です and reading わたしはがくせいです, 私 gets わたし (up to は) and 学生
                // gets がくせい (up to です).
                if (furigana_join.contains(list.get(i + 1))) {
                    String item1 = list.get(i + 1);
                    int index_kanji = kanji_join.indexOf(item1);
                    StringBuilder checkKanji = new StringBuilder(item1);
                    // The search key is extended one character at a time from kanji_join, starting
                    // after position index_kanji + 1, for as long as the longer key still occurs
                    // in the remaining reading; a longer key gives a more specific match.
                    while (index_kanji + 1 < kanji_join.length()
                            && furigana_join.contains(checkKanji.toString() + kanji_join.charAt(index_kanji + 1))) {
                        index_kanji++;
                        checkKanji.append(kanji_join.charAt(index_kanji));
                    }
                    int indexOf = furigana_join.indexOf(checkKanji.toString());
                    // A later occurrence is used while the reading before the current one is
                    // shorter than the token, on the rule that a reading is never shorter than its
                    // kanji.
                    while (furigana_join.indexOf(checkKanji.toString(), indexOf + 1) != -1
                            && furigana_join.substring(0, indexOf).length() < item.length()) {
                        indexOf = furigana_join.indexOf(checkKanji.toString(), indexOf + 1);
                    }

                    String str = furigana_join.substring(0, indexOf);
                    furigana_join = furigana_join.substring(str.length());
                    final_furigana.add(str);
                } else {
                    String sub2 = null;
                    boolean check = false;
                    int indexOf = -1;
                    // When the next token is not in the reading, the token is scanned from its end
                    // for a character that occurs in the reading somewhere other than at its
                    // start, and is split at that character.
                    for (int k = item.length() - 1; k >= 0; k--) {
                        sub2 = String.valueOf(item.charAt(k));
                        if (furigana_join.contains(sub2) && furigana_join.indexOf(sub2) != 0) {
                            check = true;
                            int index_kanji = kanji_join.indexOf(sub2);
                            StringBuilder checkKanji = new StringBuilder(sub2);
                            while (index_kanji + 1 < kanji_join.length()
                                    && furigana_join.contains(checkKanji.toString() + kanji_join.charAt(index_kanji + 1))) {
                                index_kanji++;
                                checkKanji.append(kanji_join.charAt(index_kanji));
                            }
                            indexOf = furigana_join.indexOf(checkKanji.toString());
                            while (indexOf != -1 && furigana_join.substring(0, indexOf).length()
                                    < item.substring(0, item.indexOf(sub2)).length()) {
                                indexOf = furigana_join.indexOf(checkKanji.toString(), indexOf + 1);
                            }
                            break;
                        }
                    }

                    // On a split, the head keeps the reading before the match and the tail is
                    // prepended to the next token. With no usable character, the whole token is
                    // merged into the next one and skipped here, so no slice is added for it.
                    if (check && indexOf != -1) {
                        String str = furigana_join.substring(0, indexOf);
                        final_furigana.add(str);
                        furigana_join = furigana_join.substring(str.length());
                        list.set(i + 1, item.substring(item.indexOf(sub2)) + list.get(i + 1));
                        item = item.substring(0, item.indexOf(sub2));
                    } else {
                        list.set(i + 1, item + list.get(i + 1));
                        continue;
                    }
                }
            } else {
                final_furigana.add(furigana_join.substring(0, item.length()));
                furigana_join = furigana_join.substring(item.length());
            }
            list_word_kanji.add(item);
            kanji_join = kanji_join.substring(item.length());
        }

        // Romaji is built only when every reading slice has a matching kanji segment; otherwise no
        // tiles are added.
        if (list_word_kanji.size() >= final_furigana.size()) {
            String romaji_return = romaji;
            boolean is_tsu = false;
            for (int index = 0; index < final_furigana.size(); index++) {
                String word_kanji = list_word_kanji.get(index);
                String word = final_furigana.get(index);
                // A segment with an empty reading is romanized from its own text.
                String word_read = word.isEmpty() ? word_kanji : word;

                String romaji_word;

                switch (word_read) {
                    case "は":
                        if (romaji_return.indexOf("wa") == 0) {
                            romaji_word = "wa";
                        } else {
                            romaji_word = "ha";
                        }
                        break;
                    case "へ":
                        if (romaji_return.indexOf("e") == 0) {
                            romaji_word = "e";
                        } else {
                            romaji_word = "he";
                        }
                        break;
                    default:
                        romaji_word = wanaKanaJava.toRomaji(word_read);
                        break;
                }

                // A preceding segment that ended in small tsu doubles the first letter of this
                // segment's romaji, so "ta" becomes "tta".
                if (is_tsu) {
                    romaji_word = romaji_word.charAt(0) + romaji_word;
                    is_tsu = false;
                }

                // Fixed spellings are applied for certain characters. For the kanji cases, which
                // reach this switch when a segment's reading falls back to its kanji, the
                // converter's output for that character is replaced in both the remaining romaji
                // and the segment's romaji. For 私 and き only the remaining romaji is rewritten.
                for (int i = 0; i < word_read.length(); i++) {
                    String char_word = String.valueOf(word_read.charAt(i));
                    switch (char_word) {
                        case "日":
                            romaji_return = romaji_return.replace(wanaKanaJava.toRomaji(char_word), "ou");
                            romaji_word = romaji_word.replace(wanaKanaJava.toRomaji(char_word), "ou");
                            break;
                        case "人":
                            romaji_return = romaji_return.replace(wanaKanaJava.toRomaji(char_word), "hito");
                            romaji_word = romaji_word.replace(wanaKanaJava.toRomaji(char_word), "hito");
                            break;
                        case "私":
                            romaji_return = romaji_return.replace(wanaKanaJava.toRomaji(char_word), "watashi");
                            break;
                        case "き":
                            romaji_return = romaji_return.replace(wanaKanaJava.toRomaji(char_word), "ki");
                            break;
                        case "昨":
                            romaji_return = romaji_return.replace(wanaKanaJava.toRomaji(char_word), "kin");
                            romaji_word = romaji_word.replace(wanaKanaJava.toRomaji(char_word), "kin");
                            break;
                        case "働":
                            romaji_return = romaji_return.replace(wanaKanaJava.toRomaji(char_word), "hatara");
                            romaji_word = romaji_word.replace(wanaKanaJava.toRomaji(char_word), "hatara");
                            break;
                        case "っ":
                            if (i == word_read.length() - 1) {
                                is_tsu = true;
                            }
                            break;
                    }
                }

                // The matched romaji is cut off from the front of what remains. When it is not
                // found, a reading with は tries the ha/wa spellings the other way round, and a
                // reading with a long-vowel mark is romanized again.
                if (romaji_return.toLowerCase().contains(romaji_word)) {
                    romaji_return = romaji_return.substring(romaji_return.toLowerCase().indexOf(romaji_word) + romaji_word.length()).trim().trim();
                } else if (word.contains("は")) {
                    if (romaji_return.toLowerCase().contains(romaji_word.replace("ha", "wa"))) {
                        romaji_word = romaji_word.replace("ha", "wa");
                        romaji_return = romaji_return.substring(romaji_return.toLowerCase().indexOf(romaji_word) + romaji_word.length()).trim().trim();
                    } else if (romaji_return.toLowerCase().contains(romaji_word.replace("wa", "ha"))) {
                        romaji_word = romaji_word.replace("wa", "ha");
                        romaji_return = romaji_return.substring(romaji_return.toLowerCase().indexOf(romaji_word) + romaji_word.length()).trim().trim();
                    }
                } else if (word.contains("ー")) {
                    // Each part before a long-vowel mark is followed by its last vowel repeated.
                    // With a converter giving ko and hi, コーヒー becomes "ko"+"o"+"hi"+"i" =
                    // "koohii". A final letter other than a, i, e or o is run through the
                    // converter instead.
                    StringBuilder builder = new StringBuilder();
                    for (String test : word.split("ー")) {
                        builder.append(wanaKanaJava.toRomaji(test));
                        int index_r = word.indexOf(test);
                        int index_end = index_r + test.length();
                        if (index_end < word.length() && word.charAt(index_end) == 'ー' && index_end > 0) {
                            switch (builder.charAt(builder.length() - 1)) {
                                case 'a':
                                    builder.append('a');
                                    break;
                                case 'i':
                                    builder.append('i');
                                    break;
                                default:
                                    builder.append(wanaKanaJava.toRomaji(String.valueOf(builder.charAt(builder.length() - 1))));
                                    break;
                                case 'e':
                                    builder.append('e');
                                    break;
                                case 'o':
                                    builder.append('o');
                                    break;
                            }
                        }
                    }
                    romaji_word = builder.toString();
                    if (romaji_return.toLowerCase().contains(romaji_word)) {
                        romaji_return = romaji_return.substring(romaji_return.toLowerCase().indexOf(romaji_word) + romaji_word.length()).trim().trim();
                    }
                }

                // Stops adding tiles if the fragment has lost its context during the build.
                if (getContext() == null) {
                    return;
                }

                ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(getContext(), word_kanji, word, romaji_word, false, null, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                this.flowTextList.add(flowTextView);
                fl_question.addView(flowTextView);
            }
        }
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW && flowTextList != null) {
            for (ItemFlowTextView_4 item : flowTextList) {
                item.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
            }
        }
    }

    /**
     * Accepted only between onRecord and the first outcome; setting isProcessing drops any
     * duplicate result. Each tile turns green if its word, or failing that its kana, occurs in the
     * converted result, and red otherwise.
     */
    public void processResult(String result) {
        if (isProcessing) {
            return;
        }
        isProcessing = true;
        finishRecornize();
        if (flowTextList == null) {
            return;
        }
        // Only the first occurrence is rewritten to the kanji form before matching.
        if (result.contains("たち")) {
            result = result.replaceFirst("たち", "達");
        }
        String result_convert;
        result_convert = GlobalHelper.convertNumberToText(result);
        int check = 0;
        for (ItemFlowTextView_4 item : flowTextList) {
            if (result_convert.contains(item.getWord())) {
                item.setTextColor(colorGreen);
                // Each match is removed once from the result, so a word that appears twice in the
                // question needs two occurrences in the answer.
                result_convert = result_convert.replaceFirst(Pattern.quote(item.getWord()), "");
                check++;
            } else if (!item.getKana().isEmpty() && result_convert.contains(item.getKana())) {
                item.setTextColor(colorGreen);
                result_convert = result_convert.replaceFirst(Pattern.quote(item.getKana()), "");
                check++;
            } else {
                item.setTextColor(colorRed);
            }
        }

        card_queston.setVisibility(View.VISIBLE);
        // Integer percentage of matched tiles; more than half is needed. For example 3 of 5 gives
        // 60 and passes, while 2 of 4 gives 50 and fails. An empty list scores 0.
        int percent = flowTextList.isEmpty() ? 0 : check * 100 / flowTextList.size();
        isCorrect = percent > 50;
        if (isCorrect) {
            for (ItemFlowTextView_4 item : flowTextList) {
                // Punctuation tiles are turned green only after a passing answer.
                if (item.getWord().equals("。") || item.getWord().equals("、")) {
                    item.setTextColor(colorGreen);
                }
            }
        }
        card_queston.setBackground(isCorrect ? bg_button_green_13 : themeID == 0 ? bg_button_red_6_light : bg_button_red_6_night);
        tv_result.setVisibility(View.VISIBLE);
        // Shows the recognized text after the たち rewrite but before number conversion, not the
        // converted string used for matching.
        tv_result.setText(result);
    }

    /**
     * Ends recognition as a failed attempt: the buttons come back, every tile turns red, the grade
     * is false, and a toast appears when offline. The views are null-checked because this can
     * arrive after they are gone.
     */
    public void recornizeError() {
        isRecornize = false;
        isProcessing = true;
        if (btn_micro != null) {
            btn_micro.setVisibility(View.VISIBLE);
        }
        if (btn_check != null) {
            btn_check.setVisibility(View.VISIBLE);
        }
        if (flowTextList != null) {
            for (ItemFlowTextView_4 item : flowTextList) {
                item.setTextColor(colorRed);
            }
        }
        if (card_queston != null) {
            card_queston.setVisibility(View.VISIBLE);
            card_queston.setBackground(themeID == 0 ? bg_button_red_6_light : bg_button_red_6_night);
        }
        isCorrect = false;
        if (!NetworkHelper.isNetWork(getContext())) {
            StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
        }
    }

    /**
     * Ends the recognition state and shows the microphone and check buttons again.
     */
    private void finishRecornize() {
        isRecornize = false;
        btn_micro.setVisibility(View.VISIBLE);
        btn_check.setVisibility(View.VISIBLE);
    }

    /**
     * Re-applies the show-title preference to the title view.
     */
    public void setShowTitle() {
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a form-encoded report for a failed tokenized layout on the thread-pool executor and
     * ignores the reply. It is skipped when the fragment is detached.
     */
    private void reportCrash() {
        if (activity == null) {
            return;
        }
        PostDataHelper postDataHelper;
        String param = "email:REPORT_FORM_CLIENT_" + "ID_Lesson = " + id + "_Unit = Chưa rõ_count_question = " + content.getCountQuestion() + "_(" + content.getKind() + "): _LOI CRASH Kuromoji";

        String url = "https://api.example/resapi/reports/report";
        String body = "content=" + param + "&id_lesson=" + id
                + "&language=" + preferenceHelper.getLanguageDevice()
                + "&version=56";

        // The user id is added only when getIdUser finds a signed-in profile.
        if (getIdUser() != -1) {
            body += "&id_user=" + getIdUser();
        }

        postDataHelper = new PostDataHelper(url, null, result -> {
        });
        postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, body);
    }

    /**
     * v is a change in text size. With v = 0 the stored difference is applied; otherwise it is
     * applied on top of the current size and the new total is stored. Nothing happens when both
     * the stored difference and v are 0.
     */
    public void initSizeText(int v) {
        if (activity == null) {
            return;
        }

        int differenceSizeText = preferenceHelper.getDifferenceSizeText();
        if (differenceSizeText == 0 && v == 0) {
            return;
        }
        differenceSizeText = preferenceHelper.getDifferenceSizeText();
        for (int i = 0; i < fl_question.getChildCount(); i++) {
            ItemFlowTextView_4 itemFlowTextView = (ItemFlowTextView_4) fl_question.getChildAt(i);
            itemFlowTextView.updateTextSize(v, differenceSizeText);
        }

        // The current size already includes the stored difference, so a resize removes it first.
        // With a stored difference of 2, a 18sp result and v = 1: 18 − 2 = 16, then 16 + 2 + 1 =
        // 19, and 3 is stored. A total of 0 or less keeps the size that was read.
        float textSize4 = GlobalHelper.convertPxToSp(tv_result.getTextSize(), activity);
        if (v != 0) {
            textSize4 = textSize4 - differenceSizeText;
        }
        float sizeFinal4 = textSize4 + differenceSizeText + v;
        tv_result.setTextSize(sizeFinal4 > 0 ? sizeFinal4 : textSize4);

        if (v != 0) {
            preferenceHelper.setDifferenceSizeText(differenceSizeText + v);
        }
    }
}
