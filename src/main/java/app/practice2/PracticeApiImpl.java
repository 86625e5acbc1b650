/*
 * Sends pronunciation practice requests through HttpClient. evaluate turns a
 * CoursePronunciationEvaluateRequest into multipart form parts, posts them to the evaluate
 * endpoint and parses a CoursePronunciationEvaluateDto. analyzeAttempt builds the analyze URL for
 * one attempt, sends it and parses a CoursePronunciationAnalyzeDto. Both pass the caller's
 * continuation straight to the client.
 */
package app.practice2;

import kotlin.coroutines.Continuation;
import app.pronunciation.model.CoursePronunciationAnalyzeDto;
import app.pronunciation.model.CoursePronunciationEvaluateDto;
import app.pronunciation.model.CoursePronunciationEvaluateRequest;
import app.text.StringUtils;

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import speech2.HtmlCleaner;

import svg.util.SvgUtils;

public final class PracticeApiImpl implements PracticeApi {

    public final HttpClient client;
    /**
     * Content type given to the uploaded recording part.
     */
    public static final MediaType WAV_MEDIA_TYPE = MediaType.get("audio/wav");

    public PracticeApiImpl(HttpClient httpclient) {
        client = httpclient;
    }

    @Override
    public Object evaluate(CoursePronunciationEvaluateRequest pronunciationevaluaterequest, Continuation continuation) {
        List elements;
        Object filePart;
        elements = CollectionsKt.createListBuilder();
        File wav = pronunciationevaluaterequest.getWav();
        String name = wav.getName();
        RequestBody body = RequestBody.create(wav, WAV_MEDIA_TYPE);

        // Parts are added in a fixed order: the recording under "audio" with the file's own name,
        // then question_id, reference_text and a fixed lang of "ja".
        filePart = MultipartBody.Part.createFormData("audio", name, body);
        elements.add(filePart);
        filePart = MultipartBody.Part.createFormData("question_id", pronunciationevaluaterequest.getKey().key());
        elements.add(filePart);
        filePart = MultipartBody.Part.createFormData("reference_text", pronunciationevaluaterequest.getReferenceText());
        elements.add(filePart);
        filePart = MultipartBody.Part.createFormData("lang", "ja");
        elements.add(filePart);

            // HtmlCleaner strips the hint reading, and a blank result drops the reference_reading
            // part instead of sending an empty field.
            String cleanText = HtmlCleaner.cleanText(pronunciationevaluaterequest.getHint().getReading());
            if(StringUtils.isBlank(cleanText)) {
                cleanText = null;
            }
            if((cleanText) != null) {
                filePart = MultipartBody.Part.createFormData("reference_reading", cleanText);
                elements.add(filePart);
            }
            // The trimmed audio URL is sent only when it is non-empty; for example, "  " trims to
            // "" and no reference_audio_url part is added.
            String str = StringUtils.trim(pronunciationevaluaterequest.getHint().getAudioUrl()).toString();

            String referenceAudioUrl = null;

            if(str.length() > 0) {
                referenceAudioUrl = str;
            }
            if(referenceAudioUrl != null) {
                filePart = MultipartBody.Part.createFormData("reference_audio_url", referenceAudioUrl);
                elements.add(filePart);
        }

        List body2;

            body2 = CollectionsKt.build(elements);

        // The request's language is appended to the query string after the fixed path.
        String format = StringUtils.concat("v2/course/practice/evaluate?language=", pronunciationevaluaterequest.getLanguage());
        kotlin.coroutines.Continuation continuation2 = continuation;

        Object obj = client.postList(format, body2, CoursePronunciationEvaluateDto.class, continuation2);
        return obj;
    }

    @Override
    public Object analyzeAttempt(String s, String s2, Continuation continuation) {

        Object str2;
        try {
            // The attempt id is URL-encoded as UTF-8 before it goes into the path, so "a b/c"
            // becomes "a+b%2Fc" and cannot add path segments.
            Object evaluated = URLEncoder.encode(s, "UTF-8");

            Object args = new Object[]{evaluated};
            String strDe = String.format("v2/course/practice/attempts/%s/analyze", Arrays.copyOf((Object[]) args, ((Object[]) args).length));

            String url = SvgUtils.concat(strDe, "?language=", s2);

            Class clazz = CoursePronunciationAnalyzeDto.class;

            // Whatever the client returns, whether the parsed result or its suspension value, is
            // handed back as is.
            Object obj = HttpClient.sendWithDefaults(client, url, Collections.EMPTY_MAP, null, null, clazz, continuation, 124);

            str2 = obj;
        } catch (Throwable thrown) {
            // Passes the checked encoding exception on unchanged
            throw sneakyThrow(thrown);
        }

        return str2;
    }

    /**
     * Erasure leaves the cast to T unchecked, so any Throwable, checked or not, is thrown as is
     * without being wrapped. The method never returns; its RuntimeException return type only lets
     * callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
