/*
 * On every layout change of the observed view, rebuilds the container's touch delegate so each
 * visible view in the list gets an enlarged hit area. Bounds are read into TouchBox values and
 * sorted by left edge to find horizontal neighbours. Each box is then grown by the padding within
 * limits set by those neighbours and the container, and paired back with its view. The list,
 * padding and container are fixed at construction, so size changes are picked up only through
 * later layout passes.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import app.collections.CollectionUtils2;
import app.collections.ListUtils;
import java.util.Comparator;
import kotlin.Pair;
import app.layout.ViewModelUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TouchDelegateLayoutListener implements View.OnLayoutChangeListener {
    public final int padding;

    public final List views;

    public final ViewGroup container;

    public TouchDelegateLayoutListener(List views, int padding, ViewGroup container) {
        this.views = views;
        this.padding = padding;
        this.container = container;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Iterable allViews = this.views;
        List visibleViews = new ArrayList();

        for (Object child : allViews) {
            // 0 is View.VISIBLE; invisible and gone views get no touch area and do not count as
            // neighbours of others.
            if (((View) child).getVisibility() == 0) {
                visibleViews.add(child);
            }
        }

        List boxes = new ArrayList(CollectionUtils2.collectionSizeOrDefault(visibleViews, 10));

        for (Object child : visibleViews) {
            View childView = (View) child;
            // Edges come from getLeft and the related getters, relative to each view's parent, and
            // are used directly as the container's coordinates.
            boxes.add(new TouchBox(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom()));
        }

        ViewGroup container = this.container;
        int width = container.getWidth();
        int height = container.getHeight();
        List sortedBoxes = ListUtils.sortedWith((Comparator) (a, b) -> Integer.compare(((TouchBox) a).left, ((TouchBox) b).left), boxes);

        List expandedBoxes = new ArrayList(CollectionUtils2.collectionSizeOrDefault(boxes, 10));

        // Iterating the unsorted list keeps expandedBoxes in the same order as visibleViews, which
        // the pairing loop below depends on.
        for (Object item : boxes) {
            TouchBox box = (TouchBox) item;
            // indexOf uses TouchBox.equals, so two views with identical bounds both get the first
            // match's index and therefore the same neighbours.
            int index = sortedBoxes.indexOf(box);
            // Neighbouring boxes share the gap between them at its midpoint.
            TouchBox previous = (TouchBox) ListUtils.getOrNull(index - 1, sortedBoxes);

            int minX;
            if (previous != null) {
                // Example: a previous right edge of 100 and this left edge of 140 give minX 120,
                // the middle of the 40-pixel gap.
                minX = (previous.right + box.left) / 2;
            } else {
                minX = 0;
            }

            TouchBox next = (TouchBox) ListUtils.getOrNull(index + 1, sortedBoxes);

            int maxX;
            if (next != null) {
                maxX = (box.right + next.left) / 2;
            } else {
                maxX = width;
            }

            Pair horizontal = ViewModelUtils.expandClamped(box.left, box.right, this.padding, minX, maxX);
            int expandedLeft = ((Number) horizontal.getFirst()).intValue();
            int expandedRight = ((Number) horizontal.getSecond()).intValue();
            // Vertically only the container's height sets the limits; neighbours are looked up
            // left to right only.
            Pair vertical = ViewModelUtils.expandClamped(box.top, box.bottom, this.padding, 0, height);
            int expandedTop = ((Number) vertical.getFirst()).intValue();
            int expandedBottom = ((Number) vertical.getSecond()).intValue();
            expandedBoxes.add(new TouchBox(expandedLeft, expandedTop, expandedRight, expandedBottom));
        }

        Iterator viewIterator = visibleViews.iterator();
        Iterator boxIterator = expandedBoxes.iterator();
        ArrayList delegates = new ArrayList(Math.min(CollectionUtils2.collectionSizeOrDefault(visibleViews, 10), CollectionUtils2.collectionSizeOrDefault(expandedBoxes, 10)));

        while (viewIterator.hasNext() && boxIterator.hasNext()) {
            Object child = viewIterator.next();
            TouchBox area = (TouchBox) boxIterator.next();
            delegates.add(new TouchDelegate(new Rect(area.left, area.top, area.right, area.bottom), (View) child));
        }

        Object delegate;
        // An empty result sets a null delegate, which clears any delegate left from an earlier
        // layout.
        if (delegates.isEmpty()) {
            delegate = null;
        } else {
            delegate = new TouchDelegateGroup(container, delegates);
        }

        container.setTouchDelegate((TouchDelegate) delegate);
    }
}
