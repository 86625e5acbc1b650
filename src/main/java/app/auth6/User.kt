/*
 * Holds one account's profile, premium and platinum details, birth date parts, devices and tokens;
 * every field is nullable, and most are mutable vars.
 */
package app.auth6

data class User(
    val id: Int?,
    val email: String?,
    var name: String?,
    var avatar: String?,
    var isPremium: Boolean?,
    var premium: Premium?,
    var isPlatinum: Boolean?,
    var platinum: Premium?,
    var country: String?,
    var language: String?,
    val accessToken: String?,
    var dayOfBirth: Int?,
    var monthOfBirth: Int?,
    var yearOfBirth: Int?,
    var devices: List<String>?,
    val redeemCode: String?
)
