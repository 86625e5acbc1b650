/*
 * Callback that receives a StrokeObject plus three flags: value1, isShow and isClear.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.model.StrokeObject;

public interface RequestStrokeCallback {
    void execute(StrokeObject strokeObject, boolean value1, boolean isShow, boolean isClear);
}
