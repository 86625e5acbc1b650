/*
 * Implements SpeechApi over HttpClient. Both calls build a path under v2/speaking with a language
 * query taken from languageProvider. Each then hands the request and a result class to HttpClient
 * along with the caller's continuation.
 */
package app.remote;

import kotlin.coroutines.Continuation;

import app.params.DownloadParams;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import app.platinum.model.PlatinumNameKatakana;
import app.platinum.model.PlatinumSpeechScore;
import app.provider.StringSupplier;

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;

import java.io.File;
import java.util.List;

public final class SpeechApiClient implements SpeechApi
{
	/**
	 * Media type for the uploaded audio file part.
	 */
	public static final MediaType WAV_TYPE;
    public final HttpClient client;
    public final StringSupplier languageProvider;
	static
	{
		WAV_TYPE = MediaType.get("audio/wav");
	}
	public SpeechApiClient(HttpClient httpClient, StringSupplier stringSupplier)
	{
		this.client = httpClient;
		this.languageProvider = stringSupplier;
	}

	@Override
	public final Object scoreSpeech(File file, String str, String str2, String str3, Continuation anContinuation2)
	{
		 String path;
		// languageProvider is read on every call, so a language change applies to the next
		// request.
		path = "v2/speaking/score?language=" + this.languageProvider.invoke();
		MultipartBody.Part[] parts = new MultipartBody.Part[4];
		String name = file.getName();
		// The audio part carries the file's own name and the audio/wav type; OkHttp reads the
		// file's bytes when the body is written, not here.
		parts[0] = MultipartBody.Part.createFormData("audio", name, RequestBody.create(file, WAV_TYPE));
		// The remaining parts, in order, are reference_text, reference_reading and script, taken
		// from str, str2 and str3.
		parts[1] = MultipartBody.Part.createFormData("reference_text", str);
		parts[2] = MultipartBody.Part.createFormData("reference_reading", str2);
		parts[3] = MultipartBody.Part.createFormData("script", str3);
		List list = kotlin.collections.CollectionsKt.listOf(parts);
		return client.postList(path, list, PlatinumSpeechScore.class, (ContinuationImpl) anContinuation2);
	}

	@Override
	public final Object katakanaName(String str, String str2, Continuation anContinuation2)
	{
		 String path;
		DownloadParams downloadParams;
		path = "v2/speaking/name-katakana?language=" + this.languageProvider.invoke();
		downloadParams = new DownloadParams();
		downloadParams.put("name", str);
		// name is always sent, but name_language is sent only when str2 is non-null.
		if (str2 != null)
		{
			downloadParams.put("name_language", str2);
		}
		return HttpClient.sendWithDefaults(this.client, path, downloadParams.build(), null, null, PlatinumNameKatakana.class, anContinuation2, 124);
	}

}
