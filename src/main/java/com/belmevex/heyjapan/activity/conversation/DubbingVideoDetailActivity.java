/*
 * Runs a dubbing lesson screen that plays a video clip next to its script lines and lets the
 * learner record spoken Japanese against each line. onCreate binds the layout, wires the
 * DualScriptView callbacks, joins the player and script view through ScriptMediatorImpl, and loads
 * the video from the launching intent: a VideoObject extra both plays the clip and fetches its
 * script, while a bare URL extra only plays. Recognised speech goes through
 * processRecognitionResult, which cleans the text and tokenizes it into kana plus a readings map
 * before handing both to the script view. The subtitleLanguage field sets both the language label
 * and the script column requested from ApiClient. The lifecycle methods pause, resume and release
 * the player.
 */
package com.belmevex.heyjapan.activity.conversation;

import D3.IntentExtras;

import E5.ScriptResponseCallback;

import Id.PostedAction;

import M8.RecordListener;

import butterknife.internal.Utils;
import androidx.viewbinding.ViewBindings;

import P3.ActivityClickListener;
import com.belmevex.heyjapan.activity.ActivityListener;
import app.quiz.ui.PlayerListener;
import P3.ScriptMediatorImpl;

import V.O_2;
import V.Y_2;
import V.j0_2;

import com.belmevex.heyjapan.activity.word_game.KanaConverter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.util.UnstableApi;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.video.VideoListJSONObject;
import com.belmevex.heyjapan.utils.helper.AppUtils;
import com.belmevex.heyjapan.utils.helper.LocaleHelper;
import app.session3.AnalyticsLogger;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.JapaneseTokenizer;
import com.belmevex.heyjapan.utils.instance.ReadingConverter;
import com.belmevex.heyjapan.utils.instance.ThemeManager;
import com.belmevex.heyjapan.utils.retrofit.NetworkChecker;
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.ApiClient;
import com.belmevex.heyjapan.utils.video.VideoActivityCallback;
import com.belmevex.heyjapan.view.video.DualScriptView;
import com.belmevex.heyjapan.view.video.DualVideoPlayerView;
import com.github.ybq.android.spinkit.SpinKitView;

import i4.AdapterUpdateTask;
import i4.HorizontalWordAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import com.belmevex.heyjapan.activity.BaseActivity;

import net.java.sen.dictionary.Token;

import app.billing.plan.PlaybackController;
import s9.ScriptEntry;

/**
 * The activity registers itself as the script view's RecordListener in onCreate, so recording
 * events from DualScriptView come back here.
 */
@UnstableApi
public class DubbingVideoDetailActivity extends BaseActivity implements RecordListener {

    /**
     * Assigned once in onCreate and set to null in onDestroy; only setSubtitleLanguage checks it
     * for null, so the other methods that read it must run between those two points.
     */
    public q8.DubbingBinding binding;
    public D.AudioRecordManager audioRecordManager;
    /**
     * Points to the same view as binding.videoPlayer once onCreate has run; the lifecycle methods
     * null-check it before every player call.
     */
    public DualVideoPlayerView videoPlayerView;
    public List scriptList = new ArrayList<>();

    public ScriptMediatorImpl mediator;
    /**
     * Starts as "en" and is read by fetchVideoScript and updateLanguageLabel; setSubtitleLanguage
     * overwrites it for every value except "disable", and fetchVideoScript resets it to "en" when
     * it holds a code it cannot map.
     */
    public String subtitleLanguage = "en";
    public int resultIndex = DEFAULT_VALUE;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds a single entry, the audio recording permission.
     */
    public final String[] requiredPermissions = new String[]{Manifest.permission.RECORD_AUDIO};

    public VideoListJSONObject.VideoObject videoObject;

    /**
     * Cleared by onPause, which also returns the mic icon to its idle colour.
     */
    public boolean isRecordingActive = false;

    @Override
    public void attachBaseContext(Context newBase) {
        // The wrapped context is installed before any view or string is loaded, so every resource
        // lookup in this screen goes through the context that LocaleHelper.wrap returns.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    public final ReadingConverter readingCallback = new ReadingConverter(this, 13);

    public final VideoActivityCallback videoCallback = new VideoActivityCallback(this, 12);

    /**
     * Binds the views, wires the listeners and the mediator, then loads the video and script from
     * the intent. The order matters: the theme comes before super.onCreate, and both
     * applyColorTheme and the mediator need binding to be assigned first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate and before inflation so the chosen style
        // applies to the window and every inflated view; theme mode 0 selects the first style and
        // any other value selects the second.
        setTheme(AppPreferences.from(this).getThemeMode() == 0 ? 2132017167 : 2132018126);
        super.onCreate(savedInstanceState);

        // Inflate the layout and bind every required view; a missing view aborts with its resource name
        View root = getLayoutInflater().inflate(2131558439, null, false);
        // Stays null unless every lookup in the chain below succeeds, and that null is what the
        // check after the chain tests.
        q8.DubbingBinding inflated = null;
        // Each successful lookup moves missingId on to the next view's id before that view is
        // looked up. When a lookup fails, the chain stops and missingId still holds the id of the
        // view that was not found. For example, if the script view is absent, the checks pass
        // through the exit button and stop with missingId set to the script view's id.
        int missingId = 2131361956;
        ImageView audioTrackIcon = (ImageView) ViewBindings.findChildViewById(root, 2131361956);
        if (audioTrackIcon != null) {
            missingId = 2131362040;
            TextButton actionButton = (TextButton) ViewBindings.findChildViewById(root, 2131362040);
            if (actionButton != null) {
                missingId = 2131362131;
                ImageView micIcon = (ImageView) ViewBindings.findChildViewById(root, 2131362131);
                if (micIcon != null) {
                    missingId = 2131362134;
                    ImageView settingsIcon = (ImageView) ViewBindings.findChildViewById(root, 2131362134);
                    if (settingsIcon != null) {
                        missingId = 2131362164;
                        TextButton exitButton = (TextButton) ViewBindings.findChildViewById(root, 2131362164);
                        if (exitButton != null) {
                            missingId = 2131362581;
                            DualScriptView scriptView = (DualScriptView) ViewBindings.findChildViewById(root, 2131362581);
                            if (scriptView != null) {
                                missingId = 2131363114;
                                ImageView languageIcon = (ImageView) ViewBindings.findChildViewById(root, 2131363114);
                                if (languageIcon != null) {
                                    missingId = 2131363146;
                                    ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(root, 2131363146);
                                    if (backButton != null) {
                                        missingId = 2131363230;
                                        ImageButton upgradeButton = (ImageButton) ViewBindings.findChildViewById(root, 2131363230);
                                        if (upgradeButton != null) {
                                            missingId = 2131363291;
                                            // These two LinearLayouts must exist for binding to
                                            // succeed, but they are only tested and not passed to
                                            // the binding.
                                            if ((LinearLayout) ViewBindings.findChildViewById(root, 2131363291) != null) {
                                                missingId = 2131363460;
                                                if ((LinearLayout) ViewBindings.findChildViewById(root, 2131363460) != null) {
                                                    missingId = 2131363818;
                                                    DualVideoPlayerView videoPlayer = (DualVideoPlayerView) ViewBindings.findChildViewById(root, 2131363818);
                                                    if (videoPlayer != null) {
                                                        missingId = 2131364952;
                                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, 2131364952);
                                                        if (subtitleText != null) {
                                                            missingId = 2131364953;
                                                            TextView languageText = (TextView) ViewBindings.findChildViewById(root, 2131364953);
                                                            if (languageText != null) {
                                                                missingId = 2131365221;
                                                                ConstraintButton controlsBar = (ConstraintButton) ViewBindings.findChildViewById(root, 2131365221);
                                                                if (controlsBar != null) {
                                                                    // Built only when all thirteen views and both
                                                                    // layouts were found; root itself is passed as the
                                                                    // LinearLayout root.
                                                                    inflated = new q8.DubbingBinding((LinearLayout) root,
                                                                            audioTrackIcon, actionButton, micIcon, settingsIcon,
                                                                            exitButton, scriptView, languageIcon, backButton,
                                                                            upgradeButton, videoPlayer, subtitleText,
                                                                            languageText, controlsBar);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Throwing here stops onCreate before setContentView, and the message carries the resource
        // name resolved from missingId.
        if (inflated == null) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = inflated;
        setContentView((LinearLayout) root);

        // Both calls come after the binding is assigned, because applyColorTheme writes colours
        // straight into the bound views.
        setupFullscreen();
        applyColorTheme();

        // videoPlayerView and the local playerView point to the same bound player view.
        DualVideoPlayerView playerView = videoPlayerView = (DualVideoPlayerView) binding.videoPlayer;
        PlayerListener playerListener = new PlayerListener(this, 0);
        ArrayList playerListeners = playerView.playerListeners;
        // The listener is added only if the player's list does not already hold an equal entry,
        // which avoids registering it twice.
        if (!playerListeners.contains(playerListener)) {
            playerListeners.add(playerListener);
        }

        videoObject = this.videoObject;

        ((DualScriptView) binding.scriptView).setVideoSelectionListener(new ActivityListener(this, 0));

        ((DualScriptView) binding.scriptView).setRecordListener(this);

        ((DualScriptView) binding.scriptView).setSeeMoreButtonListener(new bd.SeeMoreListener(this, 13));

        ((DualScriptView) binding.scriptView).setSlowPlaybackListener(new ActivityListener(this, 1));

        ((DualScriptView) binding.scriptView).setReplayListener(new ActivityListener(this, 2));

        // Set up completion listener for the script view
        ((DualScriptView) binding.scriptView).setCompletionListener(new ActivityListener(this, 3));

        // Set up upgrade button listener for the script view
        ((DualScriptView) binding.scriptView).setUpgradeButtonListener(new ActivityListener(this, 4));

        ((DualScriptView) binding.scriptView).setSpeedCallback(new ActivityListener(this, 5));

        // The mediator ties the player to the script view; the subtitle view is attached next and
        // refreshed through the posted action.
        mediator = new ScriptMediatorImpl(videoPlayerView, (DualScriptView) binding.scriptView);

        TextView subtitleView = (TextView) binding.subtitleText;
        mediator.subtitleView = subtitleView;
        Log.d("VideoScriptMediator", "Subtitle view updated: " + (subtitleView != null));
        // post queues the action on the view's message queue, so it runs after the current
        // onCreate pass instead of inline.
        subtitleView.post(new PostedAction(23, mediator, subtitleView));

        // The singleton holds one callback field, so this assignment replaces any callback set
        // earlier with one bound to this activity.
        PlaybackController.getInstance().callback = new ActivityListener(this, 14);

        PlaybackController.getInstance().getClass();

        ((TextButton) binding.exitButton).setOnClickListener(new ActivityClickListener(this, 1));
        // A single listener instance serves both the language icon and its label, so tapping
        // either one starts the same action.
        ActivityClickListener ddClick = new ActivityClickListener(this, 0);
        ((ImageView) binding.languageIcon).setOnClickListener(ddClick);
        ((TextView) binding.languageText).setOnClickListener(ddClick);

        // At this point subtitleLanguage still holds its initial "en", so the default label is
        // shown.
        updateLanguageLabel();

        ((ImageView) binding.micIcon).setOnClickListener(new ActivityClickListener(this, 3));
        // The mic starts in its idle colour until recording begins.
        updateMicIcon(false);

        ((ImageView) binding.settingsIcon).setOnClickListener(new ActivityClickListener(this, 4));

        ((ImageButton) binding.backButton).c(new ActivityListener(this, 11));

        ((ImageButton) binding.upgradeButton).c(new ActivityListener(this, 12));

        binding.actionButton.d(new ActivityListener(this, 13));

        Intent intent = getIntent();
        if (intent != null) {
            // The VideoObject extra takes priority over the plain URL extra. With only a URL, no
            // analytics event is logged, no script is fetched and playVideo falls back to its zero
            // time range.
            if (intent.hasExtra("extra_video_object")) {
                // From API 33 the object is read through the IntentExtras helper; older versions
                // use the untyped getParcelableExtra call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    videoObject = (VideoListJSONObject.VideoObject) IntentExtras.getVideoObject(intent);
                } else {
                    videoObject = (VideoListJSONObject.VideoObject) intent.getParcelableExtra("extra_video_object");
                }
                if (videoObject != null) {
                    String videoName = videoObject.getName();
                    String videoId = videoObject.getVideoId();
                    String videoUrl = videoObject.getUrl();

                    // The analytics bundle is built before the empty-name fallback below, so an
                    // empty or null name is logged as it came in, not as "Untitled Video".
                    Bundle nameBundle = com.android.billingclient.api.a_2.c("name_video", videoName);
                    AnalyticsLogger.getInstance().logEvent(nameBundle, "dubvideo_lesson_scr_view");
                    Log.d("DubbingVideoActivity", "Video data loaded from intent: name=" + videoName + ", id=" + videoId + ", url=" + videoUrl);
                    
                    // Đảm bảo có tên video hợp lệ
                    if (videoName == null || videoName.isEmpty()) {
                        Log.e("DubbingVideoActivity", "Video name is null or empty, setting default name");
                        videoObject.setName("Untitled Video");
                    }
                    
                    // Đảm bảo VideoObject được chuyển xuống cho các thành phần
                    ((DualScriptView) binding.scriptView).setVideoData(videoObject);
                    
                    // Đảm bảo đường dẫn video hợp lệ
                    if (videoUrl != null && !videoUrl.isEmpty()) {
                        // playVideo reads this.videoObject for the clip's start and end times, so
                        // videoObject must already be assigned before this call, as it is here.
                        playVideo(videoUrl);                     
                    } else {
                        Log.e("DubbingVideoActivity", "Video URL is empty in VideoObject");
                    }
                    
                    if (videoId != null && !videoId.isEmpty()) {
                        // The script is requested in the current subtitleLanguage, which is still
                        // "en" at this point, so the "en" column is fetched.
                        fetchVideoScript(videoId);
                    } else {
                        Log.e("DubbingVideoActivity", "Video ID is empty in VideoObject");
                    }
                } else {
                    Log.e("DubbingVideoActivity", "VideoObject from intent is null");
                }
            } else if (intent.hasExtra("extra_video_url")) {
                String videoUrl = intent.getStringExtra("extra_video_url");
                if (videoUrl != null && !videoUrl.isEmpty()) {
                    Log.d("DubbingVideoActivity", "Video URL loaded from intent: " + videoUrl);
                    playVideo(videoUrl);
                } else {
                    Log.e("DubbingVideoActivity", "Video URL from intent is null or empty");
                }
            } else {
                Log.e("DubbingVideoActivity", "Intent does not contain video data or URL");
            }
        } else {
            Log.e("DubbingVideoActivity", "Intent is null, cannot load video data");
        }
        // The root layout gets the ActivityListener with code 17, attached through the helper call
        // below.
        LinearLayout operations = (LinearLayout) binding.rootLayout;
        ActivityListener insetsListener = new ActivityListener(this, 17);
        WeakHashMap viewMap = Y_2.a;
        O_2.n(operations, insetsListener);

        // With subtitleLanguage at "en", this call fetches the "en" column again through
        // ActivityListener 16 whenever the video object has an id, in addition to the fetch
        // started above.
        setSubtitleLanguage(subtitleLanguage);
        ((ImageView) binding.audioTrackIcon).setOnClickListener(new ActivityClickListener(this, 2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs in this order: stop playback, release the wake lock, release the player,
        // then clear the initialised flag so nothing later treats the released player as ready.
        if (videoPlayerView != null) {
            videoPlayerView.stopPlayer();
            videoPlayerView.releaseWakeLock();
            videoPlayerView.releasePlayer();
            videoPlayerView.isPlayerInitialized = false;
        }
        binding = null;
    }

    /**
     * Turns recognised speech into three values for DualScriptView.processResult: a kana reading,
     * a map from each token's surface to its converted readings, and the cleaned surface text. A
     * null or blank result skips tokenization but still plays the cue sound and sends empty
     * values, so the script view can close the attempt.
     */
    public final void processRecognitionResult(String recognizedText) {
        if (recognizedText == null || recognizedText.trim().isEmpty()) {
            Log.d("processResultPronunciation", "Empty recognition result received");
            
            HashMap<String, List<String>> readingsMap = new HashMap<>();
            if (AppPreferences.from(this).isSoundEnabled()) {
                AppUtils.playSound(this, "ding.mp3");
            }

            // Send empty result to DualScriptView to handle completion
            ((DualScriptView) binding.scriptView).processResult("", readingsMap, "");
            return;
        }

        // The three fixed substitutions below replace only the first match each. For example,
        // "たちたち" becomes "達たち", and the second occurrence is left as it is.
        String separatedWords = AppUtils.separateWords(recognizedText);

        if (separatedWords.contains("たち"))
            separatedWords = separatedWords.replaceFirst("たち", "達");
        if (separatedWords.contains("いめ"))
            separatedWords = separatedWords.replaceFirst("いめ", "い目");
        if (separatedWords.contains("名詞"))
            separatedWords = separatedWords.replaceFirst("名詞", "名刺");

        HashMap<String, List<String>> readingsMap = new HashMap<>();
        // If no tokenizer instance is available, kana stays equal to the surface text and the
        // readings map stays empty.
        JapaneseTokenizer tokenizer = JapaneseTokenizer.getInstance();
        String kana = separatedWords;
        if (tokenizer != null) {
            List<Token> tokens = tokenizer.tokenize(separatedWords);
            if (!tokens.isEmpty()) {
                StringBuilder kanaBuilder = new StringBuilder();
                // For each token with readings, every reading is converted and stored under the
                // token's surface, and the first non-empty converted reading is added to the kana
                // string; a token without readings adds its surface unchanged. A repeated surface
                // replaces the earlier map entry, because put overwrites.
                for (int i = 0; i < tokens.size(); ++i) {
                    String text = tokens.get(i).getSurface();
                    if (tokens.get(i).getMorpheme() != null
                            && tokens.get(i).getMorpheme().getReadings() != null
                            && !tokens.get(i).getMorpheme().getReadings().isEmpty()) {
                        List<String> readingKanaList = new ArrayList<>();
                        String readingKanaFirst = "";
                        for (String reading : tokens.get(i).getMorpheme().getReadings()) {
                            ReadingConverter.getInstance();
                            String readingKana = KanaConverter.convert(reading);
                            // Only the first converted reading that is not empty becomes the kana
                            // for the token; if every conversion is empty, the token adds nothing
                            // to the kana string.
                            if (readingKanaFirst.isEmpty()) {
                                readingKanaFirst = readingKana;
                            }
                            readingKanaList.add(readingKana);
                        }
                        readingsMap.put(text, readingKanaList);
                        kanaBuilder.append(readingKanaFirst);
                    } else
                        kanaBuilder.append(text);
                }
                kana = kanaBuilder.toString();
            }
        }
        // The cue sound plays after tokenization on the non-empty path, just as it does on the
        // empty path.
        if (AppPreferences.from(this).isSoundEnabled()) {
            AppUtils.playSound(this, "ding.mp3");
        }

        // The surface text has "、" and "。" removed, then ordinary spaces removed, and is trimmed.
        // For example, " 私は、学生です。" becomes "私は学生です". A full-width space is left in place, because
        // neither trim nor the replace touches it.
        if (separatedWords.trim().contains("、"))
            separatedWords = separatedWords.trim().replace("、", "");

        if (separatedWords.trim().contains("。"))
            separatedWords = separatedWords.trim().replace("。", "");

        separatedWords = separatedWords.trim().replace(" ", "");

        // kana was built from the uncleaned text, so it goes through the same punctuation and
        // space removal on its own.
        if (kana.trim().contains("、"))
            kana = kana.trim().replace("、", "");

        if (kana.trim().contains("。"))
            kana = kana.trim().replace("。", "");

        kana = kana.trim().replace(" ", "");
        Log.d("processResultPronunciation", "Process result: " + kana);
        ((DualScriptView) binding.scriptView).processResult(kana, readingsMap, separatedWords);
    }

    /**
     * Maps subtitleLanguage to the script column the API expects: "vi" becomes "vn", "ko", "en"
     * and "ru" pass through unchanged, and every other value, including "vn", "tw" and "zh-TW",
     * falls back to "en" and also resets subtitleLanguage to "en". A null or empty id returns
     * before any request is made.
     */
    public final void fetchVideoScript(String videoId) {
        if (videoId == null || videoId.isEmpty()) {
            Log.e("DubbingVideoActivity", "fetchVideoScript: Invalid video ID");
            return;
        }

        Log.d("DubbingVideoActivity", "fetchVideoScript: Fetching scripts for video ID: " + videoId + " in language: " + subtitleLanguage);
        
        String column;
        switch (subtitleLanguage) {
            case "ko":
                column = "ko";
                break;
            case "vi":
                column = "vn";
                break;
            case "en":
                column = "en";
                break;
            case "ru":
                column = "ru";
                break;
            default:
                Log.d("DubbingVideoActivity", "Using default English language (en) since currentSubtitleLanguage is: " + subtitleLanguage);
                column = "en";
                subtitleLanguage = "en";
                break;
        }

        // The callback receives the column that was used, so the response can be matched to the
        // language that was requested.
        ApiClient.getInstance().fetchVideoScripts(videoId, column, new ScriptResponseCallback(12, this, column));
    }

    /**
     * videoUrl must not be null, because isEmpty is called on it directly; both callers check for
     * null first. The "00:00:00,000" defaults apply only when there is no videoObject; otherwise
     * the object's start and end values replace them, whatever those values are.
     */
    public final void playVideo(String videoUrl) {
        Log.d("DubbingVideoActivity", "=== playVideo - START ===");
        
        if (videoUrl.isEmpty()) {
            Log.e("DubbingVideoActivity", "ERROR: videoUrl is empty");
            return;
        }
        
        Log.d("DubbingVideoActivity", "Original video URL: " + videoUrl);
        
        String startTime = "00:00:00,000";
        String endTime = "00:00:00,000";
        
        if (videoObject != null) {
            startTime = videoObject.getStartTimeVideo();
            endTime = videoObject.getEndTimeVideo();
            Log.d("StartTimeAndEndTime", "Video time range - Start: " + startTime + ", End: " + endTime);
        }
        
        if (videoPlayerView != null) {
            Log.d("StartTimeAndEndTime", "videoPlayerView is initialized, setting video URL with time range");
            
            videoPlayerView.setVideoUrl(videoUrl, startTime, endTime);
        } else {
            Log.e("StartTimeAndEndTime", "ERROR: videoPlayerView is null!");
        }
        
        Log.d("DubbingVideoActivity", "=== playVideo - END ===");
    }

    // --- Start of speech recognition helpers ---

    // Tạo intent dùng chung để gọi nhận dạng giọng nói (Speech Recognizer)
    public final Intent createSpeechIntent() {
        // The free-form model and ja-JP as both the language and the language preference keep
        // recognition in Japanese whatever the device locale is; the intent only carries extras
        // and must be launched by a caller to produce results.
        Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ja-JP");
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "ja-JP");
        // Always return Japanese language regardless of Android system language
        speechIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true);
        speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        return speechIntent;
    }

    /**
     * Ends a failed recognition attempt: plays the cue sound, clears the script view's recording
     * and processing flags and resets its recording UI. Unless the script is finished, it also
     * marks the adapter's current entry. The entry is marked only when currentIndex lies from 0 to
     * size minus 1; for example, -1 or an index equal to the size marks nothing.
     */
    public final void handleRecognitionError() {
        View scriptView = (DualScriptView) binding.scriptView;
        if (AppPreferences.from(this).isSoundEnabled()) {
            AppUtils.playSound(this, "ding.mp3");
        }
        DualScriptView dualScriptView = (DualScriptView) binding.scriptView;
        Log.d("processResultPronunciation", "recornizeError: Handling recognition error");
        dualScriptView.isRecording = false;
        dualScriptView.isProcessing = false;
        dualScriptView.resetRecordingUi();
        if (!dualScriptView.isFinished) {
            HorizontalWordAdapter adapter = dualScriptView.wordAdapter;
            if (adapter != null) {
                Context context = dualScriptView.getContext();
                ArrayList items = adapter.items;
                if (items != null && !items.isEmpty()) {
                    int currentIndex = adapter.currentIndex;
                    if (currentIndex >= 0 && currentIndex < adapter.items.size()) {
                        // Mark the current entry as failed and refresh the list on the main thread
                        ((ScriptEntry) adapter.items.get(adapter.currentIndex)).setStatus(3);
                        new Handler(Looper.getMainLooper()).post(new AdapterUpdateTask(adapter, 2));
                        // The offline toast appears only after the entry has been marked, and only
                        // when the context exists and NetworkChecker reports no connection.
                        if (context != null && !NetworkChecker.getInstance().isConnected(context)) {
                            Yf.ToastBuilder.make(context, 2132018700, context.getString(2131953078)).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Lets the window extend past the screen decorations and hides the status and navigation bars.
     * On API 30 and later the insets controller hides the bars, and the transparent colours are
     * set only when that controller exists. Older versions use immersive-sticky system UI flags
     * instead. onResume calls this again, so the window settings are applied once more each time
     * the screen returns.
     */
    public final void setupFullscreen() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        com.bumptech.glide.e_2.w(window, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                j0_2.u(insetsController);
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Reads colours from ThemeManager and treats 0 as "not set", so each colour is applied only
     * when it is non-zero; fully transparent black therefore can never be applied. The exit
     * button's text colour needs both button colours to be non-zero even though only the text
     * colour is used, while its label is set every time. The background image is applied last.
     */
    public final void applyColorTheme() {
        int videoControlsBg = ThemeManager.getInstance().getColor("color_video_controls_bg");
        int videoControlsText = ThemeManager.getInstance().getColor("color_video_controls_text");

        if (videoControlsBg != 0) {
            ((ConstraintButton) binding.controlsBar).setBackgroundColor(videoControlsBg);
        }

        if (videoControlsText != 0) {
            ((TextView) binding.languageText).setTextColor(videoControlsText);

            // The three script text views get the same controls text colour as the language label.
            DualScriptView scriptView = (DualScriptView) binding.scriptView;
            if (scriptView != null) {
                ((TextView) scriptView.scriptBinding.scriptText).setTextColor(videoControlsText);
                ((TextView) scriptView.scriptBinding.meaningText).setTextColor(videoControlsText);
                ((TextView) scriptView.scriptBinding.readingText).setTextColor(videoControlsText);
            }
        }

        int buttonBg = ThemeManager.getInstance().getColor("color_button_bg");
        int buttonText = ThemeManager.getInstance().getColor("color_button_text");

        if (buttonBg != 0 && buttonText != 0) {
            TextButton idExit = (TextButton) binding.exitButton;
            idExit.setTextColor(buttonText);
        }
        ((TextButton) binding.exitButton).setText(getString(2131953653));

        int subtitleText = ThemeManager.getInstance().getColor("color_subtitle_text");
        if (subtitleText != 0) {
            ((TextView) binding.subtitleText).setTextColor(subtitleText);
        }

        ThemeManager.getInstance().applyBackground(this, "src_video_background");
    }

    /**
     * Does nothing once the activity is finishing. A premium user gets a toast and the premium
     * flag is written again; anyone else sees the premium dialog, styled by the current theme mode
     * and answered through ActivityListener 15.
     */
    public final void showUpgradePrompt() {
        if (isFinishing()) return;
        Context context = DubbingVideoDetailActivity.this;
        if (AppPreferences.getInstance().isPremiumUser()) {
            AppPreferences.getInstance().setPremiumUser(true);
            Yf.ToastBuilder.make(getApplicationContext(), 2132018698, getString(2131954264)).show();
        } else {
            AppUtils.showPremiumDialog(context, getString(2131952189), AppPreferences.from(DubbingVideoDetailActivity.this).getThemeMode(), new ActivityListener(this, 15));
        }
    }

    /**
     * Runs only when AppUtils.canRecordAudio allows it. Any recording in progress is stopped
     * first, and the script view's recorder is created on first use from its appContext. When the
     * ids are missing, "unknown_script" and "unknown_video" are used instead. After recording
     * starts, the output file path is stored and the record controls swap to their recording
     * state; if any step throws, the script view is marked as not recording and told the recording
     * failed.
     */
    public final void startRecordingAndListen() {
        if (AppUtils.canRecordAudio(this)) {
            DualScriptView scriptView = (DualScriptView) binding.scriptView;
            Log.d("processResultPronunciation", "recordingAndListen: Starting recording and listening");
            Log.d("processResultPronunciation", "prepareRecorder: Initializing recorder");
            try {
                if (scriptView.audioRecordManager != null) {
                    Log.d("processResultPronunciation", "prepareRecorder: Stopping existing recording");
                    scriptView.audioRecordManager.stopRecording();
                }
                // A null or empty highlighted id becomes "unknown_script", so startRecording
                // always receives a non-empty script id.
                String highlightedScriptId = scriptView.getHighlightedScriptId();
                if (highlightedScriptId == null || highlightedScriptId.isEmpty()) {
                    highlightedScriptId = "unknown_script";
                }
                VideoListJSONObject.VideoObject currentVideo = scriptView.videoObject;
                String videoId = currentVideo != null ? currentVideo.getVideoId() : "unknown_video";
                if (scriptView.audioRecordManager == null) {
                    scriptView.audioRecordManager = new D.AudioRecordManager(scriptView.appContext);
                }
                scriptView.audioRecordManager.startRecording(highlightedScriptId, videoId);
                File file = scriptView.audioRecordManager.getOutputFile();
                if (file != null) {
                    scriptView.recordingFilePath = file.getAbsolutePath();
                    Log.d("processResultPronunciation", "prepareRecorder: Recording to file: " + scriptView.recordingFilePath);
                }
                Log.d("AudioRecordManager",
                        "B\u1eaft \u0111\u1ea7u ghi \u00e2m th\u00e0nh c\u00f4ng t\u1eeb DualScriptView");
                scriptView.isRecording = true;
                Log.d("processResultPronunciation", "prepareRecorder: Recording started successfully");
                scriptView.onRecordingStarted();
                scriptView.startCountdown(scriptView.recordDuration);
                // The UI changes below run only when controlsBinding exists: the record button is
                // hidden, the stop button is shown, the spinner and status text are removed, and
                // the timer starts from the full recordDuration.
                if (scriptView.controlsBinding != null) {
                    Log.d("processResultPronunciation", "prepareRecorder: Updating UI for recording state");
                    ((ImageButton) scriptView.controlsBinding.recordButton).setVisibility(View.INVISIBLE);
                    ((LinearButton) scriptView.controlsBinding.stopButton).setVisibility(View.VISIBLE);
                    ((SpinKitView) scriptView.controlsBinding.loadingSpinner).setVisibility(View.GONE);
                    ((TextView) scriptView.controlsBinding.statusText).setVisibility(View.GONE);
                    TextView timerText = scriptView.timerText;
                    if (timerText != null) {
                        timerText.setVisibility(View.VISIBLE);
                        scriptView.timerText.setText(scriptView.formatDuration(scriptView.recordDuration));
                    }
                    Log.d("processResultPronunciation", "prepareRecorder: Starting Lottie animation");
                    ((LottieAnimationView) scriptView.controlsBinding.recordAnimation).setVisibility(View.VISIBLE);
                    ((LottieAnimationView) scriptView.controlsBinding.recordAnimation).g();
                    Log.d("processResultPronunciation",
                            "prepareRecorder: Animation state - Playing: " + ((LottieAnimationView) scriptView.controlsBinding.recordAnimation).f.j()
                            + ", Progress: " + ((LottieAnimationView) scriptView.controlsBinding.recordAnimation).getProgress());
                }
            } catch (Exception e) {
                Log.e("processResultPronunciation", "prepareRecorder: Failed to initialize recorder", e);
                scriptView.isRecording = false;
                scriptView.onRecordFailed();
            }
            scriptView.startCountdown(scriptView.recordDuration);
        }
    }

    /**
     * The recording flag picks one of two colour resources, and the choice is applied as a colour
     * filter on the mic icon.
     */
    public final void updateMicIcon(boolean isRecording) {
        View micView = binding.micIcon;
        int color = isRecording ? K.d_2.getColor(this, 2131099785) : K.d_2.getColor(this, 2131099723);
        ((ImageView) binding.micIcon).setColorFilter(color);
    }

    /**
     * "disable" hides the subtitle view and shows the disabled label, leaving subtitleLanguage and
     * the current script unchanged. Any other value is stored, the subtitle view is shown and the
     * label is refreshed. When the video has an id, the value is then mapped to a column: "vn" or
     * "vi" to "vn", "tw", "ko" and "ru" to themselves, and anything else, including "zh-TW", to
     * "en".
     */
    public final void setSubtitleLanguage(String language) {
        if (language.equals("disable")) {
            if (binding != null) {
                ((TextView) binding.subtitleText).setVisibility(View.GONE);
                ((TextView) binding.languageText).setText(getString(2131952125));
            }
        } else {

            subtitleLanguage = language;

            if (binding != null) {
                ((TextView) binding.subtitleText).setVisibility(View.VISIBLE);
            }

            updateLanguageLabel();

            if (videoObject != null && videoObject.getVideoId() != null && !videoObject.getVideoId().isEmpty()) {
                String videoId = videoObject.getVideoId();
                String column = "vn"; // Default value

                switch (language) {
                    case "vn":
                    case "vi":
                        column = "vn";
                        break;
                    case "tw":
                        column = "tw";
                        break;
                    case "ko":
                        column = "ko";
                        break;
                    case "ru":
                        column = "ru";
                        break;
                    default:
                        column = "en";
                        break;
                }

                // The placeholder text stays until ActivityListener 16 handles the fetch response.
                if (binding != null) {
                    ((TextView) binding.subtitleText).setText("Loading subtitles...");
                }

                Log.d("DubbingVideoActivity", "Fetching scripts for video ID: " + videoId + " in language: " + column);
                ApiClient.getInstance().fetchVideoScripts(videoId, column, new ActivityListener(this, 16));
            }
        }
    }

    /**
     * "en" and every code not listed share the default label. "zh-TW" has its own label, but "tw",
     * which setSubtitleLanguage accepts, shows the default one.
     */
    public final void updateLanguageLabel() {
        String label;
        switch (subtitleLanguage) {
            case "en":
            default:
                label = getString(2131952179);
                break;
            case "zh-TW":
                label = getString(2131953723);
                break;
            case "ko":
                label = getString(2131952656);
                break;
            case "vi":
                label = getString(2131954173);
                break;
            case "ru":
                label = getString(2131953463);
                break;
        }
        ((TextView) binding.languageText).setText(label);
    }

    /**
     * Each time the screen returns to the foreground, the player resumes and the fullscreen window
     * settings and theme colours are applied again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayerView != null) {
            videoPlayerView.resumePlayer();
        }
        setupFullscreen();
        applyColorTheme();
        if (AppPreferences.getInstance().getCustomTheme() != null) {
            applyColorTheme();
        }
    }


    /**
     * Leaving the screen clears the recording flag, resets the mic icon and pauses the player; the
     * player is released only in onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isRecordingActive) {
            isRecordingActive = false;
            updateMicIcon(false);
        }
        if (videoPlayerView != null) {
            videoPlayerView.pausePlayer();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item is routed through onBackPressed, so it behaves the same as the
        // back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
