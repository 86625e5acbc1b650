/*
 * Shows a list of lessons, each with a status, and turns taps into requests to a
 * DownLessonCallBack. onBindViewHolder reads each lesson's name and status and lets
 * MyViewHolder.setStatusView pick which icons or the spinner to show. It then attaches click
 * listeners that pass the position, an action code, the lesson id, its data link and the holder to
 * the callback. The clickEnlable flag, changed through setClickEnlable, is shared by every row and
 * blocks new requests while false. setListLesson replaces the list and redraws only the given row.
 */
package com.belmevex.heyjapan.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.DownLessonCallBack;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.muddzdev.styleabletoast.StyleableToast;

import java.util.List;

public class DowloadLessonAdapter extends RecyclerView.Adapter<DowloadLessonAdapter.MyViewHolder> {

    /**
     * Backing list; setListLesson replaces it wholesale and getItemCount reads its size directly,
     * so it must not be null.
     */
    private List<LessonListJSONObject.Lesson> arrayLesson;
    final DownLessonCallBack itemClick;
    private final Context context;
    /**
     * A value of 0 selects ic_download for status-0 rows; any other value selects
     * ic_download_light.
     */
    private final int themeID;
    /**
     * Gate shared by every row. While false, a tap on a status-0 row shows a toast instead of
     * calling back, and a tap on the delete area does nothing.
     */
    private boolean clickEnlable = true;

    public DowloadLessonAdapter(Activity context, List<LessonListJSONObject.Lesson> arrayLesson, DownLessonCallBack itemClick, int themeID) {
        this.arrayLesson = arrayLesson;
        this.itemClick = itemClick;
        this.context = context;
        this.themeID = themeID;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_lesson, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final LessonListJSONObject.Lesson lesson = arrayLesson.get(position);
        holder.txt_name_lesson.setText(lesson.getLessonName());
        // Captured by both listeners below, so a row acts on the status it had when last bound,
        // not on later changes to the lesson object.
        int status = lesson.getStatus();
        holder.setStatusView(status, themeID);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows with status 1 or 2 ignore this tap. A status-0 row either requests action 0
                // with the position captured at bind time or, when clicks are disabled, shows the
                // content_dowload_all string as a gray toast.
                if (status == 0 && clickEnlable) {
                    itemClick.execute(position, 0, lesson.getId(), lesson.getLinkData(), holder);
                } else if (status == 0) {
                    if (context != null) {
                        StyleableToast.makeText(context, holder.content_dowload_alll, Toast.LENGTH_SHORT, R.style.toast_gray).show();
                    }
                }
            }
        });
        holder.line_delete_lesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == 1 && clickEnlable) {
                    // The callback fires from onAnimationEnd, so the action-1 request waits for
                    // the 200 ms scale toward 1.1 to finish. withLayer renders the icon on a
                    // hardware layer while it animates.
                    ViewCompat.animate(holder.img_delete_lesson).setDuration(200).scaleX(1.1f).scaleY(1.1f).setInterpolator(new AnimationHelper.CycleInterpolator()).setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {

                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            itemClick.execute(position, 1, lesson.getId(), lesson.getLinkData(), holder);
                        }

                        @Override
                        public void onAnimationCancel(View view) {

                        }
                    }).withLayer().start();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayLesson.size();
    }

    /**
     * Replaces the whole list but notifies only one row; other rows show new data only when
     * RecyclerView next binds them, so this suits updates confined to that one position.
     */
    public void setListLesson(List<LessonListJSONObject.Lesson> arrayLesson, int position) {
        this.arrayLesson = arrayLesson;
        notifyItemChanged(position);
    }

    /**
     * Also affects listeners already attached, because they read the field at click time rather
     * than at bind time.
     */
    public void setClickEnlable(boolean clickEnlable) {
        this.clickEnlable = clickEnlable;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private static final float SCALE = 1.1f;
        private static final long DURATION = 200;

        @BindView(R.id.txt_name_lesson)
        TextView txt_name_lesson;

        @BindView(R.id.img_download_lesson)
        public ImageView img_download_lesson;

        @BindView(R.id.img_delete_lesson)
        ImageView img_delete_lesson;

        @BindView(R.id.line_delete_lesson)
        LinearLayout line_delete_lesson;

        @BindView(R.id.spin_kit)
        SpinKitView spin_kit;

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
            ButterKnife.bind(this, itemView);
        }

        /**
         * Status 0 shows the download icon chosen by theme. Status 1 shows the done icon plus the
         * delete icon. Status 2 hides both icons and shows the spinner. Any other value changes
         * nothing, leaving whatever a recycled holder last displayed.
         */
        public void setStatusView(int status, int themeID) {
            switch (status) {
                case 0:
                    img_delete_lesson.setVisibility(View.GONE);
                    img_download_lesson.setVisibility(View.VISIBLE);
                    img_download_lesson.setImageDrawable(themeID == 0 ? ic_download : ic_download_light);
                    spin_kit.setVisibility(View.GONE);
                    break;
                case 1:
                    img_delete_lesson.setVisibility(View.VISIBLE);
                    img_download_lesson.setVisibility(View.VISIBLE);
                    img_download_lesson.setImageDrawable(ic_download_done);
                    spin_kit.setVisibility(View.GONE);
                    break;
                case 2:
                    img_delete_lesson.setVisibility(View.GONE);
                    img_download_lesson.setVisibility(View.GONE);
                    spin_kit.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
