/*
 * Coroutine frame for VocabGameStarter.startGame. Its many fields hold the display mode, study
 * modes, game config, study session, a list, a retry counter, a flag and a title while startGame
 * is suspended, and invokeSuspend re-enters startGame with this frame.
 */
package app.session3;

import app.ads2.VocabGameStarter;
import syrevel.DisplayMode;
import syrevel.BelmeRiaGameConfig;
import syrevel.StudySession;
import syrevel.StudyMode;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;

public final class ProductContinuation extends ContinuationImpl {

    public ArrayList children;
    public DisplayMode product;
    public StudyMode parent;
    public BelmeRiaGameConfig status;
    public StudySession price;
    public StudyMode order;
    public int retries;
    public int label;
    public boolean enabled;
    public Object result;
    public String title;
    public final VocabGameStarter gameStarter;

    public ProductContinuation(VocabGameStarter vocabGameStarter, ContinuationImpl continuation2) {
        super(continuation2);
        this.gameStarter = vocabGameStarter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object startGame = this.gameStarter.startGame(null, null, false, this);
        // COROUTINE_SUSPENDED means startGame paused again and the caller must pause as well; any
        // other value is the finished result.
        if (startGame == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return startGame;
        }
        return startGame;  // in Java a kotlin.Result is its raw value
    }
}
