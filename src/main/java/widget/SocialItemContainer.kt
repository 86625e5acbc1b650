package widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds one social-link row of the settings screen; the row's layout is inflated into it. */
class SocialItemContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
