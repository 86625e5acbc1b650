/*
 * Holds REGISTRY, a process-wide raw HashMap created empty in the static initializer when the
 * class first loads.
 */
package app.playcore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public abstract class PlayCoreRegistry {
    public static final HashMap REGISTRY;

    static {
        new HashSet(Arrays.asList("app_update", "review"));
        new HashSet(Arrays.asList("native", "unity"));
        REGISTRY = new HashMap();
        ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ").concat("PlayCoreVersion");
    }
}
