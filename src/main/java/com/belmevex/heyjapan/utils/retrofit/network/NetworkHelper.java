/*
 * Wraps the app's Retrofit endpoints in one lazily created shared object, with one asynchronous
 * method per server call covering lessons, theory, word games, conversations, account and purchase
 * actions. The api field is taken once from NetworkManager. Most instance methods build a request
 * body, usually as a map, pick a token, enqueue the call and turn the outcome into a form the
 * caller's listener expects. The token is either a caller argument, the access token read from
 * Preference at call time, or none at all for login, registration and password recovery.
 * ResponseCallback listeners get the raw Response, or null when no reply arrived; BooleanCallback
 * listeners get a flag tied to one exact status code; IntegerCallback listeners get the status
 * code, or 0 when no reply arrived.
 */
package com.belmevex.heyjapan.utils.retrofit.network;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.belmevex.heyjapan.activity.user.ObjectStatusPassword;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.ResponseCallback;
import com.belmevex.heyjapan.listener.StatusLessonListener;
import com.belmevex.heyjapan.model.conversation.ObjectConversation;
import com.belmevex.heyjapan.model.conversation.ObjectFavoriteConversation;
import com.belmevex.heyjapan.model.conversation.ObjectStatusConversation;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.TestOutJSONObject;
import com.belmevex.heyjapan.model.lesson.VersionJSONObject;
import com.belmevex.heyjapan.model.splash.TimeStampJSONObject;
import com.belmevex.heyjapan.model.theory.JsonGrammarTheoryByIds;
import com.belmevex.heyjapan.model.theory.JsonWordTheoryByIds;
import com.belmevex.heyjapan.model.user.UserUpdateJSONObject;
import com.belmevex.heyjapan.model.user.ErrorJSONObject;
import com.belmevex.heyjapan.model.user.ResultVerify;
import com.belmevex.heyjapan.model.user.TrackingTagObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.model.word_game.WordGameLeadboardJSONObject;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchInforJSONObject;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchMatrixJSONObject;
import com.belmevex.heyjapan.model.word_search.WordSearchRankingJSONObject;
import com.belmevex.heyjapan.model.word_search.WordSearchRoundResultObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no per-call state: every method depends only on its arguments, the api field and values
 * read from Preference or DataDB at the moment it runs, so calls can overlap without affecting
 * each other here.
 */
public class NetworkHelper {
    /**
     * Shared instance, created by the first getInstance call and never cleared in this class, so
     * every caller reaches the same api object afterwards.
     */
    private static NetworkHelper helper;
    /**
     * Retrofit interface through which every request in this class is made; it is set once in the
     * constructor and never replaced.
     */
    private final NetworkAPI api;

    /**
     * Private, so the only way to get a helper is getInstance; constructing one is where the api
     * object is fetched from NetworkManager.
     */
    private NetworkHelper() {
        api = NetworkManager.getData();
    }

    /**
     * Lazy creation: the first call builds the helper and fetches the api; later calls return the
     * stored object without touching NetworkManager again.
     */
    public static NetworkHelper getInstance() {
        if (helper == null) {
            helper = new NetworkHelper();
        }
        return helper;
    }

    /* Word Game */
    //get word game leaderboard
    public void getWordGameLeaderboard(int gameId, int limit, int skip, String token, ResponseCallback<WordGameLeadboardJSONObject> onPost) {
        // Double-brace initialisation: an anonymous HashMap subclass whose instance initialiser
        // runs the puts, so the keys are the field names sent to the server. For gameId 3, limit
        // 20 and skip 40 the map is {game_id=3, limit=20, skip=40}. Values captured inside must be
        // effectively final, which plain method parameters are.
        var call = api.getWordGameLeaderboard(new HashMap<>() {{
            put("game_id", gameId);
            put("limit", limit);
            put("skip", skip);
        }}, token);
        // enqueue returns at once and the result arrives later on a callback. Retrofit calls
        // onResponse for every HTTP reply, including 4xx and 5xx, so the listener may receive a
        // Response whose code is an error and whose body is null; it must check both.
        call.enqueue(new Callback<WordGameLeadboardJSONObject>() {
            @Override
            public void onResponse(Call<WordGameLeadboardJSONObject> call, Response<WordGameLeadboardJSONObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<WordGameLeadboardJSONObject> call, Throwable t) {
                // Reached on transport errors or when the reply body cannot be converted. The
                // listener gets null instead of a Response, which is how callers tell "no reply at
                // all" from "reply with an error status".
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //post word game score
    public void postWordGameScore(int gameId, int testScore, int testDuration, String token, ResponseCallback<ErrorJSONObject> onPost) {
        // Score and duration are sent as given; no range check is made here. A zero score or zero
        // duration goes out unchanged.
        var call = api.postWordGameScore(new HashMap<>() {{
            put("game_id", gameId);
            put("test_score", testScore);
            put("test_duration", testDuration);
        }}, token);
        call.enqueue(new Callback<ErrorJSONObject>() {
            @Override
            public void onResponse(Call<ErrorJSONObject> call, Response<ErrorJSONObject> response) {
                if (onPost != null) {
                    // Passed through raw, so deciding whether the score was accepted is up to the
                    // listener, which reads the code and the ErrorJSONObject body.
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<ErrorJSONObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }


    //Get lesson list
    public void getListLesson(String language, String token, ResponseCallback<LessonListJSONObject> onPost) {
        // All four type values go out together on every call; language is the only filter the
        // caller controls.
        String[] typeArr = {"test", "lesson", "conversation", "game"};
        var call = api.getListLesson(new HashMap<>() {{
            put("language", language);
            put("type", typeArr);
        }}, token);
        call.enqueue(new Callback<LessonListJSONObject>() {
            @Override
            public void onResponse(Call<LessonListJSONObject> call, Response<LessonListJSONObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<LessonListJSONObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //Get lesson
    public void getLesson(String idLessons, String token
            , ResponseCallback<LessonJSONObject> onPost) {
        // The lesson id string is handed straight to the api as a separate argument rather than
        // wrapped in a map, so whatever format the caller uses is what the server receives.
        var call = api.getLesson(idLessons, token);
        call.enqueue(new Callback<LessonJSONObject>() {
            @Override
            public void onResponse(Call<LessonJSONObject> call, Response<LessonJSONObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<LessonJSONObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //Get version
    public void getVersion(String language, String token
            , ResponseCallback<VersionJSONObject> onPost) {
        // Language and token go to the api as separate arguments; the VersionJSONObject reply is
        // passed through unchanged.
        var call = api.getVersion(language, token);
        call.enqueue(new Callback<VersionJSONObject>() {
            @Override
            public void onResponse(Call<VersionJSONObject> call, Response<VersionJSONObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<VersionJSONObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //Get word search matrix
    public void getWordSearchMatrix(String type, int gameId, int round, String token, ResponseCallback<WordSearchMatrixJSONObject> onPost) {
        // Example: type "daily", gameId 5 and round 2 give {type=daily, game_id=5, round=2}; the
        // round number is not bounded here, so 0 or a negative round is sent as is.
        var call = api.getWordSearchMatrix(new HashMap<>() {{
            put("type", type);
            put("game_id", gameId);
            put("round", round);
        }}, token);
        call.enqueue(new Callback<WordSearchMatrixJSONObject>() {
            @Override
            public void onResponse(Call<WordSearchMatrixJSONObject> call, Response<WordSearchMatrixJSONObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<WordSearchMatrixJSONObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //Update word search round results
    public void updateWordSearchResult(List<WordSearchRoundResultObject> objects, String token, BooleanCallback onPost) {
        // The list itself becomes the request argument; an empty list still produces a request and
        // a callback.
        var call = api.updateWordSearchResult(objects, token);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (onPost != null) {
                    // Only exactly 200 counts as success: 201 or 204 would report false just like
                    // 400 or 500. The String body is never read.
                    onPost.execute(response.code() == 200);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    // A transport failure also reports false, so the listener cannot tell "server
                    // refused" from "never reached the server".
                    onPost.execute(false);
                }
            }
        });
    }

    //Word search info game
    public void getWordSearchInfo(int gameId, String token, ResponseCallback<WordSearchInforJSONObject> onPost) {
        // Single-key map holding only the game id; the token goes alongside as a separate
        // argument.
        var call = api.getWordSearchInfo(new HashMap<>() {{
            put("game_id", gameId);
        }}, token);
        call.enqueue(new Callback<WordSearchInforJSONObject>() {
            @Override
            public void onResponse(Call<WordSearchInforJSONObject> call, Response<WordSearchInforJSONObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<WordSearchInforJSONObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //Word search get ranking
    public void getWordSearchRanking(String type, int limit, String token, ResponseCallback<WordSearchRankingJSONObject> onPost) {
        // Example: type "week" with limit 10 gives {type=week, limit=10}; the limit is passed
        // unchecked.
        var call = api.getWordSearchRanking(new HashMap<>() {{
            put("type", type);
            put("limit", limit);
        }}, token);
        call.enqueue(new Callback<WordSearchRankingJSONObject>() {
            @Override
            public void onResponse(Call<WordSearchRankingJSONObject> call, Response<WordSearchRankingJSONObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<WordSearchRankingJSONObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //tracking tag
    public void trackingTag(List<String> listTag, String token, BooleanCallback onPost) {
        // With a null or empty list nothing is sent and onPost is never called, so a caller that
        // waits for the callback before continuing must not pass an empty list.
        if (listTag != null && !listTag.isEmpty()) {
            List<TrackingTagObject> listObj = new ArrayList<>();
            // Each tag becomes one TrackingTagObject in the same order; ["a", "b"] turns into a
            // content list of two objects.
            for (var tag : listTag) {
                listObj.add(new TrackingTagObject(tag));
            }
            // listObj is assigned once, so it is effectively final and can be read inside the
            // anonymous map's initialiser.
            var call = api.trackingTag(new HashMap<>() {{
                put("content", listObj);
            }}, token);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (onPost != null) {
                        // Success is exactly 200; any other code or a failure gives false.
                        onPost.execute(response.code() == 200);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (onPost != null) {
                        onPost.execute(false);
                    }
                }
            });
        }
    }

    //Get purchase count
    public void getCountPurchase(int limit, String token, ResponseCallback<UserUpdateJSONObject> onPost) {
        // Only the limit is sent; the reply is typed as UserUpdateJSONObject and passed on raw.
        var call = api.getCountPurchase(new HashMap<>() {{
            put("limit", limit);
        }}, token);
        call.enqueue(new Callback<UserUpdateJSONObject>() {
            @Override
            public void onResponse(Call<UserUpdateJSONObject> call, Response<UserUpdateJSONObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<UserUpdateJSONObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //Log in
    public void logIn(String email, String password, ResponseCallback<UserProfile> onPost) {
        // Builds a readable device name: when MODEL already starts with MANUFACTURER it is used
        // alone, otherwise the two are joined with a space. MANUFACTURER "Google" with MODEL
        // "Pixel 7" gives "Google Pixel 7", while "Xiaomi" with "Xiaomi 13" stays "Xiaomi 13". The
        // startsWith test is case-sensitive, so "samsung" with "Samsung X" becomes "samsung
        // Samsung X".
        var manufacturer = Build.MANUFACTURER;
        var deviceModel = Build.MODEL;
        var device = deviceModel.startsWith(manufacturer) ? deviceModel : manufacturer + " " + deviceModel;
        // For Build.VERSION.RELEASE "14" this is "Android: 14".
        var platform = "Android: " + Build.VERSION.RELEASE;
        // Sent without any token argument, unlike most calls in this class. device_id and language
        // are read from Preference at the moment the request is built, so they reflect whatever is
        // stored then.
        var call = api.logIn(new HashMap<>() {{
            put("email", email);
            put("password", password);
            put("device_id", Preference.getInstance().getIdDevice());
            put("device", device);
            put("platforms", "android");
            put("platforms_version", platform);
            // Fixed literal rather than a value read from the installed package at runtime. The
            // same literal appears in logInGoogle, register, initLogin and verifiedGoogle, while
            // report sends only the bare number.
            put("app_version", "VersionCode: 202");
            put("language", Preference.getInstance().getLanguageDevice());
        }});
        call.enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //Google Log in
    public void logInGoogle(String idToken, String name, ResponseCallback<UserProfile> onPost) {
        var manufacturer = Build.MANUFACTURER;
        var deviceModel = Build.MODEL;
        var device = deviceModel.startsWith(manufacturer) ? deviceModel : manufacturer + " " + deviceModel;
        var platform = "Android: " + Build.VERSION.RELEASE;
        // Same device fields as logIn, but the credentials are the caller's idToken and display
        // name instead of email and password; no token argument is passed to the api.
        var call = api.logInGoogle(new HashMap<>() {{
            put("id_token", idToken);
            put("name", name);
            put("device_id", Preference.getInstance().getIdDevice());
            put("device", device);
            put("platforms", "android");
            put("platforms_version", platform);
            put("app_version", "VersionCode: 202");
            put("language", Preference.getInstance().getLanguageDevice());
        }});
        call.enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //Register
    public void register(String email, String password, String name, int day, int month, int year, ResponseCallback<UserProfile> onPost) {
        // Same device-name rule as logIn, recomputed here because each method builds its own map.
        var manufacturer = Build.MANUFACTURER;
        var deviceModel = Build.MODEL;
        var device = deviceModel.startsWith(manufacturer) ? deviceModel : manufacturer + " " + deviceModel;
        var platform = "Android: " + Build.VERSION.RELEASE;
        // The birth date goes out as three separate integers with no validation here, so day 31
        // with month 2 is sent unchanged.
        var call = api.register(new HashMap<>() {{
            put("email", email);
            put("password", password);
            put("name", name);
            put("day_of_birth", day);
            put("month_of_birth", month);
            put("year_of_birth", year);
            put("device_id", Preference.getInstance().getIdDevice());
            put("device", device);
            put("platforms", "android");
            put("platforms_version", platform);
            put("app_version", "VersionCode: 202");
            put("language", Preference.getInstance().getLanguageDevice());
        }});
        call.enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }


    //init login
    public void initLogin(ResponseCallback<UserProfile.User> onPost) {
        // Sends no credentials, only device details, together with the access token already stored
        // in Preference; the listener is typed on UserProfile.User rather than UserProfile.
        var manufacturer = Build.MANUFACTURER;
        var deviceModel = Build.MODEL;
        var device = deviceModel.startsWith(manufacturer) ? deviceModel : manufacturer + " " + deviceModel;
        var platform = "Android: " + Build.VERSION.RELEASE;
        var call = api.initLogin(new HashMap<>() {{
            put("device_id", Preference.getInstance().getIdDevice());
            put("device", device);
            put("platforms", "android");
            put("platforms_version", platform);
            put("app_version", "VersionCode: 202");
            put("language", Preference.getInstance().getLanguageDevice());
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<UserProfile.User>() {
            @Override
            public void onResponse(Call<UserProfile.User> call, Response<UserProfile.User> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<UserProfile.User> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //userLogOut
    public void logOut(BooleanCallback onPost) {
        // device_id is the only field sent, read from Preference together with the stored access
        // token.
        var call = api.logOut(new HashMap<>() {{
            put("device_id", Preference.getInstance().getIdDevice());
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (onPost != null) {
                    // Any HTTP reply reports true, including codes such as 401 or 500; only a
                    // transport failure reports false, unlike the methods here that test for 200.
                    onPost.execute(true);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(false);
                }
            }
        });
    }

    //delete account
    public void deleteAccount(BooleanCallback onPost) {
        // Only the stored access token is sent; success is exactly 200.
        var call = api.deleteAccount(Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (onPost != null) {
                    onPost.execute(response.code() == 200);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(false);
                }
            }
        });
    }

    //Get theory of word
    public void getWordTheory(String id, ResponseCallback<TheoryWordLessonObject> onPost) {
        // The literal "word" is passed as the type argument next to the id; getGrammarTheory has
        // the same shape with "grammar".
        var call = api.getWordTheory(id, "word", Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<TheoryWordLessonObject>() {
            @Override
            public void onResponse(Call<TheoryWordLessonObject> call, Response<TheoryWordLessonObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<TheoryWordLessonObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //Get theory of grammar
    public void getGrammarTheory(String id, ResponseCallback<TheoryGrammarLessonObject> onPost) {
        // Same pattern as getWordTheory, with "grammar" as the type and a grammar-specific reply
        // type.
        var call = api.getGrammarTheory(id, "grammar", Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<TheoryGrammarLessonObject>() {
            @Override
            public void onResponse(Call<TheoryGrammarLessonObject> call, Response<TheoryGrammarLessonObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<TheoryGrammarLessonObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    /**
     * Batch form: the whole id list is sent in one request with the fixed type "word" and a
     * caller-chosen language, rather than the language stored in Preference.
     */
    public void getWordTheoryByIds(List<String> ids, String language, ResponseCallback<JsonWordTheoryByIds> onPost) {
        var call = api.getWordTheoryByIds(new HashMap<>() {{
            put("ids", ids);
            put("type", "word");
            put("language", language);
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<JsonWordTheoryByIds>() {
            @Override
            public void onResponse(Call<JsonWordTheoryByIds> call, Response<JsonWordTheoryByIds> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<JsonWordTheoryByIds> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    /**
     * Grammar counterpart of getWordTheoryByIds; only the type literal and the reply type differ.
     */
    public void getGrammarTheoryByIds(List<String> ids, String language, ResponseCallback<JsonGrammarTheoryByIds> onPost) {
        var call = api.getGrammarTheoryByIds(new HashMap<>() {{
            put("ids", ids);
            put("type", "grammar");
            put("language", language);
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<JsonGrammarTheoryByIds>() {
            @Override
            public void onResponse(Call<JsonGrammarTheoryByIds> call, Response<JsonGrammarTheoryByIds> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<JsonGrammarTheoryByIds> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //user Status Lesson Update List
    public void userStatusLessonUpdateList(List<String> idLessons, List<Integer> status, BooleanCallback onPost) {
        // The ids and statuses go out as two separate lists, e.g. ["L1", "L2"] with [1, 0]; the
        // method does not check that the lists have the same length.
        var call = api.userStatusLessonUpdateList(new HashMap<>() {{
            put("id_lesson", idLessons);
            put("status", status);
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (onPost != null) {
                    // Success is exactly 200; any other code or a failure gives false.
                    onPost.execute(response.code() == 200);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(false);
                }
            }
        });
    }

    //get time stamp server
    public void getTimeServer(ResponseCallback<TimeStampJSONObject> onPost) {
        // Only the stored access token is sent; the time-stamp reply is passed through raw.
        var call = api.getTimeServer(Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<TimeStampJSONObject>() {
            @Override
            public void onResponse(Call<TimeStampJSONObject> call, Response<TimeStampJSONObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<TimeStampJSONObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //update Notify Email
    public void updateNotifyEmail(int status, BooleanCallback onPost) {
        // The status integer is sent unchanged; no allowed values are checked here.
        var call = api.updateNotifyEmail(new HashMap<>() {{
            put("status", status);
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (onPost != null) {
                    onPost.execute(response.code() == 200);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(false);
                }
            }
        });
    }

    //update Token Fcm
    public void updateTokenFcm(int type, String deviceFcm, String access_token, BooleanCallback onPost) {
        // Uses the caller's access_token argument instead of the one stored in Preference, so the
        // call works with whatever token the caller holds at that moment.
        var call = api.updateTokenFcm(new HashMap<>() {{
            put("type", type);
            put("device_fcm", deviceFcm);
        }}, access_token);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (onPost != null) {
                    onPost.execute(response.code() == 200);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(false);
                }
            }
        });
    }

    //update User Information
    public void updateUserInformation(String name, int day_of_birth, int month_of_birth, int year_of_birth, int avatar, BooleanCallback onPost) {
        // -1 and an empty name mean "leave unchanged": those fields are left out of the map, so
        // only the changed ones are sent. ("", -1, -1, 1990, 3) sends {year_of_birth=1990,
        // avatar=3}, and all-unchanged arguments send an empty map. name must not be null, since
        // name.isEmpty() would throw a NullPointerException inside the initialiser.
        var call = api.updateUserInformation(new HashMap<>() {{
            if (!name.isEmpty()) {
                put("name", name);
            }
            if (day_of_birth != -1) {
                put("day_of_birth", day_of_birth);
            }
            if (month_of_birth != -1) {
                put("month_of_birth", month_of_birth);
            }
            if (year_of_birth != -1) {
                put("year_of_birth", year_of_birth);
            }
            if (avatar != -1) {
                put("avatar", avatar);
            }
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (onPost != null) {
                    onPost.execute(response.code() == 200);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(false);
                }
            }
        });
    }

    //type 0 adds a password, otherwise the password is changed
    public void updateUserPassword(int type, String pass, String newPass, IntegerCallback onPost) {
        // Type 0 sends only pass as the new password and ignores newPass; any other value,
        // negative ones included, takes the change branch below.
        if (type == 0) {
            var call = api.addPassword(new HashMap<>() {{
                put("password", pass);
            }}, Preference.getInstance().getAccessToken());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (onPost != null) {
                        // The raw status code is passed on so the caller can branch on it, e.g.
                        // 200 against 400. 0 is used for no reply, and 0 is never an HTTP status,
                        // so the two cases cannot be confused.
                        onPost.execute(response.code());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (onPost != null) {
                        onPost.execute(0);
                    }
                }
            });
        } else {
            var call = api.updateUserPassword(new HashMap<>() {{
                // The change branch sends pass as the old password and newPass as the new one.
                put("oldPassword", pass);
                put("newPassword", newPass);
            }}, Preference.getInstance().getAccessToken());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (onPost != null) {
                        onPost.execute(response.code());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (onPost != null) {
                        onPost.execute(0);
                    }
                }
            });
        }
    }

    //user Password Status
    public void getPasswordStatus(ResponseCallback<ObjectStatusPassword> onPost) {
        // Only the stored access token is sent; the ObjectStatusPassword reply is passed on raw.
        var call = api.getPasswordStatus(Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<ObjectStatusPassword>() {
            @Override
            public void onResponse(Call<ObjectStatusPassword> call, Response<ObjectStatusPassword> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<ObjectStatusPassword> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //user Status Lesson Get
    public void getStatusLesson(boolean isOnlySyncProccessForPremium, boolean isDeviceSecond, boolean isPremium, StatusLessonListener onPost) {
        // The three flags do not change the request; they only decide how the reply is split
        // between the two strings handed to the listener.
        var call = api.getStatusLesson(Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<StatusLessonJSONObject>() {
            @Override
            public void onResponse(Call<StatusLessonJSONObject> call, Response<StatusLessonJSONObject> response) {
                // With no listener nothing is decoded, although the request has already been made.
                if (onPost == null) {
                    return;
                }
                // Defaults used whenever the reply is not usable: the real status code is still
                // passed, both strings stay empty and isSuccess stays false.
                int responseCode = response.code();
                String responseBody = "";
                String responsePremiumBody = "";
                boolean isSuccess = false;
                // Usable means code 200, a body, and a non-null, non-empty user list. A 200 with
                // an empty user list is treated like an error: the listener gets 200 with two
                // empty strings.
                if (responseCode == 200 && response.body() != null && response.body().getUser() != null && !response.body().getUser().isEmpty()) {
                    StatusLessonJSONObject mObject = response.body();
                    // The split applies only when all three hold: sync-only mode, a second device,
                    // and not premium. If any one is false, the normal path below runs.
                    if (isOnlySyncProccessForPremium && isDeviceSecond && !isPremium) {
                        // a free second device gets an empty status, the real one is passed separately
                        StatusLessonJSONObject mObjectNull = new StatusLessonJSONObject();
                        mObjectNull.setUser(new ArrayList<>());
                        // The parsed body is turned back into a JSON string with Gson, so the
                        // listener always works with strings rather than model objects.
                        responseBody = new Gson().toJson(mObjectNull);
                        responsePremiumBody = new Gson().toJson(mObject);
                        isSuccess = true;
                    } else {
                        // isSuccess is set only in the split branch above, so on this path the
                        // listener gets the real JSON with isSuccess false and an empty premium
                        // string.
                        responseBody = new Gson().toJson(mObject);
                    }
                }
                // Trace for a free second device in sync-only mode with a 200 reply carrying
                // users: (200, JSON of an empty user list, true, JSON of the full reply). The same
                // reply on a premium device gives (200, full JSON, false, "").
                onPost.execute(responseCode, responseBody, isSuccess, responsePremiumBody);
            }

            @Override
            public void onFailure(Call<StatusLessonJSONObject> call, Throwable t) {
                if (onPost != null) {
                    // No reply at all uses status 0 with empty strings, which no real HTTP reply
                    // can produce.
                    onPost.execute(0, "", false, "");
                }
            }
        });
    }

    //get tests by lesson ids
    public void testByIdsLesson(List<String> ids, ResponseCallback<TestOutJSONObject> onPost) {
        var call = api.testByIdsLesson(new HashMap<>() {{
            // The ids list is sent as one field; an empty list still makes a request.
            put("ids", ids);
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<TestOutJSONObject>() {
            @Override
            public void onResponse(Call<TestOutJSONObject> call, Response<TestOutJSONObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<TestOutJSONObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //report
    public void report(String content, String id_lesson, BooleanCallback onPost) {
        // Maps the stored device language to the codes the report uses: "zh-CN" becomes "cn",
        // "zh-TW" becomes "tw", and anything else, such as "ja", is sent unchanged.
        var lang = Preference.getInstance().getLanguageDevice();
        if (lang.equals("zh-CN")) {
            lang = "cn";
        } else if (lang.equals("zh-TW")) {
            lang = "tw";
        }
        // lang is reassigned above, so it is not effectively final and cannot be read inside the
        // anonymous map; this copy can be.
        var langfinal = lang;
        var call = api.report(new HashMap<>() {{
            put("content", content);
            put("id_lesson", id_lesson);
            put("language", langfinal);
            // Here the version goes out as the bare string "202", not the "VersionCode: 202" form
            // the login calls use.
            put("version", String.valueOf(202));
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (onPost != null) {
                    // Success here is exactly 201, not 200 as elsewhere, so a 200 reply reports
                    // false.
                    onPost.execute(response.code() == 201);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(false);
                }
            }
        });
    }

    /**
     * Sent without a token, so it can run while no one is signed in; the listener gets the raw
     * status code, or 0 when no reply arrived.
     */
    public void passwordCode(String email, IntegerCallback onPost) {
        var call = api.passwordCode(new HashMap<>() {{
            put("email", email);
        }});
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (onPost != null) {
                    onPost.execute(response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(0);
                }
            }
        });
    }

    public void passwordReset(String email, String code, String newPass, IntegerCallback onPost) {
        // Also sent without a token: the email and code identify the request, and the new password
        // goes under the key newPass.
        var call = api.passwordReset(new HashMap<>() {{
            put("email", email);
            put("code", code);
            put("newPass", newPass);
        }});
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (onPost != null) {
                    onPost.execute(response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(0);
                }
            }
        });
    }

    //get conversations, cached in the database
    public void getListConversations(String language, ResponseCallback<ObjectConversation> onPost) {
        // Starts empty so that a failed database read counts as "nothing cached".
        String oldData = "";
        // The cache entry is looked up under the name "data_conversation" plus the language, so
        // each language keeps its own copy.
        if (DataDB.checkExistData("data_conversation", language)) {
            try {
                // A SQLiteException leaves oldData empty and is ignored, so a broken read falls
                // through to the network request.
                oldData = DataDB.loadData("data_conversation", language);
            } catch (SQLiteException ignored) {
            }
            if (oldData != null && !oldData.isEmpty()) {
                try {
                    // Malformed cached JSON raises JsonSyntaxException, which is ignored below, so
                    // the method falls back to the network.
                    ObjectConversation objectConversation = new Gson().fromJson(oldData, ObjectConversation.class);
                    // A cached object with a null or empty conversation list is not served; it
                    // leads to a network fetch instead.
                    if (objectConversation != null && objectConversation.getConversations() != null && !objectConversation.getConversations().isEmpty()) {
                        if (onPost != null) {
                            // A synthetic 200 Response gives the listener the same shape as a
                            // network reply. The return skips the network entirely, so while a
                            // valid cache exists this method never refreshes it. Because the
                            // return sits inside the null check, a null listener always goes on to
                            // fetch and re-save.
                            onPost.execute(Response.success(200, objectConversation));
                            return;
                        }
                    }
                } catch (JsonSyntaxException ignored) {
                }
            }
        }
        var call = api.getListConversations(language, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<ObjectConversation>() {
            @Override
            public void onResponse(Call<ObjectConversation> call, Response<ObjectConversation> response) {
                // Only a 200 reply with a non-empty list is saved, so an error or empty reply
                // never replaces a good cached copy. The saved JSON is re-serialised from the
                // parsed object, in the same form that Gson reads back on the next call.
                if (response.code() == 200 && response.body() != null && response.body().getConversations() != null && !response.body().getConversations().isEmpty()) {
                    //save data
                    ObjectConversation objectConversation = response.body();
                    DataDB.saveData(new DataItem("data_conversation", new Gson().toJson(objectConversation)), language);
                }
                if (onPost != null) {
                    // The listener gets the reply whether or not it was saved, including error
                    // replies with null bodies.
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<ObjectConversation> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    public void getUnitsConversation(List<String> ids, ResponseCallback<ObjectUnitConversation> onPost) {
        // The ids list is sent as a single field with the stored access token; the reply is passed
        // on raw.
        var call = api.getUnitsConversation(new HashMap<>() {{
            put("ids", ids);
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<ObjectUnitConversation>() {
            @Override
            public void onResponse(Call<ObjectUnitConversation> call, Response<ObjectUnitConversation> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<ObjectUnitConversation> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //update favorite conversation
    public void userConversationFavoriteUpdate(String conversationId, int topic, int type, BooleanCallback onPost) {
        // Conversation id, topic and type are sent as given; success is judged on exactly 200
        // below.
        var call = api.userConversationFavoriteUpdate(new HashMap<>() {{
            put("conversation_id", conversationId);
            put("topic_id", topic);
            put("type", type);
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (onPost != null) {
                    onPost.execute(response.code() == 200);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(false);
                }
            }
        });
    }

    //get favorite conversations
    public void userConversationFavoriteGet(int topic, int status, ResponseCallback<ObjectFavoriteConversation> onPost) {
        // Topic and status are passed to the api as separate arguments rather than in a map,
        // alongside the stored token.
        var call = api.userConversationFavoriteGet(topic, status, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<ObjectFavoriteConversation>() {
            @Override
            public void onResponse(Call<ObjectFavoriteConversation> call, Response<ObjectFavoriteConversation> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<ObjectFavoriteConversation> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //get conversation status
    public void userStatusConversationGet(ResponseCallback<ObjectStatusConversation> onPost) {
        // Only the stored token is sent; the status reply is passed through raw, or null on
        // failure.
        var call = api.userStatusConversationGet(Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<ObjectStatusConversation>() {
            @Override
            public void onResponse(Call<ObjectStatusConversation> call, Response<ObjectStatusConversation> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<ObjectStatusConversation> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //update conversation status
    public void userStatusConversationUpdate(String conversationId, int topic, int status, BooleanCallback onPost) {
        // Same fields as the favourite update but with status in place of type; success is exactly
        // 200.
        var call = api.userStatusConversationUpdate(new HashMap<>() {{
            put("conversation_id", conversationId);
            put("topic_id", topic);
            put("status", status);
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (onPost != null) {
                    onPost.execute(response.code() == 200);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(false);
                }
            }
        });
    }


    public void getVersionConversation(String type, ResponseCallback<VersionJSONObject> onPost) {
        // The type string is passed directly with the stored token; the reply reuses the lesson
        // VersionJSONObject type.
        var call = api.getVersionConversation(type, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<VersionJSONObject>() {
            @Override
            public void onResponse(Call<VersionJSONObject> call, Response<VersionJSONObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<VersionJSONObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //verify Google purchase
    public void verifiedGoogle(String subscriptionId, String token, ResponseCallback<ResultVerify> onPost) {
        // Same device-name rule as logIn. The map sends platforms_version but, unlike the login
        // calls, no platforms key.
        var manufacturer = Build.MANUFACTURER;
        var deviceModel = Build.MODEL;
        var device = deviceModel.startsWith(manufacturer) ? deviceModel : manufacturer + " " + deviceModel;
        var platform = "Android: " + Build.VERSION.RELEASE;
        var call = api.verifiedGoogle(new HashMap<>() {{
            put("subscriptionId", subscriptionId);
            // The caller's token argument goes into the body under "token"; it is separate from
            // the stored access token passed as the api's second argument.
            put("token", token);
            put("device_id", Preference.getInstance().getIdDevice());
            put("device", device);
            put("platforms_version", platform);
            put("app_version", "VersionCode: 202");
            put("language", Preference.getInstance().getLanguageDevice());
        }}, Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<ResultVerify>() {
            @Override
            public void onResponse(Call<ResultVerify> call, Response<ResultVerify> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<ResultVerify> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //Get theory of word in conversation
    public void conversationTheorizeWord(String id, ResponseCallback<TheoryWordLessonObject> onPost) {
        // Conversation counterpart of getWordTheory: the same id plus "word" arguments, but a
        // different api method.
        var call = api.conversationTheorizeWord(id, "word", Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<TheoryWordLessonObject>() {
            @Override
            public void onResponse(Call<TheoryWordLessonObject> call, Response<TheoryWordLessonObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<TheoryWordLessonObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    //Get theory of grammar in conversation
    public void conversationTheorizeGrammar(String id, ResponseCallback<TheoryGrammarLessonObject> onPost) {
        // Conversation counterpart of getGrammarTheory, with "grammar" as the type.
        var call = api.conversationTheorizeGrammar(id, "grammar", Preference.getInstance().getAccessToken());
        call.enqueue(new Callback<TheoryGrammarLessonObject>() {
            @Override
            public void onResponse(Call<TheoryGrammarLessonObject> call, Response<TheoryGrammarLessonObject> response) {
                if (onPost != null) {
                    onPost.execute(response);
                }
            }

            @Override
            public void onFailure(Call<TheoryGrammarLessonObject> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute(null);
                }
            }
        });
    }

    /**
     * Static, so it can be called without the singleton. It returns false for a null context or a
     * missing connectivity service, and otherwise reports whether the system's active network is
     * connected, not whether any particular server can be reached.
     */
    public static boolean isNetWork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when there is no default network, for example with all
        // radios off, and that case yields false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
