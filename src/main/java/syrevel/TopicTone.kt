package syrevel

/** How far a topic has been learned: nothing, part of it, or all of it. */
enum class TopicTone {
    ZERO, PART, FULL;
}
