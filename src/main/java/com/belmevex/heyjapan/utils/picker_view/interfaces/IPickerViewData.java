/*
 * Lets a picker data item supply the text displayed for it.
 */
package com.belmevex.heyjapan.utils.picker_view.interfaces;

public interface IPickerViewData {

    /**
     * 获取PickerView需要显示的内容
     *
     * @return PickerView需要显示的内容
     */
    String getPickerViewText();
}
