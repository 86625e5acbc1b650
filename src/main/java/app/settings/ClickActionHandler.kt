/*
 * Routes click and callback events from many screens through one class. Each instance holds a kind
 * number and two untyped values. The interface method that is called, together with kind, decides
 * how those values are cast and used. execute covers most kinds, from settings rows and dialogs to
 * a locked-topic paywall check, a password-visibility toggle and an external dictionary lookup,
 * while onRangeChanged and onResult each use their own small set of kinds. The same number can
 * mean different things in different methods: kind 5 in onResult posts pending achievement ids,
 * but in execute it runs a lambda and dismisses a binding. All casts are unchecked, so a kind
 * paired with values of the wrong type fails with ClassCastException.
 */
package app.settings

import com.belmevex.heyjapan.R
import app.courses.LessonViewModel
import app.lesson.question.LessonCompleteFragment
import alphabet.home.ActionCallback as AlphabetActionCallback
import alphabet.home.KanaChartFragment
import alphabet.home2.Header
import app.dialog2.ResultMessageDialog as AlphabetHomeInfoDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.ui.binding.MultiLayoutBinding
import app.speech.SharedWrapper
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileChangePasswordActivity
import app.base.TheoryCompleteFragment
import app.callbacks3.ActionCallback
import app.callbacks3.IntPairListener
import app.callbacks3.ValueListener
import app.config6.SocialConfig
import app.conversation.UnitsCallback
import app.dialog3.LimitType
import app.dialog3.PaywallBottomSheet
import events.LessonEvent
import androidx.appcompat.app.AlertDialog as AppDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.google.android.material.snackbar.Snackbar
import app.binding.ButtonBindingFactory
import app.theory.Grammar
import app.theory.GrammarExample
import app.theory.Word
import app.theory2.TheoryActivityHelper
import util.AppUtils as WindowUtils
import app.util2.MiscUtils
import app.util2.saveAchievement
import app.video.VideoGenre
import billing.SubscriptionUtils
import com.belmevex.heyjapan.activity.conversation.DetailUnitConversationActivity
import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity
import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity
import com.belmevex.heyjapan.activity.conversation.UnitsConversationActivity
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.utils.helper.PopupSkipAction
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.view.messages.commons.models.conversation2.CustomIncomingTextViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.conversation2.CustomOutcomingTextViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message
import com.belmevex.heyjapan.view.view_custom.MaziiBadge

/**
 * Shared implementation of several callback interfaces; [kind] selects which action runs
 * with the captured [first] and [second] values.
 */
class ClickActionHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : ActionCallback, IntPairListener, ValueListener {

    // Library roles R8 merged into this class are left out (bodies in git history); no app code
    // uses this class in them: media3's media-source event dispatch (accept), Firebase components'
    // traced factory (runTraced), the Cronet-style URL engine's connection/response callbacks (run)
    // and DivKit's tab-title scroll listener (TabTitlesLayoutView.OnScrollChangedListener).

    override fun onRangeChanged(start: Int, end: Int) {
        // Only kind 15 goes to the incoming-message holder; every other kind is treated as an
        // outgoing holder, so both values must match those types.
        when (kind) {
            15 -> CustomIncomingTextViewHolder.handleRange(
                first as CustomIncomingTextViewHolder,
                second as Message,
                start,
                end
            )

            else -> CustomOutcomingTextViewHolder.handleRange(
                first as CustomOutcomingTextViewHolder,
                second as Message,
                start,
                end
            )
        }
    }

    /**
     * str is never read. For every kind the achievement comes from first, and it is saved before
     * the per-kind follow-up, so the next award or dialog starts only after this one is stored and
     * LessonEvent(3) is posted on the object that saveAchievement returns.
     */
    override fun onResult(str: String?) {
        val achievement = first as AchievementJSONObject
        saveAchievement(
            achievement,
            AppPreferences.getInstance()
        )
            .post(LessonEvent(3))
        // After the achievement is saved, each screen goes on to its next award.
        when (kind) {
            5 -> {
                val viewModel = second as LessonViewModel
                // A new ArrayList copy is posted, so the value handed on is a snapshot of the
                // pending ids at this moment, not the live collection.
                viewModel.badgeTriggerEvent.postValue(ArrayList(viewModel.pendingAchievementIds))
            }
            // Kind 8 continues on the lesson-complete screen; any other kind expects a
            // TheoryCompleteFragment in second.
            8 -> (second as LessonCompleteFragment).showNextDialog()
            else -> (second as TheoryCompleteFragment).showNextAward()
        }
    }


    /**
     * The casts to function types below cannot be checked at runtime because generics are erased,
     * hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute() {
        when (kind) {
            0 -> {
                val content = first as SettingRowUiModel
                // Switch rows ignore the click here; every other row type invokes the action, and
                // its result is discarded.
                val action = second as () -> Any?
                if (content.rowType != SettingsRowType.SWITCH) {
                    action.invoke()
                }
            }

            // A null wrapper makes this a no-op, and because ?. skips evaluating the argument,
            // second is not even cast in that case.
            1 -> (first as SharedWrapper?)?.handleAction(
                second as SettingsKey
            )

            // kind 2 moved to app.settings.AwardTargetActionCallback (nothing creates it).

            4 -> {
                (first as AlphabetActionCallback).invoke()
                (second as ButtonBindingFactory).dismiss()
            }

            // Same order as kind 4: the callback runs first and the binding is dismissed only
            // afterwards.
            5 -> {
                (first as () -> Any?).invoke()
                (second as ButtonBindingFactory).dismiss()
            }

            6 -> {
                val socialLink = first as SocialConfig?
                val context = second as Context
                // Nothing happens when the config or its link is null; a present link is passed
                // unchanged to openUrl.
                if (socialLink != null) {
                    val link: String? = socialLink.link
                    if (link != null) {
                        HeyJapanHelper.openUrl(context, link)
                    }
                }
            }

            8 -> {
                val fragment = first as KanaChartFragment
                val header = second as Header
                val childFragmentManager = fragment.childFragmentManager
                val titleResId = header.titleResId
                val bodyResId = header.bodyResId
                // Showing a dialog after the fragment manager has saved its state throws
                // IllegalStateException, so the click is ignored during that window instead.
                if (!childFragmentManager.isStateSaved) {
                    val infoDialog = AlphabetHomeInfoDialog()
                    // Title and body ids travel as fragment arguments rather than constructor
                    // values, so they are still there if the dialog is recreated.
                    val bundle = Bundle()
                    bundle.putInt("arg_title_res_id", titleResId)
                    bundle.putInt("arg_body_res_id", bodyResId)
                    infoDialog.arguments = bundle
                    infoDialog.show(childFragmentManager, "AlphabetHomeInfoDialog")
                }
            }

            11 -> {
                val activity = first as Practice2ConversationActivity
                val popup = second as Snackbar
                // Kinds 11 and 12 differ only in the activity type. The activity is notified
                // before the notice closes (R8 form close(3): dismiss with DISMISS_EVENT_MANUAL).
                activity.onPopupConfirmed()
                popup.dismiss()
            }

            12 -> {
                val activity = first as PracticeConversationActivity
                val popup = second as Snackbar
                activity.onPopupConfirmed()
                popup.dismiss()
            }

            // kind 14 moved to app.settings.ExamResultRemoveAction (nothing creates it).

            20 -> {
                // Kinds 20 and 21 only forward second to the lambda in first; the parameter type
                // is erased, so a mismatch shows up only when the lambda uses its argument.
                val callback = first as (VideoGenre) -> Unit
                val genre = second as VideoGenre
                callback.invoke(
                    genre
                )
            }

            21 -> {
                val callback = first as (String) -> Unit
                val str = second as String
                callback.invoke(str)
            }

            // kind 22 moved to app.settings.FlashcardTextClickAction (nothing creates it).

            23 -> {
                val unitsCallback = first as UnitsCallback?
                val topic = second as ObjectUnitConversation.Topic
                // A null callback makes the whole topic click a no-op.
                if (unitsCallback != null) {
                    val topicNameUnit: String? = topic.topic
                    val levelUnit: Int = topic.level
                    // A null free counts as unlocked; only an explicit 0 locks the topic. For
                    // example, free = 0 is locked, while free = 1 or null opens the topic
                    // directly.
                    val isLocked: Boolean = topic.free != null && topic.free == 0
                    val image: String? = topic.image
                    val id: Int = topic.topic_id
                    val currentPosUnit: Int = topic.currentPos
                    val unitsConversationActivity: UnitsConversationActivity = unitsCallback.activity
                    // A locked topic still opens for premium users. The premium check reads prefs
                    // through getInstanceOrCreate with the activity, while the later calls use
                    // getInstance.
                    if (isLocked && !SubscriptionUtils.isPremium(
                            AppPreferences.getInstanceOrCreate(unitsConversationActivity).prefs
                        )
                    ) {
                        // This one bundle carries the category for both analytics events in the
                        // locked path.
                        val bundle = Bundle()
                        bundle.putString(
                            "topic_conversation",
                            AppPreferences.getInstance()
                                .getConversationCategory(unitsConversationActivity.conversationId)
                        )
                        AnalyticsManager.getInstance()
                            .trackEvent(bundle, "chatshibi_locked_click")
                        // The paywall flag chooses between the bottom sheet and the inline
                        // subscribe dialog; exactly one of them is attempted.
                        if (AppPreferences.getInstance().isPaywall()) {
                            val paywallBottomSheetNewInstance: PaywallBottomSheet =
                                PaywallBottomSheet.newInstance(
                                    LimitType.CONVERSATION,
                                    unitsConversationActivity.paywallSource
                                )
                            // An IllegalStateException from show is swallowed, so the sheet is
                            // skipped and the flow still reaches the dialog-view event below.
                            try {
                                if (!paywallBottomSheetNewInstance.isAdded) {
                                    paywallBottomSheetNewInstance.show(
                                        unitsConversationActivity.supportFragmentManager,
                                        paywallBottomSheetNewInstance.tag
                                    )
                                }
                            } catch (e: IllegalStateException) {
                            }
                        } else {
                            // The subscribe button is wired with a UnitsCallback built on the
                            // activity, together with the dialog itself; the close button gets
                            // only the dialog.
                            val subscribeCallback = UnitsCallback(unitsConversationActivity, 5)
                            val materialAlertDialogBuilder: MaterialAlertDialogBuilder =
                                MaterialAlertDialogBuilder(unitsConversationActivity, 2132018924)
                            val dialogView: View = unitsConversationActivity.layoutInflater
                                .inflate(2131558736, null)
                            val btnLearnSubscribe: TextButton =
                                dialogView.findViewById<TextButton>(R.id.btn_ok)
                            val btnClose: FrameButton =
                                dialogView.findViewById<FrameButton>(R.id.image_close)
                            materialAlertDialogBuilder.setView(dialogView)
                            val create: AppDialog = materialAlertDialogBuilder.create()
                            // The background is set only when the dialog has a window; otherwise
                            // the dialog is shown with its default window.
                            if (create.window != null) {
                                WindowUtils.setWindowBackground(0, create.window)
                            }
                            btnLearnSubscribe.applyStyle(
                                TaggedDispatchCallback(
                                    12,
                                    subscribeCallback,
                                    create
                                )
                            )
                            btnClose.applyStyle(
                                PopupSkipAction(
                                    create,
                                    1
                                )
                            )
                            // Shown only after both buttons are wired, so every click on the
                            // visible dialog already has its action.
                            create.show()
                        }
                        // Recorded in both locked paths, whether the sheet or the dialog was
                        // chosen, and even when showing the sheet failed.
                        AnalyticsManager.getInstance()
                            .trackEvent(bundle, "chatshibi_locked_dialog_view")
                    } else {
                        // Unlocked, or premium: the detail screen gets the topic's level, name,
                        // image, id and position, plus the activity's conversation id, link data
                        // and key id.
                        val intent: Intent = Intent(
                            unitsConversationActivity,
                            DetailUnitConversationActivity::class.java
                        )
                        intent.putExtra("LEVEL", levelUnit)
                        intent.putExtra(
                            "ID_CONVERSATION",
                            unitsConversationActivity.conversationId
                        )
                        intent.putExtra("LINK_DATA", unitsConversationActivity.linkData)
                        intent.putExtra("NAME_UNIT", topicNameUnit)
                        intent.putExtra("IMAGE", image)
                        intent.putExtra("ID_TOPIC", id)
                        intent.putExtra("CURRENT_POS", currentPosUnit)
                        intent.putExtra("KEY_ID", unitsConversationActivity.keyId)
                        unitsConversationActivity.startActivity(intent)
                        val bundle = Bundle()
                        bundle.putString(
                            "topic_conversation",
                            AppPreferences.getInstance()
                                .getConversationCategory(unitsConversationActivity.conversationId)
                        )
                        // The click event is tracked after startActivity, with the same category
                        // lookup that the locked path uses.
                        AnalyticsManager.getInstance()
                            .trackEvent(bundle, "chatshibi_topic_click")
                    }
                }
            }

            24 -> {
                val theoryActivityHelper = first as TheoryActivityHelper?
                val example = second as GrammarExample
                if (theoryActivityHelper != null) {
                    var content: String? = example.content
                    // Null content and audio are replaced with an empty string, so showTheoryText
                    // always receives non-null text and audio.
                    if (content == null) {
                        content = ""
                    }
                    var audio: String? = example.audio
                    if (audio == null) {
                        audio = ""
                    }
                    TheoryActivityHelper.showTheoryText(theoryActivityHelper, content, audio)
                }
            }

            25 -> {
                val word = first as MaziiBadge
                val context = second as Context
                val query = word.query
                // Both query and queryType are required; if either is null the click does nothing.
                if (query == null) {
                    return
                }
                val queryType: String? = word.queryType
                if (queryType == null) {
                    return
                }
                try {
                    // getPackageInfo throws NameNotFoundException when the dictionary package is
                    // absent, which sends the flow to the store fallbacks. An installed app
                    // receives the deep link carrying query and type.
                    context.packageManager.getPackageInfo("com.mazii.dictionary", 0)
                    context.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("mazii://quick-search?query=$query&type=$queryType")
                        )
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    // The first fallback opens the store app's details page. If no activity
                    // handles that scheme, the web store page is opened instead.
                    try {
                        context.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("market://details?id=com.mazii.dictionary")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        // The literal contains no space, so each replace returns it unchanged, and
                        // the same value fills the source, medium and content parameters.
                        context.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(
                                    "https://play.google.com/store/apps/details?id=com.mazii.dictionary&referrer=utm_source=${
                                        "HeyJapan".replace(
                                            " ",
                                            "_"
                                        )
                                    }&utm_medium=${
                                        "HeyJapan".replace(
                                            " ",
                                            "_"
                                        )
                                    }&utm_campaign=app_referral&utm_content=${
                                        "HeyJapan".replace(
                                            " ",
                                            "_"
                                        )
                                    }"
                                )
                            )
                        )
                    }
                }
            }

            26 -> {
                val listener = first as ValueListener?
                val lesson = second as LessonTopicsJSONObject.Lesson
                // A null listener ignores the click; otherwise only the lesson's topicKeyId is
                // passed on.
                if (listener != null) {
                    listener.onResult(lesson.topicKeyId)
                }
            }

            27 -> {
                // Toggles the visibility of the password field and its eye icon
                val profileChangePasswordActivity = first as ProfileChangePasswordActivity
                val multiLayoutBinding = second as MultiLayoutBinding
                // view1 must be an EditText; the toggle reads the field id from it and changes its
                // input type.
                val editText = multiLayoutBinding.view1 as EditText
                val fieldId = editText.id
                // The key adds the binding's hash to the field id, so each field gets its own
                // entry in the activity's listeners set. For example, hash 1000 and id 42 give the
                // key 1042.
                val key = multiLayoutBinding.hashCode() + fieldId
                val listeners = profileChangePasswordActivity.listeners
                // A key in the set means the field is currently revealed. A present key is removed
                // and the 128 variant is applied; an absent key is added and the 144 variant is
                // applied. Both are combined with 1.
                val isVisible = listeners.contains(key)
                if (!isVisible) {
                    listeners.add(key)
                } else {
                    listeners.remove(key)
                }
                editText.inputType = (if (isVisible) 128 else 144) or 1
                val text: CharSequence? = editText.text
                // After the type change the cursor is placed after the last character; null text
                // puts it at 0.
                editText.setSelection(text?.length ?: 0)
                (multiLayoutBinding.button as ImageButton).setImageResource(if (isVisible) 2131231690 else 2131231689)
            }

            // Kind 28 passes a Grammar. Every kind not matched anywhere above lands in the else
            // branch and expects a Word in second.
            28 -> (first as (Any?) -> Unit).invoke(
                second as Grammar
            )

            else -> (first as (Any?) -> Unit).invoke(
                second as Word
            )
        }
    }


}
