package audio

import android.graphics.drawable.GradientDrawable

/** The gradient direction of the app's shape backgrounds: the platform's GradientDrawable.Orientation. */
typealias GradientOrientation = GradientDrawable.Orientation
