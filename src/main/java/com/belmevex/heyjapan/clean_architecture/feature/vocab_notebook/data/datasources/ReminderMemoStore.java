/*
 * Reads and writes the reminder memo as JSON under one preference key with Gson. Reading turns any
 * problem, such as a missing or non-string value, bad JSON or a failed conversion, into a default
 * memo, so callers always get a non-null memo. Saving flattens the memo and its optional snapshot
 * into the same DTO that reading parses.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.prefs.PreferencesHelper;
import kotlin.ResultKt;
import app.belmeria.BelmeRiaReminderMemoDto;
import com.google.gson.Gson;
import syrevel.ReminderMemo;

public final class ReminderMemoStore
        implements NotebookSyncMarker {
    /**
     * One Gson instance is shared by all stores; Gson instances can be used from several threads.
     */
    public static final Gson gson = new Gson();
    public final PreferencesHelper preferences;

    public ReminderMemoStore(PreferencesHelper preferences) {
        this.preferences = preferences;
    }

    public final ReminderMemo getReminderMemo() {
        Object memo;
        try {
            Gson gson = ReminderMemoStore.gson;
            Object stored = this.preferences.getValue("vocab_notebook_u_reminder_memo");
            // A stored value that is not a String is treated as absent, giving null JSON.
            String json = (String) (stored instanceof String ? stored : null);
            // Gson returns null for null JSON, which leaves memo null and leads to the default
            // below.
            BelmeRiaReminderMemoDto dto = gson.fromJson(json, com.google.gson.reflect.TypeToken.get(BelmeRiaReminderMemoDto.class));
            memo = dto != null ? dto.toDomain() : null;
        } catch (Throwable e) {
            // Exceptions are caught and wrapped as a Result failure instead of being thrown to the
            // caller.
            memo = ResultKt.createFailure(e);
        }
        // Falls back to a default memo when nothing is stored or parsing failed.
        ReminderMemo reminderMemo = (ReminderMemo) (memo instanceof kotlin.Result.Failure ? null : memo);
        // The default is built with two nulls and true.
        return reminderMemo == null ? new ReminderMemo(null, null, true) : reminderMemo;
    }

    /** Stores the memo in the same JSON shape getReminderMemo reads back. */
    @SuppressWarnings("unchecked")
    public final void saveReminderMemo(ReminderMemo memo) {
        syrevel.ReminderSnapshot snapshot = memo.getSnapshot();
        // With no snapshot, the first five DTO fields are null and only the last sent day and the
        // enabled flag carry values.
        BelmeRiaReminderMemoDto dto = new BelmeRiaReminderMemoDto(
                snapshot != null ? snapshot.getAnchorDay() : null,
                snapshot != null ? snapshot.getTodayRemaining() : null,
                snapshot != null ? snapshot.getNextDueDay() : null,
                snapshot != null ? (java.util.Map<String, Integer>) (java.util.Map) snapshot.getForecast() : null,
                snapshot != null ? Long.valueOf(snapshot.getTakenAtMs()) : null,
                memo.getLastSentDay(),
                Boolean.valueOf(memo.getUserEnabled()));
        // putValue takes the value first and the key second.
        this.preferences.putValue(gson.toJson(dto), "vocab_notebook_u_reminder_memo");
    }
}
