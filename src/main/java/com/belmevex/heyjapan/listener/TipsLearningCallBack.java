/*
 * Callback that receives a position, an is_checked flag and a TipsLearningAdapter row holder.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.adapter.user.TipsLearningAdapter;

public interface TipsLearningCallBack {
    void execute(int position, boolean is_checked, TipsLearningAdapter.MyViewHolder myViewHolder);
}
