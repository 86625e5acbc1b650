/*
 * Carries out one paywall button action on a BasePaywallDialog, chosen by actionId when execute is
 * called. Zero dismisses the dialog. One opens the other-promotion upgrade sheet and schedules the
 * paywall to reappear when that sheet closes. Any other value runs the buy flow through the
 * dialog's purchase view model. The promotion path and accepted purchase clicks send a detailed
 * unit paywall event only when a paywall source argument is present, then a legacy
 * AnalyticsManager event.
 */
package app.lessons

import app.callbacks3.ActionCallback

import com.belmevex.heyjapan.utils.instance.AnalyticsManager

import app.iap.bank.SheetLauncher

class PaywallActionHandler(
  private val paywallFragment: BasePaywallDialog<*>,
  private val actionId: Int,
) : ActionCallback {
  override fun execute() {
    val action = actionId
    val widget = paywallFragment
    when (action) {
      0 -> {
        widget.dismiss()
      }
      1 -> {
        // orEmpty turns a missing argument into an empty string, so the isNotBlank check skips the
        // detailed event whether the source is absent or blank.
        val source = widget.arguments?.getString("arg_unit_paywall_source").orEmpty()
        if (source.isNotBlank()) {
          val type = when (widget.getScenario())  {
            UnitPaywallType.SCHOLARSHIP -> "scholarship"
            UnitPaywallType.DEFAULT -> "default"
            UnitPaywallType.NO_ADS -> "no_ads"
          }
          widget.analytics.logger.track("unit_paywall_more_promotion_click",
            mapOf(
              "package_type" to "Premium",
              "paywall_type" to type,
              "paywall_source" to source
            )
          )
        }
        AnalyticsManager.getInstance().trackEvent(null, "paywall_otherdiscount_click")
        val parentFragmentManager = widget.parentFragmentManager
        val supportFragmentManager = widget.requireActivity().supportFragmentManager
        // If the sheet is shown, its dismiss callback re-shows this same dialog with the original
        // fragment manager and tag. dismissState.active is set before dismissing, so the dismissal
        // is marked as a hand-off to another screen.
        if (com.bumptech.glide.UiHelpers2.showIapUpgradeSheet(
            supportFragmentManager, onDismiss = { widget.show(parentFragmentManager, widget.tag) },
            analyticsSource = "paywall_other_promotion", debugVoucherApply = false
          ))
          widget.dismissState.active = true
        // The dialog is dismissed whether or not the sheet appeared; a re-show is scheduled only
        // when it did.
        widget.dismiss()
      }
      else -> {
        val product = widget.purchaseViewModel.selectedProduct.value
        val isPurchasing = widget.purchaseViewModel.purchaseInProgress.value ?: false
        // Cleared before the decision below, so even an ignored click discards the previous
        // purchase result.
        widget.purchaseViewModel.resetPurchaseResult()
        val hasValidProduct = product != null
        val repo = widget.subscriptionRepository
        val loginRequired = repo.isAutoRenewEnabled()
        val loggedIn = repo.isSignedIn()
        val canPurchase = !isPurchasing && hasValidProduct
        val needsLogin = loginRequired && !loggedIn
        // The order matters: an in-progress purchase or a missing product takes priority over the
        // login check. For example, a signed-out user with nothing selected is ignored rather than
        // asked to log in.
        val kind = when {
          !canPurchase -> PurchaseAction.IGNORE
          needsLogin -> PurchaseAction.REQUIRE_LOGIN
          else -> PurchaseAction.PURCHASE
        }

        if (kind != PurchaseAction.IGNORE) {
          // IGNORE already covers a null product. The activity check ends the action silently when
          // the fragment has no activity.
          val nonNullProduct = product ?: return
          val ctx = widget.activity ?: return
          val source = widget.arguments?.getString("arg_unit_paywall_source").orEmpty()
          if (source.isNotBlank()) {
            val type = when (widget.getScenario())  {
              UnitPaywallType.SCHOLARSHIP -> "scholarship"
              UnitPaywallType.DEFAULT -> "default"
              UnitPaywallType.NO_ADS -> "no_ads"
            }
            widget.analytics.logger.track(
              "unit_paywall_cta_click",
              mapOf(
                "package_type" to "Premium",
                "paywall_type" to type,
                "paywall_source" to source
              )
            )
          }
          // Logged on both the login and the direct purchase paths, before either one starts.
          AnalyticsManager.getInstance().trackEvent(null, "paywall_buynow_click")
          if (kind == PurchaseAction.REQUIRE_LOGIN) {
            SheetLauncher.showIapLoginRequired(widget.childFragmentManager, {
              widget.purchaseViewModel.purchase(ctx, nonNullProduct)
            }, "paywall", null, null)
          } else {
            // purchase_initiated is sent only on the direct path. After login the purchase starts
            // without it.
            widget.analytics.logger.track(
              "purchase_initiated",
              BasePaywallDialog.buildProductParams(nonNullProduct)
            )
            widget.purchaseViewModel.purchase(ctx, nonNullProduct)
          }
        }
      }
    }
  }
}
