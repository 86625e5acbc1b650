/*
 * Turns a flat list of header, unit, test and talk-lesson items into the rows of the home learning
 * path, and works out whether each row is locked, behind premium, active, in progress or done. The
 * access fields and the progress data are set on the adapter from outside and read on every bind.
 * onBindViewHolder picks a branch by holder type. Unit rows pass through resolveState and then lay
 * out a circle card, a gravity-based connector path and a game view. Header, test and talk rows
 * compute their state inline from the same fields, so a change to those fields only shows after
 * the rows are bound again.
 */
package home.adapter

import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.course.model.LabelProvider
import app.course.model.LessonHeader
import app.course.model.LessonRef
import app.course.model.LessonStyle
import app.alphabet3.LessonType
import app.course.model.Progress
import app.course.model.ScriptMode
import app.course.model.LanmelixLesson
import app.course.model.TestInfo
import app.course.model.UnitInfo
import app.course.script.toScriptKey
import app.course.script.toScriptLessonId
import app.home.holders.AlphabetToggleListener
import app.home.holders.FrameHolder
import app.home.holders.LinearButtonHolder
import app.home.holders.PlaceholderFrameHolder
import app.home.holders.RelativeHolder
import app.home.holders.UnsizedDrawableWrapper
import app.home.listener.HomeLearningListener
import app.image.ThemeTrialPopups
import app.lesson.state.PathOrientation
import app.model2.LessonHistory
import app.theme.drawable.loadDrawable
import app.theme.remote.ConnectorSide
import app.theme.remote.ConnectorStyle
import app.theme.remote.ThemeDefaults
import app.theme.remote.Toggle
import theme.ThemeAttrs.resolveThemeAttrData
import app.util6.sdpToPixels
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningPathView
import com.belmevex.heyjapan.databinding.ItemHomeLessonHeaderBinding
import com.belmevex.heyjapan.databinding.ItemHomeLanmelixTalkBinding
import com.belmevex.heyjapan.databinding.ItemHomeTestBinding
import com.belmevex.heyjapan.databinding.ItemHomeUnitCardBinding
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * RecyclerView adapter for the Home Learning list.
 *
 * Flat list of [LabelProvider] item types:
 *   - [LessonHeader]  → header + optional hiragana/katakana toggle
 *   - [UnitInfo]      → unit card with connecting path
 *   - [TestInfo]      → lesson-group test card
 *   - [LanmelixLesson]   → Lanmelix talk lesson
 */
class LessonRowAdapter(val homeListener: HomeLearningListener) :
    ListAdapter<LabelProvider, RecyclerView.ViewHolder>(ItemDiffCallback.LABEL as DiffUtil.ItemCallback<LabelProvider>) {

    /**
     * resolveState sits in the companion but reads all of its access and progress state from the
     * adapter passed in, so it gives the same answer as the inline checks for test and talk rows
     * only while the two stay in step.
     */
    companion object {

        /** The lesson keys that use hiragana/katakana dual-track content. */
        private val HIRAGANA_TRACK_IDS = setOf(
            "0edeebc98104e389640b6ecba87204b1",
            "0edeebc98104e389640b6ecba87204b1_katakana",
        )

        /**
         * Decides which key form is used when matching the in-progress record, and the same set
         * decides whether a header shows the hiragana/katakana toggle.
         */
        fun isHiraganaTrackLesson(lessonKeyId: String): Boolean =
            lessonKeyId in HIRAGANA_TRACK_IDS

        /**
         * Checks run in a fixed order and the first match wins: premium lock, then the
         * unlocked-row limit, then the in-progress match, then the theory/intro rule, then unit
         * counts. Moving a check changes the result. For example, a free user's in-progress unit
         * still shows INACTIVE_PREMIUM. Of the single-letter parameters, r is matched against the
         * in-progress unitId, c is the unit total, and u minus l gives the threshold used in the
         * last ACTIVE rule.
         */
        fun resolveState(
            adapter: LessonRowAdapter,
            unitId: String,
            lessonKeyId: String,
            progr: Progress?,
            r: Int,
            c: Int,
            u: Int,
            l: Int,
            unitNonRequireFirst: Int,
            lessonRowIndex: Int,
            lessonNumber: Int,
            style: LessonType,
            headerFullyUnlocked: Boolean?,
            unitFullyUnlocked: Boolean?
        ): LessonRef {
            val unlockedLimit = adapter.unlockedLimit
            val freeLimit = adapter.freeLimit
            val hasPremium = adapter.hasPremium

            // Null means no progress record exists for this lesson key. A record can exist and
            // still hold -1.
            val completed = progr?.unitCompleted
            val hasSubscription = adapter.hasSubscription
            // A user counts as free only when both flags are false; either one alone lifts the
            // premium lock.
            val isFreeUser = (!hasSubscription && !hasPremium)

            // A unit is in progress only when the stored history matches all three parts: the
            // script-adjusted lesson id, the unit number r and the lesson type. If the toggle
            // lesson's script changes, its id changes too, so the same unit stops matching.
            val inProgress = adapter.unitProgress.let {
                (it != null) &&
                (it.lessonId == unitId.toScriptLessonId(isHiraganaTrackLesson(lessonKeyId), adapter.scriptMode == ScriptMode.KATAKANA)) &&
                (it.unitId == r) &&
                (it.unitTag == style)
            }

            val allUnlocked = adapter.allUnlocked

            // freeLimit 0 turns the numeric lock off, because 0 is never in 1..lessonNumber. With
            // freeLimit 3, lessons 3 and later are premium-locked (3 is in 1..3) and lesson 2 is
            // not. Either serverLock flag being true locks the row regardless of the number.
            if (isFreeUser) {
                if ((headerFullyUnlocked == true || unitFullyUnlocked == true) || ((freeLimit in 1..lessonNumber))) return LessonRef.INACTIVE_PREMIUM
            }
            // A negative limit skips this gate, and so does a limit of 1000. allUnlocked bypasses
            // it too.
            if (!allUnlocked && unlockedLimit >= 0) {
                if ((unlockedLimit != 1000) && (lessonRowIndex > unlockedLimit)) {
                    return LessonRef.INACTIVE
                }
            }
            if (inProgress) {
                return LessonRef.IN_PROGRESS
            }
            // Theory and alphabet intro are done once any progress exists.
            if (style == LessonType.THEORY || style == LessonType.ALPHABET_INTRO) {
                // Any stored progress record counts as done here, even one whose unitCompleted is
                // -1. The Lanmelix rows below need unitCompleted >= 0.
                return if (completed != null) LessonRef.DONE else {
                    // With the default unlockedLimit of -1, every row index 0 or above is past the
                    // limit, so an intro with no record is INACTIVE unless allUnlocked is set.
                    if (lessonRowIndex > unlockedLimit) { if (allUnlocked) LessonRef.ACTIVE else LessonRef.INACTIVE } else LessonRef.ACTIVE
                }
            }
            // unitCompleted -1 = no progress
            val u1 = u - l
            // When unitCompleted is below unitNonRequireFirst - 1, unitNonRequireFirst is added to
            // it. With unitNonRequireFirst 2: -1 gives 1, 0 gives 2, 1 stays 1 and 3 stays 3. With
            // unitNonRequireFirst 0, no value from -1 up is changed.
            val completedUnits = (completed ?: -1).let { if (it < unitNonRequireFirst - 1) it + unitNonRequireFirst else it }
            val totalUnitsInLesson = c
            // Example with c=5, u=3, l=0 (so u1=3) on a row within the limit: completedUnits 1
            // fails every ACTIVE rule and ends up INACTIVE unless allUnlocked. completedUnits 2
            // meets 5 >= 3 and 2 >= 2, so it is ACTIVE. completedUnits 5 or more is DONE before
            // the limit is even checked.
            return when {
                completedUnits >= totalUnitsInLesson -> LessonRef.DONE
                lessonRowIndex > unlockedLimit -> {
                    if (allUnlocked) LessonRef.ACTIVE else LessonRef.INACTIVE
                }
                completedUnits == totalUnitsInLesson - 1 -> LessonRef.ACTIVE       // last incomplete unit
                totalUnitsInLesson >= u1 && completedUnits >= u1 - 1 -> LessonRef.ACTIVE
                else -> if (allUnlocked) LessonRef.ACTIVE else LessonRef.INACTIVE
            }
        }
    }

    /**
     * Read by resolveState for the in-progress match and by unit binding for the 24-hour
     * countdown. Binding sets it back to null once the window has run out.
     */
    var unitProgress: LessonHistory? = null
    /**
     * Chooses which script variant of a lesson key is used for progress lookups and in-progress
     * matching, and which toggle button is shown as selected.
     */
    var scriptMode: ScriptMode = ScriptMode.HIRAGANA

    // Per-user access state.
    var freeLimit: Int = 0
    var hasPremium: Boolean = false
    var allUnlocked: Boolean = false
    var hasSubscription: Boolean = false
    /**
     * Row index of the last unlocked row. -1 makes every row count as past the limit in the later
     * comparisons, and 1000 skips the limit gate. Test cards treat 1000 as DONE.
     */
    var unlockedLimit: Int = -1

    /**
     * Keyed by the script-adjusted lesson key that toScriptKey returns, falling back to the raw
     * key when it returns null.
     */
    var progressByLesson: Map<String, Progress>? = null

    init {
        // Needed for findViewHolderForItemId in scrollToAndHighlight. It depends on getItemId
        // giving the same id for an item across list updates.
        setHasStableIds(true)
    }

    /**
     * Returns the adapter position of the [UnitInfo] row that follows the unit
     * matching [lessonKeyId] and [startPosition], or -1 if there is none.
     */
    fun findNextUnitPosition(startPosition: Int, lessonKeyId: String): Int {
        val list = currentList
        // Matches the unit by lesson id and unit number, not by position. Because of that,
        // startPosition here is a unit number, and the result is an index into currentList that
        // can be used as an adapter position.
        val startIdx = list.indexOfFirst { it is UnitInfo && it.lessonId == lessonKeyId && it.unitId == startPosition }
        if (startIdx == -1) return -1
        // Walk forward; skip TestInfo and LessonHeader items.
        for (i in (startIdx + 1) until list.size) {
            if (list[i] is UnitInfo) return i  // stable adapter position
        }
        // Fallback: return the first UnitInfo from the next block.
        val startBlock = (list[startIdx] as? UnitInfo)?.lessonRowIndex ?: return -1
        list.forEachIndexed { i, item ->
            if (item is UnitInfo && item.lessonRowIndex > startBlock) return i  // stable adapter position
        }
        return -1
    }

    /**
     * Returns the serverLock flag of the header whose rowIndex equals the argument. The result is
     * null when no header has that rowIndex, so callers must handle three cases.
     */
    fun getHeaderPremium(lessonStartPosition: Int): Boolean? {
        val sectionHeaders = currentList.filterIsInstance<LessonHeader>()
        val u = sectionHeaders.firstOrNull { it.rowIndex == lessonStartPosition }
        return u?.serverLock
    }

    // RecyclerView reference — captured in onAttachedToRecyclerView.
    var recyclerView: RecyclerView? = null

    /** Scrolls near [startPosition] and, after a delay, highlights the given step. */
    fun scrollToAndHighlight(startPosition: Int, stepIndex: Int) {
        // Does nothing before onAttachedToRecyclerView has run or after detach, because the
        // reference is null then.
        val rv = recyclerView ?: return

        if (stepIndex == 0) {
            val lm = rv.layoutManager as? LinearLayoutManager
            // Scrolls to one row above the target so the row before it also stays in view. For the
            // first row, maxOf keeps the position at 0 instead of -1.
            lm?.scrollToPositionWithOffset(maxOf(0, startPosition - 1), 0)
        }

        // The first step waits longer so the scroll and layout can finish before the holder is
        // looked up.
        val delay = if (stepIndex == 0) 1000L else 400L
        rv.postDelayed({
            // The holder is found by stable item id, using the item at startPosition when the
            // callback runs. If the row is not laid out or is not a unit card, the highlight is
            // skipped without error.
            val holder = rv.findViewHolderForItemId(getItemId(startPosition)) as? RelativeHolder ?: return@postDelayed
            holder.binding.gameView.highlightStep(stepIndex)
        }, delay)
    }

    /**
     * Ids come from the label's hashCode, so an item keeps its id across list updates only while
     * its label stays the same.
     */
    override fun getItemId(position: Int): Long = getItem(position).label.hashCode().toLong()

    /**
     * These view type numbers must match the branches in onCreateViewHolder. Any other item class
     * throws here, before a holder is ever created.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is LessonHeader -> 0
        is UnitInfo -> 1   // rendered by RelativeHolder
        is TestInfo -> 2
        is LanmelixLesson -> 3
        else -> throw NoWhenBranchMatchedException()
    }

    override fun onAttachedToRecyclerView(rv: RecyclerView) {
        super.onAttachedToRecyclerView(rv)
        // Kept so that scrollToAndHighlight can post work and look up holders.
        recyclerView = rv
    }

    override fun onDetachedFromRecyclerView(rv: RecyclerView) {
        // Cleared on detach so that later scroll calls return early instead of using a detached
        // view.
        recyclerView = null
        super.onDetachedFromRecyclerView(rv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listener = homeListener
        return when (viewType) {
            0 -> LinearButtonHolder(
                ItemHomeLessonHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
            3 -> FrameHolder(
                ItemHomeLanmelixTalkBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
            2 -> PlaceholderFrameHolder(
                ItemHomeTestBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
            else -> RelativeHolder(
                ItemHomeUnitCardBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch reads the item at this position and casts it to the class that
        // getItemViewType mapped to this holder, so the two mappings must stay consistent.
        when (holder) {
            is LinearButtonHolder -> {
                val header = getItem(position) as LessonHeader
                val hasToggle = header.keyId in HIRAGANA_TRACK_IDS

                // --- Progress text ---
                val activeProgr = progressByLesson?.get(header.keyId.let { k -> k.toScriptKey(scriptMode == ScriptMode.KATAKANA) ?: k })
                // -1 stands for no record and is shown as zero units done.
                val unitDone = activeProgr?.unitCompleted ?: -1
                // The total counts the non-required leading units as well, and never goes below
                // zero.
                val totalUnits = maxOf(header.unitsCount + header.unitNonRequireFirst, 0)

                // --- Palette Resolution ---
                val idx = header.lessonNumber
                // If the active theme pack is in packCache, the default asset is used. Otherwise
                // the header background is resolved from the pack manifest.
                val store = (holder.state as ThemeTrialPopups).themeRepository
                val activeId = store.activeThemePackId
                val connectorAsset: Toggle = if (store.packCache[activeId] != null) ThemeDefaults
                                           else store.manifestReader.resolveAsset(activeId, ConnectorStyle.HOME_HEADER_BACKGROUND)

                val binding = holder.binding
                val leftBtn = binding.buttonView
                val progressTxt = binding.extraView
                val hiraBtn = binding.hiraganaButton
                val kataBtn = binding.katakanaButton
                val iconView = binding.iconButton
                val themeBtn = binding.thirdView

                // --- Dynamic Banner Background ---

                connectorAsset.loadDrawable(leftBtn.context)?.let {
                    // A remote drawable replaces the palette banner completely.
                    themeBtn.background = UnsizedDrawableWrapper(0, it)
                } ?: run {
                    // ONLY apply style if no remote drawable is found
                    themeBtn.background = ShapeBackgrounds.rectangle(leftBtn.context, resolveThemeAttrData(when (idx % 6) {
                        0 -> 2130969577
                        1 -> R.attr.wrong_02d2
                        2 -> 2130968771
                        3 -> 2130970073
                        4 -> 2130970500
                        else -> 2130970196
                    }, leftBtn.context), cornerRadius = 20.sdpToPixels(leftBtn.context))
                }

                // Uses the same six-way cycle as the banner, so a header's icon tint and banner
                // colour come from the same palette slot.
                val bgMid = resolveThemeAttrData(when (idx % 6) {
                    0 -> R.attr.toggle_bg
                    1 -> R.attr.wrong
                    2 -> R.attr.accentColor
                    3 -> 2130970072
                    4 -> 2130970499
                    else -> 2130970195
                }, leftBtn.context)
                iconView.setColorFilter(bgMid)
                // Themed content
                val headerLabel = header.lessonName
                binding.fourthView.text = headerLabel

                // --- Hira/Kata toggle ---
                iconView.isGone = hasToggle
                binding.secondObject.isVisible = hasToggle
                // Example: unitsCount 8 and unitNonRequireFirst 2 give a total of 10. unitDone 3
                // shows 4 of 10. unitDone 12 is capped and shows 10 of 10.
                progressTxt.text = if (unitDone == -1) {
                    leftBtn.context.getString(R.string.label_progress).format(0, totalUnits)
                } else {
                    leftBtn.context.getString(R.string.label_progress).format(minOf(unitDone + 1, totalUnits), totalUnits)
                }

                if (hasToggle) {
                    // Exactly one of the two buttons gets the selected state, the rounded
                    // background and the primary text colour. The other gets no background and the
                    // secondary colour.
                    val isHira = scriptMode == ScriptMode.HIRAGANA

                    val toggleBg = resolveThemeAttrData(R.attr.toggle_bg, leftBtn.context)
                    val activeBg = ShapeBackgrounds.rectangle(leftBtn.context, toggleBg, cornerRadius = 12.sdpToPixels(leftBtn.context))
                    val textSecondary = resolveThemeAttrData(R.attr.color_quaternary, leftBtn.context)
                    val textPrimary = resolveThemeAttrData(R.attr.textPrimary, leftBtn.context)

                    hiraBtn.isSelected = isHira
                    hiraBtn.background = if (isHira) activeBg else null
                    hiraBtn.setTextColor(if (isHira) textPrimary else textSecondary)

                    kataBtn.isSelected = !isHira
                    kataBtn.background = if (!isHira) activeBg else null
                    kataBtn.setTextColor(if (!isHira) textPrimary else textSecondary)

                    // Holders are reused for other headers, so each branch clears the listeners
                    // that the other branch sets. Otherwise a recycled header could keep a stale
                    // toggle or header click.
                    iconView.setOnClickListener(null)
                    // The listener is built with the scriptMode current at bind time and an index:
                    // 0 for hiragana, 1 for katakana.
                    hiraBtn.setOnClickListener(AlphabetToggleListener(scriptMode, holder, 0))
                    kataBtn.setOnClickListener(AlphabetToggleListener(scriptMode, holder, 1))
                } else {
                    hiraBtn.setOnClickListener(null)
                    kataBtn.setOnClickListener(null)
                    iconView.setOnClick { holder.listener.onHeaderClick(header) }
                }
            }
            is RelativeHolder -> {
                val item = getItem(position) as UnitInfo
                val style = item.tag
                val lessonKeyId = item.lessonKeyId
                val progressLesson = progressByLesson?.get(lessonKeyId.let { k -> k.toScriptKey(scriptMode == ScriptMode.KATAKANA) ?: k })

                // Finds this unit's section header by row index, scanning the whole list on every
                // bind. Its serverLock feeds the premium check.
                val sectionHeaderRow = currentList
                    .filterIsInstance<LessonHeader>()
                    .firstOrNull { it.rowIndex == item.lessonRowIndex }
                val resolvedLevel = resolveState(
                    adapter = this,
                    unitId = item.lessonId,
                    lessonKeyId = lessonKeyId,
                    progr = progressLesson,
                    r = item.unitId,
                    c = item.unitsCount,
                    u = item.tagFree,
                    l = item.unitNonRequireFirst,
                    unitNonRequireFirst = item.unitNonRequireFirst,
                    lessonRowIndex = item.lessonRowIndex,
                    lessonNumber = item.lessonNumber,
                    style = style,
                    headerFullyUnlocked = sectionHeaderRow?.serverLock,
                    unitFullyUnlocked = item.serverLock,
                )
                // Remaining seconds for IN_PROGRESS units
                val seconds = if (resolvedLevel == LessonRef.IN_PROGRESS) {
                    // The remaining time counts down from updateTime over a 24-hour window of
                    // 86400 seconds. Example: an update 3600 s ago leaves 82800 s. An updateTime
                    // in the future gives 0.
                    val progress = unitProgress
                    if (progress != null) {
                        val nowSeconds = System.currentTimeMillis() / 1000
                        val lastUpdate = progress.updateTime
                        // Seconds remaining in the 24h window
                        val result = if (nowSeconds < lastUpdate) {
                            0L
                        } else {
                            val timeRemainingSeconds = 86400L - (nowSeconds - lastUpdate)
                            maxOf(timeRemainingSeconds, 0L)
                        }
                        if (result > 0L) {
                            result.toInt()
                        } else {
                            // No time left: drop the stored progress and rebind
                            unitProgress = null
                            Handler(Looper.getMainLooper()).post {
                                notifyDataSetChanged()
                            }
                            0
                        }
                    } else 0
                } else 0
                val gravity = item.gravity
                // Stores the resolved state on the holder for code that reads it later.
                holder.content = resolvedLevel
                val binding = holder.binding
                val _root = binding.unitView
                val rootLayout = binding.rootLayout
                val pathView = binding.pathView
                val gameView = binding.gameView
                val isLastInBlock = item.require
                val handler = holder.listener

                // 1. CIRCLE CARD SETUP
                val lessonX = item.widthSize
                _root.binding.let { itemBinding ->
                    val circle = itemBinding.buttonView  // clickable circle card
                    val ringFrame = itemBinding.thirdView     // ring frame (touch area)
                    val centerImage = itemBinding.secondObject     // center drawable

                    circle.layoutParams.width = lessonX

                    val gapOnRight = isLastInBlock
                    // The touch ring is 45% of the card width for the last unit in a block and 50%
                    // otherwise. Example with lessonX 200: the ring is 90 or 100, and the non-last
                    // ring is raised by 200*5/200 = 5.
                    val scaledSize = if (gapOnRight) {
                        lessonX * 45
                    } else {
                        lessonX * 50
                    }
                    val gapSize = scaledSize / 100

                    ringFrame.layoutParams = RelativeLayout.LayoutParams(gapSize, gapSize).apply {
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        if (!gapOnRight) topMargin = -lessonX * 5 / 200
                    }
                    val imageParams = centerImage.layoutParams as FrameLayout.LayoutParams
                    // The centre image inset follows the same split. With lessonX 200 it is
                    // 9000/400 = 22 for a last unit, and 10000/400 + 5 = 30 otherwise.
                    val margin = if (gapOnRight) scaledSize / 400 else scaledSize / 400 + lessonX * 5 / 200
                    imageParams.setMargins(margin, margin, margin, margin)
                    centerImage.layoutParams = imageParams
                }

                // Unit label: a fixed string for REGULAR units, otherwise the unit name
                val checkIsCake = item.tag
                val label = when(checkIsCake) {
                    LessonType.REGULAR -> _root.context.getString(R.string.item_cake_label)
                    else -> item.unitName
                }
                _root.binding.fourthView.text = label
                // The click passes the label computed here, so REGULAR units report the fixed
                // string rather than their unit name.
                _root.binding.thirdView.setOnClick { handler.onUnitClick(_root, item, label) }

                // 2. UNIT PLACEMENT (by gravity column)
                val unitParams = _root.layoutParams as RelativeLayout.LayoutParams
                // Layout params are reused when a holder is recycled, and addRule only adds rules.
                // The params therefore go through resetLayoutParams before this bind's alignment
                // is set.
                RelativeHolder.resetLayoutParams(unitParams)
                // Ordinals come in groups of three: 0–2 sit at the start, 3–5 in the centre and
                // 6–8 at the end. Any ordinal past 8 throws.
                when (gravity.ordinal) {
                    0, 1, 2 -> unitParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                    3, 4, 5 -> unitParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    6, 7, 8 -> unitParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                    else -> throw NoWhenBranchMatchedException()
                }
                _root.layoutParams = unitParams
                _root.requestLayout()

                // 3. PATH CONNECTOR (BELOW UNIT)
                val pathPosition = binding.anchorView
                val pathParams = pathView.layoutParams as RelativeLayout.LayoutParams
                RelativeHolder.resetLayoutParams(pathParams)

                val cellPaddingLR = 2.sdpToPixels(rootLayout.context).toInt()
                // The path geometry always uses the 45% ring width, even for cards that drew a 50%
                // ring above.
                val ringWidth = lessonX * 45 / 100

                // Only the device language "ar" counts as right-to-left here. The path is mirrored
                // with scaleX, and each branch swaps its left and right margins, because
                // setMargins takes absolute left and right.
                val isRtl = AppPreferences.getInstance().getLanguageDevice() == "ar"
                pathView.scaleX = if (isRtl) -1f else 1f

                // Gravity ordinals 0, 3 and 6 have no path.
                val hasPath = when (gravity.ordinal) {
                    0, 3, 6 -> {
                        pathView.visibility = View.GONE
                        false
                    }
                    1 -> {
                        pathView.visibility = View.VISIBLE; pathView.setOrientation(PathOrientation.TL_TR_BR)
                        // Example with lessonX 200: ringWidth is 90, so the path starts at 90 + 55
                        // = 145 px from the left. Its top is half a ring, 45 px, minus the 2 sdp
                        // padding.
                        val centerX = ringWidth + (lessonX - ringWidth) / 2
                        if (!isRtl) pathParams.setMargins(centerX, ringWidth / 2 - cellPaddingLR, -cellPaddingLR, 0)
                        else pathParams.setMargins(-cellPaddingLR, ringWidth / 2 - cellPaddingLR, centerX, 0)
                        pathParams.addRule(RelativeLayout.ALIGN_PARENT_START); pathParams.addRule(RelativeLayout.ALIGN_END, pathPosition.id)
                        pathParams.addRule(RelativeLayout.ALIGN_TOP, _root.id); pathParams.addRule(RelativeLayout.ALIGN_BOTTOM, _root.id)
                        true
                    }
                    2 -> {
                        pathView.visibility = View.VISIBLE; pathView.setOrientation(PathOrientation.TL_TR_BR)
                        val bottomPathOffset = ringWidth + (lessonX - ringWidth) / 2
                        if (!isRtl) pathParams.setMargins(bottomPathOffset, ringWidth / 2 - cellPaddingLR, (lessonX / 2) - cellPaddingLR, 0)
                        else pathParams.setMargins((lessonX / 2) - cellPaddingLR, ringWidth / 2 - cellPaddingLR, bottomPathOffset, 0)
                        pathParams.addRule(RelativeLayout.ALIGN_PARENT_START); pathParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                        pathParams.addRule(RelativeLayout.ALIGN_TOP, _root.id); pathParams.addRule(RelativeLayout.ALIGN_BOTTOM, _root.id)
                        true
                    }
                    4 -> {
                        pathView.visibility = View.VISIBLE; pathView.setOrientation(PathOrientation.TR_TL_BL)
                        val startOffset = lessonX / 2 - cellPaddingLR
                        val halfRing = ringWidth / 2
                        if (!isRtl) pathParams.setMargins(startOffset, halfRing - cellPaddingLR, halfRing, 0)
                        else pathParams.setMargins(halfRing, halfRing - cellPaddingLR, startOffset, 0)
                        pathParams.addRule(RelativeLayout.ALIGN_PARENT_START); pathParams.addRule(RelativeLayout.ALIGN_END, pathPosition.id)
                        pathParams.addRule(RelativeLayout.ALIGN_TOP, _root.id); pathParams.addRule(RelativeLayout.ALIGN_BOTTOM, _root.id)
                        true
                    }
                    5 -> {
                        pathView.visibility = View.VISIBLE; pathView.setOrientation(PathOrientation.TL_TR_BR)
                        val maxElSize = ringWidth / 2
                        val endOffset = lessonX / 2 - cellPaddingLR
                        if (!isRtl) pathParams.setMargins(maxElSize, maxElSize - cellPaddingLR, endOffset, 0)
                        else pathParams.setMargins(endOffset, maxElSize - cellPaddingLR, maxElSize, 0)
                        pathParams.addRule(RelativeLayout.ALIGN_PARENT_END); pathParams.addRule(RelativeLayout.ALIGN_START, pathPosition.id)
                        pathParams.addRule(RelativeLayout.ALIGN_TOP, _root.id); pathParams.addRule(RelativeLayout.ALIGN_BOTTOM, _root.id)
                        true
                    }
                    7 -> {
                        pathView.visibility = View.VISIBLE; pathView.setOrientation(PathOrientation.TR_TL_BL)
                        val zigzagBottomPath = ringWidth + (lessonX - ringWidth) / 2
                        if (!isRtl) pathParams.setMargins(-cellPaddingLR, ringWidth / 2 - cellPaddingLR, zigzagBottomPath, 0)
                        else pathParams.setMargins(zigzagBottomPath, ringWidth / 2 - cellPaddingLR, -cellPaddingLR, 0)
                        pathParams.addRule(RelativeLayout.ALIGN_PARENT_END); pathParams.addRule(RelativeLayout.ALIGN_START, pathPosition.id)
                        pathParams.addRule(RelativeLayout.ALIGN_TOP, _root.id); pathParams.addRule(RelativeLayout.ALIGN_BOTTOM, _root.id)
                        true
                    }
                    8 -> {
                        pathView.visibility = View.VISIBLE; pathView.setOrientation(PathOrientation.TR_TL_BL)
                        val startLowOffset = lessonX / 2 - cellPaddingLR
                        val endOffset = (lessonX - ringWidth) / 2 + ringWidth
                        if (!isRtl) pathParams.setMargins(startLowOffset, ringWidth / 2 - cellPaddingLR, endOffset, 0)
                        else pathParams.setMargins(endOffset, ringWidth / 2 - cellPaddingLR, startLowOffset, 0)
                        pathParams.addRule(RelativeLayout.ALIGN_PARENT_START); pathParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                        pathParams.addRule(RelativeLayout.ALIGN_TOP, _root.id); pathParams.addRule(RelativeLayout.ALIGN_BOTTOM, _root.id)
                        true
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Rows without a path keep their old connector and params, but the view is GONE so
                // they are not shown.
                if (hasPath) {
                    // Apply computed params
                    pathView.layoutParams = pathParams
                    // --- Connector artwork per gravity ---
                    val connectorSide = when (gravity.ordinal) {
                        1 -> ConnectorSide.LEFT_CENTER
                        2 -> ConnectorSide.LEFT_RIGHT
                        4 -> ConnectorSide.CENTER_LEFT
                        5 -> ConnectorSide.CENTER_RIGHT
                        7 -> ConnectorSide.CENTER_LEFT
                        8 -> ConnectorSide.RIGHT_LEFT
                        else -> null
                    }
                    var connectorDrawable: Toggle = ThemeDefaults
                    if (connectorSide != null) {
                        val store = (holder.state as ThemeTrialPopups).rewardRepository.repository
                        val activeId = store.activeThemePackId
                        // As with headers, a pack already in packCache keeps ThemeDefaults. Only
                        // an uncached pack resolves its connector asset from the manifest.
                        if (store.packCache[activeId] == null) {
                            connectorDrawable = store.manifestReader.resolveAsset(activeId,
                                when (connectorSide) {
                                    ConnectorSide.LEFT_CENTER -> ConnectorStyle.CONNECTOR_LEFT_CENTER
                                    ConnectorSide.LEFT_RIGHT -> ConnectorStyle.CONNECTOR_LEFT_RIGHT
                                    ConnectorSide.CENTER_LEFT -> ConnectorStyle.CONNECTOR_CENTER_LEFT
                                    ConnectorSide.CENTER_RIGHT -> ConnectorStyle.CONNECTOR_CENTER_RIGHT
                                    ConnectorSide.RIGHT_LEFT -> ConnectorStyle.CONNECTOR_RIGHT_LEFT
                                }
                            )
                        }
                    }
                    pathView.setThemedConnector(connectorDrawable)
                    pathView.requestLayout()
                }

                // 4 GAME
                when (item.style) {
                    LessonStyle.THEORY -> gameView.visibility = View.GONE
                    LessonStyle.PLAY_ONLY -> {
                        gameView.visibility = View.VISIBLE
                        // Play-only games are bound as interactive whatever the resolved state is.
                        gameView.bind(item, resolvedLevel, handler, interactive = true)
                    }
                    LessonStyle.INTERACTIVE -> {
                        gameView.visibility = View.VISIBLE
                        // The game is enabled only for ACTIVE, IN_PROGRESS and DONE. Any other
                        // state, such as INACTIVE or INACTIVE_PREMIUM, binds it disabled.
                        val enabled = resolvedLevel == LessonRef.ACTIVE || resolvedLevel == LessonRef.IN_PROGRESS || resolvedLevel == LessonRef.DONE
                        gameView.bind(item, resolvedLevel, handler, enabled)
                    }
                }

                // 5 UNIT CARD SETUP
                val fixTag = checkIsCake
                // Receives the countdown seconds, which are 0 for any state other than IN_PROGRESS
                // and also once the window has expired.
                _root.bind(resolvedLevel, fixTag, isLastInBlock, seconds)
                val c = when(resolvedLevel) {
                    LessonRef.IN_PROGRESS -> R.attr.in_progress
                    else -> 2130969497
                }
                // The path below the unit takes the in-progress colour only for IN_PROGRESS units.
                // Every other state shares one theme colour.
                HomeLearningPathView.setColor(pathView, resolveThemeAttrData(c, rootLayout.context))
            }
            is PlaceholderFrameHolder -> {
                val item = getItem(position) as TestInfo
                val firstLessonNumber = item.lessonStartNumber
                val lastLessonNumber = item.lessonEndNumber

                // Test cards are locked by their last lesson number, so a test that spans the free
                // limit is premium-locked even if its first lessons are free.
                val resolvedLevel = when {
                    !hasSubscription
                            && !hasPremium
                            && freeLimit in 1..lastLessonNumber -> LessonRef.INACTIVE_PREMIUM
                    unlockedLimit == 1000 -> LessonRef.DONE
                    else -> {
                        // The unlocked row is turned into a lesson number through its header. If
                        // no header has that rowIndex, the result is -1.
                        val currentLessonNumber = currentList
                            .filterIsInstance<LessonHeader>()
                            .firstOrNull { it.rowIndex == unlockedLimit }
                            ?.lessonNumber ?: -1
                        // Example with current lesson 5: a test over lessons 4–6 is ACTIVE, 8–9 is
                        // INACTIVE (ACTIVE when allUnlocked), and 1–3 is DONE. With no matching
                        // header, -1 makes any test starting at lesson 0 or later locked.
                        when {
                            firstLessonNumber > currentLessonNumber -> if (allUnlocked) LessonRef.ACTIVE else LessonRef.INACTIVE
                            lastLessonNumber >= currentLessonNumber -> LessonRef.ACTIVE
                            else -> LessonRef.DONE
                        }
                    }
                }
                holder.binding.secondaryView.bind(item, resolvedLevel, holder.listener)
            }
            is FrameHolder -> {
                val item = getItem(position) as LanmelixLesson
                val activeProgr = progressByLesson?.get(item.lessonKeyId.let { k -> k.toScriptKey(scriptMode == ScriptMode.KATAKANA) ?: k })
                val rowIdx = item.rowIndex
                val lessonNumber = item.lessonNumber
                val unlockedPos = unlockedLimit
                // Uses the same free-user numeric lock as units, but without the serverLock flags.
                val isLocked = !hasSubscription && !hasPremium && freeLimit in 1..lessonNumber
                val resolvedLevel = when {
                    isLocked -> LessonRef.INACTIVE_PREMIUM
                    // Unlike theory rows, a talk lesson counts as done only when unitCompleted is
                    // 0 or more, not merely when a record exists. A row past the limit is blocked
                    // before its completion is checked.
                    !allUnlocked && unlockedPos >= 0 && unlockedPos != 1000 && rowIdx > unlockedPos -> LessonRef.INACTIVE
                    (activeProgr?.unitCompleted ?: -1) >= 0 -> LessonRef.DONE
                    // Reached when the limit gate was skipped (limit -1, 1000 or allUnlocked). A
                    // limit of -1 leaves every row past it, so those rows are INACTIVE unless
                    // allUnlocked.
                    rowIdx > unlockedPos -> if (allUnlocked) LessonRef.ACTIVE else LessonRef.INACTIVE
                    else -> LessonRef.ACTIVE
                }
                holder.binding.secondaryView.bind(item, resolvedLevel, holder.listener)
            }
        }
    }
}
