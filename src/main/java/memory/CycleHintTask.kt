package memory

/**
 * Which way a memory-game card turns when the same card crosses to or from its back
 * (BelmeRiaMemoryCardView.bind keeps it as the pending flip's hint). Written from that caller.
 */
enum class CycleHintTask {
    TO_FRONT,
    TO_BACK,
}
