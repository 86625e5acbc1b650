package app.startup2

import android.content.Context
import android.content.SharedPreferences
import androidx.profileinstaller.ProfileInstaller
import instanceid.InstanceIdHolder
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * mode selects the job, and any value above 4 runs the instance-id branch.
 */
class StartupTask(val context: Context, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // A core size of 0 lets the single worker thread end once idle; mode 1 then runs
                // off the caller's thread.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()).execute(
                    StartupTask(context, 1)
                )
            }

            1 -> {
                // ProfileInstaller.writeProfile(context) = writeProfile(context, Runnable::run, EMPTY_DIAGNOSTICS, false).
                ProfileInstaller.writeProfile(context)
            }

            // (Left out: modes 2-4, library Runnables R8 merged here: Adjust's AdjustInstance.c(context), and appcompat's
            // AppCompatDelegate locale sync (lambda$asyncExecuteSyncRequestedAndStoredLocales$0 / lambda$syncRequestedAndStoredLocales$1,
            // AppLocalesStorageHelper.readLocales, sIsFrameworkSyncChecked): they need those libraries' private and package-private
            // members, and no app code builds a StartupTask with mode 2, 3 or 4.)
            else -> {
                // The lock stops concurrent runs from creating two ids. The id is persisted, and
                // an empty stored value counts as missing.
                synchronized(InstanceIdHolder.lock) {
                    if (InstanceIdHolder.instanceId == null) {
                        val sharedPreferences = context.getSharedPreferences("cbPrefs", 0)
                        var string = sharedPreferences.getString("ChartboostInstanceId", null)
                        if (string == null || string.length == 0) {
                            string = UUID.randomUUID().toString()
                            val editor: SharedPreferences.Editor = sharedPreferences.edit()
                            editor.putString("ChartboostInstanceId", string)
                            editor.apply()
                        }
                        InstanceIdHolder.instanceId = string
                    }
                }
            }
        }
    }
}
