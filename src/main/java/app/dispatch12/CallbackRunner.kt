package app.dispatch12

import app.callbacks3.ActionCallback
import app.binding.ButtonBindingFactory

/**
 * Shared callback implementation: [kind] selects the behaviour, [target] and [payload]
 * hold the values captured for it.
 */
class CallbackRunner(val kind: Int, val target: Any?, val payload: Any?) : ActionCallback {

    // deliverBitmap moved to app.dispatch12.YandexBitmapReceiver (nothing creates it).
    // apply (Datatransport's SQLiteEventStore event load) moved to app.dispatch12.EventStoreBatchLoader (nothing creates it).
    // dispatchString moved to app.dispatch12.YandexStringReceiver (nothing creates it).
    // sendEvent (Facebook's codeless shake trigger) moved to app.dispatch12.CodelessShakeTrigger (nothing creates it).
    // execute kinds 5, 10 and 13 moved to app.dispatch12.AdapterRowClickActions (nothing creates them).
    // execute kind 8 moved to app.dispatch12.AccountSignInSheetAction (nothing creates it).
    // execute kinds 14 and 15 moved to app.dispatch12.InputDialogTextActions (nothing creates them).
    // execute kinds 22-24 moved to app.dispatch12.GamificationPreviewActions (nothing creates them).
    // onResult moved to app.dispatch12.AccountScreenDialogResult (nothing creates it).
    // invoke(o) (Yandex Ads' ad-event receiver) moved to app.dispatch12.YandexAdEventReceiver (nothing creates it).
    // onCheckedChanged (the report list's filter chips) moved to app.dispatch12.ReportFilterChipListener (nothing creates it).
    // onCancel moved to app.dispatch12.FragmentAnimationCancelListener (nothing creates it).
    // onComplete(task) (the Google sign-in relaunch) moved to app.dispatch12.GoogleSignInRelaunch (nothing creates it).
    // onConsentInfoUpdateSuccess moved to app.dispatch12.ConsentFormLoader (nothing creates it).
    // runGuarded (Datatransport's Uploader clean-up) moved to app.dispatch12.UploaderGuardedCleanup (nothing creates it).

    /**
     * Kinds 19-21 (DelayedDialogueTask's close, retry and skip buttons) and the other sheet
     * buttons: the action runs, then the dialog is dismissed.
     */
    override fun execute() {
        val action = target as () -> Unit
        val sheet = payload as ButtonBindingFactory
        action.invoke()
        sheet.dismiss()
    }
}
