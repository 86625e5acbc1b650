package app.ads.factory

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineLauncher
import app.debug.testmode.TestModeFragment
import app.dispatch13.DispatchingAction
import app.tasks.ViewModelTask

/**
 * Kind 6 of TestModeDialogClickListener, moved here with its lines unchanged: the "Xoá" button of
 * the test-mode dialog that confirms wiping the local gamification data of TestModeFragment.
 * Nothing creates it: its one builder, app/debug/testmode/GamificationMenuAction (kind 0), is
 * itself created by nothing, and app.tasks.ViewModelTask is in no file.
 */
class GamificationWipeConfirmListener(val target: Any) {
    fun onClick(dialog: DialogInterface?, which: Int) {
                    val fragment = target as TestModeFragment
                    dialog!!.dismiss()
                    val vm2 = fragment.viewModel
                    val dispatchingAction = DispatchingAction(fragment, 23)
                    CoroutineLauncher.launch(
                        vm2.viewModelScope,
                        null,
                        ViewModelTask(vm2, dispatchingAction, null, 19),
                        3
                    )
    }
}
