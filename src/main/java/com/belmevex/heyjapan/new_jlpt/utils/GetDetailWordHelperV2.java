/*
 * Performs the same dictionary lookup as a background task, with the same translate fallback, but
 * pairs each result with the query it was made for. The five execute arguments are posted as form
 * fields to the search endpoint. For type "word" the parsed reply, filled in or replaced from the
 * translate endpoint when it has no entries or no match, is serialized to JSON. Other types drop
 * the body and report null data. The two-string callback receives the query and the JSON, or two
 * empty strings when the result list is not a pair.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.net.Uri;
import android.os.AsyncTask;

import com.belmevex.heyjapan.listener.DoubleStringCallback;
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

public class GetDetailWordHelperV2 extends AsyncTask<String, Void, ArrayList<String>> {

    /**
     * A single client per task, used for the search request and for any translate request after
     * it.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final DoubleStringCallback doubleStringCallback;
    private final VoidCallback onPreExecute;

    /**
     * Either callback may be null and is checked before use.
     */
    public GetDetailWordHelperV2(VoidCallback onPreExecute, DoubleStringCallback doubleStringCallback) {
        this.onPreExecute = onPreExecute;
        this.doubleStringCallback = doubleStringCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Called on the UI thread before the background work begins.
        if (onPreExecute != null)
            onPreExecute.execute();
    }

    /**
     * Arguments must come as dict, type, query, limit, page; with fewer than five, building the
     * form throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected ArrayList<String> doInBackground(String... params) {
        // On each return path in this method, the query goes to index 0 and the JSON or null to
        // index 1, in that order.
        ArrayList<String> results = new ArrayList<>(); //0 keyword, 1 data json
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

            // Blocking network call, allowed because this runs on a worker thread.
            Response response = client.newCall(request).execute();
            if(response.body() != null) {
                if(params[1].equals("word")) {
                    WordJSONObject word = null;
                    // If parsing fails, word stays null and the code below builds the result from
                    // the translation alone.
                    try {
                        word = new Gson().fromJson(response.body().string(), WordJSONObject.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    String lang;
                    // Chooses the translate target from the dictionary code, e.g. "jako" gives
                    // "ko"; unlisted codes use "en".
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
                        // When entries exist but isHasMatchesWord is false after
                        // sortAndCheckMatches, the translation of the query goes in at index 0; if
                        // the translate call returns null, the entries stay unchanged.
                        word.sortAndCheckMatches(params[2]);

                        if(!word.isHasMatchesWord()) {
                            GoogleTranslateJSONObject googleTranslate = getGoogleTranslate(lang, params[2]);
                            if(googleTranslate != null)
                                word.getData().add(0, convertGoogleTranslate2Datum(googleTranslate, params[2]));
                        }

                    } else {
                        // No usable entries: the result comes from the translation alone, and
                        // stays null if that call fails.
                        GoogleTranslateJSONObject googleTranslate = getGoogleTranslate(lang, params[2]);
                        if(googleTranslate != null)
                            word = convertGoogleTranslate2Word(googleTranslate, params[2]);
                    }

                    results.add(params[2]);
                    // Gson writes a null word as the text "null", so index 1 then holds that
                    // string.
                    results.add(new Gson().toJson(word));
                    return results;
                }
                else {
                    // Types other than "word" never read the body, so the response is closed here
                    // to release it; the caller gets the query with null data.
                    response.close();
                    results.add(params[2]);
                    results.add(null);
                    return results;
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Covers a null body and the caught exceptions, still giving the caller the query so it
        // can match the failure to its request.
        results.add(params[2]);
        results.add(null);
        return results;
    }

    @Override
    protected void onPostExecute(ArrayList<String> s) {
        super.onPostExecute(s);

        // A null list or one of any size other than two is reported as two empty strings, so the
        // callback never receives a missing pair.
        if (doubleStringCallback != null) {
            if(s != null && s.size() == 2)
                doubleStringCallback.execute(s.get(0), s.get(1));
            else
                doubleStringCallback.execute("", "");
        }
    }

    /**
     * Entry 0 is the translated query; related words follow as entries with empty phonetic and
     * null meanings.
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
     * Dict senses are used first: each Dict yields one Mean whose terms are joined with ", ", e.g.
     * terms x and y give "x, y". Only when there is no dict data are all sentence translations
     * merged into one Mean with an empty pos.
     */
    private WordJSONObject.Datum convertGoogleTranslate2Datum(GoogleTranslateJSONObject googleTranslate, String query) {
        ArrayList<WordJSONObject.Mean> means = new ArrayList<>();
        // Needs at least two sentences, because the transliteration is read from the one at index
        // 1; otherwise the phonetic is empty.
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
        // Synsets are attached as returned, possibly null.
        datum.setSynsetArrayList(googleTranslate.getSynsets());
        return datum;
    }

    /**
     * Translates from "ja" into the given language; returns null on I/O or parse failure or a
     * missing body. Uri.encode escapes the query so it can sit in the URL.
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
