/*
 * Runs CheckSyncLessonActivity's sync screen. onEvent parses the server's lesson statuses, merges
 * them with the local lesson list and fills the RecyclerView with one row per lesson that has a
 * key and a non-zero current unit. execute encodes the rows that need sending and submits them,
 * and onToggled reports the submit outcome, restarting at SplashActivity on success.
 */
package com.belmevex.heyjapan.activity.user;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks3.ActionCallback;
import app.callbacks3.ItemEventListener;
import app.callbacks3.ToggleListener;
import com.belmevex.heyjapan.adapter.user.CheckSyncLessonAdapter;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.user.ObjectCheckStatusUser;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class SyncLessonCallback implements ItemEventListener, ActionCallback, ToggleListener {
    public final CheckSyncLessonActivity activity;
    public SyncLessonCallback(CheckSyncLessonActivity a) { activity = a; }

    @Override
    public void onEvent(int status, String json, String message, boolean success) {
        CheckSyncLessonActivity a = activity;
        StatusLessonJSONObject statusLesson = null;

        // A null or empty body skips parsing, and malformed JSON is swallowed, which leaves
        // statusLesson null.
        if (json != null && !json.isEmpty()) {
            try {
                StatusLessonJSONObject parsed = (StatusLessonJSONObject) new Gson()
                        .fromJson(json, com.google.gson.reflect.TypeToken.get(StatusLessonJSONObject.class));
                if (parsed != null) {
                    // The user's status list is saved to preferences as JSON before the screen is
                    // built.
                    AppPreferences.getInstanceOrCreate(a)
                            .setJsonStatusUser(new Gson().toJson(parsed.getUser()));
                    statusLesson = parsed;
                }
            } catch (com.google.gson.JsonSyntaxException ignored) {}
        }

        // This failure path needs both a missing parse and a non-200 status; a 200 response
        // without usable JSON still builds the list, with every server unit left at 0.
        if (statusLesson == null && status != 200) {
            a.pb_loading.setVisibility(View.GONE);
            a.rv_lesson.setVisibility(View.GONE);
            Toast.makeText(a, a.loadingError, Toast.LENGTH_SHORT).show();
            return;
        }

        a.pb_loading.setVisibility(View.GONE);
        a.rv_lesson.setVisibility(View.VISIBLE);
        a.btn_sync_all.setVisibility(View.VISIBLE);

        LessonListJSONObject lessonList = LessonListInstance.getInstance()
                .getLessonListObject(a.language_code);

        // With no lesson list for the activity's language code, the method returns with the list
        // and sync button shown but no adapter set.
        if (lessonList == null || lessonList.getLessons() == null) return;

        ArrayList<ObjectCheckStatusUser> items = new ArrayList<>();
        for (LessonListJSONObject.Lesson l : lessonList.getLessons()) {
            if (l.getKeyId() == null || l.getCurrentUnit() == 0) continue;

            int latestUnit = l.getCurrentUnit();
            int maxUnit    = l.getUnitsCount();
            int currLocal  = 0;
            String keyId   = "";

            if (statusLesson != null && statusLesson.getUser() != null) {
                for (StatusLessonObject obj : statusLesson.getUser()) {
                    if (obj.getId() == null) continue;

                    // a status is encoded as unitsCount * 100 + currentUnit
                    if (obj.getId().equals(a.getString(2131952937))
                            && l.getKeyId().equals(a.getString(com.belmevex.heyjapan.R.string.id_bang_chu_cai))) {
                        // Example: status 1207 gives unit 7. This special pairing also stores the
                        // unit through setCurrentUnitAlphabetKatakana and replaces the row key
                        // with the special resource string, without changing maxUnit.
                        currLocal = obj.getStatus() % 100;
                        AppPreferences.getInstance().setCurrentUnitAlphabetKatakana(currLocal);
                        keyId = a.getString(2131952937);
                        break;
                    } else if (obj.getId().equals(l.getKeyId())) {
                        // For status 1207 the unit is 7 and maxUnit becomes at least 12; the loop
                        // stops at the first matching id.
                        currLocal  = obj.getStatus() % 100;
                        maxUnit    = Math.max(maxUnit, obj.getStatus() / 100);
                        break;
                    }
                }
            }

            keyId = keyId.isEmpty() ? l.getKeyId() : keyId;
            // latestUnit is the lesson's local current unit, and currLocal is the unit read from
            // the server status, or 0 when there is none.
            items.add(new ObjectCheckStatusUser(
                    l.getLessonName(), l.getIconShow(), keyId, maxUnit, latestUnit, currLocal));
        }

        // The adapter is kept on the activity because execute reads its items.
        a.adapter = new CheckSyncLessonAdapter(a,
                AppPreferences.getInstanceOrCreate(a).getThemeValue(), items);
        a.rv_lesson.setLayoutManager(new LinearLayoutManager(a));
        a.rv_lesson.setHasFixedSize(true);
        a.rv_lesson.setAdapter(a.adapter);
    }

    @Override
    public void onToggled(boolean success) {
        CheckSyncLessonActivity a = activity;
        // On success the screen waits 300 ms on the main thread, and then ActivityActionRunnable
        // mode 0 finishes it and opens SplashActivity.
        if (success) {
            Toast.makeText(a, a.data_has_been_sync, Toast.LENGTH_SHORT).show();
            new Handler(Looper.getMainLooper())
                    .postDelayed(new ActivityActionRunnable(a, 0), 300);
        } else {
            Toast.makeText(a, a.error_updating, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void execute() {
        CheckSyncLessonActivity a = activity;
        String token = AppPreferences.getInstanceOrCreate(a).getAccessToken();
        // Nothing is sent before the list and sync state exist or without a token, and each of
        // these cases shows its own toast.
        if (a.adapter == null || a.adapter.items == null || a.syncState == null) {
            Toast.makeText(a, a.loadingError, Toast.LENGTH_SHORT).show();
            return;
        }
        if (token == null || token.isEmpty()) {
            Toast.makeText(a, a.auth_error, Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<ObjectCheckStatusUser> data = a.adapter.items;
        ArrayList<String>  keyIds   = new ArrayList<>();
        ArrayList<Integer> statuses = new ArrayList<>();

        for (ObjectCheckStatusUser item : data) {
            // Rows with the special resource-string key are always sent, even when the server and
            // local units match.
            if (item.getKeyID().equals(a.getString(2131952937))) {
                keyIds.add(a.getString(2131952937));
                // Example: 12 max units with server unit 5 and local unit 7 encode as 1207, so the
                // higher unit wins.
                statuses.add(
                        item.getMaxUnitSize() * 100
                        + Math.max(item.getCurrentUnitServer(), item.getCurrentUnitLocal())
                );
            } else if (item.getCurrentUnitServer() != item.getCurrentUnitLocal()) {
                keyIds.add(item.getKeyID());
                statuses.add(
                        item.getMaxUnitSize() * 100
                        + Math.max(item.getCurrentUnitServer(), item.getCurrentUnitLocal())
                );
            }
        }

        if (!keyIds.isEmpty()) {
            // A new SyncLessonCallback for the same activity is passed as the response handler.
            RetrofitRouter.getInstance().submitLists(
                    keyIds, statuses, new SyncLessonCallback(a));
        } else {
            // With nothing to send, the sync is reported as already done and no request is made.
            Toast.makeText(a, a.data_has_been_sync, Toast.LENGTH_SHORT).show();
        }
    }
}
