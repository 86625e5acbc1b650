/*
 * Receives taps on answer cards: the tapped position, its holder and that holder's check flag.
 */
package com.belmevex.heyjapan.bangchucai.docphienamchonchucai;

public interface ItemCallBack {
    void execute(int position, AdapterChoose.MyViewHolder holder, boolean check);
}
