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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.FragmentJLPTDownloadBinding;
import com.belmevex.heyjapan.model.JLPTDownloadObject;
import com.belmevex.heyjapan.new_jlpt.adapter.DownloadJLPTAdapter;
import com.belmevex.heyjapan.new_jlpt.model.JLPTExamObject;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * The "JLPT exam" page of DownloadLessonActivity: one row per level (N5 to N1) whose exam questions
 * can be kept for offline use. A level counts as downloaded when its exam JSON is stored
 * (Preference.getDataExamJLPT, the cache ExamsFragment reads first); a tap on a level that is not
 * stored fetches it (row status 2 while loading), the delete control of a stored level clears it.
 */
public class JLPTDownloadFragment extends Fragment {
    private Activity activity;
    private FragmentJLPTDownloadBinding binding;
    private final ArrayList<JLPTDownloadObject> levels = new ArrayList<>();
    private DownloadJLPTAdapter adapter;

    public static JLPTDownloadFragment newInstance(Activity activity) {
        JLPTDownloadFragment fragment = new JLPTDownloadFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentJLPTDownloadBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activity == null) activity = requireActivity();
        levels.clear();
        for (int level = 5; level >= 1; level--) {
            ArrayList<JLPTExamObject.Question> questions = parseQuestions(Preference.getInstance().getDataExamJLPT(level));
            boolean stored = !questions.isEmpty();
            levels.add(new JLPTDownloadObject("N" + level, stored ? 100 : 0, questions, stored ? 1 : 0));
        }
        adapter = new DownloadJLPTAdapter(levels, this::onLevelClicked, Preference.getInstance().getThemeValue());
        binding.recyclerDownJlpt.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerDownJlpt.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** The row at [position] asked for its download (status 0) or its deletion (status 1). */
    private void onLevelClicked(int position) {
        if (position < 0 || position >= levels.size()) return;
        JLPTDownloadObject item = levels.get(position);
        int level = 5 - position;
        if (item.getStatusDownland() == 1) {
            Preference.getInstance().setDataExamJLPT(level, "");
            item.setListExam(new ArrayList<>());
            item.setPrecess(0);
            item.setStatusDownland(0);
            adapter.setNewList(levels, position);
            return;
        }
        if (item.getStatusDownland() != 0) return;
        if (!NetworkHelper.isNetWork(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        item.setPrecess(0);
        item.setStatusDownland(2);
        adapter.setNewList(levels, position);
        GetDataHelper request = new GetDataHelper(null, json -> {
            ArrayList<JLPTExamObject.Question> questions = parseQuestions(json);
            if (questions.isEmpty()) {
                item.setStatusDownland(0);
                if (isAdded()) Toast.makeText(activity, R.string.error_generic, Toast.LENGTH_SHORT).show();
            } else {
                // Stored under the level as ExamsFragment stores what it fetches.
                Preference.getInstance().setDataExamJLPT(level, json);
                item.setListExam(questions);
                item.setPrecess(100);
                item.setStatusDownland(1);
            }
            if (binding != null) adapter.setNewList(levels, position);
        });
        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                String.format("https://exams.example/resapi/Questions/listJlpt?level=%s", level));
    }

    /** The questions of a stored or fetched exam JSON; empty when the JSON is empty, malformed or has none. */
    private static ArrayList<JLPTExamObject.Question> parseQuestions(String json) {
        ArrayList<JLPTExamObject.Question> questions = new ArrayList<>();
        if (json == null || json.isEmpty()) return questions;
        try {
            JLPTExamObject exam = new Gson().fromJson(json, JLPTExamObject.class);
            if (exam != null && exam.getQuestions() != null) questions.addAll(exam.getQuestions());
        } catch (JsonSyntaxException ignored) {
        }
        return questions;
    }
}
