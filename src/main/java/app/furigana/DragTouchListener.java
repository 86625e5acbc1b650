/*
 * Moves a floating copy of a word while the finger drags and, on release, may reorder the
 * question's selected words. LongClickDragStarter creates this listener and hands it the label,
 * the label's layout params and two one-slot arrays holding the last touch point. Each move shifts
 * the label's margins by the distance since the previous point. On release or cancel, the label's
 * left margin is matched against the screen centers of the selected words, the dragged word is
 * reinserted after the word to the left of that spot, and a refresh is posted. The label is then
 * removed and the original button is restored.
 */
package app.furigana;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.fragment.question.FlowRefreshRunnable;
import com.belmevex.heyjapan.fragment.question.QuestionView4;
import com.belmevex.heyjapan.view.FlowLayout;

import java.util.Iterator;
import java.util.TreeMap;

public final class DragTouchListener implements View.OnTouchListener {
    /**
     * One-element arrays, so this listener can overwrite the last raw X and Y that the long-click
     * starter seeded.
     */
    public final float[] downX;
    public final float[] downY;
    public final RoundedLabelView floatingView;
    public final FrameLayout.LayoutParams params;
    public final WordItemView owner;
    public final ViewGroup parent;

    public DragTouchListener(final WordItemView owner, final float[] downX, final float[] downY, final FrameLayout.LayoutParams params, final RoundedLabelView floatingView, final ViewGroup parent) {
        this.owner = owner;
        this.downX = downX;
        this.downY = downY;
        this.params = params;
        this.floatingView = floatingView;
        this.parent = parent;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Android action codes: 0 is down, 1 is up, 2 is move and 3 is cancel; any other code is
        // ignored but still consumed.
        final int action = motionEvent.getAction();
        final float[] downX = this.downX;
        final float[] downY = this.downY;
        switch (action) {
            case 2: {
                // The delta is measured from the previous event, not from the gesture start. For
                // example, a move from raw X 200 to 215 adds 15 to leftMargin.
                final float deltaX = motionEvent.getRawX() - downX[0];
                final float deltaY = motionEvent.getRawY() - downY[0];
                this.params.leftMargin = (int) (this.params.leftMargin + deltaX);
                this.params.topMargin = (int) (this.params.topMargin + deltaY);
                this.floatingView.setLayoutParams(this.params);
                // The current point becomes the base, so the next move adds only its own
                // increment; without this, the offset would accumulate.
                downX[0] = motionEvent.getRawX();
                downY[0] = motionEvent.getRawY();
                break;
            }
            case 3:
            case 1: {
                // This is the label's left edge, not its center, and it is compared against word
                // centers. The margins started from the button's screen position, so they are in
                // screen coordinates.
                final int leftMargin = this.params.leftMargin;
                final WordItemView owner = this.owner;
                final Object dragDropListener = owner.dragDropListener;
                if (dragDropListener != null) {
                    final String word = owner.getWord();
                    owner.getIdItem();
                    // The listener is cast without a check, so any non-null listener that is not a
                    // QuestionView4 throws a ClassCastException here.
                    final QuestionView4 questionView4 = (QuestionView4) dragDropListener;
                    // With no selected words, no reordering happens, but the cleanup below still
                    // runs.
                    if (!questionView4.selectedViews.isEmpty()) {
                        // Horizontal center of each word on screen, mapped to its view
                        final TreeMap sortedMap = new TreeMap();
                        final Iterator iterator = questionView4.selectedViews.iterator();
                        while (iterator.hasNext()) {
                            final WordItemView wordItemView = (WordItemView) iterator.next();
                            final int[] location = new int[2];
                            wordItemView.getLocationOnScreen(location);
                            // Keys are screen X centers. Two words with the same center share one
                            // key, and the one added later replaces the earlier one.
                            sortedMap.put(location[0] + wordItemView.getWidth() / 2, wordItemView);
                        }
                        final int firstCenter = (Integer) sortedMap.firstKey();
                        final int lastCenter = (Integer) sortedMap.lastKey();
                        // Half the width of the first listed word serves as the tolerance at both
                        // ends, even if the other words are wider or narrower.
                        final int width = ((WordItemView) questionView4.selectedViews.get(0)).getWidth() / 2;
                        // Example: with centers 100 and 300 and a half-width of 40, only left
                        // margins from 60 to 340 are considered.
                        if (leftMargin >= firstCenter - width && leftMargin <= width + lastCenter) {
                            final Integer floorCenter = (Integer) sortedMap.floorKey(leftMargin);
                            final Integer ceilingCenter = (Integer) sortedMap.ceilingKey(leftMargin);
                            // Both neighbours must exist, so the drop point must lie between the
                            // first and last centers. A margin of 80 with a first center of 100
                            // gives no floor key, and the order is left unchanged.
                            if (floorCenter != null && ceilingCenter != null) {
                                // The target is the word whose center lies at or left of the drop
                                // point. An exact hit on a center makes floor and ceiling the same
                                // word.
                                final WordItemView target = (WordItemView) sortedMap.get(floorCenter);
                                final StringBuilder sb = new StringBuilder("Current order: ");
                                final Iterator iterator1 = questionView4.selectedViews.iterator();
                                while (iterator1.hasNext()) {
                                    sb.append(((WordItemView) iterator1.next()).getWord());
                                    sb.append(" -> ");
                                }
                                sb.setLength(sb.length() - 4);
                                // The position is taken before removal. The lines below adjust it
                                // to account for the gap the removal leaves.
                                int index = questionView4.selectedViews.indexOf(target);
                                final Iterator iterator2 = questionView4.selectedViews.iterator();
                                WordItemView movedView = null;
                                while (iterator2.hasNext()) {
                                    final WordItemView candidate = (WordItemView) iterator2.next();
                                    // The dragged view itself is preferred; the first view with the
                                    // same word text is used only if the dragged view is not listed.
                                    if (candidate == owner) {
                                        movedView = candidate;
                                        break;
                                    }
                                    if (movedView == null && candidate.getWord().equals(word)) {
                                        movedView = candidate;
                                    }
                                }
                                // Move the dragged word right after the word left of the drop point
                                if (movedView != null && index != -1) {
                                    // Example with [A,B,C,D] and A dropped on target C: movedIndex
                                    // 0 ≤ 2 gives index 1; after removal [B,C,D], inserting at 2
                                    // gives [B,C,A,D]. Dropping D on B instead keeps index 1 and
                                    // gives [A,B,D,C].
                                    final int movedIndex = questionView4.selectedViews.indexOf(movedView);
                                    questionView4.selectedViews.remove(movedView);
                                    if (movedIndex <= index) {
                                        index--;
                                    }
                                    // index is shifted left when the moved word sat before it or is
                                    // the target itself, which then stays in place. min
                                    // caps it at the new size so add never goes out of bounds.
                                    index = Math.min(index + 1, questionView4.selectedViews.size());
                                    questionView4.selectedViews.add(index, movedView);
                                    final StringBuilder sb2 = new StringBuilder("New order: ");
                                    final Iterator iterator3 = questionView4.selectedViews.iterator();
                                    while (iterator3.hasNext()) {
                                        sb2.append(((WordItemView) iterator3.next()).getWord());
                                        sb2.append(" -> ");
                                    }
                                    sb2.setLength(sb2.length() - 4);
                                    // The refresh is posted to the selected-words flow layout, so
                                    // it runs after this touch event has finished, not during it.
                                    questionView4.binding.selectedFlow.post(new FlowRefreshRunnable(questionView4, 1));
                                }
                            }
                        }
                    }
                }
                // This runs on every up or cancel, whether or not the order changed. Detaching the
                // listener returns later touches on the button to its normal handling.
                this.parent.removeView(this.floatingView);
                this.owner.button.setVisibility(View.VISIBLE);
                this.owner.button.setOnTouchListener(null);
                break;
            }
            case 0: {
                downX[0] = motionEvent.getRawX();
                downY[0] = motionEvent.getRawY();
                break;
            }
        }
        // Every event is consumed, so the button's own click handling sees none of this drag.
        return true;
    }
}
