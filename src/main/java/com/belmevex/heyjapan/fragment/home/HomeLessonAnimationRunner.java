/*
 * Runs one step of a staggered reveal of the home lists. It animates the lesson and conversation
 * views at one index, may reveal the next test-out view, and passes the next index and updated
 * counters to the fragment's animateItems. Each item animation gets a GuideAnimationListener, with
 * 0 for the lesson view and 1 for the conversation view. When the fragment has no mainActivity,
 * the views at the index are only made visible with their titles shown, and animateItems is not
 * called.
 */
package com.belmevex.heyjapan.fragment.home;

import android.view.View;
import com.belmevex.heyjapan.R;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import lesson.LessonItemView;
import lesson.TestOutItemView;
import com.belmevex.heyjapan.view.home.ConversationItemView;

public final class HomeLessonAnimationRunner implements Runnable {
    public final MainHomeFragment fragment;
    public final int index;
    /**
     * Passed unchanged to animateItems.
     */
    public final int phase;
    /**
     * Position in testOutItemViews of the next test-out view to reveal.
     */
    public final int pageIndex;
    /**
     * Counts lessons since the last test-out reveal; it grows when a lesson's map index passes
     * indexLimit.
     */
    public final int rowCount;
    /**
     * Highest lesson map index seen so far in the chain.
     */
    public final int indexLimit;

    /**
     * Arguments map by position: the second to index, third to rowCount, fourth to indexLimit,
     * fifth to pageIndex and sixth to phase. The parameter names do not match these fields.
     */
    public HomeLessonAnimationRunner(MainHomeFragment mainHomeFragment, int animationState, int kanaItemCount2, int mapIndex2, int totalCurrentIndex2, int lessonBoostType2) {
        this.fragment = mainHomeFragment;
        this.index = animationState;
        this.rowCount = kanaItemCount2;
        this.indexLimit = mapIndex2;
        this.pageIndex = totalCurrentIndex2;
        this.phase = lessonBoostType2;
    }

    @Override
    public final void run() {
        Animation morphAnimation;
        int childCount;
        int totalCurrentIndex;
        MainHomeFragment mainHomeFragment = fragment;
        int i = index;
        if (mainHomeFragment.mainActivity == null) {
            LessonItemView[] lessonItemViewArr = mainHomeFragment.lessonItemViews;
            // The bounds checks let the two arrays differ in length; an index past either array
            // skips that view.
            if (lessonItemViewArr != null && lessonItemViewArr.length > i) {
                lessonItemViewArr[i].setVisibility(View.VISIBLE);
                mainHomeFragment.lessonItemViews[i].showTitle();
            }
            ConversationItemView[] conversationItemViewArr = mainHomeFragment.conversationItemViews;
            if (conversationItemViewArr != null && i < conversationItemViewArr.length) {
                conversationItemViewArr[i].setVisibility(View.VISIBLE);
                mainHomeFragment.conversationItemViews[i].animTitle();
                return;
            }
            return;
        }
        morphAnimation = AnimationUtils.loadAnimation(mainHomeFragment.mainActivity, R.anim.animation2);
        morphAnimation.setAnimationListener(new GuideAnimationListener(mainHomeFragment, i, 0));
        LessonItemView[] lessonItemViewArr2 = mainHomeFragment.lessonItemViews;
        childCount = rowCount;
        int mapIndex = indexLimit;
        if (lessonItemViewArr2 != null && lessonItemViewArr2.length > i) {
            lessonItemViewArr2[i].startAnimation(morphAnimation);
            // Only a lesson whose map index is above the highest seen raises the count, so lessons
            // that share a map index count once. Example: rowCount 2, indexLimit 4 and a view at
            // map index 5 give mapIndex 5 and a count of 3.
            if (mainHomeFragment.lessonItemViews[i].getIndexMap() > mapIndex) {
                mapIndex = mainHomeFragment.lessonItemViews[i].getIndexMap();
                childCount++;
            }
        }
        int totalCurrentIndex2 = pageIndex;
        // At a count of 3, the test-out view at pageIndex fades in, the count restarts at 1 and
        // pageIndex advances. Continuing the example, pageIndex 0 shows test-out 0 and passes 1
        // on. Past the end of testOutItemViews, the count stays at 3.
        if (childCount == 3 && totalCurrentIndex2 < mainHomeFragment.testOutItemViews.size()) {
            Animation morphAnimation2 = AnimationUtils.loadAnimation(mainHomeFragment.mainActivity, R.anim.fade_in_anim);
            TestOutItemView testOutItemView = mainHomeFragment.testOutItemViews.get(totalCurrentIndex2);
            testOutItemView.setVisibility(View.VISIBLE);
            testOutItemView.startAnimation(morphAnimation2);
            childCount = 1;
            totalCurrentIndex2++;
        }
        ConversationItemView[] conversationItemViewArr2 = mainHomeFragment.conversationItemViews;
        if (conversationItemViewArr2 != null && i < conversationItemViewArr2.length) {
            Animation morphAnimation3 = AnimationUtils.loadAnimation(mainHomeFragment.mainActivity, R.anim.animation2);
            morphAnimation3.setAnimationListener(new GuideAnimationListener(mainHomeFragment, i, 1));
            mainHomeFragment.conversationItemViews[i].startAnimation(morphAnimation3);
        }
        totalCurrentIndex = totalCurrentIndex2;
        int i1 = phase;
        // Called even when both arrays end before this index, so any stopping condition has to
        // live in animateItems.
        mainHomeFragment.animateItems(i1, i + 1, childCount, mapIndex, totalCurrentIndex);
    }
}
