/*
 * Contract for a disk store that writes resources under a key and returns the file for a key.
 */
package app.support4;

import com.bumptech.glide.load.Key;
import app.support.facade.AppFacade;

import java.io.File;

public interface DiskCache {
    void write(Key key, AppFacade resource);
    File getFile(Key key);
}
