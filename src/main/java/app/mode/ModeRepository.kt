package app.mode

/** The stored display mode (VastParser.getMode falls back to 2 when none is stored). */
interface ModeRepository {
    fun getMode(): Int?
}
