/*
 * Runnable that loads the flash cards in two hops. Any mode other than 0 (resetCardStack uses 1)
 * only posts a mode 0 loader to the owner activity's UI thread. Mode 0 either builds the card list
 * and WordCardAdapter the first time, or, once an adapter exists, hands it the current cardWords
 * and refreshes it. All state lives in the owning FlashCardFragment's public fields; the loader
 * keeps only its mode and owner.
 */
package com.belmevex.heyjapan.fragment.flash_card;

import android.view.View;
import com.belmevex.heyjapan.R;
import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yuyakaido.android.cardstackview.CardStackView;

import app.grammar.WordCardAdapter;

import java.util.ArrayList;

public final class FlashCardLoader implements Runnable {
    public final int mode;
    public final FlashCardFragment owner;

    public FlashCardLoader(FlashCardFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run(){
        switch (this.mode) {
            case 0:
                FlashCardFragment owner = this.owner;
                // A null adapter means the cards have not been built yet, so the full build runs.
                // After that this branch is skipped, and cardWords is not rebuilt from
                // vocabularyWords.
                if (owner.adapter == null) {
                    // cardWords is replaced with a fresh list on every full build, so repeated
                    // builds do not append duplicates.
                    owner.cardWords = new ArrayList<>();
                    ArrayList<TheoryFavoriteWord> theoryFavoriteWords;
                    // An empty preference string means there are no favourites. If fromJson throws
                    // JsonSyntaxException, the favourites also count as empty.
                    if (AppPreferences.getInstance().getFavoriteWord().isEmpty()) {
                        theoryFavoriteWords = new ArrayList<>();
                    } else {
                        try {
                            // FavoriteWordListTypeToken gives Gson the element type of the stored
                            // favourite list.
                            theoryFavoriteWords = (ArrayList) new Gson().fromJson(AppPreferences.getInstance().getFavoriteWord(), new FavoriteWordListTypeToken().getType());
                        } catch (JsonSyntaxException e) {
                            theoryFavoriteWords = new ArrayList<>();
                        }
                    }

                    // Mark every word that is already in the saved favourites
                    for (TheoryWordLessonObject.Theorize.Word wordElement : owner.vocabularyWords) {
                        // Null entries and native-ad items are left out of cardWords entirely.
                        // Every other word is added exactly once, whether or not it matched a
                        // favourite.
                        if (wordElement != null && wordElement.getType() != TheoryWordLessonObject.Theorize.Word.TYPE.NATIVE_ADS) {
                            for (TheoryFavoriteWord favoriteElement : theoryFavoriteWords) {

                                if (favoriteElement != null) {
                                    // A favourite matches only when both ids are non-null and
                                    // equal; the first match sets the save flag and ends the inner
                                    // loop. For example, a word with id 5 and favourites [null, id
                                    // 3, id 5] is marked saved at the third entry. The flag is
                                    // only ever set here, never cleared.
                                    if (favoriteElement.getId_word() != null && wordElement.getId_word() != null) {
                                        if (!favoriteElement.getId_word().equals(wordElement.getId_word())) {
                                            continue;
                                        }
                                        wordElement.setSave(true);
                                        break;
                                    } else continue;
                                } else continue;
                            }
                            owner.cardWords.add(wordElement);
                        }
                    }
                    ArrayList<TheoryWordLessonObject.Theorize.Word> delete = owner.cardWords;
                    // With no cards, the loading bar and stack are hidden, the empty message is
                    // shown and every action control is hidden. No adapter is built, so the next
                    // load takes the full path again.
                    if (delete == null || delete.isEmpty()) {
                        owner.binding.loadingBar.setVisibility(View.GONE);
                        owner.binding.cardStack.setVisibility(View.GONE);
                        owner.binding.emptyText.setText(R.string.empty_text);
                        owner.binding.emptyText.setVisibility(View.VISIBLE);
                        owner.binding.actionCard.setVisibility(View.GONE);
                        owner.binding.toggleImage.setVisibility(View.GONE);
                        owner.binding.firstActionImage.setVisibility(View.GONE);
                        owner.binding.secondActionImage.setVisibility(View.GONE);
                        return;
                    }
                    if (owner.cardWords.isEmpty()) {
                        return;
                    }
                    owner.binding.loadingBar.setVisibility(View.GONE);
                    owner.binding.cardStack.setVisibility(View.VISIBLE);
                    // totalCount and backupWords come from the list just built.
                    owner.totalCount = owner.cardWords.size();
                    owner.backupWords = new ArrayList<>(owner.cardWords);
                    int cardSize;
                    // Maps the stored size setting to the adapter's size argument: 2→2, 4→4, 6→8,
                    // 8→12, 10→16. Any other value gives 4, and so does a missing key, which reads
                    // as the default 4.
                    switch (AppPreferences.getInstance().prefs.getInt("size_flash_card", 4)) {
                        case 2:
                            cardSize = 2;
                            break;
                        case 4:
                            cardSize = 4;
                            break;
                        case 6:
                            cardSize = 8;
                            break;
                        case 8:
                            cardSize = 12;
                            break;
                        case 10:
                            cardSize = 16;
                            break;
                        default:
                            cardSize = 4;

                            break;
                    }
                    // The fragment's three callbacks, the device language and the stored
                    // valueSettingFlashCard (default 0) are passed to the adapter unchanged.
                    owner.adapter = new WordCardAdapter(owner.cardWords,
                            owner.favoriteCallback,
                            AppPreferences.getInstance().getLanguageDevice(),
                            owner.speakCallback,
                            owner.refreshCallback,
                            AppPreferences.getInstance().prefs.getInt("valueSettingFlashCard", 0),
                            cardSize);
                    owner.binding.cardStack.setAdapter(owner.adapter);
                    owner.isAdapterReady = true;

                    return;
                }
                // Refresh path: the adapter gets the current cardWords list, every item is
                // redrawn, and the stack's layout animation is scheduled to replay.
                owner.binding.cardStack.setVisibility(View.VISIBLE);
                WordCardAdapter wordCardAdapter = owner.adapter;
                wordCardAdapter.words = owner.cardWords;
                wordCardAdapter.notifyDataSetChanged();
                owner.binding.cardStack.scheduleLayoutAnimation();
                return;
            default:

                // This branch only posts work. If the fragment has no activity, because it is
                // detached or hosted by something other than FlashCardActivity, nothing is posted.
                FlashCardFragment owner2 = this.owner;

                Activity activity = owner2.activity;
                if (activity != null) {
                    activity.runOnUiThread(new FlashCardLoader(owner2, 0));

                }
        }
    }
}
