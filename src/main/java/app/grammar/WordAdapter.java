/*
 * Shows a list of vocabulary words as RecyclerView rows and puts native ad cards between them.
 * getItemViewType picks a view type from each word's type, and onCreateViewHolder inflates either
 * the ad layout or the word layout. onBindViewHolder then fills the holder it receives. For word
 * rows, selectedPosition and expanded decide together whether a row is drawn in its expanded form.
 * Clicks on a row go back to the listeners given to the constructor. setWords replaces the whole
 * list and clears the selection, while updateItem swaps the list but redraws only one row.
 */
package app.grammar;

import com.belmevex.heyjapan.R;
import androidx.viewbinding.ViewBindings;

import app.dispatch5.TaggedListener;
import app.adapter2.DispatchClickListener;
import app.callbacks3.IndexListener;
import app.callbacks3.StringResultListener;
import app.callbacks3.TheoryWordListener;
import app.callbacks3.ValueListener;
import app.dispatch6.CallbackDispatcher;
import app.furigana.CallbackAction;
import app.furigana.WordCardView;
import app.listeners.CheckedChangeListener;
import app.profile.DeferredAction;
import app.ui.binding.ItemLayoutBinding;
import app.ui.binding.ScreenLayoutBinding;
import app.util2.ColorCompat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.belmevex.heyjapan.new_jlpt.model.Result;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.MiniKanjiHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.android.exoplayer2.analytics.AdapterRowAction;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

public final class WordAdapter extends RecyclerView.Adapter {
   /**
    * Raw list whose elements are cast to TheoryWordLessonObject.Theorize.Word wherever they are
    * read, so it must hold only Word objects. It is replaced as a whole by setWords and
    * updateItem, not edited in place.
    */
   public List words;
   public final TheoryWordListener clickListener;
   public final ValueListener audioListener;
   public final IndexListener noteListener;
   public final StringResultListener resultListener;
   public final IndexListener playListener;
   public final IndexListener markListener;
   /**
    * Upper limit on the rows shown; a value of zero or below means no limit (see getItemCount).
    */
   public final int maxCount;
   /**
    * Index of the row that may be drawn expanded, or -1 when no row is selected; it only matters
    * while expanded is true.
    */
   public int selectedPosition;
   /**
    * Together with selectedPosition, marks one row as expanded: a row is expanded only if its
    * position equals selectedPosition and this flag is true.
    */
   public boolean expanded;

   /**
    * Resetting selectedPosition to -1 before the full refresh keeps an old index from expanding a
    * different row in the new list.
    */
   public final void setWords(List value) {
      this.selectedPosition = -1;
      this.words = value;
      this.notifyDataSetChanged();
   }

   /**
    * Swaps in the new list but redraws only one row and keeps selectedPosition, so the caller must
    * pass a list that matches the current one at every other position.
    */
   public final void updateItem(int position, List value) {
      this.words = value;
      this.notifyItemChanged(position);
   }

   /**
    * Caps the count at maxCount when it is positive. For example, 10 words with maxCount 3 gives 3
    * rows, and 10 words with maxCount 0 gives 10.
    */
   @Override
   public final int getItemCount() {
      if (this.maxCount > 0) {
         return Math.min(this.words.size(), this.maxCount);
      } else {
         return this.words.size();
      }
   }

   /**
    * Word type NATIVE_ADS maps to view type 2 and VOCABULARY to 3. A null or other type falls back
    * to the superclass value. onCreateViewHolder builds an ad holder only for 2, so every other
    * value gets a word row.
    */
   @Override
   public final int getItemViewType(int position) {
      if (((TheoryWordLessonObject.Theorize.Word)this.words.get(position)).getType() != null) {
         switch (((TheoryWordLessonObject.Theorize.Word)this.words.get(position)).getType()) {
            case NATIVE_ADS:
               return 2;
            case VOCABULARY:
               return 3;
            default:
               return super.getItemViewType(position);
         }
      } else {
         return super.getItemViewType(position);
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (position < this.getItemCount()) {
         if (holder instanceof ButtonViewHolder) {
            ButtonViewHolder vh = (ButtonViewHolder)holder;
            TheoryWordLessonObject.Theorize.Word word = (TheoryWordLessonObject.Theorize.Word)this.words.get(position);
            // Copies the selection state once so that every visibility check below uses the same
            // values.
            int selectedPosition = this.selectedPosition;
            boolean expanded = this.expanded;
            TaggedListener tagged = new TaggedListener(this, position, 20);
            ScreenLayoutBinding binding = vh.binding;

            // A saved word gets the saved icon. Otherwise the unsaved icon follows the theme,
            // where theme value 0 selects the light drawable.
            int iconRes;
            if (word.isSave()) {
               iconRes = R.drawable.saved_drawable;
            } else if (AppPreferences.getInstance().getThemeValue() == 0) {
               iconRes = R.drawable.unsaved_light_drawable;
            } else {
               iconRes = R.drawable.unsaved_dark_drawable;
            }

            ((ImageButton)binding.listContainer).setImageResource(iconRes);

            ViewButton tileView = (ViewButton)binding.tileView;
            ImageButton rootView = (ImageButton)binding.rootView;
            LinearLayout rightPanel = (LinearLayout)binding.rightPanel;
            FlowLayout flowContainer = (FlowLayout)binding.flowContainer;
            TextView heading = (TextView)binding.headerLayout;
            FlowLayout flowContainerSecondary = (FlowLayout)binding.flowContainerSecondary;
            ImageButton backButton = (ImageButton)binding.backButton;
            View contentLayout = binding.contentLayout;
            TextView titleText = binding.titleText;
            ImageButton nextButton = (ImageButton)binding.nextButton;
            TextView subtitleText = binding.subtitleText;
            TextView messagesView = (TextView)binding.messagesView;
            TextButton actionButton = binding.actionButton;
            Context context = vh.itemView.getContext();
            int colorRes;
            if (AppPreferences.getInstance().getThemeValue() == 0) {
               colorRes = 2131099776;
            } else {
               colorRes = 2131099778;
            }

            // Draws an oval outline, 1dp wide, in the theme's colour. With no context the
            // background is cleared to null.
            GradientDrawable drawable = context == null ? null : DrawableHelper.createShapeDrawable("OVAL", null, ColorCompat.getColor(context, colorRes), (int)HeyJapanHelper.dpToPx(context, 1.0F), 0.0F);
            tileView.setBackground(drawable);
            // Null text fields become empty strings so the card views and the isEmpty checks below
            // never see null.
            String wordText;
            if (word.getWord() != null) {
               wordText = word.getWord();
            } else {
               wordText = "";
            }

            String kana;
            if (word.getKana() != null) {
               kana = word.getKana();
            } else {
               kana = "";
            }

            String romaji = word.getRomaji() != null ? word.getRomaji() : "";

            // Views are removed before the card is added because recycled holders still hold the
            // cards of the row they showed before. Without this, cards would pile up on each bind.
            flowContainerSecondary.removeAllViews();
            WordCardView wordCard = new WordCardView(vh.itemView.getContext(), wordText, kana, romaji);
            wordCard.setMarginTop((int)HeyJapanHelper.dpToPx(vh.itemView.getContext(), 12.0F));
            wordCard.setTextColor(ColorCompat.getColor(vh.itemView.getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778));
            wordCard.setGravity(8388611);
            flowContainerSecondary.addView(wordCard);

            // Text size is 13 plus the user's size offset from AppPreferences. The same formula is
            // used for titleText and actionButton.
            heading.setTextSize((float)(AppPreferences.getInstance().getDifferenceSizeText() + 13));
            heading.setText(word.getMean() != null ? word.getMean() : "");
            // A word counts as having results only when its list is non-null and has at least one
            // entry. Only the first entry is displayed.
            boolean hasResults;
            if (word.getResults() != null && !word.getResults().isEmpty()) {
               hasResults = true;
            } else {
               hasResults = false;
            }

            // 0 shows the view and 8 hides it (VISIBLE and GONE). The expand logic further down
            // may reset this.
            messagesView.setVisibility(hasResults ? 0 : 8);
            // Cleared even when there are no results, so a recycled row does not keep the previous
            // word's result card.
            flowContainer.removeAllViews();
            if (hasResults) {
               Result result = word.getResults().get(0);
               String transcription = result.getTranscription() != null ? result.getTranscription() : "";
               String mean;
               if (result.getMeanResult() != null) {
                  mean = result.getMeanResult();
               } else {
                  mean = "";
               }

               String content = result.getContentResult() != null ? result.getContentResult() : "";
               String resultRomaji = result.getRomajiResult() != null ? result.getRomajiResult() : "";

               WordCardView resultCard = new WordCardView(vh.itemView.getContext(), content, transcription, resultRomaji);
               resultCard.setMarginTop((int)HeyJapanHelper.dpToPx(vh.itemView.getContext(), 12.0F));
               resultCard.setTextColor(ColorCompat.getColor(vh.itemView.getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778));
               resultCard.setGravity(8388611);
               flowContainer.addView(resultCard);
               // The mean text is parsed as HTML. An empty mean hides the title line instead of
               // showing a blank one.
               if (!mean.isEmpty()) {
                  titleText.setVisibility(View.VISIBLE);
                  titleText.setText(Html.fromHtml(mean));
                  titleText.setTextSize((float)(AppPreferences.getInstance().getDifferenceSizeText() + 13));
               } else {
                  titleText.setVisibility(View.GONE);
               }
            }

            // the extra reading line is only shown for the "vi" locale
            if (!wordText.isEmpty() && vh.itemView.getContext().getString(R.string.app_language_code).equals("vi")) {
               String reading = MiniKanjiHelper.getMiniKanji(wordText);
               // MiniKanjiHelper returns an empty reading when it has nothing to show, and the
               // line is then hidden.
               if (reading.isEmpty()) {
                  subtitleText.setVisibility(View.GONE);
               } else {
                  subtitleText.setVisibility(View.VISIBLE);
                  subtitleText.setText(reading);
               }
            } else {
               subtitleText.setVisibility(View.GONE);
            }

            // With results, an expanded row shows contentLayout and hides messagesView, and a
            // collapsed row does the opposite. Without results both are hidden.
            if (hasResults) {
               if (selectedPosition == position && expanded) {
                  contentLayout.setVisibility(View.VISIBLE);
                  messagesView.setVisibility(View.GONE);
               } else {
                  contentLayout.setVisibility(View.GONE);
                  messagesView.setVisibility(View.VISIBLE);
               }
            } else {
               messagesView.setVisibility(View.GONE);
               contentLayout.setVisibility(View.GONE);
            }

            // In an expanded row the notes panel is hidden. nextButton appears only if there is a
            // word or kana to hand to the audio callback. A collapsed row shows the notes panel
            // only when notes exist and never shows nextButton.
            if (selectedPosition == position && expanded) {
               rightPanel.setVisibility(View.GONE);
               if (wordText.isEmpty() && kana.isEmpty()) {
                  nextButton.setVisibility(View.GONE);
               } else {
                  nextButton.setVisibility(View.VISIBLE);
               }
            } else {
               if (word.getString_notes() != null && !word.getString_notes().isEmpty()) {
                  rightPanel.setVisibility(View.VISIBLE);
               } else {
                  rightPanel.setVisibility(View.GONE);
               }

               nextButton.setVisibility(View.GONE);
            }

            rootView.setVisibility(selectedPosition == position && expanded ? 0 : 8);
            // With notes, the action button shows the note text and backButton appears. Without
            // notes, it shows an underlined hint from a string resource and backButton is hidden.
            if (word.getString_notes() != null && !word.getString_notes().isEmpty()) {
               actionButton.setHint("");
               backButton.setVisibility(View.VISIBLE);
               actionButton.setText(word.getString_notes());
               actionButton.setTextSize((float)(AppPreferences.getInstance().getDifferenceSizeText() + 13));
            } else {
               actionButton.setText("");
               actionButton.setHint(Html.fromHtml("<u>" + vh.itemView.getContext().getString(R.string.action_button) + "</u>"));
               backButton.setVisibility(View.GONE);
            }

            ((ImageButton)binding.listContainer).setOnClickListener(new DispatchClickListener(this.clickListener, word, position, 3));
            ((ImageButton)binding.detailButton).setClickCallback(new CallbackDispatcher(this.clickListener, word, position, 12));
            ((ImageButton)binding.resultButton).setClickCallback(new CheckedChangeListener(vh, this.resultListener, hasResults, word, position));
            ((LinearButton)binding.itemButton).setClickCallback(new DeferredAction(4, tagged, hasResults));
            // Every listener is created again on each bind and captures this bind's position and
            // word. A click therefore reports the position the row had when it was last bound.
            nextButton.setClickCallback(new MultiModeCallback(wordText, kana, this.audioListener));
            actionButton.setClickCallback(new CallbackAction(position, 3, this.noteListener));
            backButton.setClickCallback(new CallbackAction(position, 4, this.markListener));
            rootView.setClickCallback(new CallbackAction(position, 5, this.playListener));
         } else if (holder instanceof NativeAdViewHolder) {
            // Ad rows reuse the ad stored on the word when there is one. Otherwise the ad view is
            // hidden and a new load is started, with the holder and word passed to the load
            // callback.
            NativeAdViewHolder vh = (NativeAdViewHolder)holder;
            TheoryWordLessonObject.Theorize.Word word = (TheoryWordLessonObject.Theorize.Word)this.words.get(position);
            ItemLayoutBinding binding = vh.binding;
            if (word.getNativeAds() == null) {
               ((NativeAdView)binding.overlayView).setVisibility(View.GONE);
               new AdLoader.Builder(vh.itemView.getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX").forNativeAd(new AdapterRowAction(4, vh, word)).build().loadAd(new AdRequest.Builder().build());
            } else {
               vh.showNativeAd(word.getNativeAds(), (NativeAdView)binding.overlayView);
            }
         }
      }

   }

   /**
    * Any view type other than 2 inflates the word row layout. Its child views are then looked up
    * one at a time.
    */
   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // view type 2 is a native ad card
      if (viewType == 2) {
         ItemLayoutBinding adBinding = ItemLayoutBinding.inflateNativeAd(inflater, parent);
         return new NativeAdViewHolder(adBinding);
      } else {
         // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
         View view = inflater.inflate(R.layout.item_word, parent, false);
         // missingId is set to each ID just before it is looked up. If a lookup returns null, the
         // chain stops and the exception below names that exact ID.
         int missingId = R.id.back_button_00f7;
         ImageButton imageButton1 = (ImageButton)ViewBindings.findChildViewById(view, R.id.back_button_00f7);
         if (imageButton1 != null) {
            missingId = R.id.next_button_012d;
            ImageButton imageButton2 = (ImageButton)ViewBindings.findChildViewById(view, R.id.next_button_012d);
            if (imageButton2 != null) {
               missingId = R.id.first_image;
               ImageButton imageButton3 = (ImageButton)ViewBindings.findChildViewById(view, R.id.first_image);
               if (imageButton3 != null) {
                  missingId = R.id.list_container;
                  ImageButton imageButton4 = (ImageButton)ViewBindings.findChildViewById(view, R.id.list_container);
                  if (imageButton4 != null) {
                     missingId = R.id.hint_button;
                     ImageButton imageButton5 = (ImageButton)ViewBindings.findChildViewById(view, R.id.hint_button);
                     if (imageButton5 != null) {
                        missingId = R.id.footer_view;
                        ImageButton imageButton6 = (ImageButton)ViewBindings.findChildViewById(view, R.id.footer_view);
                        if (imageButton6 != null) {
                           missingId = R.id.header_view;
                           FlowLayout flowLayout1 = (FlowLayout)ViewBindings.findChildViewById(view, R.id.header_view);
                           if (flowLayout1 != null) {
                              missingId = R.id.flow_container_secondary;
                              FlowLayout flowLayout2 = (FlowLayout)ViewBindings.findChildViewById(view, R.id.flow_container_secondary);
                              if (flowLayout2 != null) {
                                 missingId = R.id.content_layout_0b1c;
                                 LinearLayout linearLayout1 = (LinearLayout)ViewBindings.findChildViewById(view, R.id.content_layout_0b1c);
                                 if (linearLayout1 != null) {
                                    missingId = R.id.action_button_1370;
                                    TextButton textButton = (TextButton)ViewBindings.findChildViewById(view, R.id.action_button_1370);
                                    if (textButton != null) {
                                       missingId = 2131366953;
                                       if ((TextView)ViewBindings.findChildViewById(view, 2131366953) != null) {
                                          missingId = R.id.title_text_142c;
                                          TextView textView1 = (TextView)ViewBindings.findChildViewById(view, R.id.title_text_142c);
                                          if (textView1 != null) {
                                             missingId = R.id.subtitle_text_1444;
                                             TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.subtitle_text_1444);
                                             if (textView2 != null) {
                                                missingId = R.id.messages_view;
                                                TextView textView3 = (TextView)ViewBindings.findChildViewById(view, R.id.messages_view);
                                                if (textView3 != null) {
                                                   missingId = R.id.button_view_1468;
                                                   TextView textView4 = (TextView)ViewBindings.findChildViewById(view, R.id.button_view_1468);
                                                   if (textView4 != null) {
                                                      missingId = R.id.fab_button;
                                                      ViewButton viewButton = (ViewButton)ViewBindings.findChildViewById(view, R.id.fab_button);
                                                      if (viewButton != null) {
                                                         // The inflated root itself is the LinearButton, so
                                                         // it is cast directly rather than looked up. It is
                                                         // passed twice to the binding constructor.
                                                         LinearButton rootButton = (LinearButton)view;
                                                         missingId = R.id.divider;
                                                         View divider = ViewBindings.findChildViewById(view, R.id.divider);
                                                         if (divider != null) {
                                                            missingId = R.id.rightPanel;
                                                            LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, R.id.rightPanel);
                                                            if (linearLayout2 != null) {
                                                               // Reached only when every required child view was
                                                               // found.
                                                               ScreenLayoutBinding itemBinding = new ScreenLayoutBinding(rootButton, imageButton1, imageButton2, imageButton3, imageButton4, imageButton5, imageButton6, flowLayout1, flowLayout2, linearLayout1, textButton, textView1, textView2, textView3, textView4, viewButton, rootButton, divider, linearLayout2);
                                                               return new ButtonViewHolder(itemBinding);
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
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // Only reached when a lookup failed. getResourceName turns the numeric ID into a readable
         // name for the message.
         String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
         throw new NullPointerException(message);
      }
   }

   /**
    * Stores the list and the six callbacks that the row click handlers call. The adapter starts
    * with no row selected or expanded, and maxCount caps the row count as described in
    * getItemCount.
    */
   public WordAdapter(List words, TheoryWordListener clickListener, ValueListener audioListener, IndexListener noteListener, StringResultListener resultListener, IndexListener playListener, IndexListener markListener, int maxCount) {
      this.words = words;
      this.clickListener = clickListener;
      this.audioListener = audioListener;
      this.noteListener = noteListener;
      this.resultListener = resultListener;
      this.playListener = playListener;
      this.markListener = markListener;
      this.maxCount = maxCount;
      this.selectedPosition = -1;
      this.expanded = false;
   }
}
