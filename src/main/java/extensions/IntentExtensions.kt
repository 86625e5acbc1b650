package extensions

import android.content.Intent

/** The int extra under [key], or null when the intent carries no extra of that name. */
fun Intent.getIntOrNull(key: String): Int? = if (hasExtra(key)) getIntExtra(key, 0) else null
