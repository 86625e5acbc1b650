/*
 * Callback that receives an action, a position and a GrammarAdapter row holder.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.adapter.theory.GrammarAdapter;

public interface GrammarCallBack2 {
    void execute(int action, int position, GrammarAdapter.MyViewHolder myViewHolder);
}
