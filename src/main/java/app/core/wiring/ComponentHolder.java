/*
 * Groups the preference helper, file manager and lesson files passed in, and builds its own
 * MultiTaskHolder from the given Context, exposing all four as final fields.
 */
package app.core.wiring;

import android.content.Context;
import app.callback2.MultiTaskHolder;
import app.prefs.PreferencesHelper;
import melvero.FileManager;
import melvero.LessonFiles;

public final class ComponentHolder {
    public final MultiTaskHolder contextHelper;
    public final LessonFiles cache;
    public final PreferencesHelper primaryStore;
    public final FileManager secondaryStore;

    public ComponentHolder(Context context, PreferencesHelper preferencesHelper, FileManager fileManager, LessonFiles lessonFiles) {
        this.primaryStore = preferencesHelper;
        this.secondaryStore = fileManager;
        this.cache = lessonFiles;
        this.contextHelper = new MultiTaskHolder(context);
    }
}
