/*
 * Shows a fixed set of four onboarding pages in a RecyclerView, each page an image view. The
 * picture comes from drawables the holder loaded when it was created, picked by position. The
 * adapter keeps no data of its own: getItemCount fixes the page count and onBindViewHolder maps
 * positions 0 to 3 onto the four images.
 */
package com.belmevex.heyjapan.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;

public class Onboard2Adapter extends RecyclerView.Adapter<Onboard2Adapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_onboard_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With a count of 4 this guard only matters for an out-of-range bind. Any position above 3
        // falls through the switch and leaves the image as it was.
        if(position<getItemCount()){
            switch (position){
                case 0:
                    holder.iv_onboard.setImageDrawable(holder.img_bg_onboard_2_1);
                    break;
                case 1:
                    holder.iv_onboard.setImageDrawable(holder.img_bg_onboard_2_2);
                    break;
                case 2:
                    holder.iv_onboard.setImageDrawable(holder.img_bg_onboard_2_3);
                    break;
                case 3:
                    holder.iv_onboard.setImageDrawable(holder.img_bg_onboard_2_4);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Raising this count needs matching cases and drawables, or the extra pages keep whatever
        // image the recycled view held.
        return 4;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_item)
        FrameLayout layout_item;

        @BindView(R.id.iv_onboard)
        ImageView iv_onboard;

        @BindDrawable(R.drawable.img_bg_onboard_2_1)
        Drawable img_bg_onboard_2_1;

        @BindDrawable(R.drawable.img_bg_onboard_2_2)
        Drawable img_bg_onboard_2_2;

        @BindDrawable(R.drawable.img_bg_onboard_2_3)
        Drawable img_bg_onboard_2_3;

        @BindDrawable(R.drawable.img_bg_onboard_2_4)
        Drawable img_bg_onboard_2_4;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the views and the four drawables together, so they are ready before
            // the first onBindViewHolder call.
            ButterKnife.bind(this, itemView);
        }
    }
}
