package com.belmevex.heyjapan.utils.retrofit.network;

import com.belmevex.heyjapan.activity.user.ObjectStatusPassword;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.TestOutJSONObject;
import com.belmevex.heyjapan.model.conversation.ObjectConversation;
import com.belmevex.heyjapan.model.conversation.ObjectFavoriteConversation;
import com.belmevex.heyjapan.model.conversation.ObjectStatusConversation;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.lesson.VersionJSONObject;
import com.belmevex.heyjapan.model.splash.TimeStampJSONObject;
import com.belmevex.heyjapan.model.theory.JsonGrammarTheoryByIds;
import com.belmevex.heyjapan.model.theory.JsonWordTheoryByIds;
import com.belmevex.heyjapan.model.user.ErrorJSONObject;
import com.belmevex.heyjapan.model.user.ResultVerify;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.model.user.UserUpdateJSONObject;
import com.belmevex.heyjapan.model.word_game.WordGameLeadboardJSONObject;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchInforJSONObject;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchMatrixJSONObject;
import com.belmevex.heyjapan.model.word_search.WordSearchRankingJSONObject;
import com.belmevex.heyjapan.model.word_search.WordSearchRoundResultObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app API that NetworkHelper wraps, on the host NetworkManager picks. Bodies are JSON maps and
 * the user's access token goes in the Authorization header, as in network_retrofit.ApiService,
 * whose paths these share. getCountPurchase, getListConversations and userConversationFavoriteGet's
 * query names are named nowhere else in the tree; they follow the neighbouring calls' forms.
 */
public interface NetworkAPI {
    @Headers("Content-Type: application/json")
    @POST("game-leaderboard/leaderboard")
    Call<WordGameLeadboardJSONObject> getWordGameLeaderboard(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("game-leaderboard/score")
    Call<ErrorJSONObject> postWordGameScore(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("lessons/listLessons")
    Call<LessonListJSONObject> getListLesson(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @GET("lessons/{id}")
    Call<LessonJSONObject> getLesson(@Path("id") String idLessons, @Header("Authorization") String token);

    @GET("version/version")
    Call<VersionJSONObject> getVersion(@Query("language") String language, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("wordsearch/createMatrix")
    Call<WordSearchMatrixJSONObject> getWordSearchMatrix(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @PUT("wordsearch/updateResult")
    Call<String> updateWordSearchResult(@Body List<WordSearchRoundResultObject> objects, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("wordsearch")
    Call<WordSearchInforJSONObject> getWordSearchInfo(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("wordsearch/getRanking")
    Call<WordSearchRankingJSONObject> getWordSearchRanking(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("user/userTracking")
    Call<String> trackingTag(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("purchase/countPurchase")
    Call<UserUpdateJSONObject> getCountPurchase(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("account/login")
    Call<UserProfile> logIn(@Body HashMap<String, Object> params);

    @Headers("Content-Type: application/json")
    @POST("account/loginWithGoogle")
    Call<UserProfile> logInGoogle(@Body HashMap<String, Object> params);

    @Headers("Content-Type: application/json")
    @POST("account/register")
    Call<UserProfile> register(@Body HashMap<String, Object> params);

    @Headers("Content-Type: application/json")
    @POST("account/initLogin")
    Call<UserProfile.User> initLogin(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("account/logout")
    Call<String> logOut(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @POST("account/deleteAccount")
    Call<String> deleteAccount(@Header("Authorization") String token);

    @GET("theorize/listTheory")
    Call<TheoryWordLessonObject> getWordTheory(@Query("id_lesson") String id, @Query("type") String type, @Header("Authorization") String token);

    @GET("theorize/listTheory")
    Call<TheoryGrammarLessonObject> getGrammarTheory(@Query("id_lesson") String id, @Query("type") String type, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("theorize/getTheoryByIds")
    Call<JsonWordTheoryByIds> getWordTheoryByIds(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("theorize/getTheoryByIds")
    Call<JsonGrammarTheoryByIds> getGrammarTheoryByIds(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("user/userStatusLessonUpdateList")
    Call<String> userStatusLessonUpdateList(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @GET("system/info")
    Call<TimeStampJSONObject> getTimeServer(@Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @PUT("account/updateNotifyEmail")
    Call<String> updateNotifyEmail(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("account/updateUserFCM")
    Call<String> updateTokenFcm(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @PUT("account/updateUserInformation")
    Call<String> updateUserInformation(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @PUT("password/addPassword")
    Call<String> addPassword(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @PUT("password/updateUserPassword")
    Call<String> updateUserPassword(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @GET("password/passwordStatus")
    Call<ObjectStatusPassword> getPasswordStatus(@Header("Authorization") String token);

    @GET("user/userStatusLessonGet")
    Call<StatusLessonJSONObject> getStatusLesson(@Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("test/testByIdsLesson")
    Call<TestOutJSONObject> testByIdsLesson(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("report/report")
    Call<String> report(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("password/passwordCode")
    Call<String> passwordCode(@Body HashMap<String, Object> params);

    @Headers("Content-Type: application/json")
    @POST("password/passwordReset")
    Call<String> passwordReset(@Body HashMap<String, Object> params);

    @GET("conversation/conversation")
    Call<ObjectConversation> getListConversations(@Query("language") String language, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("conversation/conversation")
    Call<ObjectUnitConversation> getUnitsConversation(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("conversation_favorite/userConversationFavoriteUpdate")
    Call<String> userConversationFavoriteUpdate(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @GET("conversation_favorite/userConversationFavoriteGet")
    Call<ObjectFavoriteConversation> userConversationFavoriteGet(@Query("topic_id") int topic, @Query("status") int status, @Header("Authorization") String token);

    @GET("conversation_status/userStatusConversationGet")
    Call<ObjectStatusConversation> userStatusConversationGet(@Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("conversation_status/userStatusConversationUpdate")
    Call<String> userStatusConversationUpdate(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @GET("conversation_version/version")
    Call<VersionJSONObject> getVersionConversation(@Query("language") String type, @Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("purchase/verifyGoogle")
    Call<ResultVerify> verifiedGoogle(@Body HashMap<String, Object> params, @Header("Authorization") String token);

    @GET("conversation_theorize/listTheory")
    Call<TheoryWordLessonObject> conversationTheorizeWord(@Query("conversation_id") String id, @Query("type") String type, @Header("Authorization") String token);

    @GET("conversation_theorize/listTheory")
    Call<TheoryGrammarLessonObject> conversationTheorizeGrammar(@Query("conversation_id") String id, @Query("type") String type, @Header("Authorization") String token);
}
