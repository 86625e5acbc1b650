/*
 * Drives a RecyclerView that lists the units of a lesson, choosing one of three row layouts per
 * position, binding each row from a UnitObject and the adapter's progress fields, and wiring the
 * row's buttons to the injected listeners. getItemViewType picks the layout, onCreateViewHolder
 * inflates it and checks that every required child view exists, and onBindViewHolder fills it in.
 * The fields currentPosition, passedKeys, lockOffset, isSequential and isReview are read on every
 * bind to decide which rows look locked, passed or next. progressInfo marks the one row that
 * carries a 24-hour countdown, whose timer is held on the view holder so it can be cancelled when
 * the holder is rebound.
 */
package answer.ui;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBindings;

import vocab.notebook.dialog.ClickDispatcher;

import app.sort.CallbackAdapter;

import fonts.FontLoader;

import app.ui.binding.LessonItemBinding;
import app.ui.binding.ScreenVariantBinding;
import app.ui.binding.ToolbarBinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.activity.practice.UnitTextCallback;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.IconButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.lesson.UnitObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;


import app.holder.CharUtils;

import app.dispatch.HashUtils;

import app.dispatch6.CallbackDispatcher;

import app.adapter2.DispatchClickListener;

import app.handlers.MultiCallbackAdapter;

import app.support3.AppHelpers;

import app.quiz.ui2.ChoiceState;

import app.util2.ColorCompat;


import selection.UnitSelectionHandler;

import app.callbacks3.IdTextCallback;
import app.callbacks3.IndexListener;

import java.util.ArrayList;

/**
 * Rows are one of three holder types: PlaceholderViewHolder (type 2), FooterViewHolder (type 1)
 * and UnitViewHolder (type 0). Each type is created in onCreateViewHolder and handled separately
 * in onBindViewHolder.
 */
public final class UnitAdapter extends RecyclerView.Adapter {

    public int selectedPosition = -1;

    /**
     * Subtracted from the item count to give the last lockable position. It is only read when
     * isReview is false; a value larger than the list size switches off that upper bound.
     */
    public final int lockOffset;

    /**
     * Searched with String.contains for each row's key to decide whether a sequentially gated row
     * has already been passed. It is a plain substring match, so a key that occurs inside a longer
     * key also counts as found.
     */
    public String passedKeys;
    /**
     * Compared against a string resource both in the constructor, to derive isReview, and again in
     * getItemViewType, where the same comparison places footer rows.
     */
    public final String unitType;
    /**
     * Only the exact value "lesson_topic" is tested. It reserves position 0 for a placeholder row
     * and shifts the visible row numbers down by one.
     */
    public final String lessonType;

    /**
     * Untyped list; onBindViewHolder casts each element it binds to UnitObject, so any other
     * element type fails at bind time.
     */
    public final ArrayList items;
    public final UnitActivity activity;
    public final String key;

    /**
     * When true, rows are never locked and lockOffset is ignored; only the currentPosition
     * comparison decides the icons.
     */
    public final boolean isReview;
    /**
     * Enables locking of rows that are not yet reached and not recorded in passedKeys. Position 0
     * is never locked.
     */
    public final boolean isSequential;

    /**
     * Converted to text and combined with each row position to build the key looked up in
     * passedKeys.
     */
    public final int unitIndex;

    /**
     * Passed with the key and position to the CallbackDispatcher on each unit row's dispatch
     * button.
     */
    public final IdTextCallback progressListener;

    public final CallbackAdapter callback;
    public final MultiCallbackAdapter reviewListener;

    /**
     * The progress boundary for all rows. Positions greater than it show the status icon and frame
     * button, positions below it get the "pass" image, and positions at or above it get the "next"
     * image.
     */
    public int currentPosition;

    /**
     * When non-null, its index selects the single row that shows the toolbar countdown, measured
     * from its startTime.
     */
    public ChoiceState progressInfo;

    /**
     * Receives clicks from each footer row's option button together with that row's position.
     */
    public final IndexListener actionListener;

    @Override
    public final int getItemCount() {
        // Every element of items is a row, including the placeholder at position 0 of a
        // "lesson_topic" list.
        return items.size();
    }

    /**
     * Stores the collaborators and list as given, with one exception: isReview is computed here
     * once from unitType, so unitType must be non-null. The listeners are kept under their
     * interface types.
     */
    public UnitAdapter(
            UnitActivity activity,
            ArrayList items, CallbackAdapter callback,
            int currentPosition, int unitIndex,
            String unitType, int lockOffset, boolean isSequential,
            String passedKeys, String key, UnitTextCallback progressListener,
            UnitSelectionHandler actionListener, String lessonType, MultiCallbackAdapter reviewListener, ChoiceState progressInfo) {
        super();
        this.activity = activity;
        this.key = key;
        this.items = items;
        this.callback = callback;
        this.currentPosition = currentPosition;
        this.unitType = unitType;
        // Equality with a localized string resource, so the result depends on the active resources
        // at construction time.
        this.isReview = unitType.equals(activity.getString(2131952936));
        this.isSequential = isSequential;
        this.lockOffset = lockOffset;
        this.passedKeys = passedKeys;
        this.unitIndex = unitIndex;
        this.progressListener = progressListener;
        this.actionListener = actionListener;
        this.lessonType = lessonType;
        this.progressInfo = progressInfo;
        this.reviewListener = reviewListener;
    }

    @Override
    public final int getItemViewType(int position) {
        // The placeholder check comes first, so in a "lesson_topic" list position 0 is type 2 even
        // when the unit type would also make it a footer.
        if (this.lessonType.equals("lesson_topic") && position == 0) {
            return 2;
        } else {
            String reviewName = this.activity.getString(2131952936);
            // Only in review lists are positions 4 and 8 footer rows (type 1). For example, a
            // 10-row review list yields types 0,0,0,0,1,0,0,0,1,0, and every other list yields
            // type 0 everywhere except a placeholder.
            return (this.unitType.equals(reviewName) && (position == 4 || position == 8)) ? 1 : 0;
        }
    }

    /**
     * Binds by holder type. Placeholders get nothing, footers get a simplified row, and unit rows
     * also get the timer toolbar, score and percent fields and three buttons. Both footer and unit
     * rows share the same title formatting and lock and icon rules.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a bind request for a position no longer in the list, for example after
        // items shrank without a matching notify call.
        if (position >= items.size()) {
            return;
        }
        // The placeholder layout has no bound data, so it returns before the item cast below.
        if (holder instanceof PlaceholderViewHolder) {
            return;
        }
        // Cast before the type branches because both footer and unit rows read the same
        // UnitObject.
        UnitObject unit = (UnitObject) items.get(position);

        // Footer branch: same number label, title and lock icon logic as a unit row, but without
        // the timer, score or percent views. It ends with its own button wiring.
        if (holder instanceof FooterViewHolder) {

            final FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // Values are copied into locals so the whole footer bind uses one consistent snapshot
            // of the adapter's progress state.
            final String unitKey = String.valueOf(unitIndex);
            int current = currentPosition;
            int size = items.size();
            String passed = passedKeys;
            final ScreenVariantBinding binding = footerHolder.binding;
            TextView barItemNum = (TextView) binding.bar;
            View actionBtn = (FrameButton) binding.frameButton;
            ImageView statusIcon = (ImageView) binding.group;
            TextView unitNameText = (TextView) binding.titleText;
            ImageView imageBtn = (ImageView) binding.arrowIcon;

            // Footers always show position + 1, unlike unit rows, which drop the +1 in
            // "lesson_topic" lists.
            barItemNum.setText(String.format(footerHolder.itemView.getContext().getString(2131954623), position + 1));
            // In review lists with the feature flag off, the title is rebuilt one character at a
            // time. Each character that DelegateHolder reports as romaji is replaced by its toKana
            // result, and all other characters are copied unchanged.
            if (this.isReview && !AppHelpers.isFeatureEnabled()) {
                String title = unit.getTitle() != null ? unit.getTitle() : "";
                StringBuilder builder = new StringBuilder();

                // Tests each char on its own, so any conversion that would need more than one
                // character is never attempted here.
                for (int index = 0; index < title.length(); ++index) {
                    char ch = title.charAt(index);
                    if (DelegateHolder.getInstance().isRomaji(String.valueOf(ch))) {
                        builder.append(DelegateHolder.getInstance().toKana(String.valueOf(ch)));
                    } else {
                        builder.append(ch);
                    }
                }

                // Custom <h> tags are rewritten to <b> so Html.fromHtml renders them bold; flag 0
                // is the legacy parsing mode. A null title becomes an empty string rather than
                // failing.
                unitNameText.setText(Html.fromHtml(builder.toString().replaceAll("<h>", "<b>").replaceAll("</h>", "</b>"), 0));
            } else {
                unitNameText.setText(Html.fromHtml((unit.getTitle() != null ? unit.getTitle() : "").replaceAll("<h>", "<b>").replaceAll("</h>", "</b>"), 0));
            }

            // Titles containing one specific character get a different font resource; all other
            // titles use the default font resource.
            if ((unit.getTitle() != null ? unit.getTitle() : "").contains("\u308a")) {
                // If the first font resource cannot be found, it falls back to the default font
                // instead of failing the bind. The unit-row branch below has no such fallback.
                try {
                    unitNameText.setTypeface(FontLoader.getFont(2131296261, footerHolder.itemView.getContext()));
                } catch (Resources.NotFoundException e) {
                    unitNameText.setTypeface(FontLoader.getFont(2131296280, footerHolder.itemView.getContext()));
                }
            } else {
                unitNameText.setTypeface(FontLoader.getFont(2131296280, footerHolder.itemView.getContext()));
            }

            // The per-row key combines the unit index and row position, so passage is tracked per
            // unit and per position within passedKeys.
            String passKey = HashUtils.buildKey("(l", unitKey, "_u", position, ")");
            boolean locked;
            // Non-review lists apply locking. The two sub-branches differ only in whether an upper
            // bound, limit, restricts which rows may be hidden or locked.
            if (!this.isReview) {
                // Example: 10 items with lockOffset 3 give limit 7, so only positions 0 to 6 can
                // be locked. lockOffset 12 gives -2, which takes the unbounded branch.
                int limit = size - lockOffset;
                // Visibility 8 is View.GONE and 0 is View.VISIBLE. Rows past currentPosition hide
                // the arrow and show the status icon and action button, and earlier rows do the
                // reverse.
                if (limit < 0) {
                    imageBtn.setVisibility(current < position ? 8 : 0);
                    statusIcon.setVisibility(current < position ? 0 : 8);
                    actionBtn.setVisibility(current < position ? 0 : 8);
                    // A row is locked when it is not the first, gating is on, it is at or past
                    // currentPosition and its key is absent from passedKeys. Locked rows show a
                    // fixed image tinted with a color resource.
                    if (position != 0 && isSequential && current <= position && !passed.contains(passKey)) {
                        imageBtn.setImageResource(2131231567);
                        imageBtn.setColorFilter(footerHolder.itemView.getContext().getResources().getColor(2131099741));
                        locked = true;
                    } else {
                        // Rows that are not locked get a theme image: "src_unit_next" for
                        // positions at or past currentPosition and "src_unit_pass" for earlier
                        // ones. A bundled drawable is used when the theme returns no path.
                        if (current <= position) {
                            // A non-null path is decoded with Drawable.createFromPath on every
                            // bind.
                            String imagePath = AppTheme.getInstance().getImagePath(footerHolder.itemView.getContext(), "src_unit_next");
                            if (imagePath != null) {
                                imageBtn.setImageDrawable(Drawable.createFromPath(imagePath));
                            } else {
                                imageBtn.setImageResource(2131231611);
                            }
                        } else {
                            String imagePath = AppTheme.getInstance().getImagePath(footerHolder.itemView.getContext(), "src_unit_pass");
                            if (imagePath != null) {
                                imageBtn.setImageDrawable(Drawable.createFromPath(imagePath));
                            } else {
                                imageBtn.setImageResource(2131231630);
                            }
                        }

                        imageBtn.clearColorFilter();
                        locked = false;
                    }
                } else {
                    // Rows are hidden only while currentPosition is also below limit. Example:
                    // limit 7 with current 2 hides the arrow on positions 3 and up; with current 7
                    // every arrow stays visible.
                    imageBtn.setVisibility(current < position && current < limit ? 8 : 0);
                    int visibility = current < position && current < limit ? 0 : 8;
                    statusIcon.setVisibility(visibility);
                    actionBtn.setVisibility(visibility);
                    // Adds position < limit to the lock test, so rows from limit onward are never
                    // locked. Example: limit 7 leaves rows 7, 8 and 9 unlocked whatever passedKeys
                    // holds.
                    if (position != 0 && isSequential && current <= position && position < limit && !passed.contains(passKey)) {
                        imageBtn.setImageResource(2131231567);
                        imageBtn.setColorFilter(footerHolder.itemView.getContext().getResources().getColor(2131099741));
                        locked = true;
                    } else {
                        if (current <= position) {
                            String imagePath = AppTheme.getInstance().getImagePath(footerHolder.itemView.getContext(), "src_unit_next");
                            if (imagePath != null) {
                                imageBtn.setImageDrawable(Drawable.createFromPath(imagePath));
                            } else {
                                imageBtn.setImageResource(2131231611);
                            }
                        } else {
                            String imagePath = AppTheme.getInstance().getImagePath(footerHolder.itemView.getContext(), "src_unit_pass");
                            if (imagePath != null) {
                                imageBtn.setImageDrawable(Drawable.createFromPath(imagePath));
                            } else {
                                imageBtn.setImageResource(2131231630);
                            }
                        }

                        imageBtn.clearColorFilter();
                        locked = false;
                    }
                }
            } else {
                // Review rows skip lockOffset, isSequential and passedKeys entirely. current <
                // size is the only extra bound, and it is false once currentPosition reaches the
                // list length.
                int visibility = current < position && current < size ? 0 : 8;
                statusIcon.setVisibility(visibility);
                actionBtn.setVisibility(visibility);
                imageBtn.setVisibility(current < position && current < size ? 8 : 0);
                // Review rows reach the same next/pass image choice without the lock branch, and
                // the color filter is cleared so a tint from a previously bound locked row does
                // not remain.
                if (current <= position) {
                    String imagePath = AppTheme.getInstance().getImagePath(footerHolder.itemView.getContext(), "src_unit_next");
                    if (imagePath != null) {
                        imageBtn.setImageDrawable(Drawable.createFromPath(imagePath));
                    } else {
                        imageBtn.setImageResource(2131231611);
                    }
                } else {
                    String imagePath = AppTheme.getInstance().getImagePath(footerHolder.itemView.getContext(), "src_unit_pass");
                    if (imagePath != null) {
                        imageBtn.setImageDrawable(Drawable.createFromPath(imagePath));
                    } else {
                        imageBtn.setImageResource(2131231630);
                    }
                }

                imageBtn.clearColorFilter();
                locked = false;
            }

            ((RelativeButton) binding.actionButton).applyStyle(new UnitCheckAction(footerHolder, this.isReview, position, size, lockOffset, locked, current, callback, unit));
            ((LinearButton) binding.optionButton).setOnClickListener(new ClickDispatcher(actionListener, position, 10));
            // Returns so that footer holders never reach the UnitViewHolder cast below.
            return;
        }

        // The countdown is shown only for the item tracked by progressInfo.
        ChoiceState currentInfo = this.progressInfo;
        // Only one row can carry the countdown, and a null progressInfo disables it for all rows.
        boolean showTimer = currentInfo != null && position == currentInfo.index;
        // Any holder that is neither placeholder nor footer is assumed to be a UnitViewHolder.
        UnitViewHolder unitHolder = (UnitViewHolder) holder;
        String unitKey = String.valueOf(this.unitIndex);
        int current = this.currentPosition;
        int size = this.items.size();
        String passed = this.passedKeys;
        // Built once per bind and handed to the action button's style, so the callback captures
        // this row's unit and position.
        final CallbackDispatcher itemDispatcher = new CallbackDispatcher(this, unit, position, 5);
        // timerInfo stays null for every row except the tracked one, which drives both the toolbar
        // branch and the argument given to UnitSelectAction.
        ChoiceState timerInfo = showTimer ? this.progressInfo : null;

        final LessonItemBinding binding = unitHolder.binding;
        TextView numberText = (TextView) binding.numberText;
        View frameButton = (FrameButton) binding.frameButton;
        final ImageView statusIcon = (ImageView) binding.statusIcon;
        final TextView percentText = (TextView) binding.percentText;
        final TextView titleText = (TextView) binding.titleText;
        ToolbarBinding toolbar = (ToolbarBinding) binding.toolbar;
        View container = (LinearLayout) toolbar.container;
        final ImageView arrowIcon = (ImageView) binding.arrowIcon;

        // In "lesson_topic" lists the placeholder takes position 0, so the raw position is shown.
        // Example: the first real unit at position 1 is numbered 1, while other lists show
        // position + 1.
        numberText.setText(String.format(unitHolder.itemView.getContext().getString(2131954623), lessonType.equals("lesson_topic") ? position : position + 1));

        if (timerInfo != null) {
            // --- Progress bar ---
            container.setVisibility(View.VISIBLE);

            // The countdown is measured from this start time and not from the moment of binding,
            // so rebinding does not restart it.
            long startTime = timerInfo.startTime;
            // Cancel any previously running timer to avoid duplicate ticks
            CountDownTimer timer = unitHolder.timer;
            // Holders are recycled, so a timer started for an earlier bind would keep ticking into
            // the reused views. It is cancelled before a new one is attached.
            if (timer != null) {
                timer.cancel();
                unitHolder.timer = null;
            }

            // 24 hours counted from the start time
            long durationMs = 24L * 60 * 60 * 1000;
            // Example: a start 20 hours ago leaves 86,400,000 − 72,000,000 = 14,400,000 ms, so a
            // timer for 4 hours is started. A start 25 hours ago gives a negative value.
            long remainingMs = durationMs - (System.currentTimeMillis() - startTime);
            // An expired countdown only clears the timer text. No timer is started, and the
            // toolbar stays visible with its buttons still wired.
            if (remainingMs <= 0L) {
                ((TextView) toolbar.timerText).setText("");
            } else {
                (unitHolder.timer = new LessonCountdownTimer(unitHolder, remainingMs)).start();
            }

            // Both toolbar buttons report to reviewListener with this row's position, using the
            // integer codes 2 and 9 respectively.
            MultiCallbackAdapter reviewListener = this.reviewListener;
            ((IconButton) toolbar.primaryButton).setOnClickListener(new DispatchClickListener(unitHolder, reviewListener, position, 2));
            ((IconButton) toolbar.secondaryButton).setOnClickListener(new ClickDispatcher(reviewListener, position, 9));
        } else {
            // --- No progress bar needed ---
            container.setVisibility(View.GONE);
            // Rows without the countdown also cancel any inherited timer, so a recycled holder
            // stops updating text that this row does not show.
            CountDownTimer timer = unitHolder.timer;
            if (timer != null) {
                timer.cancel();
                unitHolder.timer = null;
            }
        }

        // Same romaji-to-kana rewrite as the footer branch, applied to the unit row title.
        if (this.isReview && !AppHelpers.isFeatureEnabled()) {
            String title = unit.getTitle() != null ? unit.getTitle() : "";
            StringBuilder builder = new StringBuilder();

            for (int index = 0; index < title.length(); ++index) {
                char ch = title.charAt(index);
                if (DelegateHolder.getInstance().isRomaji(String.valueOf(ch))) {
                    builder.append(DelegateHolder.getInstance().toKana(String.valueOf(ch)));
                } else {
                    builder.append(ch);
                }
            }

            titleText.setText(Html.fromHtml(builder.toString().replaceAll("<h>", "<b>").replaceAll("</h>", "</b>"), 0));
        } else {
            // Tag rewriting happens after the null check, so a missing title renders as empty
            // text.
            String title = (unit.getTitle() != null ? unit.getTitle() : "").replaceAll("<h>", "<b>").replaceAll("</h>", "</b>");
            titleText.setText(Html.fromHtml(title, 0));
        }
        // Picks the same font pair as the footer branch, but without a NotFoundException fallback,
        // so a missing first font surfaces as an exception here.
        if ((unit.getTitle() != null ? unit.getTitle() : "").contains("\u308a")) {
            titleText.setTypeface(FontLoader.getFont(2131296261, unitHolder.itemView.getContext()));
        } else {
            titleText.setTypeface(FontLoader.getFont(2131296280, unitHolder.itemView.getContext()));
        }

        // Same key format as the footer rows, so a key recorded in passedKeys unlocks a row
        // whichever layout it uses.
        String passKey = HashUtils.buildKey("(l", unitKey, "_u", position, ")");

        boolean locked;
        // The lock and icon rules below match the footer branch step for step, applied to this
        // layout's arrow icon, status icon and frame button.
        if (!this.isReview) {
            int limit = size - this.lockOffset;
            // Negative limit means lockOffset exceeds the item count, so no upper bound is applied
            // to hiding or locking.
            if (limit < 0) {
                arrowIcon.setVisibility(current < position ? 8 : 0);
                statusIcon.setVisibility(current < position ? 0 : 8);
                frameButton.setVisibility(current < position ? 0 : 8);
                // Example: isSequential true, current 2, position 5, passedKeys lacking the row's
                // key → locked and tinted. If the key is present, the row gets the "next" image
                // instead.
                if (position != 0 && this.isSequential && current <= position && !passed.contains(passKey)) {
                    arrowIcon.setImageResource(2131231567);
                    arrowIcon.setColorFilter(unitHolder.itemView.getContext().getResources().getColor(2131099741));
                    locked = true;
                } else {
                    // The "next" or "pass" image depends only on currentPosition; it is chosen
                    // once the row is known to be unlocked.
                    if (current <= position) {
                        String imagePath = AppTheme.getInstance().getImagePath(unitHolder.itemView.getContext(), "src_unit_next");
                        if (imagePath != null) {
                            arrowIcon.setImageDrawable(Drawable.createFromPath(imagePath));
                        } else {
                            arrowIcon.setImageResource(2131231611);
                        }
                    } else {
                        String imagePath = AppTheme.getInstance().getImagePath(unitHolder.itemView.getContext(), "src_unit_pass");
                        if (imagePath != null) {
                            arrowIcon.setImageDrawable(Drawable.createFromPath(imagePath));
                        } else {
                            arrowIcon.setImageResource(2131231630);
                        }
                    }

                    arrowIcon.clearColorFilter();
                    locked = false;
                }
            } else {
                // Hiding needs current below both the row position and limit, so rows stay fully
                // shown once currentPosition reaches limit.
                arrowIcon.setVisibility(current < position && current < limit ? 8 : 0);
                int visibility = current < position && current < limit ? 0 : 8;
                statusIcon.setVisibility(visibility);
                frameButton.setVisibility(visibility);
                // Rows at or beyond limit are never locked, even if gating is on and they are not
                // yet passed.
                if (position != 0 && this.isSequential && current <= position && position < limit && !passed.contains(passKey)) {
                    arrowIcon.setImageResource(2131231567);
                    arrowIcon.setColorFilter(unitHolder.itemView.getContext().getResources().getColor(2131099741));
                    locked = true;
                } else {
                    if (current <= position) {
                        String imagePath = AppTheme.getInstance().getImagePath(unitHolder.itemView.getContext(), "src_unit_next");
                        if (imagePath != null) {
                            arrowIcon.setImageDrawable(Drawable.createFromPath(imagePath));
                        } else {
                            arrowIcon.setImageResource(2131231611);
                        }
                    } else {
                        String imagePath = AppTheme.getInstance().getImagePath(unitHolder.itemView.getContext(), "src_unit_pass");
                        if (imagePath != null) {
                            arrowIcon.setImageDrawable(Drawable.createFromPath(imagePath));
                        } else {
                            arrowIcon.setImageResource(2131231630);
                        }
                    }

                    arrowIcon.clearColorFilter();
                    locked = false;
                }
            }
        } else {
            // Review rows never lock. Visibility follows currentPosition only, bounded by the list
            // size.
            int visibility = current < position && current < size ? 0 : 8;
            statusIcon.setVisibility(visibility);
            frameButton.setVisibility(visibility);
            arrowIcon.setVisibility(current < position && current < size ? 8 : 0);
            if (current <= position) {
                String imagePath = AppTheme.getInstance().getImagePath(unitHolder.itemView.getContext(), "src_unit_next");
                if (imagePath != null) {
                    arrowIcon.setImageDrawable(Drawable.createFromPath(imagePath));
                } else {
                    arrowIcon.setImageResource(2131231611);
                }
            } else {
                String imagePath = AppTheme.getInstance().getImagePath(unitHolder.itemView.getContext(), "src_unit_pass");
                if (imagePath != null) {
                    arrowIcon.setImageDrawable(Drawable.createFromPath(imagePath));
                } else {
                    arrowIcon.setImageResource(2131231630);
                }
            }
            arrowIcon.clearColorFilter();
            locked = false;
        }
        // When isExtend is true, the extra score layout is shown; the flag is also handed to
        // UnitSelectAction.
        boolean isExtend = unit.isExtend();

        RelativeLayout extendLayout = (RelativeLayout) binding.extendLayout;
        extendLayout.setVisibility(isExtend ? View.VISIBLE : View.GONE);
        // The label color depends on whether the theme preference equals 0; the score itself is
        // always drawn in a fixed green.
        String color = AppPreferences.getInstance().getThemeValue() == 0 ? "<font color='#4A4C54'>" : "<font color='#AFA9A9'>";
        binding.scoreText.setText(Html.fromHtml(CharUtils.newBuilder(color).append(unitHolder.itemView.getContext().getString(2131953998)).append(": </font><font color='#78ab4f'>").append(unit.getScore()).append("/").append(unit.getTotalQues()).append("</font>").toString()));
        // Integer percentage with truncation and a guard for zero questions. Example: score 7 of 8
        // gives 700 / 8 = 87, and 0 questions give 0 instead of a division error.
        int percent = unit.getTotalQues() != 0 ? unit.getScore() * 100 / unit.getTotalQues() : 0;
        percentText.setText(percent + "%");
        // Three bands chosen by color resource: 90 and above, 50 to 89, and below 50. Example: 87
        // falls in the middle band.
        if (percent >= 90) {
            percentText.setTextColor(ColorCompat.getColor(unitHolder.itemView.getContext(), 2131099741));
        } else if (percent >= 50) {
            percentText.setTextColor(ColorCompat.getColor(unitHolder.itemView.getContext(), 2131099790));
        } else {
            percentText.setTextColor(ColorCompat.getColor(unitHolder.itemView.getContext(), 2131099766));
        }

        ((RelativeButton) binding.actionButton).applyStyle(new UnitSelectAction(unitHolder, timerInfo, this.isReview, position, size, this.lockOffset, locked, current, this.callback, unit, this.key, itemDispatcher, isExtend));
        ((TextButton) binding.textButton).applyStyle(new UnitOpenAction(unitHolder, this.callback, position, unit, locked));
        // The dispatch button reports to progressListener with the adapter's key and this row's
        // position, using the integer code 6.
        binding.dispatchButton.applyStyle(new CallbackDispatcher(this.progressListener, this.key, position, 6));
    }

    /**
     * Inflates the layout for the view type and checks each required child, throwing a
     * NullPointerException with the first missing view's resource name, so a layout missing a
     * child fails at creation rather than at bind time.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The placeholder layout has no child lookups; its root must be a ConstraintLayout.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131559189, parent, false);
            if (view == null) {
                throw new NullPointerException("rootView");
            }

            // The cast fails with ClassCastException if the inflated root is not a
            // ConstraintLayout.
            ConstraintLayout binding = (ConstraintLayout) view;
            return new PlaceholderViewHolder(binding);
        }
        // The initial value equals the ID of the last label looked up in the footer chain and of
        // the number text in the unit chain, so when that view is absent no reassignment is needed
        // before the throw.
        int missingId = 2131366900;
        // Footer layout: the lookups run in a fixed order, and the first null sets missingId for
        // the error message. Some views are only checked for presence and are not passed to the
        // binding.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131559192, parent, false);

            int id = 2131362164;
            // id carries the ID of the current lookup and is copied into missingId in the else
            // branches when that view is null.
            LinearButton buttonItemContainer = (LinearButton) ViewBindings.findChildViewById(view, 2131362164);
            if (buttonItemContainer != null) {
                FrameButton actionBtn = (FrameButton) ViewBindings.findChildViewById(view, 2131363743);
                if (actionBtn == null) {
                    missingId = 2131363743;
                } else {
                    ImageView completeFlag = (ImageView) ViewBindings.findChildViewById(view, 2131363773);
                    if (completeFlag == null) {
                        missingId = 2131363773;
                    } else {
                        ImageView imageBtn = (ImageView) ViewBindings.findChildViewById(view, 2131363804);
                        if (imageBtn == null) {
                            missingId = 2131363804;
                        } else {
                            id = 2131363876;
                            // These two views must exist but are not kept; each one's ID is stored
                            // in id before the check so a failure reports the correct name.
                            if ((ImageView) ViewBindings.findChildViewById(view, 2131363876) != null) {
                                id = 2131363877;
                                if ((ImageView) ViewBindings.findChildViewById(view, 2131363877) != null) {
                                    FrameLayout flagComplete = (FrameLayout) ViewBindings.findChildViewById(view, 2131364429);
                                    if (flagComplete != null) {
                                        TextView notDoneLabel = (TextView) ViewBindings.findChildViewById(view, 2131366881);
                                        if (notDoneLabel != null) {
                                            // When this view is null, missingId still holds its
                                            // initial value, which is this same ID.
                                            TextView doneLabel = (TextView) ViewBindings.findChildViewById(view, 2131366900);
                                            if (doneLabel != null) {
                                                // Set before the lookup, so a null result falls
                                                // through to the throw with this ID already in
                                                // place.
                                                missingId = 2131367274;
                                                RelativeButton buttonItem = (RelativeButton) ViewBindings.findChildViewById(view, 2131367274);
                                                if (buttonItem != null) {
                                                    LinearLayout binding = (LinearLayout) view;
                                                    // Wraps the checked views in the footer binding; the
                                                    // root itself must be a LinearLayout.
                                                    ScreenVariantBinding binding2 = new ScreenVariantBinding(binding, buttonItemContainer, actionBtn, completeFlag, imageBtn, flagComplete, notDoneLabel, doneLabel, buttonItem);
                                                    return new FooterViewHolder(binding2);
                                                }
                                            }
                                        } else {
                                            missingId = 2131366881;
                                        }
                                    } else {
                                        missingId = 2131364429;
                                    }
                                } else {
                                    missingId = id;
                                }
                            } else {
                                missingId = id;
                            }
                        }
                    }
                }
            } else {
                missingId = id;
            }

            // Reached on any failed footer lookup. getResourceName turns the numeric ID into its
            // resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        // Default unit-row layout, used for view type 0 and any other value not handled above.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131559184, parent, false);

        // As in the footer chain, id tracks the view being looked up and becomes missingId when
        // that lookup fails.
        int id = 2131362068;
        TextButton buttonItemTime = (TextButton) ViewBindings.findChildViewById(view, 2131362068);
        // The labeled block lets the deep lookups break out to a single throw at the end instead
        // of repeating it at each level.
        lookup:
        {
            if (buttonItemTime != null) {
                id = 2131362146;
                TextButton buttonItemTipNote = (TextButton) ViewBindings.findChildViewById(view, 2131362146);
                if (buttonItemTipNote != null) {
                    FrameButton actionBtn = (FrameButton) ViewBindings.findChildViewById(view, 2131363743);
                    if (actionBtn == null) {
                        missingId = 2131363743;
                    } else {
                        ImageView doneFlag = (ImageView) ViewBindings.findChildViewById(view, 2131363773);
                        if (doneFlag == null) {
                            missingId = 2131363773;
                        } else {
                            ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(view, 2131363804);
                            if (arrowImage == null) {
                                missingId = 2131363804;
                            } else {
                                FrameLayout expandFlag = (FrameLayout) ViewBindings.findChildViewById(view, 2131364429);
                                if (expandFlag == null) {
                                    missingId = 2131364429;
                                } else {
                                    id = 2131365148;
                                    RelativeLayout extendLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131365148);
                                    if (extendLayout != null) {
                                        id = 2131365173;
                                        // The toolbar is an included sub-layout. Its children are
                                        // looked up inside it, and failures there report toolbarId
                                        // through the toolbar's own resources.
                                        View toolbar = ViewBindings.findChildViewById(view, 2131365173);
                                        if (toolbar != null) {
                                            int toolbarId = 2131362044;
                                            // toolbarId is advanced before each child lookup so
                                            // the throw below names the first toolbar child that
                                            // is missing.
                                            IconButton primaryButton = (IconButton) ViewBindings.findChildViewById(toolbar, 2131362044);
                                            if (primaryButton != null) {
                                                toolbarId = 2131362122;
                                                IconButton secondaryButton = (IconButton) ViewBindings.findChildViewById(toolbar, 2131362122);
                                                if (secondaryButton != null) {
                                                    toolbarId = 2131362933;
                                                    View divider = ViewBindings.findChildViewById(toolbar, 2131362933);
                                                    if (divider != null) {
                                                        toolbarId = 2131366718;
                                                        if ((TextView) ViewBindings.findChildViewById(toolbar, 2131366718) != null) {
                                                            toolbarId = 2131366874;
                                                            TextView timerText = (TextView) ViewBindings.findChildViewById(toolbar, 2131366874);
                                                            if (timerText != null) {
                                                                toolbarId = 2131367525;
                                                                if ((LinearButton) ViewBindings.findChildViewById(toolbar, 2131367525) != null) {
                                                                    // The toolbar root must be a LinearLayout. Two of
                                                                    // its checked children are required but are not
                                                                    // passed to ToolbarBinding.
                                                                    LinearLayout toolbarLayout = (LinearLayout) toolbar;
                                                                    ToolbarBinding toolbarBinding = new ToolbarBinding(toolbarLayout, primaryButton, secondaryButton, divider, timerText);
                                                                    id = 2131366792;
                                                                    TextView scoreText = (TextView) ViewBindings.findChildViewById(view, 2131366792);
                                                                    if (scoreText != null) {
                                                                        id = 2131366822;
                                                                        TextView textReading = (TextView) ViewBindings.findChildViewById(view, 2131366822);
                                                                        if (textReading != null) {
                                                                            TextView percentText = (TextView) ViewBindings.findChildViewById(view, 2131366881);
                                                                            if (percentText != null) {
                                                                                TextView numberText = (TextView) ViewBindings.findChildViewById(view, 2131366900);
                                                                                if (numberText != null) {
                                                                                    // The layout root itself must be a RelativeButton.
                                                                                    // It is passed to LessonItemBinding both as the root
                                                                                    // and as the action button.
                                                                                    RelativeButton buttonItem = (RelativeButton) view;
                                                                                    // Set before the final lookup, so a missing bottom
                                                                                    // line is reported by its own ID.
                                                                                    missingId = 2131367302;
                                                                                    View bottomLine = ViewBindings.findChildViewById(view, 2131367302);
                                                                                    if (bottomLine != null) {
                                                                                        LessonItemBinding binding2 = new LessonItemBinding(buttonItem, buttonItemTime, buttonItemTipNote, actionBtn, doneFlag, arrowImage,
                                                                                                expandFlag, extendLayout, toolbarBinding, scoreText, textReading, percentText, numberText, buttonItem, bottomLine);
                                                                                        return new UnitViewHolder(binding2);
                                                                                    }
                                                                                }
                                                                                // Also reached when the number text is null;
                                                                                // missingId still holds its initial value, which is
                                                                                // that view's ID.
                                                                                break lookup;
                                                                            }
                                                                            missingId = 2131366881;
                                                                            break lookup;
                                                                        }
                                                                    }
                                                                    missingId = id;
                                                                    break lookup;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // Any missing toolbar child throws here with the
                                            // toolbar-scoped name and never reaches the outer
                                            // throw.
                                            throw new NullPointerException("Missing required view with ID: ".concat(toolbar.getResources().getResourceName(toolbarId)));
                                        }
                                        // A null toolbar view, or a failed extend-layout lookup,
                                        // records the outer ID in id as the missing one.
                                        missingId = id;
                                    } else {
                                        missingId = id;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    missingId = id;
                }
            } else {
                missingId = id;
            }
        }

        // Every unit-row lookup failure outside the toolbar ends here, reporting the missingId
        // recorded along the way.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
