package app.events3

/** The lesson-complete touchpoint card shows the Platinum pronunciation practice. */
object PlatinumItem : ListItem() {
    override fun toString(): String = "Platinum"
}
