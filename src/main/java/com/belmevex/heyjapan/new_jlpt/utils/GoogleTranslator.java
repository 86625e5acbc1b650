/*
 * Sends text to Google's translate_a/single endpoint and converts the JSON reply into the app's
 * word model. Each request first asks fetchTkk for a tk token. With a token it calls the webapp
 * client on translate.google.com; without one it falls back to the gtx client on
 * translate.googleapis.com. fetchTkk reuses TranslateTokenUtils.tkkValue while it belongs to the
 * current hour and otherwise scrapes a new value from the translate home page. Every call shares
 * one OkHttpClient and runs synchronously.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import com.belmevex.heyjapan.new_jlpt.model.explain.GoogleTranslateJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public abstract class GoogleTranslator {
    /**
     * Captures the text between "tkk:'" and the next quote; the match is non-greedy, so only the
     * first quoted value is taken.
     */
    public static final Pattern tkkPattern = Pattern.compile("tkk:'(.*?)'");
    /**
     * A single OkHttpClient shared by every request this class makes.
     */
    public static final OkHttpClient sharedHelper = new OkHttpClient();

    /**
     * The reading comes from the second sentence's source transliteration, and only when there are
     * at least two sentences. Without dictionary entries, the sentence translations are joined
     * into one meaning with an empty part of speech. With dictionary entries, each entry becomes
     * one meaning made of its terms and its part of speech, so terms "dog" and "hound" give "dog,
     * hound".
     */
    public static WordJSONObject.Datum toWordDatum(GoogleTranslateJSONObject response, String text) {
        ArrayList<WordJSONObject.Mean> means = new ArrayList<>();
        String meaningPronunce = "";
        if (response.getSentences() != null && response.getSentences().size() > 1) {
            meaningPronunce = response.getSentences().get(1).getSrcTranslit();
        }

        // When both dict and sentences are null or empty, means stays empty.
        if (response.getDict() == null || response.getDict().isEmpty()) {
            if (response.getSentences() != null && !response.getSentences().isEmpty()) {
                StringBuilder meaning = new StringBuilder();
                for (GoogleTranslateJSONObject.Sentence sentence : response.getSentences()) {
                    if (sentence.getTrans() != null) {
                        // The separator is added only once the builder holds text, so a null
                        // translation is skipped, and an empty first translation means the next
                        // one gets no leading comma.
                        meaning.append(meaning.length() == 0 ? sentence.getTrans() : ", " + sentence.getTrans());
                    }
                }
                means.add(new WordJSONObject.Mean(meaning.toString(), ""));
            }
        } else {
            for (GoogleTranslateJSONObject.Dict dict : response.getDict()) {
                StringBuilder meaning = new StringBuilder();
                String pos = "";
                if (dict.getPos() != null) {
                    pos = dict.getPos();
                }
                if (dict.getTerms() != null) {
                    for (String term : dict.getTerms()) {
                        meaning.append(meaning.length() == 0 ? term : ", " + term);
                    }
                }
                means.add(new WordJSONObject.Mean(meaning.toString(), pos));
            }
        }

        var datum = new WordJSONObject.Datum(true, "", text, meaningPronunce, means);
        datum.setSynsetArrayList(response.getSynsets());
        return datum;
    }

    /**
     * The first Datum is the looked-up word, flagged true. Each related word follows as a Datum
     * flagged false, with an empty reading and null meanings.
     */
    public static WordJSONObject toWordJSONObject(GoogleTranslateJSONObject response, String text) {
        WordJSONObject wordJSONObject = new WordJSONObject();
        ArrayList<WordJSONObject.Datum> data = new ArrayList<>();
        data.add(toWordDatum(response, text));
        if (response.getRelatedWords() != null && response.getRelatedWords().getWord() != null) {
            for (String word : response.getRelatedWords().getWord()) {
                data.add(new WordJSONObject.Datum(false, "", word, "", null));
            }
        }
        wordJSONObject.setData(data);
        return wordJSONObject;
    }

    /**
     * The source language is fixed to ja. Returns null when the request or the JSON parsing
     * throws.
     */
    public static GoogleTranslateJSONObject fetchTranslation(String targetLang, String text) {
        String url;
        String tkk = fetchTkk(text);

        if (tkk == null) {
            url = "https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&dt=bd&dj=1&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&dt=at&sl=ja&tl=" + targetLang + "&q=" + URLEncoder.encode(text);
        } else {
            url = "https://translate.google.com/translate_a/single?client=webapp&sl=ja&tl=" + targetLang + "&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&dt=t&dj=1&ie=UTF-8&oe=UTF-8&tk=" + tkk + "&q=" + URLEncoder.encode(text);
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.header("charset", "UTF-8");
        requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.135 Safari/537.36");
        Request httpRequest = requestBuilder.build();

        try {
            ResponseBody response = FirebasePerfOkHttpClient.execute(sharedHelper.newCall(httpRequest)).body();
            String requestResult = response.string();
            return (GoogleTranslateJSONObject) new com.google.gson.Gson().fromJson(requestResult, com.google.gson.reflect.TypeToken.get(GoogleTranslateJSONObject.class));
        } catch (IOException | com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike fetchTranslation, this takes the source language and returns only the first
     * sentence's translation. It returns null when there is no body, no sentences, or an IO or
     * JSON error.
     */
    public static String translateSentence(String fromLang, String targetLang, String text) {
        String url;
        String tkk = fetchTkk(text);

        if (tkk == null) {
            url = "https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&dt=bd&dj=1&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&dt=at&sl=" + fromLang + "&tl=" + targetLang + "&q=" + URLEncoder.encode(text);
        } else {
            url = "https://translate.google.com/translate_a/single?client=webapp&sl=" + fromLang + "&tl=" + targetLang + "&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&dt=t&dj=1&ie=UTF-8&oe=UTF-8&tk=" + tkk + "&q=" + URLEncoder.encode(text);
        }

        // Only the public endpoint gets the extra headers
        Request httpRequest;
        if (tkk == null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.header("charset", "UTF-8");
            requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.135 Safari/537.36");
            httpRequest = requestBuilder.build();
        } else {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            httpRequest = requestBuilder.build();
        }

        try {
            ResponseBody response = FirebasePerfOkHttpClient.execute(sharedHelper.newCall(httpRequest)).body();
            if (response != null) {
                String requestResult = response.string();
                GoogleTranslateJSONObject parsed = (GoogleTranslateJSONObject) new com.google.gson.Gson().fromJson(requestResult, com.google.gson.reflect.TypeToken.get(GoogleTranslateJSONObject.class));
                // With input of several sentences, only the translation of the first one is
                // returned.
                if (parsed != null && parsed.getSentences() != null && !parsed.getSentences().isEmpty()) {
                    return parsed.getSentences().get(0).getTrans();
                }
            }
        } catch (IOException | com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    // The cached tkk is reused while its prefix matches the current hour, otherwise it is scraped again
    public static String fetchTkk(String text) {
        // t counts whole hours since the epoch; for example, 7,200,000 ms gives t = 2.
        long t = System.currentTimeMillis() / (1000 * 60 * 60);
        String tkkTemp = TranslateTokenUtils.tkkValue;
        // A cached value with no "." always takes the scraping branch.
        if (tkkTemp.contains(".") && Long.valueOf(tkkTemp.substring(0, tkkTemp.indexOf("."))) == t) {
            return TranslateTokenUtils.computeToken(text);
        } else {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://translate.google.com");
            Request httpRequest = requestBuilder.build();

            try {
                ResponseBody response = FirebasePerfOkHttpClient.execute(sharedHelper.newCall(httpRequest)).body();

                if (response != null) {
                    String requestResult = response.string();
                    Matcher matcher = tkkPattern.matcher(requestResult);

                    if (matcher.find()) {
                        // group(0) is the whole match, such as "tkk:'12.34'", and replacing it
                        // with $1 leaves "12.34". That becomes the shared value that computeToken
                        // reads.
                        TranslateTokenUtils.tkkValue = matcher.group(0).replaceAll(tkkPattern.pattern(), "$1");
                        return TranslateTokenUtils.computeToken(text);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns null when there is no body, the pattern is not found, or the request fails.
            // Callers then use the gtx URL with no token.
            return null;
        }
    }
}
