package app.platinum.pron

import android.os.Parcelable

/** Where the sentences of a platinum pronunciation list come from: a lesson or a video. */
sealed class PlatinumPronSource : Parcelable
