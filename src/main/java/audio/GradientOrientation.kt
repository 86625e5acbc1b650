package audio

import android.graphics.drawable.GradientDrawable

/** The direction of a gradient fill, as GradientDrawable takes it. */
typealias GradientOrientation = GradientDrawable.Orientation
