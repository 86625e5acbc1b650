package app.blackfriday

/** Where the event entry icon leads; id is the name sent with analytics. */
enum class EventStep(val id: String) {
    NONE("none"),
    POPUP("popup"),
    OFFER("offer")
}
