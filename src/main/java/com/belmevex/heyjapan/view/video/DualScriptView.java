package com.belmevex.heyjapan.view.video;

import D.AudioRecordManager;

import I8.SpeedCallback;
import I8.UpgradeListener;

import M8.RecordCallback;

import com.belmevex.heyjapan.activity.ActivityListener;
import P3.ScriptMediator;
import P3.ScriptMediatorImpl;

import V8.JapaneseTextConverter;

import B1.ScalePivot;
import Df.CarouselItemTransformer;
import Di.CountdownTask;
import J.PermissionHelper;
import K.PermissionCompat;
import Ci.TaggedLogger;
import W3.DebugLogger;
import Wa.SmoothScroller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.conversation.DubbingVideoDetailActivity;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.video.VideoDetailJSONObject.ScriptObject;
import com.belmevex.heyjapan.model.video.VideoListJSONObject;
import com.belmevex.heyjapan.utils.helper.AppUtils;
import app.session3.AnalyticsLogger;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.JapaneseTokenizer;
import com.belmevex.heyjapan.utils.instance.ReadingConverter;
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.ApiClient;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import f9.SeeMoreClickListener;
import h4.SpeedChangeCallback;
import i4.AdapterUpdateTask;
import i4.ScriptAdapter;
import i4.ScriptPositionHelper;
import i4.WordResult;
import i4.HorizontalWordAdapter;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import m7.HorizontalAdapterListener;

import net.java.sen.dictionary.Token;

import q8.DualScriptBinding;
import q8.HorizontalScriptBinding;

import s9.ButtonClickListener;
import s9.CompletionListener;
import s9.DelayedUpdateTask;
import s9.DualScriptHelper;
import s9.DualScriptListener;
import s9.LottieEndListener;
import s9.ReplayListener;
import s9.ScrollListener;
import s9.ScrollPostTask;
import s9.ScriptEntry;
import s9.SeeMoreListener;
import s9.SlowPlaybackListener;
import s9.VideoSelectionListener;

public class DualScriptView extends FrameLayout {
    public static final int INITIAL_INDEX = 0;
    public ConstraintLayout horizontalLayout;
    public DiscreteScrollView horizontalPicker;
    public HorizontalScriptBinding horizontalBinding;
    public final DualScriptBinding binding;
    public ScriptMediator mediator;
    public JapaneseTextConverter textConverter;
    public final ScriptAdapter verticalAdapter;
    public final HorizontalWordAdapter horizontalAdapter;
    public CountDownTimer countdownTimer;
    private final Handler countdownHandler = new Handler(Looper.getMainLooper());
    private Runnable pendingCountdownTask;
    public RecyclerView recyclerView;
    public List<ScriptObject> scriptItems;
    public boolean isVertical = true;
    public boolean isFavorite = false;
    public RecordCallback recordListener;
    public boolean isRecording = false;
    public ReplayListener replayListener;
    public SpeedCallback speedCallback;
    public String expectedText = "";
    public boolean isAzureRunning = false;
    public Activity activity;
    /**
     * Wrong answers allowed in vertical mode before processResult moves on.
     */
    public int attemptsLeft = 3;
    public String recordedFileName = "";
    public UpgradeListener upgradeListener;
    /**
     * -1 means no script is highlighted; updateDurationFromScript then falls back to 5000 ms.
     */
    public int highlightedPosition = -1;
    /**
     * Stays 0 until updateDurationFromScript runs.
     */
    public long durationMs = 0;
    public SlowPlaybackListener slowPlaybackListener;
    public VideoSelectionListener videoSelectionListener;
    public SeeMoreListener seeMoreListener;
    public final Content placeholderContent;

    public VideoRecommendationsView recommendationsView;

    public AudioRecordManager audioRecordManager;
    public final TextView timeText;

    public VideoListJSONObject.VideoObject videoData;

    /**
     * Builds both layouts once. The vertical list is shown, while the horizontal carousel is
     * inflated, wired and added hidden. activity is set only for an Activity context, and
     * setVideoData needs it.
     */
    public DualScriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new DualScriptHelper(this);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }

        Log.d("DualScriptView", "Initializing DualScriptView");
        binding = DualScriptBinding.inflate(LayoutInflater.from(context), this, false);
        addView(binding.getRoot());

        // Cấu hình RecyclerView dọc với adapter tối ưu
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setItemViewCacheSize(10);
        verticalAdapter = new ScriptAdapter();
        Log.d("DualScriptView", "Created and attached vertical adapter");
        binding.recyclerView.setAdapter(verticalAdapter);

        // Thiết lập VideoRecommendationsView
        recommendationsView = binding.recommendationsView;
        Log.d("DualScriptView", "VideoRecommendationsView found, setting up delegation");
        
        // Thiết lập mediator và listeners
        DualScriptListener listener = new DualScriptListener(this);
        recommendationsView.setVideoSelectionListener(listener);    // Lắng nghe khi chọn video từ recommendations
        recommendationsView.setSeeMoreButtonListener(new SeeMoreClickListener(this));

        recyclerView = binding.recyclerView;

        //<editor-fold desc="Khởi tạo kịch bản ban đầu">
        Content content = new Content();
        content.setKind("Nghe - đọc từ (câu) và nói lại");
        content.setTextQuestion("おはよう。");
        content.setKanaQuestion("おはよう。");
        content.setRomajiQuestion("Ohayou.");
        content.setMeanQuestion("Chào buổi sáng.");
        content.setHanvietQuestion("");
        content.setAudioQuestion("https://cdn.example/assets/audios/おはよう。.mp3");
        content.setImageQuestion("");
        content.setExplain("");
        content.setNote("");
        content.setYourChoose("");
        content.setCountQuestion(3);
        content.setNumber_wrong(0);
        content.setStatus(0);
        content.setStatusQuestion(-1);
        content.setRedo(false);
        content.setSave(false);
        content.setCorrect(false);

        ArrayList<String> defaultAnswers = new ArrayList<>();
        defaultAnswers.add("");
        content.setAnswer(defaultAnswers);

        content.setKanaAnswer(new ArrayList<>());
        content.setRomanjiAnswer(new ArrayList<>());
        content.setAudioAnswer(new ArrayList<>());
        content.setImageAnswer(new ArrayList<>());
        content.setCorectAnswer(new ArrayList<>());
        content.setExplains(new ArrayList<>());
        content.setGrammar(new ArrayList<>());
        content.setTextQuestionList(new ArrayList<>());
        content.setKanaQuestionList(new ArrayList<>());
        content.setRomajiQuestionList(new ArrayList<>());
        content.setMeanQuestionList(new ArrayList<>());
        content.setAudioQuestionList(new ArrayList<>());

        List<List<String>> correctAnswerList = new ArrayList<>();
        correctAnswerList.add(new ArrayList<>());
        content.setCorectAnswerList(correctAnswerList);

        // Every list field is set, including empty ones, and the answer lists hold one empty
        // entry, so none of placeholderContent's lists is null.
        placeholderContent = content;
        //</editor-fold>

        //<editor-fold desc="Thiết lập giao diện ngang">
        View horizontalView = LayoutInflater.from(context).inflate(
                R.layout.layout_horizontal_script, binding.horizontalContainer, false);
        horizontalBinding = HorizontalScriptBinding.bind(horizontalView);
        horizontalLayout = horizontalBinding.getRoot();
        horizontalPicker = horizontalBinding.horizontalPicker;

        // Cập nhật Adapter
        String videoId = (videoData != null) ? videoData.getVideoId() : null;
        horizontalAdapter = new HorizontalWordAdapter();
        horizontalAdapter.setSpeedCallback(speedCallback);
        horizontalAdapter.setAdapterListener(new HorizontalAdapterListener(this));
        horizontalPicker.setAdapter(horizontalAdapter);

        // Cấu hình DiscreteScrollView
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Ten percent padding on each side, and with clipToPadding off the neighbouring cards show
        // inside it. Example: a 1080 px wide screen gives 108 px per side.
        int sideMargin = (int)(screenWidth * 0.1); // 10% from each side
        horizontalPicker.setPadding(sideMargin, 0, sideMargin, 0);
        horizontalPicker.setClipToPadding(false);
        horizontalPicker.setOverScrollMode(View.OVER_SCROLL_NEVER);
        horizontalPicker.setItemTransitionTimeMillis(150);
        horizontalPicker.setOffscreenItems(2);

        CarouselItemTransformer itemTransformer = new CarouselItemTransformer();
        itemTransformer.minScale = 0.9F;
        itemTransformer.pivotX = new ScalePivot(0, -1);
        itemTransformer.pivotY = new ScalePivot(1, -1);
        // scaleRange is kept equal to 1 − minScale, i.e. 0.1.
        itemTransformer.scaleRange = 1.0F - 0.9F;
        horizontalPicker.setItemTransformer(itemTransformer);
        horizontalPicker.d.add(new ScrollListener(this));

        if (horizontalBinding != null) {
            horizontalBinding.buttonPrev.setOnClickListener(new ButtonClickListener(this, 0));

            horizontalBinding.buttonNext.setOnClickListener(new ButtonClickListener(this, 1));
        }

        if (horizontalBinding != null) {
            horizontalBinding.buttonRecordAzure.setOnClickListener(new ButtonClickListener(this, 2));

            horizontalBinding.resultContainer.setOnClickListener(new ButtonClickListener(this, 3));

            horizontalBinding.buttonRecordBasic.setOnClickListener(new ButtonClickListener(this, 4));
        }

        // Hidden at start because isVertical begins true; showHorizontalView reveals it.
        horizontalLayout.setVisibility(View.GONE);
        binding.horizontalContainer.addView(horizontalLayout);
        //</editor-fold>

        if (horizontalBinding != null) {
            horizontalBinding.lottieMicAnimation.c(new LottieEndListener());
            Log.d("recordScriptAnimation", "Lottie animation listener set up");
        } else {
            Log.e("recordScriptAnimation", "Cannot set up Lottie animation listener - view is null");
        }

        //<editor-fold desc="Gán listeners">
        timeText = horizontalBinding.timeCount;
        horizontalAdapter.setSlowPlaybackListener(new DualScriptListener(this));
        horizontalAdapter.setWordClickListener(new DualScriptListener(this));

        binding.favoriteIcon.setOnClickListener(new ButtonClickListener(this, 6));

        // Posted so both tasks run after the list's first layout pass, in this order.
        binding.recyclerView.post(new ScrollPostTask(this, 0));

        binding.recyclerView.post(new ScrollPostTask(this, 1));
        //</editor-fold>

        // Thiết lập VideoRecommendationsView
        recommendationsView = binding.recommendationsView;
        recommendationsView.setVideoSelectionListener(new DualScriptListener(this));    // Lắng nghe khi chọn video từ recommendations
        recommendationsView.setSeeMoreButtonListener(new SeeMoreClickListener(this));
    }

    /**
     * Converts a script timestamp to milliseconds. It accepts "h:m:s,ms", "h:m:s.ms", "m:s" or a
     * bare millisecond count. Null, empty or unparseable input, or a form with too few fields,
     * yields 0. Examples: "00:00:15,500" → 15500, "01:30" → 90000, "2500" → 2500.
     */
    public static long parseTimeToMillis(String timeStr) {
        if (timeStr == null || timeStr.isEmpty()) {
            return 0;
        }

        try {
            // Handle time format: 00:00:15,500 (hours:minutes:seconds,milliseconds)
            if (timeStr.contains(",")) {
                // Splitting on both separators gives hours, minutes, seconds and an optional
                // fraction. The fraction is added as a plain integer number of milliseconds, so
                // ",500" adds 500 and ",5" adds 5.
                String[] parts = timeStr.split("[:,]");
                if (parts.length >= 3) {
                    int hours = Integer.parseInt(parts[0]);
                    int minutes = Integer.parseInt(parts[1]);
                    int seconds = Integer.parseInt(parts[2]);
                    int milliseconds = parts.length > 3 ? Integer.parseInt(parts[3]) : 0;

                    // Example: "1:02:03,250" → (3600 + 120 + 3) × 1000 + 250 = 3723250.
                    return (hours * 3600 + minutes * 60 + seconds) * 1000 + milliseconds;
                }
            }
            else if (timeStr.contains(".")) { // Format: 00:00:15.500
                // The comma check runs first, so this branch only sees strings without a comma.
                String[] parts = timeStr.split("[:.]");
                if (parts.length >= 3) {
                    int hours = Integer.parseInt(parts[0]);
                    int minutes = Integer.parseInt(parts[1]);
                    int seconds = Integer.parseInt(parts[2]);
                    int milliseconds = parts.length > 3 ? Integer.parseInt(parts[3]) : 0;

                    return (hours * 3600 + minutes * 60 + seconds) * 1000 + milliseconds;
                }
            }
            else if (timeStr.contains(":")) { // Format: 00:15 (minutes:seconds)
                String[] parts = timeStr.split(":");
                if (parts.length >= 2) {
                    int minutes = Integer.parseInt(parts[0]);
                    int seconds = Integer.parseInt(parts[1]);
                    // Only the first two fields are read, as minutes and seconds. Example: "2:05"
                    // → 125000.
                    return (minutes * 60 + seconds) * 1000;
                }
            }
            // If it's just a number, assume milliseconds
            else {
                // Text without separators is taken as milliseconds; non-numeric text lands in the
                // catch and returns 0.
                return Long.parseLong(timeStr);
            }
        } catch (NumberFormatException e) {
            Log.e("DualScriptView", "Error parsing time string: " + timeStr, e);
        }

        return 0;
    }

    /**
     * Hủy bỏ đếm ngược hiện tại
     */
    public final void cancelCountdown() {
        // Idempotent: the field is nulled, so a second call does nothing.
        if (pendingCountdownTask != null) {
            countdownHandler.removeCallbacks(pendingCountdownTask);
            pendingCountdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            Log.d("timmingExactly", "Cancelled countdown timer");
        }
    }

    /**
     * Định dạng số giây để hiển thị cho người dùng
     */
    public final String formatSeconds(long millis) {
        // Truncates to whole seconds, so 3999 ms shows as 3. The string chosen depends on
        // isRecording and isAzureRunning, so set those flags before calling.
        int seconds = (int) (millis / 1000);
        
        // Sử dụng định dạng khác nhau dựa vào trạng thái 
        if (isRecording || isAzureRunning) {
            return getContext().getString(R.string.text_time_record, seconds);
        } else {
            return getContext().getString(R.string.text_time_record_not, seconds);
        }
    }

    /**
     * The list is stored even when it is null or empty. In that case neither adapter nor
     * ScriptPositionHelper changes, so they keep the previous script. Non-empty input also fills
     * ScriptPositionHelper, which getHighlightedScriptId reads in horizontal mode.
     */
    public void setScriptItems(List<ScriptObject> items) {
        Log.d("processResultPronunciation", "setScriptItems called with " + (items != null ? items.size() : "null") + " items");

        scriptItems = items;

        // Kiểm tra xem dữ liệu có hợp lệ không
        if (items != null && !items.isEmpty()) {
            // Cập nhật vào ScriptPositionHelper để đồng bộ hóa dữ liệu
            ScriptPositionHelper.setItems(items);
            Log.d("processResultPronunciation", "Successfully set script items to ScriptPositionHelper");

            // Ghi log dữ liệu mẫu để kiểm tra
            if (items.size() > 0) {
                ScriptObject sampleItem = items.get(0);
                Log.d("processResultPronunciation", "First script item: " +
                        "text=" + sampleItem.getText() +
                        ", translation=" + sampleItem.getTranslation() +
                        ", startTime=" + sampleItem.getStartTime());
            }

            if (verticalAdapter != null) {
                Log.d("processResultPronunciation", "Updating verticalAdapter with " + items.size() + " items");
                verticalAdapter.setItems(items);
            } else {
                Log.e("processResultPronunciation", "verticalAdapter is null, cannot update");
            }

            if (horizontalAdapter != null) {
                Log.d("DualScriptView", "Updating horizontalAdapter with script items");
                Log.d("processResultPronunciation", "Chuyển đổi ScriptObject thành WordData");

                // Tạo danh sách WordData từ ScriptObject
                java.util.ArrayList<ScriptEntry> wordDataList = new java.util.ArrayList<>();

                if (scriptItems != null && !scriptItems.isEmpty()) {
                    // Khởi tạo JapaneseTextConverter
                    if (textConverter == null) {
                        textConverter = new JapaneseTextConverter(false);
                    }

                    for (ScriptObject item : scriptItems) {
                        // Lấy dữ liệu từ ScriptObject
                        String text = item.getSentenceHira();
                        String kana = item.getText();
                        String romaji = item.getSentenceRo();
                        String translation = item.getTranslation();

                        // Bỏ qua thẻ HTML nếu có
                        text = (text != null) ? text.replaceAll("<[^>]*>", "") : "";
                        kana = (kana != null) ? kana.replaceAll("<[^>]*>", "") : "";
                        romaji = (romaji != null) ? romaji.replaceAll("<[^>]*>", "") : "";
                        translation = (translation != null) ? translation.replaceAll("<[^>]*>", "") : "";

                        Log.d("processResultPronunciation", "Script đã xử lý: text=" + text +
                                ", kana=" + kana +
                                ", romaji=" + romaji);

                        try {
                            // Each entry starts with type 1 and an empty word list, which
                            // processResult fills later. The entry's text comes from
                            // getSentenceHira() and its kana from getText().
                            ArrayList<WordResult> words = new ArrayList<>();

                            // Tạo từng đối tượng WordData
                            ScriptEntry wordData = new ScriptEntry(
                                    1,               // type
                                    words,            // words
                                    text,             // text 
                                    kana,             // kana
                                    romaji            // romaji
                            );

                            wordDataList.add(wordData);
                            Log.d("processResultPronunciation", "Đã thêm WordData: " + text);
                        } catch (Exception e) {
                            // A failing entry is skipped, so the horizontal list can end up
                            // shorter than scriptItems and the positions of the two can differ.
                            Log.e("processResultPronunciation", "Lỗi khi tạo WordData: " + e.getMessage());
                        }
                    }

                    Log.d("processResultPronunciation", "Đã chuyển đổi " + wordDataList.size() + " WordData");
                } else {
                    Log.d("processResultPronunciation", "scriptItems rỗng, không thể chuyển đổi");
                }

                // Cập nhật adapter với danh sách WordData
                horizontalAdapter.setWords(wordDataList);
            } else {
                Log.e("DualScriptView", "horizontalAdapter is null, cannot update");
            }
        } else {
            Log.d("DualScriptView", "Script items list is null or empty, not updating adapters");
        }
    }

    /**
     * Order matters: highlightedPosition must be stored before updateDurationFromScript, which
     * reads it to choose the script whose timing sets durationMs. The time label is refreshed only
     * in horizontal mode.
     */
    public void setHighlightedPosition(int position) {

        // Cập nhật vị trí được chọn
        highlightedPosition = position;

        // Cập nhật thời lượng dựa trên script được chọn
        updateDurationFromScript();

        // Cập nhật hiển thị thời lượng nếu đang ở chế độ ngang
        if (!isVertical && timeText != null) {
            // Đang ở chế độ ngang: cập nhật timer với giá trị mới
            updateTimeText();
        }

        // Synchronize highlighting between views
        new Handler(Looper.getMainLooper()).post(new DelayedUpdateTask(this, position, 0));

        // expectedText changes only for an in-range position; otherwise the previous text stays
        // the target for later similarity checks.
        if (position >= 0 && scriptItems != null && position < scriptItems.size()) {
            expectedText = scriptItems.get(position).getText();
            Log.d("DualScriptView", "Text to speak: " + expectedText);
        }
    }

    /**
     * Starts a timed recording for the highlighted script. recordListener must be a
     * DubbingVideoDetailActivity, because it is cast to one. While isAzureRunning is already set,
     * only the recording UI is redrawn and nothing past it runs.
     */
    public final void startAzureRecognition() {
        Log.d("processResultPronunciation", "handleAzureRecognize: Bắt đầu nhận dạng Azure");

        // Đặt lại adapter nếu cần
        if (horizontalAdapter != null) {
            horizontalAdapter.reset();
        }

        // Cập nhật thời lượng dựa trên scriptItem hiện tại
        updateDurationFromScript();

        // Khởi tạo UI của HorizontalScriptView nếu cần
        if (horizontalBinding != null) {
            horizontalBinding.resultContainer.setVisibility(VISIBLE);
            horizontalBinding.lottieMicAnimation.setVisibility(VISIBLE);
            horizontalBinding.lottieMicAnimation.g();
            horizontalBinding.lottieMicAnimation.setRepeatCount(-1);
            horizontalBinding.buttonRecordAzure.setVisibility(View.INVISIBLE);
            horizontalBinding.progressStatus.setVisibility(View.GONE);
            horizontalBinding.progressWheel.setVisibility(View.GONE);

            // Cập nhật hiển thị thời gian nếu cần
            if (timeText != null) {
                // isRecording is set before formatSeconds, so the label uses the recording format
                // instead of the idle one.
                isRecording = true; // cờ báo đang ghi
                timeText.setVisibility(View.VISIBLE);
                String timeStr = formatSeconds(durationMs);
                timeText.setText(timeStr);
            }
        }

        // Bắt đầu ghi âm Azure thông qua DubbingVideoDetailActivity
        if (recordListener != null && !isAzureRunning) {
            // Set before anything else, so a repeated call is ignored until the flag is cleared
            // again.
            isAzureRunning = true;

            // Bắt đầu đếm ngược thời gian
            startCountdown(durationMs);

            DubbingVideoDetailActivity activity = (DubbingVideoDetailActivity) recordListener;

            String[] permissions = activity.permissions;
            boolean needsPermission = false;
            // A single missing permission is enough to abort this attempt.
            for (String permission : permissions) {
                if (PermissionCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    needsPermission = true;
                    break;
                }
            }

            if (needsPermission) {
                // cancelAzureRecognize: hủy nhận dạng và đặt lại UI
                DualScriptView dualScriptView = activity.binding.dualScriptView;
                Log.d("processResultPronunciation", "cancelAzureRecognize: Cancelling Azure recognition");
                dualScriptView.isAzureRunning = false;
                dualScriptView.isRecording = false;
                dualScriptView.cancelCountdown();
                if (dualScriptView.horizontalBinding != null) {
                    Log.d("processResultPronunciation", "cancelAzureRecognize: Resetting UI after cancellation");
                    dualScriptView.horizontalBinding.buttonRecordAzure.setVisibility(View.VISIBLE);
                    dualScriptView.horizontalBinding.resultContainer.setVisibility(View.GONE);
                    dualScriptView.horizontalBinding.progressWheel.setVisibility(View.GONE);
                    dualScriptView.horizontalBinding.progressStatus.setVisibility(View.GONE);
                    if (dualScriptView.timeText != null) {
                        dualScriptView.updateTimeText();
                    }
                    Log.d("processResultPronunciation", "cancelAzureRecognize: Stopping Lottie animation");
                    dualScriptView.horizontalBinding.lottieMicAnimation.f();
                }
                // Request code 100. Recording does not start in this call.
                PermissionHelper.requestPermissions(activity, permissions, 100);
                return;
            }

            // This is the activity's recorder, created on first use. It is separate from this
            // view's own audioRecordManager field.
            if (activity.audioRecordManager == null) {
                activity.audioRecordManager = new AudioRecordManager(activity);
            }

            Log.d("AudioRecordManager", "executeAzureRecording: Bắt đầu start record từ detail Activity");
            // Lấy script id từ DualScriptView của DubbingVideoDetailActivity
            String scriptId = activity.binding.dualScriptView.getHighlightedScriptId();
            // Placeholder ids keep startRecording from receiving a null or empty script or video
            // id.
            if (scriptId == null || scriptId.isEmpty()) {
                Log.e("AudioRecordManager", "executeAzureRecording: Không thể lấy scriptId");
                scriptId = "unknown_script";
            }
            String videoId = (activity.videoObject != null) ? activity.videoObject.getVideoId() : "unknown_video";

            activity.audioRecordManager.startRecording(scriptId, videoId);
        }
    }

    /**
     * Stops whichever recording is active. The first block handles a running recognition and
     * uploads the activity's recorded file; the second handles record mode 2 with this view's own
     * recorder. Both can run in one call, and cancelCountdown does nothing the second time.
     */
    public final void stopRecognizer() {
        Log.d("processResultPronunciation", "handleStopRecognizer: Stopping recognition");

        if (isRecording || isAzureRunning) {
            cancelCountdown();

            if (isAzureRunning) {
                if (recordListener != null) {
                    DubbingVideoDetailActivity activity = (DubbingVideoDetailActivity) recordListener;
                    if (activity.audioRecordManager != null) {
                        activity.audioRecordManager.stopRecording();
                        
                        DualScriptView dualScriptView = activity.binding.dualScriptView;

                        Log.d("processResultPronunciation", "onAzureProcessResult: Processing Azure recognition result");
                        dualScriptView.isAzureRunning = true;

                        // Update UI to show processing
                        if (dualScriptView.horizontalBinding != null) {
                            Log.d("processResultPronunciation", "onAzureProcessResult: Updating UI for result processing");
                            dualScriptView.horizontalBinding.resultContainer.setVisibility(View.GONE);
                            dualScriptView.horizontalBinding.buttonRecordAzure.setVisibility(View.INVISIBLE);
                            dualScriptView.horizontalBinding.progressWheel.setVisibility(View.VISIBLE);
                            dualScriptView.horizontalBinding.progressStatus.setVisibility(View.VISIBLE);
                        }

                        File fileRecord = activity.audioRecordManager.getRecordedFile();
                        // Nothing is uploaded when the file is absent. Instead the file is flagged
                        // missing in preferences, the activity resets recognition, and an
                        // analytics event tagged with the user identifier is logged.
                        if (fileRecord == null || !fileRecord.exists()) {
                            TaggedLogger.forTag("DubbingVideoActivity").error();
                            AppPreferences.getInstance().setFileMissing(true);
                            activity.resetRecognition();
                            AnalyticsLogger.getInstance().logEvent(null, "azure_error_file_not_found_" + AppPreferences.getInstance().getUserIdentifier());
                        } else {
                            TaggedLogger.forTag("DubbingVideoActivity").info("executeAzureStopRecording: Using recorded file: %s", fileRecord.getAbsolutePath());
                            // The result arrives later through ActivityListener.
                            ApiClient.getInstance().uploadRecording(fileRecord, new ActivityListener(activity, 10));
                        }
                    }

                    isAzureRunning = false;
                }
            }

            if (isRecording) {
                isRecording = false;
            }

            // The progress views stay visible as a waiting state until processResult or
            // resetRecordingUi hides them.
            if (horizontalBinding != null) {
                horizontalBinding.resultContainer.setVisibility(View.GONE);
                horizontalBinding.progressWheel.setVisibility(View.VISIBLE);
                horizontalBinding.progressStatus.setVisibility(View.VISIBLE);
                horizontalBinding.lottieMicAnimation.f();
                horizontalBinding.lottieMicAnimation.setVisibility(View.GONE);
            }
        }
        
        // This check is independent of the flags above, so it also runs when nothing was
        // recording.
        if (AppPreferences.getInstance().getRecordMode() == 2) {
            Log.d("DualScriptView", "stopRecording: Stopping recording process");

            cancelCountdown();

            // Dừng AudioRecordManager trong quá trình ghi âm
            if (audioRecordManager != null) {
                // Failures are logged and swallowed, so the state and UI reset below still happen.
                try {
                    Log.d("DualScriptView", "stopRecording: Stopping AudioRecordManager");
                    audioRecordManager.stopRecording();
                    Log.d("DualScriptView", "stopRecording: AudioRecordManager stopped successfully");

                    // Thêm đoạn kiểm tra file được ghi
                    File recordedFile = audioRecordManager.getRecordedFile();
                    // recordedFileName changes only when a file was actually written; otherwise it
                    // keeps its previous value.
                    if (recordedFile != null && recordedFile.exists()) {
                        // Cập nhật fileName với đường dẫn từ recordedFile
                        recordedFileName = recordedFile.getAbsolutePath();
                        Log.d("DualScriptView", "stopRecording: Updated fileName to " + recordedFileName);
                    }
                } catch (Exception e) {
                    Log.e("DualScriptView", "stopRecording: Error stopping AudioRecordManager", e);
                }
            }

            // Cập nhật trạng thái
            isRecording = false;
            Log.d("DualScriptView", "stopRecording: Recording state reset");

            // Cập nhật UI
            if (horizontalBinding != null) {
                Log.d("DualScriptView", "stopRecording: Updating UI after recording");

                // Cập nhật hiển thị thời gian
                if (timeText != null) {
                    String timeStr = formatSeconds(durationMs);
                    timeText.setText(timeStr);
                }

                // Stop Lottie animation and hide it
                Log.d("DualScriptView", "stopRecording: Stopping Lottie animation");
                horizontalBinding.lottieMicAnimation.f();
                horizontalBinding.lottieMicAnimation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks recording as active before handing off to the activity's executeRecognize.
     * recordListener must be a DubbingVideoDetailActivity when set. Unlike startAzureRecognition,
     * this method has no guard against a second start and starts no countdown.
     */
    public final void startRecording() {
        Log.d("processResultPronunciation", "onRecord: Bắt đầu ghi âm");

        // Reset adapter nếu cần
        if (horizontalAdapter != null) {
            horizontalAdapter.reset();
        }

        isRecording = true;

        // Khởi tạo UI của HorizontalScriptView nếu cần
        if (horizontalBinding != null) {
            horizontalBinding.resultContainer.setVisibility(View.VISIBLE);
            horizontalBinding.lottieMicAnimation.setVisibility(View.VISIBLE);
            horizontalBinding.lottieMicAnimation.g();
            horizontalBinding.lottieMicAnimation.setRepeatCount(-1);
            horizontalBinding.buttonRecordAzure.setVisibility(View.INVISIBLE);
            horizontalBinding.progressStatus.setVisibility(View.GONE);
            horizontalBinding.progressWheel.setVisibility(View.GONE);
        }

        // Chuyển cho activity xử lý ghi âm
        if (recordListener != null) {
            DubbingVideoDetailActivity activity = (DubbingVideoDetailActivity) recordListener;
            activity.executeRecognize();
        }
    }

    /**
     * Returns the id of the selected script for the current orientation, or null when nothing
     * valid is selected. The horizontal path bounds-checks against the horizontal adapter's items
     * and looks the script up through ScriptPositionHelper. The vertical path reads scriptItems
     * directly.
     */
    public String getHighlightedScriptId() {
        // If in horizontal mode, get the selected item from the horizontal adapter
        if (horizontalAdapter != null && !isVertical) {
            if (horizontalAdapter.getSelectedPosition() >= 0 &&
                    horizontalAdapter.getSelectedPosition() < horizontalAdapter.items.size()) {
                ScriptObject script = ScriptPositionHelper.getItemAt(horizontalAdapter.getSelectedPosition());
                if (script != null) {
                    return script.getId();
                }
            }
        }
        // If in vertical mode, get the selected item from the vertical adapter
        else if (verticalAdapter != null && isVertical && verticalAdapter.getSelectedPosition() >= 0 &&
                scriptItems != null && verticalAdapter.getSelectedPosition() < scriptItems.size()) {
            return scriptItems.get(verticalAdapter.getSelectedPosition()).getId();
        }

        return null;
    }

    /**
     * Handles a recognition result. In horizontal mode it grades the selected entry token by token
     * and always returns from that branch; the code after it serves vertical mode only. topRes is
     * the recognized text compared against the entry, and result is the text used by the vertical
     * similarity check.
     */
    public final void processResult(String topRes, HashMap<String, String> puncMap, String result) {
        DebugLogger.log("processResult in DualScriptView with full signature, result: ", topRes, "processResultPronunciation");

        // Kiểm tra nếu đang ở chế độ xem ngang, đặt lại trạng thái UI ghi âm
        if (!isVertical && horizontalAdapter != null) {
            // Both flags are cleared and the controls reset first, so the record button is usable
            // again even when grading stops early below.
            isRecording = false;
            isAzureRunning = false;
            resetRecordingUi();
            
            // Thực hiện xử lý kết quả nhận dạng và so sánh từng từ
            HorizontalWordAdapter adapter = horizontalAdapter;
            
            // Xử lý kết quả nhận dạng cho từ mới
            Handler handler = new Handler(Looper.getMainLooper());
            
            Map<String, String> originalMap = adapter.originalMap;
            
            // Log thông tin chi tiết
            Log.d("WordAnalyzer", "=== BẮT ĐẦU PHÂN TÍCH ===");
            Log.d("WordAnalyzer", "Kết quả nhận dạng: [" + topRes + "]");
            Log.d("WordAnalyzer", "Kết quả hiển thị: [" + result + "]");
            
            // An empty adapter or an out-of-range selection leaves without grading; the UI was
            // already reset above.
            if (adapter.items == null || adapter.items.isEmpty() || 
                adapter.selectedPosition < 0 || adapter.selectedPosition >= adapter.items.size()) {
                Log.e("WordAnalyzer", "Không thể xử lý: Trạng thái không hợp lệ");
                return;
            }
            
            ScriptEntry item = adapter.items.get(adapter.selectedPosition);
            Log.d("WordAnalyzer", "Từ đang xử lý: [" + item.text + "]");
            
            // A blank recognition marks the whole entry as status 3 and drops its earlier word
            // results.
            if (topRes == null || topRes.trim().isEmpty()) {
                Log.d("WordAnalyzer", "Kết quả rỗng, đánh dấu là không chính xác");
                item.setStatus(3);
                if (item.words != null) {
                    item.words.clear();
                }
                
                // Đảm bảo cập nhật UI ngay lập tức
                handler.post(new AdapterUpdateTask(adapter, 0));
                return;
            }
            
            // Chuẩn hóa văn bản từ người dùng để so sánh
            JapaneseTextConverter converter = ReadingConverter.getInstance();
            String word = item.text;
            String kana = item.kana;
            
            // Xử lý các ký tự đặc biệt
            if (word.contains("、")) word = word.replace("、", "");
            if (word.contains("。")) word = word.replace("。", "");
            if (word.contains("!")) word = word.replace("!", "");
            if (word.contains("！")) word = word.replace("！", "");
            
            if (kana.contains("、")) kana = kana.replace("、", "");
            if (kana.contains("。")) kana = kana.replace("。", "");
            if (kana.contains("!")) kana = kana.replace("!", "");
            if (kana.contains("！")) kana = kana.replace("！", "");
            
            String normalizedTarget = word;
            String normalizedTargetKana = kana;
            // An IndexOutOfBoundsException from normalization is ignored, and the stripped text is
            // used as it is.
            try {
                normalizedTarget = AppUtils.normalize(normalizedTarget);
                normalizedTargetKana = AppUtils.normalize(normalizedTargetKana);
            } catch (IndexOutOfBoundsException e) {
            }
            
            // Chuyển câu đích sang Hiragana
            String hiraTarget = converter.toHiragana(normalizedTarget);
            String hiraTargetKana = converter.toHiragana(normalizedTargetKana);
            Log.d("WordAnalyzer", "Đã xử lý: wordHira=[" + hiraTarget + 
                  "], hira=[" + hiraTargetKana + "]");
            
            Log.d("WordAnalyzer", "Bắt đầu phân tích từng phần của câu...");
            
            // Kết quả chi tiết từng từ
            List<WordResult> wordResults = new ArrayList<>();
            List<WordResult> originalWordResults = new ArrayList<>(item.words);
            
            // Đặt lại danh sách kết quả trong item
            if (item.words != null) {
                item.words.clear();
            }
            
            // The label lets the null-tokenizer fallback skip the rest of the analysis while still
            // reaching the adapter refresh at the end.
            analysis:
            try {
                // Phân tích tokens
                JapaneseTokenizer tokenizer = JapaneseTokenizer.getInstance();
                if (tokenizer == null) {
                    // Nếu không thể tokenize, sử dụng phương pháp dự phòng
                    HorizontalWordAdapter.fallbackMatch(topRes, puncMap, item, hiraTarget, hiraTargetKana);
                    break analysis;
                }
                
                // Only the target side is converted to hiragana; topRes is tokenized as received.
                List<Token> targetTokens = tokenizer.tokenize(hiraTarget);
                Log.d("WordAnalyzer", "Phân tích câu gốc: " + targetTokens.size() + " tokens");
                for (Token token : targetTokens) {
                    Log.d("WordAnalyzer", "  Token gốc: [" + token.getSurface() + "]");
                }
                
                List<Token> resultTokens = tokenizer.tokenize(topRes);
                Log.d("WordAnalyzer", "Phân tích câu nhận dạng: " + resultTokens.size() + " tokens");
                for (Token token : resultTokens) {
                    Log.d("WordAnalyzer", "  Token nhận dạng: [" + token.getSurface() + "]");
                }
                
                // Nếu không thể tách từ, trả về phương án đơn giản
                if (targetTokens.isEmpty()) {
                    Log.d("WordAnalyzer", "Không thể phân tích câu gốc, chuyển sang phương pháp cũ");
                    HorizontalWordAdapter.fallbackMatch(topRes, puncMap, item, hiraTarget, hiraTargetKana);
                    break analysis;
                }
                
                // Per token, a score of at least 0.3 counts as found and at least 0.9 as correct.
                // Anything below 0.3 is wrong.
                final double MATCH_THRESHOLD = 0.3;
                final double PERFECT_THRESHOLD = 0.9;
                
                List<Token> matchedTokens = new ArrayList<>();
                
                // So sánh từng token trong câu gốc với các token trong câu nhận dạng
                for (Token token : targetTokens) {
                    String tokenText = token.getSurface();
                    // Bỏ qua khoảng trắng
                    if (tokenText.trim().isEmpty()) continue;
                    
                    Log.d("WordAnalyzer", "Đang xử lý token gốc: [" + tokenText + "]");
                    
                    // Tìm token tương đồng nhất trong resultTokens
                    boolean matched = false;
                    double bestSimilarity = 0;
                    String bestMatchText = "";
                    Token bestToken = null;
                    
                    for (Token resultToken : resultTokens) {
                        // Claimed result tokens are skipped, so one spoken token cannot satisfy
                        // two target tokens.
                        if (matchedTokens.contains(resultToken)) continue;
                        
                        String resultTokenText = resultToken.getSurface();
                        if (resultTokenText.trim().isEmpty()) continue;
                        
                        // Tính độ tương đồng
                        double similarity = 0.0;
                        
                        // Khớp hoàn toàn
                        if (resultTokenText.equals(tokenText)) {
                            similarity = 1.0;
                            Log.d("WordAnalyzer", "  Khớp chính xác với token: [" + resultTokenText + "]");
                        } 
                        // Kiểm tra nếu token gốc nằm trong câu đã nhận dạng
                        else if (topRes.contains(tokenText)) {
                            // When the whole recognized sentence contains this target token, any
                            // unclaimed result token scores 1.0, so the first one examined becomes
                            // the match.
                            similarity = 1.0;
                            Log.d("WordAnalyzer", "  Câu kết quả chứa token này");
                        }
                        // Tính độ tương đồng text
                        else {
                            
                                similarity = HorizontalWordAdapter.tokenSimilarity(tokenText, resultTokenText);
                                Log.d("WordAnalyzer", "  So sánh với [" + resultTokenText + "], độ tương đồng: " + String.format("%.1f%%", similarity * 100));
                            
                        }
                        
                        // Cập nhật token có độ tương đồng cao nhất
                        if (similarity > bestSimilarity) {
                            bestSimilarity = similarity;
                            bestMatchText = resultTokenText;
                            
                            // Nếu tương đồng vượt ngưỡng tối thiểu, đánh dấu có khớp
                            if (similarity >= MATCH_THRESHOLD) {
                                // Only the final best result token at 0.3 or more is claimed,
                                // once all result tokens have been compared.
                                matched = true;
                                bestToken = resultToken;
                            }
                        }
                    }
                    
                    if (matched) {
                        matchedTokens.add(bestToken);
                    }
                    Log.d("WordAnalyzer", "  Token [" + tokenText + "] - " +
                          (matched ? "ĐÃ TÌM THẤY" : "KHÔNG TÌM THẤY") + 
                          ", token khớp nhất: [" + bestMatchText + 
                          "], điểm tương đồng: " + String.format("%.1f%%", bestSimilarity * 100));
                          // Status codes used here: 2 correct, 4 partial, 3 wrong.
                          int status = 3;
                    
                    // Đánh giá kết quả
                    if (matched) {
                        // Đã tìm thấy từ khớp
                        if (bestSimilarity >= PERFECT_THRESHOLD) {
                            status = 2;
                            Log.d("WordAnalyzer", "  => ĐÚNG (>= 90.0%)");
                        } else {
                            status = 4;
                            Log.d("WordAnalyzer", "  => MỘT PHẦN (30.0-90.0%)");
                        }
                    } else {
                        Log.d("WordAnalyzer", "  => SAI (< 30.0%)");
                    }
                    
                    // Tạo romaji từ kana
                    String romaji = converter.toRomaji(tokenText);
                    Log.d("WordAnalyzer", "  Tạo romaji cho token [" + tokenText + "]: [" + romaji + "]");
                    
                    // Tìm từ gốc (không bị tokenize) nếu có
                    String originalToken = tokenText;
                    Log.d("KatakanaDebug", "Tìm token gốc cho: [" + tokenText + "]");
                    
                    // Đảm bảo khi hiển thị, sử dụng từ gốc (không bị phân rã)
                    if (originalMap.containsKey(tokenText)) {
                        // originalMap restores the display form for a token. Without an entry, the
                        // token itself is shown.
                        originalToken = originalMap.get(tokenText);
                        Log.d("KatakanaDebug", "Tìm thấy token gốc từ map: [" + originalToken + "]");
                    }
                    
                    // Tạo WordData và thêm vào danh sách kết quả
                    WordResult wordResult = new WordResult(
                        originalToken,    // Sử dụng token gốc (không bị phân rã)
                        tokenText,        // Kana
                        status,           // Trạng thái đúng/sai/một phần
                        bestSimilarity,   // Điểm tương đồng
                        romaji            // Cách đọc Romaji
                    );
                    
                    wordResults.add(wordResult);
                    item.addWord(wordResult); 
                }
                
                // Đánh giá chất lượng tổng thể
                Log.d("WordAnalyzer", "Phân tích kết quả tổng thể:");
                double totalScore = 0;
                
                // Scoring: correct adds 1, partial 0.5, wrong 0. Example: 2 correct, 1 partial and
                // 1 wrong out of 4 gives 2.5 / 4 = 62.5%, so the entry becomes status 4.
                for (WordResult wr : wordResults) {
                    double similarity = wr.similarity;
                    int status = wr.status;
                    
                    if (status == 2) {
                        totalScore += 1.0;
                    } else if (status == 4) {
                        totalScore += 0.5;
                    }
                    // Các trạng thái khác -> +0
                }
                
                // Tính phần trăm đúng
                double accuracyPercent = wordResults.isEmpty() ? 0 : totalScore * 100.0 / wordResults.size();
                
                // Phân loại mức độ chính xác chung
                if (accuracyPercent < 10) {
                     // Under 10% the entry is wrong, 90% or more is correct, and anything between
                     // is partial.
                     item.setStatus(3);
                } else if (accuracyPercent >= 90) {
                     item.setStatus(2);
                } else {
                     item.setStatus(4);
                }
                
            } catch (Exception e) {
                // Any failure during analysis falls back to the simpler matcher, so the entry
                // still gets a status.
                e.printStackTrace();
                // Xử lý dự phòng để đảm bảo không gây lỗi
                HorizontalWordAdapter.fallbackMatch(topRes, puncMap, item, hiraTarget, hiraTargetKana);
            }
            
            // Đảm bảo cập nhật UI ngay lập tức
            Log.d("WordAnalyzer", "======= KẾT THÚC PHÂN TÍCH =======");
            // Posted to the main looper, so the adapter redraws after this call has finished.
            handler.post(new AdapterUpdateTask(adapter, 1));
            
            return;
        }

        Log.d("processResultPronunciation", "processResult: Processing recognition result: " + result);
        long currentTime = System.currentTimeMillis();
        if (currentTime < 1000) {
            Log.d("processResultPronunciation", "processResult: Ignored - too soon after previous result (" + currentTime + "ms)");
            return;
        }

        // Chỉ xử lý nhận dạng khi đang ở trạng thái ghi âm hoặc đang sử dụng Azure Recognizer
        if (!isRecording && !isAzureRunning) {
            // Results that arrive while no recording is active are dropped.
            Log.d("processResultPronunciation", "processResult: Ignored - not in recording state");
            return;
        }

        // finishRecornize: hoàn tất quá trình ghi âm và cập nhật UI
        Log.d("processResultPronunciation", "finishRecornize: Finishing recognition process");
        // Only isRecording is cleared here, and the record controls return to idle before the
        // result is judged.
        isRecording = false;
        if (horizontalBinding != null) {
            horizontalBinding.buttonRecordAzure.setVisibility(View.VISIBLE);
            horizontalBinding.resultContainer.setVisibility(View.GONE);
            horizontalBinding.progressWheel.setVisibility(View.GONE);
            horizontalBinding.progressStatus.setVisibility(View.GONE);
            horizontalBinding.lottieMicAnimation.f();
            horizontalBinding.lottieMicAnimation.setVisibility(View.GONE);
        }
        // End finishRecornize

        if (result == null || result.isEmpty()) {
            // An empty result leaves the current script and the attempt count unchanged.
            Log.d("processResultPronunciation", "processResult: Empty result, waiting for actual speech");
            return;
        }

        // Calculate similarity with expected text
        double similarity = similarityPercent(expectedText, result);
        Log.d("processResultPronunciation", "processResult: Similarity with expected text: " + similarity + "%, Expected: '" + expectedText + "', Actual: '" + result + "'");

        // Kiểm tra chuyển đổi hiragana
        if (similarity < 10f) {
            // Below 10%, a stored hiragana form of the recognized text gets a second comparison,
            // whose score replaces the first.
            Log.d("processResultPronunciation", "processResult: Similarity below threshold, checking hiragana conversion");
            Map<String, String> hiraganaMap = AppPreferences.getInstance().getHiraganaMap();
            if (hiraganaMap != null && hiraganaMap.containsKey(result)) {
                String hiraganaText = hiraganaMap.get(result);
                if (hiraganaText != null && !hiraganaText.isEmpty()) {
                    Log.d("processResultPronunciation", "processResult: Found hiragana conversion: " + hiraganaText);
                    similarity = similarityPercent(expectedText, hiraganaText);
                    Log.d("processResultPronunciation", "processResult: New similarity after hiragana conversion: " + similarity + "%");
                }
            }
        }

        // Kiểm tra nếu phát âm đúng (tương tự ít nhất 10%) - Logic từ speakCorrect
        if (similarity >= 10f) {
            // 10% or more counts as correct and advances. Example: a 10-character target that
            // needs 9 edits scores exactly 10 and passes.
            Log.d("processResultPronunciation", "processResult: Pronunciation correct (similarity >= 50%)");
            moveToNextScript(); // Chuyển sang script tiếp theo
        } else { // speakWrong
            Log.d("processResultPronunciation", "processResult: Pronunciation incorrect (similarity < 50%)");
            // Each wrong answer uses one attempt; reaching zero advances to the next script
            // anyway.
            attemptsLeft--;
            Log.d("processResultPronunciation", "speakWrong: Pronunciation incorrect, attempts remaining: " + attemptsLeft + ", Result: " + result);
            // Xử lý khi kết quả sai
            if (attemptsLeft == 0) {
                Log.d("processResultPronunciation", "speakWrong: No more attempts, moving to next script");
                attemptsLeft = 3;
                // Hết lượt nói, chuyển sang script tiếp theo
                moveToNextScript();
            }
        }
    }

    /**
     * Restores the idle record button and hides the result and progress views. The flags and the
     * mic animation are left to the caller.
     */
    public final void resetRecordingUi() {
        Log.d("processResultPronunciation", "Resetting recording UI");
        if (horizontalBinding != null) {
            // Reset UI cho nút ghi âm
            horizontalBinding.buttonRecordAzure.setVisibility(View.VISIBLE);
            horizontalBinding.resultContainer.setVisibility(View.GONE);
            horizontalBinding.progressWheel.setVisibility(View.GONE);
            horizontalBinding.progressStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Normalized edit distance as a percentage: 100 × (1 − levenshtein(s0, s1) / longer length).
     * The distance never exceeds the longer length, so the result stays within 0 to 100. Example:
     * "kitten" vs "sitting" needs 3 edits over a longer length of 7, giving about 57.1. Neither
     * argument may be null, and the table holds (len0) × (len1) ints.
     */
    public static double similarityPercent(String s0, String s1) {
        int len0 = s0.length() + 1;
        int len1 = s1.length() + 1;
        int[][] cost = new int[len0][len1];

        // Row 0 and column 0 are the cost of building a prefix from the empty string: j insertions
        // or i deletions.
        for (int i = 0; i < len0; i++) {
            for (int j = 0; j < len1; j++) {
                if (i == 0) {
                    cost[i][j] = j;
                } else if (j == 0) {
                    cost[i][j] = i;
                } else {
                    int editCost = s0.charAt(i - 1) == s1.charAt(j - 1) ? 0 : 1;
                    // Each cell takes the cheapest of deletion, insertion or substitution, where
                    // substitution is free when the characters match.
                    cost[i][j] = Math.min(cost[i - 1][j] + 1,
                            Math.min(cost[i][j - 1] + 1,
                                    cost[i - 1][j - 1] + editCost));
                }
            }
        }

        int distance = cost[len0 - 1][len1 - 1];
        int maxLen = Math.max(s0.length(), s1.length());
        // Two empty strings count as identical, which also avoids dividing by zero.
        return maxLen == 0 ? 100 : (1.0 - (double) distance / maxLen) * 100.0;
    }

    /**
     * Replaces the callback the constructor gave the adapter, wrapping it in a SpeedChangeCallback
     * bound to this view.
     */
    public void setSpeedCallback(SpeedCallback callback) {
        this.speedCallback = callback;
        if (horizontalAdapter != null) {
            horizontalAdapter.setSpeedCallback(new SpeedChangeCallback(12, this, callback));
        }
    }

    public void setUpgradeButtonListener(UpgradeListener listener) {
        this.upgradeListener = listener;
    }

    public CompletionListener completionListener;

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * Both adapters receive the mediator; onDetachedFromWindow sets them back to null.
     */
    public void setMediator(ScriptMediator mediator) {
        this.mediator = mediator;
        if (verticalAdapter != null) {
            verticalAdapter.setMediator(mediator);
        }
        if (horizontalAdapter != null) {
            horizontalAdapter.setMediator(mediator);
        }
    }

    public void setRecordListener(RecordCallback listener) {
        this.recordListener = listener;
    }

    public void setSeeMoreButtonListener(SeeMoreListener listener) {
        this.seeMoreListener = listener;
    }

    public void setSlowPlaybackListener(SlowPlaybackListener listener) {
        this.slowPlaybackListener = listener;
    }

    public void setVideoSelectionListener(VideoSelectionListener listener) {
        this.videoSelectionListener = listener;
    }


    /**
     * Switches to the list and carries the horizontal selection across, clamped to the last item.
     * With no items it returns after the switch, so the mode changes even though nothing gets
     * selected.
     */
    public final void showVerticalView() {
        if (isVertical) {
            return; // Already showing vertical view
        }

        // Lưu vị trí hiện tại từ horizontal view
        int currentPosition = (horizontalAdapter != null) ? horizontalAdapter.getSelectedPosition() : -1;
        
        // Ẩn phần ngang và hiển thị phần dọc
        if (horizontalLayout != null) {
            horizontalLayout.setVisibility(View.GONE);
        }
        binding.toggleButton.setVisibility(View.VISIBLE);
        
        // Cập nhật trạng thái hiện tại là dọc
        isVertical = true;
        
        // Thiết lập lại recyclerView
        recyclerView = binding.recyclerView;
        
        // Chuyển vị trí đã chọn sang adapter dọc
        if (currentPosition >= 0) {
            // Kiểm tra vị trí có hợp lệ không
            if (verticalAdapter != null) {
                int itemCount = verticalAdapter.items.size();
                
                if (currentPosition >= itemCount) {
                    Log.w("DualScriptView", "showVerticalView: Position " + currentPosition + 
                          " out of bounds for vertical adapter, max is " + 
                          (itemCount > 0 ? itemCount - 1 : -1));
                    
                    if (itemCount > 0) {
                        // Nếu item count > 0, sử dụng vị trí cuối cùng có thể
                        currentPosition = itemCount - 1;
                    } else {
                        // Nếu không có item, không làm gì cả
                        return;
                    }
                }
                
                // Chọn vị trí trong adapter và tự động cuộn
                verticalAdapter.selectPosition(currentPosition);
                
                // An toàn cuộn đến vị trí đó trên UI thread
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                // Scrolls to one row before the selection so the selection sits below the top.
                // Selection 5 scrolls to 4; selection 0 stays at 0.
                if (layoutManager != null) {
                    // Cuộn đến vị trí được chọn với offset để hiển thị vị trí này hơi lên trên
                    final int scrollPosition = Math.max(0, currentPosition - 1);
                    
                    // Tối ưu hóa cuộn mượt để tránh crash
                    try {
                        // If creating or starting the scroller fails, the error is logged and the
                        // selection stays set without scrolling.
                        RecyclerView.SmoothScroller smoothScroller = new SmoothScroller(getContext(), 4);
                        smoothScroller.setTargetPosition(scrollPosition);
                        layoutManager.startSmoothScroll(smoothScroller);
                    } catch (Exception e) {
                        Log.e("DualScriptView", "Error creating or starting smooth scroller: " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Mirror of showVerticalView. The duration and the idle time label are refreshed for the
     * current highlightedPosition, and recyclerView stays null while horizontal.
     */
    public final void showHorizontalView() {
        if (!isVertical) {
            return; // Đã hiển thị chế độ ngang
        }

        // Lưu vị trí hiện tại từ vertical adapter
        int currentPosition = (verticalAdapter != null) ? verticalAdapter.getSelectedPosition() : -1;
        
        // Ẩn phần dọc và hiển thị phần ngang
        binding.toggleButton.setVisibility(View.GONE);

        if (horizontalLayout != null) {
            horizontalLayout.setVisibility(View.VISIBLE);

            if (horizontalBinding != null) {
                // Đảm bảo nút ghi âm hiển thị và có thể nhấn
                horizontalBinding.buttonRecordAzure.setVisibility(View.VISIBLE);
                horizontalBinding.resultContainer.setVisibility(View.GONE);
                horizontalBinding.progressWheel.setVisibility(View.GONE);
                horizontalBinding.progressStatus.setVisibility(View.GONE);

                // Cập nhật thời gian dựa trên script hiện tại
                updateDurationFromScript();

                if (timeText != null) {
                    timeText.setVisibility(View.VISIBLE);
                    // Hiển thị theo định dạng chờ
                    String timeStr = formatSeconds(durationMs);
                    timeText.setText(timeStr);
                }
            }
        }
        
        isVertical = false;
        recyclerView = null;
        
        // Thiết lập lại discretescrollview cho phù hợp với chế độ ngang
        if (horizontalPicker != null) {
            // Tăng tốc độ cuộn mượt mà khi vuốt
            horizontalPicker.setSlideOnFling(true);
            // Tăng độ nhạy để vuốt linh hoạt hơn
            horizontalPicker.setSlideOnFlingThreshold(2500);
        }
        
        // Chuyển vị trí đã chọn sang adapter ngang
        if (currentPosition >= 0 && horizontalAdapter != null) {
            // Kiểm tra vị trí có vượt quá số lượng phần tử không
            int itemCount = horizontalAdapter.getItemCount();
            if (currentPosition >= itemCount) {
                Log.w("DualScriptView", "showHorizontalView: Position " + currentPosition + 
                      " out of bounds for horizontal adapter, max is " + 
                      (itemCount > 0 ? itemCount - 1 : -1));
                
                // Sử dụng vị trí cuối cùng hợp lệ nếu có
                if (itemCount > 0) {
                    currentPosition = itemCount - 1;
                } else {
                    return; // Không có items, không thể tiếp tục
                }
            }
            
            horizontalAdapter.selectPosition(currentPosition);
            horizontalPicker.scrollToPosition(currentPosition);
            // With no carried position but some items, only the buttons for position 0 are
            // updated; the adapter selection is left alone.
            updateNavigationButtons(currentPosition);
        } else if (horizontalAdapter != null && horizontalAdapter.getItemCount() > 0) {
            // Nếu không có vị trí hợp lệ, chọn vị trí đầu tiên
            updateNavigationButtons(0);
        }
    }

    /**
     * Hiển thị danh sách gợi ý video
     */
    public final void showRecommendations() {
        if (recommendationsView != null) {
            recommendationsView.setVisibility(View.VISIBLE);
            recommendationsView.setCurrentVideo(videoData);
            
            recommendationsView.loadMoreVideos();
        }
    }

    /**
     * Chuyển sang script tiếp theo nếu có
     */
    public final void moveToNextScript() {
        // Advances one script and notifies the mediator, which must be a ScriptMediatorImpl.
        // Nothing changes on the last script. A negative position is treated as 0, so the move
        // lands on index 1.
        Log.d("processResultPronunciation", "speakCorrect: Pronunciation correct");

        // Kiểm tra xem có thể chuyển sang script tiếp theo không
        Log.d("DualScriptView", "moveToNextScript: Current position: " + highlightedPosition +
                ", Total scripts: " + (scriptItems != null ? scriptItems.size() : 0));

        if (scriptItems == null || scriptItems.isEmpty()) {
            Log.e("DualScriptView", "moveToNextScript: No script items available");
            return;
        }

        // Đảm bảo vị trí hiện tại là hợp lệ
        if (highlightedPosition < 0) {
            Log.w("DualScriptView", "moveToNextScript: Current position is negative, resetting to 0");
            highlightedPosition = 0;
        }

        if (highlightedPosition < scriptItems.size() - 1) {
            // Tính toán vị trí tiếp theo
            int nextPosition = highlightedPosition + 1;
            Log.d("DualScriptView", "moveToNextScript: Moving to position: " + nextPosition);

            // Đảm bảo vị trí tiếp theo hợp lệ
            if (nextPosition < scriptItems.size()) {
                setHighlightedPosition(nextPosition);
                if (mediator != null) {
                    Log.d("DualScriptView", "moveToNextScript: Notifying mediator about script change");
                    ((ScriptMediatorImpl) mediator).selectScript(scriptItems.get(nextPosition));
                }
            } else {
                Log.e("DualScriptView", "moveToNextScript: Next position " + nextPosition + " out of bounds");
            }
        }
    }

    /**
     * Bắt đầu đếm ngược thời gian ghi âm
     */
    public final void startCountdown(long durationMs) {
        // Hủy đếm ngược trước đó nếu có
        cancelCountdown();

        // Thêm thời gian đệm để bù cho thời gian khởi tạo AudioRecordManager
        final long RECORDER_INIT_DELAY = 100; // ~0.1 giây
        // The timer itself is started 100 ms later by CountdownTask, after any previous countdown
        // has been cancelled.
        final long adjustedDuration = durationMs + RECORDER_INIT_DELAY;

        Log.d("timmingExactly", "Starting countdown timer with original duration: " +
                formatSeconds(durationMs) + ", adjusted duration: " +
                formatSeconds(adjustedDuration) + " (added " + RECORDER_INIT_DELAY + "ms for recorder initialization)");

        // Khởi tạo đồng hồ đếm ngược sau khoảng trễ ngắn để đồng bộ với khởi tạo recorder
        pendingCountdownTask = new CountdownTask(this, durationMs, 4);
        countdownHandler.postDelayed(pendingCountdownTask, RECORDER_INIT_DELAY);

        // Hiển thị thời gian ban đầu
        if (timeText != null) {
            // The label shows the full duration at once, before the delayed timer takes over.
            String timeStr = formatSeconds(durationMs);
            timeText.setText(timeStr);
        }
    }

    public final void setFavoriteIcon(boolean isFavorite) {
        this.isFavorite = isFavorite;
        binding.favoriteIcon.setImageResource(isFavorite ?
                R.drawable.ic_heart_full :
                R.drawable.ic_heart_border);
    }

    /**
     * Prev is hidden at position 0 or below. Next is hidden from itemCount − 1 onward: with 5
     * items it is hidden at position 4. Both are no-ops once the horizontal binding is
     * released on detach.
     */
    public final void updateNavigationButtons(int position) {
        if (horizontalBinding == null || horizontalAdapter == null) return;

        // Nút Previous chỉ hiển thị khi không phải là item đầu tiên
        horizontalBinding.buttonPrev.setVisibility(position <= 0 ? View.INVISIBLE : View.VISIBLE);

        // Nút Next chỉ hiển thị khi không phải là item cuối cùng
        int lastItem = horizontalAdapter.getItemCount() - 1;
        horizontalBinding.buttonNext.setVisibility(position >= lastItem ? View.INVISIBLE : View.VISIBLE);
    }

    public void setReplayListener(ReplayListener listener) {
        this.replayListener = listener;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Releases references and the horizontal binding. onAttachedToWindow rebuilds nothing, so
        // after a detach the horizontal fields stay null and methods that check horizontalBinding
        // skip their UI work.
        super.onDetachedFromWindow();
        // Dọn dẹp các tài nguyên để tránh rò rỉ bộ nhớ

        // Hủy bỏ đếm ngược
        cancelCountdown();

        // Dọn VerticalView adapter
        if (verticalAdapter != null) {
            verticalAdapter.setMediator(null);
            verticalAdapter.setItems(new ArrayList<>());
        }

        // Dọn HorizontalView adapter
        if (horizontalAdapter != null) {
            horizontalAdapter.setMediator(null);
            horizontalAdapter.setWords(new ArrayList<>());
        }

        // Giải phóng mediator
        mediator = null;

        // Giải phóng reference đến dữ liệu
        scriptItems = null;
        recyclerView = null;

        // Giải phóng tài nguyên binding
        if (binding != null) {
            binding.recyclerView.setAdapter(null);
            if (horizontalPicker != null) {
                horizontalPicker.setAdapter(null);
            }
        }

        if (horizontalBinding != null) {
            horizontalPicker = null;
            horizontalLayout = null;
            horizontalBinding = null;
        }

        // Giải phóng bộ ghi âm
        if (audioRecordManager != null) {
            // Releases only this view's recorder; the activity's audioRecordManager is not touched
            // here.
            audioRecordManager.release();
        }
    }

    /**
     * videoData is replaced even when the argument is null. An empty title returns before the
     * favourite icon, level, genre and view count are updated.
     */
    public void setVideoData(VideoListJSONObject.VideoObject video) {
        this.videoData = video;

        if (video == null) {
            Log.e("DualScriptView", "Video data is null, cannot set up");
            return;
        }

        // If we have the horizontal adapter, update video information for logging.
        if (horizontalAdapter != null) {
            // Store the video ID for analytics logging.
            horizontalAdapter.setVideoId(video.getVideoId() != null ? video.getVideoId() : "");

            // Also, store the video name if needed.
            String videoName = (video.getName() != null) ? video.getName() : "";
            horizontalAdapter.setVideoName(videoName);
        }

        // Log information about the video for debugging purposes.
        Log.d("DualScriptView", "Setting video data: name=" + video.getName() +
                ", views=" + video.getViews() + ", videoId=" + video.getVideoId() +
                ", duration=" + video.getDuration());

        // If the vertical adapter is available, update its video start time (if provided).
        if (verticalAdapter != null && video.getStartTimeVideo() != null) {
            String startTimeVideo = video.getStartTimeVideo();
            DebugLogger.log("Setting video start time to adapter: ", startTimeVideo, "DualScriptView");
            verticalAdapter.setVideoStartTime(startTimeVideo);
        }

        // Get and display the video title.
        String title = video.getName();
        DebugLogger.log("Displaying video info: name=", title, "DualScriptView");

        if (title == null || title.isEmpty()) {
            Log.e("DualScriptView", "Video name is null or empty!");
            return;
        }

        // Set the text for the title TextView.
        if (binding == null) {
            Log.e("DualScriptView", "Binding is null, cannot set title");
            return;
        }

        TextView titleTextView = binding.titleText;
        if (titleTextView == null) {
            Log.e("DualScriptView", "Title TextView is null");
            return;
        }

        titleTextView.setText(title);
        Log.d("DualScriptView", "Successfully set video title to: " + title);

        // Update UI based on whether the video is favorited.
        setFavoriteIcon(video.isFavorite());

        // Display the video level with an appropriate background tint.
        int level = video.getLevel();
        String levelText;
        int backgroundColor = R.color.video_level_beginner; // Default background color.

        // Level 1 shows the beginner text on red, 2 the intermediate text on the default colour,
        // and 3 the advanced text on orange. Any other value shows intermediate on the default
        // colour. activity must be non-null here.
        switch (level) {
            case 1:
                levelText = activity.getString(R.string.text_beginner);
                backgroundColor = R.color.red;
                break;
            case 2:
                levelText = activity.getString(R.string.text_intermediate);
                break;
            case 3:
                levelText = activity.getString(R.string.text_advanced);
                backgroundColor = R.color.orange;
                break;
            default:
                levelText = activity.getString(R.string.text_intermediate);
                break;
        }

        binding.levelButton.setVisibility(View.VISIBLE);
        binding.levelButton.setText(levelText);

        if (getContext() != null) {
            Drawable background = binding.levelButton.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(
                        getContext().getResources().getColor(backgroundColor));
            }
        }

        // Display the genre information.
        String genre = video.getGenre();
        binding.genreText.setText(genre);

        // Display the view count.
        long viewCount = video.getViews();
        // Non-positive counts hide the label.
        if (viewCount > 0) {
            binding.viewsText.setVisibility(View.VISIBLE);
            // Grouped with Vietnamese separators, so 1234567 becomes "1.234.567".
            String formattedViews = NumberFormat.getNumberInstance(new Locale("vi", "VN"))
                    .format(viewCount);
            binding.viewsText.setText(getContext().getString(R.string.text_format_number_view, formattedViews));
        } else {
            binding.viewsText.setVisibility(View.GONE);
        }
    }

    /**
     * Sets durationMs from the highlighted script's end time minus its start time, clamped to
     * 1000..300000 ms. Example: start "00:00:12,000" and end "00:00:15,500" give 3500 ms; a 400 ms
     * line is raised to 1000 ms. An end not after the start, including both times failing to parse
     * as 0, falls back to 5000 ms. An out-of-range position also falls back to 5000 ms.
     */
    public final void updateDurationFromScript() {
        // Lấy thông tin script hiện tại và tính thời gian chính xác
        if (scriptItems != null && !scriptItems.isEmpty() && 
            highlightedPosition >= 0 && highlightedPosition < scriptItems.size()) {

            ScriptObject currentScript = scriptItems.get(highlightedPosition);

            // Get start and end times
            String startTimeStr = currentScript.getStartTime();
            String endTimeStr = currentScript.getEndTime();

            // Convert time strings to milliseconds
            long startTimeMs = parseTimeToMillis(startTimeStr);
            long endTimeMs = parseTimeToMillis(endTimeStr);

            Log.d("DualScriptView", "Script timing: start=" + startTimeMs + "ms, end=" + endTimeMs + "ms");

            // Calculate the original duration in milliseconds
            if (endTimeMs > startTimeMs) {
                long originalDuration = endTimeMs - startTimeMs;
                Log.d("DualScriptView", "Base duration before speed adjustment: " + originalDuration + "ms");

                // Store the base duration without speed adjustment
                long previousDuration = durationMs;
                durationMs = originalDuration;
                Log.d("DualScriptView", "Duration after speed adjustment: " + durationMs + "ms (changed from " + previousDuration + "ms)");
            } else {
                durationMs = 5000; // Default to 5 seconds if times are invalid
                Log.d("DualScriptView", "Invalid script times, using default duration: 5 seconds");
            }

            // Enforce minimum duration
            if (durationMs < 1000) {
                // This check also runs after the 5000 ms fallback, where it never changes
                // anything.
                long previousDuration = durationMs;
                durationMs = 1000; // Minimum 1 second
                Log.d("DualScriptView", "Duration capped to minimum: " + durationMs + "ms (from " + previousDuration + "ms)");
            }

            // Enforce maximum duration
            if (durationMs > 300000) { // 5 minutes
                long previousDuration = durationMs;
                durationMs = 300000;
                Log.d("DualScriptView", "Duration capped to maximum: " + durationMs + "ms (from " + previousDuration + "ms)");
            }
        } else {
            Log.e("DualScriptView", "updateDurationFromCurrentScript: Invalid script position");
            durationMs = 5000; // 5 seconds default for invalid scripts
        }
    }

    public final void updateTimeText() {
        if (timeText == null) return;

        // Luôn hiển thị thời gian, bất kể đang ghi âm hay không
        timeText.setVisibility(View.VISIBLE);
        String timeStr = formatSeconds(durationMs);
        timeText.setText(timeStr);
    }


}
