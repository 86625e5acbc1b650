/*
 * Callback that receives a lesson's id, level, link and name, plus its adapter row holder.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.adapter.DowloadLessonAdapter;

public interface DownLessonCallBack {
    void execute(int id, int level, String link, String name, DowloadLessonAdapter.MyViewHolder myViewHolder);
}
