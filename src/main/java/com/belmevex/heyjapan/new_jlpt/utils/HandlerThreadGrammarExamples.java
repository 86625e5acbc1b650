/*
 * Fetches example lists for a grammar entry on a background thread and hands each raw response
 * back through a caller-supplied handler. A caller queues an id with a word and an example id. The
 * pair is stored in a concurrent map keyed by id, and only the id travels in the message, so the
 * worker reads whatever pair is stored when the message runs. The worker makes a blocking HTTP GET
 * and posts the result to the response handler, which removes the entry and calls the listener.
 * The listener must be set before a result is posted.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HandlerThreadGrammarExamples extends HandlerThread {

    private static final String TAG = "HandlerThreadGrammarExamples";
    private static final int MESSAGE_GRAMMAR_EXAMPLES = 444;

    /**
     * Static, so every instance of this class sends its calls through the same OkHttp client.
     */
    private static OkHttpClient client = new OkHttpClient();

    private Handler mResponseHandler;
    private HandlerGrammarExamplesListener mHanderListener;
    private ConcurrentMap<Integer, String> mRequestMap = new ConcurrentHashMap<>();
    private Handler mRequestHandler;

    public HandlerThreadGrammarExamples(Handler responseHandler) {
        super(TAG);
        mResponseHandler = responseHandler;
    }

    @Override
    protected void onLooperPrepared() {
        // Runs on the worker thread once its looper exists, so this handler processes messages
        // there. Until then mRequestHandler is null, and queued pairs are only stored, with no
        // message sent.
        mRequestHandler = new MyHandlerMessage(message -> {
            if (message.what == MESSAGE_GRAMMAR_EXAMPLES) {
                Integer id = (Integer) message.obj;
                handleRequest(id);
            }
        });
    }

    public void queueAutoTranslate(Integer id, String word, String idExample) {
        if (idExample == null) {
            // A null example id cancels: a message already sent for this id later finds no entry
            // and returns early.
            mRequestMap.remove(id);
        } else {
            // word and example id are packed into one entry, separated by "()"
            mRequestMap.put(id, word + "()" + idExample);
            if (mRequestHandler != null) {
                Message message = mRequestHandler.obtainMessage(MESSAGE_GRAMMAR_EXAMPLES, id);
                message.sendToTarget();
            }
        }
    }

    private void handleRequest(final Integer id) {
        if (id == null) {
            return;
        }

        final String idExampleStr = mRequestMap.get(id);

        if (idExampleStr == null || !idExampleStr.contains("()")) {
            return;
        }

        // The -1 limit keeps a trailing empty part, so "abc()" splits into ["abc", ""] and
        // split[1] exists. The contains check above ensures at least two parts.
        String[] split = idExampleStr.split("\\(\\)", -1);
        String word = split[0];
        String idExample = split[1];

        String url = String.format("https://dict.example/api/list_examples/%s", idExample);
        Request.Builder builder = new Request.Builder().url(url);

        Request request = builder.build();
        String gSon = null;
        try {
            // execute() blocks the worker thread until the response arrives, and later messages
            // wait behind it.
            Response response = client.newCall(request).execute();
            if (response.body() != null) {
                gSon = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A failed call or an empty body reaches the listener as the literal "empty" rather than
        // null.
        final String autoTranslate = gSon != null && !gSon.isEmpty() ? gSon : "empty";

        mResponseHandler.post(() -> {
            // skip if the entry was replaced by a newer request meanwhile
            if (mRequestMap.get(id) == null || mRequestMap.get(id).equals(idExampleStr)) {
                mRequestMap.remove(id);
                mHanderListener.onSuccess(id, word, autoTranslate);
            }
        });
    }

    public void clearQueue() {
        // Only pending messages are dropped. Map entries stay until a later queue call or a
        // delivered result removes them.
        if (mRequestHandler != null) {
            mRequestHandler.removeMessages(MESSAGE_GRAMMAR_EXAMPLES);
        }
    }

    public interface HandlerGrammarExamplesListener {
        void onSuccess(int word_c, String word, String mResult);
    }

    public void setHandlerCheckSeenListener(HandlerGrammarExamplesListener listener) {
        mHanderListener = listener;
    }
}
