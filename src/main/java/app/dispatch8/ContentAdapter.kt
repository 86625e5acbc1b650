/*
 * Binds one RecyclerView list chosen by the kind set in the constructor: 1 is a theme picker, 2 is
 * a paged intro with one optional goal page, and any other kind, such as the 4 set by the function
 * constructor, is a question-kind list with checkboxes. The four loosely typed fields items,
 * extra, helper and state carry different data for each kind, and every override first branches on
 * kind and then casts them back. For themes, each row's buttons are derived from preferences, the
 * subscription check, files on disk and a per-theme progress map. For intro pages, the goal page
 * is tracked in state from bind until it is recycled.
 */
package app.dispatch8

import com.belmevex.heyjapan.R
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.SwitchLambda
import fonts.FontLoader
import app.gamification5.GamificationGoalUiState
import app.model2.QuestionKind
import app.model3.QuestionViewHolder
import app.pagestyle.PageStyleUtils
import app.popup2.MelraTecDialog
import app.progress2.KindHintEntry
import app.settings2.CheckedChangeHandler
import app.melratec.ThemeViewHolder
import app.ui.binding.LessonItemBinding
import app.ui.binding.ItemQuestionBinding
import app.ui.widget.TooltipUtils
import app.util2.ColorCompat
import app.util5.AppUtils
import billing.SubscriptionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.model.remote_config.AppThemeObject
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import gamification.DelayedCallback
import gamification.GamificationIntroCallback
import gamification.GamificationIntroPage
import gamification.GamificationPageViewHolder
import gamification.GamificationStageViewHolder
import java.io.File
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * One adapter serves five lists, chosen by kind: 0 player settings, 1 themes, 2 intro pages, 3
 * feature cards (moved out), and anything else questions. Every method branches on kind, and each branch casts
 * items, extra, helper and state to the types its constructor stored.
 */
class ContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Selects which list this adapter serves; the other fields hold per-kind data.
    val kind: Int
    /**
     * Set once per constructor: the click function for kind 4, the theme list for kind 1 and the
     * intro page list for kind 2.
     */
    val items: Any?
    var extra: Any? = null
    /**
     * The set of checked question names for kind 4 and the dialog handed to each theme holder for
     * kind 1; for kind 2 it is read as the goal UI state, which no constructor sets, so it stays
     * null unless assigned from outside.
     */
    var helper: Any? = null
    /**
     * The name-to-hints map for kind 4, the theme-id-to-progress map for kind 1, and for kind 2
     * the goal-page holder that is bound right now, or null.
     */
    var state: Any? = null

    /**
     * The question list starts empty, with an empty checked-name set and an empty hint map. The
     * count reads from extra, so it is 0 until the list is replaced.
     */
    // source is the screen's click function (TestKindFilterActivity passes its click(item, index, action) reference).
    constructor(source: Function<Unit>) : super() {
        // Any kind other than 1 and 2 reaches the else branches, so this value selects the
        // question layout, binding and count.
        kind = 4
        items = source
        extra = emptyList<Any>()
        helper = emptySet<Any>()
        state = emptyMap<Any, Any>()
    }
    // (Kind 0, media3 PlayerControlView's settings adapter (constructor, isPlaybackAvailable and its bind and
    // create branches), stood here: library code R8 merged in, no app caller.)
    constructor(themes: ArrayList<AppThemeObject>, dialog: MelraTecDialog) : super() {
        // extra starts as an empty string so a missing saved theme matches no row id, and no row
        // is drawn as current.
        kind = 1
        extra = ""
        // Starts empty; onBindViewHolder treats a theme without an entry as progress 200, the
        // finished state.
        state = HashMap<String, Int>()
        items = themes
        helper = dialog
        // If preferences hold no theme, extra keeps its empty string.
        val current = AppPreferences.getInstance().getAppTheme()
        if (current != null) extra = current.getId()
    }
    constructor(pages: List<GamificationIntroPage>, callback: GamificationIntroCallback) : super() {
        // Only the page list and the callback are set here; the callback is passed on to the
        // goal-page holder in onCreateViewHolder.
        kind = 2
        items = pages
        extra = callback
    }
    // constructor(targets, labelProvider, iconProvider, dispatcher), kind 3, moved to app.dispatch8.FeatureCardsAdapter
    // (nothing calls it).

    override fun getItemCount(): Int {
        // Kind 1 tolerates a null theme list and reports 0, while kind 2 and the question list are
        // cast without a null check and would throw if they were null.
        return when (kind) {
            1 -> (items as ArrayList<*>?)?.size ?: 0
            2 -> (items as List<*>).size
            // kind 3 moved to app.dispatch8.FeatureCardsAdapter (nothing creates it).
            else -> (extra as List<*>).size
        }
    }

    /**
     * Only kind 2 has two view types: 1 for the goal page, which gets the stage holder, and 0 for
     * every other page; other kinds use the base class's single type.
     */
    override fun getItemViewType(i: Int): Int {
        return when(kind) {
            2 -> {
                val pages = items as List<GamificationIntroPage>
                if (pages[i].isGoal) 1 else 0
            }
            else -> super.getItemViewType(i)
        }
    }

    /**
     * Each kind casts the holder to the type its onCreateViewHolder branch returns, so a holder
     * from another adapter would fail the cast here.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when(kind) {
            1 -> {
                val themeHolder = holder as ThemeViewHolder
                val hashMap = state as HashMap<String, Int>
                // Guards against a position past the current count, in which case nothing is
                // bound.
                if (i < itemCount) {
                    val theme = (items as ArrayList<AppThemeObject>)[i]
                    val theme2 = theme.getId()
                    // A theme with no id, or none recorded in state, counts as progress 200; -1
                    // means a failed download and any other value is a percentage still
                    // downloading.
                    val progress = if (theme2 != null && hashMap.containsKey(theme2)) {
                        hashMap[theme2]!!
                    } else 200
                    val cTheme = extra as String?

                    val itemBinding = themeHolder.binding
                    // With no binding, or below with a null theme id, the row's views are left as
                    // they are.
                    if (itemBinding != null) {

                        val ticked = itemBinding.tickedView as FrameButton
                        val timerButton = itemBinding.timerButton as TextButton
                        val name = itemBinding.nameView as TextView
                        val lock = itemBinding.lockView as ImageView
                        val purchaseButton = itemBinding.purchaseButton as TextButton
                        val tryButton = itemBinding.tryButton as TextButton
                        val downloading = itemBinding.downloadingView as FrameButton
                        val retry = itemBinding.retryButton as TextButton
                        val defaultButton = itemBinding.defaultButton
                        val buyButton = itemBinding.buyButton as TextButton
                        val useButton = itemBinding.useButton as TextButton

                        if (theme.getId() != null) {
                            themeHolder.theme = theme
                            val themeId = theme.getId()!!
                            if (theme.getName() != null) {
                                // The name is localized with the app's own language code string
                                // resource.
                                name.text = theme.getName().getContent(themeHolder.itemView.context.getString(R.string.app_language_code))
                            }
                            if (theme.getImage() != null) {
                                Glide.with(themeHolder.itemView.context).load(theme.getImage())
                                    .into(itemBinding.previewImage as ImageView)
                            }

                            val timestampTried = AppPreferences.getInstance().getAppThemeTimeTried(themeId)
                            // A countdown shows only while a trial has started, less than 24 hours
                            // of server time have passed since it began, and the user has no
                            // subscription.
                            if (timestampTried > 0L && AppPreferences.getInstance()
                                    .getTimeStampServer() - timestampTried < 24 * 60 * 60 * 1000L &&
                                !SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)
                            ) {
                                // Remaining trial time in ms. Example: a trial begun 2 h ago
                                // leaves 79,200,000 ms, which is 79,200 s and shows as 22:00:00;
                                // 3,723,000 ms left shows as 01:02:03.
                                val swtDouble =
                                    (24 * 60 * 60 * 1000L) - (AppPreferences.getInstance()
                                        .getTimeStampServer() - timestampTried)
                                val delta = (swtDouble / 1000L).toInt()
                                val seconds = delta % 60
                                val minutes = delta % 3600 / 60
                                val hours = delta / 3600
                                timerButton.visibility = View.VISIBLE
                                timerButton.text = String.format(
                                    Locale.getDefault(),
                                    "%02d:%02d:%02d",
                                    hours,
                                    minutes,
                                    seconds
                                )
                            } else timerButton.visibility = View.GONE

                            // The current theme gets the tick and the selected font and color, the
                            // color picked by whether the theme value is 0, and all action buttons
                            // and the lock are hidden.
                            if (themeId.equals(cTheme)) {
                                ticked.visibility = View.VISIBLE
                                name.setTypeface(FontLoader.load(2131296281, themeHolder.itemView.context))
                                name.setTextColor(ColorCompat.getColor(
                                    themeHolder.itemView.context,
                                    if (AppPreferences.getInstance().getThemeValue() == 0) 2131099776 else 2131099778
                                ))
                                defaultButton.visibility = View.GONE
                                useButton.visibility = View.GONE
                                retry.visibility = View.GONE
                                downloading.visibility = View.GONE
                                buyButton.visibility = View.GONE
                                tryButton.visibility = View.GONE
                                purchaseButton.visibility = View.GONE
                                lock.visibility = View.GONE
                            } else {
                                ticked.visibility = View.GONE
                                name.setTypeface(FontLoader.load(2131296280, themeHolder.itemView.context))
                                name.setTextColor(ColorCompat.getColor(
                                    themeHolder.itemView.context,
                                    if (AppPreferences.getInstance().getThemeValue() == 0) 2131099777 else 2131099779
                                ))
                                // The built-in "default" theme needs no download or purchase, so
                                // only the default button is shown.
                                if (themeId.equals("default")) {
                                    defaultButton.visibility = View.VISIBLE
                                    useButton.visibility = View.GONE
                                    retry.visibility = View.GONE
                                    downloading.visibility = View.GONE
                                    buyButton.visibility = View.GONE
                                    tryButton.visibility = View.GONE
                                    purchaseButton.visibility = View.GONE
                                    lock.visibility = View.GONE
                                } else {
                                    // Themes that need a separate purchase show the purchase
                                    // button and the lock whatever the subscription or trial
                                    // state.
                                    if (theme.isPurchaseRequire()) {
                                        defaultButton.visibility = View.GONE
                                        useButton.visibility = View.GONE
                                        retry.visibility = View.GONE
                                        downloading.visibility = View.GONE
                                        buyButton.visibility = View.GONE
                                        tryButton.visibility = View.GONE
                                        purchaseButton.visibility = View.VISIBLE
                                        lock.visibility = View.VISIBLE
                                    } else {
                                        // A theme is usable if it is free, the user is subscribed,
                                        // or it can be tried free and the trial is unused or still
                                        // within 24 hours; otherwise only the try button shows.
                                        if (theme.isFree() || SubscriptionUtils.hasSubscription(
                                                AppPreferences.getInstance().prefs
                                            ) || (theme.isTryFree() &&
                                                    (timestampTried == 0L || AppPreferences.getInstance()
                                                        .getTimeStampServer() - timestampTried <= 24 * 60 * 60 * 1000L))
                                        ) {
                                            val themePath =
                                                "theme/" + themeId + "/theme.json"
                                            val themeJsonFile = File(
                                                themeHolder.itemView.context.filesDir,
                                                themePath
                                            )
                                            // A missing or empty theme.json means the theme is not
                                            // on disk yet; this branch and the one below pick the
                                            // same buttons from progress.
                                            if (!themeJsonFile.exists() || themeJsonFile.length() <= 0) {
                                                if (progress == 200) {
                                                    defaultButton.visibility = View.GONE
                                                    // After a finished or absent download, use appears
                                                    // for free themes, subscribers, or a trial already
                                                    // started; an unused free trial shows buy instead.
                                                    if (theme.isFree() || SubscriptionUtils.hasSubscription(
                                                            AppPreferences.getInstance().prefs
                                                        ) ||
                                                        timestampTried != 0L
                                                    ) {
                                                        useButton.visibility = View.VISIBLE
                                                        buyButton.visibility = View.GONE
                                                    } else {
                                                        buyButton.visibility = View.VISIBLE
                                                        useButton.visibility = View.GONE
                                                    }
                                                    retry.visibility = View.GONE
                                                    downloading.visibility = View.GONE
                                                    tryButton.visibility = View.GONE
                                                    purchaseButton.visibility = View.GONE
                                                    lock.visibility = View.GONE
                                                } else if (progress == -1) {
                                                    defaultButton.visibility = View.GONE
                                                    useButton.visibility = View.GONE
                                                    retry.visibility = View.VISIBLE
                                                    downloading.visibility = View.GONE
                                                    buyButton.visibility = View.GONE
                                                    tryButton.visibility = View.GONE
                                                    purchaseButton.visibility = View.GONE
                                                    lock.visibility = View.GONE
                                                } else {
                                                    defaultButton.visibility = View.GONE
                                                    useButton.visibility = View.GONE
                                                    retry.visibility = View.GONE
                                                    downloading.visibility = View.VISIBLE
                                                    (itemBinding.progressBar as ProgressBar).setProgress(progress)
                                                    (itemBinding.progressText as TextView).text = "$progress%"
                                                    buyButton.visibility = View.GONE
                                                    tryButton.visibility = View.GONE
                                                    purchaseButton.visibility = View.GONE
                                                    lock.visibility = View.GONE
                                                }
                                            } else {
                                                // Once theme.json exists, the data file named from
                                                // the theme's data URL must also sit in the same
                                                // theme folder.
                                                val filePath =
                                                    "theme/" + themeId + "/" + HeyJapanHelper.getFileNameFromUrl(
                                                        theme.getData()
                                                    )
                                                val curFile =
                                                    File(themeHolder.itemView.context.filesDir, filePath)
                                                // If the data file is absent, the row shows the
                                                // default button and binding stops at once.
                                                if (!curFile.exists()) {
                                                    defaultButton.visibility = View.VISIBLE
                                                    useButton.visibility = View.GONE
                                                    retry.visibility = View.GONE
                                                    downloading.visibility = View.GONE
                                                    buyButton.visibility = View.GONE
                                                    tryButton.visibility = View.GONE
                                                    purchaseButton.visibility = View.GONE
                                                    lock.visibility = View.GONE
                                                    return
                                                }
                                                if (progress == 200) {
                                                    defaultButton.visibility = View.GONE
                                                    if (theme.isFree() || SubscriptionUtils.hasSubscription(
                                                            AppPreferences.getInstance().prefs
                                                        ) ||
                                                        timestampTried != 0L
                                                    ) {
                                                        useButton.visibility = View.VISIBLE
                                                        buyButton.visibility = View.GONE
                                                    } else {
                                                        buyButton.visibility = View.VISIBLE
                                                        useButton.visibility = View.GONE
                                                    }
                                                    retry.visibility = View.GONE
                                                    downloading.visibility = View.GONE
                                                    tryButton.visibility = View.GONE
                                                    purchaseButton.visibility = View.GONE
                                                    lock.visibility = View.GONE
                                                } else if (progress == -1) {
                                                    defaultButton.visibility = View.GONE
                                                    useButton.visibility = View.GONE
                                                    retry.visibility = View.VISIBLE
                                                    downloading.visibility = View.GONE
                                                    buyButton.visibility = View.GONE
                                                    tryButton.visibility = View.GONE
                                                    purchaseButton.visibility = View.GONE
                                                    lock.visibility = View.GONE
                                                } else {
                                                    defaultButton.visibility = View.GONE
                                                    useButton.visibility = View.GONE
                                                    retry.visibility = View.GONE
                                                    downloading.visibility = View.VISIBLE
                                                    (itemBinding.progressBar as ProgressBar).setProgress(progress)
                                                    (itemBinding.progressText as TextView).text = "$progress%"
                                                    buyButton.visibility = View.GONE
                                                    tryButton.visibility = View.GONE
                                                    purchaseButton.visibility = View.GONE
                                                    lock.visibility = View.GONE
                                                }
                                            }
                                        } else {
                                            // Reached when the theme is not free, the user has no
                                            // subscription, and either the theme cannot be tried
                                            // free or its 24-hour trial has run out.
                                            defaultButton.visibility = View.GONE
                                            useButton.visibility = View.GONE
                                            retry.visibility = View.GONE
                                            downloading.visibility = View.GONE
                                            buyButton.visibility = View.GONE
                                            tryButton.visibility = View.VISIBLE
                                            purchaseButton.visibility = View.GONE
                                            lock.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                // The page is read before the holder type is checked, so both holder types get the
                // same page at this position.
                val page = (items as List<GamificationIntroPage>)[i]
                if (holder is GamificationStageViewHolder) {
                    // Records the goal-page holder that is bound at the moment; onViewRecycled
                    // clears it when this holder is recycled.
                    state = holder
                    PageStyleUtils.applyPageStyle(holder.itemView, holder.contentView, page)
                    TooltipUtils.applySpec(
                        holder.treeView,
                        TooltipUtils.largeSpec,
                        TooltipUtils.getClampedWidth(holder.itemView),
                        false
                    )
                    // Posting defers the callback until after the current pass on the main thread,
                    // when the item has been laid out.
                    holder.itemView.post(DelayedCallback(holder, 0))
                    // Reads helper, which can be null for kind 2 because no constructor sets it.
                    holder.bind(helper as GamificationGoalUiState?)
                    return
                }
                if (holder is GamificationPageViewHolder) {
                    val imageView = holder.imageBox
                    PageStyleUtils.applyPageStyle(holder.itemView, holder.contentView, page)
                    val spec = page.imageBox
                    imageView.setImageResource(page.image)
                    if (spec != null) {
                        // Compute a pixel size that keeps the 376x812 design ratio inside the item
                        val containerWidth = holder.itemView.width
                        val containerHeight = holder.itemView.height
                        val maxPlayWidth = if (containerWidth > 0 && containerHeight > 0) {
                            val scaleW = containerWidth / 376f
                            val scaleH = containerHeight / 812f
                            val scale = min(scaleW, scaleH)
                            (376f * scale).roundToInt()
                        } else {
                            // Before the first layout the item's size is 0, so no width is
                            // computed and applySpec is skipped for this bind.
                            0
                        }
                        if (maxPlayWidth > 0) {
                            TooltipUtils.applySpec(imageView, spec, maxPlayWidth, true)
                        }
                    } else {
                        // Pages without an image spec reset the image to the default square size,
                        // in case a recycled holder kept a spec-sized image.
                        val defaultSize = holder.itemView.resources.getDimensionPixelSize(R.dimen.default_size)
                        val imageLp = imageView.layoutParams
                        // The params are reassigned only when they differ, which avoids a needless
                        // layout request when the size is already right.
                        if (imageLp != null && (imageLp.width != defaultSize || imageLp.height != defaultSize)) {
                            imageLp.width = defaultSize
                            imageLp.height = defaultSize
                            imageView.layoutParams = imageLp
                        }
                    }
                    holder.titleView.setText(page.title)
                    holder.bodyView.setText(page.body)
                    // The backdrop shows only on migration pages and is hidden on the rest, so
                    // recycled holders don't keep it.
                    holder.backdrop.visibility =
                        if (page.isMigration) View.VISIBLE else View.GONE
                    holder.bind(page)
                }
            }
            // kind 3 moved to app.dispatch8.FeatureCardsAdapter (nothing creates it).
            else -> {
                // Questions: the row reads its item from extra, its checked state from helper and
                // its hint lines from state.
                val questionViewHolder = holder as QuestionViewHolder
                val item = (extra as List<QuestionKind>)[i]
                val binding = questionViewHolder.binding
                val textTitle = binding.button as TextView
                val textDescription = binding.view2 as LinearLayout
                val switchTask = binding.view1 as CheckBox
                textTitle.setText(item.name)
                (binding.textView as TextView).setText(item.category?.name ?: "")
                (binding.layout as TextView).setText(item.summary)
                // The old listener is removed before setChecked, so the recycled holder's handler
                // for its previous item doesn't fire with this item's state.
                switchTask.setOnCheckedChangeListener(null)
                // A question counts as checked when its name is in the helper set; names are
                // compared as plain values.
                switchTask.setChecked((helper as Set<*>).contains(item.name))
                // A new handler is attached after the state is set, so only the user's own toggles
                // reach it.
                switchTask.setOnCheckedChangeListener(CheckedChangeHandler(2, this, item))
                // Hint lines are rebuilt on every bind, so a recycled row drops the previous
                // item's hints and none pile up.
                textDescription.removeAllViews()
                val textLinearLayout = binding.root as LinearButton
                val context = textLinearLayout.context
                val colorSecondary = AppUtils.resolveThemeAttrData(R.attr.colorSecondary_01c1, context)
                // An item with no entry in the map shows no hint lines.
                val hints = (state as Map<String, List<KindHintEntry>>).get(item.name)
                hints?.take(5)?.forEach { entry ->
                    val prefix = if (entry.courseName.isNotEmpty()) "[" + entry.courseName + "] " else ""
                    val line1 = prefix + entry.lessonName
                    val line2 = entry.unitId.toString() + " - " + entry.unitTag + ": " + entry.unitName
                    val descTv = TextView(context).apply {
                        setTextAppearance(2132017847)
                        setTextColor(colorSecondary)
                        text = "$line1\n$line2"
                    }
                    textDescription.addView(descTv)
                }
            }
        }
    }

    /**
     * Kind 1 and the question kind check each required child by hand and throw if any is absent;
     * kind 2 inflates one of two layouts by view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(kind) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_content_2, parent, false)
                // missingId always holds the id being looked up at that moment, so the exception
                // names the first child that is not found.
                var missingId = 2131362027
                val button = BindingHelpers.findChildViewById(view, 2131362027) as TextButton?
                if (button != null) {
                    missingId = 2131362032
                    val button1 = BindingHelpers.findChildViewById(view, 2131362032) as TextButton?
                    if (button1 != null) {
                        missingId = 2131362048
                        val button2 = BindingHelpers.findChildViewById(view, 2131362048) as TextButton?
                        if (button2 != null) {
                            missingId = 2131362119
                            val button3 = BindingHelpers.findChildViewById(view, 2131362119) as TextButton?
                            if (button3 != null) {
                                missingId = 2131362156
                                val button4 = BindingHelpers.findChildViewById(view, 2131362156) as TextButton?
                                if (button4 != null) {
                                    missingId = R.id.txt_sub_title
                                    val button5 = BindingHelpers.findChildViewById(view, R.id.txt_sub_title) as TextButton?
                                    if (button5 != null) {
                                        missingId = 2131363208
                                        val view1 = BindingHelpers.findChildViewById(view, 2131363208) as ImageView?
                                        if (view1 != null) {
                                            missingId = 2131363862
                                            val view2 = BindingHelpers.findChildViewById(view, 2131363862) as ImageView?
                                            if (view2 != null) {
                                                missingId = R.id.bar
                                                val bar = BindingHelpers.findChildViewById(view, R.id.bar) as ProgressBar?
                                                if (bar != null) {
                                                    missingId = 2131366811
                                                    val view3 = BindingHelpers.findChildViewById(view, 2131366811) as TextView?
                                                    if (view3 != null) {
                                                        missingId = R.id.tv_title
                                                        val view4 = BindingHelpers.findChildViewById(view, R.id.tv_title) as TextView?
                                                        if (view4 != null) {
                                                            missingId = 2131366897
                                                            val button6 = BindingHelpers.findChildViewById(view, 2131366897) as TextButton?
                                                            if (button6 != null) {
                                                                missingId = 2131367387
                                                                val button7 = BindingHelpers.findChildViewById(view, 2131367387) as FrameButton?
                                                                if (button7 != null) {
                                                                    missingId = 2131367433
                                                                    val button8 = BindingHelpers.findChildViewById(view, 2131367433) as FrameButton?
                                                                    if (button8 != null) {
                                                                        missingId = 2131367490
                                                                        // This last child is only checked for presence and
                                                                        // is not passed into the binding.
                                                                        if ((BindingHelpers.findChildViewById(view, 2131367490) as ConstraintButton?) != null) {
                                                                            // The inflated root must be a LinearLayout; it
                                                                            // becomes the binding's root.
                                                                            val layout = view as LinearLayout
                                                                            val itemCountryBinding = LessonItemBinding(
                                                                                layout, button, button1,
                                                                                button2, button3, button4, button5,
                                                                                view1, view2, bar, view3, view4,
                                                                                button6, button7, button8
                                                                            )
                                                                            // Each theme holder gets the dialog the constructor
                                                                            // stored in helper.
                                                                            val dialog = helper as MelraTecDialog
                                                                            return ThemeViewHolder(itemCountryBinding, dialog)
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; the message gives the resource name of
                // that id.
                val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
                throw NullPointerException(message)
            }
            2 -> {
                // View type 1 comes from getItemViewType for the goal page, which gets the stage
                // holder wired to the intro callback.
                if (viewType == 1) {
                    val header = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_content_3, parent, false)
                    return GamificationStageViewHolder(header, extra as GamificationIntroCallback)
                }
                val bubble = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_content_4, parent, false)
                return GamificationPageViewHolder(bubble)
            }
            // kind 3 moved to app.dispatch8.FeatureCardsAdapter (nothing creates it).
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_content_6, parent, false)
                // Same pattern as the theme row: the first child not found ends the chain, and its
                // id is named in the exception.
                var missingId = R.id.box
                val box = BindingHelpers.findChildViewById(view, R.id.box) as CheckBox?
                if (box != null) {
                    missingId = 2131364209
                    val layout = BindingHelpers.findChildViewById(view, 2131364209) as LinearLayout?
                    if (layout != null) {
                        missingId = 2131365952
                        val view1 = BindingHelpers.findChildViewById(view, 2131365952) as TextView?
                        if (view1 != null) {
                            missingId = 2131365953
                            val view2 = BindingHelpers.findChildViewById(view, 2131365953) as TextView?
                            if (view2 != null) {
                                missingId = 2131365954
                                val view3 = BindingHelpers.findChildViewById(view, 2131365954) as TextView?
                                if (view3 != null) {
                                    // The root must be a LinearButton; onBindViewHolder later
                                    // reads it back as binding.root to get the context.
                                    val button = view as LinearButton
                                    val questionBinding = ItemQuestionBinding(button, box, layout, view1, view2, view3)
                                    return QuestionViewHolder(questionBinding)
                                }
                            }
                        }
                    }
                }
                val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
                throw NullPointerException(message)
            }
        }
    }

    /**
     * For kind 2, clearing state when its recorded holder is recycled stops a detached goal-page
     * holder from staying there.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when(kind) {
            2 -> {
                // Compares by reference; holders other than the recorded one leave state
                // unchanged.
                if (holder == state as GamificationStageViewHolder?) {
                    state = null
                }
                super.onViewRecycled(holder)
            }
            else -> super.onViewRecycled(holder)
        }
    }
}
