/*
 * Shows a list of CommonModel results in a RecyclerView, one row per item, with txt and txt2 in
 * two TextViews. The adapter keeps the caller's list by reference, so addItem appends to that
 * shared list and then redraws. An optional themeID recolors both texts on every bind; the
 * two-argument constructor keeps the layout's own colors. Each newly created holder gets the
 * add_item_alpha_tran animation.
 */
package com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;

import java.util.List;

public class QuesstionRomajiAdapter extends RecyclerView.Adapter<QuesstionRomajiAdapter.MyViewHolder> {

    private List<CommonModel> listQuestion_commonModel;
    private Context context;

    public QuesstionRomajiAdapter(List<CommonModel> listQuestion_commonModel, Context context) {
        this.listQuestion_commonModel = listQuestion_commonModel;
        this.context = context;
    }

    /** The screen's theme (0 light, any other value night); -1 when the caller gives none. */
    private int themeID = -1;

    /** The themed result list of the question screens: dark text on the light theme, white on the night one. */
    public QuesstionRomajiAdapter(List<CommonModel> listQuestion_commonModel, Context context, int themeID) {
        this(listQuestion_commonModel, context);
        this.themeID = themeID;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nghe_noi_chu_voiphenam_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (position < getItemCount()) {
            CommonModel commonModel = listQuestion_commonModel.get(position);
            holder.txt_item_hira_result.setText(commonModel.getTxt());
            holder.txt_item_phienam_result.setText(commonModel.getTxt2());
            if (themeID != -1) {
                // themeID 0 picks colorTextBlack and any other value colorWhite; both TextViews
                // get the same color.
                int color = context.getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite);
                holder.txt_item_hira_result.setTextColor(color);
                holder.txt_item_phienam_result.setTextColor(color);
            }

        }
    }


    @Override
    public int getItemCount() {
        return listQuestion_commonModel.size();
    }


    public void addItem(CommonModel commonModel) {
        // The item is appended to the constructor's list, which the caller shares, and
        // notifyDataSetChanged rebinds every row, not only the new one.
        listQuestion_commonModel.add(commonModel);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_item_hira_result)
        TextView txt_item_hira_result;

        @BindView(R.id.txt_item_phienam_result)
        TextView txt_item_phienam_result;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the two @BindView fields through the generated binding class; because the
            // holder is an inner class, it can use the adapter's context for the animation.
            ButterKnife.bind(this, itemView);
            // Set only in the constructor, so the animation belongs to holder creation, not to
            // each bind.
            itemView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.add_item_alpha_tran));
        }


    }

}
