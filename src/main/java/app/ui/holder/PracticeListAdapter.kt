/*
 * Fills a RecyclerView in one of two modes set by type: mode 0 draws each alphabet lesson path
 * cell as a framed button whose label colour and background follow the cell's state, and any other
 * mode draws a practice day with a progress bar and a day label. onCreateViewHolder inflates the
 * mode's layout and throws NullPointerException when a required child view is missing.
 * onBindViewHolder casts the holder and the item to the same mode, so items must hold only that
 * mode's model. items is public and filled by callers.
 */
package app.ui.holder

import fonts.FontLoader
import app.ui.binding.FeatureCardsBinding
import app.ui.binding.FrameButtonBinding
import alphabet.lesson.viewmodel.AbstractChatState
import alphabet.lesson.viewmodel.AlphabetLessonCompletePathCellUiModel
import android.support.v4.media.session.rectangle
import theme.ThemeAttrs.resolveThemeAttrData
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.model.plan_study.ProcessPracticeObject
import app.util6.sdpToPixels
import themes.themeColor
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Type 0 shows AlphabetLessonCompletePathCellUiModel items through FrameButtonBinding; every other type shows
 * ProcessPracticeObject items through FeatureCardsBinding.
 */
class PracticeListAdapter(private val type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * For type 1 it stays unset until a caller assigns it; any read before that, including
     * getItemCount, throws UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<Any>

    init {
        if (type != 1){
            items = arrayListOf()
        }
    }

    /**
     * viewType is ignored; every row in one mode uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(type){
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_alphabet_complete_path_cell, parent, false)
                // The cell layout's root must be a FrameButton, or this cast throws; the same
                // button is passed as both of the binding's first two views.
                val button = view as FrameButton
                val label = button.findViewById<TextView>(R.id.textButton)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textButton))
                ItemViewHolder(FrameButtonBinding(button, button, label, 0))
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_process_practice_day, parent, false) as ViewGroup
                val progress = view.findViewById<ProgressBar>(R.id.progressBar)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar))
                val day = view.findViewById<TextView>(R.id.tv_day)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_day))
                PracticeItemViewHolder(FeatureCardsBinding(view, progress, day, 0))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(type){
            // The cast throws if a type 0 list holds anything but AlphabetLessonCompletePathCellUiModel.
            0 -> {
                (holder as ItemViewHolder).bind(items[position] as AlphabetLessonCompletePathCellUiModel)
            }
            else -> {
                val practiceHolder = holder as PracticeItemViewHolder
                // A position past the end of items is not bound, so that row keeps whatever it
                // showed before; this can only happen when items shrinks without the adapter being
                // notified.
                if (position < items.size) {
                    practiceHolder.bind(items[position] as ProcessPracticeObject)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return when(type){
            0 -> {
                items.size
            }
            else -> {
                items.size
            }
        }
    }

    private class ItemViewHolder(
        private val binding: FrameButtonBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AlphabetLessonCompletePathCellUiModel) {
            with(binding) {
                // Both names point at the same button here; primaryButton supplies only the
                // context, and rootView gets the background.
                val primaryBtn = primaryButton
                val secondaryBtn = rootView
                val context = primaryBtn.context
                val cornerInset = 5.sdpToPixels(context) // This returns Float
                val corner1dp = 1.sdpToPixels(context) // This returns Float

                labelText.text = item.symbol

                // Each branch replaces the whole background and sets the text colour, so a
                // recycled cell keeps nothing from its previous state; only CURRENT adds a 1 sdp
                // stroke in colorPrimaryDark around its fill.
                when (item.state) {
                    AbstractChatState.CURRENT -> {
                        secondaryBtn.background = rectangle(
                            context = context,
                            fillColor = context.themeColor(2130968771),
                            strokeColor = resolveThemeAttrData(R.attr.colorPrimaryDark, context),
                            strokeWidth = corner1dp,
                            cornerRadius = cornerInset,
                        )
                        labelText.setTextColor(resolveThemeAttrData(R.attr.colorGreenNeutral, context))
                    }
                    AbstractChatState.COMPLETED -> {
                        secondaryBtn.background = rectangle(
                            context = context,
                            fillColor = context.themeColor(R.attr.colorGreenNeutral),
                            cornerRadius = cornerInset,
                        )
                        labelText.setTextColor(resolveThemeAttrData(R.attr.textPrimary, context))
                    }
                    AbstractChatState.UPCOMING -> {
                        secondaryBtn.background = rectangle(
                            context = context,
                            fillColor = context.themeColor(R.attr.colorForeground),
                            cornerRadius = cornerInset,
                        )
                        labelText.setTextColor(resolveThemeAttrData(R.attr.disabled, context))
                    }
                }
            }
        }
    }

    private class PracticeItemViewHolder(private val binding: FeatureCardsBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Both branches set the font and the progress drawable, so a recycled row never keeps
         * today's bold styling; today gets phudu_bold and the focus drawable, and other days get
         * phudu_medium and the rounded drawable.
         */
        fun bind(o: ProcessPracticeObject){
            val secondView = binding.secondView as TextView
            val firstView = binding.firstView as ProgressBar
            run {
                secondView.text = o.dateOfWeek
                // ProgressBar clamps this value to the bar's range.
                firstView.progress = o.process
                if (o.isToday){
                    secondView.typeface = FontLoader.getFont(R.font.phudu_bold,itemView.context)
                    firstView.progressDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.layer_list_progress_practice_focus)
                }else{
                    secondView.typeface = FontLoader.getFont(R.font.phudu_medium,itemView.context)
                    firstView.progressDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.layer_list_progress_real_practice_rounded)
                }
            }
        }
    }
}
