/*
 * Item holder with two tabs that switch one card between a two-column vocabulary grid and a
 * one-column sentence-pattern list. The constructor wires each tab button to a ModeClickRunnable,
 * which calls showMode. showMode restyles the tabs and swaps which list is visible. If data has
 * been set, it also rebuilds the active list's items and the count text. The state shared across
 * calls is mode and data, so data must be assigned before showMode for the lists to fill. The
 * constructor sets mode but does not call showMode, so no tab styling is applied until the first
 * call.
 */
package app.lesson.content;

import app.adapter.MultiTypeAdapter;
import app.adapter.MultiViewAdapter;
import app.collections.CollectionUtils2;
import app.common.BaseDecoderUtils;
import kotlin.NoWhenBranchMatchedException;
import app.lesson.model.DialogueItem;
import app.lesson.model.LessonSentenceData;
import app.lesson.model.VocabularyItem;
import app.ui.binding.ItemLayoutBinding;
import app.util5.AppUtils;
import app.util6.DataUtils;
import app.views.ViewUtils;
import vocab.notebook.ui.GridSpacingItemDecoration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

import java.util.ArrayList;
import java.util.List;

public final class CategoryViewHolder extends RecyclerView.ViewHolder
{
    public final MultiTypeAdapter callbacks;
    public final ItemLayoutBinding binding;
    public DialogueItem data;
    /**
     * Set to VOCABULARY by the constructor and overwritten by each showMode call.
     */
    public CategoryMode mode;
    public final MultiViewAdapter  vocabAdapter;
    public final MultiViewAdapter patternAdapter;

	public CategoryViewHolder(MultiTypeAdapter multiTypeAdapter, ItemLayoutBinding itemLayoutBinding)
	{
		super((LinearButton) itemLayoutBinding.headerView);
		this.callbacks = multiTypeAdapter;
		this.binding = itemLayoutBinding;
		this.mode = CategoryMode.VOCABULARY;
		this.vocabAdapter = new MultiViewAdapter(DismissKeyListener.VOCABULARY_ITEMS, 5);
		this.patternAdapter = new MultiViewAdapter(DismissKeyListener.PATTERN_ITEMS,4);

		// The same 8 sdp spacing, converted to pixels, is used by both lists' decorations.
		int spacing = (int) DataUtils.sdpToPixels(8, itemView.getContext());

		// dividerView is the vocabulary grid: two columns, fed by vocabAdapter.
		RecyclerView recyclerView = (RecyclerView) itemLayoutBinding.dividerView;
		recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
		recyclerView.setAdapter(this.vocabAdapter);
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, spacing, 2));

		// iconView is the pattern list: a vertical LinearLayoutManager fed by patternAdapter, with
		// a one-span spacing decoration.
		RecyclerView recyclerView2 = (RecyclerView) itemLayoutBinding.iconView;
		recyclerView2.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
		recyclerView2.setAdapter(this.patternAdapter);
		recyclerView2.addItemDecoration(new GridSpacingItemDecoration(1, spacing, 2));

			TextButton textButton1 = (TextButton) itemLayoutBinding.titleView;

			// Tab index 0 selects VOCABULARY; the index 1 runnable below selects PATTERNS.
			textButton1.applyStyle(new ModeClickRunnable(this,0));

			TextButton textButton2 = (TextButton) itemLayoutBinding.badgeView;

		textButton2.applyStyle(new ModeClickRunnable(this,1));

	}

	public final void showMode(CategoryMode mode)
	{
		this.mode = mode;
		ItemLayoutBinding itemLayoutBinding = this.binding;
		View view = (LinearButton) itemLayoutBinding.headerView;
		 TextView textView = (TextView) itemLayoutBinding.descriptionView;
		 RecyclerView rcv_1 = (RecyclerView) itemLayoutBinding.iconView;
		 RecyclerView rcv_2 = (RecyclerView) itemLayoutBinding.dividerView;
		 TextButton textButton1 = (TextButton) itemLayoutBinding.titleView;

		 TextButton textButton2 = (TextButton) itemLayoutBinding.badgeView;

		Context context = view.getContext();

		Drawable drawable;
		// One rounded background, built from a theme colour with a 16 sdp radius, goes to the
		// active tab; the inactive tab gets background colour 0, which is transparent.
		drawable = android.support.v4.media.session.ShapeBackgrounds.rectangle(context, ViewUtils.resolveThemeColor(context, context, 2130968767), null, null, null,null,DataUtils.sdpToPixels(16, context), null, null, null, null, null, 4028);
		// Ordinal 0 shows the vocabulary grid and hides the pattern list, and ordinal 1 does the
		// reverse; any other ordinal throws NoWhenBranchMatchedException.
		switch (this.mode.ordinal())
		{
			case 1:
			textButton2.setBackground(drawable);
			textButton2.setTextColor(AppUtils.resolveThemeAttrData(2130970414, context));
			textButton1.setBackgroundColor(0);
			textButton1.setTextColor(AppUtils.resolveThemeAttrData(2130969142, context));
			BaseDecoderUtils.setGone(rcv_2);
			BaseDecoderUtils.setVisible(rcv_1);
			break;
			case 0:
			textButton1.setBackground(drawable);
			textButton1.setTextColor(AppUtils.resolveThemeAttrData(2130970414, context));
			textButton2.setBackgroundColor(0);
			textButton2.setTextColor(AppUtils.resolveThemeAttrData(2130969142, context));
			BaseDecoderUtils.setVisible(rcv_2);
			BaseDecoderUtils.setGone(rcv_1);
			break;
			default:
			throw new NoWhenBranchMatchedException();
		}


		// Without data, only the tab styling and visibility change; the lists and count text keep
		// their previous content.
		DialogueItem dialogueItem = this.data;
		if (dialogueItem == null)
		{
			return;
		}
		Context root = itemView.getContext();
		int index = 0;
		// This second switch rebuilds only the list for the active mode; the other adapter keeps
		// whatever it last received.
		switch (this.mode.ordinal())
		{
			case 1:
			{
				Object[] args = new Object[1];
				List patterns = (List) dialogueItem.getSentencePatterns();
				// The pattern count is the format argument for the header text; for example, three
				// patterns pass 3.
				args[0] = patterns.size();
				textView.setText(root.getString(2131954534, args));

				ArrayList arrayList = new ArrayList(CollectionUtils2.collectionSizeOrDefault(patterns, 10));
				for ( final Object sentenceData: patterns)
				{
					int next = index + 1;
					// Guards against the index wrapping negative past Integer.MAX_VALUE items; it
					// cannot fire for lists shorter than that.
					if (index < 0)
					{
						com.bumptech.glide.BindingHelpers.throwIndexOverflow();
						throw null;
					}
					LessonSentenceData ld = (LessonSentenceData) sentenceData;
					// The item id is built by g_2.h from the binding adapter position, the element
					// index, the prefix p and the separator _; the vocabulary branch uses the
					// prefix v instead.
					arrayList.add(new DravoVexContentItem(androidx.datastore.preferences.protobuf.g_2.h(getBindingAdapterPosition(), index, "p", "_"), ld.getText(), ld.getTranslation()));
					index = next;
				}
				this.patternAdapter.submitList(arrayList);
				break;
			}
			case 0:
			{
				Object[] args = new Object[1];
				List vocabularies = (List) dialogueItem.getVocabulary();
				args[0] = vocabularies.size();
				textView.setText(root.getString(2131954538, args));
				ArrayList arrayList2 = new ArrayList(CollectionUtils2.collectionSizeOrDefault(vocabularies, 10));
				for ( final Object vocabularyItem: vocabularies)
				{
					int next = index + 1;
					if (index < 0)
					{
						com.bumptech.glide.BindingHelpers.throwIndexOverflow();
						throw null;
					}
					VocabularyItem ld = (VocabularyItem) vocabularyItem;
					arrayList2.add(new DravoVexContentItem(androidx.datastore.preferences.protobuf.g_2.h(getBindingAdapterPosition(), index, "v", "_"), ld.getWord(), ld.getMeaning()));
					index = next;
				}
				this.vocabAdapter.submitList(arrayList2);
				break;
			}
			default:
				throw new NoWhenBranchMatchedException();
		}
	}
}
