package app.practice2;

import app.ads3.PathUtils;
import app.collections.EmptyMap;
import kotlin.coroutines.Continuation;
import app.http.BodyFactory;
import app.http.MediaType;
import app.request.RequestFactory;
import app.items.ItemListBuilder;
import app.pronunciation.model.CoursePronunciationAnalyzeDto;
import app.pronunciation.model.CoursePronunciationEvaluateDto;
import app.pronunciation.model.CoursePronunciationEvaluateRequest;
import app.text.StringUtils;

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;

import speech2.HtmlCleaner;

import svg.util.SvgUtils;

public final class PracticeApiImpl implements PracticeApi {

    public final HttpClient client;
    /**
     * Parsed once and used for every uploaded wav file.
     */
    public static final MediaType WAV_MEDIA_TYPE = RequestFactory.parseMediaType("audio/wav");

    public PracticeApiImpl(HttpClient httpclient) {
        client = httpclient;
    }

    @Override
    public Object evaluate(CoursePronunciationEvaluateRequest pronunciationevaluaterequest, Continuation continuation) {
        ItemListBuilder elements;
        Object filePart;
        elements = com.bumptech.glide.d_2.d();
        File wav = pronunciationevaluaterequest.wav;
        String name = wav.getName();
        Object body = BodyFactory.fromFile(wav, WAV_MEDIA_TYPE);

        // The audio part carries the recording under the file's own name.
        filePart = RequestFactory.filePart("audio", name, body);
        elements.add(filePart);
        filePart = RequestFactory.formField("question_id", pronunciationevaluaterequest.key.value);
        elements.add(filePart);
        filePart = RequestFactory.formField("reference_text", pronunciationevaluaterequest.referenceText);
        elements.add(filePart);
        // lang is always "ja", while the language query parameter comes from the request.
        filePart = RequestFactory.formField("lang", "ja");
        elements.add(filePart);

            // reference_reading is sent only when the cleaned reading is not blank.
            String cleanText = HtmlCleaner.cleanText(pronunciationevaluaterequest.hint.reading);
            if(StringUtils.isBlank(cleanText)) {
                cleanText = null;
            }
            if((cleanText) != null) {
                filePart = RequestFactory.formField("reference_reading", cleanText);
                elements.add(filePart);
            }
            // Surrounding whitespace is dropped, and reference_audio_url is sent only when
            // something remains.
            String str = StringUtils.trim(pronunciationevaluaterequest.hint.audioUrl).toString();

            String referenceAudioUrl = null;

            if(str.length() > 0) {
                referenceAudioUrl = str;
            }
            if(referenceAudioUrl != null) {
                filePart = RequestFactory.formField("reference_audio_url", referenceAudioUrl);
                elements.add(filePart);
        }

        ItemListBuilder body2;

            body2 = com.bumptech.glide.d_2.b(elements);

        // The request's language is appended to the fixed evaluate path as the query value.
        String format = PathUtils.concat("v2/course/practice/evaluate?language=", pronunciationevaluaterequest.language);
        kotlin.coroutines.Continuation continuation2 = (kotlin.coroutines.Continuation) continuation;

        Object obj = client.postList(format, body2, CoursePronunciationEvaluateDto.class, continuation2);
        return obj;
    }

    @Override
    public Object analyzeAttempt(String s, String s2, Continuation continuation) {

        Object str2;
        try {
            // The id is URL-encoded before it goes into the path; for example, "a b" becomes
            // "a+b", giving v2/course/practice/attempts/a+b/analyze.
            Object evaluated = URLEncoder.encode(s, "UTF-8");

            Object args = new Object[]{evaluated};
            String strDe = String.format("v2/course/practice/attempts/%s/analyze", Arrays.copyOf((Object[]) args, ((Object[]) args).length));

            String url = SvgUtils.concat(strDe, "?language=", s2);

            Class clazz = CoursePronunciationAnalyzeDto.class;

            Object obj = HttpClient.sendWithDefaults(client, url, EmptyMap.EMPTY, null, null, clazz, continuation, 124);

            str2 = obj;
        } catch (Throwable thrown) {
            // Passes the checked encoding exception on unchanged
            throw sneakyThrow(thrown);
        }

        return str2;
    }

    /**
     * Rethrows any Throwable without declaring it: the cast to T is erased, so the original
     * exception reaches the caller unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
