package app.util

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.ui.binding.ScreenLayoutBinding
import app.video.VideoFilter

/** Helpers of the video search screen. */
object AppUtils {

    /**
     * Opens the video filter dropdown (dialog_video_filter, ScreenLayoutBinding kind 2) over the
     * screen of [anchor]. The topic section lists [genreList] (id to name) when [showGenre]: a tap
     * on a topic reports its id to [onGenreClick] and marks or unmarks it, starting from the topics
     * of [currentFilter]; its header shows or hides the list. The other sections hold no values
     * this caller can take back, so they stay hidden; the layout has no formality section, so
     * [showFormality] and [onFormalityClick] have nothing to show here. Apply calls [onApply] and
     * closes; close and the backdrop only close.
     */
    fun showVideoFilterDropdown(
        fragmentManager: FragmentManager,
        anchor: View,
        showGenre: Boolean,
        showFormality: Boolean,
        genreList: List<Pair<String, String>>,
        currentFilter: VideoFilter,
        onGenreClick: (String) -> Unit,
        onFormalityClick: (String) -> Unit,
        onApply: () -> Unit,
    ) {
        val binding = ScreenLayoutBinding.inflate(LayoutInflater.from(anchor.context), null, false)
        val popup = PopupWindow(
            binding.rootView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true,
        )
        // Difficulty section and access section (the access chips' parent).
        binding.headerLayout.visibility = View.GONE
        ((binding.rightPanel as View).parent as View).visibility = View.GONE
        (binding.leftPanel as View).visibility = if (showGenre) View.VISIBLE else View.GONE
        if (showGenre) {
            val selected = currentFilter.topics.toMutableSet()
            binding.subtitleText.text = selected.size.takeIf { it > 0 }?.toString().orEmpty()
            for ((id, name) in genreList) {
                val chip = TextView(anchor.context).apply {
                    text = name
                    setPadding(24, 12, 24, 12)
                    isSelected = id in selected
                    setOnClickListener {
                        if (!selected.remove(id)) selected.add(id)
                        isSelected = id in selected
                        binding.subtitleText.text = selected.size.takeIf { it > 0 }?.toString().orEmpty()
                        onGenreClick(id)
                    }
                }
                (binding.appBar as ViewGroup).addView(chip)
            }
            binding.tileView.setOnClickListener {
                val open = binding.appBar.visibility != View.VISIBLE
                binding.appBar.visibility = if (open) View.VISIBLE else View.GONE
                binding.flowContainer.rotation = if (open) 180f else 0f
            }
        }
        binding.footerView.setOnClickListener { popup.dismiss() }
        binding.secondaryView.setOnClickListener { popup.dismiss() }
        binding.actionButton.setOnClickListener {
            onApply()
            popup.dismiss()
        }
        popup.showAtLocation(anchor.rootView, Gravity.NO_GRAVITY, 0, 0)
    }
}
