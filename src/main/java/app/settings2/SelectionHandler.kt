/*
 * Handles a value picked in the settings sheet, with kind choosing how the untyped argument is
 * read: a language, a voice value, a tester email, a notification volume, or a support item.
 * Preference-writing branches reach the lesson cache by casting a view-model store's repository to
 * UserRepository and its local source to LessonCacheManager, then refresh or reset through the
 * view model. A wrong argument type fails with ClassCastException at the first cast.
 */
package app.settings2

import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.account2.UserRepository
import app.dalbenex.LessonCacheManager
import app.logout.ResetStudyProgressJob
import app.support.Hotline
import app.support.QrCode
import app.support.SupportItem
import app.support.WebLink
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import kotlinx.coroutines.launch
import app.toast.ToastType

class SelectionHandler(
    private val fragment: SettingsBottomSheet,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val language = arg as String
                val vm = fragment.getViewModel()
                val repo = vm.progressStore.repository as UserRepository
                val cache = repo.localDataSource as LessonCacheManager
                val current = cache.getDeviceLanguage()
                // Only a real change rewrites preferences, so picking the current language again
                // writes nothing; on a change the previous language is kept under the sync key and
                // any selected topic is cleared.
                if (current != language) {
                    cache.preferences.putValue(language, "language_device_2")
                    val topic = cache.preferences.getValue("lesson_topic_selected") as? String ?: ""
                    if (topic.length > 0) {
                        cache.preferences.putValue("", "lesson_topic_selected")
                    }
                    cache.preferences.putValue(current, "syncLessonChangeLanguage_v2")
                }
                // The reset job is launched whether or not the language changed.
                vm.viewModelScope.launch { ResetStudyProgressJob(vm)() }
            }

            1 -> {
                val voiceValue = arg as Int
                val vm = fragment.getViewModel()
                val repo = vm.sessionSource.repository as UserRepository
                val cache = repo.localDataSource as LessonCacheManager
                cache.preferences.putValue(voiceValue, "valueVoice")
                vm.refresh()
            }

            2 -> {
                val email = arg as String
                // An empty email does nothing; on a matching password the finish callback runs
                // before the sheet is dismissed, otherwise an error toast is shown if the sheet
                // still has a context.
                if (email.isNotEmpty()) {
                    val vm = fragment.getViewModel()
                    if (vm.remoteConfig.checkTesterPassword(email)) {
                        fragment.onFinished?.execute()
                        fragment.dismiss()
                    } else {
                        val context = fragment.context
                        if (context != null) {
                            val message = fragment.getString(R.string.thank_you)
                            AppUtils.showStyledToast(context, message, ToastType.ERROR, 44)
                        }
                    }
                }
                // This branch returns null, while every other branch falls through to return Unit.
                return null
            }

            3 -> {
                val volume = arg as Int
                val vm = fragment.getViewModel()
                val cache = (vm.reminderStore.repository as UserRepository).localDataSource as LessonCacheManager
                cache.preferences.putValue(volume, "soundNotifyValue")
                vm.refresh()
            }

            else -> {
                val item = arg as SupportItem
                when (item) {
                    is Hotline -> {
                        val intent = Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + item.phoneNumber),
                        )
                        // runCatching swallows any exception from startActivity, such as when no
                        // app can handle the dial intent.
                        runCatching {
                            fragment.startActivity(intent)
                        }
                    }

                    is WebLink -> {
                        AppUtils.openLinkInBrowser(fragment.requireContext(), item.url)
                    }

                    is QrCode -> {
                        val icon = ContextCompat.getDrawable(
                            fragment.requireContext(), item.qrCodeResId,
                        )
                        HeyJapanHelper.showImageDialog(fragment.requireActivity(), icon)
                    }
                }
            }
        }
        return Unit
    }
}
