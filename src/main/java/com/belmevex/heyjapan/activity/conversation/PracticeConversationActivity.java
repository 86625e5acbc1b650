package com.belmevex.heyjapan.activity.conversation;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.adapter.conversation.PracticeConversationAdapter;
import com.belmevex.heyjapan.databinding.ActivityPracticeConversationBinding;
import com.belmevex.heyjapan.listener.ResponseCallback;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;

import app.conversation.ConversationClickListener2;
import app.conversation.DelayedAction;
import app.conversation.PracticeListener;


import unzip.RomajiConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The list form of conversation practice: every line of the conversation is a row that can be
 * played, and the learner records each line to have it checked. The start button opens the chat
 * form (Practice2ConversationActivity) with the same extras.
 *
 * playState: -1 = stopped, 0 = playing the lines one after another.
 */
public class PracticeConversationActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1001;
    public static int sessionFlag = 0;

    public ActivityPracticeConversationBinding binding;
    public PracticeConversationAdapter adapter;
    public ArrayList<ObjectUnitConversation.Content> contentList;

    // The units response and the unit's downloaded audio folder; both must be loaded to play.
    public ObjectUnitConversation questionData;
    public File answerData;

    public int currentPosition = 0;
    public int playState = -1;
    public int themeMode;
    public boolean showMeaning = true;
    public boolean isBusy = false;
    public boolean isRecording = false;
    public boolean isPlayingRecord = false;

    public boolean isSubtitle;
    public boolean isPassed;
    public String idConversation = "";
    public int idTopic;
    public String linkData = "";
    public int posClick;
    public String keyId = "";

    public MediaPlayer mediaPlayer;
    public MediaRecorder mediaRecorder;
    public String recordPath = "";
    public SpeechRecognizer speechRecognizer;

    public int colorTextBlack;
    public int colorGray_6;
    public int colorWhite;
    public int colorGray_7;
    public String test_need_internet;
    public String turn_on;
    public String notify_google_not_enable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPracticeConversationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        colorTextBlack = ContextCompat.getColor(this, R.color.colorTextBlack);
        colorGray_6 = ContextCompat.getColor(this, R.color.colorGray_6);
        colorWhite = ContextCompat.getColor(this, R.color.colorWhite);
        colorGray_7 = ContextCompat.getColor(this, R.color.colorGray_7);
        test_need_internet = getString(R.string.test_need_internet);
        turn_on = getString(R.string.turn_on);
        notify_google_not_enable = getString(R.string.notify_google_not_enable);
        themeMode = AppPreferences.getInstanceOrCreate(this).getThemeValue();

        Intent intent = getIntent();
        isSubtitle = intent.getBooleanExtra("iS_SUBTITLE", false);
        String conversation = intent.getStringExtra("ID_CONVERSATION");
        idConversation = conversation != null ? conversation : "";
        idTopic = intent.getIntExtra("ID_TOPIC", 0);
        String link = intent.getStringExtra("LINK_DATA");
        linkData = link != null ? link : "";
        isPassed = intent.getBooleanExtra("IS_PASSED", false);
        posClick = intent.getIntExtra("POS_CLICK", 0);
        String key = intent.getStringExtra("KEY_ID");
        keyId = key != null ? key : "";
        // The detail screen downloads the unit's audio to filesDir/conversation/<unit>.
        answerData = new File(getFilesDir(), "conversation/" + keyId);

        binding.btnBack.setOnClickListener(new ConversationClickListener2(this, 0));
        binding.btnPlay.setOnClickListener(new ConversationClickListener2(this, 1));
        binding.btnNext.setOnClickListener(new ConversationClickListener2(this, 2));
        binding.imgSetting.setOnClickListener(new ConversationClickListener2(this, 3));
        binding.imgShowSub.setOnClickListener(new ConversationClickListener2(this, 4));
        binding.rvConversation.setLayoutManager(new LinearLayoutManager(this));
        binding.rvConversation.setNestedScrollingEnabled(false);
        loadContents();
    }

    /** Loads the lines of this conversation and lists them. */
    public void loadContents() {
        isBusy = true;
        binding.pbLoadingGreen.setVisibility(View.VISIBLE);
        NetworkHelper.getInstance().getUnitsConversation(Collections.singletonList(idConversation), (ResponseCallback<ObjectUnitConversation>) response -> {
            if (isFinishing()) {
                return;
            }
            isBusy = false;
            binding.pbLoadingGreen.setVisibility(View.GONE);
            ObjectUnitConversation body = response != null ? response.body() : null;
            if (body == null || body.getConversations() == null || body.getConversations().isEmpty()
                    || body.getConversations().get(0) == null || body.getConversations().get(0).getContents() == null) {
                return;
            }
            questionData = body;
            contentList = new ArrayList<>(body.getConversations().get(0).getContents());
            adapter = new PracticeConversationAdapter(this, contentList, themeMode, showMeaning, 0,
                    new PracticeListener(this, 4), new PracticeConversationActionHandler(this, 1), new RomajiConverter(false));
            binding.rvConversation.setAdapter(adapter);
        });
    }

    /**
     * Plays the line at position: the row is selected and scrolled to, its audio plays, and when
     * it ends the next line follows (autoAdvance) or playback stops.
     */
    public void playFrom(int position, boolean autoAdvance) {
        if (contentList == null || position >= contentList.size()) {
            pausePlaying();
            return;
        }
        new PracticeConversationRowAction(this, position).execute();
        DelayedAction onEnd = new DelayedAction(this, autoAdvance, position, 0);
        String audio = contentList.get(position).getAudioQuestion();
        File file = audio != null && !audio.isEmpty() ? new File(answerData, audio) : null;
        if (file != null && file.exists()) {
            HeyJapanHelper.playAudio(file.getAbsolutePath(), null, onEnd);
        } else {
            onEnd.execute();
        }
    }

    /** Stops playing the lines and shows the play button again. */
    public void pausePlaying() {
        playState = -1;
        binding.btnPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_circle));
        HeyJapanHelper.stopAudio();
        if (adapter != null) {
            adapter.isPlaying = false;
            adapter.notifyItemChanged(adapter.selectedPosition);
        }
    }

    /** A row's own action (a tap on the row): plays just that line. */
    public void handleItemAction(int position, boolean autoAdvance) {
        if (playState == 0) {
            pausePlaying();
        }
        playFrom(position, autoAdvance);
    }

    /** Selects the line after the current one. */
    public void goNext() {
        if (contentList != null && currentPosition + 1 < contentList.size()) {
            new PracticeConversationRowAction(this, currentPosition + 1).execute();
        }
    }

    /** Clears every line's result and starts again from the first line. */
    public void resetPractice() {
        pausePlaying();
        if (contentList == null) {
            return;
        }
        for (ObjectUnitConversation.Content content : contentList) {
            content.setStatusCorrect(0);
            content.setResultRecording("");
        }
        currentPosition = 0;
        if (adapter != null) {
            adapter.items = contentList;
            adapter.selectedPosition = 0;
            adapter.playingPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    /** Record type 0: in-app speech recognition. */
    public void startRecordTypeZero() {
        startSpeechRecognizer();
    }

    /** Record type 1: the system speech dialog. */
    public void startRecordTypeOne() {
        startSpeechIntent();
    }

    /** Record type 2: the learner's own recording, without a check. */
    public void startRecordTypeTwo() {
        startRecording();
    }

    public void startSpeechRecognizer() {
        isRecording = true;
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
                    new PracticeListener(PracticeConversationActivity.this, 4).onResult("");
                }

                @Override
                public void onResults(Bundle results) {
                    ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    new PracticeListener(PracticeConversationActivity.this, 4).onResult(texts != null && !texts.isEmpty() ? texts.get(0) : "");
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

    public void startSpeechIntent() {
        isRecording = true;
        startActivityForResult(createSpeechIntent(), REQUEST_CODE);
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
            ArrayList<String> texts = resultCode == RESULT_OK && data != null ? data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) : null;
            new PracticeListener(this, 4).onResult(texts != null && !texts.isEmpty() ? texts.get(0) : "");
        }
    }

    /** Records the learner's voice to recordPath; the row's "play_media" action replays it. */
    public void startRecording() {
        try {
            File file = new File(getCacheDir(), "conversation_record.m4a");
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recordPath = file.getAbsolutePath();
            isRecording = true;
        } catch (Exception e) {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            new PracticeListener(this, 4).execute();
        }
    }

    /**
     * Checks what the learner said against the current line (its text or its kana, spaces and
     * punctuation ignored): status 1 when right, 2 when wrong; the row shows what was heard.
     */
    public void checkRecordResult(String said, View layoutResult) {
        isRecording = false;
        if (contentList == null || currentPosition >= contentList.size()) {
            return;
        }
        ObjectUnitConversation.Content content = contentList.get(currentPosition);
        String heard = normalize(said);
        boolean correct = !heard.isEmpty() && (heard.equals(normalize(content.getTextQuestion())) || heard.equals(normalize(content.getKanaQuestion())));
        content.setStatusCorrect(correct ? 1 : 2);
        content.setResultRecording(said);
        if (AppPreferences.getInstanceOrCreate(this).isSoundEffectEnabled()) {
            HeyJapanHelper.playSoundEffect(this, correct ? "correct.mp3" : "wrong.mp3");
        }
        if (correct) {
            binding.lottieView.setVisibility(View.VISIBLE);
            binding.lottieView.playAnimation();
        }
        layoutResult.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.items = contentList;
            adapter.isRecording = false;
            adapter.notifyItemChanged(adapter.selectedPosition);
        }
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
        HeyJapanHelper.stopAudio();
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
