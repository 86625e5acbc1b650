/*
 * Lists the JLPT download entries in a RecyclerView and shows one of three states for each row:
 * not downloaded, downloaded, or downloading. onBindViewHolder reads the entry's status and
 * progress, sets up the icons through MyViewHolder.setStatusView, and attaches the tap handlers.
 * The same IntegerCallback is used for two actions. A row tap sends the position when the status
 * is 0, and a tap on the delete area sends it after a short scale animation when the status is 1.
 * The callback receives only the position, so the receiver has to check the entry's status to tell
 * the two actions apart.
 */
package com.belmevex.heyjapan.new_jlpt.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.model.JLPTDownloadObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.white.progressview.CircleProgressView;

import java.util.ArrayList;

public class DownloadJLPTAdapter extends RecyclerView.Adapter<DownloadJLPTAdapter.MyViewHolder> {

    private ArrayList<JLPTDownloadObject> listDownload;
    /**
     * Receives the adapter position for both the download tap and the delete tap.
     */
    private final IntegerCallback itemClick;
    /**
     * A value of 0 selects ic_download for the not-downloaded icon, and any other value selects
     * ic_download_light.
     */
    private final int themeID;

    public DownloadJLPTAdapter(ArrayList<JLPTDownloadObject> listDownload, IntegerCallback itemClick, int themeID) {
        this.listDownload = listDownload;
        this.itemClick = itemClick;
        this.themeID = themeID;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_download_jlpt, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Skips the bind when the position falls past the current list. For example, a list
        // replaced by a shorter one through setNewList leaves the holder showing its previous
        // content.
        if (position < getItemCount()) {
            int statusDownland;
            JLPTDownloadObject download = listDownload.get(position);

            // The status is captured in the lambdas below, so the click rules follow the status at
            // bind time. A row must be rebound before a status change affects its taps.
            statusDownland = download.getStatusDownland();

            holder.txt_name_lesson.setText(download.getNameLevel());

            holder.setStatusView(statusDownland, themeID);

            // Progress is set in every state, but the circle is only visible in status 2.
            holder.circle_progress.setProgress(download.getPrecess());

            holder.itemView.setOnClickListener(view -> {
                // With status 1 or 2, tapping the row does nothing.
                if (statusDownland == 0) itemClick.execute(position);
            });

            holder.line_delete_lesson.setOnClickListener(view -> {
                if (statusDownland == 1) {
                    // The animation scales the delete icon to 1.1 over 200 ms and draws it on a
                    // hardware layer while it runs.
                    ViewCompat.animate(holder.img_delete_lesson)
                            .setDuration(200)
                            .scaleX(1.1f)
                            .scaleY(1.1f)
                            .setInterpolator(new AnimationHelper.CycleInterpolator())
                            .setListener(new ViewPropertyAnimatorListener() {
                                @Override
                                public void onAnimationStart(View view) {

                                }

                                @Override
                                public void onAnimationEnd(View view) {
                                    // The callback fires only once the animation ends, not on the
                                    // tap itself.
                                    itemClick.execute(position);
                                }

                                @Override
                                public void onAnimationCancel(View view) {

                                }
                            }).withLayer().start();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return listDownload.size();
    }

    // replace the list and refresh a single item
    public void setNewList(ArrayList<JLPTDownloadObject> listDownload, int position) {
        // Only the given position is rebound. If a five-item list is swapped and position 2 is
        // passed, rows 0, 1, 3 and 4 keep their old text, icons and click status until they are
        // rebound for another reason.
        this.listDownload = listDownload;
        notifyItemChanged(position);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private static final float SCALE = 1.1f;
        private static final long DURATION = 200;

        @BindView(R.id.img_download_lesson)
        public ImageView img_download_lesson;

        @BindView(R.id.txt_name_lesson)
        TextView txt_name_lesson;

        @BindView(R.id.img_delete_lesson)
        ImageView img_delete_lesson;

        @BindView(R.id.line_delete_lesson)
        LinearLayout line_delete_lesson;

        @BindView(R.id.circle_progress)
        public CircleProgressView circle_progress;

        @BindDrawable(R.drawable.ic_download)
        Drawable ic_download;

        @BindDrawable(R.drawable.ic_download_light)
        Drawable ic_download_light;

        @BindDrawable(R.drawable.ic_download_done)
        Drawable ic_download_done;

        @BindDrawable(R.drawable.ic_delete)
        Drawable ic_delete;

        @BindString(R.string.content_dowload_all)
        String content_dowload_alll;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields here, so they are ready before onBindViewHolder calls
            // setStatusView.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Maps status 0, 1 and 2 to the visibility of the icons and the progress circle. Any other
         * value returns without changes, so a recycled holder keeps whatever state its last bind
         * set.
         */
        public void setStatusView(int status, int themeID) {
            switch (status) {
                case 0:
                    //Chưa tải
                    img_delete_lesson.setVisibility(View.GONE);
                    img_download_lesson.setVisibility(View.VISIBLE);
                    img_download_lesson.setImageDrawable(themeID == 0 ? ic_download : ic_download_light);
                    circle_progress.setVisibility(View.GONE);
                    break;
                case 1:
                    //Đã tải
                    img_delete_lesson.setVisibility(View.VISIBLE);
                    img_download_lesson.setVisibility(View.VISIBLE);
                    img_download_lesson.setImageDrawable(ic_download_done);
                    circle_progress.setVisibility(View.GONE);
                    break;
                case 2:
                    //Đang tải
                    img_delete_lesson.setVisibility(View.GONE);
                    // In the downloading state both icons are hidden, leaving only the progress
                    // circle.
                    img_download_lesson.setVisibility(View.GONE);
                    circle_progress.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
