package belmeria

/** The phases of the conveyor game. */
enum class ConveyorPhase {
    LOADING, HOW_TO, PLAYING, JUDGING, FEEDBACK, ENDED;
}
