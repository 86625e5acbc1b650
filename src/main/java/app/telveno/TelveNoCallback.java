/*
 * Runs a three-step download chain for one lesson. The grammar callback (mode 0) caches its result
 * and requests word theory with a mode 1 callback. That callback caches the words, sets the lesson
 * row's status to 2 and requests the lesson itself. Each step moves on whatever the response was,
 * so a failed or empty response only skips caching.
 */
package app.telveno;

import app.callbacks3.ItemCallback;
import retrofit2.Response;
import app.network.ApiClient;
import app.util6.Utils;
import com.belmevex.heyjapan.fragment.TelveNoFragment;
import com.belmevex.heyjapan.model.ResultItem;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.google.gson.Gson;
import svg.util.SvgUtils;

import java.util.ArrayList;

/** Caches a downloaded lesson theory and continues the download; mode 0 handles grammar, other modes words. */
public final class TelveNoCallback implements ItemCallback {
    public final int mode;
    public final TelveNoFragment fragment;
    public final String cacheKey;
    public final String lessonId;
    public final String lessonName;
    public final int position;
    public final String lessonType;

    public TelveNoCallback(TelveNoFragment fragment, String cacheKey, String lessonId, String lessonName, int position, String lessonType, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.cacheKey = cacheKey;
        this.lessonId = lessonId;
        this.lessonName = lessonName;
        this.position = position;
        this.lessonType = lessonType;
    }

    @Override
    public final void onItem(Response response) {
        switch (mode) {
            case 0:
                {
                    // A response is cached only when it is a 200 with a body whose grammar list is
                    // present. The body is cast to TheoryGrammarLessonObject, so any other type
                    // fails the cast.
                    if (response != null && response.code() == 200) {
                        Object data = response.body();
                        if (data != null) {
                            TheoryGrammarLessonObject object = (TheoryGrammarLessonObject) data;
                            if (object.getTheorize() != null && object.getTheorize().getGrammars() != null) {
                                String json = new Gson().toJson(object);
                                String cacheKey = this.cacheKey;
                                // The result is saved as JSON under this.cacheKey, the key given
                                // to this callback's constructor.
                                Utils.saveResultItem(new ResultItem(cacheKey, json));
                            }
                        }
                    }
                    String cacheKey = this.lessonId;
                    // The word step's cache key is derived from lessonId and "word". lessonId
                    // stays the request id, and the lesson's name, position and type pass through
                    // unchanged.
                    String cacheKey2 = SvgUtils.concatTwo(cacheKey, "word");
                    RetrofitRouter router = RetrofitRouter.getInstance();
                    TelveNoFragment fragment = this.fragment;
                    String cacheKey3 = this.lessonName;
                    int position = this.position;
                    String cacheKey4 = this.lessonType;
                    // The chain continues here even when nothing was cached.
                    router.fetchStatus(cacheKey, new TelveNoCallback(fragment, cacheKey2, cacheKey, cacheKey3, position, cacheKey4, 1));
                    return;
                }
            default:
                {
                    if (response != null && response.code() == 200) {
                        Object data4 = response.body();
                        if (data4 != null) {
                            TheoryWordLessonObject object4 = (TheoryWordLessonObject) data4;
                            if (object4.getTheorize() != null && object4.getTheorize().getWords() != null) {
                                String json = new Gson().toJson(object4);
                                String cacheKey = this.cacheKey;
                                Utils.saveResultItem(new ResultItem(cacheKey, json));
                            }
                        }
                    }
                    TelveNoFragment fragment = this.fragment;
                    ArrayList list = fragment.lessons;
                    int position4 = this.position;
                    ((LessonListJSONObject.Lesson) list.get(position4)).setStatus(2);
                    fragment.adapter.notifyItemChanged(position4);
                    String lessonId = this.lessonId;
                    String cacheKey5 = this.lessonName;
                    String cacheKey6 = this.lessonType;
                    // A null type, or any type other than lesson_topic and conversation_topic,
                    // fetches through ApiClient with mode 1. Those two types fetch history through
                    // RetrofitRouter with mode 0. Example: "lesson_topic" goes to fetchHistory.
                    if (cacheKey6 == null || (!cacheKey6.equals("lesson_topic") && !cacheKey6.equals("conversation_topic"))) {
                        ApiClient client = ApiClient.getInstance();
                        AppPreferences.getInstance().getAccessToken();
                        client.fetchLessonById(lessonId, new LessonRetryCallback(fragment, lessonId, cacheKey5, position4, 1));
                    } else {
                        RetrofitRouter.getInstance().fetchHistory(lessonId, new LessonRetryCallback(fragment, lessonId, cacheKey5, position4, 0));
                    }
                    return;
                }
        }
    }
}
