package app.creation

/** Creation extras that hold no entries. */
object EmptyCreationExtras : CreationExtras()
