package belmeria

/** The state of the serving target in the conveyor game. */
enum class ConveyorTarget {
    IDLE, OK, BAD;
}
