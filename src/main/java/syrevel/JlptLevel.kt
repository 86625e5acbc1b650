package syrevel

/** The JLPT levels, hardest first; code is the number of the level. */
enum class JlptLevel(val code: Int, val title: String) {
    N1(1, "N1"),
    N2(2, "N2"),
    N3(3, "N3"),
    N4(4, "N4"),
    N5(5, "N5");

    val key: String get() = name.lowercase()

    companion object {
        @JvmField
        val levels: List<JlptLevel> = entries.toList()

        @JvmField
        val all: List<JlptLevel> = levels
    }
}
