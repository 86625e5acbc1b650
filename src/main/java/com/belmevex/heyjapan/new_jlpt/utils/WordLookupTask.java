/*
 * Runs a dictionary search off the main thread and hands the resulting JSON string to a listener.
 * doInBackground posts five string parameters to a search API and, for the word type, parses the
 * reply. When the reply has no data or no matching word, it asks the Google Translate endpoint,
 * turns that answer into word entries and serializes the merged result back to JSON; other types
 * return the response body as received. onPreExecute and onPostExecute call the optional listeners
 * on the main thread, before the request and with the result, which is null when the search
 * response has no body or I/O fails.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.net.Uri;
import android.os.AsyncTask;

import app.callbacks3.ActionCallback;
import app.callbacks3.ValueListener;

import com.belmevex.heyjapan.new_jlpt.model.explain.GoogleTranslateJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import app.text.StringUtils;

public final class WordLookupTask extends AsyncTask<String, Void, String> {
    /**
     * One client serves both the search request and any Translate request this task makes.
     */
    public final OkHttpClient httpHelper = new OkHttpClient();
    /**
     * Either listener may be null, in which case it is skipped.
     */
    public final ActionCallback preExecuteListener;
    public final ValueListener resultListener;

    public WordLookupTask(ActionCallback preExecuteListener, ValueListener resultListener) {
        this.preExecuteListener = preExecuteListener;
        this.resultListener = resultListener;
    }
    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if (preExecuteListener != null) {
            preExecuteListener.execute();
        }
    }

    /**
     * params must hold at least five values in the order dict, type, query, limit, page. Each
     * value becomes a form field of that name, and fewer values throw before any request is sent.
     */
    @Override
    public final String doInBackground(String... params) {
        String message = null;
        try {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("dict", params[0]);
            builder.add("type", params[1]);
            builder.add("query", params[2]);
            builder.add("limit", params[3]);
            builder.add("page", params[4]);
            FormBody formBody = builder.build();

            Request.Builder r2Builder = new Request.Builder();
            r2Builder.url("https://dictionary.example/api/search");
            r2Builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
            r2Builder.addHeader("Accept", "application/json");
            r2Builder.post(formBody);

            Request request = r2Builder.build();

            // Runs the call synchronously on the background thread through
            // FirebasePerfOkHttpClient.execute. An I/O failure lands in the outer catch, and the
            // task then returns null.
            ResponseBody strongResponse = FirebasePerfOkHttpClient.execute(httpHelper.newCall(request)).body();

            if (strongResponse != null) {
                // Only the word type is parsed and merged with translation results.
                if (params[1].equals("word")) {
                    WordJSONObject wordJSONObject = null;

                    try {
                        // A malformed reply is logged and leaves wordJSONObject null, which sends
                        // the code to the translation-only branch below.
                        wordJSONObject = new Gson().fromJson(strongResponse.string(), new TypeToken<WordJSONObject>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    String language;

                    // Picks the translation target language from the dict value. Any unlisted
                    // value gets en, as jaen does.
                    switch (params[0]) {
                        default:
                            language = "en";
                            break;
                        case "javi":
                            language = "vi";
                            break;
                        case "jako":
                            language = "ko";
                            break;
                        case "jaen":
                            language = "en";
                            break;
                        case "jacn":
                            language = "zh-CN";
                            break;
                        case "jatw":
                            language = "zh-TW";
                            break;
                    }

                    if (wordJSONObject != null && wordJSONObject.getData() != null && !wordJSONObject.getData().isEmpty()) {
                        // When the search has data but sortAndCheckMatches finds no matching word,
                        // one Google entry is placed at index 0, ahead of the search entries.
                        wordJSONObject.sortAndCheckMatches(params[2]);
                        if (!wordJSONObject.isHasMatchesWord()) {
                            GoogleTranslateJSONObject googleTranslateJSONObject = requestGoogleTranslate(language, params[2]);

                            if (googleTranslateJSONObject != null) {
                                wordJSONObject.getData().add(0, toWordDatum(googleTranslateJSONObject, params[2]));
                            }
                        }
                    } else {
                        // With no usable search data, the result is built only from Google, and it
                        // stays null if Google fails too.
                        GoogleTranslateJSONObject googleTranslateJSONObject = requestGoogleTranslate(language, params[2]);

                        if (googleTranslateJSONObject != null) {
                            wordJSONObject = toWordJSONObject(googleTranslateJSONObject, params[2]);
                        }
                    }

                    // Gson writes a null wordJSONObject as the text "null", so in that case the
                    // listener gets that string rather than a null reference.
                    return new Gson().toJson(wordJSONObject);
                } else {
                    return strongResponse.string();
                }
            } else {
                return message;
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }

        return message;
    }

    @Override
    public final void onPostExecute(String result) {
        super.onPostExecute(result);
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    /**
     * Sends a GET request built from the target language and word, and returns the parsed reply.
     * It returns null when the body is missing, the request fails or the JSON does not parse.
     */
    public final GoogleTranslateJSONObject requestGoogleTranslate(String language, String word) {
        // The source language is fixed to ja, and the query word is appended URL-encoded.
        String url = "https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&dt=bd&dj=1&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&dt=at&sl=ja&tl=" + language + "&q=" + Uri.encode(word);

        Request.Builder r2Builder = new Request.Builder();
        r2Builder.url(url);
        r2Builder.header("charset", "UTF-8");
        r2Builder.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.135 Safari/537.36");
        Request request = r2Builder.build();

        try {
            ResponseBody strongResponse = FirebasePerfOkHttpClient.execute(httpHelper.newCall(request)).body();

            if (strongResponse != null) {
                String responseBody = strongResponse.string();

                return new Gson().fromJson(responseBody, new TypeToken<GoogleTranslateJSONObject>() {
                }.getType());
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a result with the Google entry first, followed by one entry per related word. Each
     * related-word entry has the flag false, empty strings and no meanings, with the word in the
     * position toWordDatum uses for the query word.
     */
    public static WordJSONObject toWordJSONObject(GoogleTranslateJSONObject google, String word) {
        WordJSONObject jsonObject = new WordJSONObject();
        ArrayList<WordJSONObject.Datum> wordDatumArrayList = new ArrayList<>();

        wordDatumArrayList.add(toWordDatum(google, word));

        if (google.getRelatedWords() != null && google.getRelatedWords().getWord() != null) {
            for (String jlpt : google.getRelatedWords().getWord()) {
                wordDatumArrayList.add(new WordJSONObject.Datum(false, "", jlpt, "", null));
            }
        }

        jsonObject.setData(wordDatumArrayList);
        return jsonObject;
    }

    /**
     * Builds one entry for the query word with the flag true. Meanings come from dictionary groups
     * when present and otherwise from joined sentence translations; with neither, the meaning list
     * is empty.
     */
    public static WordJSONObject.Datum toWordDatum(GoogleTranslateJSONObject google, String word) {
        ArrayList<WordJSONObject.Mean> meanArrayList = new ArrayList<>();

        String roumaji = "";
        // Romanization is read only from the second sentence, so a reply with zero or one sentence
        // leaves roumaji empty.
        if (google.getSentences() != null && google.getSentences().size() > 1) {
            roumaji = google.getSentences().get(1).getSrcTranslit();
        }

        if (google.getDict() != null && !google.getDict().isEmpty()) {
            for (GoogleTranslateJSONObject.Dict dict : google.getDict()) {
                StringBuilder googleMeaning = new StringBuilder();
                String pos = (dict.getPos() != null) ? dict.getPos() : "";

                // All terms of one group go into a single meaning tagged with the group's part of
                // speech, or an empty string when it has none. Each term after the first is passed
                // with ", " to StringUtils.concat before being appended.
                if (dict.getTerms() != null) {
                    for (String meaning : dict.getTerms()) {
                        if (googleMeaning.length() != 0) {
                            meaning = StringUtils.concat(", ", meaning);
                        }
                        googleMeaning.append(meaning);
                    }
                }

                meanArrayList.add(new WordJSONObject.Mean(googleMeaning.toString(), pos));
            }
        } else if (google.getSentences() != null && !google.getSentences().isEmpty()) {
            StringBuilder googleTranslate = new StringBuilder();
            // Sentences without a translation are skipped, and the rest are joined with ", " into
            // one meaning that has no part of speech.
            for (GoogleTranslateJSONObject.Sentence sentence : google.getSentences()) {
                if (sentence.getTrans() != null) {
                    if (googleTranslate.length() != 0) {
                        googleTranslate.append(", ").append(sentence.getTrans());
                    } else {
                        googleTranslate.append(sentence.getTrans());
                    }
                }
            }

            meanArrayList.add(new WordJSONObject.Mean(googleTranslate.toString(), ""));
        }

        WordJSONObject.Datum googleDatum = new WordJSONObject.Datum(true, "", word, roumaji, meanArrayList);
        // The synsets are attached as they were received in the reply.
        googleDatum.setSynsetArrayList(google.getSynsets());

        return googleDatum;
    }
}
