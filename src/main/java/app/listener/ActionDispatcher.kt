/*
 * Routes many unrelated UI callbacks through one class. Each instance holds a context object and
 * an integer type, and execute() casts the context to the class that type expects and then runs
 * that screen's click action. The other interface methods ignore type and each treat context as
 * one fixed kind, so an instance is built for a single role. A context of the wrong class makes
 * the cast throw ClassCastException. A type with no branch of its own falls to the else branch,
 * which forwards to context as an ActionCallback.
 */
package app.listener

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.actions.ConfirmCallback
import app.ads3.AdCallback
import app.ads3.AdListener2
import app.ads3.CardRect
import app.binding.ButtonBindingFactory
import app.callbacks3.ActionCallback
import app.callbacks3.ItemCallback
import app.callbacks3.ToggleListener
import app.callbacks3.ValueListener
import app.collector.CollectorAction
import app.command.DismissReason
import app.common.ItemClickCallback
import vocab.notebook.dialog.ConfirmDialog
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import app.data.favorite.FavoriteLocalDataSource
import app.selritia.StringListTypeToken
import app.dialog2.ResultMessageDialog
import app.dialogs.InfoSheetFragment
import app.dialogs.TheorySettingDialogFragment
import app.dispatch8.ActionRunnable
import app.support3.AppHelpers
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import alphabet.home.KanaChartFragment
import app.model2.SettingDisplay
import app.settings.SettingsKey
import app.speech.SharedWrapper
import retrofit2.Response
import app.platinum2.PlatinumPlanView
import app.platinum2.PlatinumPriceView
import profile2.ProfileMenuButton
import app.theory.Grammar
import app.theory.adapters.GrammarButtonViewHolder
import app.toast.ToastType
import app.util5.AppUtils
import app.ui.list.ScrollViewHolder
import app.util2.saveAchievement
import app.util2.toJson
import app.util6.AppTextViewUtils
import app.wordlist.UnitResultViewModel
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.word_search_game.WordSearchRankActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.speak.PlatinumTouchpointPronLockCardView
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheorySettingDisplayView
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheorySettingSeekbarView
import com.belmevex.heyjapan.model.db.WordItem
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.model.word_search.WordSearchRankingJSONObject
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch
import com.github.ybq.android.spinkit.SpinKitView
import com.google.gson.Gson
import androidx.fragment.app.DialogFragment
import enummap2.InfoDialogFragment

/**
 * context and type are set at construction and nothing here changes them, so the branch that runs
 * depends only on how the instance was created.
 */
public class ActionDispatcher(@JvmField public val context: Any?, @JvmField public val type: Int) : Resolver<Any?>, ActionCallback, AdCallback, ToggleListener, ValueListener, ItemCallback {
    public override fun execute() {
        when(this.type) {
            1 -> (context as PlatinumPlanView).let {
                // The flag is set before the callbacks run, so a second tap while the first is
                // handled closes nothing twice.
                if (!it.isBusy) {
                    it.isBusy = true
                    it.onClose.invoke(it.selectedPlan)
                    it.dismissWith(DismissReason.CTA)
                }
            }
            2 -> (context as PlatinumPriceView).let {
                // Same one-shot guard as type 1, using closed: onDismissed and dismissWith run at
                // most once per view.
                if (!it.closed) {
                    it.closed = true
                    it.onDismissed.invoke(DismissReason.CTA)
                    it.dismissWith(DismissReason.CTA)
                }
            }
            // The safe call means a null context does nothing instead of throwing.
            3 -> (context as SharedWrapper?)?.handleAction(SettingsKey.LOG_OUT)
            4 -> (context as CollectorAction).invoke()
            7 -> (context as ButtonBindingFactory).dismiss()
            8 -> (context as ResultMessageDialog).dismissAllowingStateLoss()
            9 -> (context as KanaChartFragment).let {
                // The delayed runnable is posted only when a selection type is set (not -1) and
                // the fragment is still attached; it runs 700 ms later.
                if (it.selectionType != -1 && it.isAdded) {
                    it.handler.postDelayed(ActionRunnable(it, 24), 700)
                }
            }
            // type 10 (the pron list's offer footer click) moved to app.listener.PronListOfferClickAction (nothing creates it).
            11 -> (context as PlatinumTouchpointPronLockCardView).let {
                val onUnlockClick = it.onUnlockClick
                onUnlockClick?.invoke()
            }
            14 -> (context as GrammarButtonViewHolder).let {
                // Without a listener, or later without a quiz list or a grammar whose id matches,
                // the branch returns and leaves favorites and the live data untouched.
                val listener = it.listener ?: return
                // A grammar with no id becomes "", so only a quiz entry whose id is also "" can
                // match.
                val id = it.grammar?.id ?: ""
                val activity = listener as NewTheoryActivity
                val viewModel = activity.viewModel
                val string = activity.getString(R.string.key_db_title)
                val quizList = viewModel.quizListLiveData.value as List<*>? ?: return
                val item = quizList.firstOrNull { entry -> (entry as Grammar).id == id } as Grammar? ?: return
                val favoriteGrammar = viewModel.resultLiveData

                val repository = viewModel.sessionStore.wrapped as FavoriteLocalDataSource
                val id2 = item.id
                val favorites = if (id2 != null) {
                    val saved: String = AppPreferences.getInstance().getFavoriteGrammar()
                    // Favorites are kept in preferences as a JSON list of ids; an empty string
                    // starts a new list, and malformed JSON also yields an empty list, which is
                    // then written back.
                    val stringList: java.util.ArrayList<String?> = if (saved.isEmpty()) {
                        ArrayList()
                    } else {
                        val listType = StringListTypeToken().type
                        try {
                            val parsed: Any = Gson().fromJson(AppPreferences.getInstance().getFavoriteGrammar(), listType)
                            parsed as java.util.ArrayList<String?>
                        } catch (e: com.google.gson.JsonSyntaxException) {
                            ArrayList()
                        }
                    }

                    // An id already saved is removed; otherwise it is added at the top and stored as a word item.
                    val existing = stringList.firstOrNull { entry -> (entry as String) == id2 }
                    if (existing != null) {
                        stringList.remove(existing)
                    } else {
                        stringList.add(0, id2)
                        // The stored word key joins the id, a fixed marker and the localized
                        // title, e.g. id g1 gives g1_key_theory_Grammar_ followed by that title.
                        val word = id2 + "_key_theory_Grammar_" + string
                        val grammar = TheoryGrammarLessonObject.Theorize.Grammar()
                        grammar.setId_grammar(id2)
                        grammar.setKanji(item.title)
                        val tvSubTitle = item.mean ?: ""
                        // Structure and meaning are joined with ": " only when the meaning is
                        // non-empty, e.g. structure A with meaning B gives "A: B", and with no
                        // meaning just "A".
                        grammar.setGrammar("${item.structure ?: ""}${if (tvSubTitle.isNotEmpty()) ": $tvSubTitle" else ""}")
                        AppTextViewUtils.saveWordItem(WordItem(word, Gson().toJson(grammar), ""))
                    }

                    // The updated list is written back before the repository is asked again, so
                    // the reload reflects this toggle.
                    val keyDb = stringList.toJson()
                    AppPreferences.getInstance().setFavoriteGrammar(keyDb)
                    repository.getFavoriteGrammar2()
                } else repository.getFavoriteGrammar2()
                favoriteGrammar.value = favorites
            }
            16 -> (context as InfoSheetFragment).let {
                // A missing arguments bundle or a missing key both count as true, so the event is
                // logged unless the flag is explicitly false.
                if (it.arguments?.getBoolean("fire_theory_exit_event", true) ?: true) {
                    // trackTrialStart logs theory_unit_exit_click (the theory exit event).
                    it.analytics.tracker.trackTrialStart()
                }
                val helper = it.helper
                // The helper runs before the sheet is dismissed.
                helper?.invoke()
                it.dismiss()
            }
            17 -> (context as TheorySettingDialogFragment).let {
                val viewModel = it.viewModel
                // binding!! throws if the dialog's binding is already gone.
                val kanji = (it.binding!!.kanji as TheorySettingDisplayView).selected
                val kana = (it.binding!!.kana as TheorySettingDisplayView).selected
                val romaji = (it.binding!!.romaji as TheorySettingDisplayView).selected
                // The slider value becomes an offset of 2 per step above 14, e.g. 20 gives (20 -
                // 14) * 2 = 12 and 14 gives 0.
                val textSize = ((it.binding!!.textSize as TheorySettingSeekbarView).getValue() - 14) * 2
                val state = viewModel.uiState
                // Retry until the new settings replace the current state atomically.
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, SettingDisplay.copy(current, kanji, kana, romaji, textSize, false, 64))) break
                }

                // Stored display mode for the enabled combination of scripts.
                val index = if (kanji && kana && romaji) 0
                else if (kanji && kana) 4
                else if (kanji && romaji) 5
                else if (kana && romaji) 6
                else if (kanji) 1
                else if (kana) 2
                else if (romaji) 3
                else 1

                // E.g. kanji and romaji only store 5; no script selected stores 1, the same as
                // kanji alone.
                AppPreferences.getInstance().setTheoryDisplayMode(index)
                AppPreferences.getInstance().setTheoryTextSize(textSize)
                it.dismiss()
            }
            20 -> (context as VideoSummaryDetailActivity).finish()
            21 -> (context as InfoDialogFragment).let {
                it.dismissAllowingStateLoss()
                // Only a DialogFragment parent is dismissed as well; any other parent, or none, is
                // left open.
                val parentFragment = it.parentFragment
                when (parentFragment) {
                    is DialogFragment -> parentFragment.dismissAllowingStateLoss()
                }
            }
            22 -> (context as ProfileMenuButton).let {
                val callback = it.callback
                // The button reports its own type value as the selected index.
                callback?.onIndexSelected(it.type)
            }
            24 -> (context as ScrollViewHolder).let {
                // The translation line (descriptionView of the kind 11 row).
                val detail = it.binding.descriptionView as TextView
                // 0 is View.VISIBLE and 8 is View.GONE, so each click flips the line between shown
                // and removed from layout.
                val visible = detail.visibility == 0
                detail.visibility = if (visible) 8 else 0
                val pos = it.bindingAdapterPosition
                // The new visibility is reported, and only when the holder still has an adapter
                // position (-1 means none).
                if (pos != -1) it.fragment.onToggle.invoke(pos, !visible)
            }
            25 -> (context as ItemClickCallback).invoke()
            26 -> TheorySettingDisplayView.onClickToggle(context as TheorySettingDisplayView)
            27 -> (context as ConfirmDialog).let {
                // The dialog is dismissed before the confirm callback runs.
                it.dismiss()
                (it.onConfirm as ConfirmCallback).invoke()
            }
            28 -> (context as CustomSwitch).let {
                // The switch flips first, so the listener receives the new checked state.
                it.setChecked(!it.checked)
                val listener = it.onCheckedChange
                listener?.onSwitchChanged(it, it.checked)
            }
            else -> (context as ActionCallback?)?.execute()
        }
    }

    /**
     * Forwards the ad-dismissed signal to the context; a null context does nothing.
     */
    public override fun invokeTask() {
        (context as AdListener2?)?.onDismissed()
    }

    public override fun onToggled(on: Boolean) {
        val activity = context as NewTheoryActivity?
        if (on) {
            val string = activity!!.getString(R.string.translating)
            AppUtils.showStyledToast(activity, string, ToastType.SUCCESS, 44)
        }
    }

    public override fun onResult(result: String) {
        // The result string is not used; the achievement object held as context is what gets
        // saved.
        val achievement = context as AchievementJSONObject?
        val prefs = AppPreferences.getInstance()
        // saveAchievement writes the achievement as JSON into preferences and returns the default
        // EventBus, which is then posted with event code 3.
        val bus = saveAchievement(achievement, prefs)
        AppHelpers.postIntEvent(3, bus)
    }

    public override fun onItem(value: Response<*>?) {
        (context as WordSearchRankActivity).let {
            (it.pbLoading as SpinKitView).visibility = View.GONE
            // Success needs both HTTP 200 and a non-null body; anything else, including a null
            // response, falls through to the error view.
            if (value != null && value.code() == 200) {
                val item = value.body() as WordSearchRankingJSONObject?
                if (item != null) {
                    // The body is cached under the current period; an unrecognized period caches
                    // nothing but the ranking is still shown.
                    when (it.period) {
                        "alltime" -> it.allTimeRanking = item
                        "week" -> it.weekRanking = item
                        "month" -> it.monthRanking = item
                    }
                    it.showRanking(item)
                    return
                }
            }
            // A logged-in user sees a load failure message; otherwise the message asks them to log
            // in.
            val error = it.getString(if (AppPreferences.getInstance().isLoggedIn()) R.string.could_not_load_ranking else R.string.log_in_to_record_scores_and_keep_track_of_your_learning)
            (it.tvError as TextView).visibility = View.VISIBLE
            (it.btnTryAgain as CardView).visibility = View.VISIBLE
            (it.tvError as TextView).text = error
        }
    }

    // Two library roles R8 merged into this class are left out (bodies in git history): media3's
    // track-selection factory (createTrackSelection, built on DefaultTrackSelector's private track
    // info classes) and Chartboost's full-screen ad window-insets listener (the Chartboost SDK is
    // not a dependency). Neither can compile here and no app code uses this class in those roles.

    public override fun attachCompleter(completer: Completer<Any?>): Any {
        // context must be the Deferred being adapted; any other object throws ClassCastException
        // here.
        val job: Job = context as Deferred<*>
        // The completer is attached to the job's completion through the handler, which gets the
        // completer and the job.
        job.invokeOnCompletion(CardRect(5, completer, job))
        // CallbackToFutureAdapter uses this returned value only as a description of the future for
        // debugging.
        return "Deferred.asListenableFuture"
    }
}
