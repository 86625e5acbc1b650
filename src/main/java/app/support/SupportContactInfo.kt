/*
 * Bundles the support email address, country code, email body and an optional extra support
 * channel.
 */
package app.support

data class SupportContactInfo(
    val emailAddress: String,
    val countryCode: String,
    val emailBody: String,
    val extraSupportChannel: SupportItem?
) {
    /**
     * Declared in the body rather than the constructor, so the generated equals and copy leave it
     * out.
     */
    val messengerUrl: String = "https://m.me/example.page"

    // The fixed messenger URL takes part in hashing and printing, but not in equality.
    override fun hashCode(): Int {
        var result = emailAddress.hashCode()
        result = result * 31 + countryCode.hashCode()
        // Every instance holds the same messengerUrl, so mixing it in still gives equal objects
        // equal hashes.
        result = result * 31 + messengerUrl.hashCode()
        result = result * 31 + emailBody.hashCode()
        // A null channel contributes 0 to the hash.
        result = result * 31 + (extraSupportChannel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SupportContactInfo(emailAddress=$emailAddress, countryCode=$countryCode, messengerUrl=$messengerUrl, " +
            "emailBody=$emailBody, extraSupportChannel=$extraSupportChannel)"
}
