/*
 * On click, opens the terms page in a browser through AppUtils, using the policy view's context.
 * Both values of kind lead to the same page.
 */
package iap.ui

import android.view.View
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumPolicyTermView

internal class PremiumTermsClickListener(
    private val view: HomePremiumPolicyTermView,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (this.kind) {
            0 -> AppUtils.openLinkInBrowser(this.view.context, "https://vendor.example/apps/terms.html")
            else -> AppUtils.openLinkInBrowser(this.view.context, "https://vendor.example/apps/terms.html")
        }
    }
}
