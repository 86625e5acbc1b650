package app.reminder;

import app.fetch.Collections2;
import app.fetch.Courses;
import app.fetch.DeletedWords;
import app.fetch.Destination;
import app.fetch.Favorites;
import app.fetch.Jlpt;
import app.fetch.OptionalArgDestination;
import app.fetch.Topics;
import app.fetch.WordList;

import java.util.List;

import syrevel.WordGroup;

public abstract class AccessRules {

    public static final List rules = com.bumptech.glide.d_2.n(new DebugScreen[]{
            new DebugScreen(
                    "",
                    "",
                    AuthRequirement.ANY,
                    DefaultHost.INSTANCE
            ),
            loggedInRule(
                    "",
                    "",
                    new OptionalArgDestination(null)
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
                    Collections2.INSTANCE
            ),
            loggedInRule(
                    "",
                    "",
                    Favorites.INSTANCE
            ),
            new DebugScreen(
                    "",
                    "",
                    AuthRequirement.ANY,
                    new DebugHost(Topics.INSTANCE)
            ),
            new DebugScreen(
                    "",
                    "",
                    AuthRequirement.ANY,
                    new DebugHost(Jlpt.INSTANCE)
            ),
            loggedInRule(
                    "",
                    "",
                    Courses.INSTANCE
            ),
            new DebugScreen(
                    "",
                    "",
                    AuthRequirement.ANY,
                    ActionCallback.INSTANCE
            )
    });

    public static DebugScreen loggedInRule(
            String urlPattern,
            String description,
            Destination screen
    ) {
        return new DebugScreen(
                urlPattern,
                description,
                AuthRequirement.LOGGED_IN,
                new DebugHost(screen)
        );
    }
}
