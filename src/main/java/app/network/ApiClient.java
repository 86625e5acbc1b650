/*
 * Sends the app's backend calls through one shared Cronet engine. Most public methods build a URL
 * from getBaseUrl or a fixed host, turn a map or list into JSON with Gson, and pass it to
 * sendRequest. sendRequest adds the stored access token, posts a timeout on a dedicated handler
 * thread and starts the request on the client's thread pool. A BufferingUrlCallback gets the
 * expected response class and the caller's ItemCallback, and several methods first wrap their
 * listener in an adapter that reduces the raw response to a simpler result. The client is a lazily
 * created singleton, and when no Cronet engine could be built, callers get a null response at
 * once.
 */
package app.network;

import app.ads3.ToStringHelper;

import app.callbacks.CallbackDispatcher;

import app.callbacks3.ItemCallback;
import app.callbacks3.ItemEventListener;
import app.callbacks3.ToggleListener;

import app.constants2.DeviceInfoProvider;

import app.conversation.TheoryCallback;

import app.callback.RemoteCallback;

import app.dispatch5.TaggedListener;

import app.helpers.StringBuilderHelper;

import app.listener.ActionDispatcher;

import report.ReportBuilder;

import app.ui.MultiPurposeListener;

import login.ActionTask;

import sender.RequestSender;


import report.ReportEnvironment;
import report.ReportTypeKind;

import app.auth.listeners.ResultCallback;

import wordsearch.listeners.PrepareActivityCallback;

import com.belmevex.heyjapan.App;
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;
import com.belmevex.heyjapan.activity.practice.TestOutActionRunner;
import com.belmevex.heyjapan.activity.conversation.ConversationPageCallback;
import com.belmevex.heyjapan.activity.conversation.ConversationSendCallback;
import com.belmevex.heyjapan.activity.infor_user.UserInfoCallback;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.alphabet.AlphabetVersionJSONObject;
import com.belmevex.heyjapan.model.azure.AzurePronunassessJSONObject;
import com.belmevex.heyjapan.model.conversation.ObjectFavoriteConversation;
import com.belmevex.heyjapan.model.conversation.ObjectStatusConversation;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.TestOutJSONObject;
import com.belmevex.heyjapan.model.lesson.VersionJSONObject;
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicListJSONObject;
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject;
import com.belmevex.heyjapan.model.lesson_topic.TopicVersionJSONObject;
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.belmevex.heyjapan.model.splash.TimeStampJSONObject;
import com.belmevex.heyjapan.model.theory.JsonGrammarTheoryByIds;
import com.belmevex.heyjapan.model.theory.JsonWordTheoryByIds;
import com.belmevex.heyjapan.model.user.ErrorJSONObject;
import com.belmevex.heyjapan.model.user.TrackingTagObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.model.word_game.WordGameLeadboardJSONObject;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchInforJSONObject;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchMatrixJSONObject;
import com.belmevex.heyjapan.model.word_search.WordSearchRankingJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.utils.VersionCheckCallback;
import com.belmevex.heyjapan.utils.get_post_data.LessonResponseHandler;
import com.belmevex.heyjapan.utils.get_post_data.TopicLessonsMergeCallback;
import com.belmevex.heyjapan.utils.get_post_data.TopicVersionCheckCallback;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.belmevex.heyjapan.utils.retrofit.RetrofitService;
import com.belmevex.heyjapan.view.view_custom.user.AccountTheoryActions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.chromium.net.CronetEngine;
import org.chromium.net.UrlRequest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public final class ApiClient implements RetrofitService {
    /**
     * Backed by its own "cronet-timeout" HandlerThread, so delayed TimeoutTask runnables fire
     * independently of both the main looper and the request executor.
     */
    public static final Handler timeoutHandler;
    /**
     * Bound to the main looper for posting work to the UI thread.
     */
    public static final Handler mainHandler;

    static {
        // Runs once when the class loads, so both handlers exist before any instance is built and
        // are shared by all requests.
        HandlerThread handlerThread = new HandlerThread("cronet-timeout");
        handlerThread.start();
        timeoutHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Copied from CronetProvider at construction and may be null when Cronet could not be loaded;
     * sendRequest and uploadFile check it before every request.
     */
    public final CronetEngine cronetEngine;
    /**
     * Passed to Cronet both as the callback executor and as the executor for upload data
     * providers, so response handling and body reads run on these threads.
     */
    public final ThreadPoolExecutor executor;
    public final Gson gson;
    /**
     * Lazily set by getInstance.
     */
    public static ApiClient instance;

    public ApiClient() {
        // Locks the same monitor as the static synchronized CronetProvider.initCronet, so the null
        // check, the initialization and the read of the engine cannot interleave with another
        // thread's initialization.
        synchronized (CronetProvider.class) {
            if (CronetProvider.engine == null) {
                CronetProvider.initCronet(App.getAppContext());
            }
            cronetEngine = CronetProvider.engine;
        }
        // Twice the core count, but never fewer than 4 threads: with 2 cores max(4, 4) gives 4,
        // and with 8 cores it gives 16.
        int processNum = Math.max(4, Runtime.getRuntime().availableProcessors() * 2);
        // Core and maximum size are equal and the queue is unbounded, so the pool never grows
        // beyond processNum and extra requests wait in the queue.
        ThreadPoolExecutor exec = new ThreadPoolExecutor(
                processNum, processNum, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>()
        );
        // Lets even core threads die after 60 seconds idle, so an unused client holds no threads.
        exec.allowCoreThreadTimeOut(true);
        executor = exec;
        gson = new Gson();
    }

    /**
     * Synchronized so that concurrent first calls create only one client, and with it only one
     * thread pool.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Chooses the host in priority order: a saved country domain if it is non-empty, then the dev
     * host when the test-mode preference is true, otherwise the production host. Callers append
     * relative paths directly, which is why the fixed hosts end with a slash.
     */
    public static String getBaseUrl() {
        String domain = AppPreferences.getInstance().getDomainCountry();
        if (domain != null && !domain.isEmpty()) {
            return domain;
        }
        if (AppPreferences.getInstance().prefs.getBoolean("test_mode_domain_dev_active", false)) {
            return "https://api-v2-dev.service.example/";
        }
        return "https://v2.service.example/";
    }

    @Override
    public void uploadFile(@NonNull File file, @NonNull ItemCallback callback) {
        // Built before the engine check so the timeout task can carry the URL.
        String url = getBaseUrl().concat("pronunassess");
        if (cronetEngine == null) {
            callback.onItem(null);
            return;
        }
        // One-element holder lets the TimeoutTask reach the request even though the request is
        // built only later; it is filled just before start.
        final UrlRequest[] requestHolder = new UrlRequest[1];
        // Uploads get 15 seconds, three times the 5 seconds that sendRequest gives JSON calls, and
        // use mode 0 instead of 1.
        TimeoutTask timeoutTask = new TimeoutTask(this, requestHolder, callback, url, 0);
        timeoutHandler.postDelayed(timeoutTask, 15000L);
        try {
            // Reads the whole file into memory in a single read call; the length is cast to int,
            // so the file must fit in an int-sized array.
            byte[] fileBytes = new byte[(int) file.length()];
            try (FileInputStream stream = new FileInputStream(file)) {
                stream.read(fileBytes);
            }

            // Multipart body: an empty reference text followed by the audio file
            String boundary = "Boundary-" + System.currentTimeMillis();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Each part begins with "--" plus the boundary and CRLF, and the body ends with the
            // boundary followed by "--", as multipart/form-data requires.
            body.write(("--" + boundary + "\r\n").getBytes());
            body.write("Content-Disposition: form-data; name=\"referenceText\"\r\n\r\n".getBytes());
            // The referenceText part carries an empty value: its header block is followed directly
            // by the closing CRLF.
            body.write("\r\n".getBytes());
            body.write(("--" + boundary + "\r\n").getBytes());
            body.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n")
                    .getBytes());
            body.write("Content-Type: audio/wav\r\n\r\n".getBytes());
            body.write(fileBytes);
            body.write(("\r\n--" + boundary + "--\r\n").getBytes());

            // The timeout task reaches the callback through a CallbackDispatcher; method and body
            // are null here because the multipart body is attached separately below.
            BufferingUrlCallback urlCallback = new BufferingUrlCallback(
                    url,
                    AzurePronunassessJSONObject.class,
                    callback,
                    new CallbackDispatcher(timeoutTask, 26),
                    null,
                    null
            );

            UrlRequest.Builder builder = cronetEngine.newUrlRequestBuilder(url, urlCallback, executor);
            builder.setHttpMethod("POST");
            // The header's boundary must match the one written into the body, so both use the same
            // string built from the current time.
            builder.addHeader("Content-Type", "multipart/form-data; boundary=" + boundary);

            String token = AppPreferences.getInstance().getAccessToken();
            if (token != null && !token.isEmpty()) {
                // The token is sent as the raw Authorization value, with no scheme prefix added.
                builder.addHeader("Authorization", token);
            }

            builder.setUploadDataProvider(new ByteArrayUploadProvider(body.toByteArray()), executor);

            UrlRequest request = builder.build();
            // Set before start so the timeout task can find the running request.
            requestHolder[0] = request;
            request.start();
        } catch (Exception e) {
            // Any failure while reading the file, building the body or starting the request
            // reports a null response to the caller.
            callback.onItem(null);
        }
    }

    @Override
    public void fetchPostData(@NonNull String languageId, @NonNull String key, @NonNull LessonResponseHandler listener) {
        // The key argument is not sent; only the language appears in the query.
        sendRequest(getBaseUrl() + "version/version?language=" + languageId, "GET", null, VersionJSONObject.class, listener);
    }

    @Override
    public void fetchConfig(@NonNull ItemCallback callback) {
        String apiUrl = getBaseUrl() + "user/userLevelGet";
        sendRequest(apiUrl, "GET", null, UserLevelObject.class, callback);
    }

    @Override
    public void sendConversation(@NonNull String line, ConversationSendCallback taskCallback) {
        sendRequest(getBaseUrl() + "conversation_theorize/listTheory?conversation_id=" + line + "&type=grammar", "GET", null, TheoryGrammarLessonObject.class, taskCallback);
    }

    @Override
    public void fetchPage(@NonNull String conversationId, int topicId, int status, @NonNull TaggedListener listener) {
        Map<String, Object> data = new HashMap<>();
        data.put("conversation_id", conversationId);
        data.put("topic_id", topicId);
        data.put("status", status);
        // The response body is read as a plain String, and BooleanResultListener reduces the
        // outcome for the listener.
        sendRequest(getBaseUrl() + "conversation_status/userStatusConversationUpdate", "POST", gson.toJson(data), String.class, new BooleanResultListener(listener, 0));
    }

    @Override
    public void fetchLesson(int status, @NonNull MultiPurposeListener callback) {
        Map<String, Integer> data = new HashMap<>();
        data.put("status", status);
        // Uses PUT, so sendRequest attaches the JSON body.
        sendRequest(getBaseUrl() + "account/updateNotifyEmail", "PUT", gson.toJson(data), String.class, new FlagResultListener(0, callback));
    }

    @Override
    public void fetchQuestions(int gameId, int score, int duration, @NonNull String tag, @NonNull TaggedDispatchCallback tv) {
        Map<String, Object> data = new HashMap<>();
        data.put("game_id", gameId);
        data.put("test_score", score);
        data.put("test_duration", duration);
        // Only game id, score and duration go into the body; the tag is not sent.
        sendRequest(getBaseUrl() + "game-leaderboard/score", "POST", gson.toJson(data), ErrorJSONObject.class, tv);
    }

    @Override
    public void postAdsInhouseAction(int userId, int adGroupId, int adId, int bannerId, int click, String name, @NonNull TaskResultCallback response) {
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", String.valueOf(userId));
        data.put("ad_group_id", adGroupId);
        data.put("ad_id", adId);
        data.put("banner_id", bannerId);
        data.put("click", click);
        data.put("name", name);
        // The platform field is always the literal "android", and the user id is sent as a string
        // while the other ids stay numbers.
        data.put("platforms", "android");
        sendRequest("https://product.vendor.example" + "/resapi/ads/adsInhouseAction", "POST", gson.toJson(data), String.class, response);
    }

    @Override
    public void fetchUserInfo(@NonNull String lessonId, @NonNull ItemCallback callback) {
        sendRequest(getBaseUrl() + "theorize/listTheory?id_lesson=" + lessonId + "&type=grammar", "GET", null, TheoryGrammarLessonObject.class, callback);
    }

    @Override
    public void sendPair(@NonNull String event, @NonNull String param, @NonNull TaskResultCallback tv) {
        Map<String, Map<String, String>> data = new HashMap<>();
        // The request body nests the map built from event and param under a single "dataUpdate"
        // key.
        data.put("dataUpdate", ToStringHelper.hashMapOf(event, param));
        sendRequest(getBaseUrl()+"user/userLevelUpdateList", "POST", gson.toJson(data), String.class, tv);
    }

    @Override
    public void fetchList(int type, @NonNull String fcmToken, @NonNull String param, @NonNull ToggleListener listener) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("device_fcm", fcmToken);
        // The request type doubles as StatusCallback's flag: type 0 counts only HTTP 200 as
        // success, while any other type also accepts 401. The param argument is not sent.
        sendRequest(getBaseUrl()+"account/updateUserFCM", "POST", gson.toJson(data), String.class, new StatusCallback(type, listener, 0));
    }

    @Override
    public void submitLists(@NonNull ArrayList map, ArrayList value, ToggleListener listener) {
        // Wraps the lists and listener in an ActionTask and starts with the lesson-status request
        // from sendWithFlags, so that status fetch always runs first.
        ItemEventListener promise = new ActionTask(this, map, value, listener, 2);
        sendWithFlags(promise, false, false, true);
    }

    @Override
    public void enqueueTask(app.dispatch11.CallbackDispatcher task) {
        // The access token travels in the query string; the body is null, so this POST is sent
        // without an upload provider.
        sendRequest("https://legacy.vendor.example/resapi/Users/resetAccount?access_token=" + AppPreferences.getInstance().getAccessToken(), "POST", null, String.class, task);
    }

    @Override
    public void postWithParams(@NonNull String languageId, @NonNull String languageList, @NonNull LessonResponseHandler listener) {
        String[] types = new String[]{"test", "lesson", "conversation", "game"};
        Map<String, Object> payload = ToStringHelper.hashMapOf("language", languageId);
        // Gson writes the String array as a JSON array, giving a body like {"language": id,
        // "type": ["test", "lesson", "conversation", "game"]}.
        payload.put("type", types);
        String apiUrl = getBaseUrl() + "lessons/listLessons";
        sendRequest(apiUrl, "POST", gson.toJson(payload), LessonListJSONObject.class, listener);
    }

    @Override
    public void fetchByIds(ArrayList<Integer> ids, @NonNull String languageId, @NonNull TaggedDispatchCallback results) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        params.put("type", "word");
        params.put("language", languageId);
        // Same endpoint as updateList, but it asks for type "word" and parses a
        // JsonWordTheoryByIds.
        sendRequest(getBaseUrl() + "theorize/getTheoryByIds", "POST", gson.toJson(params), JsonWordTheoryByIds.class, results);
    }

    @Override
    public void fetchDataFor(@NonNull String id, @NonNull TopicLessonsMergeCallback listener) {
        String apiUrl = getBaseUrl() + "lessonsTopic/listLessonsTopic/" + id;
        sendRequest(apiUrl, "GET", null, LessonTopicListJSONObject.class, listener);
    }

    @Override
    public void updateUserInfo(String email, String code, String newPassword, @NonNull UserInfoCallback response) {
        Map<String, String> data = new HashMap<>();
        data.put("email", email);
        data.put("code", code);
        data.put("newPass", newPassword);

        String endpoint = getBaseUrl() + "password/passwordReset";
        // StatusCodeListener reduces the response for the UserInfoCallback, which never sees the
        // raw response.
        sendRequest(endpoint, "POST", gson.toJson(data), String.class, new StatusCodeListener(response, 0));
    }

    @Override
    public void fetchTheory(String string, TheoryCallback taskCallback) {
        sendRequest(getBaseUrl()+"conversation_theorize/listTheory?conversation_id=" + string + "&type=word", "GET", null, TheoryWordLessonObject.class, taskCallback);
    }

    @Override
    public void updateProfile(@NonNull String email, @NonNull UserInfoCallback listener) {
        Map<String, String> payload = ToStringHelper.hashMapOf("email", email);
        String apiUrl = getBaseUrl() + "password/passwordCode";
        // Wrapped in StatusCodeListenerAlt rather than StatusCodeListener, although both end at a
        // UserInfoCallback.
        sendRequest(apiUrl, "POST", gson.toJson(payload), String.class, new StatusCodeListenerAlt(listener, 0));
    }

    /**
     * Central path for JSON requests: it checks the engine, logs the call, posts a 5-second
     * timeout, builds the Cronet request with headers and an optional body, and starts it. Its
     * only result is through responseRoom, which may be null, in which case the early exit
     * notifies no one.
     */
    public void sendRequest(@NonNull String url, @NonNull String method, String jsonBody, @NonNull Class<?> responseClass, ItemCallback responseRoom) {
        // Check if Cronet is available
        if (cronetEngine == null) {
            // Without Cronet the request can't be processed: notify the callback with a null response
            if (responseRoom != null) {
                responseRoom.onItem(null);
            }
            return;
        }

        // Leave the query string (which may carry an access token) out of the log
        String loggedUrl = url;
        if (url != null && url.indexOf('?') >= 0) {
            loggedUrl = url.substring(0, url.indexOf('?'));
        }
        Log.d("NetworkHelperV2", "Executing request: " + loggedUrl + " with method: " + method);

        // Schedule timeout
        final UrlRequest[] requestHolder = new UrlRequest[1];
        // Mode 1 marks a JSON request, unlike mode 0 used by uploadFile; the timeout is posted
        // before the request is built, so it runs even if building is slow.
        TimeoutTask timeoutRunnable = new TimeoutTask(this, requestHolder, responseRoom, url, 1);
        timeoutHandler.postDelayed(timeoutRunnable, 5000);

        // Create Callback
        BufferingUrlCallback callback = new BufferingUrlCallback(
                url,
                responseClass,
                responseRoom,
                new CallbackDispatcher(timeoutRunnable, 27),
                method,
                jsonBody
        );

        // Build Request
        UrlRequest.Builder builder = cronetEngine.newUrlRequestBuilder(url, callback, executor);

        builder.setHttpMethod(method);
        // The JSON content type is sent for every method, GET included.
        builder.addHeader("Content-Type", "application/json");

        String token = AppPreferences.getInstance().getAccessToken();
        if (token != null && !token.isEmpty()) {
            builder.addHeader("Authorization", token);
        }

        // A body goes out only with POST or PUT. A body passed with GET is dropped, and a POST
        // with a null body is sent empty.
        if (jsonBody != null && (method.equals("POST") || method.equals("PUT"))) {
            // getBytes uses the platform default charset.
            builder.setUploadDataProvider(new ByteArrayUploadProvider(jsonBody.getBytes()), executor);
        }

        UrlRequest request = builder.build();
        // Filled before start, so a timeout that fires after start can reach the request.
        requestHolder[0] = request;
        request.start();
    }

    public void fetchLessonById(@NonNull String lessonId, @NonNull ItemCallback callback) {
        // Same LessonJSONObject parsing as fetchHistory, but a different path.
        String apiUrl = getBaseUrl() + "lessons/" + lessonId;
        sendRequest(apiUrl, "GET", null, LessonJSONObject.class, callback);
    }

    @Override
    public void fetchSettings(@NonNull ItemCallback callback) {
        sendRequest(getBaseUrl() + "conversation_status/userStatusConversationGet", "GET", null, ObjectStatusConversation.class, callback);
    }

    @Override
    public void fetchByName(String name, @NonNull TaggedDispatchCallback output) {
        String apiUrl = getBaseUrl() + "lessonsTopic/" + name + "?type=all";
        sendRequest(apiUrl, "GET", null, LessonTopicsJSONObject.class, output);
    }

    @Override
    public void fetchAll(@NonNull ItemCallback listener) {
        // Always requests the first 100 favorites: limit 100, skip 0.
        String graphQlQuery = getBaseUrl() + "conversation_favorite/userConversationFavoriteGet?limit=100&skip=0";
        sendRequest(graphQlQuery, "GET", null, ObjectFavoriteConversation.class, listener);
    }

    @Override
    public void fetchDetail(@NonNull String string, @NonNull VersionCheckCallback callback) {
        sendRequest(getBaseUrl() + "conversation_version/version?language=" + string, "GET", null, VersionJSONObject.class, callback);
    }

    @Override
    public void fetchResult(String content, String lessonId, String questionId, String type, @NonNull ToggleListener callback) {
        // Only the device language is taken from the device info; the report also carries a fixed
        // version number.
        ReportEnvironment info = DeviceInfoProvider.getDeviceInfo();
        Map<String, Object> reportData = new HashMap<>();
        reportData.put("content", content);
        reportData.put("id_lesson", lessonId);
        reportData.put("question_id", questionId);
        reportData.put("language", info.getLanguage());
        reportData.put("version", 791);
        reportData.put("type", type);
        String url = getBaseUrl() + "report/report";
        // Index 1 picks the CallbackDispatchListener behavior used here; submitItems uses 3 and
        // uploadList uses 2.
        sendRequest(url, "POST", gson.toJson(reportData), String.class, new CallbackDispatchListener(callback, 1));
    }

    @Override
    public void fetchItem(@NonNull String language, @NonNull RemoteCallback listener) {
        Map<String, String> payload = ToStringHelper.hashMapOf("language", language);
        String graphQlQuery = getBaseUrl() + "alphabet/getAlphabetLessonVersion";
        sendRequest(graphQlQuery, "POST", gson.toJson(payload), AlphabetVersionJSONObject.class, listener);
    }

    @Override
    public void updateList(@NonNull ArrayList<String> ids, @NonNull String language, @NonNull AccountTheoryActions listener) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("ids", ids);
        payload.put("type", "grammar");
        payload.put("language", language);
        String apiUrl = getBaseUrl() + "theorize/getTheoryByIds";
        sendRequest(apiUrl, "POST", gson.toJson(payload), JsonGrammarTheoryByIds.class, listener);
    }

    @Override
    public void fetchHistory(@NonNull String lessonId, @NonNull ItemCallback callback) {
        String url = getBaseUrl() + "lessonsTopic/getDetailLesson/" + lessonId;
        sendRequest(url, "GET", null, LessonJSONObject.class, callback);
    }

    @Override
    public void fetchConversation(@NonNull String conversationId, int topicId, int type, @NonNull ConversationPageCallback listener) {
        Map<String, Object> body = ToStringHelper.hashMapOf("conversation_id", conversationId);
        body.put("topic_id", topicId);
        body.put("type", type);
        String baseUrl = getBaseUrl() + "conversation_favorite/userConversationFavoriteUpdate";
        sendRequest(baseUrl, "POST", gson.toJson(body), String.class, new ConversationResultListener(listener, 0));
    }

    @Override
    public void fetchRankPage(@NonNull String type, int limit, int skip, @NonNull TaskResultCallback callback) {
        String url = StringBuilderHelper.newBuilder(limit, "https://legacy.vendor.example" + "/resapi/ranks/ranks?type=", type, "&limit=", "&skip=")
                .append(skip).append("&access_token=").append(AppPreferences.getInstance().getAccessToken()).toString();
        sendRequest(url, "GET", null, ObjectRankUser.class, callback);
    }

    @Override
    public void submitItems(@NonNull List<String> item, @NonNull String label, @NonNull ToggleListener callback) {
        // The body is a bare JSON array of strings, for example ["a","b"], rather than an object;
        // the label is not sent.
        String data = gson.toJson(item);
        sendRequest(getBaseUrl() + "wordsearch/updateResult", "PUT", data, String.class, new CallbackDispatchListener(callback, 3));
    }

    @Override
    public void fetchFiltered(@NonNull String type, int gameId, int round, @NonNull String tag, @NonNull app.dispatch11.CallbackDispatcher listener) {
        Map<String, Object> params = ToStringHelper.hashMapOf("type", type);
        params.put("game_id", gameId);
        params.put("round", round);
        String path = getBaseUrl() + "wordsearch/createMatrix";
        sendRequest(path, "POST", gson.toJson(params), WordSearchMatrixJSONObject.class, listener);
    }

    @Override
    public void postEvent(int event, @NonNull String eventName, @NonNull String channel, @NonNull String participants) {
        // A null message means there is nothing to report, and nothing is sent.
        String message = ReportBuilder.build(event, eventName, channel, participants);
        if (message == null) {
            return;
        }
        ReportTypeKind logType = ReportTypeKind.DATA_ERROR;
        // Goes through RequestSender instead of Cronet, so there is no engine check and no
        // timeout.
        RequestSender.send(message, eventName);
    }

    @Override
    public void fetchStatus(String lessonId, @NonNull ItemCallback callback) {
        sendRequest(getBaseUrl() + "theorize/listTheory?id_lesson=" + lessonId + "&type=word", "GET", null, TheoryWordLessonObject.class, callback);
    }

    @Override
    public boolean checkConnection(Context value) {
        if (value == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) value.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void fetchByType(int gameId, int limit, @NonNull String tag, @NonNull ItemCallback output) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("game_id", gameId);
        payload.put("limit", limit);
        // skip is fixed at 0, so the result always starts at the top of the leaderboard; the tag
        // is not sent.
        payload.put("skip", 0);
        String url = getBaseUrl() + "game-leaderboard/leaderboard";
        sendRequest(url, "POST", gson.toJson(payload), WordGameLeadboardJSONObject.class, output);
    }

    @Override
    public void fetchAllItems(@NonNull ItemCallback callback) {
        String url = getBaseUrl() + "system/info";
        sendRequest(url, "GET", null, TimeStampJSONObject.class, callback);
    }

    @Override
    public void sendWithFlags(@NonNull ItemEventListener event, boolean success, boolean failure, boolean character) {
        String url = getBaseUrl() + "user/userStatusLessonGet";
        // LessonStatusListener receives this client together with the event and the three flags,
        // and it handles the status response.
        sendRequest(url, "GET", null, StatusLessonJSONObject.class,
                new LessonStatusListener(this, event, success, failure, character));
    }

    @Override
    public void fetchDictionary(@NonNull String type, @NonNull String key, @NonNull ActionDispatcher listener) {
        Map<String, Object> params = ToStringHelper.hashMapOf("type", type);
        // The ranking limit is fixed at 100; the key argument is not sent.
        params.put("limit", 100);
        String query = getBaseUrl() + "wordsearch/getRanking";
        sendRequest(query, "POST", gson.toJson(params), WordSearchRankingJSONObject.class, listener);
    }

    @Override
    public void uploadList(@NonNull List item, @NonNull String label, @NonNull ToggleListener callback) {
        // An empty list returns without any request and without calling the callback.
        if (item.isEmpty()) {
            return;
        }

        ArrayList<TrackingTagObject> payload = new ArrayList<>();
        // The raw List is cast to List<String>, so a non-String element throws ClassCastException
        // inside the loop.
        for (String it : (List<String>) item) {
            payload.add(new TrackingTagObject(it));
        }

        Map<String, Object> body = new HashMap<>();
        // The body has the form {"content": [...]}, holding one TrackingTagObject per string.
        body.put("content", payload);
        String data = gson.toJson(body);

        sendRequest(getBaseUrl() + "user/userTracking", "POST", data, String.class, new CallbackDispatchListener(callback, 2));
    }

    @Override
    public void fetchBatch(@NonNull ArrayList<Integer> list, @NonNull ItemCallback tv) {
        Map<String, Object> data = new HashMap<>();
        data.put("ids", list);
        String requestBody = gson.toJson(data);
        String url = getBaseUrl() + "conversation/conversation";
        sendRequest(url, "POST", requestBody, ObjectUnitConversation.class, tv);
    }

    @Override
    public void fetchByKey(@NonNull String topicId, @NonNull TopicVersionCheckCallback listener) {
        String apiUrl = getBaseUrl() + "version-lesson-topic/version?topic_id=" + topicId;
        sendRequest(apiUrl, "GET", null, TopicVersionJSONObject.class, listener);
    }

    @Override
    public void fetchByLevel(int gameId, @NonNull String tag, @NonNull PrepareActivityCallback listener) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("game_id", gameId);
        String apiUrl = getBaseUrl() + "wordsearch";
        sendRequest(apiUrl, "POST", gson.toJson(payload), WordSearchInforJSONObject.class, listener);
    }

    @Override
    public void logEvent(@NonNull String identifier, String token) {
        // The saved token is stored per identifier, under the key "pseudo_id_token" followed by
        // the identifier.
        String tokenKey = "pseudo_id_token".concat(identifier);
        String savedToken = AppPreferences.getInstance().prefs.getString(tokenKey, "");
        // The send is skipped only when a token is saved and the new token contains it. A saved
        // "abc" and a new "xabcx" count as already sent. With nothing saved the request always
        // goes out, and a null token is always sent.
        if (!savedToken.isEmpty() && token != null && token.contains(savedToken)) {
            return;
        }
        // Token not sent yet for this id: send it to the server
        Map<String, Object> params = new HashMap<>();
        params.put("pseudo_id", identifier);
        params.put("token", token);
        // PseudoIdTokenSaver receives the identifier and token along with the response.
        sendRequest(getBaseUrl() + "account/updatePseudoId", "POST", gson.toJson(params), String.class, new PseudoIdTokenSaver(identifier, token, 0));
    }

    @Override
    public void fetchPractice(@NonNull List<String> taskGroup, @NonNull TestOutActionRunner task) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", taskGroup);
        String apiUrl = getBaseUrl() + "test/testByIdsLesson";
        sendRequest(apiUrl, "POST", gson.toJson(params), TestOutJSONObject.class, task);
    }

    @Override
    public void fetchCourses(String country, @NonNull String language, @NonNull TaskResultCallback callback) {
        // country may be null and is passed to the join unchecked.
        String url = app.dispatch.HashUtils.concat("https://product.vendor.example/resapi/ads/adsInhouse?project_id=3&country=", country, "&language=", language, "&platform=android");
        sendRequest(url, "GET", null, DataAdsInHouse.class, callback);
    }

}
