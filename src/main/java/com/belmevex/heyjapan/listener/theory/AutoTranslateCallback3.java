/*
 * Callback with one execute method receiving text and a MeanAdapter view holder.
 */
package com.belmevex.heyjapan.listener.theory;

import com.belmevex.heyjapan.adapter.theory.MeanAdapter;

public interface AutoTranslateCallback3 {
    void execute(String content, MeanAdapter.ViewHolder holder);
}
