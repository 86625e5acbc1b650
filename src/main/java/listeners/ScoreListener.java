package listeners;

/** Told when the user taps a word on a test question page. */
public interface ScoreListener {
    void onScore(int index, int position, String word);
}
