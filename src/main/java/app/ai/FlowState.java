package app.ai;

/**
 * Đích điều hướng của màn debug.
 */
public interface FlowState {
}
