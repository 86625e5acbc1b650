/*
 * Fills a RecyclerView list for one daily mission: the lessons of the mission's time mode come
 * first, then its trophies, and each row is bound into a MissionViewHolder that onCreateViewHolder
 * builds. How a row looks depends on how the adapter's day compares with the mission's day. On an
 * equal day the row gets live progress from DailyMissionManager, through a MultiCallback for
 * lessons or a TrophyProgressListener for trophies. On a later day progress goes to an
 * ActionDispatcher, and on an earlier day the status views are hidden and clicks are cleared. The
 * two IndexListeners given to the constructor reach only trophy rows, through
 * TrophyProgressListener and then TrophyClickAction.
 */
package app.dailymission.ui;

import android.view.LayoutInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import java.util.Locale;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.callbacks3.IndexListener;
import app.callbacks3.ValueListener;
import app.lesson.roadmap.ActionDispatcher;
import app.support.facade.MultiCallback;
import app.ui.binding.ScreenBinding2;

import dailymission.DailyMissionManager;

public final class DailyMissionAdapter extends RecyclerView.Adapter<MissionViewHolder> {
    /**
     * Compared with mission.getDay() on each bind to choose the row state. It is not final, so a
     * new value only shows once rows are bound again.
     */
    public int day;
    public final ValueListener callback;
    /**
     * When this is null, or has no time mode, getItemCount returns 0 and no row is bound.
     */
    @Nullable
    public DailyMissionObject mission;
    /**
     * Passed on to TrophyProgressListener. When it is true, TrophyClickAction skips both of its
     * premium-trophy branches.
     */
    public final boolean locked;
    /**
     * Used only as the unlock listener of trophy rows, which TrophyClickAction calls with index 0
     * or 3 for premium trophies; lesson rows never use it.
     */
    public final IndexListener onLessonClick;
    /**
     * Handed through to the ActionSheetFragment that TrophyClickAction opens for trophy rows on
     * the mission's own day.
     */
    public final IndexListener onTrophyClick;

    public DailyMissionAdapter(
            boolean locked,
            int day,
            @Nullable DailyMissionObject mission,
            ValueListener callback,
            IndexListener onLessonClick,
            IndexListener onTrophyClick) {
        this.day = day;
        this.mission = mission;
        this.callback = callback;
        this.locked = locked;
        this.onLessonClick = onLessonClick;
        this.onTrophyClick = onTrophyClick;
    }

    /**
     * A null lesson or trophy list counts as empty. For example, 3 lessons and 2 trophies give 5
     * rows: positions 0 to 2 are lessons and 3 to 4 are trophies.
     */
    @Override
    public int getItemCount() {
        if (mission == null || mission.getTimeMode() == null) return 0;
        var mode = mission.getTimeMode();

        int lessonSize = (mode.getLesson() != null) ? mode.getLesson().size() : 0;
        int trophySize = (mode.getTrophy() != null) ? mode.getTrophy().size() : 0;

        return lessonSize + trophySize;
    }

    /**
     * Holders are recycled, so every day case sets the visibility of the status views explicitly
     * instead of relying on the row's previous state. The bottom divider is also set on each bind
     * and is hidden only for the last row.
     */
    @Override
    public void onBindViewHolder(@NonNull MissionViewHolder holder, int position) {
        // Besides out-of-range positions, this also returns when mission is null, because
        // getItemCount is then 0. The dereferences below therefore only run with a mission and a
        // time mode present.
        if (position >= getItemCount()) return;

        var timeMode = mission.getTimeMode();
        var currentDay = day;
        var mission = this.mission;
        var itemCount = getItemCount();
        var binding = holder.binding;
        var context = holder.itemView.getContext();
        var lessons = timeMode.getLesson();
        var trophies = timeMode.getTrophy();

        int lessonSize = (lessons != null) ? lessons.size() : 0;
        int trophySize = (trophies != null) ? trophies.size() : 0;

        // Phân loại item & bind dữ liệu:
        if (lessonSize != 0 && position < lessonSize) {
            var textTypeItem = (TextView) binding.detailView;
            var eye = (LinearButton) binding.buttonRoot;
            var imageMain = (ImageView) binding.imageView;
            var textStatus = (TextView) binding.textView;
            var imageStatus = (ImageView) binding.tabletRoot;

            // Locale.ROOT makes the upper-casing independent of the device language.
            textTypeItem.setText(context.getString(R.string.text_type_item_014e).toUpperCase(Locale.ROOT));
            var item = lessons.get(position);
            ((TextView) binding.secondTextView).setText(item.getName() != null ? item.getName() : "null");
            // Lesson rows always draw into imageView and hide rootView, while trophy rows choose
            // between these two views by trophy id.
            imageMain.setVisibility(View.VISIBLE);
            ((ImageView) binding.rootView).setVisibility(View.GONE);
            // Both of Glide's caches are switched off, so the icon file under the app's files
            // directory is read again on every bind.
            Glide.with(context)
                    .load(context.getFilesDir() + HeyJapanHelper.getIconPath(item.getKeyId(), true))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageMain);
            ((FrameButton) binding.contentView).setVisibility(View.GONE);
            // Equal day: the status views are shown, and lesson progress is reported to a
            // MultiCallback that holds the holder, context, callback, item and mission.
            if (currentDay == mission.getDay()) {
                imageStatus.setVisibility(View.VISIBLE);
                textStatus.setVisibility(View.VISIBLE);
                var manager = DailyMissionManager.getInstance(context);
                manager.checkLessonProgress(item, new MultiCallback(holder, context, callback, item, mission));
            } else if (currentDay > mission.getDay()) {
                // Adapter day after the mission day: the status icon keeps its space but is
                // invisible, the click is cleared, and progress is still checked through an
                // ActionDispatcher built with 12.
                imageStatus.setVisibility(View.INVISIBLE);
                textStatus.setVisibility(View.VISIBLE);
                eye.setOnClickListener(null);
                var manager = DailyMissionManager.getInstance(context);
                manager.checkLessonProgress(item, new ActionDispatcher(12, holder, context));
            } else {
                // Adapter day before the mission day: no progress check is made, and the status
                // text is removed from the layout.
                imageStatus.setVisibility(View.INVISIBLE);
                textStatus.setVisibility(View.GONE);
                eye.setOnClickListener(null);
            }
        } else if (trophySize != 0 && position < lessonSize + trophySize) {
            // The trophy index is offset by the lesson count; with 3 lessons, position 4 reads
            // trophies.get(1).
            int trophyIndex = position - lessonSize;
            var textTypeItem = (TextView) binding.detailView;
            var eye = (FrameButton) binding.contentView;
            var imageStatus = (ImageView) binding.tabletRoot;
            var imageMain = (ImageView) binding.rootView;
            var imageMainTrophy = (ImageView) binding.imageView;
            var textStatus = (TextView) binding.textView;
            textTypeItem.setText(context.getString(R.string.text_type_item).toUpperCase(Locale.ROOT));
            var item = trophies.get(trophyIndex);
            // The trophy id decides the title, the status text, the image and which image view
            // shows it.
            int code = item.getId();
            ((TextView) binding.secondTextView).setText(TrophyJSONObject.getTrophyTitle(context, code, true));
            // Ids 100 to 105 inclusive draw into imageView with rootView hidden; any other id
            // draws into rootView with imageView hidden.
            if (code >= 100 && code <= 105) {
                imageMainTrophy.setVisibility(View.VISIBLE);
                imageMain.setVisibility(View.GONE);
                imageMainTrophy.setImageDrawable(TrophyJSONObject.getTrophyImage(context, code));
            } else {
                imageMainTrophy.setVisibility(View.GONE);
                imageMain.setVisibility(View.VISIBLE);
                imageMain.setImageDrawable(TrophyJSONObject.getTrophyImage(context, code));
            }
            // Equal day: a TrophyProgressListener is given this row's state and both click
            // listeners. Once progress arrives, it sets the progress bar, the icon and the row's
            // click action.
            if (currentDay == mission.getDay()) {
                imageStatus.setVisibility(View.VISIBLE);
                eye.setVisibility(View.VISIBLE);
                textStatus.setVisibility(View.VISIBLE);
                textStatus.setText(TrophyJSONObject.getTrophyTitle(context, code, false));
                var manager = DailyMissionManager.getInstance(context);
                var l = new TrophyProgressListener(
                        holder,
                        item,
                        context,
                        locked,
                        code,
                        onLessonClick,
                        currentDay,
                        mission,
                        onTrophyClick,
                        callback
                );
                manager.checkTrophyProgress(item, l);
            } else if (currentDay > mission.getDay()) {
                // Later day: progress is still checked, but with an ActionDispatcher built with 13
                // and the trophy instead of the click-wiring listener.
                imageStatus.setVisibility(View.INVISIBLE);
                eye.setVisibility(View.VISIBLE);
                textStatus.setVisibility(View.VISIBLE);
                textStatus.setText(TrophyJSONObject.getTrophyTitle(context, code, false));
                var manager = DailyMissionManager.getInstance(context);
                manager.checkTrophyProgress(item, new ActionDispatcher(13, holder, item));
            } else {
                // Earlier day: no progress check is made, the arrow view is hidden and buttonRoot
                // loses its click listener.
                imageStatus.setVisibility(View.INVISIBLE);
                eye.setVisibility(View.GONE);
                textStatus.setVisibility(View.GONE);
                ((LinearButton) binding.buttonRoot).setOnClickListener(null);
            }
        } else {
            ((TextView) binding.detailView).setText("");
            ((TextView) binding.secondTextView).setText("");
            ((TextView) binding.textView).setText("");
            ((ImageView) binding.imageView).setVisibility(View.GONE);
            ((ImageView) binding.rootView).setVisibility(View.GONE);
            ((ImageView) binding.tabletRoot).setVisibility(View.INVISIBLE);
        }


        // Ẩn đường line cho item cuối cùng
        if (position == itemCount - 1) {
            ((View) binding.bottomView).setVisibility(View.INVISIBLE);
        } else {
            ((View) binding.bottomView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates item_daily_mission and looks up each required child in turn. If any lookup returns
     * null, the nested checks fall through to the exception at the end.
     */
    @NonNull
    @Override
    public MissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_mission, parent, false);

        // id always holds the last id tried, so the exception below names the first child that was
        // not found.
        var id = R.id.ivFlag;
        var imageMainTrophy = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (imageMainTrophy != null) {
            id = R.id.ivFlagCircle;
            var imageMain = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (imageMain != null) {
                id = R.id.ivTrophy;
                var imageStatus = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                if (imageStatus != null) {
                    id = R.id.layoutEye;
                    var eye = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                    if (eye != null) {
                        id = R.id.progressBar;
                        var progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                        if (progressBar != null) {
                            id = R.id.textStatus;
                            var textStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                            if (textStatus != null) {
                                id = R.id.textStatus2;
                                var textStatus2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                if (textStatus2 != null) {
                                    id = R.id.textTypeItem;
                                    var textTypeItem = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                    if (textTypeItem != null) {
                                        id = R.id.viewEye;
                                        var eyeView = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                        if (eyeView != null) {
                                            id = R.id.viewLine;
                                            var viewLine = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                            if (viewLine != null) {
                                                // The root is cast to LinearLayout, so the inflated
                                                // layout's root must be a LinearLayout.
                                                var binding = new ScreenBinding2(
                                                        (LinearLayout) view,
                                                        imageMainTrophy,
                                                        imageMain,
                                                        imageStatus,
                                                        eye,
                                                        progressBar,
                                                        textStatus,
                                                        textStatus2,
                                                        textTypeItem,
                                                        eyeView,
                                                        viewLine
                                                );

                                                return new MissionViewHolder(binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the failing id into its
        // resource name for the message.
        var resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
