/*
 * Tracks which chips are checked as a set of view ids, with a map from id to chip that selectChip
 * uses to find the chip it must uncheck. All methods cast the fields to HashSet and HashMap, so
 * they work only on an instance built with the no-argument constructor. selectChip and
 * unselectChip keep the id set and each chip's isChecked in step, and getCheckedIds reports the
 * set in the group's child order.
 */
package chips

import android.content.Context
import android.view.ViewGroup
import app.speech.SharedWrapper
import app.viewlisteners.CheckedChangeListener
import callbacks.Callback
import com.google.android.material.chip.ChipGroup
import com.google.android.material.internal.MaterialCheckable
import java.io.Serializable

class ChipSelection {
    /**
     * Every method casts this to HashSet<Int>; the five-argument constructor stores a String here
     * instead, so those casts fail on such an instance.
     */
    @JvmField
    val checkedIds: Serializable?
    @JvmField
    val idToChip: Any
    @JvmField
    var host: Any? = null
    @JvmField
    var singleSelection: Boolean = false
    @JvmField
    var selectionRequired: Boolean = false

    constructor() {
        this.idToChip = HashMap<Int, MaterialCheckable<*>>()
        this.checkedIds = HashSet<Int>()
    }

    constructor(
            context: Context,
            ids: String?,
            callback: Callback,
            singleSelection: Boolean,
            selectionRequired: Boolean
    ) {
        this.idToChip = context
        this.checkedIds = ids
        this.host = callback
        this.singleSelection = singleSelection
        this.selectionRequired = selectionRequired
    }

    /**
     * Returns false if the id is already checked; otherwise it unchecks any current single
     * selection, adds the id and checks the chip, returning whether the set grew.
     */
    fun selectChip(chip: MaterialCheckable<*>): Boolean {
        val id: Int = chip.id
        val currentCheckedIds: HashSet<Int> = this.checkedIds as HashSet<Int>
        if (currentCheckedIds.contains(Integer.valueOf(id))) {
            return false
        }
        // getCheckedId gives -1 unless single selection is on, so the lookup finds a chip only in
        // that mode: with id 5 checked, selecting 7 first unchecks 5, leaving {7}.
        val previouslySelectedChip: MaterialCheckable<*>? =
            (this.idToChip as HashMap<Int, MaterialCheckable<*>>).get(getCheckedId())
        if (previouslySelectedChip != null) {
            unselectChip(previouslySelectedChip, false)
        }
        val checkedStateChanged: kotlin.Boolean = (checkedIds as HashSet<Int>).add(Integer.valueOf(id))
        if (!chip.isChecked) {
            chip.isChecked = true
        }
        return checkedStateChanged
    }

    /**
     * Takes the set's first element, which is the only one when single selection holds; it returns
     * -1 when the mode is off or nothing is checked.
     */
    fun getCheckedId(): Int {
        val ids: HashSet<Int> = checkedIds as HashSet<Int>
        if (singleSelection && !ids.isEmpty()) {
            return ids.iterator().next()
        }
        return -1
    }

    fun getCheckedIds(chipGroup: ViewGroup): ArrayList<Int> {
        // Works on a copy and walks the group's children, so ids come back in layout order, and
        // checked ids with no matching child are dropped.
        val checkedIds = HashSet<Int>(this.checkedIds as HashSet<Int>)
        val ordered = ArrayList<Int>()
        val childCount = chipGroup.childCount
        for (i in 0 until childCount) {
            val child = chipGroup.getChildAt(i)
            if (child is MaterialCheckable<*>) {
                val id = child.getId()
                if (checkedIds.contains(Integer.valueOf(id))) {
                    ordered.add(Integer.valueOf(id))
                }
            }
        }
        return ordered
    }

    fun notifyCheckedChange() {
        val capsuleChipGroup = host as SharedWrapper?
        if (capsuleChipGroup != null) {
            val newCheckedIds = HashSet<Int>(checkedIds as HashSet<Int>)
            val chipGroup = capsuleChipGroup.namedPayloadSnapshot as ChipGroup
            // (Material's CheckableGroup dispatch to ChipGroup's private onCheckedStateChangeListener
            // over its private checkableGroup stood here: library role, cannot reach those fields; no app caller.)
        }
    }

    /**
     * Returns false when the id is not checked; otherwise it removes the id, unchecks the chip and
     * returns whether the removal happened.
     */
    fun unselectChip(chip: MaterialCheckable<*>, skipCheckChange: Boolean): Boolean {
        val chipId = chip.id
        val currentlySelectedIds = checkedIds as HashSet<Int>
        if (!currentlySelectedIds.contains(Integer.valueOf(chipId))) {
            return false
        }
        if (skipCheckChange) {
            // With skipCheckChange set, the last checked chip is checked again and kept, so the
            // set never becomes empty through this path.
            if (currentlySelectedIds.size == 1 && currentlySelectedIds.contains(Integer.valueOf(chipId))) {
                chip.isChecked = true
                return false
            }
        }
        val removed = currentlySelectedIds.remove(Integer.valueOf(chipId))
        if (chip.isChecked) {
            chip.isChecked = false
        }
        return removed
    }
}
