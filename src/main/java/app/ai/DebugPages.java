/*
 * Holds the four DebugPage objects as one list, built once at class load from each class's shared
 * instance field.
 */
package app.ai;

import com.bumptech.glide.BindingHelpers;
import java.util.List;

public abstract class DebugPages {
    public static final List<DebugPage> pages = BindingHelpers.listOfElements(new DebugPage[]{DebugScreen.instance, PremiumExpiryContent.instance, AlphabetChallengeSource.instance, LessonCompletionSource.instance});
}
