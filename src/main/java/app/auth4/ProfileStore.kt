/*
 * Keeps the signed-in user's profile as a Gson JSON string under the "profile" preference, along
 * with the sign_in state and the first device id. mergeProfile reads the stored model through
 * getProfile and overlays the non-null fields of a fetched User. It then writes the result back
 * through saveProfile and returns it.
 */
package app.auth4

import app.auth6.User
import app.prefs.PreferencesHelper
import app.user.model.UserProfileModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ProfileStore(
    private val preferences: PreferencesHelper,
) : ProfileStorage {
    fun getProfile(): UserProfileModel.UserModel? = try {
        // A missing or non-string value returns null; parse errors are caught below, printed and
        // also yield null.
        val json = preferences["profile"] as? String ?: return null
        Gson().fromJson(json, TypeToken.get(UserProfileModel::class.java))?.user
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun saveProfile(userModel: UserProfileModel.UserModel) {
        // Stored wrapped in a UserProfileModel, the same shape that getProfile unwraps through
        // .user.
        val newProfile = UserProfileModel(userModel.copy())
        preferences.putValue(Gson().toJson(newProfile), "profile")
    }

    /** The stored sign_in state: 0 signed out, 1 email, 3 Google. */
    fun getSignInState(): Int = preferences.getValue("sign_in") as? Int ?: 0

    fun setSignInState(state: Int) {
        preferences.putValue(state, "sign_in")
    }

    fun removeProfile() {
        // Only the profile is removed; sign_in and deviceFirst are left in place.
        preferences.removeValue("profile")
    }

    /** The device id the account was first synced from (read by AppPreferences.getDeviceFirst). */
    fun setFirstDevice(deviceId: String) {
        preferences.putValue(deviceId, "deviceFirst")
    }

    fun mergeProfile(user: User): User? {
        // Without a stored profile nothing is merged or saved, and null is returned.
        val localUser = getProfile()?.toDomain() ?: return null
        // Each listed field takes the fetched value unless it is null; id, email and accessToken
        // are not listed, so they always keep their stored values.
        return localUser.copy(
            name = user.name ?: localUser.name,
            dayOfBirth = user.dayOfBirth ?: localUser.dayOfBirth,
            monthOfBirth = user.monthOfBirth ?: localUser.monthOfBirth,
            yearOfBirth = user.yearOfBirth ?: localUser.yearOfBirth,
            country = user.country ?: localUser.country,
            language = user.language ?: localUser.language,
            avatar = user.avatar ?: localUser.avatar,
            isPremium = user.isPremium ?: localUser.isPremium,
            premium = user.premium ?: localUser.premium,
            isPlatinum = user.isPlatinum ?: localUser.isPlatinum,
            platinum = user.platinum ?: localUser.platinum,
            devices = user.devices ?: localUser.devices,
        ).also { updated ->
            saveProfile(
                UserProfileModel.UserModel(
                    id = updated.id,
                    email = updated.email,
                    name = updated.name,
                    avatar = updated.avatar,
                    isPremium = updated.isPremium,
                    premium = updated.premium?.let {
                        // Premium and platinum are rebuilt as PremiumModel from the same three
                        // fields.
                        UserProfileModel.PremiumModel(it.productId, it.purchaseDate, it.timeExpired)
                    },
                    isPlatinum = updated.isPlatinum,
                    platinum = updated.platinum?.let {
                        UserProfileModel.PremiumModel(it.productId, it.purchaseDate, it.timeExpired)
                    },
                    country = updated.country,
                    language = updated.language,
                    accessToken = updated.accessToken,
                    dayOfBirth = updated.dayOfBirth,
                    monthOfBirth = updated.monthOfBirth,
                    yearOfBirth = updated.yearOfBirth,
                    devices = updated.devices,
                )
            )
        }
    }
}
