package app.auth.listeners

import app.account2.UserRepository
import app.dalbenex.LessonCacheManager

/**
 * Kind 8 of the R8-merged ActionSupplier, moved here because nothing in the tree creates it
 * (creators pass 0, 1, 11 and 13): the device language of a UserRepository's local cache as an app
 * language (toAppLanguage is in no file). The line is as it stood there.
 */
class DeviceAppLanguageSupplier(
    internal val target: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (8) {
        8 -> ((target as UserRepository).localDataSource as LessonCacheManager).getDeviceLanguage().toAppLanguage()
        else -> null
    }
}
