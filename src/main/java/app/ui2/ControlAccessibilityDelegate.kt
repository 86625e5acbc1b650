package app.ui2

import accessibility.AccessibilityActionKind
import accessibility.NodeInfoWrapper
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointPlanOptionView
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.internal.NavigationMenuItemView
import app.speech.SharedWrapper
import panel.PanelController
import panel.PanelHost
import sheet.SheetDialog
import ui.ViewAccessibilityDelegate

/**
 * Behaviour is chosen by mode, and target is cast to the type that mode expects.
 */
class ControlAccessibilityDelegate(
    val target: Any?,
    val mode: Int,
) : ViewAccessibilityDelegate() {
    override fun onInitializeAccessibilityEvent(view: View, event: AccessibilityEvent) {
        when (mode) {
            0 -> {
                super.onInitializeAccessibilityEvent(view, event)
            }

            1 -> {
                super.onInitializeAccessibilityEvent(view, event)
                // This is set after super so the button's own checked state wins.
                event.isChecked = (target as CheckableImageButton).e
            }

            else -> {
                super.onInitializeAccessibilityEvent(view, event)
            }
        }
    }

    override fun onInitializeAccessibilityNodeInfo(view: View, info: NodeInfoWrapper) {
        when (mode) {
            0 -> {
                super.onInitializeAccessibilityNodeInfo(view, info)
                val nodeInfo = info.nodeInfo
                // Dismiss is offered only for a cancelable target, and the dismissable flag is
                // cleared otherwise.
                if ((target as PopupCallbackFactory).cancelable) {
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
                val isChecked = checkable.f
                val nodeInfo = info.nodeInfo
                nodeInfo.setCheckable(isChecked)
                nodeInfo.setChecked(checkable.e)
            }

            2 -> {
                super.onInitializeAccessibilityNodeInfo(
                    view, info
                )
                info.nodeInfo.setCheckable((target as NavigationMenuItemView).y)
            }

            3 -> {
                super.onInitializeAccessibilityNodeInfo(
                    view, info
                )
                // Accessibility services announce this view as a radio button with its checked
                // state.
                info.setClassName("android.widget.RadioButton")
                val nodeInfo = info.nodeInfo
                nodeInfo.setCheckable(true)
                nodeInfo.setChecked((target as PlatinumTouchpointPlanOptionView).checked)
            }

            4 -> {
                super.onInitializeAccessibilityNodeInfo(
                    view, info
                )
                // Dismiss is always offered here and is handled in performAccessibilityAction.
                info.addAction(1048576)
                info.nodeInfo.setDismissable(true)
            }

            5 -> {
                super.onInitializeAccessibilityNodeInfo(view, info)
                // The label depends on whether m is VISIBLE (0).
                val label =
                    if ((target as com.google.android.material.datepicker.h_2).m.getVisibility() == 0) target.getString(
                        2131953375
                    ) else target.getString(2131953373)
                // 16 is ACTION_CLICK
                info.addCustomAction(AccessibilityActionKind(16, label))
            }

            6 -> {
                super.onInitializeAccessibilityNodeInfo(
                    view, info
                )
                val nodeInfo = info.nodeInfo
                if ((target as SheetDialog).cancelable) {
                    info.addAction(1048576)
                    nodeInfo.setDismissable(true)
                } else {
                    nodeInfo.setDismissable(false)
                }
            }

            else -> {
                super.onInitializeAccessibilityNodeInfo(view, info)
                val materialButtonToggleGroup = target as MaterialButtonToggleGroup
                val defaultStyle = MaterialButtonToggleGroup.r
                val materialButton: MaterialButton? = if (view is MaterialButton) view else null
                // Index among the visible buttons of the group
                var position: Int = -1
                if (materialButton != null) {
                    val childCount: Int = materialButtonToggleGroup.childCount
                    var visibleIndex: Int = 0
                    var i: Int = 0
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

                info.setCollectionItemInfo(
                    SharedWrapper.obtainCollectionItem(
                        0, 1,
                        position, 1, (view as MaterialButton).p
                    )
                )
            }
        }
    }

    override fun performAccessibilityAction(view: View, action: Int, bundle: Bundle?): Boolean {
        return when (mode) {
            0 -> {
                if (action == 1048576) {
                    // A non-cancelable target ignores dismiss and leaves it to super.
                    if ((target as PopupCallbackFactory).cancelable) {
                        target.cancel()
                        return true
                    }
                }
                super.performAccessibilityAction(view, action, bundle)
            }

            4 -> {
                val z: Boolean
                // Dismiss always returns true after changeState(3). Other actions go to super.
                if (action == 1048576) {
                    ((target as PanelHost) as PanelController).changeState(3)
                    z = true
                } else {
                    z = super.performAccessibilityAction(view, action, bundle)
                }
                z
            }

            6 -> {
                if (action == 1048576) {
                    // As in mode 0, dismiss cancels only when the dialog is cancelable.
                    if ((target as SheetDialog).cancelable) {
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
