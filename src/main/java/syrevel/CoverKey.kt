package syrevel

/** The cover colors a collection can take; key is the name the server stores. */
enum class CoverKey(val key: String) {
    GREEN("green"),
    BLUE("blue"),
    PURPLE("purple"),
    PINK("pink"),
    RED("red"),
    ORANGE("orange"),
    YELLOW("yellow"),
    TEAL("teal");

    val value: String get() = key

    companion object {
        @JvmStatic
        fun fromKey(key: String?): CoverKey? = entries.firstOrNull { it.key == key }

        @JvmStatic
        fun fromValue(value: String?): CoverKey? = fromKey(value)

        /** A stable color for a collection that has none stored, picked from its id. */
        @JvmStatic
        fun fromId(id: String): CoverKey = entries[Math.floorMod(id.hashCode(), entries.size)]

        @JvmStatic
        fun findCategoryByName(name: String?): CoverKey? = VocabLookup.findCategoryByName(name)
    }
}
