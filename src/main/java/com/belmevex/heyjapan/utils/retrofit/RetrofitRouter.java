/*
 * Forwards every RetrofitService call to one of two backends, chosen afresh on each call by
 * getService from the Cronet preference in AppPreferences: ApiClient when it is set, NetworkHelper
 * otherwise. The router keeps no state besides its singleton field, so a change to the preference
 * takes effect on the next call without rebuilding anything. Callers reach it through getInstance
 * and use it like the service itself. Several methods of UserRepository and WebDataRepository
 * reach it only when Cronet is on and otherwise build Retrofit calls themselves. Two helpers sit
 * outside the interface: reportQuestionError builds a report from question data, and
 * isNetworkAvailable asks NetworkHelper whatever the preference.
 */
package com.belmevex.heyjapan.utils.retrofit;

import app.callback.RemoteCallback;
import app.dispatch11.CallbackDispatcher;
import app.dispatch5.TaggedListener;
import app.conversation.TheoryCallback;
import app.listener.ActionDispatcher;
import app.network.ApiClient;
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
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.NetworkHelper;
import com.belmevex.heyjapan.view.view_custom.user.AccountTheoryActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callbacks3.ItemCallback;
import app.callbacks3.ItemEventListener;
import app.callbacks3.ToggleListener;

public final class RetrofitRouter implements RetrofitService {

    /**
     * Set on the first getInstance call and returned by every later one.
     */
    public static RetrofitRouter instance;

    /**
     * Resolves the backend on every call rather than caching it, so each forwarded request follows
     * the current preference; both singletons are returned as RetrofitService, which is what lets
     * the router forward to either.
     */
    public static RetrofitService getService() {
        if (AppPreferences.getInstance().isUsingCronetNetwork()) {
            return ApiClient.getInstance();
        } else {
            return NetworkHelper.getInstance();
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls create a single router; later calls
     * return that same object.
     */
    public static synchronized RetrofitRouter getInstance() {
        if (instance == null) {
            instance = new RetrofitRouter();
        }
        return instance;
    }

    /**
     * Reports a question whose text could not be split into word views (its data is broken):
     * report type "data_error" (ReportTypeKind.DATA_ERROR) with the lesson id, the question number
     * as question id, and the question kind and text as content. Nothing waits for the result.
     */
    public void reportQuestionError(Integer countQuestion, String lessonId, String textQuestion, String kind) {
        // For kind "read" and text "Q1" the content is "(read) Q1".
        String content = "(" + kind + ") " + textQuestion;
        // String.valueOf on the Integer gives "null" for a null countQuestion instead of throwing;
        // the backend is resolved at send time.
        getService().fetchResult(content, lessonId, String.valueOf(countQuestion), "data_error", sent -> { });
    }

    /** Whether the device has a connection now (NetworkHelper's check; either backend needs one). */
    public boolean isNetworkAvailable(Context context) {
        return NetworkHelper.getInstance().isNetworkAvailable(context);
    }

    @Override
    public void uploadFile(File payload, ItemCallback callback) {
        // Each override below is a one-line pass-through that calls getService() anew, so two
        // consecutive calls can land on different backends if the preference changes between them,
        // and the callback gets whatever that backend delivers.
        getService().uploadFile(payload, callback);
    }

    @Override
    public void fetchPostData(String url, String endpoint, LessonResponseHandler listener) {
        getService().fetchPostData(url, endpoint, listener);
    }

    @Override
    public void fetchConfig(ItemCallback callback) {
        // UserRepository.parseAchievement calls this once an achievement has parsed, with a
        // MultiModeCallback holding the repository, the listener, the raw text and the parsed
        // object.
        getService().fetchConfig(callback);
    }

    @Override
    public void fetchCourses(String id, String languageCode, TaskResultCallback callback) {
        // WebDataRepository.fetchAds sends its country and language here as id and languageCode,
        // wrapped in a TaskResultCallback built with 2.
        getService().fetchCourses(id, languageCode, callback);
    }

    @Override
    public void sendConversation(String lang, ConversationSendCallback callback) {
        getService().sendConversation(lang, callback);
    }

    @Override
    public void fetchPage(String requestId, int offset, int limit, TaggedListener callback) {
        getService().fetchPage(requestId, offset, limit, callback);
    }

    @Override
    public void fetchLesson(int category, MultiPurposeListener callback) {
        getService().fetchLesson(category, callback);
    }

    @Override
    public void fetchQuestions(int level, int category, int limit, String lang, TaggedDispatchCallback callback) {
        getService().fetchQuestions(level, category, limit, lang, callback);
    }

    @Override
    public void postAdsInhouseAction(int userId, int count, int type, int level, int reviewId, String items, TaskResultCallback handler) {
        // Reached from WebDataRepository.reportAdClick, which passes user, ad group, ad, banner,
        // click and name in this order; no platform value is added on this path.
        getService().postAdsInhouseAction(userId, count, type, level, reviewId, items, handler);
    }

    @Override
    public void fetchUserInfo(String userId, ItemCallback callback) {
        getService().fetchUserInfo(userId, callback);
    }

    @Override
    public void sendPair(String id, String lang, TaskResultCallback callback) {
        // UserRepository.sendRequest always comes through here with its payload and type, whatever
        // the preference.
        getService().sendPair(id, lang, callback);
    }

    @Override
    public void fetchList(int mode, String language, String filter, ToggleListener callback) {
        getService().fetchList(mode, language, filter, callback);
    }

    @Override
    public void submitLists(ArrayList<String> keyIds, ArrayList<Integer> statuses, ToggleListener callback) {
        getService().submitLists(keyIds, statuses, callback);
    }

    @Override
    public void enqueueTask(CallbackDispatcher callback) {
        // UserRepository.resetUserAccount sends its CallbackDispatcher here when Cronet is on; the
        // dispatcher carries the caller's handler and the number 19.
        getService().enqueueTask(callback);
    }

    @Override
    public void postWithParams(String url, String params, LessonResponseHandler listener) {
        getService().postWithParams(url, params, listener);
    }

    @Override
    public void fetchByIds(ArrayList<Integer> ids, String group, TaggedDispatchCallback callback) {
        getService().fetchByIds(ids, group, callback);
    }

    @Override
    public void fetchDataFor(String id, TopicLessonsMergeCallback callback) {
        getService().fetchDataFor(id, callback);
    }

    @Override
    public void updateUserInfo(String fullName, String phone, String address, UserInfoCallback action) {
        getService().updateUserInfo(fullName, phone, address, action);
    }

    @Override
    public void fetchTheory(String id, TheoryCallback callback) {
        getService().fetchTheory(id, callback);
    }

    @Override
    public void updateProfile(String encodedData, UserInfoCallback action) {
        getService().updateProfile(encodedData, action);
    }

    @Override
    public void fetchSettings(ItemCallback callback) {
        getService().fetchSettings(callback);
    }

    @Override
    public void fetchByName(String name, TaggedDispatchCallback callback) {
        getService().fetchByName(name, callback);
    }

    @Override
    public void fetchAll(ItemCallback callback) {
        getService().fetchAll(callback);
    }

    @Override
    public void fetchDetail(String url, VersionCheckCallback callback) {
        getService().fetchDetail(url, callback);
    }

    @Override
    public void fetchResult(String url,String id,  String type, String level, ToggleListener callback) {
        // Also the route that reportQuestionError above uses.
        getService().fetchResult(url, id, type, level, callback);
    }

    @Override
    public void fetchItem(String id, RemoteCallback callback) {
        getService().fetchItem(id, callback);
    }

    @Override
    public void updateList(ArrayList<String> list, String group, AccountTheoryActions callback) {
        getService().updateList(list, group, callback);
    }

    @Override
    public void fetchHistory(String id, ItemCallback callback) {
        getService().fetchHistory(id, callback);
    }

    @Override
    public void fetchConversation(String url, int phase, int count, ConversationPageCallback callback) {
        getService().fetchConversation(url, phase, count, callback);
    }

    @Override
    public void fetchRankPage(String url, int offset, int limit, TaskResultCallback callback) {
        // UserRepository.fetchRankPage reaches this only when Cronet is on; its token and header
        // action are not passed on, so only type, limit and skip travel.
        getService().fetchRankPage(url, offset, limit, callback);
    }

    @Override
    public void submitItems(List<String> items, String idList, ToggleListener callback) {
        getService().submitItems(items, idList, callback);
    }

    @Override
    public void fetchFiltered(String url, int offset, int limit, String filter, CallbackDispatcher callback) {
        getService().fetchFiltered(url, offset, limit, filter, callback);
    }

    @Override
    public void postEvent(int user_id, String group, String user_event, String user_msg) {
        // One of the two forwards with no callback (logEvent is the other), so the caller learns
        // nothing of the outcome.
        getService().postEvent(user_id, group, user_event, user_msg);
    }

    @Override
    public void fetchStatus(String lang, ItemCallback callback) {
        getService().fetchStatus(lang, callback);
    }

    @Override
    public boolean checkConnection(Context context) {
        // Unlike isNetworkAvailable above, this asks whichever backend is current, so the answer
        // can depend on the preference.
        return getService().checkConnection(context);
    }

    @Override
    public void fetchByType(int level, int category, String type, ItemCallback callback) {
        getService().fetchByType(level, category, type, callback);
    }

    @Override
    public void fetchAllItems(ItemCallback callback) {
        getService().fetchAllItems(callback);
    }

    @Override
    public void sendWithFlags(ItemEventListener listener, boolean revision, boolean finished, boolean withFile) {
        getService().sendWithFlags(listener, revision, finished, withFile);
    }

    @Override
    public void fetchDictionary(String key, String query, ActionDispatcher dispatcher) {
        getService().fetchDictionary(key, query, dispatcher);
    }

    @Override
    public void uploadList(List<Integer> list, String id, ToggleListener callback) {
        getService().uploadList(list, id, callback);
    }

    @Override
    public void fetchBatch(ArrayList<Integer> ids, ItemCallback callback) {
        getService().fetchBatch(ids, callback);
    }

    @Override
    public void fetchByKey(String url, TopicVersionCheckCallback callback) {
        getService().fetchByKey(url, callback);
    }

    @Override
    public void fetchByLevel(int id, String level, PrepareActivityCallback callback) {
        getService().fetchByLevel(id, level, callback);
    }

    @Override
    public void logEvent(String event, String params) {
        getService().logEvent(event, params);
    }

    @Override
    public void fetchPractice(List<String> practiceIds, TestOutActionRunner callback) {
        getService().fetchPractice(practiceIds, callback);
    }
}
