package com.belmevex.heyjapan.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.adapter.DowloadLessonAdapter;
import com.belmevex.heyjapan.databinding.FragmentTelveNoBinding;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.log.CronetDownloader;
import app.telveno.DownloadCompletionCallback;
import app.telveno.OpenFragment;
import app.telveno.TelveNoCallback;
import app.telveno.TelveNoListener;
import retrofit2.Response;
import unzip.UnzipTask;

/**
 * The "lessons" page of DownloadLessonActivity: every lesson of the course with its offline state
 * (status 0 not stored, 2 downloading, 1 stored). A download runs in steps, one lesson at a time:
 * the lesson's data zip (its link) is fetched into files/&lt;folder&gt;.zip (TelveNoListener reports
 * progress, completion and errors, retrying while retryCount stays at or above 0), then unzipped
 * into files/&lt;folder&gt; (DownloadCompletionCallback, TelveNoRunnable), then its grammar and word
 * theory are cached (TelveNoCallback) and the lesson's units are stored as
 * &lt;folder&gt;/&lt;folder&gt;.json, the file UnitActivity reads offline (LessonRetryCallback,
 * handleLessonResponse). The folder is db_name formatted with the lesson id, as UnitActivity names
 * it; a stored lesson is listed in the sync list as "(id)". The delete control removes the folder.
 */
public class TelveNoFragment extends OpenFragment {
    public BaseActivity hostActivity;
    public final ArrayList<LessonListJSONObject.Lesson> lessons = new ArrayList<>();
    public DowloadLessonAdapter adapter;
    /** Download (and unzip) attempts left for the lesson in progress; reset to 2 for each lesson. */
    public int retryCount = 2;
    private FragmentTelveNoBinding binding;
    private PreferenceHelper preferenceHelper;
    /** Set by the download-all control: each stored lesson starts the next one not yet stored. */
    private boolean downloadAll;

    public static TelveNoFragment newInstance(BaseActivity activity) {
        TelveNoFragment fragment = new TelveNoFragment();
        fragment.hostActivity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTelveNoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hostActivity == null) hostActivity = (BaseActivity) requireActivity();
        preferenceHelper = new PreferenceHelper(hostActivity, "com.belmevex.heyjapan");
        lessons.clear();
        LessonListJSONObject list = LessonListInstance.getInstance().getLessonListObject(getString(R.string.language_code));
        if (list != null && list.getLessons() != null) {
            for (LessonListJSONObject.Lesson lesson : list.getLessons()) {
                // Only entries with a data link can be kept offline.
                if (lesson == null || lesson.getLinkData() == null || lesson.getLinkData().isEmpty()) continue;
                lesson.setStatus(isStored(lesson.getId()) ? 1 : 0);
                lesson.setProgress(0);
                lessons.add(lesson);
            }
        }
        adapter = new DowloadLessonAdapter(hostActivity, lessons,
                (position, action, lessonId, link, holder) -> onLessonClicked(position, action, lessonId, link, holder),
                preferenceHelper.getThemeValue());
        binding.recylerDowloadLesson.setLayoutManager(new LinearLayoutManager(hostActivity));
        binding.recylerDowloadLesson.setAdapter(adapter);
        binding.txtDownloadAll.setOnClickListener(this::onClick);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** The download-all control: downloads every lesson not stored yet, one after another. */
    public void onClick(View v) {
        if (v.getId() != R.id.txt_downloadAll) return;
        downloadAll = true;
        for (LessonListJSONObject.Lesson lesson : lessons) {
            // A running download starts the next lesson once it is stored.
            if (lesson.getStatus() == 2) return;
        }
        startNext();
    }

    /** action 0 asks to download the row's lesson, 1 to delete its stored copy. */
    private void onLessonClicked(int position, int action, String lessonId, String link, DowloadLessonAdapter.MyViewHolder holder) {
        if (position < 0 || position >= lessons.size()) return;
        if (action == 1) {
            deleteLesson(position, lessonId);
            return;
        }
        startDownload(position, holder);
    }

    private void startNext() {
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getStatus() == 0) {
                startDownload(i, null);
                return;
            }
        }
        downloadAll = false;
    }

    private void startDownload(int position, DowloadLessonAdapter.MyViewHolder holder) {
        if (!NetworkHelper.isNetWork(hostActivity)) {
            downloadAll = false;
            Toast.makeText(hostActivity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        LessonListJSONObject.Lesson lesson = lessons.get(position);
        // One download at a time: the downloader has a single sink.
        adapter.setClickEnlable(false);
        retryCount = 2;
        lesson.setProgress(0);
        lesson.setStatus(2);
        adapter.notifyItemChanged(position);
        downloadLesson(lessons, lesson.getId(), false, false, position, lesson.getLinkData(), lesson.getType(), holder, position);
    }

    /**
     * One step of a lesson download. Not yet downloaded: fetches the zip at link. Downloaded and
     * needing its unzip: extracts it (each unzip uses up one attempt of retryCount). Downloaded and
     * unzipped: caches the theory, then the lesson.
     */
    public void downloadLesson(List lessons, String lessonId, boolean downloaded, boolean needsUnzip, int position, String link, String lessonType, DowloadLessonAdapter.MyViewHolder holder, int index) {
        if (hostActivity == null) return;
        String folder = folderOf(lessonId);
        File zip = new File(hostActivity.getFilesDir(), folder + ".zip");
        if (!downloaded) {
            CronetDownloader.getInstance().setLogSink(new TelveNoListener(this, position, lessons, lessonId, link, lessonType, holder, index));
            CronetDownloader.getInstance().start(hostActivity, link, zip.getPath());
            return;
        }
        if (needsUnzip) {
            if (retryCount < 0) {
                failLesson(position);
                return;
            }
            retryCount = retryCount - 1;
            new UnzipTask(folder, zip, null, hostActivity.getFilesDir(),
                    new DownloadCompletionCallback(this, zip.getPath(), lessons, lessonId, position, link, lessonType, holder, index))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }
        String lessonName = ((LessonListJSONObject.Lesson) lessons.get(position)).getLessonName();
        RetrofitRouter.getInstance().fetchUserInfo(lessonId, new TelveNoCallback(this, lessonId + "grammar", lessonId, lessonName, position, lessonType, 0));
    }

    /** The lesson answer that ends a download: its units are stored for offline use, or the row goes back to not stored. */
    public void handleLessonResponse(Response response, String lessonId, String lessonName, int position) {
        if (hostActivity == null || position < 0 || position >= lessons.size()) return;
        LessonJSONObject lesson = null;
        if (response != null && response.code() == 200 && response.body() instanceof LessonJSONObject) {
            lesson = (LessonJSONObject) response.body();
        }
        List<LessonJSONObject.Unit> units = lesson != null && lesson.getLessons() != null ? lesson.getLessons().getUnits() : null;
        String folder = folderOf(lessonId);
        if (units == null || units.isEmpty()
                || !GlobalHelper.writeToData(hostActivity, folder + "/" + folder + ".json", new Gson().toJson(units))) {
            failLesson(position);
            return;
        }
        if (!preferenceHelper.getSyncUnit().contains("(" + lessonId + ")")) {
            preferenceHelper.setSyncUnit(preferenceHelper.getSyncUnit() + "(" + lessonId + ")");
        }
        LessonListJSONObject.Lesson row = lessons.get(position);
        row.setProgress(100);
        row.setStatus(1);
        adapter.setClickEnlable(true);
        adapter.notifyItemChanged(position);
        if (downloadAll) startNext();
    }

    private void failLesson(int position) {
        downloadAll = false;
        lessons.get(position).setStatus(0);
        lessons.get(position).setProgress(0);
        adapter.setClickEnlable(true);
        adapter.notifyItemChanged(position);
        if (isAdded()) Toast.makeText(hostActivity, R.string.error_generic, Toast.LENGTH_SHORT).show();
    }

    private void deleteLesson(int position, String lessonId) {
        HeyJapanHelper.deleteDirectory(new File(hostActivity.getFilesDir(), folderOf(lessonId)).getPath());
        preferenceHelper.setSyncUnit(preferenceHelper.getSyncUnit().replace("(" + lessonId + ")", ""));
        lessons.get(position).setStatus(0);
        lessons.get(position).setProgress(0);
        adapter.notifyItemChanged(position);
    }

    /** Stored when the sync list names it and its folder holds the audios, as UnitActivity checks. */
    private boolean isStored(String lessonId) {
        return preferenceHelper.getSyncUnit().contains("(" + lessonId + ")")
                && new File(hostActivity.getFilesDir(), folderOf(lessonId) + "/audios").exists();
    }

    private String folderOf(String lessonId) {
        return String.format(getString(R.string.db_name), lessonId);
    }
}
