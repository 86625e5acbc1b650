/*
 * Callback with one execute method receiving content, its translation and a MeanAdapter holder.
 */
package com.belmevex.heyjapan.listener.theory;

import com.belmevex.heyjapan.adapter.theory.MeanAdapter;

public interface TheoryCacheCallback3 {
    void execute(String content, String translate, MeanAdapter.ViewHolder holder);
}
