/*
 * Keeps the tree frame drawables in one static list built once when the class loads.
 */
package gamification;

import com.bumptech.glide.MiscUtilsKt;
import com.belmevex.heyjapan.R;

import java.util.List;

/** Drawables of the tree animation frames. */
public abstract class CelebrationFrames {
    /**
     * The order is 4, 2, 3, 5, so a position in the list does not match the number in each
     * drawable's name.
     */
    public static final List<Integer> frameIds = MiscUtilsKt.listOfAll(new Integer[]{Integer.valueOf(R.drawable.treeanimation4), Integer.valueOf(R.drawable.treeanimation2), Integer.valueOf(R.drawable.treeanimation3), Integer.valueOf(R.drawable.treeanimation5)});
}
