/*
 * Runs one RecyclerView adapter in one of three fixed modes chosen by type. Mode 0 shows
 * VideoGenre rows as pill-shaped TextButtons, mode 1 shows Conversation rows with a header or item
 * layout, and any other value shows ReferralSource rows as plain TextViews. The secondary
 * constructors set type and decide what listener and selectedKey hold. onCreateViewHolder and
 * onBindViewHolder both branch on that same type, so items must contain the matching class or the
 * casts in binding throw. Callers fill the public items list directly, and the adapter itself
 * never calls a notify method.
 */
package app.ui.list

import android.support.v4.media.session.rectangle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import app.onboarding2.ItemClickListener
import app.settings.ClickActionHandler
import app.ui.adapter.ItemViewHolder
import app.ui.binding.ButtonPairBinding
import app.ui.binding.ChoiceItemBinding
import app.ui.binding.TextButtonPairBinding
import app.ui.list2.DownloadHeaderViewHolder
import app.ui.list2.DownloadItemViewHolder
import app.ui.list2.ItemClickAction
import app.ui.list2.ItemKind
import app.util5.AppUtils
import app.util6.sdpToPixels
import app.draneren.DraneRenStateHandler
import app.video.VideoGenre
import chat.Conversation
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import onboarding.ReferralSource

/**
 * listener and selectedKey are untyped because their meaning depends on type. In mode 0, listener
 * is the DraneRenStateHandler. In mode 1, listener is the ItemKind and selectedKey carries the
 * Conversation callback. In mode 2, listener is the ItemClickListener and selectedKey starts as
 * null.
 */
class ChoiceListAdapter(
    val type: Int,
    val listener: Any?,
    var selectedKey: Any? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal constructor(onGenreClick: DraneRenStateHandler) : this(
        type = 0,
        onGenreClick
    )

    /**
     * Every row in a mode 1 adapter uses the single ItemKind given here, because
     * onCreateViewHolder ignores viewType.
     */
    constructor(
        kind: ItemKind,
        onGenreClick: (Conversation) -> Any
    ) : this(
        type = 1,
        listener = kind,
        selectedKey = onGenreClick
    )

    constructor(host: ItemClickListener) : this(
        type = 2,
        listener = host,
        selectedKey = null
    )

    /**
     * Holds row data for all modes; its element class must match type, and callers must notify the
     * adapter after changing it.
     */
    val items = mutableListOf<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType is not overridden, so viewType is always 0 and the layout is picked only
        // from type and, in mode 1, from the ItemKind.
        when (type) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_choice_list_4, parent, false)
                    ?: throw NullPointerException("rootView")
                // The inflated root is itself the TextButton, so it is passed as both the root and
                // the button of the binding.
                val button = view as TextButton
                val binding = TextButtonPairBinding(button, button, 1)
                return OptionViewHolder(binding)
            }

            1 -> {
                val inflater1 = LayoutInflater.from(parent.context)
                return when ((listener as ItemKind)) {
                    ItemKind.HEADER -> {
                        val view = inflater1.inflate(R.layout.item_choice_list_3, parent, false)
                        val button = view as LinearButton
                        // findChildViewById returns null when the layout lacks the id, and the
                        // error message then names the missing resource.
                        val label = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.label_1145) as TextView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(R.id.label_1145)
                            )
                        DownloadHeaderViewHolder(
                            this,
                            ButtonPairBinding(button, button, label, 1)
                        )
                    }

                    ItemKind.ITEM -> {
                        val view = inflater1.inflate(R.layout.item_choice_list_2, parent, false)
                        val button = view as LinearButton
                        val label = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.label) as TextView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(R.id.label)
                            )
                        DownloadItemViewHolder(
                            this,
                            ButtonPairBinding(button, button, label, 0)
                        )
                    }
                }
            }

            else -> {
                // Any type other than 0 or 1 lands here, so the ItemViewHolder path is the
                // default.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_choice_list_1, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as TextView
                val binding = ChoiceItemBinding(textView, textView, 1)
                return ItemViewHolder(this, binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val viewHolder = holder as OptionViewHolder
                val item = items[position] as VideoGenre

                // selectedKey must be a String or null here, because any other value makes the
                // cast throw. With a null key, no row with a non-null id is selected.
                val isSelected = item.id == selectedKey as String?
                val onGenreClick = listener as DraneRenStateHandler

                val icon = item.icon

                viewHolder.binding.apply {
                    val context = leftButton.context

                    rightButton.apply {
                        // Text falls back in order: icon plus name when both are present, then the
                        // name alone, then the nameRes string. For example, icon "A" and name
                        // "Drama" give "A Drama".
                        if (item.name != null) text =
                            if (!icon.isNullOrEmpty()) "$icon ${item.name}"
                            else item.name
                        else setText(item.nameRes)
                        // Text color and background are set in both states on every bind, so a
                        // recycled row never keeps the previous row's selected look.
                        setTextColor(
                            AppUtils.resolveThemeAttrData(
                                if (isSelected) R.attr.colorPrimary else R.attr.colorOutline,
                                context
                            )
                        )
                        // Selected rows fill with colorSecondary and other rows with colorSurface,
                        // all with a large 100 sdp corner radius.
                        background = rectangle(
                            context,
                            fillColor = if (isSelected) AppUtils.resolveThemeColorHex(
                                R.attr.colorSecondary,
                                context
                            ) else AppUtils.resolveThemeColorHex(R.attr.colorSurface, context),
                            cornerRadius = 100.sdpToPixels(context)
                        )

                        // The handler receives the DraneRenStateHandler and the genre. The
                        // highlight itself changes only when the caller updates selectedKey and
                        // rebinds.
                        applyStyle(ClickActionHandler(20, onGenreClick, item))

                    }
                }
            }

            1 -> {
                // Both holder branches set the label the same way, showing the empty_conversation
                // string when the title is blank. They differ only in the last ItemClickAction
                // argument: 0 for items and 1 for headers. Only the secondary button gets a click
                // listener.
                val item = items[position] as Conversation
                if (holder is DownloadItemViewHolder) {
                    holder.binding.apply {
                        label.text =
                            if (item.title.isBlank()) primaryButton.context.getString(R.string.empty_conversation)
                            else item.title
                        secondaryButton.setOnClickListener(
                            ItemClickAction(
                                holder.listener,
                                item,
                                0
                            )
                        )
                    }
                } else if (holder is DownloadHeaderViewHolder) {
                    holder.binding.apply {
                        label.text =
                            if (item.title.isBlank()) primaryButton.context.getString(R.string.empty_conversation)
                            else item.title
                        secondaryButton.setOnClickListener(
                            ItemClickAction(
                                holder.listener,
                                item,
                                1
                            )
                        )
                    }
                }
            }

            else -> {
                val viewHolder = holder as ItemViewHolder

                val item = items[position] as ReferralSource
                // Uses the same selection rule as mode 0: the ReferralSource id is compared with
                // selectedKey, which must be a String or null.
                val isSelected = item.id == selectedKey as String?

                viewHolder.binding.apply {
                    val context = rootView.context
                    textView.setText(item.textResId)
                    // Both branches build a new background with a 10 sdp radius. Only the fill
                    // differs: colorSecondary when selected and colorSurface otherwise.
                    textView.background = if (isSelected) rectangle(
                        context,
                        fillColor = AppUtils.resolveThemeColorHex(R.attr.colorSecondary, context),
                        cornerRadius = 10.sdpToPixels(context)
                    ) else rectangle(
                        context,
                        fillColor = AppUtils.resolveThemeColorHex(R.attr.colorSurface, context),
                        cornerRadius = 10.sdpToPixels(context),
                    )
                    textView.setTextColor(
                        AppUtils.resolveThemeAttrData(
                            if (isSelected) R.attr.colorPrimary else R.attr.colorOnSurface,
                            context
                        )
                    )
                    // The listener is set on the root view, so a tap anywhere in the row counts.
                    // It passes the holder's host and the item to ClickDispatcher.
                    rootView.setOnClickListener(ClickDispatcher(
                        19, viewHolder.host, item
                    ))
                }
            }
        }
    }

    override fun getItemCount() = items.count()
}
