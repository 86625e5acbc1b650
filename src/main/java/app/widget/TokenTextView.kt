package app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One text line of a JapaneseTokenView (kana, word or romaji). */
class TokenTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
