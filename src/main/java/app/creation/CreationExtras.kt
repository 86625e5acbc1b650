package app.creation

/**
 * Holds extra values passed along when a view model is created.
 */
abstract class CreationExtras {
    public val extras: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    /**
     * Equality and hash use only the map entries, so different subclasses holding equal entries
     * compare equal.
     */
    final override fun equals(other: Any?): Boolean {
        return (other is CreationExtras) && extras == other.extras
    }

    final override fun hashCode(): Int = extras.hashCode()

    final override fun toString(): String = "CreationExtras(extras=$extras)"
}
