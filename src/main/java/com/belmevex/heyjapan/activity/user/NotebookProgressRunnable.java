/*
 * Updates MoreNotebookActivity's progress and lesson labels from values captured at construction.
 * The progress label shows the title and the position as a percentage of the item count; the
 * lesson label shows the lesson name with current over total.
 */
package com.belmevex.heyjapan.activity.user;

import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import app.holder.CharUtils;

import java.util.List;

public final class NotebookProgressRunnable implements Runnable {
    public final MoreNotebookActivity activity;
    public final int current;
    public final LessonListJSONObject.Lesson lesson;
    public final List items;
    public final int position;
    public final String title;
    public final int total;

    public NotebookProgressRunnable(MoreNotebookActivity a, List list,
                             String str, int n, LessonListJSONObject.Lesson l,
                             int c, int t) {
        activity = a;
        items    = list;
        title    = str;
        position = n;
        lesson   = l;
        current  = c;
        total    = t;
    }

    @Override
    public final void run() {
        MoreNotebookActivity a = activity;
        List list   = items;
        // An empty list shows "Error" and avoids dividing by zero.
        if (list.isEmpty()) {
            a.binding.progressText.setText("Error");
        } else {
            // Integer division truncates, so position 3 of 8 items gives 300 / 8 = 37, shown as
            // the title, a space and 37%.
            a.binding.progressText.setText(CharUtils.builderOf(title, " ")
                    .append(position * 100 / list.size()).append("%").toString());
        }
        a.binding.lessonText.setText(lesson.getLessonName() + ": " + current + "/" + total);
    }
}
