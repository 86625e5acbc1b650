/*
 * Shows a list of answer choices as RecyclerView rows, either as Japanese text (plain, with
 * furigana, kana or romaji, as the script flags say) or as a plain answer text. A click on a row
 * reports that choice's getPos() value through the answer callback. The selected state lives on
 * the WordAnswerObject items themselves. setSelected, unSelected and setShowAnswer change it and
 * ask for a rebind, and onBindViewHolder turns it into background and text colors. setScript and
 * updateTextSize only store new settings and rebind every row, and sizes are recomputed from fixed
 * bases on each bind. Text selected in a row's word or answer view is passed to an
 * ActionShowDetailWord listener when one is given.
 */
package com.belmevex.heyjapan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

import java.util.List;

public class WordAnswerAdapter extends RecyclerView.Adapter<WordAnswerAdapter.ViewHolder> {

    private List<WordAnswerObject> wordList;
    private boolean isAnswerJapanese;
    private IntergerCallback answerCallback;
    private boolean isShowJapanese;
    private boolean isShowHira;
    private boolean isShowRo;
    private float size_fv_word;
    private float size_tv_word;
    private float size_tv_answer;
    private float size_tv_romaji;

    /**
     * The sum value + do_lech is the offset, in sp, added to every base text size in
     * onBindViewHolder.
     */
    private int value;
    private int do_lech;

    private Context context;
    /**
     * 0 selects the light row background and black text. Any other value selects the night
     * background and white text.
     */
    private int themeID;
    /**
     * Stays null with the first constructor, and a null listener leaves rows without a custom
     * text-selection callback.
     */
    private ActionShowDetailWord showDialogDetailWord;

    public WordAnswerAdapter(List<WordAnswerObject> wordList, boolean isAnswerJapanese,
                             IntergerCallback answerCallback, boolean isShowJapanese, boolean isShowHira, boolean isShowRo,
                             int value, int do_lech, Context _context, int _themeID) {
        this.wordList = wordList;
        this.isAnswerJapanese = isAnswerJapanese;
        this.answerCallback = answerCallback;
        this.isShowJapanese = isShowJapanese;
        this.isShowHira = isShowHira;
        this.isShowRo = isShowRo;
        this.value = value;
        this.do_lech = do_lech;

        this.context = _context;
        this.themeID = _themeID;

        // _context must be non-null, since getResources() is called on it right away.
        size_fv_word = context.getResources().getDimension(R.dimen.textSize16);
        size_tv_word = context.getResources().getDimension(R.dimen.textSize18);
        size_tv_answer = context.getResources().getDimension(R.dimen.textSize16);
        size_tv_romaji = context.getResources().getDimension(R.dimen.textSize12);
    }

    /**
     * The question screens' form: the answer callback as an IntegerCallback, and a listener told
     * about text selected in a row (the word-detail lookup) and about the selection closing.
     */
    public WordAnswerAdapter(List<WordAnswerObject> wordList, boolean isAnswerJapanese,
                             IntegerCallback answerCallback, boolean isShowJapanese, boolean isShowHira, boolean isShowRo,
                             int value, int do_lech, Context _context, int _themeID,
                             ActionShowDetailWord showDialogDetailWord) {
        // Adapts the IntegerCallback to the IntergerCallback the other constructor stores. The
        // null check is needed because a method reference on a null target throws at once; with
        // it, clicks simply do nothing.
        this(wordList, isAnswerJapanese, answerCallback == null ? null : answerCallback::execute,
                isShowJapanese, isShowHira, isShowRo, value, do_lech, _context, _themeID);
        this.showDialogDetailWord = showDialogDetailWord;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_word_answer, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < getItemCount()) {
            WordAnswerObject wordAnswerObject =  wordList.get(position);

            // A selected choice gets the green background, and an unselected one the light or
            // night background picked by themeID.
            holder.itemView.setBackground(wordAnswerObject.isSelected() ? holder.bg_button_green_4 :
                    (themeID == 0 ? holder.bg_button_white_11_light : holder.bg_button_white_11_night));
            // In an answer review the user's wrong choice is shown selected but in red.
            if (showAnswer && wordAnswerObject.getPos() == shownSelectPos && shownSelectPos != shownCorrectPos) {
                // Replaces the green background set just above, so a wrong pick shows red while
                // the correct choice stays green.
                holder.itemView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_button_red_5));
            }

            if (isAnswerJapanese) {
                String japaneseWord = "";
                if (isShowJapanese || isShowHira) {
                    if(wordAnswerObject.getKana().isEmpty()) {
                        japaneseWord = wordAnswerObject.getWord();
                    } else {
                        // Example cases: with both flags the word is shown with its kana as
                        // furigana; with only isShowJapanese the word goes in with empty kana;
                        // with only isShowHira the kana itself goes in with empty kana.
                        String varWord = (isShowJapanese ? wordAnswerObject.getWord() : wordAnswerObject.getKana()).trim();
                        String varKana = (isShowJapanese && isShowHira ? wordAnswerObject.getKana() : "").trim();
                        japaneseWord = StringHelper.stringToFurigana(varWord, varKana);
                    }
                }

                // With neither isShowJapanese nor isShowHira, japaneseWord stays empty and both
                // Japanese views are hidden.
                if (japaneseWord.isEmpty()) {
                    holder.fv_word.setVisibility(View.GONE);
                    holder.tv_word.setVisibility(View.GONE);
                } else {
                    // Only when both scripts are on is the furigana view used, and htlm2Furigana
                    // turns the string built above into its furigana form.
                    if (isShowJapanese && isShowHira) {
                        holder.fv_word.setVisibility(View.VISIBLE);
                        holder.tv_word.setVisibility(View.GONE);

                        holder.fv_word.setText(StringHelper.htlm2Furigana(japaneseWord));
                        // Text is white on a selected (green) row or in the night theme, and black
                        // otherwise. The same rule is used for every text view below.
                        holder.fv_word.setTextColor(wordAnswerObject.isSelected() ||
                                themeID != 0 ? holder.colorWhite : holder.colorTextBlack);
                    } else {
                        holder.fv_word.setVisibility(View.GONE);
                        holder.tv_word.setVisibility(View.VISIBLE);

                        holder.tv_word.setText(japaneseWord);
                        holder.tv_word.setTextColor(wordAnswerObject.isSelected() ||
                                themeID != 0 ? holder.colorWhite : holder.colorTextBlack);
                    }
                }

                holder.tv_answer.setVisibility(View.GONE);

                if (!wordAnswerObject.getRomaji().isEmpty() && isShowRo) {
                    // With Japanese shown, romaji goes in its own line under it. Otherwise romaji
                    // takes the tv_word slot, which is made visible again after being hidden
                    // above.
                    if (isShowJapanese || isShowHira) {
                        holder.tv_romaji.setVisibility(View.VISIBLE);
                        holder.tv_romaji.setText(wordAnswerObject.getRomaji());
                        holder.tv_romaji.setTextColor(wordAnswerObject.isSelected() ||
                                themeID != 0 ? holder.colorWhite : holder.colorTextBlack);
                    } else {
                        holder.tv_romaji.setVisibility(View.GONE);

                        holder.tv_word.setVisibility(View.VISIBLE);
                        holder.tv_word.setText(wordAnswerObject.getRomaji());
                        holder.tv_word.setTextColor(wordAnswerObject.isSelected() ||
                                themeID != 0 ? holder.colorWhite : holder.colorTextBlack);
                    }
                } else {
                    holder.tv_romaji.setVisibility(View.GONE);
                }
            } else {
                // A non-Japanese answer shows only tv_answer, filled with getWord().
                holder.fv_word.setVisibility(View.GONE);
                holder.tv_word.setVisibility(View.GONE);

                holder.tv_answer.setVisibility(View.VISIBLE);
                holder.tv_romaji.setVisibility(View.GONE);

                holder.tv_answer.setText(wordAnswerObject.getWord());
                holder.tv_answer.setTextColor(wordAnswerObject.isSelected() ||
                        themeID != 0 ? holder.colorWhite : holder.colorTextBlack);
            }

            // The listener is set again on each bind because holders are recycled, and it captures
            // this position's object.
            holder.view_answer.setOnClickListener(v -> onAnswerClicked(wordAnswerObject, v));
            // Each bind sets or clears the selection callbacks, so a recycled row never keeps an
            // earlier listener.
            holder.setDetailWordListener(showDialogDetailWord);

            // All sizes are reset to their bases first, so a recycled row never keeps sizes from
            // an earlier bind. The TextViews take sp here.
            float sizeFvWord = context.getResources().getDimension(R.dimen.textSize16);
            holder.fv_word.setTextSize(sizeFvWord);
            holder.tv_word.setTextSize(18f);
            holder.tv_answer.setTextSize(16f);
            holder.tv_romaji.setTextSize(12f);

            if (context != null) {
                int padding = (int) GlobalHelper.convertDpToPixel(4,context);
                // tf_word is in pixels: the textSize16 dimension plus the sp offset converted to
                // pixels.
                float tf_word = sizeFvWord + GlobalHelper.convertSpToPx(do_lech + value, context);

                // Only rescale while the furigana text stays within a readable range
                boolean scaleFurigana = !(tf_word < 33 || tf_word > 108);

                // The sum is divided as an int before it becomes a float. For example, a sum of 6
                // gives utf 1 and remainder 2, so margin = (1+2)*padding; a sum of 8 gives 2 and
                // 0, so margin = (2+1)*padding.
                float utf_word = (do_lech + value) / 4;
                float do_lech_word = (do_lech + value) % 4;

                float margin_word = (do_lech_word == 0
                        ? utf_word + 1
                        : (utf_word + do_lech_word)) * padding;

                // A negative sum would give a negative remainder, so the margin is set to half the
                // padding instead, using int division (12 px padding gives 6).
                if (do_lech + value < 0) margin_word = padding / 2;

                // Outside the 33 to 108 px range the furigana view keeps the base size from above,
                // with no spacing change. Inside it, the furigana is half the text size.
                if (scaleFurigana) {
                    holder.fv_word.setTextSize(tf_word);
                    holder.fv_word.setTextSpacing(margin_word);
                    holder.fv_word.setmFuriganaSize(tf_word/2f);
                }

                // A sum that makes a size zero or negative falls back to the base. For example, 18
                // + (-25) = -7, so tv_word stays at 18sp.
                float tf_word2 = 18f + value + do_lech;
                holder.tv_word.setTextSize(tf_word2 > 0 ? tf_word2 : 18f);

                float tf_answer = 16f + value + do_lech;
                holder.tv_answer.setTextSize(tf_answer > 0 ? tf_answer : 16f);

                float tf_romaji = 12f + value + do_lech;
                holder.tv_romaji.setTextSize(tf_romaji > 0 ? tf_romaji : 12f);
            }
        }
    }

    private void onAnswerClicked(@NonNull WordAnswerObject wordAnswerObject, View v) {
        // Reports the item's own getPos() value, not its adapter position.
        if (answerCallback != null) answerCallback.execute(wordAnswerObject.getPos());
    }

    @Override
    public int getItemCount() {
        // wordList must be non-null.
        return wordList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.fv_word)
        FuriganaTextView fv_word;
        @BindView(R.id.tv_romaji)
        TextView tv_romaji;
        @BindView(R.id.tv_answer)
        TextView tv_answer;
        @BindView(R.id.tv_word)
        TextView tv_word;
        @BindView(R.id.view_answer)
        LinearLayout view_answer;

        @BindColor(R.color.colorTextBlack)
        int colorTextBlack;
        @BindColor(R.color.colorWhite)
        int colorWhite;

        @BindDrawable(R.drawable.bg_button_green_4)
        Drawable bg_button_green_4;
        @BindDrawable(R.drawable.bg_button_white_11_light)
        Drawable bg_button_white_11_light;
        @BindDrawable(R.drawable.bg_button_white_11_night)
        Drawable bg_button_white_11_night;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated
            // WordAnswerAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        /**
         * The selection mode last opened on this row's word or answer. It is set on create and
         * cleared on destroy.
         */
        private ActionMode myActionMode;

        /** Finishes the text-selection mode of this row, if one is open. */
        public void closeActionMode() {
            // finish() ends the mode, and its onDestroyActionMode then sends "close_dialog" to the
            // listener.
            if (myActionMode != null) myActionMode.finish();
        }

        /**
         * Text selected in the row's word or answer goes to the listener with the row's screen
         * position (50dp below its top); closing the selection sends "close_dialog". The selection
         * menu stays empty.
         */
        void setDetailWordListener(ActionShowDetailWord listener) {
            setCustomSelection(tv_word, listener);
            setCustomSelection(tv_answer, listener);
        }

        private void setCustomSelection(TextView textView, ActionShowDetailWord listener) {
            // A null listener removes any callback set by an earlier bind of this holder.
            if (listener == null) {
                textView.setCustomSelectionActionModeCallback(null);
                return;
            }
            textView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    myActionMode = actionMode;
                    // The menu is emptied so no copy or select-all items appear. Returning true
                    // still starts the mode.
                    menu.clear();
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    menu.clear();
                    // When the view is not focused, the whole text is sent. When it is focused,
                    // the two ends are ordered, since a backward drag gives start > end (5 and 2
                    // become 2 and 5), and clamped at 0 because a missing selection reports -1.
                    int max = textView.getText().length();
                    int min = 0;
                    if (textView.isFocused()) {
                        int selStart = textView.getSelectionStart();
                        int selEnd = textView.getSelectionEnd();
                        min = Math.max(0, Math.min(selStart, selEnd));
                        max = Math.max(0, Math.max(selStart, selEnd));
                    }
                    int[] location = new int[2];
                    textView.getLocationOnScreen(location);
                    // y is the view's top on screen plus 50dp converted to pixels.
                    int y = location[1] + (int) GlobalHelper.convertDpToPixel(50, itemView.getContext());
                    // This runs each time the mode is prepared, so the listener receives the
                    // current selection each time.
                    listener.execute(textView.getText().subSequence(min, max).toString(), y);
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode actionMode) {
                    myActionMode = null;
                    // "close_dialog" with y 0 serves as the signal that the selection ended.
                    listener.execute("close_dialog", 0);
                }

                @Override
                public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                    // Nothing is handled, since the menu is always empty.
                    return false;
                }
            });
        }

        /**
         * For each view, when value is nonzero do_lech is first subtracted and value + do_lech is
         * then added, giving a net +value; when value is 0 the net is +do_lech. Example: tv_word
         * at 18sp with value 2 and do_lech 3 gives 18 - 3 + 5 = 20; with value 0 and do_lech 3 it
         * gives 21. A non-positive result keeps the size as it was before the final addition.
         */
        public void updateTextSize(int value, int do_lech) {
            float textSize = fv_word.getTextSize();
            if (value != 0) textSize -= (GlobalHelper.convertSpToPx(do_lech, itemView.getContext()));
            float newTextSize = GlobalHelper.convertSpToPx(value + do_lech, itemView.getContext()) + textSize;
            fv_word.setTextSize(newTextSize > 0 ? newTextSize : textSize);

            float furiganaSize = fv_word.getFuriganaSize();
            if (value != 0) furiganaSize -= (GlobalHelper.convertSpToPx(do_lech, itemView.getContext()));
            float newFuriganaSize = GlobalHelper.convertSpToPx(value + do_lech, itemView.getContext()) + furiganaSize;
            fv_word.setFuriganaSize(newFuriganaSize > 0 ? newFuriganaSize : furiganaSize);

            float mTextSize = fv_word.getmTextSize();
            if (value != 0) mTextSize -= (GlobalHelper.convertSpToPx(do_lech, itemView.getContext()));
            float newMTextSize = GlobalHelper.convertSpToPx(value + do_lech, itemView.getContext()) + mTextSize;
            fv_word.setmTextSize(newMTextSize > 0 ? newMTextSize : mTextSize);

            // getTextSize() returns pixels, so the size is converted to sp before the sp offsets
            // are applied, because setTextSize(float) takes sp.
            float tvWordSize = GlobalHelper.convertPxToSp(tv_word.getTextSize(), itemView.getContext());
            if (value != 0) tvWordSize -= (do_lech);
            float newTvWordSize = tvWordSize + value + do_lech;
            tv_word.setTextSize(newTvWordSize > 0 ? newTvWordSize : tvWordSize);

            float tvAnswerSize = GlobalHelper.convertPxToSp(tv_answer.getTextSize(), itemView.getContext());
            if (value != 0) tvAnswerSize -= (do_lech);
            float newTvAnswerSize = tvAnswerSize + value + do_lech;
            tv_answer.setTextSize(newTvAnswerSize > 0 ? newTvAnswerSize : tvAnswerSize);

            // The same subtract-then-add rule, written as a conditional expression.
            float tvRomajiSize = value == 0
                    ? GlobalHelper.convertPxToSp(tv_romaji.getTextSize(), itemView.getContext())
                    : (GlobalHelper.convertPxToSp(tv_romaji.getTextSize(), itemView.getContext()) - do_lech);
            float newTvRomajiSize = value + tvRomajiSize + do_lech;
            tv_romaji.setTextSize(newTvRomajiSize > 0 ? newTvRomajiSize : tvRomajiSize);

            itemView.invalidate();
        }
    }

    /**
     * Only the first matching item that is selected is cleared, and only its row is refreshed. The
     * range guard assumes pos values run from 0 to size - 1.
     */
    public void unSelected(int pos) {
        if (pos >= wordList.size() || pos < 0) return;
        for (int i = 0; i < wordList.size(); i++) {
            WordAnswerObject wordAnswerObject = wordList.get(i);
            if (wordAnswerObject.getPos() == pos) {
                if (wordAnswerObject.isSelected()) {
                    wordAnswerObject.setSelected(false);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Other selections are left as they are, so several items can be selected at once unless the
     * caller clears them with unSelected.
     */
    public void setSelected(int pos) {
        if (pos >= wordList.size() || pos < 0) return;
        for (int i = 0; i < wordList.size(); i++) {
            WordAnswerObject wordAnswerObject = wordList.get(i);
            if (wordAnswerObject.getPos() == pos) {
                wordAnswerObject.setSelected(true);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /** Answer review state set by setShowAnswer: the user's choice and the correct one (pos values, -1 none). */
    private boolean showAnswer = false;
    private int shownSelectPos = -1;
    private int shownCorrectPos = -1;

    /**
     * Shows a finished answer (the answer review pages): the correct choice is marked as selected,
     * and the user's choice, when it is another one, is marked selected in red. Positions are
     * matched against getPos(); -1 marks nothing.
     */
    public void setShowAnswer(int selectPos, int correctPos) {
        // showAnswer is never set back to false, so review styling stays on for this adapter once
        // this has been called.
        showAnswer = true;
        shownSelectPos = selectPos;
        shownCorrectPos = correctPos;
        for (WordAnswerObject wordAnswerObject : wordList) {
            // Example: selectPos 2 and correctPos 0 select the items with pos 0 and 2. The bind
            // then paints 0 green and 2 red. When both are equal, only one row is selected, and it
            // shows green.
            wordAnswerObject.setSelected(wordAnswerObject.getPos() == correctPos || wordAnswerObject.getPos() == selectPos);
        }
        // Every item's flag may have changed, so the whole list is rebound.
        notifyDataSetChanged();
    }

    /**
     * Only the flags change here; onBindViewHolder rebuilds each row's text and visibility from
     * them.
     */
    public void setScript(boolean isShowJapanese, boolean isShowHira, boolean isShowRo) {
        this.isShowJapanese = isShowJapanese;
        this.isShowHira = isShowHira;
        this.isShowRo = isShowRo;

        notifyDataSetChanged();
    }

    /**
     * onBindViewHolder starts again from the base sizes, so repeated calls replace the offset
     * instead of adding to it.
     */
    public void updateTextSize(int value, int do_lech) {
        this.value = value;
        this.do_lech = do_lech;

        notifyDataSetChanged();
    }
}
