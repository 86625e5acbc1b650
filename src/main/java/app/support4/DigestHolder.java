/*
 * Pairs a MessageDigest given by the caller with a HashState created for each instance. getState
 * returns that same state object on every call.
 */
package app.support4;

import app.request.HashState;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.StateHolder;

import java.security.MessageDigest;

public final class DigestHolder implements StateHolder {
    public final HashState state = new HashState();
    public final MessageDigest digest;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final HashState getState() {
        return state;
    }
}
