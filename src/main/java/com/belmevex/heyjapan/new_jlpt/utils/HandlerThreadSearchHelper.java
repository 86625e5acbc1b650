/*
 * Searches a dictionary for a query word on a background thread and returns the result as JSON
 * through a response handler. queueAutoSearch packs the query and language into one map entry per
 * id and sends only the id. handleRequest unpacks them, and getWord tries a dictionary search over
 * HTTP, falling back to Google Translate from Japanese. The result is then posted back to the
 * response thread, where the entry is removed and the listener receives the serialised word. The
 * listener must be set before results arrive.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.belmevex.heyjapan.new_jlpt.model.explain.GoogleTranslateJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HandlerThreadSearchHelper extends HandlerThread {

    private static final String TAG = "HandlerThreadSearchHelper";
    private static final int MESSAGE_SEARCH = 54;
    private static OkHttpClient client = new OkHttpClient();
    static final String URL_SEARCH = "http://search.dict.example/api/search";

    private Handler mResponseHandler;
    private HandlerSearchHelperListener mHanderListener;
    private ConcurrentMap<Integer, String> mRequestMap = new ConcurrentHashMap<>();
    private Handler mRequestHandler;
    /**
     * Needed by getWord both for query conversion and for the network check.
     */
    private Context context;

    public HandlerThreadSearchHelper(Handler responseHandler, Context context) {
        super(TAG);
        mResponseHandler = responseHandler;
        this.context = context;
    }

    @Override
    protected void onLooperPrepared() {
        // Created on the worker thread, so each search runs there. Searches queued before this
        // point are only stored in the map.
        mRequestHandler = new MyHandlerMessage(message -> {
            if (message.what == MESSAGE_SEARCH) {
                Integer id = (Integer) message.obj;
                handleRequest(id);
            }
        });
    }

    public void queueAutoSearch(Integer id, String QUERY_TRANS, String lang) {
        if (QUERY_TRANS == null) {
            // A null query cancels: a message already sent for this id then finds no entry and
            // returns.
            mRequestMap.remove(id);
        } else {
            // query and language are packed into one entry, separated by "()"
            mRequestMap.put(id, QUERY_TRANS + "()" + lang);
            if (mRequestHandler != null) {
                Message message = mRequestHandler.obtainMessage(MESSAGE_SEARCH, id);
                message.sendToTarget();
            }
        }
    }

    private void handleRequest(final Integer id) {
        if (id == null) {
            return;
        }

        final String QUERY_TRANS_STR = mRequestMap.get(id);

        if (QUERY_TRANS_STR == null) return;

        String QUERY_TRANS = "";
        String lang = "";

        // Splits at the first "()" only: "neko()vi" gives query "neko" and lang "vi". An entry
        // without the separator leaves both empty, and the request is dropped below.
        if (QUERY_TRANS_STR.contains("()")) {
            int endQUERY = QUERY_TRANS_STR.indexOf("()");
            QUERY_TRANS = QUERY_TRANS_STR.substring(0, endQUERY).trim();
            lang = QUERY_TRANS_STR.substring(endQUERY + 2).trim();
        }

        final WordJSONObject word;
        // An empty query or language ends the request with no callback, and its entry stays in the
        // map.
        if (!QUERY_TRANS.isEmpty() && !lang.isEmpty())
            word = getWord(QUERY_TRANS, lang);
        else
            return;

        // An effectively final copy is needed so the lambda can capture the parsed query.
        String finalQUERY_TRANS = QUERY_TRANS;

        mResponseHandler.post(() -> {
            // skip if the entry was replaced by a newer request meanwhile
            if (mRequestMap.get(id) == null || mRequestMap.get(id).equals(QUERY_TRANS_STR)) {
                mRequestMap.remove(id);
                // A null word, which getWord returns when offline, is serialised by Gson as the
                // string "null".
                mHanderListener.onSuccess(id, finalQUERY_TRANS, new Gson().toJson(word));
            }
        });
    }

    private WordJSONObject getWord(String QUERY_TRANS, String lang) {
        // The converted form replaces the query only when StringHelper does not judge it English,
        // so input judged English is searched as typed.
        String converted = StringHelper.convertWordQuery(QUERY_TRANS, context);
        if (!StringHelper.isEnglish(converted)) {
            QUERY_TRANS = converted;
        }
        // When offline, no lookup or translation is attempted and null is returned.
        final boolean inNet = NetworkHelper.isNetWork(context);
        WordJSONObject word = null;
        if (inNet) {
            String dict = "";
            // Maps the language code to the dictionary parameter. Any code not listed falls to
            // "jaen".
            switch (lang) {
                case "vi":
                    dict = "javi";
                    break;
                case "es":
                    dict = "jaes";
                    break;
                case "ko":
                    dict = "jako";
                    break;
                case "zh-CN":
                    dict = "jacn";
                    break;
                case "zh-TW":
                    dict = "jatw";
                    break;
                case "fr":
                    dict = "jafr";
                    break;
                case "de":
                    dict = "jade";
                    break;
                case "ru":
                    dict = "jaru";
                    break;
                case "ot":
                    dict = "ptde";
                    break;
                default:
                    dict = "jaen";
                    break;
            }

            // For "es", "ru", "fr" and "de" no dictionary request is sent, so word stays null and
            // the Google Translate branch below builds the result.
            if (!lang.equals("es") && !lang.equals("ru") && !lang.equals("fr") && !lang.equals("de")) {
                // Form fields ask for the first page with a limit of 5 results.
                RequestBody request_body = new FormBody.Builder().add("dict", dict).add("type", "word").add("query", QUERY_TRANS).add("limit", "5").add("page", "1").build();

                Request.Builder builder = new Request.Builder().url(URL_SEARCH).header("Content-Type", "application/json; charset=UTF-8");
                builder.post(request_body);

                Request request = builder.build();
                String gSon = null;

                try {
                    Response response = client.newCall(request).execute();
                    if (response.body() != null) {
                        gSon = response.body().string();

                        Gson gson = new Gson();
                        // A malformed body throws JsonSyntaxException, which is caught below,
                        // leaving word null so that translation is tried instead.
                        word = gson.fromJson(gSon, WordJSONObject.class);
                    }
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // fall back to Google Translate when the dictionary has no exact match
            if (word != null) {
                // If data is present, it is sorted against the query, and a translated entry is
                // inserted first only when no exact match is found. Empty data, or a null word, is
                // replaced by a word built from the translation. If the translation returns null,
                // word keeps its earlier value, which may be null.
                if (word.getData() != null && !word.getData().isEmpty()) {
                    word.sortAndCheckMatches(QUERY_TRANS);
                    if (!word.isHasMatchesWord()) {
                        GoogleTranslateJSONObject gt = GetGoogleTranslateHelper.getGoogleTranslate("ja", lang, QUERY_TRANS);
                        if (gt != null)
                            word.getData().add(0, GetGoogleTranslateHelper.convertGoogleTranslate2Datum(gt, QUERY_TRANS));
                    }
                } else {
                    GoogleTranslateJSONObject gt = GetGoogleTranslateHelper.getGoogleTranslate("ja", lang, QUERY_TRANS);
                    if (gt != null)
                        word = GetGoogleTranslateHelper.convertGoogleTranslate2Word(gt, QUERY_TRANS);
                }
            } else {
                GoogleTranslateJSONObject gt = GetGoogleTranslateHelper.getGoogleTranslate("ja", lang, QUERY_TRANS);
                if (gt != null)
                    word = GetGoogleTranslateHelper.convertGoogleTranslate2Word(gt, QUERY_TRANS);
            }
        }

        return word;
    }

    public void clearQueue() {
        if (mRequestHandler != null) {
            // Pending searches are dropped, but their map entries are kept.
            mRequestHandler.removeMessages(MESSAGE_SEARCH);
        }
    }

    public interface HandlerSearchHelperListener {
        void onSuccess(int word_c, String word, String json);
    }

    public void setHandlerCheckSeenListener(HandlerSearchHelperListener listener) {
        mHanderListener = listener;
    }
}
