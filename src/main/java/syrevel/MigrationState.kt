package syrevel

/** The state of the move of the old notebook to the server; key is the name the server sends. */
enum class MigrationState(val key: String) {
    NONE("none"),
    NOT_NEEDED("not_needed"),
    RUNNING("running"),
    DONE("done"),
    FAILED("failed");

    companion object {
        @JvmStatic
        fun findSourceByName(name: String?): MigrationState? = VocabLookup.findSourceByName(name)
    }
}
