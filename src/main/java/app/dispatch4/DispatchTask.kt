package app.dispatch4

import app.functions2.ThunkAction
import app.model2.AnswerItem
import lesson.answer.selection.AnswerSelectionController

import android.view.View

import com.belmevex.heyjapan.view.messages.commons.models.conversation2.CustomIncomingTextViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomIncomingTextMessageViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message
import com.belmevex.heyjapan.view.view_custom.user.AccountRankView





class DispatchTask : Runnable {

    @JvmField val primary: Any?
    @JvmField val label: Any?
    @JvmField val secondary: Any?
    @JvmField val tertiary: Any?

    @JvmField val kind: Int

    /**
     * Argument order is kind, label, primary, secondary, tertiary. The label comes second, ahead
     * of the three object slots.
     */
    constructor(kind: Int, label: String?, primary: Any?, secondary: Any?, tertiary: Any?) {
        this.kind = kind
        this.primary = primary
        this.label = label
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Always kind 3. The timestamp goes into label, which kind 3 passes as the last argument of
     * onTextLoaded.
     */
    constructor(
        message: CustomIncomingTextViewHolder,
        payload: CustomIncomingTextViewHolder.Payload,
        originalMessage: Message,
        timestamp: String
    ) {
        this.kind = 3
        this.primary = message
        this.secondary = payload
        this.tertiary = originalMessage
        this.label = timestamp
    }

    /**
     * Argument order is primary, secondary, label, tertiary, kind. Kind 6 builds its kind-5
     * follow-up this way, so the label slot carries the wrong-sentence list.
     */
    constructor(k: Any?, a: Any?, s: Any?, t: Any?, kind: Int) {
        this.kind = kind
        this.primary = k
        this.secondary = a
        this.label = s
        this.tertiary = t
    }

    /**
     * Each kind expects its own runtime types in the four slots. Every branch casts them without
     * checking, so a task built with the wrong kind or slot order fails with ClassCastException
     * when it runs, not when it is built.
     */
    override fun run() {
        when (kind) {
            // kind 0 moved to app.dispatch4.WordTypeResultTask (nothing creates it).

            3 -> {
                CustomIncomingTextViewHolder.onTextLoaded(primary as CustomIncomingTextViewHolder, secondary as CustomIncomingTextViewHolder.Payload, tertiary as Message, label as String)
            }

            // kind 4 moved to app.dispatch4.CompleteSimilarWordsTask (nothing creates it).

            // kind 5 moved to app.dispatch4.NotebookSimilarWordsTask (nothing creates it).

            // kind 6 moved to app.dispatch4.NotebookSimilarWordsLoadTask (nothing creates it).

            // kind 7 moved to app.dispatch4.DetailSearchResultTask (nothing creates it).

            // kind 8 moved to app.dispatch4.KanjiMeaningResultTask (nothing creates it).

            // kind 9 moved to app.dispatch4.VerbExampleResultTask (nothing creates it).

            10 -> {
                CustomIncomingTextMessageViewHolder.onTextLoaded(primary as CustomIncomingTextMessageViewHolder,
                    label as String,
                    secondary as CustomIncomingTextMessageViewHolder.Payload,
                    tertiary as Message
                )
            }

            11 -> {
                val view = primary as AccountRankView
                val newFrameUrl = label as String?
                val tex = secondary as String?
                val bg = tertiary as String?
                if (newFrameUrl != null && !newFrameUrl.isEmpty()) {
                    // The cache is refreshed only for a non-empty URL. loadFrame is still called
                    // with a null or empty URL.
                    AccountRankView.cachedFrameUrl = newFrameUrl
                    AccountRankView.cachedAt = System.currentTimeMillis()
                    AccountRankView.cachedText = tex ?: ""
                    AccountRankView.cachedBackground = bg
                }
                view.loadFrame(newFrameUrl)
            }

            // kind 21 moved to app.dispatch4.CelebrationMascotLayoutTask (nothing creates it).
            // kinds 1, 2, 12-20 and 22-25 (library roles) moved to app.dispatch4.DispatchTaskLibraryRoles (nothing creates them).

            else -> {
                // Any kind without its own branch falls through to this animation branch.
                val animator = primary as AnswerSelectionController
                val targetView = secondary as View
                val anchorView = label as View
                animator.animateAnswerToSlot(targetView, anchorView, tertiary as AnswerItem) { ThunkAction(13, anchorView, animator).invoke() }
            }
        }
    }
}
