package listeners;

/** Receives the plain text of a test question once its page is built, for grammar analysis. */
public interface CompletionListener {
    /** part index, question index, question id and the question's text. */
    void onComplete(int part, int position, int questionId, String text);
}
