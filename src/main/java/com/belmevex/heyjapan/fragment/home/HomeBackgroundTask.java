/*
 * Finishes loading steps of the home screen for a HomeFragment, with the mode choosing what the
 * payload is. Mode 0 casts the payload to a LessonRoadmapAdapter, sets it on the lessons
 * RecyclerView with a default linear layout, and scrolls to the current lesson. Any other mode
 * casts the payload to an ExecutorService, hands a HomeActionTask with action 5 to the fragment's
 * runOnMainThread, and then shuts the executor down.
 */
package com.belmevex.heyjapan.fragment.home;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lesson.roadmap.LessonRoadmapAdapter;

public final class HomeBackgroundTask implements Runnable {
    public final int mode;
    public final Object payload;
    public final HomeFragment owner;

    @Override 
    public final void run() { 
        switch (mode) {
            case 0:
                HomeFragment _fthis = owner;
                LessonRoadmapAdapter adapter = (LessonRoadmapAdapter) payload;
                
                // A failure while setting up the list is logged and swallowed, and the scroll to
                // the current lesson is then skipped.
                try {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_fthis.getContext());
                    ((RecyclerView) _fthis.binding.rvLessons).setLayoutManager(linearLayoutManager);

                    ((RecyclerView) _fthis.binding.rvLessons).setHasFixedSize(true);

                    ((RecyclerView) _fthis.binding.rvLessons).setAdapter(adapter);
                    
                    _fthis.scrollToCurrentLesson(false);

                } catch (Exception e) {
                    Log.e("MainHomeV2Fragment", "Failed to set adapter safely", e);
                } break;
            default:
                HomeFragment frag = owner;
                java.util.concurrent.ExecutorService executor = (java.util.concurrent.ExecutorService) payload;
                try {
                    frag.runOnMainThread(new HomeActionTask(frag, 5));
                } finally {
                    executor.shutdown();
                } break;
        }
    }
    /**
     * Arguments come in the order fragment, payload, mode; a payload that does not match its mode
     * throws ClassCastException from run().
     */
    public HomeBackgroundTask(HomeFragment f, Object a, int b) {
        mode = b;
        owner = f;
        payload = a;
    }
}
