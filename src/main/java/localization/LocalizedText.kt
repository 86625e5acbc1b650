/*
 * Builds a display string for a Context by kind: a string resource, a plural resource, or literal
 * text used as is.
 */
package localization

import android.content.Context
import formatting.resolveAll

sealed interface LocalizedText {
    fun resolve(context: Context): String = when (this) {
        is ResourceText -> if (args.isEmpty()) {
            context.getString(resourceId)
        } else {
            // The args are passed through resolveAll with the same context and spread as format
            // arguments.
            context.getString(resourceId, *resolveAll(context, args))
        }

        is PluralText -> context.resources.getQuantityString(
            resourceId,
            quantity,
            *resolveAll(context, args)
        )

        is RawText -> text
    }
}
