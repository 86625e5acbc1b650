/*
 * Event opening the paywall for a context, with optional title.
 */
package belmeria

import localization.LocalizedText
import localization.PaywallContext

internal data class ShowPaywall(
        val paywallContext: PaywallContext,
        val parentTitle: LocalizedText?
    ) : NotebookToastEvent
