/*
 * Bottom sheet listing lesson topics. onViewCreated builds the list from stored preferences: first
 * a synthetic beginner entry, then each stored topic whose stored version is positive. The list is
 * then ordered by the configured key list, the selected topic is moved to the end, and the
 * adapter's own list is refilled in place. Item actions go to DialogActionHandler, and the icon
 * button dismisses the sheet through DialogClickListener mode 0.
 */
package com.belmevex.heyjapan.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lesson.roadmap.LessonTopicsAdapter;
import app.ui.binding.RecyclerBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class LessonTopicDialog extends BottomSheetDialogFragment {
    public ActionCallback homeFragment;
    public LessonTopicsAdapter topicAdapter;
    public RecyclerBinding binding;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(0, R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycle_view, container, false);
        // id always holds the lookup in progress, so a failure below names the missing resource.
        int id = R.id.icon_button;
        ImageButton iconButton = (ImageButton) BindingHelpers.findChildViewById(view, id);
        if (iconButton != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) BindingHelpers.findChildViewById(view, id);
            if (recyclerView != null) {
                // textView2 must exist, but it is not stored in the binding.
                id = R.id.textView2;
                TextView textView2 = (TextView) BindingHelpers.findChildViewById(view, id);
                if (textView2 != null) {
                    binding = new RecyclerBinding((LinearButton) view, iconButton, recyclerView, 1);
                    return view;
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // binding is null from here until the next onCreateView, so nothing may touch it after the
        // view is destroyed.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is created before the topics are read, and its list is then filled directly
        // below.
        topicAdapter = new LessonTopicsAdapter(new DialogActionHandler(this, 1));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(topicAdapter);

        binding.iconButton.setOnClickListener(
            new DialogClickListener(this, 0)
        );

        // With no stored topics, the adapter keeps the list it was built with and only the
        // analytics event below is sent.
        List<LessonTopicsJSONObject.Lesson> lessons = AppPreferences.getInstance().getLessonTopics();

        if (lessons != null) {
            ArrayList<LessonTopicsJSONObject.Lesson> topics = new ArrayList<>();

            // The beginner entry has an empty key id; an empty key in the configured order matches
            // it, and so does an empty selected id.
            LessonTopicsJSONObject.Lesson basicLesson = new LessonTopicsJSONObject.Lesson();

            basicLesson.setTopicKeyId("");
            basicLesson.setTopicName(this.getString(R.string.word_beginner));
            basicLesson.setIcon("");
            basicLesson.setColor("#78ab4f");

            // Without a context the beginner entry's total is left unset.
            if (getContext() != null) {
                String category = getContext().getString(R.string.LESSON_BASIC_KEY_ID);
                LessonListJSONObject lessonBasic = LessonListInstance.getInstance().getLessonListObjectBasic(category);
                if (lessonBasic != null && lessonBasic.getLessons() != null) {
                    basicLesson.setTotal(lessonBasic.getLessons().size());
                }
            }

            topics.add(basicLesson);

            if (!lessons.isEmpty()) {
                for (LessonTopicsJSONObject.Lesson lesson : lessons) {
                    String topicId = lesson.getTopicId();
                    if (topicId != null) {
                        // Topics with a null id or a stored version of 0 or less are left out.
                        int version = AppPreferences.getInstance().getVersionLesson2024(topicId);
                        if (version > 0) {
                            topics.add(lesson);
                        }
                    }
                }
            }

            List<LessonTopicsJSONObject.Lesson> lessonList = this.topicAdapter.lessons;
            // The adapter's own list object is cleared and refilled instead of being replaced.
            lessonList.clear();

            List<LessonTopicsJSONObject.Lesson> sorted = new ArrayList<>(topics);
            String selectedId = AppPreferences.getInstance().getLessonTopicSelected();
            List<String> predefinedOrder = AppPreferences.getInstance().getTopicArrangeConfig();

            // Order topics by the configured key list
            if (predefinedOrder != null && !predefinedOrder.isEmpty()) {
                List<LessonTopicsJSONObject.Lesson> reordered = new ArrayList<>();

                // Topics whose key is not listed are dropped, each key takes only the first
                // matching topic, and a repeated key adds that topic twice. For example, the order
                // ["b", "", "a"] over beginner (empty key), a and b gives b, beginner, a.
                for (String keyId : predefinedOrder) {
                    for (LessonTopicsJSONObject.Lesson lesson : sorted) {
                        String currentKey = lesson.getTopicKeyId();
                        if ((keyId.isEmpty() && (currentKey == null || currentKey.isEmpty())) || keyId.equals(currentKey)) {
                            reordered.add(lesson);
                            break;
                        }
                    }
                }
                sorted = reordered;
            }

            // Move the selected topic to the end of the list
            if (selectedId != null) {
                LessonTopicsJSONObject.Lesson selectedLesson = null;
                for (LessonTopicsJSONObject.Lesson lesson : sorted) {
                    // The selected topic moves to the end: with selected id "b", the list [b,
                    // beginner, a] becomes [beginner, a, b].
                    if (lesson.getTopicKeyId() != null && lesson.getTopicKeyId().equals(selectedId)) {
                        selectedLesson = lesson;
                        break;
                    }
                }

                if (selectedLesson != null) {
                    sorted = new ArrayList<>(sorted);
                    // remove drops only the first occurrence, so a topic added twice by a repeated
                    // key keeps its earlier copy as well.
                    sorted.remove(selectedLesson);
                    sorted.add(selectedLesson);
                }
            }

            lessonList.addAll(sorted);
        }

        // Logged each time the view is created, even when no topics were stored.
        AnalyticsManager.getInstance().trackEvent(null, "dialog_favourite_topic");
    }
}
