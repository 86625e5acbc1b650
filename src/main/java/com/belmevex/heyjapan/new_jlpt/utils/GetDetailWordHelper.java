/*
 * Runs a dictionary lookup on a background thread and passes the result to a callback as a JSON
 * string. The five execute arguments become form fields of a POST to the search endpoint. For type
 * "word" the reply is parsed into a WordJSONObject; when it has no entries, or isHasMatchesWord
 * reports false, the translate endpoint is queried for the same text and its answer is turned into
 * entries. Any other type returns the raw body. The optional pre-execute callback fires before the
 * request, and the string callback receives the result, or null after a failure.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.net.Uri;
import android.os.AsyncTask;

import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.new_jlpt.model.explain.GoogleTranslateJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetDetailWordHelper extends AsyncTask<String, Void, String> {

    /**
     * One client per task instance, used for both the search request and the translate request
     * that may follow it.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final StringCallback stringCallback;
    private final VoidCallback onPreExecute;

    /**
     * Either callback may be null; each is checked before it is called.
     */
    public GetDetailWordHelper(VoidCallback onPreExecute, StringCallback stringCallback) {
        this.onPreExecute = onPreExecute;
        this.stringCallback = stringCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // AsyncTask calls this on the UI thread before doInBackground starts, so a caller can show
        // progress here.
        if (onPreExecute != null)
            onPreExecute.execute();
    }

    /**
     * Expects at least five arguments in the order dict, type, query, limit, page; fewer would
     * throw ArrayIndexOutOfBoundsException while the form is built.
     */
    @Override
    protected String doInBackground(String... params) {
        try {
            FormBody requestBody = new FormBody.Builder()
                    .add("dict", params[0])
                    .add("type", params[1])
                    .add("query", params[2])
                    .add("limit", params[3])
                    .add("page", params[4])
                    .build();

            Request request = new Request.Builder()
                    .url("https://mazii.net/api/search")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Accept", "application/json")
                    .post(requestBody)
                    .build();

            // A blocking call, which is allowed here because doInBackground runs off the main
            // thread.
            Response response = client.newCall(request).execute();
            if(response.body() != null) {
                // Only the "word" type is parsed and given a translate fallback; other types pass
                // the body through unchanged.
                if(params[1].equals("word")) {
                    WordJSONObject word = null;
                    // A malformed body leaves word null, which sends control to the translate-only
                    // branch below instead of ending the task.
                    try {
                        word = new Gson().fromJson(response.body().string(), WordJSONObject.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    String lang;
                    // Maps the dictionary code to the translate target language, e.g. "javi" gives
                    // "vi"; any code not listed falls back to "en".
                    switch (params[0]) {
                        case "jatw":
                            lang = "zh-TW";
                            break;
                        case "jacn":
                            lang = "zh-CN";
                            break;
                        case "jako":
                            lang = "ko";
                            break;
                        case "javi":
                            lang = "vi";
                            break;
                        default:
                            lang = "en";
                    }

                    if(word != null && word.getData() != null && !word.getData().isEmpty()) {
                        // If the search found entries but isHasMatchesWord is false after
                        // sortAndCheckMatches, a translation entry for the query is inserted at
                        // index 0 so it comes first; a failed translate call leaves the search
                        // entries as they are.
                        word.sortAndCheckMatches(params[2]);

                        if(!word.isHasMatchesWord()) {
                            GoogleTranslateJSONObject googleTranslate = getGoogleTranslate(lang, params[2]);
                            if(googleTranslate != null)
                                word.getData().add(0, convertGoogleTranslate2Datum(googleTranslate, params[2]));
                        }

                    } else {
                        // With no entries or an unparsable reply, the whole result is built from
                        // the translation; if that call also fails, word stays null.
                        GoogleTranslateJSONObject googleTranslate = getGoogleTranslate(lang, params[2]);
                        if(googleTranslate != null)
                            word = convertGoogleTranslate2Word(googleTranslate, params[2]);
                    }

                    // Gson turns a null word into the string "null", so in that case the callback
                    // gets that text, not a null reference.
                    return new Gson().toJson(word);
                }
                else
                    return response.body().string();
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Reached when the body is null or an IOException or JsonSyntaxException was caught; the
        // callback then receives null.
        return null;
    }

    @Override
    protected void onPostExecute(String string) {
        super.onPostExecute(string);

        // Runs on the UI thread with the value returned by doInBackground.
        if (stringCallback != null)
            stringCallback.execute(string);
    }

    /**
     * The first entry is the translation of the query; each related word follows as its own entry
     * with an empty phonetic and null meanings.
     */
    private WordJSONObject convertGoogleTranslate2Word(GoogleTranslateJSONObject googleTranslate, String query) {
        WordJSONObject word = new WordJSONObject();
        ArrayList<WordJSONObject.Datum> arrayList = new ArrayList<>();
        arrayList.add(convertGoogleTranslate2Datum(googleTranslate, query));
        if(googleTranslate.getRelatedWords() != null && googleTranslate.getRelatedWords().getWord() != null) {
            for(String s : googleTranslate.getRelatedWords().getWord())
                arrayList.add(new WordJSONObject.Datum(false, "", s, "", null));
        }
        word.setData(arrayList);
        return word;
    }

    /**
     * Dictionary senses take priority: each Dict becomes one Mean with its terms joined by ", ",
     * e.g. terms a, b, c with pos "noun" give Mean("a, b, c", "noun"). Without dict data, all
     * sentence translations are joined into a single Mean with an empty pos; with neither, means
     * stays empty.
     */
    private WordJSONObject.Datum convertGoogleTranslate2Datum(GoogleTranslateJSONObject googleTranslate, String query) {
        ArrayList<WordJSONObject.Mean> means = new ArrayList<>();
        // The phonetic is taken from the second sentence's source transliteration, so it needs at
        // least two sentences; otherwise it is empty.
        String phonetic = (googleTranslate.getSentences() != null && googleTranslate.getSentences().size() > 1) ? googleTranslate.getSentences().get(1).getSrcTranslit() : "";
        if(googleTranslate.getDict() != null && !googleTranslate.getDict().isEmpty()) {
            for(GoogleTranslateJSONObject.Dict dict : googleTranslate.getDict()) {
                StringBuilder tran = new StringBuilder();
                String pos = (dict.getPos() != null) ? dict.getPos() : "";
                if(dict.getTerms() != null)
                    for(String n : dict.getTerms())
                        tran.append(tran.length() == 0 ? n : ", " + n);
                means.add(new WordJSONObject.Mean(tran.toString(), pos));
            }
        }
        else if(googleTranslate.getSentences() != null && !googleTranslate.getSentences().isEmpty()) {
            StringBuilder tran = new StringBuilder();
            for(GoogleTranslateJSONObject.Sentence sentence : googleTranslate.getSentences()) {
                if(sentence.getTrans() != null)
                    tran.append(tran.length() == 0 ? sentence.getTrans() : ", " + sentence.getTrans());
            }
            means.add(new WordJSONObject.Mean(tran.toString(), ""));
        }

        WordJSONObject.Datum datum = new WordJSONObject.Datum(true, "", query, phonetic, means);
        // Synsets are passed on as the reply gives them, which may be null.
        datum.setSynsetArrayList(googleTranslate.getSynsets());
        return datum;
    }

    /**
     * Returns null after a network or parse failure or an empty body, so callers need only a null
     * check. The source language is fixed to "ja", and Uri.encode keeps spaces and Japanese
     * characters intact in the query string.
     */
    private GoogleTranslateJSONObject getGoogleTranslate(String lang, String query) throws JsonSyntaxException {
        String tempUrl = String.format("https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&dt=bd&dj=1&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&dt=at&sl=%s&tl=%s&q=%s",
                "ja", lang, Uri.encode(query));
        Request request = new Request.Builder()
                .url(tempUrl)
                .header("charset", "UTF-8")
                .addHeader("User-Agent",
                        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.135 Safari/537.36")
                .build();

        try {
            Response response = client.newCall(request).execute();
            if(response.body() != null) {
                String json = response.body().string();
                return new Gson().fromJson(json, GoogleTranslateJSONObject.class);
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }
}
