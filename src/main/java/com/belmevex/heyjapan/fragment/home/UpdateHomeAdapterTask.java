/*
 * Posted task that loads a prepared roadmap state into the fragment's LessonRoadmapAdapter, adding
 * the saved current and maximum roadmap levels read when it runs. It then refreshes the whole list
 * and calls scrollToCurrentLesson(false).
 */
package com.belmevex.heyjapan.fragment.home;

import android.util.Log;

import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.lesson.roadmap.LessonRoadmapAdapter;

import java.util.ArrayList;

public final class UpdateHomeAdapterTask implements Runnable {
    public final ArrayList items;
    public final boolean secondFlag;
    public final boolean firstFlag;
    public final ArrayList secondaryItems;
    public final int index;
    public final HomeFragment fragment;

    public UpdateHomeAdapterTask(HomeFragment fragment, ArrayList items, int index, ArrayList secondaryItems, boolean firstFlag, boolean secondFlag) {
        this.fragment = fragment;
        this.items = items;
        this.index = index;
        this.secondaryItems = secondaryItems;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void run() {
        HomeFragment f = this.fragment;
        ArrayList groups = this.items;
        int idx = this.index;
        ArrayList sec = this.secondaryItems;
        boolean orig1 = this.firstFlag;
        boolean orig2 = this.secondFlag;
        // Any exception, such as a null adapter, is logged under the MainHomeV2Fragment tag and
        // swallowed; the scroll is then skipped, and the posting thread is not affected.
        try {
            LessonRoadmapAdapter adapter = f.lessonAdapter;
            // Read when the task runs, not when it was created.
            int fromLevel = AppPreferences.getInstance().getLevelRoadMap();
            int toLevel = AppPreferences.getInstance().getLevelRoadMapMax();
            // Lists are assigned by reference, so later changes made through the creator's lists
            // show up in the adapter.
            adapter.lessonGroups = groups;
            adapter.currentLessonId = idx;
            adapter.passedGameIds = sec;
            adapter.fromLevel = fromLevel;
            adapter.toLevel = toLevel;
            adapter.useAltColor = orig1;
            adapter.isPreview = orig2;
            adapter.notifyDataSetChanged();
            // Runs after the adapter holds its new data, so the scroll uses the updated list.
            f.scrollToCurrentLesson(false);
        } catch (Exception e) {
            Log.e("MainHomeV2Fragment", "Failed to update adapter safely", e);
        }
    }
}
