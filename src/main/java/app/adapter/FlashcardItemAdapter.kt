package app.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import syrevel.CardFrontKind
import vocab.notebook.FlashcardCardView
import vocab.notebook.FlashcardRuby
import vocab.notebook.applyCardImageStyle
import vocab.notebook.viewmodel.FlashcardActions
import belmeria.FlashcardCardUi
import app.actions.ResetBackAction
import app.common.FunctionRunnable
import app.images.ImageLoadListener
import app.listeners.ClickListenerAdapter
import themes.getThemeColor
import kotlin.math.roundToInt

/**
 * Type 2 (flashcards) of the R8-merged app.adapter.ItemAdapter, moved here because nothing in the tree
 * creates it (no FlashcardActions exists; BelmeRiaFlashcardFragment lists its cards with its own
 * adapters). The lines are as they stood there; [callback] and [state] hold what the constructor gives.
 */
class FlashcardItemAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    /**
     * For flashcards, callback and state are both FlashcardActions.
     */
    constructor(adapter1: FlashcardActions, adapter: FlashcardActions) : super(ItemDiffCallback2.CALLBACK_4) {
        this.type = 2
        this.callback = adapter1
        this.state = adapter
    }

    val type: Int
    var callback: Any? = null
    var state: Any? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            2 -> {
                val holder2 = holder as FlashcardViewHolder
                val cardView = holder2.binding
                val item2 = getItem(position) as FlashcardCardUi

                val v = cardView.binding
                val e1 = item2.frontKind
                val imageUrl = item2.imageUrl
                val e3 = item2.text
                val e4 = item2.isOpen
                val vocabularyId = item2.vocabularyId

                // The text fitting, ruby layout and image loading below run only when a different
                // vocabulary id is bound. Rebinding the same card, for example after isOpen
                // changes, skips them.
                val f = cardView.boundId == vocabularyId
                if (!f) {
                    // This is reset for each new card, so a failure flag left by the previous card
                    // does not hide this card's image when it opens.
                    cardView.imageLoadFailed = false
                    val textWidth = cardView.resources.getDimension(2131168626)
                    val textView: TextView = v.wordView as BelmeRiaLineBoxTextView
                    val backImageView = v.backImageView as ImageView
                    val frontImageView = v.frontImageView as ImageView
                    val bodyTextView = v.romajiView as BelmeRiaLineBoxTextView
                    val ruby = v.rubyView as BelmeRiaLineBoxTextView
                    val romaji = item2.romaji
                    textView.text = e3
                    val headerSize = cardView.wordTextSize
                    // The word shrinks to fit textWidth, down to 75% of wordTextSize. The returned
                    // size is reused to measure the prefix and base.
                    val textWidth2 = cardView.fitTextSize(
                        textView, item2.text, textWidth, headerSize, headerSize * 0.75f, cardView.wordFitConfig
                    )
                    val e2 = item2.kana

                    // Split the word into a shared prefix and suffix and the middle part the reading annotates.
                    val flashcardRuby = if (!e2.isBlank() && e2 != e3) {
                        // Example: word 食べる with kana たべる share no prefix and the suffix べる, so
                        // the annotated base is 食 and its reading is た. The suffix is searched
                        // only in what follows the prefix, so the two never overlap and every
                        // substring stays in range.
                        val common1 = e3.commonPrefixWith(e2).length
                        val middle1 = e3.substring(common1)
                        val middle2 = e2.substring(common1)
                        val common2 = middle1.commonSuffixWith(middle2).length
                        val missing = e3.substring(common1, e3.length - common2)
                        val reading = e2.substring(common1, e2.length - common2)

                        // When either middle part is empty the whole kana goes over the whole word
                        // instead. Example: word あう and kana あいう give prefix あ, suffix う and an
                        // empty base.
                        if (missing.length == 0 || reading.length == 0)
                            FlashcardRuby("", e3, e2, "")
                        else
                            FlashcardRuby(e3.take(common1), missing, reading, e3.takeLast(common2))
                    } else null

                    ruby.visibility = if (flashcardRuby != null) View.VISIBLE else View.GONE
                    ruby.text = flashcardRuby?.reading
                    if (flashcardRuby != null) {
                        val reading = flashcardRuby.reading
                        val fitsWithoutShrinking = cardView.measureTextWidth(textView, e3, textWidth2) <= textWidth
                        val baseRubyWidth = cardView.measureTextWidth(ruby, reading, ruby.textSize)
                        val prefixWidth = cardView.measureTextWidth(textView, flashcardRuby.prefix, textWidth2)
                        val baseWidth = cardView.measureTextWidth(textView, flashcardRuby.base, textWidth2)
                        val chars = Character.codePointCount(reading, 0, reading.length)
                        // There are three placements for the reading. If the word is still wider
                        // than textWidth at its fitted size, there is no padding or spacing. If
                        // the reading is narrower than its base, it starts at the base and is
                        // spread with letter spacing. Otherwise it is centred over the base and
                        // clamped to the row.
                        val (leftPad, extraLetterSpacing) = if (!fitsWithoutShrinking) 0f to 0f
                        else if (baseRubyWidth < baseWidth) {
                            val paddedRubyWidth = prefixWidth
                            val textSize = ruby.textSize
                            // letterSpacing is in ems, so the leftover pixels are divided by
                            // character count times text size. Example: base 120px and reading
                            // 80px, with 4 code points at 20px, give 40 / 80 = 0.5em. Code points
                            // are counted so a surrogate pair counts once.
                            val spacing = if (chars > 0 && textSize > 0f && baseRubyWidth < baseWidth)
                                (baseWidth - baseRubyWidth) / (chars * textSize) else 0f
                            paddedRubyWidth to spacing
                        } else {
                            // Example: base 60px, reading 100px and prefix 30px give (60 - 100) /
                            // 2 + 30 = 10px. The clamp keeps the reading from starting left of the
                            // row or running past textWidth.
                            val maxPad = textWidth - baseRubyWidth
                            ((baseWidth - baseRubyWidth) / 2 + prefixWidth)
                                .coerceIn(0f, maxPad.coerceAtLeast(0f)) to 0f
                        }
                        // Only the reading carries extra spacing. The word's spacing is set back
                        // to 0 on every new card.
                        textView.letterSpacing = 0f
                        ruby.letterSpacing = extraLetterSpacing
                        ruby.setPaddingRelative(
                            leftPad.roundToInt(), ruby.paddingTop,
                            ruby.paddingEnd, ruby.paddingBottom
                        )
                    }
                    bodyTextView.visibility = if (romaji != null) View.VISIBLE else View.GONE
                    bodyTextView.text = romaji
                    if (romaji != null) {
                        val lineHeight = cardView.romajiTextSize
                        // Romaji is fitted the same way, with a floor of about 78.6% of
                        // romajiTextSize.
                        cardView.fitTextSize(
                            bodyTextView, romaji, textWidth, lineHeight, lineHeight * 0.78571427f, cardView.romajiFitConfig
                        )
                    }
                    (v.meaningView as BelmeRiaLineBoxTextView).text = item2.mean
                    val textColumn: View = v.textColumn as LinearLayout
                    // The column is measured at the exact text width with unbounded height, so
                    // measuredHeight is its natural height before the margin is chosen.
                    textColumn.measure(
                        View.MeasureSpec.makeMeasureSpec(textWidth.roundToInt(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    val params = textColumn.layoutParams as ViewGroup.MarginLayoutParams
                    var availableHeight = cardView.resources.getDimensionPixelSize(2131168625)
                    val rubyHeight = cardView.resources.getDimensionPixelSize(2131168624)
                    // When the reading row is shown, its height comes off the space allowed for
                    // the margin, never below zero.
                    if (flashcardRuby != null) availableHeight = (availableHeight - rubyHeight).coerceAtLeast(0)
                    val textHeight = textColumn.measuredHeight
                    // The frame stroke width, the same dimension as bgBack below, is taken off
                    // twice, once for each side.
                    val reservedBottomPadding = cardView.resources.getDimensionPixelSize(2131168630) -
                        cardView.resources.getDimensionPixelSize(2131168627) * 2
                    val measuredMargin = cardView.resources.getDimensionPixelSize(2131168622)
                    val minMargin = cardView.resources.getDimensionPixelSize(2131168623)
                    // Example: with availableHeight 200, reserved 300, measuredMargin 40 and text
                    // 150, the margin is min(200, 110) = 110. It is then raised to at least
                    // minMargin.
                    params.topMargin = minOf(
                        availableHeight,
                        reservedBottomPadding - measuredMargin - textHeight
                    ).coerceAtLeast(minMargin)
                    textColumn.layoutParams = params
                    v.frontWordView.text = e3
                    (v.backWordView as TextView).text = e3
                    (v.frontReadingView as TextView).text = if (e2.isBlank()) e3 else e2
                    (v.backCaptionView as TextView).text = if (!e2.isBlank()) e2 else e3
                    (v.slidePanel as FrameLayout).animate().cancel()

                    val imageItem = if (e1 == CardFrontKind.IMAGE) imageUrl else null
                    // Only image-front cards load images, and only the front request reports to
                    // ImageLoadListener. Other cards clear both views, so a recycled holder drops
                    // the previous image and any pending request.
                    if (imageItem != null) {
                        val frontRequest = Glide.with(cardView).load(imageItem)
                        applyCardImageStyle(frontRequest, frontImageView)
                            .listener(ImageLoadListener(cardView, 1))
                            .into(frontImageView)
                        val backRequest = Glide.with(cardView).load(imageItem)
                        applyCardImageStyle(backRequest, backImageView).into(backImageView)
                    } else {
                        Glide.with(cardView).clear(frontImageView)
                        Glide.with(cardView).clear(backImageView)
                    }
                }

                // True only when the same card is rebound with a changed isOpen. That case
                // animates, while a new card or an unchanged state jumps straight to the end
                // position.
                val wasShowing = f && cardView.boundOpen != e4
                cardView.boundItem = item2
                cardView.boundId = vocabularyId
                // Stored after the comparison above so the next bind can detect a change.
                cardView.boundOpen = e4

                // The seen badge shows only on cards that are both seen and closed.
                val showUI = item2.isSeen && !e4
                val closeBtnView2: View = v.seenBadgeView as ImageView
                val imageFrame: View = v.slidePanel as FrameLayout
                val extraBackSide: View = v.audioButton as FrameLayout
                closeBtnView2.visibility = if (showUI) View.VISIBLE else View.GONE

                // The background is rebuilt only when the seen state flips, not on every bind.
                if (cardView.seenState != showUI) {
                    cardView.seenState = showUI
                    val res2 = cardView.resources
                    val frontSide: View = v.cardFrame as FrameLayout
                    val context2 = cardView.context

                    val radius = res2.getDimension(2131168896)
                    val shadowOffset = res2.getDimensionPixelSize(2131168641)
                    val backStyle = if (showUI) 2130968770 else 2130970272
                    val bgBack = res2.getDimensionPixelSize(2131168627)

                    val cardShadow = GradientDrawable().apply {
                        cornerRadius = radius
                        setColor(getThemeColor(2130970272, context2))
                    }

                    val cardFrame = GradientDrawable().apply {
                        cornerRadius = radius
                        setColor(getThemeColor(2130970268, context2))
                        // A zero-width dimension leaves the frame without a stroke.
                        if (bgBack > 0)
                            setStroke(bgBack, getThemeColor(backStyle, context2))
                    }

                    val shadow = LayerDrawable(arrayOf(cardShadow, cardFrame)).apply {
                        // The frame layer is inset from the bottom by shadowOffset, so the first
                        // layer shows as a strip below it.
                        setLayerInset(1, 0, 0, 0, shadowOffset)
                    }
                    frontSide.background = shadow
                }

                extraBackSide.visibility = if (item2.hasAudio) View.VISIBLE else View.GONE

                val btnBack = if (e4) 2130968771 else 2130970269
                val backBase = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(
                        getThemeColor(btnBack, cardView.context)
                    )
                }
                extraBackSide.background = backBase

                val iconSound = v.audioIconView as ImageView
                iconSound.imageTintList = ColorStateList.valueOf(
                    getThemeColor(if (e4) 2130968768 else 2130969512, cardView.context)
                )

                if (e4) {
                    (v.textColumn as LinearLayout).visibility = View.VISIBLE

                    val hasImage = imageUrl != null
                    val isAnimating = cardView.imageLoadFailed
                    // The image side shows only for image-front cards that have a URL and whose
                    // load has not failed. Otherwise the word is shown.
                    val isMeaningCard = e1 == CardFrontKind.IMAGE && hasImage && !isAnimating

                    val back = cardView.binding
                    (back.frontImageView as ImageView).visibility = View.GONE
                    back.frontWordView.visibility = View.GONE
                    (back.backImageView as ImageView).visibility = if (isMeaningCard) View.VISIBLE else View.GONE
                    (back.backWordView as TextView).visibility = if (isMeaningCard) View.GONE else View.VISIBLE
                    (back.frontReadingView as TextView).visibility = View.GONE
                    (back.backCaptionView as TextView).visibility = if (isMeaningCard) View.VISIBLE else View.GONE
                    imageFrame.visibility = View.VISIBLE

                    val denom = cardView.resources.getDimension(2131168635)
                    val distance = cardView.resources.getDimension(2131168662) + denom
                    imageFrame.animate().cancel()
                    // Opening slides the panel from 0 to distance over 400ms. Without a change of
                    // state it is placed at distance at once.
                    if (wasShowing) {
                        imageFrame.translationX = 0f
                        imageFrame.animate()
                            .translationX(distance)
                            .setDuration(400L)
                            .setInterpolator(DecelerateInterpolator())
                            .start()
                    } else {
                        imageFrame.translationX = distance
                    }
                } else {
                    imageFrame.animate().cancel()
                    val setState = ResetBackAction(6, imageFrame, cardView)
                    // Closing animates back to 0 and resets at the end only if the panel was
                    // visible and the state changed. Otherwise the reset runs right away.
                    if (wasShowing && imageFrame.visibility == View.VISIBLE) {
                        imageFrame.animate().translationX(0f).setDuration(400L)
                            .setInterpolator(DecelerateInterpolator())
                            .withEndAction(FunctionRunnable(setState, 4))
                            .start()
                    } else setState.invoke()
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            2 -> {
                val context = parent.context
                val cardView = FlashcardCardView(context)
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                cardView.layoutParams = RecyclerView.LayoutParams(-1, -2)
                val holder = FlashcardViewHolder(cardView)
                // Click handlers are attached once per holder at creation, not on each bind, and
                // are given the holder rather than an item.
                val frontClick = FlashcardClickAction(holder, this, 0)
                val audioClick = FlashcardClickAction(holder, this, 1)
                val binding = cardView.binding
                (binding.cardFrame as FrameLayout).setOnClickListener(ClickListenerAdapter(frontClick, 24))
                (binding.audioButton as FrameLayout).setOnClickListener(ClickListenerAdapter(audioClick, 25))
                return holder
            }

        }
        throw IllegalArgumentException("type " + type)
    }
}
