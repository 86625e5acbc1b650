/*
 * Renders a list of ObjectFAQ entries as rows, each with a title, a collapsible answer and an
 * optional strip of contact buttons. onBindViewHolder fills each row from its entry's flags. The
 * header tap listener flips the entry's extend flag in the list and asks RecyclerView to rebind
 * the affected rows, so the open state lives in the entries rather than in the views. posClick
 * remembers the row last opened by a tap, or -1 for none, and tapping another row toggles that
 * remembered row back. The StringCallback is passed to the link-aware text setter and also enables
 * the tap handling.
 */
package com.belmevex.heyjapan.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.ObjectFAQ;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.util.ArrayList;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.MyViewHolder> {

    private final ArrayList<ObjectFAQ> listFAQ;
    private final StringCallback itemClick;
    /**
     * Position of the row last opened by a header tap, or -1 when no row is tracked. The tap
     * handler both reads and resets it.
     */
    private int posClick = -1;
    /**
     * Passed false by the payment sheets; the two-argument form (FAQActivity) gives true, as
     * app.ui.adapter2.FaqAdapter does. Nothing here reads it.
     */
    private final boolean expandable;

    public FAQAdapter(final ArrayList<ObjectFAQ> listFAQ, StringCallback itemClick) {
        this(listFAQ, itemClick, true);
    }

    public FAQAdapter(final ArrayList<ObjectFAQ> listFAQ, StringCallback itemClick, boolean expandable) {
        this.listFAQ = listFAQ;
        this.itemClick = itemClick;
        this.expandable = expandable;
    }

    /**
     * Records the row that starts expanded (the payment sheets open row 0), so the first tap on
     * another row closes it.
     */
    public void setPosClick(int posClick) {
        // The given position should point to an entry whose extend flag is already true. Otherwise
        // the next tap on another row flips that entry open instead of closed.
        this.posClick = posClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_faq, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // For a position past the end of the list, binding is skipped and the row keeps its
        // previous content.
        if (position < getItemCount()) {
            ObjectFAQ objectFAQ = listFAQ.get(position);
            // Answers that contain an anchor tag go through the HTML setter with newlines changed
            // to <br>, because HTML collapses plain newlines. All other answers are set as plain
            // text.
            if (objectFAQ.getContent().contains("</a>")) {
                GlobalHelper.setTextViewHTML(holder.tv_content, objectFAQ.getContent().replace("\n", "<br>"), itemClick);
            } else {
                holder.tv_content.setText(objectFAQ.getContent());
            }
            holder.tv_title.setText(objectFAQ.getTitle());
            // Visibility and arrow rotation are reset from the entry on every bind, so a recycled
            // row never keeps another entry's open state.
            holder.linear_more.setVisibility(objectFAQ.isExtend() ? View.VISIBLE : View.GONE);
            holder.iv_arrow.setRotation(objectFAQ.isExtend() ? 180 : 0);

            // The strip is shown when any of the three contact flags is set. All three buttons get
            // their backgrounds together, whichever flag is true.
            if (objectFAQ.isContactEmail() || objectFAQ.isContactMess() || objectFAQ.isContactPhone()) {
                holder.layout_transfer.setVisibility(View.VISIBLE);
                holder.btn_email.setBackground(holder.bg_button_green_4);
                holder.btn_call.setBackground(holder.bg_button_orange_30);
                holder.btn_messenger.setBackground(holder.bg_button_blue_30);
            } else {
                holder.layout_transfer.setVisibility(View.GONE);
            }

            // The listener captures this bind's position and entry, and a rebind after
            // notifyItemChanged replaces it.
            holder.card_head.setOnClickListener((view -> {
                // With a null callback, header taps do nothing.
                if (itemClick != null) {
                    // Tapping the tracked row toggles it in place without a rebind and clears the
                    // tracking. Example: with posClick at -1, a tap on row 1 opens it and posClick
                    // becomes 1. A tap on row 2 flips row 1 closed, opens row 2, and posClick
                    // becomes 2. Tapping row 2 again closes it, and posClick returns to -1.
                    if (posClick == position) {
                        if (objectFAQ.isExtend()) {
                            objectFAQ.setExtend(false);
                            holder.linear_more.setVisibility(View.GONE);
                            holder.iv_arrow.setRotation(0);
                        } else {
                            objectFAQ.setExtend(true);
                            holder.linear_more.setVisibility(View.VISIBLE);
                            holder.iv_arrow.setRotation(180);
                        }
                        posClick = -1;
                    } else {
                        if (posClick != -1) {
                            // The previous row is flipped rather than forced closed, so it closes
                            // only if its flag was still true.
                            listFAQ.get(posClick).setExtend(!listFAQ.get(posClick).isExtend());
                            notifyItemChanged(posClick);
                        }
                        listFAQ.get(position).setExtend(!listFAQ.get(position).isExtend());
                        notifyItemChanged(position);
                        posClick = position;
                    }
                }
            }));
        }
    }

    @Override
    public int getItemCount() {
        return listFAQ.size();
    }

    /**
     * Holds one row's views and three button backgrounds, all filled by ButterKnife.bind in the
     * constructor before onBindViewHolder touches them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_head)
        CardView card_head;
        @BindView(R.id.iv_arrow)
        ImageView iv_arrow;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.linear_more)
        LinearLayout linear_more;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.layout_transfer)
        LinearLayout layout_transfer;
        @BindView(R.id.btn_email)
        CardView btn_email;
        @BindView(R.id.btn_call)
        CardView btn_call;
        @BindView(R.id.btn_messenger)
        CardView btn_messenger;

        @BindDrawable(R.drawable.bg_button_green_4)
        Drawable bg_button_green_4;
        @BindDrawable(R.drawable.bg_button_orange_30)
        Drawable bg_button_orange_30;
        @BindDrawable(R.drawable.bg_button_blue_30)
        Drawable bg_button_blue_30;

        public MyViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
