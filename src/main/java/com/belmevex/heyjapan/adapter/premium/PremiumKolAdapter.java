/*
 * Shows a list of VideoKOL items as RecyclerView cards. Each card gets the item's author as text
 * and a thumbnail drawable looked up by resource name. Tapping a card passes the item's URL to the
 * StringCallback. The adapter keeps the caller's list reference as it is, and setNewData swaps in
 * a new list and rebinds every row. Each holder sets its item width to two fifths of the screen
 * width, taken from Preference when the holder is created.
 */
package com.belmevex.heyjapan.adapter.premium;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.databinding.ItemPremiumKolVideoBinding;
import com.belmevex.heyjapan.listener.StringCallback;
import billing.VideoKOL;
import com.belmevex.heyjapan.utils.instance.Preference;

import java.util.List;

public class PremiumKolAdapter extends RecyclerView.Adapter<PremiumKolAdapter.ViewHolder> {
    /**
     * The list is stored by reference and not copied, so changes the caller makes to it reach the
     * screen only after setNewData or another notify call.
     */
    private List<VideoKOL> listCertificate;
    private final StringCallback stringCallback;

    public PremiumKolAdapter(List<VideoKOL> listCertificate, StringCallback stringCallback) {
        this.listCertificate = listCertificate;
        this.stringCallback = stringCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemPremiumKolVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding happens only for positions inside the current list size.
        if (position < getItemCount()) {
            holder.setupData(listCertificate.get(position), stringCallback);
        }
    }

    @Override
    public int getItemCount() {
        return listCertificate.size();
    }

    public void setNewData(List<VideoKOL> listCertificate) {
        this.listCertificate = listCertificate;
        // A full data-set change rebinds every visible row and gives no per-item animations.
        this.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView itemVideo;
        private final ImageView ivCertificate;
        private final TextView tvActor;

        public ViewHolder(ItemPremiumKolVideoBinding binding) {
            super(binding.getRoot());
            ViewGroup.LayoutParams viewItemParams = binding.viewItem.getLayoutParams();
            // This cast needs viewItem's layout params to be RecyclerView.LayoutParams; any other
            // params type throws ClassCastException here.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewItemParams;
            // Multiplying before dividing keeps integer precision: a 1080 px screen gives 2160 / 5
            // = 432 px.
            layoutParams.width = (Preference.getInstance().getWidthScreen() * 2) / 5;
            binding.viewItem.setLayoutParams(layoutParams);
            itemVideo = binding.itemVideo;
            ivCertificate = binding.ivCertificate;
            tvActor = binding.tvActor;
        }

        public void setupData(VideoKOL video, StringCallback stringCallback) {
            Context context = itemView.getContext();
            Drawable drawable = getDrawableByName(context, video.getThumbnail());
            tvActor.setText(video.getAuthor());
            ivCertificate.setImageDrawable(drawable);
            // The listener captures this bind's video, so a recycled holder reports the URL of the
            // item it was last bound to.
            itemVideo.setOnClickListener(view -> {
                if (stringCallback != null)
                    stringCallback.execute(video.getUrl());
            });
        }

        private Drawable getDrawableByName(Context context, String name) {
            // getIdentifier returns 0 when no drawable has this name, and then the method returns
            // null, which clears the image.
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0)
                return ContextCompat.getDrawable(context, id);
            return null;
        }
    }
}
