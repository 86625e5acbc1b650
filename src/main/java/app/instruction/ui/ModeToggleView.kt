/*
 * A dialog, sliding in left to right, that switches between normal and strict mode and lists the
 * matching description lines in a RecyclerView. setSelectedMode rebuilds the list from string
 * resources. It tells the shared adapter exactly which ranges changed and restyles both buttons so
 * only the chosen one looks selected. init casts binding to ModeToggleBinding, so binding must
 * already hold what inflateBinding returns. init fills the normal list first and then calls
 * setSelectedMode(true) to style the buttons.
 */
package app.instruction.ui

import com.belmevex.heyjapan.R

import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.dialog4.AnimationType
import app.dialog4.BaseDialog
import app.functions2.UiTask
import app.adapter.WordListAdapter
import app.ui.binding.ModeToggleBinding
import app.util5.AppUtils
import com.bumptech.glide.UiHelpers2

class ModeToggleView(context: Context) : BaseDialog(
    context = context,
    animationType = AnimationType.LeftRight,
) {
    /**
     * One adapter serves the whole dialog; mode switches replace its items rather than creating a
     * new adapter.
     */
    private val adapter = InstructionWritingAdapter()
    /**
     * Lazy, so the dimension is read once, on its first use in init.
     */
    val cornerRadius by lazy {
        context.resources.getDimension(R.dimen.cornerRadius)
    }

    private val selectedTextColor by lazy {
        context.getColor(R.color.contentInverse)
    }
    private val unselectedTextColor by lazy {
        context.getColor(R.color.contentAction)
    }
    /**
     * A single cached drawable; at any moment at most one of the two buttons holds it, and the
     * other has no background.
     */
    private val selectedBackground by lazy {
        context.getDrawable(R.drawable.frameCorner5)
    }

    init {
        val modeItems = UiHelpers2.buildHeaderAndContentItems(
            context,
            R.string.q2ModeNormal,
            R.string.q2ModeDescriptionNormal1,
            R.string.q2ModeDescriptionNormal2,
            R.string.q2ModeDescriptionNormal3,
            R.string.q2ModeDescriptionNormal4
        )

        // The list starts on the normal-mode text, which matches the button state applied below.
        adapter.items = modeItems

        with((binding as ModeToggleBinding).content) {
            layoutManager = LinearLayoutManager(this.context)
            setHasFixedSize(false)
            adapter = this@ModeToggleView.adapter
        }

        (binding as ModeToggleBinding).row.background = ShapeBackgrounds.rectangle(
            context = this.context,
            fillColor = AppUtils.resolveThemeAttrData(
                R.attr.appColorSurfaceContainerLow, this.context
            ),
            strokeWidth = this.context.resources.getDimension(R.dimen.frameWithStroke),
            cornerRadius = cornerRadius.toFloat()
        )

        // Rebuilds the same normal list, taking the equal-size branch, and styles both buttons. It
        // does nothing if the normal button is already marked selected.
        setSelectedMode(isSelected = true)


        (binding as ModeToggleBinding).normalButton.setOnClickListener { setSelectedMode(true) }
        (binding as ModeToggleBinding).strictButton.setOnClickListener { setSelectedMode(false) }

        (binding as ModeToggleBinding).root.post(UiTask(this, 8))
    }

    /**
     * Supplies the binding to BaseDialog; every cast to ModeToggleBinding in this class depends on
     * this return type.
     */
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return ModeToggleBinding.inflate(inflater)
    }

    /**
     * true selects normal mode and false selects strict mode.
     */
    fun setSelectedMode(isSelected: Boolean) {
        val selectedView = if (isSelected) (binding as ModeToggleBinding).normalButton else (binding as ModeToggleBinding).strictButton
        // Tapping the mode that is already active is a no-op, so the list is not rebuilt or
        // re-animated.
        if (selectedView.isSelected) return

        val newItems = if (isSelected) {
            UiHelpers2.buildHeaderAndContentItems(
                context,
                R.string.q2ModeNormal,
                R.string.q2ModeDescriptionNormal1,
                R.string.q2ModeDescriptionNormal2,
                R.string.q2ModeDescriptionNormal3,
                R.string.q2ModeDescriptionNormal4
            )
        } else {
            val strictHeader = UiHelpers2.buildHeaderAndContentItems(
                context,
                R.string.q2ModeStrict,
                R.string.q2ModeDescriptionStrict1,
                R.string.q2ModeDescriptionStrict2,
                R.string.q2ModeDescriptionStrict3,
                R.string.q2ModeDescriptionStrict4
            )
            val condition = UiHelpers2.buildHeaderAndContentItems(
                context,
                R.string.strictModeCondition,
                R.string.q2ModeDescriptionCondition1,
                R.string.q2ModeDescriptionCondition2,
                R.string.q2ModeDescriptionCondition3,
                R.string.q2ModeDescriptionCondition4,
                R.string.q2ModeDescriptionCondition5,
                R.string.q2ModeDescriptionCondition6,
                R.string.q2ModeDescriptionCondition7,
                R.string.q2ModeDescriptionCondition8,
                R.string.q2ModeDescriptionCondition9
            )
            // In strict mode the condition block comes first, followed by the strict header and
            // its descriptions.
            condition + strictHeader
        }

        // Saved before the swap so the notify calls can compare lengths. For example, going from 5
        // items to 15 marks rows 0–4 changed and inserts 10 at position 5. Going back from 15 to 5
        // marks rows 0–4 changed and removes 10 from position 5.
        val oldSize = adapter.items.size
        adapter.items = newItems

        when {
            oldSize == newItems.size -> {
                adapter.notifyItemRangeChanged(0, newItems.size)
            }

            oldSize < newItems.size -> {
                adapter.notifyItemRangeChanged(0, oldSize)
                adapter.notifyItemRangeInserted(oldSize, newItems.size - oldSize)
            }

            else -> {
                adapter.notifyItemRangeChanged(0, newItems.size)
                adapter.notifyItemRangeRemoved(newItems.size, oldSize - newItems.size)
            }
        }

        // The two buttons are restyled together, so exactly one has the filled background and the
        // inverse text color.
        with((binding as ModeToggleBinding).normalButton) {
            this.isSelected = isSelected
            this.background = if (isSelected) selectedBackground else null
            this.setTextColor(if (isSelected) selectedTextColor else unselectedTextColor)
        }

        with((binding as ModeToggleBinding).strictButton) {
            this.isSelected = !isSelected
            this.background = if (!isSelected) selectedBackground else null
            this.setTextColor(if (!isSelected) selectedTextColor else unselectedTextColor)
        }

        (binding as ModeToggleBinding).content.requestLayout()
    }
}
