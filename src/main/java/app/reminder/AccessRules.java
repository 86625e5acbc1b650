/*
 * Builds a fixed, ordered table of ten rule entries, each a BelmeRiaDebugScreen made from two
 * strings, an AuthRequirement and a destination. Six entries go through loggedInRule, which fixes
 * LOGGED_IN and wraps the destination in a Host; the other four are built directly with
 * AuthRequirement.ANY.
 */
package app.reminder;

import app.fetch.Collections;
import app.fetch.Courses;
import app.fetch.DeletedWords;
import app.fetch.Destination;
import app.fetch.Favorites;
import app.fetch.Jlpt;
import app.fetch.Status;
import app.fetch.Topics;
import app.fetch.WordList;

import java.util.List;

import syrevel.WordGroup;

public abstract class AccessRules {

    /**
     * Of the four entries that set AuthRequirement.ANY by hand, two wrap Topics and Jlpt in a
     * Host, while the first and last pass DefaultHost.INSTANCE and TokenPreview.INSTANCE as they
     * are. To add a screen that needs sign-in, use loggedInRule rather than repeating the
     * constructor.
     */
    public static final List rules = com.bumptech.glide.BindingHelpers.listOfElements(new BelmeRiaDebugScreen[]{
            new BelmeRiaDebugScreen(
                    "",
                    "",
                    AuthRequirement.ANY,
                    DefaultHost.INSTANCE
            ),
            loggedInRule(
                    "",
                    "",
                    new Status(null)
            ),
            loggedInRule(
                    "",
                    "",
                    new WordList(WordGroup.ALL)
            ),
            loggedInRule(
                    "",
                    "",
                    DeletedWords.INSTANCE
            ),
            loggedInRule(
                    "",
                    "",
                    Collections.INSTANCE
            ),
            loggedInRule(
                    "",
                    "",
                    Favorites.INSTANCE
            ),
            new BelmeRiaDebugScreen(
                    "",
                    "",
                    AuthRequirement.ANY,
                    new Host(Topics.INSTANCE)
            ),
            new BelmeRiaDebugScreen(
                    "",
                    "",
                    AuthRequirement.ANY,
                    new Host(Jlpt.INSTANCE)
            ),
            loggedInRule(
                    "",
                    "",
                    Courses.INSTANCE
            ),
            new BelmeRiaDebugScreen(
                    "",
                    "",
                    AuthRequirement.ANY,
                    TokenPreview.INSTANCE
            )
    });

    /**
     * Shorthand for a rule that requires LOGGED_IN, so callers give only the pattern, the
     * description and the screen.
     */
    public static BelmeRiaDebugScreen loggedInRule(
            String urlPattern,
            String description,
            Destination screen
    ) {
        return new BelmeRiaDebugScreen(
                urlPattern,
                description,
                AuthRequirement.LOGGED_IN,
                new Host(screen)
        );
    }
}
