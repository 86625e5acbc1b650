package worker

import android.content.Context
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The app's handle on WorkManager for its background jobs. */
@Singleton
class WorkerManager @Inject constructor(@ApplicationContext private val context: Context) {
    val workManager: WorkManager
        get() = WorkManager.getInstance(context)
}
