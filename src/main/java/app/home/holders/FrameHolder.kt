/*
 * Holds the ItemHomeLanmelixTalkBinding and HomeLearningFragment listener for one home row; the
 * binding's root must be a FrameLayout.
 */
package app.home.holders

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.dispatch6.HomeLearningFragment
import com.belmevex.heyjapan.databinding.ItemHomeLanmelixTalkBinding

class FrameHolder(
    val binding: ItemHomeLanmelixTalkBinding, val listener: HomeLearningFragment
) : RecyclerView.ViewHolder(binding.rootView as FrameLayout)
