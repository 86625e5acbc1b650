package app.usecase

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Whether a lesson's stored copy can be used, by the rule of LessonHomeViewModel.needsUnitSync. */
class CheckLessonDownloadUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val storedLesson: GetStoredLessonUseCase,
) {
    /** True when the lesson is stored and current, or stored but outdated while the device is offline. */
    fun checkDownload(lessonId: String, version: Int): Boolean {
        val lesson = storedLesson.getLessonById(lessonId) ?: return false
        if (lesson.version == version) return true
        // Connectivity is only checked when the stored version differs from the requested one.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val isOnline = if (activeNetwork != null) {
            connectivityManager.getNetworkCapabilities(activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } else false
        return !isOnline
    }
}
