package app.events3

/** The lesson-complete touchpoint card is hidden. */
object HiddenItem : ListItem() {
    override fun toString(): String = "Hidden"
}
