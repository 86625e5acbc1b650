package app.dispatch8

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.changepassword.ui.ActionDispatcher
import app.functions2.SwitchFunction
import app.gamification4.ExplainerViewHolder
import app.ui.binding.FeatureCardsBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.utils.helper.ClickActionListener
import gamification.EventPayload
import dravovex.MultiLambda

/**
 * Kind 3 of the R8-merged app.dispatch8.ContentAdapter (the feature-cards list of EventPayload
 * targets), moved here because nothing in the tree creates it: no file calls the (targets,
 * labelProvider, iconProvider, dispatcher) constructor. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class FeatureCardsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val kind: Int
    val items: Any?
    var extra: Any? = null
    var helper: Any? = null
    var state: Any? = null

    constructor(targets: ArrayList<EventPayload>, labelProvider: MultiLambda, iconProvider: SwitchFunction, dispatcher: ActionDispatcher) : super() {
        kind = 3
        items = targets
        extra = labelProvider
        helper = iconProvider
        state = dispatcher
    }

    override fun getItemCount(): Int {
        return (items as ArrayList<*>).size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
                val explainerViewHolder = holder as ExplainerViewHolder
                val item = (items as ArrayList<EventPayload>)[i]
                val viewModel = explainerViewHolder.listener
                val binding = explainerViewHolder.binding
                val icon = binding.firstView as ImageView
                val resId = item.iconRes
                // An explicit icon resource wins. Otherwise the icon provider, taken from the
                // listener's helper, builds a Drawable for the item.
                if (resId != null) {
                    icon.setImageResource(resId.toInt())
                } else {
                    icon.setImageDrawable((viewModel.helper as SwitchFunction)(item) as Drawable?)
                }
                // Both branches set background and padding, so a recycled holder never keeps the
                // other style.
                if (item.plainIcon) {
                    icon.background = null
                    icon.setPadding(0, 0, 0, 0)
                } else {
                    icon.setBackgroundResource(2131232895)
                    val padding = icon.resources.getDimensionPixelSize(2131165243)
                    icon.setPadding(padding, padding, padding, padding)
                }

                (binding.secondView as TextView).text = (viewModel.extra as MultiLambda)(item) as CharSequence?
                (binding.rootGroup as LinearLayout).setOnClickListener(
                    ClickActionListener(
                        11,
                        viewModel,
                        item
                    )
                )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(2131559061, parent, false)
                var missingId = 2131363368
                val view1 = BindingHelpers.findChildViewById(view, 2131363368) as ImageView?
                if (view1 != null) {
                    missingId = 2131365895
                    val view2 = BindingHelpers.findChildViewById(view, 2131365895) as TextView?
                    if (view2 != null) {
                        val layout = view as LinearLayout
                        val bindingFeature = FeatureCardsBinding(layout, view1, view2, 10)
                        return ExplainerViewHolder(this, bindingFeature)
                    }
                }
                // Names the first missing view ID, which is either the image or the text lookup.
                val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
                throw NullPointerException(message)
    }
}
