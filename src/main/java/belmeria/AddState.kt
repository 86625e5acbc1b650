package belmeria

/** The state of the add button of a dictionary row. */
enum class AddState {
    ADD, ADDING, DONE, HIDDEN;
}
