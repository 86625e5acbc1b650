package app.startup2

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.LocaleList
import app.coroutine.state.ActivityActionListener
import app.helpers.LocaleListFactory
import app.helpers.LocaleManagerHelper
import app.holder.AppLocaleList
import app.holder.LocaleListWrapper
import com.adjust.sdk.AdjustInstance
import install.InstallExecutor
import instanceid.InstanceIdHolder
import storage.LocaleStorage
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
                ProfileInstallHelper.writeProfile(context, InstallExecutor(0), ProfileInstallHelper.diagnostics, false)
            }

            2 -> {
                AdjustInstance.c(context)
            }

            3 -> {
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 33) {
                    val name = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED. Because the component is enabled at
                    // the end, this copy runs at most once.
                    if (context.packageManager.getComponentEnabledSetting(name) != 1) {
                        val appLocales: AppLocaleList
                        if (sdk >= 33) {
                            val manager = ActivityActionListener.localeManager()
                            if (manager != null) {
                                val list: LocaleList = LocaleManagerHelper.applicationLocales(manager)
                                appLocales = AppLocaleList(LocaleListWrapper(list))
                            } else {
                                appLocales = AppLocaleList.EMPTY
                            }
                        } else {
                            appLocales = ActivityActionListener.storedLocales ?: AppLocaleList.EMPTY
                        }
                        // Copy the stored locales to the platform when it has none
                        if (appLocales.wrapper.locales.isEmpty()) {
                            val tags = LocaleStorage.readLocales(context)
                            val systemService = context.getSystemService("locale")
                            if (systemService != null) {
                                LocaleManagerHelper.setApplicationLocales(systemService, LocaleListFactory.forLanguageTags(tags))
                            }
                        }
                        // Flag 1 (DONT_KILL_APP) enables the marker component without stopping the
                        // app.
                        context.packageManager.setComponentEnabledSetting(name, 1, 1)
                    }
                }
                // The flag is set on every platform level, including below 33.
                ActivityActionListener.frameworkSyncChecked = true
            }

            4 -> {
                ActivityActionListener.syncStoredLocales(context)
            }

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
