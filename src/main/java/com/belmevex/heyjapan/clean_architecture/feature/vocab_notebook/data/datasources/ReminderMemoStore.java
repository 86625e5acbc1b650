package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.prefs.PreferencesHelper;
import kotlin.ResultKt;
import app.belmeria.BelmeRiaReminderDto;
import com.google.gson.Gson;
import syrevel.ReminderMemo;

public final class ReminderMemoStore
        implements NotebookSyncMarker {
    public static final Gson gson = new Gson();
    public final PreferencesHelper preferences;

    public ReminderMemoStore(PreferencesHelper preferences) {
        this.preferences = preferences;
    }

    public final ReminderMemo getReminderMemo() {
        Object memo;
        try {
            Gson gson = ReminderMemoStore.gson;
            // A stored value that is not a String is turned into null before parsing.
            Object stored = this.preferences.getValue("vocab_notebook_u_reminder_memo");
            String json = (String) (stored instanceof String ? stored : null);
            BelmeRiaReminderDto dto = (BelmeRiaReminderDto) gson.fromJson(json, com.google.gson.reflect.TypeToken.get(BelmeRiaReminderDto.class));
            memo = dto != null ? dto.toDomain() : null;
        } catch (Throwable e) {
            // Any throwable, including malformed JSON, is kept as a failure value instead of
            // propagating.
            memo = ResultKt.createFailure(e);
        }
        // Falls back to a default memo when nothing is stored or parsing failed.
        ReminderMemo reminderMemo = (ReminderMemo) (memo instanceof kotlin.Result.Failure ? null : memo);
        // Callers therefore always get a memo, never null.
        return reminderMemo == null ? new ReminderMemo(null, null, true) : reminderMemo;
    }
}
