/*
 * Shows lessons in a RecyclerView, each row a LinearButton with an icon and a label.
 * onCreateViewHolder inflates item_rc_1_small and binds its children into a
 * HomeLearningButtonsBinding. onBindViewHolder fills that binding from the Lesson at the position
 * and loads the icon from the app's files directory through Glide. It also gives the button an
 * action that carries the click listener and the lesson. In notebook mode, rows also get a themed
 * background and label colour.
 */
package app.ui.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.IdTextCallback;
import app.ui.binding.HomeLearningButtonsBinding;
import app.util2.ColorCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.google.android.exoplayer2.analytics.AdapterRowAction;

import java.util.ArrayList;
import java.util.List;

public final class LessonListAdapter extends RecyclerView.Adapter {
    /**
     * Untyped list read by position; each element is cast to LessonListJSONObject.Lesson on bind,
     * so any other element type throws ClassCastException.
     */
    public List lessons;
    public final IdTextCallback lessonClickListener;
    public final boolean isNotebookMode;

    public LessonListAdapter(ArrayList arrayList, IdTextCallback idTextCallback, boolean isNotebookMode) {
        this.lessons = arrayList;
        this.lessonClickListener = idTextCallback;
        this.isNotebookMode = isNotebookMode;
    }

    @Override
    public final int getItemCount() {
        return this.lessons.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        // A position at or past the end is skipped and the row keeps what it showed, so get never
        // throws here.
        if (position < this.lessons.size()) {
            LessonListJSONObject.Lesson lesson = (LessonListJSONObject.Lesson) this.lessons.get(position);
            HomeLearningButtonsBinding simpleModelView = simpleViewHolder.binding;
            if (this.isNotebookMode) {
                // A theme colour of 0 counts as unset, and the fixed fallback colour is drawn
                // instead; both paths give a rectangle with radius 16.
                int bgColor = AppTheme.getInstance().getColor2("color_user_notebook_item_bg");
                if (bgColor != 0) {
                    simpleModelView.actionButton.setBackground(DrawableHelper.rectangleAtt(simpleViewHolder.itemView.getContext(), bgColor, Float.valueOf(16.0f)));
                } else {
                    simpleModelView.actionButton.setBackground(DrawableHelper.rectangle(simpleViewHolder.itemView.getContext(), "#EAF4E0", Float.valueOf(16.0f)));
                }
                simpleModelView.hlHomeNewBtnLabel.setTextColor(ColorCompat.getColor(simpleViewHolder.itemView.getContext(), R.color.color_user_notebook_item));
            }
            String keyId = lesson.getKeyId();
            // A key id equal to the localised lesson_all string gets the bundled practice icon.
            // Any other key id loads the file at getFilesDir() plus
            // HeyJapanHelper.getIconPath(keyId, true), with Glide keeping source data on disk and
            // skipping its memory cache.
            if (keyId.equals(simpleViewHolder.itemView.getContext().getResources().getString(R.string.lesson_all))) {
                simpleModelView.hlHomeNewBtnImg.setImageResource(R.drawable.ic_practice);
            } else {
                ((RequestBuilder) ((RequestBuilder) Glide.with(simpleViewHolder.itemView.getContext()).load(simpleViewHolder.itemView.getContext().getFilesDir() + HeyJapanHelper.getIconPath(keyId, true)).diskCacheStrategy(DiskCacheStrategy.DATA)).skipMemoryCache(true)).into(simpleModelView.hlHomeNewBtnImg);
            }
            simpleModelView.hlHomeNewBtnLabel.setText(lesson.getLessonName());
            // The click action is built from the listener and this lesson, so the button hands
            // back the lesson it was last bound to.
            simpleModelView.actionButton.applyStyle(new AdapterRowAction(8, this.lessonClickListener, lesson));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rc_1_small, viewGroup, false);
        // missingId always names the child looked up last, so the exception below reports the
        // first required view that was not found.
        int missingId = R.id.image;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image);
        if (imageView != null) {
            missingId = R.id.label;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.label);
            if (textView != null) {
                // The inflated root is passed twice, as the binding's root and as its action
                // button, so the layout root must be a LinearButton.
                return new SimpleViewHolder(new HomeLearningButtonsBinding((LinearButton) view, imageView, textView, (LinearButton) view, 1));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
