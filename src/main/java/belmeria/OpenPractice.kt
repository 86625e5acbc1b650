/*
 * Carries a mode picker argument and acts as both a CopyBody and a CollectionAction.
 */
package belmeria

import localization.ModePickerArg

data class OpenPractice(
    val arg: ModePickerArg
) : CopyBody, CollectionAction
