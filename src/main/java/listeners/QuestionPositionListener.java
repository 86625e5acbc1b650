package listeners;

/** Told which question of how many is now shown, to update a "3/20" style counter. */
public interface QuestionPositionListener {
    /** pos is zero-based. */
    void onRangeChanged(int pos, int size);
}
