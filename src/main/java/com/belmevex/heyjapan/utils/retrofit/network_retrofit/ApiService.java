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
import dq.l;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import dq.t;
import retrofit2.http.Url;

import java.util.HashMap;
import java.util.List;

import tp.B_2;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Every method returns aq.c_2 typed by its reply model. All calls take the access token last,
 * labelled "Authorization", except resetPassword, requestPasswordCode and fetchUrl, which take
 * none.
 */
interface ApiService {
    @Headers("Content-Type: application/json")
    @POST("lessons/listLessons")
    aq.c_2<LessonListJSONObject> listLessons(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    /**
     * This map is typed String to Integer, so every value must be an integer; getGameLeaderboard
     * and submitGameScore have the same rule.
     */
    @Headers("Content-Type: application/json")
    @POST("wordsearch")
    aq.c_2<WordSearchInforJSONObject> createWordSearch(@dq.a_2 HashMap<String, Integer> params, @dq.i_2("Authorization") String token);

    /**
     * The body is a list of round results rather than a map, and the reply is read as a plain
     * string.
     */
    @Headers("Content-Type: application/json")
    @PUT("wordsearch/updateResult")
    aq.c_2<String> updateWordSearchResult(@dq.a_2 List<WordSearchRoundResultObject> list, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("wordsearch/createMatrix")
    aq.c_2<WordSearchMatrixJSONObject> createWordSearchMatrix(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("test/testByIdsLesson")
    aq.c_2<TestOutJSONObject> getTestByLessonIds(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("game-leaderboard/leaderboard")
    aq.c_2<WordGameLeadboardJSONObject> getGameLeaderboard(@dq.a_2 HashMap<String, Integer> params, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("wordsearch/getRanking")
    aq.c_2<WordSearchRankingJSONObject> getWordSearchRanking(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    @dq.f_2("user/userStatusLessonGet")
    aq.c_2<StatusLessonJSONObject> getUserLessonStatus(@dq.i_2("Authorization") String token);

    /**
     * As with the other String-typed calls, the reply is kept as raw text, not mapped to a model.
     */
    @Headers("Content-Type: application/json")
    @POST("user/userStatusLessonUpdateList")
    aq.c_2<String> updateUserLessonStatusList(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    @dq.f_2("conversation_status/userStatusConversationGet")
    aq.c_2<ObjectStatusConversation> getConversationStatus(@dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("conversation_status/userStatusConversationUpdate")
    aq.c_2<String> updateConversationStatus(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("conversation/conversation")
    aq.c_2<ObjectUnitConversation> createConversation(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("conversation_favorite/userConversationFavoriteUpdate")
    aq.c_2<String> updateConversationFavorite(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    /**
     * Paged by the limit and skip values, sent under those names.
     */
    @dq.f_2("conversation_favorite/userConversationFavoriteGet")
    aq.c_2<ObjectFavoriteConversation> getFavoriteConversations(@t("limit") int limit, @t("skip") int skip, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @PUT("account/updateNotifyEmail")
    aq.c_2<String> updateNotifyEmail(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("account/updateUserFCM")
    aq.c_2<String> updateUserFcm(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("account/updatePseudoId")
    aq.c_2<String> updatePseudoId(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    /**
     * No token argument, unlike almost every other call here.
     */
    @Headers("Content-Type: application/json")
    @POST("password/passwordReset")
    aq.c_2<String> resetPassword(@dq.a_2 HashMap<String, Object> params);

    /**
     * No token argument either, matching resetPassword.
     */
    @Headers("Content-Type: application/json")
    @POST("password/passwordCode")
    aq.c_2<String> requestPasswordCode(@dq.a_2 HashMap<String, Object> params);

    @Headers("Content-Type: application/json")
    @POST("user/userTracking")
    aq.c_2<String> trackUser(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    @dq.f_2("version/version")
    aq.c_2<VersionJSONObject> getVersion(@t("language") String language, @dq.i_2("Authorization") String token);

    /**
     * The language argument fills the {language} segment of the path; type is sent under its own
     * name.
     */
    @dq.f_2("lessonsTopic/{language}")
    aq.c_2<LessonTopicsJSONObject> listLessonTopics(@Path("language") String language, @t("type") String type, @dq.i_2("Authorization") String token);

    /**
     * The lessonId argument fills the {lessonId} segment of the path.
     */
    @dq.f_2("lessonsTopic/getDetailLesson/{lessonId}")
    aq.c_2<LessonJSONObject> getLessonDetail(@Path("lessonId") String lessonId, @dq.i_2("Authorization") String token);

    /**
     * The topicId argument fills the {topicId} segment of the path.
     */
    @dq.f_2("lessonsTopic/listLessonsTopic/{topicId}")
    aq.c_2<LessonTopicListJSONObject> listTopicLessons(@Path("topicId") String topicId, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("alphabet/getAlphabetLessonVersion")
    aq.c_2<AlphabetVersionJSONObject> getAlphabetLessonVersion(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    @dq.f_2("version-lesson-topic/version")
    aq.c_2<TopicVersionJSONObject> getTopicVersion(@t("topic_id") String topicId, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("report/report")
    aq.c_2<String> reportContent(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    /**
     * The audio part carries no name of its own; the reference text is named "referenceText".
     */
    @l
    @POST("pronunassess")
    aq.c_2<AzurePronunassessJSONObject> submitPronunciationAssessment(@Part B_2 audio, @Part("referenceText") RequestBody referenceText, @dq.i_2("Authorization") String token);

    /**
     * The reply is read as ErrorJSONObject, the same type saveVideoVoiceoverRecord returns.
     */
    @Headers("Content-Type: application/json")
    @POST("game-leaderboard/score")
    aq.c_2<ErrorJSONObject> submitGameScore(@dq.a_2 HashMap<String, Integer> params, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("user/userLevelUpdateList")
    aq.c_2<String> updateUserLevelList(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    @dq.f_2("user/userLevelGet")
    aq.c_2<UserLevelObject> getUserLevel(@dq.i_2("Authorization") String token);

    /**
     * Shares its path with getGrammarTheoryByLesson; only the declared reply type differs, so the
     * body is read as word theory.
     */
    @dq.f_2("theorize/listTheory")
    aq.c_2<TheoryWordLessonObject> getWordTheoryByLesson(@t("id_lesson") String lessonId, @t("type") String type, @dq.i_2("Authorization") String token);

    /**
     * Same path as getWordTheoryByLesson; the body is read as grammar theory.
     */
    @dq.f_2("theorize/listTheory")
    aq.c_2<TheoryGrammarLessonObject> getGrammarTheoryByLesson(@t("id_lesson") String lessonId, @t("type") String type, @dq.i_2("Authorization") String token);

    /**
     * Shares its path with getGrammarTheoryByConversation; only the reply type differs.
     */
    @dq.f_2("conversation_theorize/listTheory")
    aq.c_2<TheoryWordLessonObject> getWordTheoryByConversation(@t("conversation_id") String conversationId, @t("type") String type, @dq.i_2("Authorization") String token);

    @dq.f_2("conversation_theorize/listTheory")
    aq.c_2<TheoryGrammarLessonObject> getGrammarTheoryByConversation(@t("conversation_id") String conversationId, @t("type") String type, @dq.i_2("Authorization") String token);

    /**
     * Shares its path and body shape with getGrammarTheoryByIds; the reply here is read as word
     * theory.
     */
    @Headers("Content-Type: application/json")
    @POST("theorize/getTheoryByIds")
    aq.c_2<JsonWordTheoryByIds> getWordTheoryByIds(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("theorize/getTheoryByIds")
    aq.c_2<JsonGrammarTheoryByIds> getGrammarTheoryByIds(@dq.a_2 HashMap<String, Object> params, @dq.i_2("Authorization") String token);

    /**
     * Returns the same VersionJSONObject type as getVersion, from a different path.
     */
    @dq.f_2("conversation_version/version")
    aq.c_2<VersionJSONObject> getConversationVersion(@t("language") String language, @dq.i_2("Authorization") String token);

    /**
     * The only call with no fixed path; the whole target comes from the url argument, and the
     * reply stays the raw ResponseBody type.
     */
    @dq.f_2
    aq.c_2<ResponseBody> fetchUrl(@Url String url);

    @dq.f_2("system/info")
    aq.c_2<TimeStampJSONObject> getSystemInfo(@dq.i_2("Authorization") String token);

    /**
     * The videoId argument fills the path, and the files go as a list of unnamed parts.
     */
    @l
    @POST("video-voiceover/saveRecord/{videoId}")
    aq.c_2<ErrorJSONObject> saveVideoVoiceoverRecord(@Path("videoId") String videoId, @Part List<B_2> files, @dq.i_2("Authorization") String token);
}
