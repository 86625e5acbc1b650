package com.belmevex.heyjapan.new_jlpt.utils

import app.callbacks3.ActionCallback
import app.callbacks3.ValueListener

/**
 * Shared callback object; [kind] selects which behaviour each callback runs.
 */
class LevelRepository : ValueListener, ActionCallback {
    // (CountCallback, OnCompleteListener, BooleanCallback, ResponseCallback and EventHandler went with their moved roles, see below.)
    /**
     * What first, second and third hold depends on kind. Each constructor fills them in its own
     * order, and a mismatch fails with ClassCastException when the callback runs.
     */
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?, label: String?) {
        this.kind = kind
        this.first = first
        this.third = label
        this.second = second
    }

    // The CountCallback role (onCount) moved to com.belmevex.heyjapan.new_jlpt.utils.MissionLessonNameCount (nothing creates it).

    // Library roles that R8 merged into this class are left to their libraries; no app code constructs
    // this class for them and they reach package-private or obfuscated library internals:
    // datatransport's SQLiteEventStore transaction bodies and scheduler critical section (apply,
    // runGuarded), Crashlytics' deferred analytics-connector registration (handle), Firebase In-App
    // Messaging's impression/dismiss metrics logging (onSuccess) and FirebaseMessaging's token-store
    // continuation (then).

    override fun onResult(s: String?) {
        when (kind) {
            // kind 0 moved to com.belmevex.heyjapan.new_jlpt.utils.JlptDataSaveResult (nothing creates it).
            // the default (any other kind) moved to com.belmevex.heyjapan.new_jlpt.utils.AccountRankResult (nothing creates it).
        }
    }


    // The BooleanCallback role (onFinished) moved to com.belmevex.heyjapan.new_jlpt.utils.DownloadFinishedCallback (nothing creates it).

    override fun execute() {
        when (kind) {
            // kind 2 moved to com.belmevex.heyjapan.new_jlpt.utils.FollowUpDialogAction (nothing creates it).
            // kind 3 moved to com.belmevex.heyjapan.new_jlpt.utils.TrophyPopupClickAction (nothing creates it).
            9 -> {
                val value = third as String
                val other = first as String
                val callback = second as ValueListener
                // The callback fires only when both strings are non-empty, and it receives value.
                if (!value.isEmpty() && !other.isEmpty()) {
                    callback.onResult(value)
                }
            }
            // kinds 22-28 and the default (any other kind) moved to com.belmevex.heyjapan.new_jlpt.utils.ChoiceItemSelectAction (nothing creates them).
        }
    }

    // The ResponseCallback role (onResponse) moved to com.belmevex.heyjapan.new_jlpt.utils.AchievementSyncResponseCallback (nothing creates it).

    // The EventHandler role (onEvent) moved to com.belmevex.heyjapan.new_jlpt.utils.TabFragmentEventLauncher (nothing creates it).

    // The OnCompleteListener role (onComplete) moved to com.belmevex.heyjapan.new_jlpt.utils.AnalyticsReadyCompleteListener (nothing creates it).



    // constructor(activity, callback, dialog) (kind 2) moved to com.belmevex.heyjapan.new_jlpt.utils.FollowUpDialogAction (nothing creates it).

    // constructor(manager, activity, callback) (kind 5) moved to com.belmevex.heyjapan.new_jlpt.utils.AnalyticsReadyCompleteListener (nothing creates it).

    // constructor(repository, callback, key, achievement) (kind 7) moved to com.belmevex.heyjapan.new_jlpt.utils.AchievementSyncResponseCallback (nothing creates it).

    /**
     * This is the general form; kind comes last here, unlike the label constructor.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    // constructor(key, context, pending) (kind 4) moved to com.belmevex.heyjapan.new_jlpt.utils.DownloadFinishedCallback (nothing creates it).

    constructor(value: String?, other: String?, callback: ValueListener?) {
        kind = 9
        third = value
        first = other
        second = callback
    }

}
