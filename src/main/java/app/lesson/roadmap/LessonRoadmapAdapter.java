/*
 * Drives a RecyclerView that draws a lesson roadmap. Each entry of the sections list becomes one
 * row, and one extra trailing row offers a level change. getItemViewType picks a row kind from the
 * section's lesson count, its badge and divider flags and its first lesson's type, and
 * onCreateViewHolder inflates the matching layout, checks it and builds a holder. onBindViewHolder
 * then sizes every child view from the shared item size and fills in lock state, progress, icons,
 * path bitmaps and click actions. Binding reads the adapter's public fields at bind time, so a
 * change to them shows only once the affected rows are rebound.
 */
package app.lesson.roadmap;

import android.view.LayoutInflater;

import app.click.ClickDispatcher;
import app.color.ColorUtils;
import app.callbacks3.ConversationListener;
import app.crashreport.ReportController;
import fonts.FontLoader;
import app.home.RoadmapCallback;
import app.level.ChangeLevelAction;
import app.ui.binding.FeatureCardsBinding;
import app.ui.binding.HomeLearningDownloadBinding;
import app.ui.binding.ItemLayoutBinding;
import app.ui.binding.RoadmapBinding;
import app.ui.binding.RoadmapItemBinding;
import app.util2.ColorCompat;

import billing.SubscriptionUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.l;
import com.belmevex.heyjapan.adapter.home.LessonHomeRoadmapView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Row i shows sections.get(i) for every i below sections.size(). The row at sections.size() is the
 * level-change row and has no section. Every position-based method here relies on that offset.
 */
public final class LessonRoadmapAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, binding clears each lesson's locked flag and hides its lock icon, skipping both
     * the premium check and the per-lesson lock flags.
     */
    public boolean unlockAll;
    /**
     * Base size in pixels handed to every holder at creation. Holders derive button, marker,
     * padding, text and path sizes from their copy, and the level-change row uses a quarter of it
     * as its corner radius.
     */
    public final int itemSize;
    /**
     * Raw list whose entries are read as LessonSectionState, one per row before the trailing
     * level-change row. Each entry's items list holds LessonListJSONObject.Lesson objects, and
     * getItemCount depends on the list's size.
     */
    public ArrayList sections;
    /**
     * Selects the emphasised background of the level-change button and is passed on to its
     * ChangeLevelAction.
     */
    public boolean changeLevelHighlighted;
    /**
     * The level-change row appears only while currentLevel differs from targetLevel. A
     * currentLevel of 1, 2 or 3 also picks the button title, and any other value picks a fourth
     * string.
     */
    public int currentLevel;
    public int targetLevel;
    /**
     * Shared by every lesson holder created here. Its fields are cast to Bitmap when a row's
     * connecting path is drawn, so each must hold a Bitmap or null.
     */
    public final ReportController roadmapBitmaps;
    /**
     * Passed to holders at creation. Pair rows read it back to mirror the side margins of the test
     * icon and the lock.
     */
    public final boolean isRtl;
    /**
     * Compared with each lesson's count id. Equality shows the current-lesson marker, and a larger
     * value selects the passed path bitmap for lessons that are not of type lesson_topic.
     */
    public int currentLessonId;
    /**
     * Searched with an autoboxed int, so it must hold Integer values for a game to count as
     * passed.
     */
    public ArrayList passedGameIds;
    /**
     * Handed to each holder at creation. The constructor takes a RoadmapCallback and stores it
     * here, which compiles only because RoadmapCallback is a subtype of ConversationListener.
     */
    public final ConversationListener listener;

    /**
     * Stores each argument as given. The two lists are kept by reference, so changes the caller
     * makes to them reach the next bind of each row.
     */
    public LessonRoadmapAdapter(ArrayList sections, int currentLessonId, int itemSize, ArrayList passedGameIds, boolean isRtl, ReportController roadmapBitmaps, int currentLevel, int targetLevel, boolean changeLevelHighlighted, boolean unlockAll, RoadmapCallback listener) {
        this.sections = sections;
        this.currentLessonId = currentLessonId;
        this.itemSize = itemSize;
        this.passedGameIds = passedGameIds;
        this.isRtl = isRtl;
        this.roadmapBitmaps = roadmapBitmaps;
        this.currentLevel = currentLevel;
        this.targetLevel = targetLevel;
        this.changeLevelHighlighted = changeLevelHighlighted;
        this.unlockAll = unlockAll;
        this.listener = listener;
    }

    /**
     * Returns the lesson button shown at the given position, preferring the one bound to the given game id.
     */
    public final FrameButton findLessonButton(RecyclerView recyclerView, int position, int gameId) {
        // The last adapter position is the level-change row, which has no lesson button, so only
        // earlier positions are looked up.
        if (position < this.getItemCount() - 1) {
            // RecyclerView returns null here for a row that is not laid out, for example one
            // scrolled off screen, so callers must handle a null result.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                if (holder instanceof LessonRoadmapViewHolder) {
                    return ((LessonRoadmapViewHolder) holder).button;
                }
                // Pair rows hold two lessons. The button whose stored id equals gameId wins, and
                // the primary is checked first; a primary match with a null button falls through
                // to the secondary check.
                if (holder instanceof ClickForwarder) {
                    ClickForwarder pairHolder = (ClickForwarder) holder;
                    FrameButton primaryButton = pairHolder.primaryButton;
                    if (pairHolder.primaryId == gameId && primaryButton != null) {
                        return primaryButton;
                    }
                    if (pairHolder.secondaryId == gameId) {
                        FrameButton secondaryButton = pairHolder.secondaryButton;
                        if (secondaryButton != null) {
                            return secondaryButton;
                        }
                    }
                    // With no matching id, the primary button is returned, and it may itself be
                    // null.
                    return primaryButton;
                }
            }
        }
        // Also reached for the level-change row, for other holder types and for positions past the
        // list.
        return null;
    }

    /**
     * Routes by position and holder class. The last position configures the level-change row, a
     * footer holder shows the first lesson's sub-topic, and a single-lesson holder or a pair
     * holder sizes and fills its lesson views. For every position but the last, the section at the
     * same index supplies the lessons and flags.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemCount = this.getItemCount();
        // Positions at or past the item count bind nothing.
        if (position >= itemCount) {
            return;
        }
        // The last position is the level-change row. Any holder there other than
        // RoadmapSectionViewHolder is left untouched.
        if (position == itemCount - 1) {
            if (holder instanceof RoadmapSectionViewHolder) {
                RoadmapSectionViewHolder sectionHolder = (RoadmapSectionViewHolder) holder;
                int currentLevel = this.currentLevel;
                int targetLevel = this.targetLevel;
                boolean highlighted = this.changeLevelHighlighted;
                int size = sectionHolder.size;
                HomeLearningDownloadBinding binding = sectionHolder.binding;
                // The button shows only when the levels differ and no lesson topic is stored as
                // selected. For example, currentLevel 2 with targetLevel 3 and an empty selection
                // shows it with the second-level title.
                if (currentLevel != targetLevel && AppPreferences.getInstance().getLessonTopicSelected().isEmpty()) {
                    // In this binding, the field named progressBar holds the change-level
                    // LinearButton and the field named title holds its label.
                    LinearButton changeLevelButton = (LinearButton) binding.progressBar;
                    TextView title = (TextView) binding.title;
                    // 0 is View.VISIBLE. It is set on every bind because the hide branch below may
                    // have set GONE on this same holder before.
                    changeLevelButton.setVisibility(0);
                    if (currentLevel != 1) {
                        if (currentLevel != 2) {
                            if (currentLevel != 3) {
                                // This string covers every level other than 1, 2 or 3, including 0
                                // and negative values. Underline tags are stripped from each title
                                // so it shows as plain text.
                                title.setText(sectionHolder.itemView.getContext().getString(2131953418).replace("<u>", "")
                                        .replace("</u>", ""));
                            } else {
                                title.setText(sectionHolder.itemView.getContext().getString(2131952980).replace("<u>", "")
                                        .replace("</u>", ""));
                            }
                        } else {
                            title.setText(sectionHolder.itemView.getContext().getString(2131952979).replace("<u>", "")
                                    .replace("</u>", ""));
                        }
                    } else {
                        title.setText(sectionHolder.itemView.getContext().getString(2131952974).replace("<u>", "")
                                .replace("</u>", ""));
                    }
                    // A theme color of 0 is treated as unset, and bundled color resources are used
                    // instead. The corner radius is a quarter of the holder size, so 200 px gives
                    // 50.
                    int color = AppTheme.getInstance().getColor2("color_home_change_level");
                    if (color != 0) {
                        // With a theme color, only the highlighted state uses it; the plain state
                        // uses the same bundled color resource as when no theme color is set.
                        if (highlighted) {
                            changeLevelButton.setBackground(DrawableHelper.createColorBackground(sectionHolder.itemView.getContext(), color, size / 4.0F));
                        } else {
                            changeLevelButton.setBackground(DrawableHelper.createBackground(sectionHolder.itemView.getContext(), 2131099720, size / 4.0F));
                        }
                    } else {
                        changeLevelButton.setBackground(DrawableHelper.createBackground(sectionHolder.itemView.getContext(), highlighted ? 2131099702 : 2131099720, size / 4.0F));
                    }
                    // The click behaviour is installed through applyStyle with the holder, the
                    // highlight flag and the current level, and binding then ends.
                    changeLevelButton.applyStyle(new ChangeLevelAction(sectionHolder, highlighted, currentLevel, 1));
                    return;
                }
                ((LinearButton) binding.progressBar).setVisibility(8);
                ((LinearButton) binding.progressBar).setOnClickListener(null);
            }
            return;
        }
        // Every earlier position maps to the section at the same index.
        LessonSectionState section = (LessonSectionState) this.sections.get(position);
        // Footer rows (view type 6) show only the first lesson's sub-topic image and name. An
        // empty items list returns without touching the views.
        if (holder instanceof LessonFooterViewHolder) {
            LessonFooterViewHolder footerHolder = (LessonFooterViewHolder) holder;
            FeatureCardsBinding binding = footerHolder.binding;
            List lessons = section.items;
            if (!lessons.isEmpty()) {
                LessonListJSONObject.Lesson lesson = (LessonListJSONObject.Lesson) lessons.get(0);
                // The Glide request starts only for a non-null, non-empty image string. The name
                // falls back to an empty string when it is null.
                if (lesson.getSubTopicImage() != null && !lesson.getSubTopicImage().isEmpty()) {
                    ((l) com.bumptech.glide.b_2.d(((ConstraintLayout) binding.rootGroup).getContext())
                            .m(lesson.getSubTopicImage())
                            .g(ColorCompat.getDrawable(((ConstraintLayout) binding.rootGroup).getContext(), 2131232374)))
                            .D((ImageButton) binding.firstView);
                }
                ((TextView) binding.secondView).setText(lesson.getSubTopicName() != null ? lesson.getSubTopicName() : "");
                ((ImageButton) binding.firstView).applyStyle(new SubTopicClickAction(0, footerHolder, lesson));
            }
            return;
        }
        // itemCount - 2 is the last real section, because the final position is the level-change
        // row.
        boolean isSecondToLast = position == itemCount - 2;
        List lessons = section.items;
        // A section without lessons binds nothing for single or pair rows.
        if (lessons.isEmpty()) {
            return;
        }
        // A section whose last lesson ends a sub-topic hides its outgoing path, just as the last
        // section does.
        boolean subTopicLast = ((LessonListJSONObject.Lesson) lessons.get(lessons.size() - 1)).isSubTopicLast();
        // Single-lesson rows, built for view types 0, 1 and 2.
        if (holder instanceof LessonRoadmapViewHolder) {
            LessonRoadmapViewHolder lessonHolder = (LessonRoadmapViewHolder) holder;
            ImageView lockIcon = lessonHolder.lockIcon;
            View gameButton = lessonHolder.gameButton;
            View container = lessonHolder.container;
            int currentLessonId = this.currentLessonId;
            ArrayList passedGameIds = this.passedGameIds;
            boolean hidePath = isSecondToLast || subTopicLast;
            boolean unlockAll = this.unlockAll;
            ImageButton playButton = lessonHolder.playButton;
            int iconSize = lessonHolder.iconSize;
            FrameButton button = lessonHolder.button;
            ImageView iconView = lessonHolder.iconView;
            boolean isCompact = lessonHolder.isCompact;
            ImageView badgeIcon = lessonHolder.badgeIcon;
            TextView titleText = lessonHolder.titleText;
            TextView badgeText = lessonHolder.badgeText;
            CircularProgressBar progressBar = lessonHolder.progressBar;
            // The holder's field named position supplies the pixel size that every measurement
            // below is derived from.
            int itemSize = lessonHolder.position;
            LessonHomeRoadmapView roadmapView = lessonHolder.roadmapView;
            ReportController bitmaps = lessonHolder.roadmapBitmaps;
            if (lessons.isEmpty()) {
                button.applyStyle(null);
                lessonHolder.topicId = "";
                return;
            }
            // Theme colors of 0 are skipped, leaving the layout's own title and lock colors.
            int titleColor = AppTheme.getInstance().getColor2("color_home_lesson_title");
            if (titleColor != 0) {
                titleText.setTextColor(titleColor);
            }
            int lockColor = AppTheme.getInstance().getColor2("color_home_lesson_lock");
            if (lockColor != 0) {
                lockIcon.setColorFilter(lockColor);
            }
            // A single row shows only the first lesson of its section.
            LessonListJSONObject.Lesson lesson = (LessonListJSONObject.Lesson) lessons.get(0);
            // topicId stays on the holder. It is later compared with a string resource to pick out
            // one special topic that gets fixed game data, a fixed icon and a stored unit count.
            lessonHolder.topicId = lesson.getKeyId();
            boolean showBadge = section.showBadge;
            // A row starts a section when the section asks for a divider or the lesson opens a
            // sub-topic. This flag switches the marker, button and path geometry below.
            boolean sectionStart = section.showDivider || lesson.isSubTopicFirst();
            // The badge views are null-checked so holders without them skip this step. Each badge
            // view shows only when the lesson opens a sub-topic with a non-empty image or name,
            // and is set to GONE otherwise so a recycled row does not keep an old badge.
            if (lesson.isSubTopicFirst()) {
                if (badgeIcon != null) {
                    String subTopicImage = lesson.getSubTopicImage();
                    if (subTopicImage != null && !subTopicImage.isEmpty()) {
                        badgeIcon.setVisibility(0);
                        com.bumptech.glide.Glide.with(lessonHolder.itemView.getContext()).load(subTopicImage).into(badgeIcon);
                    } else {
                        badgeIcon.setVisibility(8);
                    }
                }
                if (badgeText != null) {
                    String subTopicName = lesson.getSubTopicName();
                    if (subTopicName != null && !subTopicName.isEmpty()) {
                        // The badge text reuses the lesson-title theme color when one is set.
                        if (titleColor != 0) {
                            badgeText.setTextColor(titleColor);
                        }
                        badgeText.setVisibility(0);
                        badgeText.setText(subTopicName);
                    } else {
                        badgeText.setVisibility(8);
                    }
                }
            } else {
                if (badgeIcon != null) {
                    badgeIcon.setVisibility(8);
                }
                if (badgeText != null) {
                    badgeText.setVisibility(8);
                }
            }
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            // The marker is a quarter of the item size, so itemSize 240 gives 60 px.
            int markerSize = itemSize / 4;
            iconParams.width = markerSize;
            iconParams.height = markerSize;
            if (sectionStart) {
                // At a section start, the marker is pushed to one side by itemSize - markerSize /
                // 2 (240 - 30 = 210 px): on the left normally and on the right in compact holders.
                // Its negative bottom margin of -30 px pulls the following view up by half a
                // marker.
                iconParams.setMargins(isCompact ? 0 : itemSize - markerSize / 2, 0, isCompact ? itemSize - markerSize / 2 : 0, -markerSize / 2);
            } else {
                // Elsewhere, both side margins are markerSize minus its integer half: 30 for a 60
                // px marker and 31 for 61, so odd sizes round up.
                int sideMargin = markerSize - markerSize / 2;
                iconParams.setMargins(sideMargin, 0, sideMargin, 0);
            }
            iconView.setLayoutParams(iconParams);
            // The marker padding is a sixth of its size, 10 px for 60.
            int iconPadding = markerSize / 6;
            iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            // The lesson button is a square of the full item size.
            buttonParams.width = itemSize;
            buttonParams.height = itemSize;
            if (sectionStart) {
                // Non-compact badge rows put half the item size at the start and the holder's icon
                // size at the end. All other rows swap the two.
                int startMargin = showBadge && !isCompact ? itemSize / 2 : iconSize;
                int halfMarker = markerSize / 2;
                // halfMarker plus verticalMargin always equals markerSize, so odd marker sizes
                // keep their full total. The container's top padding set here is reset to 0 in the
                // other branch, which recycled holders rely on.
                int verticalMargin = markerSize - halfMarker;
                buttonParams.setMargins(startMargin, verticalMargin, showBadge && !isCompact ? iconSize : itemSize / 2, verticalMargin);
                container.setPadding(0, halfMarker, 0, 0);
            } else {
                // Outside a section start, the button gets a full marker of space above and below,
                // 60 px for itemSize 240, and its side margins follow the same badge rule.
                buttonParams.setMargins(showBadge && !isCompact ? 0 : iconSize, markerSize, showBadge && !isCompact ? iconSize : 0, markerSize);
                container.setPadding(0, 0, 0, 0);
            }
            button.setLayoutParams(buttonParams);
            // The lock icon is sized to match the marker.
            LinearLayout.LayoutParams lockParams = (LinearLayout.LayoutParams) lockIcon.getLayoutParams();
            lockParams.width = markerSize;
            lockParams.height = markerSize;
            lockIcon.setLayoutParams(lockParams);
            ViewGroup.MarginLayoutParams playParams = (FrameLayout.LayoutParams) playButton.getLayoutParams();
            // Non-null types other than conversation and conversation_topic get a progress ring. A
            // null type takes the conversation branch.
            if (lesson.getType() != null && !lesson.getType().equals("conversation")
                    && !lesson.getType().equals("conversation_topic")) {
                // For itemSize 240, the play button gets a 26 px margin and 30 px padding, and the
                // ring is 15 px wide.
                int playMargin = itemSize / 9;
                playParams.setMargins(playMargin, playMargin, playMargin, playMargin);
                int playPadding = itemSize / 8;
                playButton.setPadding(playPadding, playPadding, playPadding, playPadding);
                progressBar.setVisibility(0);
                progressBar.setProgressWidth(itemSize / 16);
                int progressBgColor = AppTheme.getInstance().getColor2("color_home_lesson_progress_bg");
                if (progressBgColor != 0) {
                    progressBar.setmProgressBgColor(progressBgColor);
                } else {
                    // Without a theme color, the ring background is -1 (opaque white as an ARGB
                    // int), with alpha 255 when the stored theme value is 0 and 60 otherwise.
                    progressBar.setmProgressBgColor(ColorUtils.withAlpha(-1, AppPreferences.getInstance().getThemeValue() == 0 ? 255 : 60));
                }
                int progressColor = AppTheme.getInstance().getColor2("color_home_lesson_progress");
                if (progressColor != 0) {
                    progressBar.setProgressColors(progressColor, progressColor, progressColor);
                } else {
                    // Without a theme color, three bundled color resources are passed as the
                    // ring's progress colors.
                    progressBar.setProgressColors(ColorCompat.getColor(lessonHolder.itemView.getContext(), 2131099766),
                            ColorCompat.getColor(lessonHolder.itemView.getContext(), 2131099790),
                            ColorCompat.getColor(lessonHolder.itemView.getContext(), 2131099741));
                }
            } else {
                // Conversation lessons drop the margins and use a larger padding of a sixth of the
                // item size, 40 px for 240. The ring is hidden (8 is View.GONE).
                playParams.setMargins(0, 0, 0, 0);
                int playPadding = itemSize / 6;
                playButton.setPadding(playPadding, playPadding, playPadding, playPadding);
                progressBar.setVisibility(8);
            }
            // The text size is a sixth of the item size in pixels. It is converted to sp because
            // TextView.setTextSize(float) takes sp.
            float textSize = itemSize / 6.0F;
            titleText.setTextSize(HeyJapanHelper.pxToSp(lessonHolder.itemView.getContext(), textSize));
            titleText.setText(lesson.getLessonName());
            // The title stays invisible (4 is View.INVISIBLE, which keeps its space) until the
            // animation step shows it. If the context is null, that step is skipped and the title
            // stays hidden.
            titleText.setVisibility(4);
            lessonHolder.passed = lesson.isPass();
            // The special topic gets game id -1, an empty game key, and counts its game as passed.
            if (lessonHolder.topicId.equals(lessonHolder.itemView.getContext().getResources().getString(2131952936))) {
                lessonHolder.gameId = -1;
                lessonHolder.gameKeyId = "";
                lessonHolder.gamePassed = true;
            } else {
                lessonHolder.gameId = lesson.getGameId();
                lessonHolder.gameKeyId = lesson.getGameKeyId();
                int gameId = lessonHolder.gameId;
                // In this branch a game passes only when its id is positive and present in
                // passedGameIds, so an id of 0 or below never counts.
                lessonHolder.gamePassed = gameId > 0 && passedGameIds.contains(gameId);
            }
            LinearLayout.LayoutParams gameParams = (LinearLayout.LayoutParams) gameButton.getLayoutParams();
            // The game button is two thirds of the item size tall (160 px for 240), with side
            // margins of an eighth (30 px).
            gameParams.height = itemSize * 2 / 3;
            int gameMargin = itemSize / 8;
            gameParams.setMargins(gameMargin, 0, gameMargin, 0);
            gameButton.setLayoutParams(gameParams);
            // The unlock-all flag overrides every lock source for this row.
            if (unlockAll) {
                lessonHolder.locked = false;
                lockIcon.setVisibility(8);
            } else {
                boolean topicLock;
                // For non-premium users, lesson_topic lessons use the topic lock. Premium users
                // and every other type use the lesson's own lock flag.
                if (lesson.getType() != null && lesson.getType().equals("lesson_topic")
                        && !SubscriptionUtils.isPremium(AppPreferences.getInstance().preferences)) {
                    topicLock = lesson.isTopicLock();
                } else {
                    topicLock = lesson.isLock();
                }
                lessonHolder.locked = topicLock;
                lockIcon.setVisibility(topicLock ? 0 : 8);
            }
            Context context = lessonHolder.itemView.getContext();
            if (context != null) {
                // Passed, unlocked lessons get one font resource and every other lesson gets the
                // other.
                titleText.setTypeface(FontLoader.loadFont(lessonHolder.passed && !lessonHolder.locked ? 2131296281 : 2131296280, context));
                // The play button background is replaced only when the theme defines a non-zero
                // lesson background color.
                int lessonBgColor = AppTheme.getInstance().getColor2("color_home_lesson_bg");
                if (lessonBgColor != 0) {
                    playButton.setBackground(DrawableHelper.createSolidBackground(lessonBgColor));
                }
                // Non-conversation types pick their play image from up to four sources in order;
                // conversation types use one of two bundled drawables.
                if (lesson.getType() != null && !lesson.getType().equals("conversation")
                        && !lesson.getType().equals("conversation_topic")) {
                    if (lessonHolder.topicId.equals(context.getResources().getString(2131952936))) {
                        playButton.setImageDrawable(ColorCompat.getDrawable(context, 2131231219));
                    } else {
                        // A file in the app's files directory, named from the topic id and pass
                        // state, comes first, then a bundled drawable. -1 from the helper means
                        // there is no bundled drawable, so the lesson's remote show or hidden icon
                        // is loaded instead.
                        String fileName = HeyJapanHelper.getLessonFileName(lessonHolder.topicId, lessonHolder.passed);
                        if (new File(context.getFilesDir(), fileName).exists()) {
                            com.bumptech.glide.Glide.with(context).load(new File(context.getFilesDir(), fileName))
                                    .into(playButton);
                        } else {
                            int drawableId = HeyJapanHelper.getLessonDrawableId(lessonHolder.topicId, lessonHolder.passed);
                            if (drawableId != -1) {
                                playButton.setImageDrawable(ColorCompat.getDrawable(context, drawableId));
                            } else {
                                com.bumptech.glide.Glide.with(context)
                                        .load(lessonHolder.passed ? lesson.getIconShow() : lesson.getIconHidden()).into(playButton);
                            }
                        }
                    }
                } else {
                    // Conversation rows show the first drawable only when the lesson is passed and
                    // unlocked.
                    playButton.setImageDrawable(ColorCompat.getDrawable(context,
                            lessonHolder.passed && !lessonHolder.locked ? 2131231301 : 2131231300));
                }
                int unitsCount = lesson.getUnitsCount();
                int currentUnit;
                // The special topic uses whichever is further ahead: the lesson's unit or the unit
                // stored in preferences.
                if (lessonHolder.topicId.equals(context.getResources().getString(2131952936))) {
                    currentUnit = Math.max(lesson.getCurrentUnit(), AppPreferences.getInstance().getCurrentUnit());
                } else {
                    currentUnit = lesson.getCurrentUnit();
                }
                int tagFree = lesson.getTagFree();
                int percent;
                // Progress is computed only for passed, unlocked lessons with a non-zero unit
                // count, which also keeps the first division safe.
                if (unitsCount != 0 && lessonHolder.passed && !lessonHolder.locked) {
                    // If the unit count is below the free-tag count, the whole count is the base,
                    // so unit 2 of 3 gives 66. Otherwise the free units are subtracted: 10 units
                    // with tagFree 2 give a base of 8, so unit 4 shows 50 and unit 8 or more shows
                    // 100.
                    if (unitsCount < tagFree) {
                        percent = currentUnit * 100 / unitsCount;
                    } else {
                        int paidUnits = unitsCount - tagFree;
                        // When unitsCount equals tagFree the base is 0, and a non-negative
                        // currentUnit takes the 100 branch, so the division is not reached.
                        if (currentUnit < paidUnits) {
                            percent = currentUnit * 100 / paidUnits;
                        } else {
                            percent = 100;
                        }
                    }
                } else {
                    // Locked or unpassed lessons, and lessons with no units, show an empty ring.
                    percent = 0;
                }
                // The animated flag lives on the holder, so the entrance animation runs on the
                // first bind of each holder, not of each lesson. Later binds of a recycled holder
                // show the title at once.
                if (!lessonHolder.animated) {
                    lessonHolder.animated = true;
                    progressBar.setProgress(percent, false);
                    // The animation resource depends on whether the section shows a badge.
                    Animation animation = AnimationUtils.loadAnimation(context,
                            showBadge ? 2130772062 : 2130772058);
                    titleText.setVisibility(0);
                    titleText.startAnimation(animation);
                    lessonHolder.showLesson(true, lesson);
                } else {
                    progressBar.setProgress(percent, false);
                    titleText.setVisibility(0);
                    lessonHolder.showLesson(false, lesson);
                }
            }
            int idCountLesson = lesson.getIdCountLesson();
            boolean subTopicCurrent = lesson.isSubTopicCurrent();
            // The current-lesson marker shows for the lesson whose count id equals currentLessonId
            // or whose sub-topic is current. Other rows clear the marker and make it invisible, so
            // the row's layout does not shift.
            if (idCountLesson != currentLessonId && !subTopicCurrent) {
                iconView.setBackground(null);
                iconView.setImageResource(android.R.color.transparent);
                iconView.setVisibility(4);
            } else {
                iconView.setBackground(ColorCompat.getDrawable(lessonHolder.itemView.getContext(), 2131230997));
                iconView.setImageResource(2131232133);
                iconView.setVisibility(0);
            }
            FrameLayout.LayoutParams roadmapParams = (FrameLayout.LayoutParams) roadmapView.getLayoutParams();
            // For itemSize 240, the path view is 360 px tall, sits 180 px down, and has a -180 px
            // bottom margin, so it reaches past its row. Clipping is turned off on the parent in
            // onCreateViewHolder so rows can draw outside their bounds.
            int roadmapHeight = itemSize * 3;
            roadmapParams.height = roadmapHeight / 2;
            roadmapParams.setMargins(0, roadmapHeight / 4, 0, -itemSize * 3 / 4);
            roadmapView.setLayoutParams(roadmapParams);
            // There are three bitmap families: section starts, badge rows and plain rows. Within
            // each family, lesson_topic lessons choose by current sub-topic and pass state, and
            // other types choose by whether currentLessonId is past the lesson.
            if (!hidePath) {
                if (sectionStart) {
                    if ("lesson_topic".equals(lesson.getType())) {
                        // At a section start, a current sub-topic uses reportStore, a passed
                        // lesson_topic uses reportContext, and any other lesson_topic uses
                        // sendTarget.
                        if (lesson.isSubTopicCurrent()) {
                            roadmapView.setBitmap((Bitmap) bitmaps.reportStore);
                        } else {
                            roadmapView.setBitmap(lessonHolder.passed ? (Bitmap) bitmaps.reportContext : (Bitmap) bitmaps.sendTarget);
                        }
                    } else {
                        // For other types, a lesson before the current one (current 12, lesson 10)
                        // gets the bitmap that passed lesson_topic lessons use. The current lesson
                        // and later ones get reportStore.
                        roadmapView.setBitmap(currentLessonId > lesson.getIdCountLesson().intValue() ? (Bitmap) bitmaps.reportContext : (Bitmap) bitmaps.reportStore);
                    }
                } else if (showBadge) {
                    if ("lesson_topic".equals(lesson.getType())) {
                        if (lesson.isSubTopicCurrent()) {
                            roadmapView.setBitmap((Bitmap) bitmaps.primaryDependency);
                        } else {
                            roadmapView.setBitmap(lessonHolder.passed ? (Bitmap) bitmaps.secondaryDependency : (Bitmap) bitmaps.primaryDependency);
                        }
                    } else {
                        roadmapView.setBitmap(currentLessonId > lesson.getIdCountLesson().intValue() ? (Bitmap) bitmaps.secondaryDependency : (Bitmap) bitmaps.primaryDependency);
                    }
                } else if ("lesson_topic".equals(lesson.getType())) {
                    if (lesson.isSubTopicCurrent()) {
                        roadmapView.setBitmap((Bitmap) bitmaps.lowerPathBitmap);
                    } else {
                        roadmapView.setBitmap(lessonHolder.passed ? (Bitmap) bitmaps.lowerPassedPathBitmap : (Bitmap) bitmaps.lowerPathBitmap);
                    }
                } else {
                    roadmapView.setBitmap(currentLessonId > lesson.getIdCountLesson().intValue() ? (Bitmap) bitmaps.lowerPassedPathBitmap : (Bitmap) bitmaps.lowerPathBitmap);
                }
            } else {
                // The last section and sub-topic ends get no outgoing path bitmap.
                roadmapView.setBitmap(null);
            }
            // The click action gets the holder and the lesson, so it can read the lock, pass and
            // game state set above.
            button.applyStyle(new LessonClickAction(lessonHolder, lesson, 0));
            return;
        }
        // Pair rows (view types 3 and 4) show up to three lessons: index 0 in the primary slot,
        // index 1 as the test strip between the slots, and index 2 in the secondary slot.
        if (holder instanceof ClickForwarder) {
            ClickForwarder pairHolder = (ClickForwarder) holder;
            int currentLessonId = this.currentLessonId;
            ArrayList passedGameIds = this.passedGameIds;
            boolean hidePath = isSecondToLast || subTopicLast;
            boolean unlockAll = this.unlockAll;
            boolean isRtl = pairHolder.isRtl;
            int itemWidth = pairHolder.itemWidth;
            ImageButton testLockButton = pairHolder.testLockButton;
            ImageButton testIconButton = pairHolder.testIconButton;
            View secondaryRoadmapView = pairHolder.secondaryRoadmapView;
            TextView testTitle = pairHolder.testTitle;
            View testContainer = pairHolder.testContainer;
            if (lessons.isEmpty()) {
                pairHolder.primaryButton.applyStyle(null);
                pairHolder.secondaryButton.applyStyle(null);
                pairHolder.primaryId = 0;
                pairHolder.primaryKeyId = "";
                pairHolder.secondaryId = 0;
                pairHolder.secondaryKeyId = "";
                return;
            }
            // As in single rows, a theme color of 0 leaves the layout's colors, and each color
            // applies to both slots.
            int titleColor = AppTheme.getInstance().getColor2("color_home_lesson_title");
            if (titleColor != 0) {
                pairHolder.primaryTitle.setTextColor(titleColor);
                pairHolder.secondaryTitle.setTextColor(titleColor);
            }
            int lockColor = AppTheme.getInstance().getColor2("color_home_lesson_lock");
            if (lockColor != 0) {
                pairHolder.primaryLockIcon.setColorFilter(lockColor);
                pairHolder.secondaryLockIcon.setColorFilter(lockColor);
            }
            int size = lessons.size();
            boolean showBadge = section.showBadge;
            // The primary slot never hides its path. The seventh argument is true for it only when
            // no third lesson follows.
            pairHolder.bindLesson((LessonListJSONObject.Lesson) lessons.get(0), 0, showBadge, currentLessonId, passedGameIds, false, size <= 2, unlockAll);
            if (size > 2) {
                // The secondary slot is bound with the opposite badge flag and takes the row's
                // hidePath.
                pairHolder.bindLesson((LessonListJSONObject.Lesson) lessons.get(2), 1, !showBadge, currentLessonId, passedGameIds, hidePath, false, unlockAll);
                secondaryRoadmapView.setVisibility(0);
                FrameLayout.LayoutParams roadmapParams = (FrameLayout.LayoutParams) secondaryRoadmapView.getLayoutParams();
                // The secondary path height is three item widths, not the single row's one and a
                // half. For itemWidth 200 it is 600 px, with a 150 px top margin and a -150 px
                // bottom margin.
                roadmapParams.height = itemWidth * 3;
                roadmapParams.setMargins(0, roadmapParams.height / 4, 0, -itemWidth * 3 / 4);
                secondaryRoadmapView.setLayoutParams(roadmapParams);
            } else {
                // Without a third lesson, the secondary slot is bound with null and both trailing
                // flags set, and its path view is removed from layout.
                pairHolder.bindLesson(null, 1, !showBadge, currentLessonId, passedGameIds, true, true, unlockAll);
                secondaryRoadmapView.setVisibility(8);
            }
            // The test strip needs a second lesson.
            if (size > 1) {
                testContainer.setVisibility(0);
                LessonListJSONObject.Lesson testLesson = (LessonListJSONObject.Lesson) lessons.get(1);
                // The strip height is itemWidth / 2.7 truncated to an int, 74 px for 200, and its
                // width spans two items, 400 px. The child sizes below are fractions of this
                // height.
                int testHeight = (int) (itemWidth / 2.7F);
                RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) testContainer.getLayoutParams();
                containerParams.width = itemWidth * 2;
                containerParams.height = testHeight;
                testContainer.setLayoutParams(containerParams);
                int testBgColor = AppTheme.getInstance().getColor2("color_home_test_bg");
                if (testBgColor != 0) {
                    // Only a passed, unlocked test uses the theme color. Otherwise the background
                    // resource depends on the stored theme value, with the corner radius set to
                    // half the strip height.
                    if (testLesson.isPass() && !testLesson.isLock()) {
                        testContainer.setBackground(DrawableHelper.createColorBackground(pairHolder.itemView.getContext(), testBgColor, testHeight / 2.0F));
                    } else {
                        testContainer.setBackground(DrawableHelper.createBackground(pairHolder.itemView.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099739 : 2131099740, testHeight / 2.0F));
                    }
                } else {
                    // Without a theme color, a passed, unlocked test uses a third color resource;
                    // otherwise the theme value picks between the same two resources.
                    testContainer.setBackground(DrawableHelper.createBackground(pairHolder.itemView.getContext(),
                            testLesson.isPass() && !testLesson.isLock() ? 2131099741
                            : AppPreferences.getInstance().getThemeValue() == 0 ? 2131099739 : 2131099740, testHeight / 2.0F));
                }
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) testIconButton.getLayoutParams();
                // The icon is 80% of the strip height (59 px), with a tenth (7 px) of margin on
                // the left, or on the right when isRtl is set.
                iconParams.height = iconParams.width = testHeight * 8 / 10;
                iconParams.setMargins(isRtl ? 0 : testHeight / 10, 0, isRtl ? testHeight / 10 : 0, 0);
                testIconButton.setLayoutParams(iconParams);
                int iconPadding = testHeight / 6;
                testIconButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                // The icon resource shows whether the test is passed and unlocked.
                testIconButton.setImageResource(testLesson.isPass() && !testLesson.isLock() ? 2131231526 : 2131231527);
                ViewGroup.MarginLayoutParams titleParams = (LinearLayout.LayoutParams) testTitle.getLayoutParams();
                int titleMargin = testHeight / 4;
                titleParams.setMargins(titleMargin, 0, titleMargin, 0);
                testTitle.setLayoutParams(titleParams);
                // Review tests get a different title string from ordinary tests.
                if (testLesson.isReview()) {
                    testTitle.setText(2131954506);
                } else {
                    testTitle.setText(2131954637);
                }
                // The title is a third of the strip height in pixels (about 24.7 px for 74),
                // converted to sp.
                float textSize = testHeight / 3.0F;
                testTitle.setTextSize(HeyJapanHelper.pxToSp(pairHolder.itemView.getContext(), textSize));
                LinearLayout.LayoutParams lockParams = (LinearLayout.LayoutParams) testLockButton.getLayoutParams();
                // The lock is 60% of the strip height (44 px), and its margin sits on the side
                // opposite the icon's.
                lockParams.height = lockParams.width = testHeight * 6 / 10;
                lockParams.setMargins(isRtl ? testHeight / 10 : 0, 0, isRtl ? 0 : testHeight / 10, 0);
                testLockButton.setLayoutParams(lockParams);
                int lockPadding = testHeight / 8;
                testLockButton.setPadding(lockPadding, lockPadding, lockPadding, lockPadding);
                // A locked test shows the lock. Otherwise the lock is made invisible (4), keeping
                // the strip's layout fixed.
                testLockButton.setVisibility(testLesson.isLock() ? 0 : 4);
                // The strip's click is routed through a ClickDispatcher that carries the holder
                // and the test lesson.
                testContainer.setOnClickListener(new ClickDispatcher(17, pairHolder, testLesson));
                return;
            }
            // With at most one lesson, the strip is removed and its click listener cleared.
            testContainer.setVisibility(8);
            testContainer.setOnClickListener(null);
        }
    }

    /**
     * One row per section plus the trailing level-change row, so an empty sections list still
     * gives 1.
     */
    @Override
    public final int getItemCount() {
        return this.sections.size() + 1;
    }

    /**
     * Returns 5 for the last position. Sections with more than one lesson get 3 with a badge or 4
     * without. Otherwise a conversation_topic first lesson gives 6, a divider section 0, and the
     * rest 1 with a badge or 2 without. For example, a two-lesson badge section gives 3, and a
     * one-lesson section with divider and badge gives 0.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position == this.getItemCount() - 1) {
            return 5;
        }
        List items = ((LessonSectionState) this.sections.get(position)).items;
        boolean showBadge = ((LessonSectionState) this.sections.get(position)).showBadge;
        if (items.size() > 1) {
            if (!showBadge) {
                return 4;
            }
            return 3;
        }
        // An empty section has no type and falls through to the divider and badge checks.
        String type = items.isEmpty() ? null : ((LessonListJSONObject.Lesson) items.get(0)).getType();
        if (type != null && type.equals("conversation_topic")) {
            return 6;
        }
        if (((LessonSectionState) this.sections.get(position)).showDivider) {
            return 0;
        }
        if (!showBadge) {
            return 2;
        }
        return 1;
    }

    /**
     * Inflates one layout per view type and checks each required child by id. Types 0, 1 and 2
     * build LessonRoadmapViewHolder, 3 and 4 build ClickForwarder, and 6 builds
     * LessonFooterViewHolder. Any other value, which from getItemViewType is 5, builds
     * RoadmapSectionViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Turning off clipping on the parent lets rows whose path views have negative margins draw
        // beyond their own bounds.
        viewGroup.setClipChildren(false);
        viewGroup.setClipToPadding(false);
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType != 2) {
                    if (viewType != 3) {
                        if (viewType != 4) {
                            if (viewType != 6) {
                                View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131559002, viewGroup, false);
                                int missingId;
                                // Each lookup stores its id in missingId before testing the
                                // result. break bind leaves the block at the first null, and the
                                // exception names that resource, so a layout lacking a required
                                // view fails when the holder is created, not later during binding.
                                bind: {
                                    missingId = 2131362037;
                                    LinearButton changeLevelButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                                    if (changeLevelButton == null) break bind;
                                    missingId = 2131363821;
                                    ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                                    if (iconView == null) break bind;
                                    missingId = 2131366737;
                                    TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                                    if (titleView == null) break bind;
                                    HomeLearningDownloadBinding binding = new HomeLearningDownloadBinding((FrameLayout) view, changeLevelButton, iconView, titleView);
                                    // The section holder receives the shared item size, later read
                                    // as its corner-radius base.
                                    return new RoadmapSectionViewHolder(binding, this.itemSize, this.listener);
                                }
                                throw new NullPointerException("Missing required view with ID: "
                                        .concat(view.getResources().getResourceName(missingId)));
                            }
                            // View type 6: the footer layout, requiring an image button and a name
                            // text.
                            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131559008, viewGroup, false);
                            int missingId;
                            bind: {
                                missingId = 2131363736;
                                ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                                if (imageButton == null) break bind;
                                missingId = 2131366732;
                                TextView nameView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                                if (nameView == null) break bind;
                                FeatureCardsBinding binding = new FeatureCardsBinding((ConstraintLayout) view, imageButton, nameView, 9);
                                return new LessonFooterViewHolder(binding, this.listener);
                            }
                            throw new NullPointerException("Missing required view with ID: "
                                    .concat(view.getResources().getResourceName(missingId)));
                        }
                        // View type 4, pair rows without a badge. The binding's last argument is
                        // 1, and the holder is built with an extra false argument.
                        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131559004, viewGroup, false);
                        int missingId;
                        bind: {
                            missingId = 2131362153;
                            LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (contentLayout == null) break bind;
                            missingId = 2131363676;
                            LinearLayout columnOne = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (columnOne == null) break bind;
                            missingId = 2131363677;
                            LinearLayout columnTwo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (columnTwo == null) break bind;
                            missingId = 2131363797;
                            ImageButton playButtonOne = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (playButtonOne == null) break bind;
                            missingId = 2131363798;
                            ImageButton playButtonTwo = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (playButtonTwo == null) break bind;
                            missingId = 2131363805;
                            ImageView iconOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (iconOne == null) break bind;
                            missingId = 2131363806;
                            ImageView iconTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (iconTwo == null) break bind;
                            missingId = 2131363807;
                            ImageButton testButtonOne = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (testButtonOne == null) break bind;
                            missingId = 2131363832;
                            ImageView lockOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (lockOne == null) break bind;
                            missingId = 2131363833;
                            ImageView lockTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (lockTwo == null) break bind;
                            missingId = 2131363861;
                            ImageButton testButtonTwo = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (testButtonTwo == null) break bind;
                            missingId = 2131363879;
                            ImageView markerOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (markerOne == null) break bind;
                            missingId = 2131363880;
                            ImageView markerTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (markerTwo == null) break bind;
                            missingId = 2131364430;
                            LinearLayout testLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (testLayout == null) break bind;
                            missingId = 2131364902;
                            CircularProgressBar progressOne = (CircularProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (progressOne == null) break bind;
                            missingId = 2131364903;
                            CircularProgressBar progressTwo = (CircularProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (progressTwo == null) break bind;
                            missingId = 2131366733;
                            TextView titleOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (titleOne == null) break bind;
                            missingId = 2131366734;
                            TextView titleTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (titleTwo == null) break bind;
                            missingId = 2131366872;
                            TextView testTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (testTitle == null) break bind;
                            missingId = 2131367267;
                            FrameButton buttonOne = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (buttonOne == null) break bind;
                            missingId = 2131367268;
                            FrameButton buttonTwo = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (buttonTwo == null) break bind;
                            missingId = 2131367423;
                            LessonHomeRoadmapView roadmapOne = (LessonHomeRoadmapView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (roadmapOne == null) break bind;
                            missingId = 2131367424;
                            LessonHomeRoadmapView roadmapTwo = (LessonHomeRoadmapView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (roadmapTwo == null) break bind;
                            RoadmapBinding binding = new RoadmapBinding((FrameLayout) view, contentLayout, columnOne,
                                    columnTwo, playButtonOne, playButtonTwo, iconOne, iconTwo,
                                    testButtonOne, lockOne, lockTwo, testButtonTwo, markerOne,
                                    markerTwo, testLayout, progressOne, progressTwo, titleOne, titleTwo,
                                    testTitle, buttonOne, buttonTwo, roadmapOne, roadmapTwo,
                                    1);
                            return new ClickForwarder(binding, this.itemSize, this.isRtl, this.roadmapBitmaps, this.listener, false);
                        }
                        throw new NullPointerException("Missing required view with ID: "
                                .concat(view.getResources().getResourceName(missingId)));
                    }
                    // View type 3, pair rows with a badge. Same required views as type 4, with 0
                    // as the binding's last argument and the five-argument holder constructor.
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131559003, viewGroup, false);
                    int missingId;
                    bind: {
                        missingId = 2131362153;
                        LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (contentLayout == null) break bind;
                        missingId = 2131363676;
                        LinearLayout columnOne = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (columnOne == null) break bind;
                        missingId = 2131363677;
                        LinearLayout columnTwo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (columnTwo == null) break bind;
                        missingId = 2131363797;
                        ImageButton playButtonOne = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (playButtonOne == null) break bind;
                        missingId = 2131363798;
                        ImageButton playButtonTwo = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (playButtonTwo == null) break bind;
                        missingId = 2131363805;
                        ImageView iconOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (iconOne == null) break bind;
                        missingId = 2131363806;
                        ImageView iconTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (iconTwo == null) break bind;
                        missingId = 2131363807;
                        ImageButton testButtonOne = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (testButtonOne == null) break bind;
                        missingId = 2131363832;
                        ImageView lockOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (lockOne == null) break bind;
                        missingId = 2131363833;
                        ImageView lockTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (lockTwo == null) break bind;
                        missingId = 2131363861;
                        ImageButton testButtonTwo = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (testButtonTwo == null) break bind;
                        missingId = 2131363879;
                        ImageView markerOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (markerOne == null) break bind;
                        missingId = 2131363880;
                        ImageView markerTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (markerTwo == null) break bind;
                        missingId = 2131364430;
                        LinearLayout testLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (testLayout == null) break bind;
                        missingId = 2131364902;
                        CircularProgressBar progressOne = (CircularProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (progressOne == null) break bind;
                        missingId = 2131364903;
                        CircularProgressBar progressTwo = (CircularProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (progressTwo == null) break bind;
                        missingId = 2131366733;
                        TextView titleOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (titleOne == null) break bind;
                        missingId = 2131366734;
                        TextView titleTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (titleTwo == null) break bind;
                        missingId = 2131366872;
                        TextView testTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (testTitle == null) break bind;
                        missingId = 2131367267;
                        FrameButton buttonOne = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (buttonOne == null) break bind;
                        missingId = 2131367268;
                        FrameButton buttonTwo = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (buttonTwo == null) break bind;
                        missingId = 2131367423;
                        LessonHomeRoadmapView roadmapOne = (LessonHomeRoadmapView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (roadmapOne == null) break bind;
                        missingId = 2131367424;
                        LessonHomeRoadmapView roadmapTwo = (LessonHomeRoadmapView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (roadmapTwo == null) break bind;
                        RoadmapBinding binding = new RoadmapBinding((FrameLayout) view, contentLayout, columnOne,
                                columnTwo, playButtonOne, playButtonTwo, iconOne, iconTwo,
                                testButtonOne, lockOne, lockTwo, testButtonTwo, markerOne,
                                markerTwo, testLayout, progressOne, progressTwo, titleOne, titleTwo,
                                testTitle, buttonOne, buttonTwo, roadmapOne, roadmapTwo,
                                0);
                        return new ClickForwarder(binding, this.itemSize, this.isRtl, this.roadmapBitmaps, this.listener);
                    }
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(missingId)));
                }
                // View type 2, single lessons without a badge. The binding's last argument is 1,
                // and the holder takes an extra false argument.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131559006, viewGroup, false);
                int missingId;
                bind: {
                    missingId = 2131363796;
                    ImageButton playButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                    if (playButton == null) break bind;
                    missingId = 2131363804;
                    ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                    if (iconView == null) break bind;
                    missingId = 2131363831;
                    ImageView lockView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                    if (lockView == null) break bind;
                    missingId = 2131363878;
                    ImageButton sideButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                    if (sideButton == null) break bind;
                    missingId = 2131364901;
                    CircularProgressBar progressBar = (CircularProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                    if (progressBar == null) break bind;
                    missingId = 2131366732;
                    TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                    if (titleView == null) break bind;
                    missingId = 2131367138;
                    LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                    if (contentLayout == null) break bind;
                    missingId = 2131367266;
                    FrameButton button = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                    if (button == null) break bind;
                    missingId = 2131367422;
                    LessonHomeRoadmapView roadmapView = (LessonHomeRoadmapView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                    if (roadmapView == null) break bind;
                    RoadmapItemBinding binding = new RoadmapItemBinding((FrameLayout) view, playButton, iconView, lockView, sideButton, progressBar,
                            titleView, contentLayout, button, roadmapView, 1);
                    return new LessonRoadmapViewHolder(binding, this.itemSize, this.isRtl, this.roadmapBitmaps, this.listener, false);
                }
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(missingId)));
            }
            // View type 1, single lessons with a badge. Same views as type 2, with 0 as the
            // binding's last argument.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131559005, viewGroup, false);
            int missingId;
            bind: {
                missingId = 2131363796;
                ImageButton playButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                if (playButton == null) break bind;
                missingId = 2131363804;
                ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                if (iconView == null) break bind;
                missingId = 2131363831;
                ImageView lockView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                if (lockView == null) break bind;
                missingId = 2131363878;
                ImageButton sideButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                if (sideButton == null) break bind;
                missingId = 2131364901;
                CircularProgressBar progressBar = (CircularProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                if (progressBar == null) break bind;
                missingId = 2131366732;
                TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                if (titleView == null) break bind;
                missingId = 2131367138;
                LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                if (contentLayout == null) break bind;
                missingId = 2131367266;
                FrameButton button = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                if (button == null) break bind;
                missingId = 2131367422;
                LessonHomeRoadmapView roadmapView = (LessonHomeRoadmapView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                if (roadmapView == null) break bind;
                RoadmapItemBinding binding = new RoadmapItemBinding((FrameLayout) view, playButton, iconView, lockView, sideButton, progressBar,
                        titleView, contentLayout, button, roadmapView, 0);
                return new LessonRoadmapViewHolder(binding, this.itemSize, this.isRtl, this.roadmapBitmaps, this.listener);
            }
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        // View type 0, for divider sections. This layout also requires a badge image and a badge
        // text, and its root is a LinearLayout rather than a FrameLayout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131559007, viewGroup, false);
        int missingId;
        bind: {
            missingId = 2131363796;
            ImageButton playButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (playButton == null) break bind;
            missingId = 2131363804;
            ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (iconView == null) break bind;
            missingId = 2131363831;
            ImageView lockView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (lockView == null) break bind;
            missingId = 2131363857;
            ImageView badgeView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (badgeView == null) break bind;
            missingId = 2131363878;
            ImageButton sideButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (sideButton == null) break bind;
            missingId = 2131364901;
            CircularProgressBar progressBar = (CircularProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (progressBar == null) break bind;
            missingId = 2131366732;
            TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (titleView == null) break bind;
            missingId = 2131366867;
            TextView badgeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (badgeText == null) break bind;
            missingId = 2131367138;
            LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (contentLayout == null) break bind;
            missingId = 2131367266;
            FrameButton button = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (button == null) break bind;
            missingId = 2131367422;
            LessonHomeRoadmapView roadmapView = (LessonHomeRoadmapView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (roadmapView == null) break bind;
            ItemLayoutBinding binding = new ItemLayoutBinding((LinearLayout) view, playButton, iconView, lockView, badgeView, sideButton, progressBar,
                    titleView, badgeText, contentLayout, button, roadmapView);
            return new LessonRoadmapViewHolder(binding, this.itemSize, this.isRtl, this.roadmapBitmaps, this.listener);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }
}
