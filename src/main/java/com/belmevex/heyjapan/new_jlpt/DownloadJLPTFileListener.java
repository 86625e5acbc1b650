/*
 * Callback with one execute method taking status, progress, error message, path and type.
 */
package com.belmevex.heyjapan.new_jlpt;

public interface DownloadJLPTFileListener {
    void execute(int status, int progress, String errorMess, String path, int type);
}
