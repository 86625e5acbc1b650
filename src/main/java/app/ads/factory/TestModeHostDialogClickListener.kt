package app.ads.factory

import android.content.DialogInterface
import app.dialogs.TestModeItemHost
import app.gms.GmsUpdatePromptHost
import app.settings.AppSettings
import app.storage.SettingsWriter

/**
 * Types 2 and 3 of the merged app.ads.factory.TestModeDialogClickListener (dialog click listeners chosen by
 * type), moved here beside it because nothing in the tree creates them: a test-mode item host's compact-view
 * swap (TestModeItemHost) and the GMS update prompt's "rejected" flag (GmsUpdatePromptHost), neither host in
 * the tree. An earlier round had dropped these lines; they are as they stood in the first commit.
 */
class TestModeHostDialogClickListener(val target: Any, val type: Int) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (type) {

                // The content is swapped to the compact view before any pending action runs. With
                // no dialog the swap is skipped, but the pending action still runs.
                2 -> {
                    val host = target as TestModeItemHost
                    val compactView = host.buildContentView(false)
                    val currentDialog = host.getDialog()
                    if (currentDialog != null) {
                        currentDialog.setContentView(compactView)
                    }
                    val pending = host.pendingAction
                    if (pending != null) {
                        host.runAction(pending)
                    }
                }

                3 -> {
                    SettingsWriter.putBoolean(
                        (target as GmsUpdatePromptHost).settingsProvider.get() as AppSettings,
                        "userRejectedGMSUpdate",
                        true
                    )
                }
            }
        }
}
