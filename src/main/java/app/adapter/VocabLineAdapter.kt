/*
 * Shows topic rows with a name, an optional meter label and value, a progress track, a
 * color-paired icon frame and an icon loaded with Glide. updateLineMode measures every name with a
 * paint styled like the name text and switches lineMode to 2 when any name is wider than
 * maxTextWidth. In mode 2, onBindViewHolder adds one extra dimension to both the row height and
 * the content group's top margin. The paint and width exist only after onAttachedToRecyclerView,
 * so measuring starts there; after that, each committed list is measured again, and a mode change
 * rebinds every row. onCreateViewHolder looks up each child by id and throws, naming the first one
 * it cannot find.
 */
package app.adapter

import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenVariantBinding
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTrackView
import app.util2.ColorCompat
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.ui.BelmeRiaEventHandler
import belmeria.BelmeRiaTopicUi

class VocabLineAdapter(
    val listener: BelmeRiaEventHandler
) : ListAdapter<BelmeRiaTopicUi, LessonQuestionCache>(
    app.adapter.ItemDiffCallback2.CALLBACK_10 as androidx.recyclerview.widget.DiffUtil.ItemCallback<BelmeRiaTopicUi>
) {

    /**
     * Null until the adapter is attached, which makes updateLineMode a no-op before then.
     */
    private var textPaint: TextPaint? = null
    /**
     * Pixel width a name may take on one line, as content width minus padding on both sides.
     */
    private var maxTextWidth = 0f

    /**
     * Only 1 or 2 are assigned; it starts at 1, meaning a single line.
     */
    private var lineMode = 1

    // Two lines are reserved as soon as any name is wider than the available width
    private fun updateLineMode(
        items: List<BelmeRiaTopicUi>
    ) {

        val paint = textPaint ?: return

        // An empty list gives no widths, so any() is false and the mode falls back to 1.
        val widths = items
            .map { item ->
                paint.measureText(item.name)
            }

        // For example, with maxTextWidth 208 and names measuring 150 and 230, 230 > 208 gives mode
        // 2; if every name measures 208 or less, the mode is 1.
        val nextLineMode =
            if (
                widths.any {
                    it > maxTextWidth
                }
            ) {
                2
            } else {
                1
            }

        // Rows are rebound only when the mode actually flips, and then every row is rebound so all
        // heights and margins use the new offset together.
        if (nextLineMode != lineMode) {

            lineMode = nextLineMode

            notifyItemRangeChanged(
                0,
                itemCount
            )
        }
    }

    override fun onAttachedToRecyclerView(
        recyclerView: RecyclerView
    ) {

        super.onAttachedToRecyclerView(
            recyclerView
        )

        val resources =
            recyclerView.resources

        // This text view is never added to a layout; it exists only to supply a paint carrying the
        // name text's appearance for measuring.
        val nameTextView: TextView =
            AppCompatTextView(
                recyclerView.context,
                null
            )

        nameTextView.setTextAppearance(
            2132017936
        )

        textPaint =
            nameTextView.paint

        val contentWidth =
            resources.getDimension(
                2131168757
            )

        val horizontalPadding =
            resources.getDimension(
                2131168751
            )

        // For example, a content width of 240 px with 16 px padding gives 240 − 32 = 208 px.
        maxTextWidth =
            contentWidth -
                    (
                            horizontalPadding *
                                    2f
                            )

        // A list submitted before attachment was not measured, because the paint was null, so it
        // is evaluated here.
        updateLineMode(
            items = currentList
        )
    }

    override fun onBindViewHolder(
        holder: LessonQuestionCache,
        position: Int
    ) {

        val model =
            getItem(position)

        val context =
            holder.itemView.context

        val binding =
            holder.binding

        val resources =
            context.resources

        // lineMode 1 gives 0, and lineMode 2 gives one extra-line dimension (for example 20 px);
        // coerceAtLeast keeps the multiplier from going negative.
        val lineOffset =
            (lineMode - 1)
                .coerceAtLeast(
                    0
                ) *
                    resources
                        .getDimensionPixelSize(
                            2131168768
                        )

        val root =
            binding.root as FrameLayout

        val valueText =
            binding.view5 as BelmeRiaLineBoxTextView

        val labelText =
            binding.view4 as BelmeRiaLineBoxTextView

        val iconImage =
            binding.view1 as ImageView

        root.apply {

            val layoutParams =
                layoutParams
                    as ViewGroup.LayoutParams

            // Height is set on every bind, because a recycled row may carry the offset from the
            // other mode.
            layoutParams.height =
                resources
                    .getDimensionPixelSize(
                        2131168747
                    ) +
                        lineOffset

            // Assigning the params back makes the view request a new layout with the changed
            // height.
            this.layoutParams =
                layoutParams
        }

        (binding.group as LinearLayout).apply {

            val layoutParams =
                layoutParams
                    as ViewGroup.MarginLayoutParams

            // The margin grows by the same offset as the row, so the content group moves down as
            // the row gets taller.
            layoutParams.topMargin =
                resources
                    .getDimensionPixelSize(
                        2131168750
                    ) +
                        lineOffset

            this.layoutParams =
                layoutParams
        }

        (binding.bar as BelmeRiaLineBoxTextView).setText(
            model.name
        )

        // A null meter label or value hides its view, and the matching setText below then receives
        // null.
        labelText.visibility =
            if (
                model.meterLabel ==
                null
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

        valueText.visibility =
            if (
                model.meterValue ==
                null
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // The label and value are resolved with the row's context at bind time, not stored as
        // strings.
        labelText.setText(
            model.meterLabel
                ?.resolve(
                    context
                )
        )

        valueText.setText(
            model.meterValue
                ?.resolve(
                    context
                )
        )

        (binding.view6 as BelmeRiaTrackView).setRatio(
            model.progress
        )

        // The model's color maps to a pair of theme attributes: one for the frame's fill and one
        // for its border.
        val colors =
            BelmeRiaStyles
                .getColorPair(
                    model.color
                )

        (binding.view3 as FrameLayout).background =
            GradientDrawable()
                .apply {

                    cornerRadius =
                        context.resources.getDimension(
                            2131168899
                        )

                    setColor(
                        ColorCompat.getThemeColor(
                            colors.background,
                            context
                        )
                    )

                    // This uses the same stroke-width dimension as the row background set in
                    // onCreateViewHolder.
                    setStroke(
                        context.resources
                            .getDimensionPixelSize(
                                2131168700
                            ),
                        ColorCompat.getThemeColor(
                            colors.border,
                            context
                        )
                    )
                }

        // Tying the request to iconImage binds the load to that view's lifecycle, and into()
        // replaces any earlier load still pending on a recycled view.
        val request =
            Glide.with(
                iconImage
            ).load(
                model.iconUrl
            )

        BelmeRiaStyles
            .applyIconOptions(
                request,
                iconImage
            )
            .into(
                iconImage
            )

        // A new handler is attached on each bind, so a click acts on the model bound most
        // recently.
        root.setOnClickListener(ClickActionHandler(9, this , model))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LessonQuestionCache {

        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        val view =
            LayoutInflater.from(
                parent.context
            ).inflate(
                2131559241,
                parent,
                false
            )

        // Id of the child view being looked up, reported when it is missing
        var missingId = 2131363533

        val iconImage =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363533) as ImageView?

        if (iconImage != null) {

            val root =
                view as FrameLayout

            // missingId is updated before each lookup, so the exception names the first view that
            // was not found.
            missingId = 2131364539

            val contentLayout =
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364539) as LinearLayout?

            if (contentLayout != null) {

                missingId = 2131364540

                val iconFrame =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364540) as FrameLayout?

                if (iconFrame != null) {

                    missingId = 2131366406

                    val labelText =
                        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131366406) as BelmeRiaLineBoxTextView?

                    if (labelText != null) {

                        missingId = 2131366407

                        val valueText =
                            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131366407) as BelmeRiaLineBoxTextView?

                        if (valueText != null) {

                            missingId = 2131366408

                            val nameText =
                                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131366408) as BelmeRiaLineBoxTextView?

                            if (nameText != null) {

                                missingId = 2131367505

                                val trackView =
                                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131367505) as BelmeRiaTrackView?

                                if (trackView != null) {

                                    val binding =
                                        ScreenVariantBinding(
                                            root,
                                            iconImage,
                                            root,
                                            contentLayout,
                                            iconFrame,
                                            labelText,
                                            valueText,
                                            nameText,
                                            trackView,
                                            21
                                        )

                                    val resources =
                                        parent.resources

                                    // The row's rounded stroked background is built once per
                                    // holder here, not on every bind.
                                    com.bumptech.glide.UiHelpers2.setRoundedStrokeBackground(
                                        root,
                                        2130970268,
                                        2130970272,
                                        resources.getDimension(
                                            2131168900
                                        ),
                                        resources.getDimensionPixelSize(
                                            2131168717
                                        ),
                                        2130970272,
                                        resources.getDimensionPixelSize(
                                            2131168700
                                        )
                                    )

                                    return LessonQuestionCache(
                                        binding
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the remembered id into
        // its resource name for the message.
        val resourceName =
            view.resources.getResourceName(
                missingId
            )

        throw NullPointerException(
            "Missing required view with ID: " + resourceName
        )
    }

    /**
     * ListAdapter calls this once a submitted list has been committed, so line mode always follows
     * the list that is actually displayed.
     */
    override fun onCurrentListChanged(
        previousList:
        List<BelmeRiaTopicUi>,
        currentList:
        List<BelmeRiaTopicUi>
    ) {

        updateLineMode(
            items =
                currentList
        )
    }
}
