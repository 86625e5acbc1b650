/*
 * Runs one of two background jobs on an AsyncTask, picked by kind, which the constructor fixes.
 * With a ValueListener (kind 1) it takes an HTML passage and an optional question text. Off the
 * main thread it wraps Japanese words in dictionary anchors; onPostExecute then closes up stray
 * spaces in tags and hands the HTML to the listener. With an App (kind 2) it holds the app only
 * through a WeakReference. It deletes a file under the app's files directory, records fixed
 * privacy consent values with DataUseConsentManager and with the Vungle, Unity Ads and InMobi
 * SDKs, and returns null.
 */
package app.widget.support;

import adconsent.ConsentStore;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.belmevex.heyjapan.App;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.inmobi.sdk.InMobiSdk;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.ads.VunglePrivacySettings;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callbacks3.ValueListener;

import consent.CcpaSaleOption;
import consent.ConsentType;
import consent.GdprConsent;
import consent.UsPrivacyConsent;
import consent2.DataUseConsentManager;
import kotlin.io.FilesKt;
import unzip.RomajiConverter;

import net.java.sen.dictionary.Token;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask extends AsyncTask {
    /**
     * Selects the branch in doInBackground and onPostExecute: 1 means target is a ValueListener, 2
     * means target is a WeakReference to the App. Any other value falls to the default branches,
     * which cast target as for 2.
     */
    public final int kind;
    public final Object target;

    /**
     * The listener is called from onPostExecute, which AsyncTask runs on the main thread, so the
     * listener may update views directly.
     */
    public BackgroundTask(ValueListener listener) {
        this.kind = 1;
        this.target = listener;
    }

    @Override
    public final Object doInBackground(Object... params) {
        switch (this.kind) {
            // kind 0 (SwipeDeck's card-removal delay) moved to app.widget.support.SwipeDeckRemoveTask (library code R8
            // merged in; nothing creates it).
            case 1: {
                // params must hold at least two values: the HTML at index 0 and the question text
                // at index 1. params[0] must be non-null because replaceAll is called on it at
                // once; params[1] may be null or empty.
                String[] texts = {(String) params[0], (String) params[1]};
                String html = texts[0].replaceAll("_ ", "_");
                String question = texts[1];
                boolean hasQuestion = question != null && !question.isEmpty();
                if (html == null) {
                    html = "";
                } else {
                    String text;
                    // When a question is present, multi-choice question paragraphs are left out of
                    // the text searched for words. Links are still written into the full html, so
                    // a word found elsewhere is also wrapped inside those paragraphs.
                    if (hasQuestion) {
                        text = html.replaceAll("<p class='questionMulti'>.*?</p>", "");
                    } else {
                        text = html;
                    }
                    StringBuilder linkedWords = new StringBuilder();
                    ArrayList<String> foundWords = new ArrayList<>();
                    // Each entry of StringHelper.vocabFixList that occurs anywhere in the searched
                    // text is kept for linking, even inside a tag or as part of a longer word.
                    // These entries are linked before any token.
                    List dictionary = StringHelper.vocabFixList;
                    int size = dictionary.size();
                    for (int i = 0; i < size; i++) {
                        String word = (String) dictionary.get(i);
                        if (text.contains(word)) {
                            foundWords.add(word);
                        }
                    }
                    try {
                        // Ruby readings (rt elements) are dropped first and then every remaining
                        // tag, so the tokenizer sees only base text; for example
                        // '<ruby>漢字<rt>かんじ</rt></ruby>' becomes '漢字'.
                        ArrayList tokens = AppServiceHolder.getInstance().tokenize(text.replaceAll("<rt>.*?</rt>", "").replaceAll("<.*?>", ""));
                        new RomajiConverter(Boolean.TRUE);
                        // Only the first underlined span is used; later u elements are ignored.
                        // underlined keeps its tags, so every comparison strips them first.
                        Matcher matcher = Pattern.compile("<u>.*?</u>").matcher(text);
                        String underlined;
                        if (matcher.find()) {
                            underlined = matcher.group();
                        } else {
                            underlined = "";
                        }
                        String result = html;
                        int foundCount = foundWords.size();
                        for (int i = 0; i < foundCount; i++) {
                            String word = foundWords.get(i);
                            // A vocabulary word equal to the underlined text is not linked here
                            // and is not added to linkedWords; the underlined span is handled by
                            // the final step instead.
                            if (!underlined.isEmpty() && word.equals(underlined.replaceAll("<.*?>", ""))) {
                                continue;
                            }
                            // Every occurrence in the whole html is wrapped, not just the first.
                            // The word is also appended to linkedWords so that later tokens
                            // contained in it are not linked again.
                            result = result.replaceAll(word,
                                    "<a href='javascript:void(0)' class='dicWin' style='color: #387ef5'>" + word
                                    + "</a>");
                            linkedWords.append(word);
                        }
                        int tokenCount = tokens.size();
                        for (int i = 0; i < tokenCount; i++) {
                            String surface = ((Token) tokens.get(i)).getSurface();
                            // A token is skipped when it is empty, when it equals the single
                            // excluded character, or when its surface is a substring of
                            // linkedWords, which is one concatenated string of all words handled
                            // so far. For example, once '日本語' is linked, a later token '日本' is
                            // skipped.
                            if (surface != null && !surface.isEmpty() && !linkedWords.toString().contains(surface)
                                    && !surface.equals("\u660e")) {
                                int length = surface.length();
                                for (int j = 0; j < length; j++) {
                                    // The CJK test includes the whole 3000 to 303F symbol block
                                    // apart from the listed punctuation marks, so a surface
                                    // qualifies as soon as one such character appears.
                                    char ch = surface.charAt(j);
                                    // Act on the first CJK or kana character that is not punctuation
                                    if (ch != '\u30fb' && ch != '\u3001' && ch != '\u300c'
                                            && ch != '\u300d' && ch != '\u3002' && ch != '\u3000'
                                            && ('\u4e00' <= ch && ch <= '\u9faf'
                                            || '\u3400' <= ch && ch <= '\u4dbf'
                                            || '\u3000' <= ch && ch <= '\u303f'
                                            || '\u30a0' <= ch && ch <= '\u30ff'
                                            || '\u31f0' <= ch && ch <= '\u31ff')) {
                                        // Surfaces that occur inside the underlined span are not
                                        // linked here, but they are still recorded in linkedWords
                                        // below, which leaves the span to the final step.
                                        if (underlined.isEmpty() || !underlined.contains(surface)) {
                                            int surfaceLength = surface.length();
                                            // Scans for the first kanji, hiragana or katakana
                                            // character. Once one is found, the surface is linked
                                            // if it contains any kanji or, failing that, any
                                            // katakana; all-hiragana surfaces stay plain. For
                                            // example, '食べる' and 'テスト' are linked but 'する' is not.
                                            // If no such character is found, the loop ends without
                                            // linking.
                                            for (int k = 0; k < surfaceLength; k++) {
                                                char c = surface.charAt(k);
                                                if (!StringHelper.isKanji(c) && ('\u3040' > c || c > '\u309f')
                                                        && !('\u30a0' <= c && c <= '\u30ff'
                                                        || '\u31f0' <= c && c <= '\u31ff')) {
                                                    continue;
                                                }
                                                // Link only words that contain kanji or katakana
                                                boolean hasKanji = false;
                                                for (int idx = 0; idx < surfaceLength; idx++) {
                                                    if (StringHelper.isKanji(surface.charAt(idx))) {
                                                        hasKanji = true;
                                                        break;
                                                    }
                                                }
                                                if (!hasKanji) {
                                                    boolean hasKatakana = false;
                                                    for (int idx = 0; idx < surfaceLength; idx++) {
                                                        char kana = surface.charAt(idx);
                                                        if ('\u30a0' <= kana && kana <= '\u30ff'
                                                                || '\u31f0' <= kana && kana <= '\u31ff') {
                                                            hasKatakana = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!hasKatakana) {
                                                        break;
                                                    }
                                                }
                                                // Every occurrence of the surface in result is
                                                // wrapped, using the same anchor markup as the
                                                // vocabulary words.
                                                result = result.replaceAll(surface,
                                                        "<a href='javascript:void(0)' class='dicWin' style='color: #387ef5'>"
                                                        + surface + "</a>");
                                                break;
                                            }
                                        }
                                        // The surface is recorded whether or not it was linked, so
                                        // a later token that is a substring of it is skipped. The
                                        // break stops the character scan after the first
                                        // qualifying character.
                                        linkedWords.append(surface);
                                        break;
                                    }
                                }
                            }
                        }
                        // The underlined span is linked last, and only if its text has kanji or
                        // katakana. replace works on the literal text, not a pattern. That path
                        // returns at once; an all-hiragana span instead falls through to the
                        // assignment of result below.
                        if (!underlined.isEmpty()) {
                            String underlinedText = underlined.replaceAll("<.*?>", "");
                            boolean hasKanji = false;
                            if (underlinedText != null) {
                                int length = underlinedText.length();
                                for (int i = 0; i < length; i++) {
                                    if (StringHelper.isKanji(underlinedText.charAt(i))) {
                                        hasKanji = true;
                                        break;
                                    }
                                }
                            }
                            boolean hasKatakana = false;
                            if (!hasKanji && underlinedText != null) {
                                int length = underlinedText.length();
                                for (int i = 0; i < length; i++) {
                                    char c = underlinedText.charAt(i);
                                    if ('\u30a0' <= c && c <= '\u30ff'
                                            || '\u31f0' <= c && c <= '\u31ff') {
                                        hasKatakana = true;
                                        break;
                                    }
                                }
                            }
                            if (hasKanji || hasKatakana) {
                                return result.replace(underlinedText,
                                        "<a href='javascript:void(0)' class='dicWin' style='color: #387ef5'>" + underlinedText
                                        + "</a>");
                            }
                        }
                        html = result;
                    } catch (OutOfMemoryError e) {
                        // On OutOfMemoryError the partial result is dropped. html then still holds
                        // the input with only the underscore fix applied, so the listener receives
                        // unlinked HTML rather than nothing.
                        e.printStackTrace();
                    }
                }
                return html;
            }
            default: {
                // The App is reached through the WeakReference. If it has already been collected,
                // the whole branch is skipped and null is returned.
                Context context = (Context) ((WeakReference) this.target).get();
                if (context != null) {

                    // Delete the vnb_dbg file if it exists
                    File filesDir = context.getFilesDir();
                    // getFilesDir is checked for null before use. If the vnb_dbg entry exists, it
                    // is removed together with anything inside it.
                    if (filesDir != null) {
                        File filehash = new File(filesDir, "vnb_dbg");
                        if (filehash.exists()) {
                            FilesKt.deleteRecursively(filehash);
                        }
                    }

                    // Add GDPR consent
                    DataUseConsentManager.addDataUseConsent(context, new GdprConsent(ConsentType.NON_BEHAVIORAL));

                    // Add US Privacy consent
                    DataUseConsentManager.addDataUseConsent(context, new UsPrivacyConsent(CcpaSaleOption.OPT_IN_SALE));

                    // Set Vungle GDPR and CCPA status
                    VunglePrivacySettings.setGDPRStatus(true, "v1.0.0");
                    VunglePrivacySettings.setCCPAStatus(true);

                    // The two Unity MetaData commits sit in their own try block, so a
                    // RuntimeException there is logged and the InMobi step below still runs.
                    try {

                        // Unity GDPR consent
                        MetaData unityGdprconsent = new MetaData(context);
                        unityGdprconsent.set("gdpr.consent", true);
                        unityGdprconsent.commit();

                        // Unity privacy consent
                        MetaData unityPrivacyconsent = new MetaData(context);
                        unityPrivacyconsent.set("privacy.consent", true);
                        unityPrivacyconsent.commit();

                    }
                    catch (RuntimeException e) {
                        Log.e("log_test", "An unexpected error occurred", e);
                    }

                    // Set GDPR consent for InMobi
                    JSONObject consentObject = new JSONObject();
                    // A failure while filling the JSON object is only logged, and the object is
                    // passed on below however far it got.
                    try {

                        consentObject.put("gdpr_consent_available", true);
                        consentObject.put("gdpr", "1");

                    } catch (JSONException e) {
                        Log.e("log_test", "JSON exception occurred", e);
                    } catch (RuntimeException e) {
                        Log.e("log_test", "An unexpected error occurred", e);
                    }

                    JSONObject oldValue = ConsentStore.storedConsent;
                    // InMobi is updated only if its SDK is already initialized. The object is
                    // stored in ConsentStore.storedConsent in both cases, replacing any earlier
                    // value.
                    if (InMobiSdk.isSDKInitialized()) {
                        InMobiSdk.updateGDPRConsent(consentObject);
                    }
                    ConsentStore.storedConsent = consentObject;
                }
                return null;
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (this.kind) {
            // kind 0 moved to app.widget.support.SwipeDeckRemoveTask (see doInBackground).
            case 1: {
                String html = (String) result;
                super.onPostExecute(html);
                // Closes up tags and tokens split by stray spaces, for example '< b>' and '<b >'
                // become '<b>' and '</ p>' becomes '</p>'. It also turns each newline into '<br/>'
                // and repeats the underscore fix on the linked output. The steps run in order, so
                // an earlier one can change text that a later pattern would otherwise match.
                String cleaned = html.replaceAll("_ ", "_").replace("\n", "<br/>").replaceAll("- ", "-")
                        .replaceAll(" /", "/").replaceAll("< b>", "<b>").replaceAll("<b >", "<b>")
                        .replaceAll("</b >", "</b>").replaceAll("< /b>", "</b>").replaceAll("< p>", "<p>")
                        .replaceAll("<p >", "<p>").replaceAll("</p >", "</p>").replaceAll("< /p>", "</p>")
                        .replaceAll("< p", "<p").replaceAll("< b", "<b").replaceAll("</ p>", "</p>")
                        .replaceAll("</ b>", "</b>").replaceAll("< o: p>", "<o:p>").replaceAll("</ o: p>", "</o:p>")
                        .replaceAll("P 10", "P10");
                ((ValueListener) this.target).onResult(cleaned);
                return;
            }
            default:
                // Kind 2 has nothing to deliver; its null result only goes to super.
                super.onPostExecute(result);
                return;
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Only a weak reference is kept, so a pending task does not keep the App from being collected.
     */
    public BackgroundTask(App app) {
        this.kind = 2;
        this.target = new WeakReference<>(app);
    }

    // the SwipeDeck constructor (kind 0) moved to app.widget.support.SwipeDeckRemoveTask.
}
