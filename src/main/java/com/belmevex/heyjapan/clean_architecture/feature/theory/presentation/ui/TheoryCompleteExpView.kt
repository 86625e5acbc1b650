/*
 * updateExpProgress sets the gained-exp label, then places the stored total exp into one of six
 * bands bounded by the thresholds, or past the last one. Each band shows its level name, the next
 * level's name, the exp still needed and the fraction of the band already covered. Past the last
 * threshold the progress bar and level layout are hidden. The view keeps no state besides its
 * binding, so each call redraws from whatever AppPreferences holds at that moment.
 */
package com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import bindings.TheoryCompleteExpBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import extensions.ViewVisibility
import java.util.Locale
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Shows exp gained and progress toward the next level, from the stored total exp and six
 * thresholds from GlobalHelper.getExpReach(1..6).
 */
class TheoryCompleteExpView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : FrameLayout(context, attrs) {
        private val binding: TheoryCompleteExpBinding

        init {
            val view = LayoutInflater.from(context).inflate(R.layout.theory_complete_exp_view, this, false)
            addView(view)

            // The layout root must be a LinearLayout, and each child lookup below throws with the
            // resource name if that child is missing.
            val root = view as LinearLayout
            val layoutLevel = ViewBindings.findChildViewById<View>(view, R.id.layout_progress_leveling) as RelativeLayout?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layout_progress_leveling))
            val progressExp = ViewBindings.findChildViewById<View>(view, R.id.progress_exp) as CustomProgressBar?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_exp))
            val currentLevelText = ViewBindings.findChildViewById<View>(view, R.id.text_current_level) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_current_level))
            val gainedExpText = ViewBindings.findChildViewById<View>(view, R.id.text_exp_gained) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_exp_gained))
            val remainingText = ViewBindings.findChildViewById<View>(view, R.id.text_exp_remaining) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_exp_remaining))
            val nextLevelText = ViewBindings.findChildViewById<View>(view, R.id.text_next_level) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_next_level))

            binding =
                TheoryCompleteExpBinding(
                    root,
                    layoutLevel,
                    progressExp,
                    currentLevelText,
                    gainedExpText,
                    remainingText,
                    nextLevelText,
                )
        }

        // gainedExp only sets the "+N" text. The band, remaining exp and progress come from the
        // stored total, so they include the gain only if it was stored before this call.
        fun updateExpProgress(gainedExp: Int) {
            // Thresholds are read fresh on every call, in band order.
            val threshold0 = GlobalHelper.getExpReach(1)
            val threshold1 = GlobalHelper.getExpReach(2)
            val threshold2 = GlobalHelper.getExpReach(3)
            val threshold3 = GlobalHelper.getExpReach(4)
            val threshold4 = GlobalHelper.getExpReach(5)
            val threshold5 = GlobalHelper.getExpReach(6)
            (binding.gainedExpText as TextView).text = String.format(Locale.getDefault(), "+%d", gainedExp)

            val currentTotalExp = AppPreferences.instance().totalExp()
            // Branches are tested in order, so a band is chosen only when the total is at least
            // the previous threshold and below its own. For a non-negative total, every selected
            // denominator is therefore positive and every progress value falls in [0, 1). A band
            // whose threshold does not exceed the previous one can never be chosen, so the
            // divisions never hit zero.
            when {
                // Below the first threshold there is no current level, shown as "-". For example,
                // with a first threshold of 100 and a total of 40, remaining is 60 and progress is
                // 0.4.
                currentTotalExp < threshold0 -> {
                    ViewVisibility.show(binding.progressExp as CustomProgressBar)
                    ViewVisibility.show(binding.layoutLevel as RelativeLayout)
                    (binding.currentLevelText as TextView).text = "-"
                    (binding.nextLevelText as TextView).text = context.getString(R.string.beginner)
                    (binding.remainingText as TextView).text = String.format(context.getString(R.string.exp_remaining), threshold0 - currentTotalExp)
                    (binding.progressExp as CustomProgressBar).setProgress(currentTotalExp.toFloat() / threshold0)
                }

                // For example, with thresholds 100 and 300 and a total of 250, this band shows the
                // beginner and elementary strings, 50 remaining, and progress (250 - 100) / (300 -
                // 100) = 0.75.
                currentTotalExp < threshold1 -> {
                    // Each band shows both views again, because the final branch hides them and
                    // the same view may be updated again later.
                    ViewVisibility.show(binding.progressExp as CustomProgressBar)
                    ViewVisibility.show(binding.layoutLevel as RelativeLayout)
                    (binding.currentLevelText as TextView).text = context.getString(R.string.beginner)
                    (binding.nextLevelText as TextView).text = context.getString(R.string.elementary)
                    (binding.remainingText as TextView).text = String.format(context.getString(R.string.exp_remaining), threshold1 - currentTotalExp)
                    (binding.progressExp as CustomProgressBar).setProgress((currentTotalExp - threshold0).toFloat() / (threshold1 - threshold0))
                }

                currentTotalExp < threshold2 -> {
                    ViewVisibility.show(binding.progressExp as CustomProgressBar)
                    ViewVisibility.show(binding.layoutLevel as RelativeLayout)
                    (binding.currentLevelText as TextView).text = context.getString(R.string.elementary)
                    (binding.nextLevelText as TextView).text = context.getString(R.string.intermediate)
                    (binding.remainingText as TextView).text = String.format(context.getString(R.string.exp_remaining), threshold2 - currentTotalExp)
                    (binding.progressExp as CustomProgressBar).setProgress((currentTotalExp - threshold1).toFloat() / (threshold2 - threshold1))
                }

                currentTotalExp < threshold3 -> {
                    ViewVisibility.show(binding.progressExp as CustomProgressBar)
                    ViewVisibility.show(binding.layoutLevel as RelativeLayout)
                    (binding.currentLevelText as TextView).text = context.getString(R.string.intermediate)
                    (binding.nextLevelText as TextView).text = context.getString(R.string.expert)
                    (binding.remainingText as TextView).text = String.format(context.getString(R.string.exp_remaining), threshold3 - currentTotalExp)
                    (binding.progressExp as CustomProgressBar).setProgress((currentTotalExp - threshold2).toFloat() / (threshold3 - threshold2))
                }

                // Same pattern one band higher: remaining is measured to this band's upper
                // threshold, and progress runs from the previous threshold.
                currentTotalExp < threshold4 -> {
                    ViewVisibility.show(binding.progressExp as CustomProgressBar)
                    ViewVisibility.show(binding.layoutLevel as RelativeLayout)
                    (binding.currentLevelText as TextView).text = context.getString(R.string.expert)
                    (binding.nextLevelText as TextView).text = context.getString(R.string.master)
                    (binding.remainingText as TextView).text = String.format(context.getString(R.string.exp_remaining), threshold4 - currentTotalExp)
                    (binding.progressExp as CustomProgressBar).setProgress((currentTotalExp - threshold3).toFloat() / (threshold4 - threshold3))
                }

                // The last band leading to a next level; a total at or above threshold5 falls
                // through to the hidden state.
                currentTotalExp < threshold5 -> {
                    ViewVisibility.show(binding.progressExp as CustomProgressBar)
                    ViewVisibility.show(binding.layoutLevel as RelativeLayout)
                    (binding.currentLevelText as TextView).text = context.getString(R.string.master)
                    (binding.nextLevelText as TextView).text = context.getString(R.string.sensei)
                    (binding.remainingText as TextView).text = String.format(context.getString(R.string.exp_remaining), threshold5 - currentTotalExp)
                    (binding.progressExp as CustomProgressBar).setProgress((currentTotalExp - threshold4).toFloat() / (threshold5 - threshold4))
                }

                // Highest level reached: no further progress to show.
                else -> {
                    // The gained-exp text stays visible; only the progress bar and level layout
                    // are hidden, and any later call that lands in a band shows them again.
                    ViewVisibility.hide(binding.progressExp as CustomProgressBar)
                    ViewVisibility.hide(binding.layoutLevel as RelativeLayout)
                }
            }
        }
    }
