package com.belmevex.heyjapan.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.adapter.user.CheckSyncLessonAdapter;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

/**
 * Compares the lesson progress stored on the server with the one on this device, lesson by
 * lesson, and uploads the lessons that differ (each at the further of the two units). Opened from
 * the settings and more screens. SyncLessonCallback fills the list from the server status
 * (onEvent), uploads on "sync all" (execute) and reports the upload (onToggled); after a
 * successful upload the app restarts from the splash (ActivityActionRunnable 0).
 */
public class CheckSyncLessonActivity extends BaseActivity {
    public View btn_back;
    public ProgressBar pb_loading;
    public RecyclerView rv_lesson;
    public View btn_sync_all;

    public String loadingError;
    public String data_has_been_sync;
    public String error_updating;
    public String auth_error;
    public String language_code;

    /** The rows built from the server status; null until it arrives. */
    public CheckSyncLessonAdapter adapter;
    /** The device's lesson list the rows are built from; null when it is not loaded. */
    public LessonListJSONObject syncState;

    @Override
    public final void setupViews() {
        setContentView(R.layout.activity_check_sync_lesson);
        btn_back = findViewById(R.id.btn_back);
        pb_loading = findViewById(R.id.pb_loading);
        rv_lesson = findViewById(R.id.rv_lesson);
        btn_sync_all = findViewById(R.id.btn_sync_all);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingError = getString(R.string.loading_error);
        data_has_been_sync = getString(R.string.data_has_been_sync);
        error_updating = getString(R.string.error_updating);
        auth_error = getString(R.string.auth_error);
        language_code = getString(R.string.language_code);
        syncState = LessonListInstance.getInstance().getLessonListObject(language_code);

        btn_back.setOnClickListener(new CheckSyncClickListener(this, 1));
        btn_sync_all.setOnClickListener(new CheckSyncClickListener(this, 0));

        pb_loading.setVisibility(View.VISIBLE);
        rv_lesson.setVisibility(View.GONE);
        btn_sync_all.setVisibility(View.GONE);
        // The plain server status (no premium-only or other-device handling).
        RetrofitRouter.getInstance().sendWithFlags(new SyncLessonCallback(this), false, false, false);
    }
}
