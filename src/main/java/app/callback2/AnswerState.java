package app.callback2;

/**
 * Interface cho các component có thể khởi tạo state
 */
public interface AnswerState {
    /**
     * Khởi tạo state
     */
    void initialize();
}
