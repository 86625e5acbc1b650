package util

import android.os.Bundle
import app.common.BaseDecoderUtils

/**
 * The parcelable stored under [key] when it is a [type], else null (the typed getter from API 34,
 * the untyped one before it; see BaseDecoderUtils.getParcelableCompat).
 */
fun Bundle.getParcelableCompat(key: String, type: Class<*>): Any? =
    BaseDecoderUtils.getParcelableCompat(this, key, type)
