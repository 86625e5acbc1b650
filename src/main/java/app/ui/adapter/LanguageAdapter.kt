/*
 * Shows a mixed onboarding list of language rows and text headers in a RecyclerView.
 * getItemViewType maps each ListItem to one of two view types, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it from items and languageCode. Language rows show a
 * name, a flag and selected-state colours and tick, and send clicks through ActionDispatcher to
 * the OnboardingCallback; headers show a localized text, formatted with a count when one is
 * positive. Neither items nor languageCode notifies the adapter when assigned, so the caller has
 * to request a refresh after changing them.
 */
package app.ui.adapter

import android.view.LayoutInflater

import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.lesson.roadmap.ActionDispatcher
import onboarding.LanguageEntry
import app.onboarding2.OnboardingCallback
import app.ui.binding.ChoiceItemBinding
import app.ui.binding.ToolbarBinding
import app.ui.holders.ButtonBindingHolder
import app.ui.holders.LinearButtonHolder
import app.util5.getStringAuto
import theme.ThemeAttrs.resolveThemeAttrData
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import onboarding.HeaderItem
import onboarding.LanguageItem
import onboarding.ListItem

class LanguageAdapter(
    private val listener: OnboardingCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every ListItem is one of these two kinds; any other type throws in getItemViewType.
     */
    private val VIEW_TYPE_LANGUAGE = 1
    /**
     * Headers use this type; onCreateViewHolder treats every other value, not just
     * VIEW_TYPE_LANGUAGE, as a language row.
     */
    private val VIEW_TYPE_TEXT = 2

    // Language used to look up the header texts
    var languageCode: String = ""

    /**
     * Positions index straight into this list, so it must not change between a notify call and the
     * binds that follow.
     */
    var items: List<ListItem> = emptyList()

    override fun getItemCount() = items.size

    /**
     * A ListItem that is neither a language nor a header throws here, before any holder is created
     * for it.
     */
    override fun getItemViewType(position: Int) =
        when (items[position]) {
            is LanguageItem -> VIEW_TYPE_LANGUAGE
            is HeaderItem -> VIEW_TYPE_TEXT
            else -> throw NoWhenBranchMatchedException()
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = items[position]
        // A holder and item that do not match bind nothing and leave the row showing whatever it
        // held before.
        if (holder is LinearButtonHolder && item is LanguageItem) {
            val entry = item.entry
            with(holder) {
                val code = entry.code
                // Codes missing from the language list show the raw code as the title.
                val name = languages.LanguageEntry.all.find { it.code == code }?.displayName ?: code
                (binding.thirdView as TextView).text = name
                (binding.thirdView as TextView).setTextColor(
                    if (entry.isSelected) {
                        // Selected rows take the blue theme colour for the title, others the body
                        // text colour, both resolved from the row's own theme.
                        resolveThemeAttrData(
                            R.attr.colorBlue,
                            itemView.context,
                        )
                    } else {
                        resolveThemeAttrData(R.attr.textColorBody, itemView.context)
                    },
                )
                (binding.firstView as ImageView).setImageResource(if (entry.isSelected) R.drawable.ic_select_ok_selected else R.drawable.ic_select_ok)

                (binding.fourthView as LinearButton).background =
                    android.support.v4.media.session.ShapeBackgrounds.rectangle(
                        itemView.context,
                        if (entry.isSelected) {
                            // The card fill follows selection as well, with corners set from the
                            // category card radius dimension.
                            resolveThemeAttrData(
                                R.attr.colorBackgroundSelection,
                                itemView.context,
                            )
                        } else {
                            resolveThemeAttrData(R.attr.colorSurfaceRaised, itemView.context)
                        },
                        null,
                        null,
                        null,
                        null,
                        itemView.context.resources.getDimension(R.dimen.category_card_radius),
                        null,
                        null,
                        null,
                        null,
                        null,
                        4028,
                    )

                // Codes not listed map to 0, and the line below then sets a null drawable, which
                // also clears a flag left over from a recycled row.
                val iconRes =
                    when (code) {
                        "en" -> R.drawable.ic_english
                        "fr" -> R.drawable.ic_french
                        "zh-CN" -> R.drawable.ic_chinese
                        "it" -> R.drawable.ic_italy
                        "de" -> R.drawable.ic_german
                        "id" -> R.drawable.ic_indonesia
                        "zh-TW" -> R.drawable.ic_taiwan
                        "ko" -> R.drawable.ic_korea
                        "ms" -> R.drawable.ic_malaysia
                        "pt" -> R.drawable.ic_portuguese
                        "ru" -> R.drawable.ic_russia
                        "vi" -> R.drawable.ic_vietnam
                        "es" -> R.drawable.ic_spain
                        "ar" -> R.drawable.ic_arab
                        "th" -> R.drawable.ic_thailand
                        else -> 0
                    }

                (binding.secondView as ImageView).setImageDrawable(if (iconRes != 0) ContextCompat.getDrawable(itemView.context, iconRes) else null)
                (binding.fourthView as LinearButton).setOnButtonClickListener(ActionDispatcher(5, entry, this))
            }
        } else if (holder is ButtonBindingHolder && item is HeaderItem) {
            val binding = holder.binding
            // An unset language code falls back to "en" for looking up header strings.
            val lang = languageCode.ifEmpty { "en" }

            val context = binding.root.context

            // With a positive count the string is used as a format pattern, so a count of 3 fills
            // its placeholder with 3; at zero or below the text is shown unformatted.
            if (item.remainingCount > 0) {
                binding.textView.text =
                    context.getStringAuto(item.textResId, lang).format(item.remainingCount)
            } else {
                binding.textView.text = context.getStringAuto(item.textResId, lang)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The header layout's root is itself the TextView, so one view fills both the root and the
        // text slots of the binding.
        if (viewType == VIEW_TYPE_TEXT) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.choice_item, parent, false)
            if (view == null) {
                throw NullPointerException("rootView")
            }
            val textView = view as TextView
            return ButtonBindingHolder(ChoiceItemBinding(textView, textView, 2))
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.toolbar, parent, false)
            // missingId always names the child being looked up next, so the error reports the
            // first one absent; for example a found flag image with a missing icon reports the
            // icon id.
            var missingId = R.id.flag_image
            val flagImage = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.flag_image) as ImageView?
            if (flagImage != null) {
                missingId = R.id.icon_image_060b
                val iconImage = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.icon_image_060b) as ImageView?
                if (iconImage != null) {
                    missingId = R.id.title_text_1071
                    val titleText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.title_text_1071) as TextView?
                    if (titleText != null) {
                        // The toolbar root must be a LinearButton; it serves as both root and
                        // button in the binding that the click listener is later attached to.
                        val button = view as LinearButton
                        val binding = ToolbarBinding(button, flagImage, iconImage, titleText, button, 15)
                        return LinearButtonHolder(binding, listener)
                    }
                }
            }
            // Reaching this point means one of the three children was missing, and the message
            // gives its resource name instead of a bare id.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
