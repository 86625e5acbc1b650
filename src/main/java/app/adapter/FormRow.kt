package app.adapter

/** The row after the dictionary results that holds the add-your-own-word form. */
object FormRow : ListRow {
    override fun toString(): String = "FormRow"
}
