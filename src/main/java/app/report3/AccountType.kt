package app.report3

/** Which back end a report came from: the admin service or the app's own v2 service. */
enum class AccountType {
    HEY_ADMIN,
    HEYJAPAN_V2;

    /** The service's name as the detail screen shows it. */
    val api: String get() = name.lowercase()

    companion object {
        /**
         * True for an admin-service report id: 24 hex digits (the reported-content service's ids
         * start with their creation time as 8 hex digits), where the v2 service uses numbers.
         */
        @JvmStatic
        fun isAdmin(id: String): Boolean =
            id.length == 24 && id.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }
    }
}
