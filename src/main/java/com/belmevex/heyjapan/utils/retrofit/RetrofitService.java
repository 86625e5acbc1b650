/*
 * Lists the network operations the app can request, each taking its inputs plus a listener object,
 * so callers never handle Retrofit calls or responses themselves. RetrofitRouter implements it by
 * forwarding, and the two backends it switches between are returned as this type, so each backend
 * has to implement every method. checkConnection is the only method that returns a value. logEvent
 * and postEvent are the only ones without a callback, so their outcome is never reported. The
 * interface fixes no threading, ordering or error delivery; that is left to each implementation.
 */
package com.belmevex.heyjapan.utils.retrofit;

import app.callback.RemoteCallback;
import app.dispatch11.CallbackDispatcher;
import app.dispatch5.TaggedListener;
import app.conversation.TheoryCallback;
import app.listener.ActionDispatcher;
import app.ui.MultiPurposeListener;
import wordsearch.listeners.PrepareActivityCallback;

import android.content.Context;

import com.belmevex.heyjapan.activity.conversation.ConversationPageCallback;
import com.belmevex.heyjapan.activity.conversation.ConversationSendCallback;
import com.belmevex.heyjapan.activity.infor_user.UserInfoCallback;
import com.belmevex.heyjapan.activity.practice.TestOutActionRunner;
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;
import com.belmevex.heyjapan.new_jlpt.utils.VersionCheckCallback;
import com.belmevex.heyjapan.utils.get_post_data.TopicVersionCheckCallback;
import com.belmevex.heyjapan.utils.get_post_data.TopicLessonsMergeCallback;
import com.belmevex.heyjapan.utils.get_post_data.LessonResponseHandler;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.belmevex.heyjapan.view.view_custom.user.AccountTheoryActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callbacks3.ItemCallback;
import app.callbacks3.ItemEventListener;
import app.callbacks3.ToggleListener;

public interface RetrofitService {
    void fetchUserInfo(String userId, ItemCallback callback);

    void fetchPage(String requestId, int offset, int limit, TaggedListener callback);

    /**
     * UserRepository.parseAchievement uses this once an achievement string has parsed.
     */
    void fetchConfig(ItemCallback callback);

    void fetchList(int mode, String language, String filter, ToggleListener callback);

    void uploadFile(File payload, ItemCallback callback);

    void sendWithFlags(ItemEventListener listener, boolean revision, boolean finished, boolean withFile);

    void fetchPractice(List<String> practiceIds, TestOutActionRunner callback);

    void fetchLesson(int category, MultiPurposeListener callback);

    void fetchByIds(ArrayList<Integer> ids, String group, TaggedDispatchCallback callback);

    void fetchBatch(ArrayList<Integer> ids, ItemCallback callback);

    /**
     * Answered synchronously by the current backend; RetrofitRouter returns it as is.
     */
    boolean checkConnection(Context context);

    void fetchByLevel(int id, String level, PrepareActivityCallback callback);

    void postWithParams(String url, String params, LessonResponseHandler listener);

    /**
     * reportQuestionError fills the four strings with the report content, the lesson id, the
     * question number and the fixed "data_error".
     */
    void fetchResult(String url, String id, String type, String level, ToggleListener callback);

    void fetchDetail(String url, VersionCheckCallback callback);

    /**
     * WebDataRepository.fetchAds uses this for its ads request when Cronet is on, passing country
     * and language.
     */
    void fetchCourses(String id, String languageCode, TaskResultCallback callback);

    void fetchHistory(String id, ItemCallback callback);

    /**
     * Takes a prepared CallbackDispatcher instead of parameters; UserRepository uses it for the
     * account reset.
     */
    void enqueueTask(CallbackDispatcher task);

    void logEvent(String event, String params);

    /**
     * Has no token parameter; UserRepository sends only type, limit and skip on its Cronet path.
     */
    void fetchRankPage(String url, int offset, int limit, TaskResultCallback callback);

    void sendConversation(String lang, ConversationSendCallback callback);

    void uploadList(List<Integer> list, String id, ToggleListener callback);

    /**
     * From reportAdClick the int parameters receive the user, ad group, ad, banner and click
     * values, and items receives the ad name.
     */
    void postAdsInhouseAction(int userId, int count, int type, int level, int reviewId, String items, TaskResultCallback handler);

    void postEvent(int user_id, String group, String user_event, String user_msg);

    void submitLists(ArrayList<String> keyIds, ArrayList<Integer> statuses, ToggleListener callback);

    void fetchAll(ItemCallback callback);

    void fetchAllItems(ItemCallback callback);

    void fetchConversation(String url, int phase, int count, ConversationPageCallback callback);

    void fetchByType(int level, int category, String type, ItemCallback callback);

    void fetchStatus(String lang, ItemCallback callback);

    void updateList(ArrayList<String> list, String group, AccountTheoryActions callback);

    void fetchQuestions(int level, int category, int limit, String lang, TaggedDispatchCallback callback);

    void updateProfile(String encodedData, UserInfoCallback callback);

    /**
     * The only route UserRepository.sendRequest has, whichever backend is active.
     */
    void sendPair(String id, String lang, TaskResultCallback callback);

    void fetchSettings(ItemCallback callback);

    void submitItems(List<String> items, String idList, ToggleListener callback);

    void fetchTheory(String id, TheoryCallback callback);

    void fetchByKey(String url, TopicVersionCheckCallback callback);

    void fetchItem(String id, RemoteCallback callback);

    void fetchDataFor(String id, TopicLessonsMergeCallback callback);

    void fetchDictionary(String key, String query, ActionDispatcher dispatcher);

    void fetchFiltered(String url, int offset, int limit, String filter, CallbackDispatcher callback);

    void fetchByName(String name, TaggedDispatchCallback callback);

    void fetchPostData(String url, String type, LessonResponseHandler listener);

    void updateUserInfo(String fullName, String phone, String address, UserInfoCallback action);
}
