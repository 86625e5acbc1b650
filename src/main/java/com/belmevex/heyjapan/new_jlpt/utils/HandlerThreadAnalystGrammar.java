package com.belmevex.heyjapan.new_jlpt.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.GrammarJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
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

/**
 * Sends a question's text to the grammar analysis service on a background thread and delivers
 * the raw JSON reply (a GrammarJSONObject) to the listener on the response handler's thread.
 */
public class HandlerThreadAnalystGrammar extends HandlerThread {

    private static final String TAG = "HandlerThreadAnalystGrammar";
    private static final int MESSAGE_ANALYST = 55;
    private static final String URL_ANALYST = "https://dict-service.example/api/gramanalys";
    private static final OkHttpClient client = new OkHttpClient();

    private final Handler mResponseHandler;
    private final String language;
    private final ConcurrentMap<Integer, String> mRequestMap = new ConcurrentHashMap<>();
    private final ConcurrentMap<Integer, Integer> mQuestionMap = new ConcurrentHashMap<>();
    private Handler mRequestHandler;
    private HandlerAnalystGrammarListener mListener;

    public HandlerThreadAnalystGrammar(Handler responseHandler, String language) {
        super(TAG);
        mResponseHandler = responseHandler;
        this.language = language;
    }

    @Override
    protected void onLooperPrepared() {
        mRequestHandler = new MyHandlerMessage(message -> {
            if (message.what == MESSAGE_ANALYST) {
                handleRequest((Integer) message.obj);
            }
        });
    }

    /**
     * Queues the text under key; a null text drops any pending request for that key.
     */
    public void queueAnalystGrammar(int key, int idQuestion, String text) {
        if (text == null) {
            mRequestMap.remove(key);
            mQuestionMap.remove(key);
            return;
        }
        mRequestMap.put(key, text);
        mQuestionMap.put(key, idQuestion);
        if (mRequestHandler != null) {
            Message message = mRequestHandler.obtainMessage(MESSAGE_ANALYST, key);
            message.sendToTarget();
        }
    }

    private void handleRequest(final Integer key) {
        if (key == null) return;
        final String text = mRequestMap.get(key);
        final Integer idQuestion = mQuestionMap.get(key);
        if (text == null || text.trim().isEmpty() || idQuestion == null) return;

        RequestBody body = new FormBody.Builder()
                .add("dict", HeyJapanHelper.getDictCode(language))
                .add("text", text.trim())
                .build();
        Request request = new Request.Builder().url(URL_ANALYST)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Accept", "application/json")
                .post(body)
                .build();
        String result = null;
        try {
            Response response = client.newCall(request).execute();
            if (response.body() != null) {
                String json = response.body().string();
                GrammarJSONObject grammar = new Gson().fromJson(json, GrammarJSONObject.class);
                if (grammar != null && grammar.getGrammars() != null) result = json;
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (result == null) return;
        final String data = result;
        mResponseHandler.post(() -> {
            // skip if the entry was replaced by a newer request meanwhile
            if (text.equals(mRequestMap.get(key))) {
                mRequestMap.remove(key);
                mQuestionMap.remove(key);
                if (mListener != null) mListener.onSuccess(key, idQuestion, data);
            }
        });
    }

    public void clearQueue() {
        if (mRequestHandler != null) {
            mRequestHandler.removeMessages(MESSAGE_ANALYST);
        }
    }

    public interface HandlerAnalystGrammarListener {
        void onSuccess(int key, int idQuestion, String data);
    }

    public void setHandlerCheckSeenListener(HandlerAnalystGrammarListener listener) {
        mListener = listener;
    }
}
