/*
 * Declares the server endpoints as a Retrofit interface. Retrofit generates the implementation,
 * and each method only builds a Call from its annotations; nothing is sent until the caller runs
 * execute or enqueue on it. Relative paths resolve against the base URL of the Retrofit instance
 * that creates the implementation. Body maps and lists go through that instance's converter, while
 * Query and Path arguments are written into the URL. LessonStatusMergeCallback, for one, builds
 * updateUserLessonStatusList through repository.api and passes the Call to executeWithTimeout.
 */
package com.belmevex.heyjapan.utils.retrofit.network_retrofit;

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
import com.belmevex.heyjapan.model.splash.TimeStampJSONObject;
import com.belmevex.heyjapan.model.theory.JsonGrammarTheoryByIds;
import com.belmevex.heyjapan.model.theory.JsonWordTheoryByIds;
import com.belmevex.heyjapan.model.user.ErrorJSONObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.model.word_game.WordGameLeadboardJSONObject;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchInforJSONObject;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchMatrixJSONObject;
import com.belmevex.heyjapan.model.word_search.WordSearchRankingJSONObject;
import com.belmevex.heyjapan.model.word_search.WordSearchRoundResultObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Every method returns retrofit2.Call typed by its reply model. All calls take the access token last,
 * labelled "Authorization", except resetPassword, requestPasswordCode and fetchUrl, which take
 * none.
 */
public interface ApiService {
    /**
     * The map becomes the request body through the configured converter, the fixed header declares
     * that body as JSON, and the reply is converted into LessonListJSONObject.
     */
    @Headers("Content-Type: application/json")
    @POST("lessons/listLessons")
    retrofit2.Call<LessonListJSONObject> listLessons(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    /**
     * The body map is typed to Integer values, so every entry the caller puts here must be an int,
     * unlike the Object maps most other calls take.
     */
    @Headers("Content-Type: application/json")
    @POST("wordsearch")
    retrofit2.Call<WordSearchInforJSONObject> createWordSearch(@retrofit2.http.Body HashMap<String, Integer> params, @retrofit2.http.Header("Authorization") String token);

    /**
     * A PUT whose body is the list itself rather than a keyed map, so the server receives the
     * round results as one serialized list.
     */
    @Headers("Content-Type: application/json")
    @PUT("wordsearch/updateResult")
    retrofit2.Call<String> updateWordSearchResult(@retrofit2.http.Body List<WordSearchRoundResultObject> list, @retrofit2.http.Header("Authorization") String token);

    /**
     * Posts an Object-valued map, while createWordSearch on the sibling path accepts Integer
     * values only.
     */
    @Headers("Content-Type: application/json")
    @POST("wordsearch/createMatrix")
    retrofit2.Call<WordSearchMatrixJSONObject> createWordSearchMatrix(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    /**
     * Lesson ids go in the body map rather than in the URL, unlike the GET theory calls further
     * down that take id_lesson as a query parameter.
     */
    @Headers("Content-Type: application/json")
    @POST("test/testByIdsLesson")
    retrofit2.Call<TestOutJSONObject> getTestByLessonIds(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    /**
     * Uses an Integer-valued body like submitGameScore, which posts to the sibling
     * game-leaderboard/score path.
     */
    @Headers("Content-Type: application/json")
    @POST("game-leaderboard/leaderboard")
    retrofit2.Call<WordGameLeadboardJSONObject> getGameLeaderboard(@retrofit2.http.Body HashMap<String, Integer> params, @retrofit2.http.Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("wordsearch/getRanking")
    retrofit2.Call<WordSearchRankingJSONObject> getWordSearchRanking(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    /**
     * A GET with no parameter besides the token; its reply type is the same StatusLessonJSONObject
     * that LessonStatusCallback casts a response body to.
     */
    @retrofit2.http.GET("user/userStatusLessonGet")
    retrofit2.Call<StatusLessonJSONObject> getUserLessonStatus(@retrofit2.http.Header("Authorization") String token);

    /**
     * LessonStatusMergeCallback fills this map with id_lesson, a list of lesson ids, and status, a
     * list of codes paired with those ids by index.
     */
    @Headers("Content-Type: application/json")
    @POST("user/userStatusLessonUpdateList")
    retrofit2.Call<String> updateUserLessonStatusList(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    @retrofit2.http.GET("conversation_status/userStatusConversationGet")
    retrofit2.Call<ObjectStatusConversation> getConversationStatus(@retrofit2.http.Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("conversation_status/userStatusConversationUpdate")
    retrofit2.Call<String> updateConversationStatus(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("conversation/conversation")
    retrofit2.Call<ObjectUnitConversation> createConversation(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("conversation_favorite/userConversationFavoriteUpdate")
    retrofit2.Call<String> updateConversationFavorite(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    /**
     * limit and skip become URL query parameters for paging, so limit 20 with skip 40 requests
     * conversation_favorite/userConversationFavoriteGet?limit=20&skip=40.
     */
    @retrofit2.http.GET("conversation_favorite/userConversationFavoriteGet")
    retrofit2.Call<ObjectFavoriteConversation> getFavoriteConversations(@Query("limit") int limit, @Query("skip") int skip, @retrofit2.http.Header("Authorization") String token);

    /**
     * A PUT rather than a POST; it and updateWordSearchResult are the two PUT calls here.
     */
    @Headers("Content-Type: application/json")
    @PUT("account/updateNotifyEmail")
    retrofit2.Call<String> updateNotifyEmail(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("account/updateUserFCM")
    retrofit2.Call<String> updateUserFcm(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("account/updatePseudoId")
    retrofit2.Call<String> updatePseudoId(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    /**
     * Takes no token parameter, so this method adds no Authorization header to the request.
     */
    @Headers("Content-Type: application/json")
    @POST("password/passwordReset")
    retrofit2.Call<String> resetPassword(@retrofit2.http.Body HashMap<String, Object> params);

    /**
     * Like resetPassword, this call carries only the body map and no Authorization header.
     */
    @Headers("Content-Type: application/json")
    @POST("password/passwordCode")
    retrofit2.Call<String> requestPasswordCode(@retrofit2.http.Body HashMap<String, Object> params);

    @Headers("Content-Type: application/json")
    @POST("user/userTracking")
    retrofit2.Call<String> trackUser(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    /**
     * The language value is sent as the language query parameter; getConversationVersion uses the
     * same parameter and reply type on a different path.
     */
    @retrofit2.http.GET("version/version")
    retrofit2.Call<VersionJSONObject> getVersion(@Query("language") String language, @retrofit2.http.Header("Authorization") String token);

    /**
     * The language argument replaces {language} in the path and type becomes a query, so language
     * "en" with type "x" requests lessonsTopic/en?type=x; Retrofit URL-encodes the path value by
     * default.
     */
    @retrofit2.http.GET("lessonsTopic/{language}")
    retrofit2.Call<LessonTopicsJSONObject> listLessonTopics(@Path("language") String language, @Query("type") String type, @retrofit2.http.Header("Authorization") String token);

    /**
     * lessonId fills the last path segment and must not be null, since Retrofit rejects a null
     * Path value when building the request.
     */
    @retrofit2.http.GET("lessonsTopic/getDetailLesson/{lessonId}")
    retrofit2.Call<LessonJSONObject> getLessonDetail(@Path("lessonId") String lessonId, @retrofit2.http.Header("Authorization") String token);

    /**
     * topicId is substituted into the path the same way, with the same non-null requirement.
     */
    @retrofit2.http.GET("lessonsTopic/listLessonsTopic/{topicId}")
    retrofit2.Call<LessonTopicListJSONObject> listTopicLessons(@Path("topicId") String topicId, @retrofit2.http.Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("alphabet/getAlphabetLessonVersion")
    retrofit2.Call<AlphabetVersionJSONObject> getAlphabetLessonVersion(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    /**
     * The Java argument topicId is sent under the query name topic_id.
     */
    @retrofit2.http.GET("version-lesson-topic/version")
    retrofit2.Call<TopicVersionJSONObject> getTopicVersion(@Query("topic_id") String topicId, @retrofit2.http.Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("report/report")
    retrofit2.Call<String> reportContent(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    /**
     * Multipart request: the audio part carries its own name and headers inside
     * MultipartBody.Part, while referenceText becomes a part named referenceText; Retrofit sets
     * the multipart content type itself, so no JSON header is declared.
     */
    @Multipart
    @POST("pronunassess")
    retrofit2.Call<AzurePronunassessJSONObject> submitPronunciationAssessment(@Part MultipartBody.Part audio, @Part("referenceText") RequestBody referenceText, @retrofit2.http.Header("Authorization") String token);

    /**
     * The reply is converted into ErrorJSONObject, the same model saveVideoVoiceoverRecord
     * returns.
     */
    @Headers("Content-Type: application/json")
    @POST("game-leaderboard/score")
    retrofit2.Call<ErrorJSONObject> submitGameScore(@retrofit2.http.Body HashMap<String, Integer> params, @retrofit2.http.Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("user/userLevelUpdateList")
    retrofit2.Call<String> updateUserLevelList(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    @retrofit2.http.GET("user/userLevelGet")
    retrofit2.Call<UserLevelObject> getUserLevel(@retrofit2.http.Header("Authorization") String token);

    /**
     * This call and getGrammarTheoryByLesson hit the same path with the same parameters and differ
     * only in the reply model, so the type argument the caller passes has to produce data that
     * fits the method it chose.
     */
    @retrofit2.http.GET("theorize/listTheory")
    retrofit2.Call<TheoryWordLessonObject> getWordTheoryByLesson(@Query("id_lesson") String lessonId, @Query("type") String type, @retrofit2.http.Header("Authorization") String token);

    @retrofit2.http.GET("theorize/listTheory")
    retrofit2.Call<TheoryGrammarLessonObject> getGrammarTheoryByLesson(@Query("id_lesson") String lessonId, @Query("type") String type, @retrofit2.http.Header("Authorization") String token);

    /**
     * Conversation counterpart keyed by conversation_id; it pairs with
     * getGrammarTheoryByConversation just as the two lesson calls pair above.
     */
    @retrofit2.http.GET("conversation_theorize/listTheory")
    retrofit2.Call<TheoryWordLessonObject> getWordTheoryByConversation(@Query("conversation_id") String conversationId, @Query("type") String type, @retrofit2.http.Header("Authorization") String token);

    @retrofit2.http.GET("conversation_theorize/listTheory")
    retrofit2.Call<TheoryGrammarLessonObject> getGrammarTheoryByConversation(@Query("conversation_id") String conversationId, @Query("type") String type, @retrofit2.http.Header("Authorization") String token);

    /**
     * Both getTheoryByIds calls post to one path with an Object map and differ only in the model
     * the reply is converted to.
     */
    @Headers("Content-Type: application/json")
    @POST("theorize/getTheoryByIds")
    retrofit2.Call<JsonWordTheoryByIds> getWordTheoryByIds(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("theorize/getTheoryByIds")
    retrofit2.Call<JsonGrammarTheoryByIds> getGrammarTheoryByIds(@retrofit2.http.Body HashMap<String, Object> params, @retrofit2.http.Header("Authorization") String token);

    @retrofit2.http.GET("conversation_version/version")
    retrofit2.Call<VersionJSONObject> getConversationVersion(@Query("language") String language, @retrofit2.http.Header("Authorization") String token);

    /**
     * The only call with no fixed path; the whole target comes from the url argument, and the
     * reply stays the raw ResponseBody type.
     */
    @retrofit2.http.GET
    retrofit2.Call<ResponseBody> fetchUrl(@Url String url);

    @retrofit2.http.GET("system/info")
    retrofit2.Call<TimeStampJSONObject> getSystemInfo(@retrofit2.http.Header("Authorization") String token);

    /**
     * videoId fills the path, and each element of the files list becomes its own part of the
     * multipart body, named by the part itself.
     */
    @Multipart
    @POST("video-voiceover/saveRecord/{videoId}")
    retrofit2.Call<ErrorJSONObject> saveVideoVoiceoverRecord(@Path("videoId") String videoId, @Part List<MultipartBody.Part> files, @retrofit2.http.Header("Authorization") String token);
}
