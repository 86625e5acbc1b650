package app.home.holders

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.dispatch6.HomeLearningFragment
import app.ui.binding.SettingsScreenBinding

/**
 * The binding's rootView must be a FrameLayout, or construction throws.
 */
class FrameHolder(
    val binding: SettingsScreenBinding, val listener: HomeLearningFragment
) : RecyclerView.ViewHolder(binding.rootView as FrameLayout)
