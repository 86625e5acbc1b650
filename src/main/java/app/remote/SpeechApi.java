/*
 * Suspend-style speech endpoints: each takes a Continuation as its last argument and returns an
 * Object, either the result or a suspension marker.
 */
package app.remote;

import kotlin.coroutines.Continuation;


import java.io.File;

public interface SpeechApi
{
    Object scoreSpeech(final File obj, String str, String str2, String str3, Continuation anContinuation);

    Object katakanaName(final String str, final String str2, Continuation continuation2);
}
