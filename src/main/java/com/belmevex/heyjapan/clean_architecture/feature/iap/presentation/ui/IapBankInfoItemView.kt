/*
 * Builds one bank-transfer row. The layout is merged straight into this horizontal LinearLayout,
 * and its label, value and copy button are collected into an ItemInfoItemViewBinding. The label
 * can come from an XML attribute. Callers set the shown text through value and react to the copy
 * button through setOnCopyClickListener.
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.di.ViewStyleables
import app.ui.binding.ItemInfoItemViewBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton

/**
 * Row with label, value and copy button for bank transfer info.
 */
class IapBankInfoItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val binding: ItemInfoItemViewBinding

    init {
        // The layout is inflated with this as parent and attached, so the children are looked up
        // on this view itself rather than on a separate root.
        LayoutInflater.from(context).inflate(R.layout.item_info_item_view, this)

        val ivCopy = BindingHelpers.findChildViewById(this, R.id.iv_copy) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_copy))
        val tvLabel = BindingHelpers.findChildViewById(this, R.id.tv_label) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_label))
        val tvValue = BindingHelpers.findChildViewById(this, R.id.tv_value) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_value))

        // The binding keeps the three children that value and setOnCopyClickListener use later.
        binding = ItemInfoItemViewBinding(this, ivCopy, tvLabel, tvValue)
        orientation = HORIZONTAL

        // The label text comes from the first styled attribute, if set
        val typedArray = context.obtainStyledAttributes(attrs, ViewStyleables.BankInfoItem)
        // Index 0 is the first entry of ViewStyleables.BankInfoItem. When the attribute is unset,
        // the label keeps the layout's own text.
        typedArray.getString(0)?.let { tvLabel.text = it }
        // The TypedArray must be recycled once read, and it is not touched afterwards.
        typedArray.recycle()
    }

    fun setOnCopyClickListener(listener: () -> Unit) {
        // Each call hands applyStyle a new lambda that invokes listener with no arguments.
        binding.ivCopy.applyStyle { listener() }
    }

    /**
     * This property is backed only by tvValue. Reading returns its current text as a String,
     * writing replaces it, and nothing else is stored.
     */
    var value: String
        get() = binding.tvValue.text.toString()
        set(value) {
            binding.tvValue.text = value
        }
}
