package app.ai;

import com.bumptech.glide.d_2;
import java.util.List;

/**
 * The debug pages, in the order of this array.
 */
public abstract class DebugPages {
    public static final List<DebugPage> pages = d_2.n(new DebugPage[]{DebugScreen.instance, PremiumExpiryContent.instance, AlphabetChallengeSource.instance, LessonCompletionSource.instance});
}
