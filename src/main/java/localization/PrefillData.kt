package localization

import android.os.Bundle
import android.os.Parcelable
import app.common.BaseDecoderUtils

/**
 * The paywall context a prompt sheet was opened with: AppUtils puts it into the sheet's arguments
 * under "arg_vocab_notebook_paywall_context". Null without arguments or when the stored value is
 * missing or of another type.
 */
inline fun <reified T : Parcelable> Bundle?.prefillData(): T? =
    this?.let { BaseDecoderUtils.getParcelableCompat(it, "arg_vocab_notebook_paywall_context", T::class.java) as T? }
