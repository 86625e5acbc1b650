/*
 * Coroutine frame for AdSession2.fetchPage. Its fields hold the page, item lists, flow, offset and
 * limit, flag, query and keyword while the call is suspended, and invokeSuspend re-enters
 * fetchPage with this frame.
 */
package app.flow4;

import app.ads2.AdSession2;
import app.alphabet3.AlphabetScript;
import app.command.PlatinumTouchpointTierState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import platinum.challenge.ChallengeFlow;

import java.util.ArrayList;
import java.util.List;

public final class SearchContinuation extends ContinuationImpl {

    public PlatinumTouchpointTierState page;
    public List items;
    public ArrayList resultList;
    public ChallengeFlow flow;
    public int offset;
    public int limit;
    public boolean flag;
    public AlphabetScript query;
    public String keyword;
    public Object result;
    public int label;
    public final AdSession2 session;

    public SearchContinuation(AdSession2 adSession2, ContinuationImpl continuation2) {
        super(continuation2);
        this.session = adSession2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here leaves the label unchanged in the low bits; label 3 becomes
        // -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.session.fetchPage(null, 0, null, null, this);
    }
}
