package listeners;

/** Asked to fetch one file a test question page needs (an image or its audio). */
public interface LoadListener {
    /** question index, part index, question id, the file's link and the folder it belongs in. */
    void onLoad(int position, int part, int questionId, String link, String folder);
}
