package com.belmevex.heyjapan.activity.conversation;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.databinding.ActivityPractice2ConversationBinding;
import com.belmevex.heyjapan.listener.ResponseCallback;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.messages.MessagesList;
import com.belmevex.heyjapan.view.messages.MessagesListAdapter;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.User;

import app.conversation.ActivityAnimationListener;
import app.conversation.ChatAnimationListener;
import app.conversation.PracticeCallback;
import app.conversation.PracticeClickListener;
import app.conversation.PracticeRunnable;
import app.conversation.ResultAnimationListener;
import app.conversation.SendQuestionTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The chat form of conversation practice. The lines are played as chat messages in two phases:
 * in phase 1 the learner speaks the odd lines, in phase 2 (after the switch animation) the roles
 * change and the learner speaks the even lines. Each spoken line is checked by speech
 * recognition; the result panel counts the lines said right.
 *
 * state: 0 = the bot is talking (controls off), 1 = recording, 2 = the learner's turn,
 * 3 = the learner's line was said right, 4 = the result panel is shown.
 */
public class Practice2ConversationActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1002;

    public ActivityPractice2ConversationBinding binding;

    public CardView card_toolBar;
    public LinearLayout linear_result;
    public LottieAnimationView lottie_view_correct;
    public MessagesList messagesList;
    public ProgressBar pb_question;
    public RelativeLayout relative_count_down;
    public RelativeLayout relative_messenger;
    public RelativeLayout relative_record;
    public TextView tv_switch;

    public MessagesListAdapter<Message> messagesAdapter;
    public User botUser;
    public User learnerUser;
    public ArrayList<ObjectUnitConversation.Content> contentList;

    public int state = 0;
    public int phase = 1;
    public int currentPosition = 0;
    public int correctCount = 0;
    public int messengerHeight = 0;

    public boolean hasSubtitle;
    public boolean isPlayingAudio = false;
    public boolean isProgressAnimation = false;
    public boolean isSkipping = false;

    public String topic = "";
    public int idTopic;
    public int userId;
    public int lessonId;

    // The learner's own recording (record mode 2), replayed with the hear button.
    public String audioPath = "";
    public int audioPosition = -1;
    public boolean isAudioPrepared = false;
    public MediaPlayer mediaPlayer;
    public MediaRecorder mediaRecorder;
    public SpeechRecognizer speechRecognizer;

    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPractice2ConversationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        card_toolBar = binding.cardToolBar;
        linear_result = binding.linearResult;
        lottie_view_correct = binding.lottieViewCorrect;
        lottie_view_correct.addAnimatorListener(new CorrectAnimatorListener(this));
        messagesList = binding.messagesList;
        pb_question = binding.pbQuestion;
        relative_count_down = binding.relativeCountDown;
        relative_messenger = binding.relativeMessenger;
        relative_record = binding.relativeRecord;
        tv_switch = binding.tvSwitch;

        Intent intent = getIntent();
        hasSubtitle = intent.getBooleanExtra("iS_SUBTITLE", false);
        String idConversation = intent.getStringExtra("ID_CONVERSATION");
        topic = idConversation != null ? idConversation : "";
        idTopic = intent.getIntExtra("ID_TOPIC", 0);
        lessonId = idTopic;
        userId = AppPreferences.getInstanceOrCreate(this).getUserId();

        botUser = new User("0", "", null, true);
        learnerUser = new User(String.valueOf(userId), "", null, true);
        messagesAdapter = new MessagesListAdapter<>(learnerUser.getId(), null);
        messagesList.setAdapter(messagesAdapter, false);
        relative_messenger.getViewTreeObserver().addOnGlobalLayoutListener(new MessengerLayoutListener(this));

        binding.imgBack.setOnClickListener(new PracticeClickListener(this, 0));
        binding.btnMicro.setOnClickListener(new PracticeClickListener(this, 1));
        binding.tvSkip.setOnClickListener(new PracticeClickListener(this, 2));
        binding.imgSetting.setOnClickListener(new PracticeClickListener(this, 3));
        binding.btnNext.setOnClickListener(new PracticeClickListener(this, 4));
        binding.btnHear.setOnClickListener(new PracticeClickListener(this, 5));
        relative_record.setOnClickListener(v -> stopRecording());

        linear_result.setVisibility(View.GONE);
        binding.cardNext.setVisibility(View.GONE);
        tv_switch.setVisibility(View.GONE);
        updateControlState(0);
        loadContents();
    }

    /** Loads the lines of this conversation, then runs the count-down before the first line. */
    public void loadContents() {
        NetworkHelper.getInstance().getUnitsConversation(Collections.singletonList(topic), (ResponseCallback<ObjectUnitConversation>) response -> {
            if (isFinishing()) {
                return;
            }
            ObjectUnitConversation body = response != null ? response.body() : null;
            if (body == null || body.getConversations() == null || body.getConversations().isEmpty()
                    || body.getConversations().get(0) == null || body.getConversations().get(0).getContents() == null) {
                finish();
                return;
            }
            contentList = new ArrayList<>(body.getConversations().get(0).getContents());
            startCountDown();
        });
    }

    public void startCountDown() {
        relative_count_down.setVisibility(View.VISIBLE);
        binding.tvCountDown.setText("3");
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        animation.setDuration(3000L);
        animation.setAnimationListener(new PracticeAnimationListener(this, 0));
        relative_count_down.startAnimation(animation);
    }

    /** True when the line at position is the learner's in the current phase. */
    public boolean isLearnerLine(int position) {
        return phase == 1 ? position % 2 == 1 : position % 2 == 0;
    }

    /**
     * Moves on after the line at position (-1 starts the phase): the bot says its lines, the
     * learner gets the mic on theirs, and the end of a phase switches roles or shows the result.
     */
    public void showNextMessage(int position) {
        if (contentList == null) {
            return;
        }
        int next = position + 1;
        currentPosition = next;
        pb_question.setMax(contentList.size());
        pb_question.setProgress(next);
        if (next >= contentList.size()) {
            if (phase == 1) {
                switchRoles();
            } else {
                showResult();
            }
            return;
        }
        ObjectUnitConversation.Content content = contentList.get(next);
        if (isLearnerLine(next)) {
            isSkipping = false;
            binding.tvContentCorrect.setText(hasSubtitle && content.getTextQuestion() != null ? content.getTextQuestion() : "");
            updateControlState(2);
            return;
        }
        updateControlState(0);
        handler.postDelayed(new SendQuestionTask(this, content.getTextQuestion(), content.getKanaQuestion(), content.getRomajiQuestion(), content.getMeanQuestion(), next, "", 0), 500L);
        handler.postDelayed(new PracticeRunnable(this, 0), 2000L);
    }

    /** The line at position is done: go on with the next one. */
    public void playMessage(int position) {
        showNextMessage(position);
    }

    public void continueConversation() {
        showNextMessage(currentPosition);
    }

    /** Picks the conversation up again where it stopped, unless it waits for the learner. */
    public void resumeConversation() {
        if (state == 0 && !isPlayingAudio) {
            playMessage(currentPosition);
        }
    }

    /** Starts the practice over from the first line of phase 1. */
    public void refreshConversation() {
        handler.removeCallbacksAndMessages(null);
        messagesAdapter.clear();
        phase = 1;
        correctCount = 0;
        currentPosition = 0;
        linear_result.setVisibility(View.GONE);
        binding.cardNext.setVisibility(View.GONE);
        pb_question.setVisibility(View.VISIBLE);
        messagesList.setVisibility(View.VISIBLE);
        showNextMessage(-1);
    }

    public void addMessage(Message message) {
        messagesAdapter.addToStart(message, true);
    }

    /** Clears the chat, then shows the switch banner; its end starts phase 2. */
    public void switchRoles() {
        updateControlState(0);
        tv_switch.setVisibility(View.VISIBLE);
        Animation switchAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        switchAnimation.setDuration(1500L);
        switchAnimation.setAnimationListener(new PracticeAnimationListener(this, 1));
        Animation clearAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        clearAnimation.setAnimationListener(new ChatAnimationListener(this, switchAnimation, 0));
        messagesList.startAnimation(clearAnimation);
    }

    /** Hides the chat and shows how many of the learner's lines were said right. */
    public void showResult() {
        updateControlState(4);
        isProgressAnimation = true;
        int learnerLines = contentList.size();
        int percent = learnerLines == 0 ? 0 : correctCount * 100 / learnerLines;
        binding.tvPercent.setText(percent + "%");
        binding.tvResult.setText(correctCount + "/" + learnerLines);
        new Practice2ConversationStatusListener(this, percent).onToggled(true);
        Animation hide = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        hide.setAnimationListener(new PracticeAnimationListener(this, 3));
        relative_record.startAnimation(hide);
        Animation show = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        show.setAnimationListener(new PracticeAnimationListener(this, 2));
        linear_result.startAnimation(show);
        Animation title = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        title.setAnimationListener(new ActivityAnimationListener(this, 0));
        binding.tvResultCorrect.startAnimation(title);
    }

    /** Shows the result rows one after another; after the last one the next button appears. */
    public static void playStep(Practice2ConversationActivity activity, int index) {
        if (index < activity.linear_result.getChildCount()) {
            View row = activity.linear_result.getChildAt(index);
            row.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
            animation.setAnimationListener(new ResultAnimationListener(activity, index, 0));
            row.startAnimation(animation);
            return;
        }
        activity.isProgressAnimation = false;
        activity.binding.cardNext.setVisibility(View.VISIBLE);
    }

    /** Shows the controls that fit the state (see the class comment). */
    public void updateControlState(int newState) {
        state = newState;
        boolean learnerTurn = newState == 2 || newState == 3;
        binding.btnMicro.setAlpha(learnerTurn ? 1.0F : 0.5F);
        binding.tvSkip.setVisibility(learnerTurn ? View.VISIBLE : View.INVISIBLE);
        relative_record.setVisibility(newState == 1 ? View.VISIBLE : View.GONE);
        binding.tvTopToStopRecord.setVisibility(newState == 1 ? View.VISIBLE : View.GONE);
        binding.btnHear.setVisibility(!audioPath.isEmpty() && learnerTurn ? View.VISIBLE : View.GONE);
    }

    /** Mode 1 is the result layout: the speak bar goes away; any other mode brings it back. */
    public void updateControls(int mode) {
        binding.relativeSpeak.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    /** Records in the mode the learner chose in the record dialog. */
    public void startRecording() {
        switch (AppPreferences.getInstanceOrCreate(this).getTypeShowDialogRecord()) {
            case 1:
                applyRecordModeOne();
                return;
            case 2:
                applyRecordModeTwo();
                return;
            default:
                applyRecordModeZero();
        }
    }

    /** Mode 0: in-app speech recognition. */
    public void applyRecordModeZero() {
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            speechRecognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle params) {
                }

                @Override
                public void onBeginningOfSpeech() {
                }

                @Override
                public void onRmsChanged(float rmsdB) {
                }

                @Override
                public void onBufferReceived(byte[] buffer) {
                }

                @Override
                public void onEndOfSpeech() {
                }

                @Override
                public void onError(int error) {
                    onRecognized(null);
                }

                @Override
                public void onResults(Bundle results) {
                    ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    onRecognized(texts);
                }

                @Override
                public void onPartialResults(Bundle partialResults) {
                }

                @Override
                public void onEvent(int eventType, Bundle params) {
                }
            });
        }
        speechRecognizer.startListening(createSpeechIntent());
    }

    /** Mode 1: the system speech dialog. */
    public void applyRecordModeOne() {
        startActivityForResult(createSpeechIntent(), REQUEST_CODE);
    }

    /** Mode 2: records the learner's voice to a file, replayed with the hear button. */
    public void applyRecordModeTwo() {
        try {
            File file = new File(getCacheDir(), "conversation_record.m4a");
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            audioPath = file.getAbsolutePath();
            isAudioPrepared = false;
        } catch (Exception e) {
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            mediaRecorder = null;
            new PracticeCallback(this, 10).execute();
        }
    }

    /** A tap on the record panel: ends a mode 2 recording, or stops listening. */
    public void stopRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
                // stop throws when nothing was recorded.
            }
            mediaRecorder.release();
            mediaRecorder = null;
            updateControlState(3);
            return;
        }
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
    }

    public Intent createSpeechIntent() {
        Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ja-JP");
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "ja-JP");
        speechIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true);
        speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        return speechIntent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            onRecognized(resultCode == RESULT_OK && data != null ? data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) : null);
        }
    }

    /**
     * Checks what the learner said against the current line (its text or its kana, spaces and
     * punctuation ignored). Right: the line joins the chat and the conversation goes on; wrong or
     * nothing heard: the wrong sound, and the learner may try again.
     */
    public void onRecognized(List<String> texts) {
        if (contentList == null || currentPosition >= contentList.size()) {
            return;
        }
        ObjectUnitConversation.Content content = contentList.get(currentPosition);
        String text = normalize(content.getTextQuestion());
        String kana = normalize(content.getKanaQuestion());
        if (texts != null) {
            for (String said : texts) {
                String heard = normalize(said);
                if (!heard.isEmpty() && (heard.equals(text) || heard.equals(kana))) {
                    correctCount++;
                    updateControlState(3);
                    addMessage(new Message(String.valueOf(System.currentTimeMillis()), 0, content.getTextQuestion(), content.getKanaQuestion(), content.getRomajiQuestion(), content.getMeanQuestion(), Calendar.getInstance().getTime(), learnerUser, currentPosition, 0, Message.TypeMessage.ANSWERS, ""));
                    lottie_view_correct.setVisibility(View.VISIBLE);
                    lottie_view_correct.playAnimation();
                    handler.postDelayed(new PracticeRunnable(this, 0), 1000L);
                    return;
                }
            }
        }
        new PracticeCallback(this, 10).execute();
    }

    public static String normalize(String text) {
        return text == null ? "" : text.replaceAll("[\\s、。,.!?！？「」]", "");
    }

    /** Shows a grammar point of a tapped word; "$...$" marks the example part. */
    public void showGrammar(String word, String grammar, String explain) {
        String html = explain == null ? "" : explain.trim().replace("<h>", "<b>").replace("</h>", "</b>").replace("\n", "<br>");
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\$.*?\\$").matcher(html);
        if (matcher.find()) {
            String match = matcher.group();
            html = html.replace(match, "<i><b>" + match.replace("$", "") + "</b></i>");
        }
        String title = word == null ? "" : word.trim();
        String note = grammar == null ? "" : grammar.trim();
        AppPreferences preferences = AppPreferences.getInstanceOrCreate(this);
        GlobalHelper.showDialogGrammar(this, note.isEmpty() ? title : title + " : ", note, html,
                preferences.getDifferenceSizeText(), preferences.getThemeValue());
    }

    /** Leaves the practice: the toolbar slides out and its end closes the screen. */
    public void finishPractice(int status) {
        handler.removeCallbacksAndMessages(null);
        HeyJapanHelper.stopAudio();
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        animation.setAnimationListener(new PracticeAnimationListener(this, 4));
        card_toolBar.startAnimation(animation);
    }

    /**
     * "Turn on" in the notice shown when the Google app is disabled (speech recognition needs it):
     * opens the Google app's settings page so the learner can enable it.
     */
    public void onPopupConfirmed() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.parse("package:com.google.android.googlequicksearchbox"));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
