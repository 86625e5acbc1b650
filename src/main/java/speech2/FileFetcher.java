package speech2;

import java.io.File;

/**
 * A source that writes fetched content into a given local file and reports a version.
 */
public interface FileFetcher {
    Object fetchToFile(coroutine.Continuation2 continuation2, File file, String str);

    Long getVersion();
}
