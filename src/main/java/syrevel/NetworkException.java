package syrevel;

/**
 * A notebook request that failed on the way (NetworkError) or at the server (ServerError); both
 * say whether a retry can help.
 */
public abstract class NetworkException extends VocabError {
    public NetworkException(String message) {
        super(message);
    }
}
