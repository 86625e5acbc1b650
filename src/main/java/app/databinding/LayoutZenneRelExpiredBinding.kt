package app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.R

/** Binding of layout_zenne_rel_expired: the expired-gift dialog. */
class LayoutZenneRelExpiredBinding private constructor(
    private val rootView: View,
    @JvmField val animStar: LottieAnimationView,
    @JvmField val btnCancel: View,
    @JvmField val btnStart: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutZenneRelExpiredBinding =
            bind(inflater.inflate(R.layout.layout_zenne_rel_expired, null, false))

        @JvmStatic
        fun bind(rootView: View): LayoutZenneRelExpiredBinding {
            var id = R.id.animStar
            val animStar = ViewBindings.findChildViewById<LottieAnimationView>(rootView, id)
            if (animStar != null) {
                id = R.id.btnCancel
                val btnCancel = ViewBindings.findChildViewById<View>(rootView, id)
                if (btnCancel != null) {
                    id = R.id.btnStart
                    val btnStart = ViewBindings.findChildViewById<View>(rootView, id)
                    if (btnStart != null) {
                        return LayoutZenneRelExpiredBinding(rootView, animStar, btnCancel, btnStart)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
