package app.util4

import app.ui.binding.BelmeRiaBinding2
import app.ui.binding.VocabScreenBinding
import app.util6.DataUtils as DimenUtils
import tls.CompatUtils as PaletteFactory
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import content.text.LessonNodeUiModel
import content.text.ReviewNodeUiModel

/**
 * bindLessonItem and bindLessonRow of the R8-merged app.util4.CommonUtils, moved here because nothing in the
 * tree calls them (their bindings are merged ones without these views). The lines are as they stood
 * there.
 */
@Suppress("UNCHECKED_CAST")
object LessonNodeBinders {

        @JvmStatic
        fun bindLessonItem(
            binding: VocabScreenBinding,
            uiModel: LessonNodeUiModel,
            onClick: (() -> Unit)?
        ) {
            val imageView = binding.primaryView as ImageView
            val clickableView = binding.rootView as ConstraintLayout
            val palette = PaletteFactory.createPaletteForTheme(clickableView.context, uiModel.visualState)

            binding.senaryView.background = android.support.v4.media.session.ShapeBackgrounds.solid(clickableView.context, palette.shadowColor)

            val backgroundView = binding.secondaryView
            // The fill takes the palette border and a 4 sdp corner radius; the shadow view gets
            // only the shadow color.
            backgroundView.background = android.support.v4.media.session.ShapeBackgrounds.solid(clickableView.context, palette.fillColor, borderColor = palette.borderColor, cornerRadius = DimenUtils.sdpToPixels(4, clickableView.context))

            (binding.quinaryView as TextView).apply {
                text = uiModel.title
                setTextColor(palette.contentColor)
            }

            (binding.tertiaryView as ImageView).isVisible = palette.showDoneBadge

            // The lock icon shows only for locked lessons and is tinted with the palette's content
            // color.
            imageView.isVisible = uiModel.isLocked

            imageView.setColorFilter(palette.contentColor)

            // With a null onClick the click is consumed and does nothing.
            backgroundView.setOnClickListener { onClick?.invoke() }
        }

        @JvmStatic
        fun bindLessonRow(
            binding: BelmeRiaBinding2,
            uiModel: ReviewNodeUiModel,
            onClick: () -> Unit
        ) {
            val lessonRow = binding.rootView as ConstraintLayout
            val palette = PaletteFactory.createPaletteForTheme(lessonRow.context, uiModel.visualState)

            binding.headerView.background = android.support.v4.media.session.ShapeBackgrounds.solid(lessonRow.context, palette.shadowColor)

            binding.titleView.apply {
                background = android.support.v4.media.session.ShapeBackgrounds.solid(lessonRow.context, palette.fillColor, borderColor = palette.borderColor, cornerRadius = DimenUtils.sdpToPixels(4, lessonRow.context))
            }

            binding.contentView.setColorFilter(palette.contentColor)

            binding.imageView.isVisible = palette.showDoneBadge

            binding.titleView.setOnClickListener { onClick.invoke() }
        }
}
