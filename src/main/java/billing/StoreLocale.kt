package billing

/** The store account's country. */
interface StoreLocale {
    fun countryCode(): String
}
