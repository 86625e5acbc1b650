package app.report3

/** Which back end a report came from: the admin service or the app's own v2 service. */
enum class AccountType {
    HEY_ADMIN,
    HEYJAPAN_V2;

    /** The service's name as the detail screen shows it. */
    val api: String get() = name.lowercase()
}
