/*
 * Receives a loaded native ad, stores it on the lesson item that requested it, and shows it in the
 * view holder captured when the request was made. Storing the ad lets both conversation adapters
 * skip a new request on later binds, since they load only when getNativeAds() returns null.
 */
package com.belmevex.heyjapan.adapter.conversation;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedHandler implements NativeAd.OnNativeAdLoadedListener {
   // 0 binds the ad to a grammar item, any other value to a vocabulary word
   public final int kind;
   /**
    * Cast to the grammar or word entry class chosen by kind; if kind does not match the objects
    * passed in, the cast fails with ClassCastException.
    */
   public final Object lessonItem;
   public final RecyclerView.ViewHolder holder;

   public NativeAdLoadedHandler(Object lessonItem, RecyclerView.ViewHolder holder, int kind) {
      this.kind = kind;
      this.lessonItem = lessonItem;
      this.holder = holder;
   }

   @Override
   public final void onNativeAdLoaded(NativeAd ad) {
      switch (kind) {
         case 0: {
            TheoryGrammarLessonObject.Theorize.Grammar grammar = (TheoryGrammarLessonObject.Theorize.Grammar) lessonItem;
            GrammarConversationAdapter$MyViewHolderNativeAds holder = (GrammarConversationAdapter$MyViewHolderNativeAds) this.holder;
            // The value shown is read back through the getter rather than taken from the
            // parameter, so the holder displays what the entry now holds.
            grammar.setNativeAds(ad);
            GrammarConversationAdapter$MyViewHolderNativeAds.showNativeAd(holder, grammar.getNativeAds(), holder.item_native, holder);
            break;
         }
         default: {
            TheoryWordLessonObject.Theorize.Word word = (TheoryWordLessonObject.Theorize.Word) lessonItem;
            VocabularyConversationAdapter$MyViewHolderNativeAds holder = (VocabularyConversationAdapter$MyViewHolderNativeAds) this.holder;
            word.setNativeAds(ad);
            VocabularyConversationAdapter$MyViewHolderNativeAds.showNativeAd(holder, word.getNativeAds(), holder.item_native, holder);
         }
      }
   }
}
