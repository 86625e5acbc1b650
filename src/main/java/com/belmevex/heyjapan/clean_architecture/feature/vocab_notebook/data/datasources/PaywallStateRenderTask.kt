package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import android.widget.TextView
import app.lessons.BasePaywallDialog
import app.lessons.DravoVexPaywallDialog
import app.paywall.PaywallUiState
import app.paywall.DravoVexPaywallUiState

/**
 * Body of the R8-merged suspend lambda com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask (kinds 6 and 7: draw a PaywallUiState on BasePaywallDialog (6) and a DravoVexPaywallUiState on DravoVexPaywallDialog (7); the tree's dialogs draw their state themselves), moved here because
 * nothing in the tree creates this kind. The lines are as they stood there; [primary] is the captured
 * value and [secondary] the captured or received argument, as in BelmeRiaTask.
 */
class PaywallStateRenderTask(
    val primary: Any?,
    var secondary: Any?,
    val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun run(): Any? {
        return when (kind) {
            6 -> {
                val data = secondary as PaywallUiState?
                if (data != null) {
                    val fragment = primary as BasePaywallDialog
                    // Binding is read again for each section, and each section that needs views is
                    // skipped while it is null.
                    val binding = fragment.binding
                    if (binding != null) {
                        fragment.applyState(data)
                        data.title?.let { binding.tvTitle?.setText( it ) }
                        data.remainingDays?.let { endDay ->
                            val daysRemaining = endDay.toInt()
                            binding.tvRemainingDays?.setText( fragment.getString( 2131953643, daysRemaining ) )
                        }
                        binding.tvDescription?.setText( data.description )
                        fragment.adapter.submitList( data.features )
                    }
                    val lp = data.promo
                    if ( lp.isVisible ) {
                        val b2 = fragment.binding
                        if (b2 != null) {
                            b2.tvPromoFirst.setText( lp.firstLine )
                            b2.tvPromoSecond.setText( lp.secondLine )
                            b2.tvPromoThird.setText( lp.thirdLine )
                            fragment.setPromoVisible( true )
                        }
                    } else {
                        // The promo is hidden even when binding is null, because this call does
                        // not go through the binding check.
                        fragment.setPromoVisible( false )
                    }
                    val mainPrice = data.price
                    val showStrike = data.showDiscount
                    val b3 = fragment.binding
                    if (b3 != null) {
                        val tvSalePercent = b3.btnDiscount
                        val tvStrikePrice: TextView = b3.tvOriginalPrice
                        val tvMainPrice: TextView = b3.tvPrice
                        tvMainPrice.text = mainPrice.priceText
                        val strike = mainPrice.originalPriceText
                        // The original price is shown only when its text is non-empty, and only
                        // then is its paint flag added.
                        val showStrikeView = strike.length > 0
                        tvStrikePrice.visibility = if (showStrikeView) 0 else 8
                        if (showStrikeView) {
                            tvStrikePrice.text = strike
                            tvStrikePrice.paintFlags = tvStrikePrice.paintFlags or 16
                        }
                        tvSalePercent.visibility = if (showStrike) 0 else 8
                        if (showStrike) {
                            tvSalePercent.setText(fragment.getString(2131953641, mainPrice.discountPercent))
                        }
                    }
                    Unit
                } else {
                    Unit
                }
            }
            7 -> {
                val data = secondary as DravoVexPaywallUiState
                val fragment = primary as DravoVexPaywallDialog
                val lp = data.promo
                val showLp = lp.isVisible
                // Requires binding to be non-null; each !! throws otherwise.
                fragment.binding!!.layoutPromo.visibility = if (showLp) 0 else 8
                if (showLp) {
                    fragment.binding!!.btnPromoFirst.setText(lp.firstLine)
                    fragment.binding!!.btnPromoSecond.setText(lp.secondLine)
                    fragment.binding!!.btnPromoThird.setText(lp.thirdLine)
                }
                val mainPrice = data.price
                fragment.binding!!.tvPrice.text = mainPrice.priceText
                val strike = mainPrice.originalPriceText
                val savePercentText = mainPrice.saveText
                // The save label is shown only for non-null, non-empty text.
                fragment.binding!!.btnSavePercent.visibility = if (savePercentText != null && savePercentText.isNotEmpty()) {
                    0
                } else {
                    8
                }
                if (savePercentText != null && savePercentText.isNotEmpty()) {
                    fragment.binding!!.btnSavePercent.setText(savePercentText)
                }
                // An empty original price clears the text instead of formatting an empty string.
                fragment.binding!!.tvOriginalPrice.text = if (strike.length > 0) {
                    fragment.getString(2131953631, strike)
                } else {
                    ""
                }
                fragment.binding!!.paywallContent.setSalePercent(mainPrice.salePercent)
                Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
