package app.platinum2

import app.events.persistence.ContentMappers
import app.alphabet.adapter.ButtonViewHolder
import app.command.DismissReason
import app.conversation.UnitsCallback
import app.dialog2.AppDialog
import app.dialogs.InfoSheetFragment
import app.dialogs.NoteEditDialogFragment
import app.dialogs.PagerSheetFragment
import app.dialogs.TheoryGrammarBottomSheet
import app.dialogs.TheorySettingDialogFragment
import app.imageviewer.ArtPreviewDialog
import app.settings2.ActionDialog
import app.settings2.SelectionHandler
import app.settings2.SettingsBottomSheet
import app.ui.list.SpeakSentenceAdapter
import app.util4.CommonUtils
import app.video.ui.VideoDetailTaskRunner
import app.video.ui.VideoSummaryIdProvider
import com.belmevex.heyjapan.activity.BaseActivity
import billing.FrameTier
import app.alphabet3.AlphabetRewardPopupArt
import wordsearch.listeners.PlayBackAction
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.conversation.UnitsConversationActivity
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPlayActivity
import com.belmevex.heyjapan.clean_architecture.feature.ecosystem_gift.presentation.EcosystemGiftWebViewActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSearchActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointPronListActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointPaywallUpsellView
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

/**
 * One listener serves many screens. actionType picks the branch, and target must be the type that
 * branch casts to, or onClick throws ClassCastException.
 */
class ClickDispatcher(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {

    /**
     * Always uses action 25; word and position are not kept.
     */
    constructor(
        adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>,
        word: TheoryWordLessonObject.Theorize.Word,
        position: Int
    ) : this(adapter, 25)

    override fun onClick(view: View) {
        when (actionType) {

            0 -> {
                val priceView = target as PlatinumPriceView
                // Once closed is set it stays true, so repeated taps dismiss with CLOSE_X only
                // once.
                if (!priceView.closed) {
                    priceView.closed = true
                    priceView.dismissWith(DismissReason.CLOSE_X)
                }
            }

            1 -> {
                // Seven taps, each within two seconds of the previous one, open the dialog
                val sheet = target as SettingsBottomSheet
                val viewModel = sheet.getViewModel()
                val currentTime = System.currentTimeMillis()
                // A gap over two seconds restarts the count. For taps at 0, 1.5 and 4 seconds, the
                // count is 1 after the third tap.
                if (currentTime - viewModel.syncCooldown > 2000L) {
                    viewModel.syncAttempts = 0
                }
                viewModel.syncCooldown = currentTime
                viewModel.syncAttempts++
                if (viewModel.syncAttempts >= 7) {
                    // The count resets before the context check, so the next dialog needs seven
                    // fresh taps even if this one never shows.
                    viewModel.syncAttempts = 0
                    val context = sheet.context ?: return
                    val handler = SelectionHandler(sheet, 2)
                    CommonUtils.showClickableDialog(context as BaseActivity) { handler(it) }
                }
            }

            2 -> {
                val dialog = target as AppDialog
                val dialogData = dialog.payload as AlphabetRewardPopupArt
                // With an empty click key the analytics event is skipped, but the listener still
                // runs and the dialog still closes.
                if (dialogData.clickKey.isNotEmpty()) {
                    AnalyticsManager.getInstance().trackEvent(null, dialogData.clickKey)
                }
                (dialog.listener as () -> Unit).invoke()
                dialog.dismiss()
            }

            3 -> {
                val activity = target as PlatinumTouchpointPronListActivity
                activity.finish()
            }

            4 -> {
                val activity = target as PlatinumTouchpointSentenceDetailActivity
                activity.finish()
            }

            // actionType 5 moved to app.platinum2.ConversationItemTapReport (nothing creates it). (nothing creates it): reported another version's ConversationItemView tap to its apiService (ranked/unranked item click)

            // Kinds 6, 27 and 28 were library roles that R8 merged into this class, left to DivKit: its
            // error view, select view and switch view click handlers. No app code builds this class for
            // them, and DivKit is not on the build's class path.

            7 -> {
                val activity = target as EcosystemGiftWebViewActivity
                activity.finish()
            }

            // actionType 8 moved to app.platinum2.DeckPauseSheetOpen (nothing creates it). (nothing creates it): opened the pause sheet of an ads3 DeckController's touchpoint view model once and logged ptc_speak_pause_open

            9 -> {
                val activity = target as UnitsConversationActivity
                ContentMappers.animatePressScale(view, UnitsCallback(activity, 4), 0.98f)
            }

            10 -> {
                val upsellView = target as PlatinumTouchpointPaywallUpsellView
                // The upgrade callback runs only when tryAcquire returns true. A null callback
                // then does nothing.
                if (upsellView.pool.tryAcquire()) {
                    val onUpgradeClick = upsellView.onUpgradeClick ?: return
                    onUpgradeClick.invoke()
                }
            }

            11 -> {
                val dialog = target as NoteEditDialogFragment
                (dialog.binding!!.editText as EditText).setText("")
                (dialog.binding!!.editText as EditText).requestFocus()
                // Runs after the clear so the counter reflects the empty text.
                dialog.updateCounter()
            }

            12 -> {
                val sheet = target as InfoSheetFragment
                sheet.dismiss()
            }

            13 -> {
                val sheet = target as PagerSheetFragment
                sheet.dismiss()
            }

            14 -> {
                val sheet = target as TheoryGrammarBottomSheet
                sheet.dismiss()
            }

            15 -> {
                val dialog = target as TheorySettingDialogFragment
                dialog.dismiss()
            }

            16 -> {
                val dialog = target as ArtPreviewDialog
                // Acts as a one-shot flag: the first tap dismisses and then invokes the callback,
                // and later taps do nothing.
                if (!dialog.imageLoaded) {
                    dialog.imageLoaded = true
                    dialog.dismiss()
                    (dialog.listener as () -> Unit).invoke()
                }
            }

            17 -> {
                val activity = target as WordSearchPlayActivity
                val viewId = view.id
                when (viewId) {
                    R.id.btn_backward -> {
                        WordSearchPlayActivity.handleBackAction(activity, PlayBackAction(activity, 0))
                    }
                }
            }

            // actionType 18 moved to app.platinum2.WordSearchRankButtons (nothing creates it). (nothing creates it): another version's WordSearchRankActivity period/reload buttons (binding, reloadRanking)

            19 -> {
                val activity = target as VideoSearchActivity
                with(activity.binding) {
                    (listContainer as EditText).setText("")
                }
            }

            20 -> {
                val activity = target as VideoSummaryActivity
                // The click is tracked before the platinum sheet is requested.
                activity.videoAnalytics.trackGateClick(
                    "platinum_summary",
                    activity.videoId,
                    "PLATINUM"
                )
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                UiHelpers2.showIapUpgradeSheet(
                    supportFragmentManager, FrameTier.PLATINUM, VideoSummaryIdProvider(activity, 0) as () -> Unit,
                    "video_summary_platinum"
                )
            }

            // actionType 21 moved to app.platinum2.EndIconClearTextClick (nothing creates it). (library role: Material's clear-text end-icon click, created only by the textinput.PasswordToggleEndIconDelegate copy, whose supertype EndIconDelegate is package-private in Material) dropped

            // actionType 22 moved to app.platinum2.EndIconAlphaToggle (nothing creates it). (library role: Material's end-icon alpha animation toggle, textinput.AlphaAnimationTarget; nothing creates it) dropped

            // actionType 23 moved to app.platinum2.PasswordToggleClick (nothing creates it). (library role: Material's password-toggle click over its edit text, textinput.ChoiceHolder; nothing creates it) dropped

            24 -> {
                val adapter = target as SpeakSentenceAdapter
                adapter.speechRecognizer.invoke()
            }

            // actionType 25 read the vocabulary conversation adapter's word listener and did nothing with it
            // (that adapter is left out; its lines are in app.platinum2.VocabularyWordListenerClick).
            25 -> {}

            26 -> {
                val dialog = target as ActionDialog
                (dialog.data as VideoDetailTaskRunner).invoke()
                dialog.dismiss()
            }

            else -> {
                // Handles every other actionType, including values outside 0 to 28, so target must
                // be a ButtonViewHolder.
                with(target as ButtonViewHolder) {
                    val adapter = listener
                    val adapterPosition = bindingAdapterPosition
                    // RecyclerView reports NO_POSITION while the holder has no bound adapter
                    // position, so the click is ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) return

                    val items = adapter.items
                    val expanded = adapter.expandedPositions

                    // An item with neither a description nor a tip has nothing to show, so the tap
                    // does nothing, even when onHintClick is set.
                    if (items[adapterPosition].description.isBlank() &&
                        items[adapterPosition].tip.isBlank()
                    ) return

                    // If onHintClick callback exist use it instead of default showing desc & tip
                    adapter.onHintClick?.let { callback ->
                        callback(adapterPosition)
                        return
                    }

                    // add returns false when the position is already present, so wasExpanded means
                    // this tap collapses it. With {2} expanded, tapping 2 removes it and tapping 3
                    // adds it.
                    val wasExpanded = !expanded.add(adapterPosition)
                    if(wasExpanded) {
                        expanded.remove(adapterPosition)
                    }
                    // The row is rebound on both expand and collapse so it redraws in its new
                    // state.
                    adapter.notifyItemChanged(adapterPosition)

                    // Notify the listener when the hint was expanded
                    if (!wasExpanded) {
                        val item = items[adapterPosition]
                        adapter.listener?.invoke(item.grade)
                    }
                }
            }
        }
    }
}
