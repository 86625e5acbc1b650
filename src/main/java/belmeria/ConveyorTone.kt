package belmeria

/** The mood the customer shows in the conveyor game. */
enum class ConveyorTone {
    NORMAL, OK, BAD;
}
