/*
 * Merges server lesson statuses into local ones and then uploads the result. The second onEvent
 * argument is parsed as StatusLessonJSONObject, and for each local lesson id with a matching
 * server entry the code in statusCodes is replaced in place. Both lists are then posted through
 * updateUserLessonStatusList, with 5000 as the timeout argument to executeWithTimeout. Nothing is
 * sent when the JSON is absent or unreadable and the code is not 200.
 */
package com.belmevex.heyjapan.utils.retrofit.network_retrofit;

import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks3.ItemEventListener;
import app.callbacks3.ToggleListener;
import app.network.CallbackDispatchListener;

public final class LessonStatusMergeCallback implements ItemEventListener {
    public final NetworkHelper repository;
    public final ArrayList<String> lessonIds;
    public final ArrayList<Integer> statusCodes;
    public final ToggleListener callback;

    public LessonStatusMergeCallback(NetworkHelper repository,
                              ArrayList<String> lessonIds,
                              ArrayList<Integer> statusCodes,
                              ToggleListener callback) {
        this.repository = repository;
        this.lessonIds = lessonIds;
        this.statusCodes = statusCodes;
        this.callback = callback;
    }

    @Override
    public void onEvent(int code, String json, String hash, boolean isUpdate) {
        StatusLessonJSONObject resData = null;
        if (json != null && !json.isEmpty()) {
            // Malformed JSON is swallowed here, leaving resData null, so a 200 reply with bad JSON
            // still uploads the local codes unchanged.
            try {
                resData = (StatusLessonJSONObject) new Gson().fromJson(json, com.google.gson.reflect.TypeToken.get(StatusLessonJSONObject.class));
            } catch (JsonSyntaxException ignored) {}
        }

        if (resData != null || code == 200) {
            if (resData != null && resData.getUser() != null && !resData.getUser().isEmpty()) {
                for (int i = 0; i < lessonIds.size(); ++i) {
                    String lessonId = lessonIds.get(i);
                    // statusCodes must hold at least as many entries as lessonIds, since index i
                    // of each is read together.
                    int systemCode = statusCodes.get(i);

                    // Blank ids are not merged but stay in the list that is uploaded.
                    if (lessonId == null || lessonId.isEmpty()) continue;

                    // Keep the higher hundreds part and the higher remainder of local and server status
                    for (StatusLessonObject serverObj : resData.getUser()) {
                        if (serverObj.getId() == null || !serverObj.getId().equals(lessonId))
                            continue;
                        int serverCode = serverObj.getStatus();
                        int serverNum = serverCode % 100;
                        int serverTag = serverCode / 100;
                        int systemNum = systemCode % 100;
                        int systemTag = systemCode / 100;
                        // Example: local 203 and server 105 give hundreds parts 2 and 1, so 200,
                        // and remainders 3 and 5, so 5; the stored code becomes 205.
                        int newTag = Math.max(systemTag, serverTag) * 100;
                        int newNum = Math.max(systemNum, serverNum);
                        statusCodes.set(i, newNum + newTag);
                        // Only the first server entry with this id counts; later duplicates are
                        // ignored.
                        break;
                    }
                }
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("id_lesson", lessonIds);
            params.put("status", statusCodes);

            repository.executeWithTimeout(
                    repository.api.updateUserLessonStatusList(params, AppPreferences.getInstance().getAccessToken()),
                    new CallbackDispatchListener(callback, 5),
                    5000
            );
        }
    }
}
