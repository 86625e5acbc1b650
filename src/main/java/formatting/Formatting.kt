package formatting

import android.content.Context
import localization.LocalizedText

/** Resolves each text of args against the context, for use as the format arguments of a string. */
fun resolveAll(context: Context, args: List<LocalizedText>): Array<Any> =
    args.map { it.resolve(context) }.toTypedArray()
