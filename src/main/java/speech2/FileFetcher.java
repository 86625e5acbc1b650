/*
 * A suspending fetchToFile takes a File and a String; getVersion returns a Long.
 */
package speech2;

import java.io.File;

public interface FileFetcher {
    Object fetchToFile(File file, String str, kotlin.coroutines.Continuation<? super Object> continuation);

    Long getVersion();
}
