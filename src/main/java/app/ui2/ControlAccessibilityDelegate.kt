/*
 * Supplies accessibility behaviour for several Material and app widgets from one delegate,
 * switching on mode in each of its three overrides. Each branch first runs the default
 * implementation, then adds state read from target: checked flags for a checkable image button, a
 * navigation menu item or a plan option view, dismiss support for a bottom-sheet dialog, and a
 * collection position for a toggle group's button. target is cast whenever a branch reads it, so
 * it must match the mode or a ClassCastException is thrown. For mode 0 the node-info and action
 * overrides agree: dismiss is offered and handled only while the dialog is cancelable.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointPlanOptionView
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.internal.NavigationMenuItemView

/**
 * Behaviour is chosen by mode, and target is cast to the type that mode expects: 0 a
 * ViewPagerBottomSheetDialog's sheet, 1 a CheckableImageButton, 2 a NavigationMenuItemView, 3 a
 * PlatinumTouchpointPlanOptionView, any other a MaterialButtonToggleGroup's button.
 */
class ControlAccessibilityDelegate(
    val target: Any?,
    val mode: Int,
) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityEvent(view: View, event: AccessibilityEvent) {
        when (mode) {
            0 -> {
                super.onInitializeAccessibilityEvent(view, event)
            }

            1 -> {
                super.onInitializeAccessibilityEvent(view, event)
                // Copies the button's current checked state onto the event, so the event reports
                // whether the button is on.
                event.isChecked = (target as CheckableImageButton).isChecked
            }

            else -> {
                super.onInitializeAccessibilityEvent(view, event)
            }
        }
    }

    override fun onInitializeAccessibilityNodeInfo(view: View, info: AccessibilityNodeInfoCompat) {
        when (mode) {
            0 -> {
                super.onInitializeAccessibilityNodeInfo(view, info)
                val nodeInfo = info
                // Dismiss is advertised only while the dialog is cancelable;
                // performAccessibilityAction checks cancelable again before cancelling.
                if ((target as ViewPagerBottomSheetDialog).cancelable) {
                    // ACTION_DISMISS
                    info.addAction(1048576)
                    nodeInfo.setDismissable(true)
                } else {
                    nodeInfo.setDismissable(false)
                }
            }

            1 -> {
                super.onInitializeAccessibilityNodeInfo(
                    view,
                    info
                )
                val checkable = target as CheckableImageButton
                // The node's checkable flag comes from isCheckable and its checked flag from
                // isChecked, so a button that is not checkable is reported as not checkable.
                val isChecked = checkable.isCheckable
                val nodeInfo = info
                nodeInfo.setCheckable(isChecked)
                nodeInfo.setChecked(checkable.isChecked)
            }

            2 -> {
                super.onInitializeAccessibilityNodeInfo(
                    view, info
                )
                // Checkable only when the item has data and that data is checkable; a null
                // itemData gives false.
                info.setCheckable((target as NavigationMenuItemView).itemData?.isCheckable == true)
            }

            3 -> {
                super.onInitializeAccessibilityNodeInfo(
                    view, info
                )
                // Reports the option as a radio button that is always checkable, with its checked
                // state taken from the view.
                info.setClassName("android.widget.RadioButton")
                val nodeInfo = info
                nodeInfo.setCheckable(true)
                nodeInfo.setChecked((target as PlatinumTouchpointPlanOptionView).checked)
            }

            else -> {
                super.onInitializeAccessibilityNodeInfo(view, info)
                val materialButtonToggleGroup = target as MaterialButtonToggleGroup
                val materialButton: MaterialButton? = if (view is MaterialButton) view else null
                // Index among the visible buttons of the group
                var position: Int = -1
                if (materialButton != null) {
                    val childCount: Int = materialButtonToggleGroup.childCount
                    var visibleIndex: Int = 0
                    var i: Int = 0
                    // Counts the visible MaterialButtons that come before view; for children
                    // [visible, GONE, visible] with view third, position is 1. If view is not a
                    // child of the group, position stays -1.
                    while (true) {
                        if (i >= childCount) break
                        if (materialButtonToggleGroup.getChildAt(i) === view) {
                            position = visibleIndex
                            break
                        }
                        if (materialButtonToggleGroup.getChildAt(i) as? MaterialButton != null && materialButtonToggleGroup.getChildAt(
                                i
                            ).visibility != View.GONE
                        ) {
                            visibleIndex++
                        }
                        i++
                    }
                }

                // Places the button in a one-row collection: row 0, column position, a span of one
                // cell each way, not a heading, and selected when the button is checked.
                info.setCollectionItemInfo(
                    AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                        0, 1,
                        position, 1, false, (view as MaterialButton).isChecked
                    )
                )
            }
        }
    }

    override fun performAccessibilityAction(view: View, action: Int, bundle: Bundle?): Boolean {
        return when (mode) {
            0 -> {
                // The dismiss action cancels a cancelable dialog and returns true straight from
                // the method; other actions, or a dialog that is not cancelable, go to the default
                // handling.
                if (action == 1048576) {
                    if ((target as ViewPagerBottomSheetDialog).cancelable) {
                        target.cancel()
                        return true
                    }
                }
                super.performAccessibilityAction(view, action, bundle)
            }

            else -> super.performAccessibilityAction(view, action, bundle)
        }
    }
}
