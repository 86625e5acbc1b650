package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.R

/** Binding of layout_zenne_rel_received: the received-gift dialog with its expiry text. */
class LayoutZenneRelReceivedBinding private constructor(
    private val rootView: View,
    @JvmField val animStar: LottieAnimationView,
    @JvmField val btnFilter: View,
    @JvmField val btnStart: View,
    @JvmField val tvExpireIn: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutZenneRelReceivedBinding =
            bind(inflater.inflate(R.layout.layout_zenne_rel_received, null, false))

        @JvmStatic
        fun bind(rootView: View): LayoutZenneRelReceivedBinding {
            var id = R.id.animStar
            val animStar = ViewBindings.findChildViewById<LottieAnimationView>(rootView, id)
            if (animStar != null) {
                id = R.id.btnFilter
                val btnFilter = ViewBindings.findChildViewById<View>(rootView, id)
                if (btnFilter != null) {
                    id = R.id.btnStart
                    val btnStart = ViewBindings.findChildViewById<View>(rootView, id)
                    if (btnStart != null) {
                        id = R.id.tvExpireIn
                        val tvExpireIn = ViewBindings.findChildViewById<TextView>(rootView, id)
                        if (tvExpireIn != null) {
                            return LayoutZenneRelReceivedBinding(rootView, animStar, btnFilter, btnStart, tvExpireIn)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
