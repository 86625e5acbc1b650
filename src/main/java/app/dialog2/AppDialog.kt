/*
 * AppDialog is a single BaseDialog subclass that stands for five different dialogs: an alphabet
 * reward popup, an app update prompt, a discount reminder, a premium gift offer and a language
 * confirmation. Each constructor assigns variant, payload and listener before it first touches
 * binding, then casts binding to the type that inflateBinding builds for that variant. The
 * constructors hand button clicks to small action objects that receive this dialog and an index, 0
 * or 1, telling the two buttons apart. show() adds a tag and an analytics event for variant 0
 * alone.
 */
package app.dialog2

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.alphabet3.AlphabetRewardPopupArt
import app.auth.listeners.ActionSupplier
import app.auth.listeners.DialogDismissTask
import app.callbacks3.ActionCallback
import app.common.BaseDecoderUtils
import app.coroutine.ContextProviderAction
import app.dialog4.AnimationType
import app.dialog4.BaseDialog
import app.dialog4.DialogGuard
import app.functions2.ThunkAction
import app.iap.IapUpgradeAction
import app.iap.PaymentRemindHandler
import app.iap.bank.DialogClickListener
import app.iap.bank.DialogConfirmAction
import app.tasks.AppUpdateUiModel
import app.ui.binding.ConstraintDialogBinding
import app.ui.binding.FrameDialogBinding
import app.ui.binding.LinearDialogBinding
import app.ui.binding.RelativeButtonBinding2
import app.ui.binding.RelativeDialogBinding
import app.update.UpdateClickAction
import app.util5.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.utils.instance.AnalyticsManager

/**
 * The constructor that was called fixes variant: art is 0, update is 1, discount is 2, gift is 3
 * and language is 4. inflateBinding and show() branch on that number, so a new variant needs a new
 * constructor, a new inflateBinding branch and matching binding casts.
 */
class AppDialog : BaseDialog {
    /**
     * The data a constructor received, whose runtime type depends on variant. It is only cast
     * back, to AlphabetRewardPopupArt, in show() when variant is 0. Other variants store it for
     * the action objects they create.
     */
    @JvmField val payload: Any?
    val listener: Any?
    val variant: Int

    /**
     * Builds the alphabet reward popup with the zoom animation and keeps dismissAction in
     * listener. Every control wired in this body ends in dismiss(), so the dismiss listener
     * registered at the end is the common exit.
     */
    constructor(
        context: Context,
        art: AlphabetRewardPopupArt,
        dismissAction: () -> Unit
    ) : super(
        context,
        animationType = AnimationType.Zoom
    ) {
        // Only this constructor sets variant 0, which lets show() cast payload to AlphabetRewardPopupArt.
        variant = 0
        // show() reads this value back to get the impression key.
        payload = art
        listener = dismissAction

        // With an image URL the popup is image-only: continue and description are hidden, and
        // tapping the art dismisses. A null, empty or whitespace-only URL such as "  " takes the
        // else branch, which keeps the text layout and makes continue dismiss.
        val imageUrl = art.imageUrl
        if (!imageUrl.isNullOrBlank()) {
            (binding as ConstraintDialogBinding).btnContinue.visibility = View.GONE
            (binding as ConstraintDialogBinding).tvDescription.visibility = View.GONE

            (binding as ConstraintDialogBinding).ivArt.setOnClickListener { dismiss() }

            // The safe cast yields null when the context is not an Activity. In that case the load
            // goes ahead; for an Activity it runs only while the Activity is neither destroyed nor
            // finishing.
            val safeContext = getContext() as? Activity
            if (safeContext == null || (!safeContext.isDestroyed && !safeContext.isFinishing)) {
                // RESOURCE disk caching keeps the decoded image rather than the raw download. The
                // same default drawable shows while loading and on failure, so ivArt is never left
                // empty.
                Glide.with(getContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.background_default_drawable)
                    .error(R.drawable.background_default_drawable)
                    .into((binding as ConstraintDialogBinding).ivArt)
            }
        } else {
            (binding as ConstraintDialogBinding).btnContinue.setClickAction { dismiss() }
        }

        (binding as ConstraintDialogBinding).btnClose.setClickAction { dismiss() }

        // Registered for every art popup, whichever control closed it. The close button is wired
        // in both branches above.
        setOnDismissListener(DialogDismissListener(0))
    }

    /**
     * super.show() runs first, so the tag and event below depend on the dialog actually being
     * visible afterwards.
     */
    override fun show() {
        super.show()

        // The isShowing check skips the tag and event when the base show did not make the dialog
        // visible. Variants other than 0 do nothing beyond super.show().
        if (variant == 0 && this.isShowing) {
            val art = payload as AlphabetRewardPopupArt
            // Adds this popup's tag to DialogGuard on every successful show.
            DialogGuard.addTag("AlphabetUnlockDialog")
            // Only an empty key is skipped; a key made of spaces is still sent as an event name.
            if (art.impressionKey.isNotEmpty()) {
                // The event carries no extra parameters, since the bundle is null; the impression
                // key alone identifies it.
                AnalyticsManager.getInstance()
                    .trackEvent(
                        null as android.os.Bundle?,
                        art.impressionKey
                    )
            }
        }
    }

    /**
     * Builds the premium gift dialog. The same IapUpgradeAction object may arrive as both payload
     * and listener. No text is set here, so the gift title and message show the layout's own
     * content. Confirm uses index 0 and skip uses index 1 of DialogClickListener.
     */
    constructor(
        host: FragmentActivity,
        payload: IapUpgradeAction,
        listener: IapUpgradeAction
    ) : super(
        host,
        animationType = AnimationType.Zoom
    ) {
        // Chooses the dialog_premium_gift branch of inflateBinding and the FrameDialogBinding
        // casts below.
        this.variant = 3
        this.payload = payload
        this.listener = listener

        (binding as FrameDialogBinding).btnConfirm.setOnClickListener(DialogClickListener(this, 0))
        (binding as FrameDialogBinding).btnSkip.setOnClickListener(DialogClickListener(this, 1))
    }

    /**
     * Builds the discount reminder, which cannot be cancelled. discountPercent is used only to
     * format and highlight the message. The positive button gets DialogConfirmAction index 0 and
     * the negative button gets index 1.
     */
    constructor(
        host: FragmentActivity,
        discountPercent: Int,
        payload: PaymentRemindHandler,
        listener: PaymentRemindHandler
    ) : super(
        host,
        animationType = AnimationType.Zoom,
        cancelable = false,
    ) {
        // Chooses the dialog_discount_remind branch and the RelativeButtonBinding2 casts.
        this.variant = 2
        this.payload = payload
        this.listener = listener

        // Together with cancelable = false, neither back press nor an outside tap cancels
        // this dialog. The positive and negative buttons are the only controls wired here.
        setCancelable(false)

        (binding as RelativeButtonBinding2).ivDiscount.setImageResource(R.drawable.img_discount_remind)

        // The string resource takes discountPercent as its format argument, so the wording and
        // where the number appears come from the localized resource.
        val promotionValue = getContext().getString(R.string.label_discount_up_to, discountPercent)
        val spannableString = SpannableString(promotionValue)

        // Highlight the "<percent>%" part of the message
        val targetString = discountPercent.toString() + "%"
        // For example, discountPercent 30 gives target "30%". If the formatted text is "Up to 30%
        // off", startIndex is 6 and endIndex is 9, and those three characters are styled. If the
        // translation writes the number differently, such as "30 %", indexOf returns -1 and the
        // text stays plain.
        val startIndex = promotionValue.indexOf(targetString, startIndex = 0)
        if (startIndex != -1) {
            val endIndex = startIndex + targetString.length
            // The accent color comes from the current theme attribute, so the highlight follows
            // the dialog's theme.
            val color = AppUtils.resolveThemeAttrData(R.attr.colorAccent, getContext())
            // The three spans share the same range, giving accent color, bold and 1.2 times size
            // to the percentage only.
            spannableString.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(RelativeSizeSpan(1.2f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        (binding as RelativeButtonBinding2).tvDiscount.text = spannableString

        (binding as RelativeButtonBinding2).btnPositive.setClickAction(DialogConfirmAction(this, 0))
        (binding as RelativeButtonBinding2).btnNegative.setClickAction(DialogConfirmAction(this, 1))
    }

    /**
     * Builds the app update prompt. uiModel.dismissible controls both cancelability and whether
     * the dismiss button exists. UpdateClickAction index 0 is dismiss and index 1 is update.
     */
    constructor(
        context: Context,
        uiModel: AppUpdateUiModel,
        listener: ContextProviderAction<*>
    ) : super(
        context,
        animationType = AnimationType.Zoom,
        cancelable = uiModel.dismissible
    ) {
        this.variant = 1
        this.payload = uiModel
        this.listener = listener

        // Applies dismissible again after construction. With false, back press and outside taps
        // cannot close the prompt.
        setCancelable(uiModel.dismissible)

        (binding as LinearDialogBinding).tvTitle.text = uiModel.title ?: context.getString(R.string.title_update_app_dialog)
        (binding as LinearDialogBinding).tvMessage.text = uiModel.message ?: context.getString(R.string.message_update_app_dialog)

        // A non-dismissible update shows only the update button, so nothing in this dialog's own
        // views closes it except the update action.
        BaseDecoderUtils.setVisibleOrGone((binding as LinearDialogBinding).btnDismiss, uiModel.dismissible)

        (binding as LinearDialogBinding).btnDismiss.setClickAction(UpdateClickAction(this, 0))
        (binding as LinearDialogBinding).btnUpdate.setClickAction(UpdateClickAction(this, 1))
    }

    /**
     * Builds the language confirmation using BaseDialog's default animation and cancel settings,
     * unlike the other variants. Confirm gets DialogDismissTask index 0 and cancel gets index 1.
     */
    constructor(
        context: Activity,
        payload: ThunkAction,
        listener: ActionCallback
    ) : super(context) {
        this.variant = 4
        this.payload = payload
        this.listener = listener

        (binding as RelativeDialogBinding).tvMessage.setText(R.string.label_app_dialog_language)
        (binding as RelativeDialogBinding).btnConfirm.setClickAction(DialogDismissTask(this, 0))
        (binding as RelativeDialogBinding).btnCancel.setClickAction(DialogDismissTask(this, 1))

        // Runs ActionSupplier index 0 whenever the base dialog calls onDismiss, alongside the two
        // button tasks.
        onDismiss = { ActionSupplier(this, 0).invoke() }
    }

    // Each variant inflates its own layout; a missing required view throws with its resource name.
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        // Any variant other than 0 to 3 falls to the else branch. Variant 4 is the only one that
        // reaches it, and it inflates the language layout.
        when (variant) {
            0 -> {
                // Inflating with no parent and no attachment means the root view is returned on
                // its own. The binding built from it becomes the dialog's content.
                var rootView = inflater.inflate(R.layout.dialog_alphabet_unlock, null, false)
                // Views are checked in a fixed order: close, continue, art, description, top,
                // bottom, content. The first one missing throws, so the error names only that one.
                val btnClose = ViewBindings.findChildViewById<FrameButton>(rootView, R.id.btn_close)

                if (btnClose != null) {
                    val btnContinue = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btn_continue)

                    if (btnContinue != null) {
                        val ivArt = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_art)

                        if (ivArt != null) {
                            val tvDescription = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_description)

                            if (tvDescription != null) {
                                val viewTop = ViewBindings.findChildViewById<View>(rootView, R.id.view_top)

                                if (viewTop != null) {
                                    val viewBottom = ViewBindings.findChildViewById<View>(rootView, R.id.view_bottom)

                                    if (viewBottom != null) {
                                        val layoutContent = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.layout_content)
                                        // layout_content, view_top and view_bottom must exist in
                                        // the layout even though layout_content is not passed to
                                        // the binding. Removing any of them from the XML makes
                                        // every art popup throw here.
                                        return if (layoutContent != null) {
                                            // The root must be a ConstraintLayout; any other root
                                            // type fails this cast with a ClassCastException
                                            // instead of the message below.
                                            ConstraintDialogBinding(
                                                rootView as ConstraintLayout,
                                                btnClose,
                                                btnContinue,
                                                ivArt,
                                                tvDescription,
                                                viewTop,
                                                viewBottom
                                            )
                                        } else {
                                            // getResourceName returns the full package:type/entry
                                            // name, so the message identifies the exact id that
                                            // was missing.
                                            val resourceName = rootView.resources.getResourceName(R.id.layout_content)
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    resourceName
                                                )
                                            )
                                        }
                                    } else {
                                        val resourceName = rootView.resources.getResourceName(R.id.view_bottom)
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                resourceName
                                            )
                                        )
                                    }
                                } else {
                                    val resourceName = rootView.resources.getResourceName(R.id.view_top)
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            resourceName
                                        )
                                    )
                                }
                            } else {
                                val resourceName = rootView.resources.getResourceName(R.id.tv_description)
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        resourceName
                                    )
                                )
                            }
                        } else {
                            val resourceName = rootView.resources.getResourceName(R.id.iv_art)
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    resourceName
                                )
                            )
                        }
                    } else {
                        val resourceName = rootView.resources.getResourceName(R.id.btn_continue)
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                resourceName
                            )
                        )
                    }
                } else {
                    val resourceName = rootView.resources.getResourceName(R.id.btn_close)
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            resourceName
                        )
                    )
                }
            }
            1 -> {
                // The update layout's root must be a LinearButton for the cast below.
                var rootView = inflater.inflate(R.layout.dialog_update_app, null, false)
                val btnDismiss = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.btn_dismiss)

                if (btnDismiss != null) {
                    val btnUpdate = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btn_update)

                    if (btnUpdate != null) {
                        // iv_update is required to exist but is not stored in the binding, so the
                        // code never changes it.
                        val ivUpdate = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_update)

                        if (ivUpdate != null) {
                            val tvMessage = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_update_message)

                            if (tvMessage != null) {
                                val tvTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_update_title)

                                if (tvTitle != null) {
                                    // The binding gets the title and message views that the update
                                    // constructor fills, either from uiModel or from fallback
                                    // strings.
                                    return LinearDialogBinding(
                                        rootView as LinearButton,
                                        btnDismiss,
                                        btnUpdate,
                                        tvMessage,
                                        tvTitle
                                    )
                                } else {
                                    val resourceName = rootView.resources.getResourceName(R.id.tv_update_title)
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            resourceName
                                        )
                                    )
                                }
                            } else {
                                val resourceName = rootView.resources.getResourceName(R.id.tv_update_message)
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        resourceName
                                    )
                                )
                            }
                        } else {
                            val resourceName = rootView.resources.getResourceName(R.id.iv_update)
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    resourceName
                                )
                            )
                        }
                    } else {
                        val resourceName = rootView.resources.getResourceName(R.id.btn_update)
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                resourceName
                            )
                        )
                    }
                } else {
                    val resourceName = rootView.resources.getResourceName(R.id.btn_dismiss)
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            resourceName
                        )
                    )
                }
            }
            2 -> {
                // The discount layout's root must be a RelativeButton, the same root type that the
                // language layout uses.
                var rootView = inflater.inflate(R.layout.dialog_discount_remind, null, false)
                val btnNegative = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btn_negative)

                if (btnNegative != null) {
                    val btnPositive = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btn_positive)

                    if (btnPositive != null) {
                        // iv_discount must be the custom ImageButton type, since the discount
                        // constructor calls setImageResource on it through the binding.
                        val ivDiscount = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.iv_discount)

                        if (ivDiscount != null) {
                            val tvDiscount = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_discount)

                            if (tvDiscount != null) {
                                // layout_discount must exist but is not stored in the binding.
                                val layoutDiscount = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.layout_discount)

                                if (layoutDiscount != null) {
                                    // Only the two buttons, the image and the text view are kept,
                                    // matching what the discount constructor uses.
                                    return RelativeButtonBinding2(
                                        rootView as RelativeButton,
                                        btnNegative,
                                        btnPositive,
                                        ivDiscount,
                                        tvDiscount
                                    )
                                } else {
                                    val resourceName = rootView.resources.getResourceName(R.id.layout_discount)
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            resourceName
                                        )
                                    )
                                }
                            } else {
                                val resourceName = rootView.resources.getResourceName(R.id.tv_discount)
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        resourceName
                                    )
                                )
                            }
                        } else {
                            val resourceName = rootView.resources.getResourceName(R.id.iv_discount)
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    resourceName
                                )
                            )
                        }
                    } else {
                        val resourceName = rootView.resources.getResourceName(R.id.btn_positive)
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                resourceName
                            )
                        )
                    }
                } else {
                    val resourceName = rootView.resources.getResourceName(R.id.btn_negative)
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            resourceName
                        )
                    )
                }
            }
            3 -> {
                // The gift layout's root must be a FrameLayout. Both gift texts are required to
                // exist but are not passed on.
                var rootView = inflater.inflate(R.layout.dialog_premium_gift, null, false)
                val btnConfirm = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btn_gift_confirm)

                if (btnConfirm != null) {
                    // The skip control only needs to be a TextView, because the gift constructor
                    // attaches a plain click listener, not setClickAction.
                    val btnSkip = ViewBindings.findChildViewById<TextView>(rootView, R.id.btn_gift_skip)

                    if (btnSkip != null) {
                        val tvGiftMessage = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_gift_message)

                        if (tvGiftMessage != null) {
                            val tvGiftTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_gift_title)

                            if (tvGiftTitle != null) {
                                // FrameDialogBinding keeps only the two buttons, so code using
                                // this binding has no handle on the gift texts.
                                return FrameDialogBinding(
                                    rootView as FrameLayout,
                                    btnConfirm,
                                    btnSkip
                                )
                            } else {
                                val resourceName = rootView.resources.getResourceName(R.id.tv_gift_title)
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        resourceName
                                    )
                                )
                            }
                        } else {
                            val resourceName = rootView.resources.getResourceName(R.id.tv_gift_message)
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    resourceName
                                )
                            )
                        }
                    } else {
                        val resourceName = rootView.resources.getResourceName(R.id.btn_gift_skip)
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                resourceName
                            )
                        )
                    }
                } else {
                    val resourceName = rootView.resources.getResourceName(R.id.btn_gift_confirm)
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            resourceName
                        )
                    )
                }
            }
            else -> {
                // Reached for variant 4, and for any other value not handled above.
                var rootView = inflater.inflate(R.layout.dialog_confirm_remind, null, false)
                val btnCancel = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btn_cancel)

                if (btnCancel != null) {
                    val btnConfirm = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btn_confirm)

                    if (btnConfirm != null) {
                        // iv_language must be present but is not kept in the binding.
                        val ivLanguage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_language)

                        if (ivLanguage != null) {
                            val tvMessage = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_language_message)

                            if (tvMessage != null) {
                                // The message view is kept because the language constructor sets
                                // its text from a string resource.
                                return RelativeDialogBinding(
                                    rootView as RelativeButton,
                                    btnCancel,
                                    btnConfirm,
                                    tvMessage
                                )
                            } else {
                                val resourceName = rootView.resources.getResourceName(R.id.tv_language_message)
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        resourceName
                                    )
                                )
                            }
                        } else {
                            val resourceName = rootView.resources.getResourceName(R.id.iv_language)
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    resourceName
                                )
                            )
                        }
                    } else {
                        val resourceName = rootView.resources.getResourceName(R.id.btn_confirm)
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                resourceName
                            )
                        )
                    }
                } else {
                    // Cancel is checked first, so a layout missing several views reports
                    // btn_cancel.
                    val resourceName = rootView.resources.getResourceName(R.id.btn_cancel)
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            resourceName
                        )
                    )
                }
            }
        }
    }
}
