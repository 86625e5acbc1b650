/*
 * Drives a RecyclerView of lesson rows followed by one trailing level-change row. Each lesson item
 * maps to one of five row layouts, chosen by how many items it holds, its start flag and its left
 * or right side. The last position always gets the change-level holder. Layout settings (size,
 * theme, RTL, shared bitmaps, click callback) are handed to holders when they are created.
 * Per-bind data (current lesson index, open game ids, level values) is read on each bind and
 * replaced as a whole by setNewData. The focus and click helpers find the holder currently laid
 * out at a position and forward the request to it.
 */
package com.belmevex.heyjapan.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.UnitClickCallback;

import java.util.List;

public class LessonHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * typeChangeLevel (5) has no case of its own and is served by the default branch.
     */
    private final int typeSingleStart = 0;
    private final int typeSingleLeft = 1;
    private final int typeSingleRight = 2;
    private final int typeMultipleLeft = 3;
    private final int typeMultipleRight = 4;
    private final int typeChangeLevel = 5;

    /**
     * Pixel size passed to every holder at creation; it is set only in the constructor, so it
     * cannot change without a new adapter.
     */
    private final int itemSize;

    private final int themeID;
    private final boolean isRTL;

    private final UnitClickCallback itemClickListener;

    /**
     * One set of prebuilt path bitmaps shared by all single and multiple holders, so rows do not
     * each build their own.
     */
    private final LessonHomeBitmapObject bitmapObject;

    private List<LessonHomeItemObject> lessonItemList;
    /**
     * Ids of opened games, passed to lesson holders on every bind; setNewData replaces the list
     * reference.
     */
    private List<Integer> gameIdOpenList;

    private int currentIndexLesson;

    /**
     * These three level values go only to the change-level holder, which hides its button when
     * levelRoadMap equals levelRoadMapMax.
     */
    private int levelRoadMap;

    private int levelRoadMapMax;

    private boolean checkPassLevel;

    public List<Integer> getGameIdOpenList() {
        return gameIdOpenList;
    }

    public LessonHomeAdapter(List<LessonHomeItemObject> lessonItemList,
                             int currentIndexLesson,
                             int itemSize,
                             List<Integer> gameIdOpenList,
                             boolean isRTL,
                             int themeID,
                             LessonHomeBitmapObject bitmapObject,
                             int levelRoadMap,
                             int levelRoadMapMax,
                             boolean checkPassLevel,
                             UnitClickCallback itemClickListener) {
        this.lessonItemList = lessonItemList;
        this.currentIndexLesson = currentIndexLesson;
        this.itemSize = itemSize;
        this.gameIdOpenList = gameIdOpenList;
        this.isRTL = isRTL;
        this.themeID = themeID;
        this.bitmapObject = bitmapObject;
        this.levelRoadMap = levelRoadMap;
        this.levelRoadMapMax = levelRoadMapMax;
        this.checkPassLevel = checkPassLevel;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Turning off clipping on the RecyclerView lets row content draw past its own bounds and
        // into the padding instead of being cut off.
        parent.setClipChildren(false);
        parent.setClipToPadding(false);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case typeSingleStart:
                holder = new LessonHomeSingleHolder(inflater.inflate(R.layout.holder_lesson_home_single_start, parent, false), itemSize, themeID, isRTL, bitmapObject, itemClickListener);
                break;
            case typeSingleLeft:
                holder = new LessonHomeSingleHolder(inflater.inflate(R.layout.holder_lesson_home_single_left, parent, false), itemSize, themeID, isRTL, bitmapObject, itemClickListener);
                break;
            case typeSingleRight:
                holder = new LessonHomeSingleHolder(inflater.inflate(R.layout.holder_lesson_home_single_right, parent, false), itemSize, themeID, isRTL, bitmapObject, itemClickListener);
                break;
            case typeMultipleLeft:
                holder = new LessonHomeMultipleHolder(inflater.inflate(R.layout.holder_lesson_home_multiple_left, parent, false), itemSize, themeID, isRTL, bitmapObject, itemClickListener);
                break;
            case typeMultipleRight:
                holder = new LessonHomeMultipleHolder(inflater.inflate(R.layout.holder_lesson_home_multiple_right, parent, false), itemSize, themeID, isRTL, bitmapObject, itemClickListener);
                break;
            // Catches typeChangeLevel and any other unexpected view type, so a holder is always
            // returned.
            default:
                holder = new LessonHomeChangeLevelHolder(inflater.inflate(R.layout.holder_lesson_home_change_level, parent, false), itemSize, itemClickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This local hides the itemSize field; it holds the row count, which is the lesson count
        // plus one.
        int itemSize = getItemCount();
        if (position >= itemSize) return;
        // The last position has no lesson item (its index equals the list size), so it must return
        // before lessonItemList.get would go out of range.
        if (position == itemSize - 1) {
            if (holder instanceof LessonHomeChangeLevelHolder)
                ((LessonHomeChangeLevelHolder) holder).setupData(levelRoadMap, levelRoadMapMax, checkPassLevel);
            return;
        }

        LessonHomeItemObject lessonHomeItemObject = lessonItemList.get(position);
        // Marks the final lesson row, the one just before the change-level row; with 4 lessons the
        // count is 5 and position 3 is the last item.
        boolean isLastItem = position == itemSize - 2;

        if (holder instanceof LessonHomeSingleHolder)
            ((LessonHomeSingleHolder) holder).setupData(lessonHomeItemObject, currentIndexLesson, gameIdOpenList, isLastItem);
        else if (holder instanceof LessonHomeMultipleHolder)
            ((LessonHomeMultipleHolder) holder).setupData(lessonHomeItemObject, currentIndexLesson, gameIdOpenList, isLastItem);
    }

    @Override
    public int getItemCount() {
        // The extra row is the change-level row, so an empty lesson list still shows that one row.
        return lessonItemList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first because this position equals the list size and get would throw.
        if (position == getItemCount() - 1) return typeChangeLevel;

        LessonHomeItemObject lessonHomeItemObject = lessonItemList.get(position);

        // Rows with more than one item use the multiple layouts and ignore the start flag. For
        // example, two items with isItemLeft false gives typeMultipleRight (4). The start flag is
        // consulted only for single-item rows.
        if (lessonHomeItemObject.getItems().size() > 1)
            return !lessonHomeItemObject.isItemLeft() ? typeMultipleRight : typeMultipleLeft;
        else if (lessonHomeItemObject.isItemStart()) return typeSingleStart;
        else return !lessonHomeItemObject.isItemLeft() ? typeSingleRight : typeSingleLeft;
    }

    public void setNewData(List<LessonHomeItemObject> lessonItemList,
                           int currentIndexLesson,
                           List<Integer> gameIdOpenList,
                           int levelRoadMap,
                           int levelRoadMapMax,
                           boolean checkPassLevel) {
        this.lessonItemList = lessonItemList;
        this.currentIndexLesson = currentIndexLesson;
        this.gameIdOpenList = gameIdOpenList;
        this.levelRoadMap = levelRoadMap;
        this.levelRoadMapMax = levelRoadMapMax;
        this.checkPassLevel = checkPassLevel;
        // Triggers a full rebind, since the list, the indexes and the level values may all have
        // changed.
        notifyDataSetChanged();
    }

    /**
     * Returns null for the change-level row and for positions with no laid-out holder. gameId is
     * used only by multiple holders to choose among their items.
     */
    public View getFocusOn(RecyclerView lessonRcv, int index, int gameId) {
        if (index >= getItemCount() - 1) return null;

        RecyclerView.ViewHolder viewHolder = lessonRcv.findViewHolderForAdapterPosition(index);
        if (viewHolder == null) return null;

        if (viewHolder instanceof LessonHomeSingleHolder)
            return ((LessonHomeSingleHolder) viewHolder).getFocusOn();
        else if (viewHolder instanceof LessonHomeMultipleHolder)
            return ((LessonHomeMultipleHolder) viewHolder).getFocusOn(gameId);

        return null;
    }

    /**
     * Only multiple holders supply a test view; a single holder at that position yields null.
     */
    public View getFocusTest(RecyclerView lessonRcv, int index){
        if (index >= getItemCount() - 1) return null;

        RecyclerView.ViewHolder viewHolder = lessonRcv.findViewHolderForAdapterPosition(index);

        if (viewHolder == null) return null;

        if (viewHolder instanceof LessonHomeMultipleHolder)
            return ((LessonHomeMultipleHolder) viewHolder).getFocusTest();

        return null;
    }

    /**
     * Uses the same position lookup as getFocusOn and passes type through to the holder; it
     * silently does nothing when no holder is bound at index.
     */
    public void performClick(RecyclerView lessonRcv, int index, String type) {
        if (index >= getItemCount() - 1) return;

        RecyclerView.ViewHolder viewHolder = lessonRcv.findViewHolderForAdapterPosition(index);
        if (viewHolder == null) return;

        if (viewHolder instanceof LessonHomeSingleHolder)
            ((LessonHomeSingleHolder) viewHolder).performClick(type);
        else if (viewHolder instanceof LessonHomeMultipleHolder)
            ((LessonHomeMultipleHolder) viewHolder).performClick(type);

    }

    /**
     * Uses the same lookup as performClick but calls the holder's no-argument
     * lanmelixGamePerformClick.
     */
    public void lanmelixGamePerformClick(RecyclerView lessonRcv, int index){
        if (index >= getItemCount() - 1) return;

        RecyclerView.ViewHolder viewHolder = lessonRcv.findViewHolderForAdapterPosition(index);
        if (viewHolder == null) return;

        if (viewHolder instanceof LessonHomeSingleHolder)
            ((LessonHomeSingleHolder) viewHolder).lanmelixGamePerformClick();
        else if (viewHolder instanceof LessonHomeMultipleHolder)
            ((LessonHomeMultipleHolder) viewHolder).lanmelixGamePerformClick();

    }

    /**
     * Returns the list field itself, so changes made by the caller affect what the adapter binds.
     */
    public List<LessonHomeItemObject> getLessonItemList(){
        return lessonItemList;
    }

}
