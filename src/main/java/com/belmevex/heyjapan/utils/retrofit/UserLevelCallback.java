/*
 * Handles the user-level response by scanning the server's per-user entries for any that hold
 * non-default progress, then reports the result to the DialogAnswerListener with level data as
 * JSON. A failed or empty response yields (false, isRefresh, "", ""). The scan stops at the first
 * entry that counts as changed. The listener gets true, with an empty level followed by the server
 * level, only when checkLevel and checkAchievement are both true, skipCheck is false and something
 * changed. In every other case it gets false and the server level alone.
 */
package com.belmevex.heyjapan.utils.retrofit;

import retrofit2.Response;

import app.callbacks3.DialogAnswerListener;
import app.callbacks3.ItemCallback;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class UserLevelCallback implements ItemCallback {
    /**
     * Passed through unchanged as the listener's second argument in every outcome.
     */
    public final boolean isRefresh;
    /**
     * checkLevel, checkAchievement and skipCheck only gate the final branch; they do not affect
     * the scan.
     */
    public final boolean checkLevel;
    public final boolean checkAchievement;
    public final boolean skipCheck;
    public final DialogAnswerListener listener;

    public UserLevelCallback(UserRepository userRepository, DialogAnswerListener listener, boolean isRefresh,
                             boolean checkLevel, boolean checkAchievement, boolean skipCheck) {
        this.listener = listener;
        this.isRefresh = isRefresh;
        this.checkLevel = checkLevel;
        this.checkAchievement = checkAchievement;
        this.skipCheck = skipCheck;
    }

    @Override
    public final void onItem(Response response) {
        DialogAnswerListener listener = this.listener;
        boolean isRefresh = this.isRefresh;
        // Any status other than 200, even another 2xx such as 201, counts as a failure here.
        if (response == null || response.code() != 200 || response.body() == null) {
            if (listener != null) {
                listener.onAnswered(false, isRefresh, "", "");
            }
            return;
        }

        UserLevelObject userLevel = (UserLevelObject) response.body();
        boolean isChanged = false;

        if (userLevel.getUser() != null && !userLevel.getUser().isEmpty()) {
            for (UserLevelObject.User user : userLevel.getUser()) {
                // Entries without a title or with empty content are ignored, so the cases below
                // can rely on non-empty content.
                if (user.getTitle() == null || user.getContent() == null || user.getContent().isEmpty()) {
                    continue;
                }

                switch (user.getTitle()) {
                    case "login_daily":
                        // "5-3" splits into ["5","3"] and counts as changed; "5-1", "5" and
                        // "1-2-3" (three parts) do not.
                        if (user.getContent().contains("-")) {
                            String[] logins = user.getContent().split("-");
                            if (logins.length == 2 && !logins[1].equals("1")) {
                                isChanged = true;
                            }
                        }
                        break;
                    case "achievement":
                        String achievementJsonString = user.getContent();
                        if (achievementJsonString != null && !achievementJsonString.isEmpty()) {
                            // Each "()" becomes a double quote, so {()a():1} turns into {"a":1}
                            // before parsing; text that still fails to parse leaves achievement
                            // null and counts as unchanged.
                            achievementJsonString = achievementJsonString.replace("()", "\"");
                            AchievementJSONObject achievement = null;
                            try {
                                achievement = (AchievementJSONObject) new Gson().fromJson(achievementJsonString,
                                        com.google.gson.reflect.TypeToken.get(AchievementJSONObject.class));
                            } catch (JsonSyntaxException ignored) {
                            }
                            if (achievement != null) {
                                isChanged = true;
                            }
                        }
                        break;
                    case "favorite_word":
                        if (user.getContent() == null || user.getContent().isEmpty()) {
                            break;
                        }
                        // A JSON array with at least one entry counts as changed; "[]" or
                        // unparsable text does not.
                        Type type = new FavoriteWordListToken().getType();
                        ArrayList<TheoryFavoriteWord> favoriteWord = null;
                        if (user.getContent() != null && !user.getContent().isEmpty())
                            try {
                                favoriteWord = (ArrayList<TheoryFavoriteWord>) new Gson().fromJson(user.getContent(), type);
                            } catch (JsonSyntaxException ignored) {
                            }
                        if (favoriteWord != null && !favoriteWord.isEmpty())
                            isChanged = true;
                        break;
                    case "favorite_grammar":
                        if (user.getContent() == null || user.getContent().isEmpty()) {
                            break;
                        }
                        // Same rule as favorite_word, but the list holds plain strings.
                        type = new StringListToken().getType();
                        ArrayList<String> favoriteGrammar = null;
                        if (user.getContent() != null && !user.getContent().isEmpty()) {
                            try {
                                favoriteGrammar = (ArrayList<String>) new Gson().fromJson(user.getContent(), type);
                            } catch (JsonSyntaxException ignored) {
                            }
                        }
                        if (favoriteGrammar != null && !favoriteGrammar.isEmpty())
                            isChanged = true;
                        break;
                    case "experience":
                        // Any text other than exactly "0" counts, so "00" or "0.0" would be
                        // treated as changed.
                        if (!user.getContent().equals("0"))
                            isChanged = true;
                        break;
                    case "percent_correct":
                        // Only the exact text "0/0" counts as unchanged; "3/5" counts as changed.
                        if (!user.getContent().equals("0/0"))
                            isChanged = true;
                }

                // Placed after the switch, so this break leaves the loop once one entry has
                // changed.
                if (isChanged) break;
            }
        }

        // From here the listener is called without a null check, so it must be non-null whenever a
        // usable response arrives.
        if (this.checkLevel && this.checkAchievement && !this.skipCheck && isChanged) {
            // The first JSON argument is a level object whose user list is empty.
            UserLevelObject emptyLevel = new UserLevelObject();
            emptyLevel.setUser(new ArrayList<>());
            listener.onAnswered(true, isRefresh, new Gson().toJson(emptyLevel), new Gson().toJson(userLevel));
        } else {
            listener.onAnswered(false, isRefresh, new Gson().toJson(userLevel), "");
        }
    }
}
