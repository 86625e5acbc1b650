/*
 * Implements the app's RetrofitService. Most methods build a request body from their arguments,
 * add an access token taken from AppPreferences or a parameter, and pass the Retrofit call and a
 * result listener to executeWithTimeout. That method sets the call's own timeout and posts a
 * CallTimeoutTask to the main thread at twice that delay. It then enqueues an ApiCallback that
 * gets the same completion flag, start value and adapter as the task. getInstance keeps one
 * instance per base domain and rebuilds it when the stored domain changes. Some methods make no
 * Retrofit call: connectivity checks and event reports sent through RequestSender.
 */
package com.belmevex.heyjapan.utils.retrofit.network_retrofit;

import app.callbacks3.ItemCallback;
import app.callbacks3.ItemEventListener;
import app.callbacks3.ToggleListener;
import app.constants2.DeviceInfoProvider;
import wordsearch.listeners.PrepareActivityCallback;
import report.ReportEnvironment;
import app.support.facade.ApiCallback;
import app.dispatch11.CallbackDispatcher;
import app.callback.RemoteCallback;
import app.network.CallbackDispatchListener;
import app.network.ConversationResultListener;
import app.network.BooleanResultListener;
import app.network.StatusCallback;
import app.network.StatusCodeListenerAlt;
import app.network.PseudoIdTokenSaver;
import app.network.StatusCodeListener;
import app.network.FlagResultListener;
import app.listener.ActionDispatcher;
import report.ReportBuilder;
import sender.RequestSender;
import app.sort.CallbackAdapter;
import app.dispatch5.TaggedListener;
import app.task3.TaskDispatcher;
import app.conversation.TheoryCallback;
import app.ui.MultiPurposeListener;
import okio.Timeout;
import okhttp3.MultipartBody.Part;
import okhttp3.RequestBody;
import com.belmevex.heyjapan.activity.conversation.ConversationPageCallback;
import com.belmevex.heyjapan.activity.conversation.ConversationSendCallback;
import com.belmevex.heyjapan.activity.infor_user.UserInfoCallback;
import com.belmevex.heyjapan.activity.practice.TestOutActionRunner;
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.ProbeSupplier;
import com.belmevex.heyjapan.model.user.ErrorJSONObject;
import com.belmevex.heyjapan.model.user.TrackingTagObject;
import com.belmevex.heyjapan.new_jlpt.utils.VersionCheckCallback;
import com.belmevex.heyjapan.utils.get_post_data.LessonResponseHandler;
import com.belmevex.heyjapan.utils.get_post_data.TopicLessonsMergeCallback;
import com.belmevex.heyjapan.utils.get_post_data.TopicVersionCheckCallback;
import com.belmevex.heyjapan.utils.helper.MultiDispatcher;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.belmevex.heyjapan.utils.retrofit.RetrofitService;
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory;
import com.belmevex.heyjapan.view.view_custom.user.AccountTheoryActions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NetworkHelper implements RetrofitService {
    /**
     * The cached instance, replaced by getInstance whenever the resolved domain differs from mUrl.
     */
    public static NetworkHelper mInstance;
    /**
     * The domain mInstance was built for, null until the first getInstance.
     */
    public static String mUrl;
    /**
     * The main-looper handler on which executeWithTimeout schedules each request's timeout task.
     */
    public static final Handler mainHandler;
    /**
     * Shared by every request. executeWithTimeout invokes its target as a Function0 to get the
     * start value, and the static block sets that target to a ProbeSupplier.
     */
    public static final CallbackAdapter callbackAdapter;
    /**
     * The Retrofit proxy for the base URL given to the constructor, one per NetworkHelper.
     */
    public final ApiService api;

    static {
        new HashMap<>();
        mUrl = null;
        mainHandler = new Handler(Looper.getMainLooper());
        Object obj = CallbackAdapter.instance;
        new MultiDispatcher(4);
        ProbeSupplier probeSupplier = new ProbeSupplier(1);
        CallbackAdapter adapter = new CallbackAdapter();
        adapter.setTarget(probeSupplier);
        callbackAdapter = adapter;
    }

    public NetworkHelper(String baseUrl) {
        this.api = ServiceFactory.createRetrofit(baseUrl).create(ApiService.class);
    }

    public static NetworkHelper getInstance() {
        // A null or empty stored domain falls back to one of two fixed hosts, chosen by the
        // test_mode_domain_dev_active preference.
        String domain = AppPreferences.getInstance().getDomainCountry();
        if (domain == null || domain.isEmpty()) {
            if (AppPreferences.getInstance().prefs.getBoolean("test_mode_domain_dev_active", false)) {
                domain = "https://api-v2-dev.example/";
            } else {
                domain = "https://v2.example/";
            }
        }
        String currentUrl;
        // The domain is compared on every call, so a changed domain takes effect on the next
        // request. An unchanged domain reuses the instance and its client.
        if (mInstance == null || (currentUrl = mUrl) == null || !currentUrl.equals(domain)) {
            mUrl = domain;
            mInstance = new NetworkHelper(domain);
        }
        return mInstance;
    }

    @Override
    public final void uploadFile(File file, ItemCallback callback) {
        // The WAV file becomes the multipart field named file, and the text part is empty. This
        // upload gets 15000 ms, so its main-thread timeout task runs at 30000 ms rather than the
        // usual 10000.
        RequestBody fileBody = RequestBody.create(file, okhttp3.MediaType.parse("audio/wav"));
        Part filePart = Part.createFormData("file", file.getName(), fileBody);
        RequestBody textBody = RequestBody.create("", okhttp3.MediaType.parse("text/plain"));
        executeWithTimeout(this.api.submitPronunciationAssessment(filePart, textBody, AppPreferences.getInstance().getAccessToken()), callback, 15000);
    }

    @Override
    public final void fetchPostData(String id, String version, com.belmevex.heyjapan.utils.get_post_data.LessonResponseHandler lessonResponseHandler) {
        executeWithTimeout(this.api.getVersion(id, version), lessonResponseHandler, 5000);
    }

    @Override
    public final void fetchSettings(ItemCallback callback) {
        executeWithTimeout(this.api.getConversationStatus(AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void sendConversation(String conversationId, ConversationSendCallback callback) {
        executeWithTimeout(this.api.getGrammarTheoryByConversation(conversationId, "grammar", AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void fetchPage(String conversationId, int topicId, int status, TaggedListener callback) {
        // The status update is sent as a map body, and the caller's listener is wrapped in a
        // BooleanResultListener instead of being passed directly.
        HashMap<String, Object> map = new HashMap<>();
        map.put("conversation_id", conversationId);
        map.put("topic_id", topicId);
        map.put("status", status);
        executeWithTimeout(this.api.updateConversationStatus(map, AppPreferences.getInstance().getAccessToken()), new BooleanResultListener(callback, 1), 5000);
    }

    @Override
    public final void fetchLesson(int status, MultiPurposeListener callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        executeWithTimeout(this.api.updateNotifyEmail(map, AppPreferences.getInstance().getAccessToken()), new FlagResultListener(1, callback), 5000);
    }

    @Override
    public final void fetchQuestions(int gameId, int score, int duration, String token, TaggedDispatchCallback callback) {
        // The score is sent under game_id, test_score and test_duration, with the token the caller
        // supplies rather than the stored one.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("game_id", gameId);
        map.put("test_score", score);
        map.put("test_duration", duration);
        executeWithTimeout(this.api.submitGameScore(map, token), callback, 5000);
    }

    @Override
    public final void postAdsInhouseAction(int levelId, int lessonId, int score, int total, int time, String token, TaskResultCallback callback) {
    }

    @Override
    public final void fetchUserInfo(String id, ItemCallback callback) {
        executeWithTimeout(this.api.getGrammarTheoryByLesson(id, "grammar", AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void sendPair(String key, String value, TaskResultCallback callback) {
        // The pair is nested one level down, so key k and value v send {dataUpdate: {k: v}}.
        HashMap<String, Object> data = new HashMap<>();
        data.put(key, value);
        HashMap<String, Object> map = new HashMap<>();
        map.put("dataUpdate", data);
        executeWithTimeout(this.api.updateUserLevelList(map, AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    /** MultiLambda's name for sendPair (saves one user-data pair). */
    public final void updateUserData(String key, String value, TaskResultCallback callback) {
        sendPair(key, value, callback);
    }

    @Override
    public final void fetchList(int type, String fcmToken, String token, ToggleListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("device_fcm", fcmToken);
        // The listener is wrapped in a StatusCallback that also receives the type.
        executeWithTimeout(this.api.updateUserFcm(map, token), new StatusCallback(type, listener, 1), 5000);
    }

    @Override
    public final void submitLists(ArrayList first, ArrayList second, ToggleListener listener) {
        // Reads the user's lesson status with merge set and refresh and notifyChange cleared. The
        // LessonStatusMergeCallback carries both lists and this helper.
        sendWithFlags(new LessonStatusMergeCallback(this, first, second, listener), false, false, true);
    }

    @Override
    public final void enqueueTask(CallbackDispatcher callback) {
    }

    @Override
    public final void postWithParams(String language, String token, LessonResponseHandler lessonResponseHandler) {
        // All four content types are requested in one call, sent as an array under type.
        String[] types = {"test", "lesson", "conversation", "game"};
        HashMap<String, Object> map = new HashMap<>();
        map.put("language", language);
        map.put("type", types);
        executeWithTimeout(this.api.listLessons(map, token), lessonResponseHandler, 5000);
    }

    @Override
    public final void fetchByIds(ArrayList ids, String language, TaggedDispatchCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        // Word theory is requested by ids here; updateList sends the same map shape with type
        // grammar.
        map.put("ids", ids);
        map.put("type", "word");
        map.put("language", language);
        executeWithTimeout(this.api.getWordTheoryByIds(map, AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void fetchDataFor(String id, TopicLessonsMergeCallback callback) {
        executeWithTimeout(this.api.listTopicLessons(id, AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void updateUserInfo(String email, String code, String newPassword, UserInfoCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("code", code);
        map.put("newPass", newPassword);
        // The password reset carries no access token, because resetPassword takes only the map.
        executeWithTimeout(this.api.resetPassword(map), new StatusCodeListener(callback, 1), 5000);
    }

    @Override
    public final void fetchTheory(String id, TheoryCallback callback) {
        executeWithTimeout(this.api.getWordTheoryByConversation(id, "word", AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void updateProfile(String email, UserInfoCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("email", email);
        // Like updateUserInfo, the code request is sent without an access token.
        executeWithTimeout(this.api.requestPasswordCode(map), new StatusCodeListenerAlt(callback, 1), 5000);
    }

    public final void executeWithTimeout(retrofit2.Call call, ItemCallback callback, int timeoutMs) {
        // The URL is read from the request before enqueue and given to the TaggedDispatchCallback
        // that serves as the timeout tag.
        String url = call.request().url().toString();
        long timeout = timeoutMs;

        // 1. Setup the Timeout Logic
        TaggedDispatchCallback timeoutTag = new TaggedDispatchCallback(15, this, url);
        CallbackAdapter adapter = callbackAdapter;
        // One start value is read here, and both the timeout task and the ApiCallback receive that
        // same value.
        long startTime = ((Number) ((kotlin.jvm.functions.Function0) adapter.getTarget()).invoke()).longValue();
        AtomicBoolean finished = new AtomicBoolean(false);

        Timeout timer = call.timeout();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // The call's own timeout is timeoutMs. With the usual 5000, the call times out at 5000 ms
        // and the main-thread task runs at 10000 ms.
        timer.timeout(timeout, timeUnit);

        // The task gets the same finished flag, call, listener, tag and adapter that the
        // ApiCallback receives below, so both hold the state of this one request.
        CallTimeoutTask timeoutTask = new CallTimeoutTask(finished, call, callback, timeoutTag, adapter, startTime);
        mainHandler.postDelayed(timeoutTask, timeout * 2L);

        // The TaskDispatcher wraps the same timeout task and is handed to the ApiCallback as
        // configs.
        TaskDispatcher configs = new TaskDispatcher(timeoutTask, 23);

        // 2. Setup the Callback Logic
        ApiCallback apiCallback = new ApiCallback();
        apiCallback.configs = configs;
        apiCallback.executed = finished;
        apiCallback.callback = callback;
        apiCallback.target = timeoutTag;
        apiCallback.pageAdapter = adapter;
        apiCallback.selectedItemId = startTime;
        // Enqueue comes after postDelayed, so the timeout task is already scheduled before any
        // response can arrive.
        call.enqueue(apiCallback);
    }

    public final void uploadBatchAudio(Map map, String videoId, TaggedDispatchCallback callback) {
        // An empty map reports null to the callback and sends no request.
        if (map.isEmpty()) {
            Log.e("NetworkHelper", "No audio files provided for batch upload");
            callback.onItem(null);
            return;
        }
        Log.d("NetworkHelper", "Starting batch upload of " + map.size() + " files for videoId: " + videoId);
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String path = (String) entry.getValue();
            File file = new File(path);
            // Missing files are logged and skipped. Each existing file becomes one part named by
            // its map key.
            if (!file.exists()) {
                Log.e("NetworkHelper", "Audio file does not exist at path: " + path);
            } else {
                arrayList.add(Part.createFormData(key, file.getName(), RequestBody.create(file, okhttp3.MediaType.parse("audio/wav"))));
                Log.d("NetworkHelper", "Added file part for scriptId: " + key + ", filename: " + file.getName());
            }
        }
        // If every path was missing, the callback again receives null and nothing is sent.
        if (arrayList.isEmpty()) {
            Log.e("NetworkHelper", "No valid audio files found for batch upload");
            callback.onItem(null);
            return;
        }
        Log.d("NetworkHelper", "Sending " + arrayList.size() + " file parts in a single request");
        retrofit2.Call<ErrorJSONObject> call = this.api.saveVideoVoiceoverRecord(videoId, arrayList, AppPreferences.getInstance().getAccessToken());
        // The curl text is only logged. It lists every map entry, including paths skipped above.
        // Any exception while building it is logged, and the upload still goes ahead.
        try {
            String url = call.request().url().toString();
            StringBuilder builder = new StringBuilder();
            builder.append("curl --location");
            builder.append(" -X POST");
            builder.append(" '");
            builder.append(url);
            builder.append("'");
            // The access token is never written to the log
            builder.append(" \\\n--header 'Authorization: ");
            builder.append("<redacted>");
            builder.append("'");
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                String path = (String) entry.getValue();
                builder.append(" \\\n--form '");
                builder.append(key);
                builder.append("=@\"");
                builder.append(path);
                builder.append("\"'");
            }
            Log.d("NetworkHelper", "Curl command for batch upload:\n" + builder.toString());
        } catch (Exception e) {
            Log.e("NetworkHelper", "Error generating curl command: " + e.getMessage());
        }
        // The caller's callback is wrapped together with the videoId, and the request then runs
        // with the 5000 ms timeout.
        executeWithTimeout(call, new TaggedDispatchCallback(14, videoId, callback), 5000);
    }

    @Override
    public final void fetchConfig(ItemCallback callback) {
        executeWithTimeout(this.api.getUserLevel(AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void fetchByName(String id, TaggedDispatchCallback callback) {
        executeWithTimeout(this.api.listLessonTopics(id, "all", AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void fetchAll(ItemCallback callback) {
        // Favorite conversations are requested with the fixed arguments 100 and 0 and the stored
        // token.
        executeWithTimeout(this.api.getFavoriteConversations(100, 0, AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void fetchDetail(String id, VersionCheckCallback versionCheckCallback) {
        executeWithTimeout(this.api.getConversationVersion(id, AppPreferences.getInstance().getAccessToken()), versionCheckCallback, 5000);
    }

    @Override
    public final void fetchResult(String content, String lessonId, String questionId, String type, ToggleListener listener) {
        // The device language is read at call time, and version is a fixed number sent with every
        // report.
        ReportEnvironment deviceInfo = DeviceInfoProvider.getDeviceInfo();
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("id_lesson", lessonId);
        map.put("question_id", questionId);
        map.put("language", deviceInfo.getLanguage());
        map.put("version", 791);
        map.put("type", type);
        executeWithTimeout(this.api.reportContent(map, AppPreferences.getInstance().getAccessToken()), new CallbackDispatchListener(listener, 6), 5000);
    }

    @Override
    public final void fetchItem(String language, RemoteCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("language", language);
        // Users whose id is zero or less send an empty token instead of the stored one.
        String token = AppPreferences.getInstance().getUserId() > 0 ? AppPreferences.getInstance().getAccessToken() : "";
        executeWithTimeout(this.api.getAlphabetLessonVersion(map, token), callback, 5000);
    }

    @Override
    public final void updateList(ArrayList ids, String language, AccountTheoryActions actions) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        map.put("type", "grammar");
        map.put("language", language);
        executeWithTimeout(this.api.getGrammarTheoryByIds(map, AppPreferences.getInstance().getAccessToken()), actions, 5000);
    }

    @Override
    public final void fetchHistory(String id, ItemCallback callback) {
        executeWithTimeout(this.api.getLessonDetail(id, AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void fetchConversation(String conversationId, int topicId, int type, ConversationPageCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("conversation_id", conversationId);
        map.put("topic_id", topicId);
        map.put("type", type);
        // The favorite update reuses the conversation_id and topic_id keys from fetchPage, with
        // type in place of status.
        executeWithTimeout(this.api.updateConversationFavorite(map, AppPreferences.getInstance().getAccessToken()), new ConversationResultListener(callback, 1), 5000);
    }

    @Override
    public final void fetchRankPage(String id, int topicId, int value, TaskResultCallback callback) {
    }

    @Override
    public final void submitItems(List list, String token, ToggleListener listener) {
        // The list itself is the request body, not wrapped in a map.
        executeWithTimeout(this.api.updateWordSearchResult(list, token), new CallbackDispatchListener(listener, 7), 5000);
    }

    @Override
    public final void fetchFiltered(String type, int gameId, int round, String token, CallbackDispatcher callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("game_id", gameId);
        map.put("round", round);
        executeWithTimeout(this.api.createWordSearchMatrix(map, token), callback, 5000);
    }

    @Override
    public final void postEvent(int type, String target, String title, String content) {
        // A null request from ReportBuilder means nothing is sent. Otherwise RequestSender handles
        // delivery to target.
        String request = ReportBuilder.build(type, target, title, content);
        if (request == null) {
            return;
        }
        RequestSender.send(request, target);
    }

    @Override
    public final void fetchStatus(String id, ItemCallback callback) {
        executeWithTimeout(this.api.getWordTheoryByLesson(id, "word", AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final boolean checkConnection(Context context) {
        // A null context or a missing ConnectivityManager counts as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports isConnected, so a network
        // that is still connecting gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /** RetrofitRouter's and TaggedDispatchCallback's name for checkConnection. */
    public final boolean isNetworkAvailable(Context context) {
        return checkConnection(context);
    }

    @Override
    public final void fetchByType(int gameId, int limit, String token, ItemCallback callback) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("game_id", gameId);
        map.put("limit", limit);
        // skip is fixed at 0, so only the first limit entries of the leaderboard are requested.
        map.put("skip", 0);
        executeWithTimeout(this.api.getGameLeaderboard(map, token), callback, 5000);
    }

    @Override
    public final void fetchAllItems(ItemCallback callback) {
        executeWithTimeout(this.api.getSystemInfo(AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void sendWithFlags(ItemEventListener listener, boolean refresh, boolean notifyChange, boolean merge) {
        // All three flags travel in the LessonStatusCallback, and the request is the same for
        // every combination of them.
        executeWithTimeout(this.api.getUserLessonStatus(AppPreferences.getInstance().getAccessToken()), new LessonStatusCallback(listener, refresh, notifyChange, merge), 5000);
    }

    @Override
    public final void fetchDictionary(String type, String token, ActionDispatcher callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // Ranking requests are capped at limit 100.
        map.put("limit", 100);
        executeWithTimeout(this.api.getWordSearchRanking(map, token), callback, 5000);
    }

    @Override
    public final void uploadList(List list, String token, ToggleListener listener) {
        // An empty list returns at once and never calls the listener.
        if (list.isEmpty()) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        // Each string is wrapped in a TrackingTagObject, and the resulting list is sent under
        // content.
        for (String tag : (List<String>) list) {
            arrayList.add(new TrackingTagObject(tag));
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", arrayList);
        executeWithTimeout(this.api.trackUser(map, token), new CallbackDispatchListener(listener, 4), 5000);
    }

    @Override
    public final void fetchBatch(ArrayList ids, ItemCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        executeWithTimeout(this.api.createConversation(map, AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void fetchByKey(String id, TopicVersionCheckCallback callback) {
        executeWithTimeout(this.api.getTopicVersion(id, AppPreferences.getInstance().getAccessToken()), callback, 5000);
    }

    @Override
    public final void fetchByLevel(int gameId, String token, PrepareActivityCallback callback) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("game_id", gameId);
        executeWithTimeout(this.api.createWordSearch(map, token), callback, 5000);
    }

    @Override
    public final void logEvent(String pseudoId, String pseudoToken) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pseudo_id", pseudoId);
        map.put("token", pseudoToken);
        // PseudoIdTokenSaver receives the same id and token that were sent.
        executeWithTimeout(this.api.updatePseudoId(map, AppPreferences.getInstance().getAccessToken()), new PseudoIdTokenSaver(pseudoId, pseudoToken, 1), 5000);
    }

    @Override
    public final void fetchPractice(List ids, TestOutActionRunner runner) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        // Tests for all the given lesson ids are requested in one call.
        executeWithTimeout(this.api.getTestByLessonIds(map, AppPreferences.getInstance().getAccessToken()), runner, 5000);
    }

    @Override
    public final void fetchCourses(String key, String value, TaskResultCallback callback) {
    }
}
