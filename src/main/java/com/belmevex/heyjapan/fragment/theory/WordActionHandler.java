/*
 * Reacts to row actions in TheoryWordListFragment by reading and writing the fragment's words and
 * adapter and the favourites JSON held in AppPreferences. A favourite toggle flips the word's
 * flag, updates the stored list and the adapter row, and for signed-in non-premium users merges in
 * favourites from the synced user-level data. Each toggle of a word that has an id ends with an
 * upload and an AccountUpdateEvent of type 1. The stored string is rewritten before the merge and
 * the upload read it again, so that order matters.
 */
package com.belmevex.heyjapan.fragment.theory;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject.Theorize.Word;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory;
import com.google.gson.Gson;

import app.support3.AppHelpers;
import app.callbacks3.TheoryWordListener;
import org.greenrobot.eventbus.EventBus;
import events.AccountUpdateEvent;
import app.util6.AppTextViewUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Handles row actions: type 1 plays the word's audio and type 2 toggles its favourite state, then
 * stores, merges and uploads the list. The row click listener of TheoryWordListFragment's
 * WordAdapter (the word list has no lesson of its own, so the audio lookup takes the word's lesson id).
 */
public final class WordActionHandler implements TheoryWordListener {
    public final TheoryWordListFragment fragment;

    public WordActionHandler(TheoryWordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onWordSelected(Word word, int position, int actionType) {
        TheoryWordListFragment f = fragment;
        // Only actionType 1 and 2 do anything; other values leave the switch without effect.
        switch (actionType) {
            case 1:
                // The audio file is looked up with the current voice preference and played only
                // while the fragment has a context; position must index words.
                if (f.getContext() != null)
                    HeyJapanHelper.playAudio(HeyJapanHelper.findAudioFile(f.getContext(), f.words.get(position).getWord(),
                                    f.words.get(position).getId_lesson(), f.words.get(position).getAudio(),
                                    AppPreferences.getInstance().getValueVoice()),
                            null, null);
                break;
            case 2:
                Word w = f.words.get(position);
                // A word without an id cannot be matched in the favourites list, so the whole
                // toggle is skipped.
                if (w.getId_word() == null || w.getId_word().isEmpty()) break;
                w.setSave(!w.isSave());
                // Key for the stored WordItem, built from the id and the app's language string;
                // for id 42 it begins 42_key_theory_Word_.
                String key = w.getId_word() + "_key_theory_Word_" + f.getString(R.string.language);
                ArrayList<TheoryFavoriteWord> cache;
                // An empty or malformed stored string starts from an empty favourites list.
                if (AppPreferences.getInstance().getFavoriteWord().isEmpty()) {
                    cache = new ArrayList<>();
                } else {
                    try {
                        cache = new Gson().fromJson(AppPreferences.getInstance().getFavoriteWord(), new FavoriteWordListSaveTypeToken().getType());
                    } catch (com.google.gson.JsonSyntaxException ex) {
                        cache = new ArrayList<>();
                    }
                }
                // removed means an entry with this id was found, whether or not it was then
                // removed.
                boolean removed = false;
                for (TheoryFavoriteWord fw : cache) {
                    if (fw != null && fw.getId_word() != null && fw.getId_word().equals(w.getId_word())) {
                        if (!w.isSave()) {
                            // The removal from the list being iterated is followed at once by
                            // break, so the for-each loop never advances after it, which would
                            // throw ConcurrentModificationException.
                            cache.remove(fw);
                        }
                        removed = true;
                        break;
                    }
                }
                // Found and now unsaved was removed above, and found and still saved is left as it
                // is. Not found and saved is added here, along with a WordItem holding the word as
                // JSON. Not found and unsaved changes nothing.
                if (!removed && w.isSave()) {
                    cache.add(new TheoryFavoriteWord(w.getId_word(), w.getWord(), w.getKana(), w.getRomaji(), w.getAudio(), w.getString_notes()));
                    AppTextViewUtils.saveWordItem(new WordItem(key, new Gson().toJson(w), key));
                }
                // The updated list is written before anything re-reads it; both the merge and the
                // default upload take their data from this write.
                AppPreferences.getInstance().setFavoriteWord(new Gson().toJson(cache));
                // Redraws the toggled row from the fragment's words, whose saved flag was flipped
                // above.
                f.adapter.updateItem(position, f.words);
                // Payload to upload; it stays the local list unless the merge branch replaces it.
                String userType = AppPreferences.getInstance().getFavoriteWord();
                // Only signed-in users without premium merge with the synced user-level data,
                // using the first User entry titled favorite_word with non-null content.
                if (AppHelpers.isSignedIn() && !AppHelpers.isPremium()) {
                    UserLevelObject userLevel = AppPreferences.getInstance().getUserLevel();
                    if (userLevel != null && userLevel.getUser() != null && !userLevel.getUser().isEmpty()) {
                        for (UserLevelObject.User u : userLevel.getUser()) {
                            if (u.getTitle() == null || u.getContent() == null || !u.getTitle().equals("favorite_word")) continue;
                            // Merge the favourites kept in the synced user data into the local list
                            Type type = new FavoriteWordListMergeTypeToken().getType();
                            ArrayList<TheoryFavoriteWord> userCache;
                            // Re-reads the string written above, so userCache starts equal to
                            // cache.
                            if (AppPreferences.getInstance().getFavoriteWord().isEmpty()) {
                                userCache = new ArrayList<>();
                            } else {
                                try {
                                    userCache = new Gson().fromJson(AppPreferences.getInstance().getFavoriteWord(), type);
                                } catch (com.google.gson.JsonSyntaxException ex) {
                                    userCache = new ArrayList<>();
                                }
                            }
                            ArrayList<TheoryFavoriteWord> userList;
                            if (u.getContent() == null || u.getContent().isEmpty()) {
                                userList = new ArrayList<>();
                            } else {
                                try {
                                    userList = new Gson().fromJson(u.getContent(), type);
                                } catch (com.google.gson.JsonSyntaxException ex) {
                                    userList = new ArrayList<>();
                                }
                            }
                            boolean changed = false;
                            // Each synced favourite whose id is missing locally is appended after
                            // the local entries. Example: local [A] and synced [A, B] give [A, B].
                            if (!userList.isEmpty()) {
                                for (TheoryFavoriteWord fw1 : userList) {
                                    boolean exists = false;
                                    for (TheoryFavoriteWord fw2 : userCache) {
                                        if (fw1 != null && fw1.getId_word() != null && fw2 != null && fw2.getId_word() != null && fw1.getId_word().equals(fw2.getId_word())) {
                                            exists = true;
                                            break;
                                        }
                                    }
                                    if (!exists) {
                                        userCache.add(fw1);
                                        changed = true;
                                    }
                                }
                            } else if (!userCache.isEmpty()) {
                                changed = true;
                            }
                            // On change, the synced entry's content and the whole user-level JSON
                            // are saved; the merge never rewrites the local favourites string.
                            if (changed) {
                                u.setContent(new Gson().toJson(userCache));
                                AppPreferences.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevel));
                                userType = new Gson().toJson(userCache);
                            } else {
                                // With no change the local list is sent as is. For example, local
                                // [A, B] and synced [A] appends nothing, so [A, B] is sent.
                                userType = new Gson().toJson(userCache);
                            }
                            // Only the first matching User entry is merged.
                            break;
                        }
                    }
                }
                // The chosen payload, merged or not, is uploaded under the key favorite_word.
                ServiceFactory.createHeyjApi();
                RetrofitRouter.getInstance().sendPair("favorite_word", userType, new TaskResultCallback(null, 3));
                // Type 1 makes subscribers such as TheoryWordListFragment.eventBusNotify refresh
                // saved flags from the stored list.
                AccountUpdateEvent event = new AccountUpdateEvent(1);
                EventBus.getDefault().post(event);
                break;
        }
    }


}
