/*
 * Serves as a shared base for several activities and picks its setup by an integer variant fixed
 * at construction. The constructor registers a context-available listener built around the
 * concrete subclass. Every lifecycle and component call goes through one lazily created
 * ComponentManager, held in a volatile field and guarded by a lock owned by each instance.
 * onCreate and onDestroy notify that manager after the superclass has run, and generatedComponent
 * reads from it. Because each constructor branch casts this to one activity class, a subclass must
 * pass the variant that names its own type.
 */
package app.conversation;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.collector.ActivityMemberInjector;
import app.util6.Utils;
import app.viewmodel2.ComponentManager;

import com.belmevex.heyjapan.activity.ActivityInjector;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.activity.conversation.UnitsConversationActivity;
import com.belmevex.heyjapan.activity.exam.ExamActivity;
import com.belmevex.heyjapan.activity.practice.ConversationActivity;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;
import com.belmevex.heyjapan.activity.word_game.WordGamePrepareActivity;
import com.belmevex.heyjapan.activity.word_game.WordGameRankActivity;
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity;

import component.GeneratedComponentOwner;

/**
 * Fulfils GeneratedComponentOwner by handing out whatever component the shared ComponentManager
 * produces.
 */
public abstract class BaseComponentActivity extends BaseActivity implements GeneratedComponentOwner {

    /**
     * Picks the branch taken by each switch below. The constructor lists 1 to 10 and sends 0 and
     * anything else to its default. The other methods list 0 to 9 and send 10 and above to their
     * defaults. All branches outside the constructor lead to the same field and the same calls, so
     * the variant changes behaviour only in which listener the constructor registers.
     */
    public final int variant;
    /**
     * Volatile so that a thread seeing a non-null value on the unlocked first check also sees a
     * fully constructed manager. Without it, double-checked locking could publish a partly built
     * object to another thread.
     */
    public volatile ComponentManager componentManager;
    /**
     * Monitor used only to create componentManager. Every constructor branch sets it to a new
     * object, so each activity instance locks on its own monitor and never on a shared one.
     */
    public final Object lock;
    /**
     * Starts false in every constructor branch.
     */
    public boolean injected;

    /**
     * Must be called with the variant that matches the runtime subclass. Each branch casts this to
     * one activity class, so a mismatch throws ClassCastException during construction; for
     * example, passing 3 from any class other than MainActivity fails.
     */
    public BaseComponentActivity(int variant) {
        this.variant = variant;
        // Every branch assigns lock and injected before registering its listener, so both are set
        // whichever path runs. The listener wraps this activity together with an integer chosen
        // for that class.
        switch (variant) {
            // Variants 1 and 2 and the default use ActivityMemberInjector, with the integers 12,
            // 24 and 11.
            case 1:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityMemberInjector((ExamActivity) this, 12));
                break;
            case 2:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityMemberInjector((ProfileActivity) this, 24));
                break;
            // Variants 3 to 10 use ActivityInjector, with the integers 0, 1, 2, 3, 5, 6, 10 and 11
            // in order. Variant 10 and the default both pass 11, but to different listener
            // classes.
            case 3:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityInjector((MainActivity) this, 0));
                break;
            case 4:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityInjector((OldMainActivity) this, 1));
                break;
            case 5:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityInjector((ConversationActivity) this, 2));
                break;
            case 6:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityInjector((QuestionsActivity) this, 3));
                break;
            case 7:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityInjector((UnitActivity) this, 5));
                break;
            case 8:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityInjector((PlanStudyDailyActivity) this, 6));
                break;
            case 9:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityInjector((WordGamePrepareActivity) this, 10));
                break;
            case 10:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityInjector((WordGameRankActivity) this, 11));
                break;
            // Reached for variant 0 and for any value outside 1 to 10, so it works only when the
            // runtime class is UnitsConversationActivity; any other class ends in
            // ClassCastException here.
            default:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityMemberInjector((UnitsConversationActivity) this, 11));
                break;
        }
    }

    /**
     * Performs the same lazy creation as the inline cases in componentManager(). The seven private
     * helpers that follow are identical and differ only in which variant, 3 to 9, calls them.
     */
    private final ComponentManager mainComponentManager() {
        // Unlocked fast path: once the manager exists, calls return it without taking the lock.
        if (this.componentManager == null) {
            Object obj = this.lock;
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating a manager. Only the first thread to enter assigns the
            // field.
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    private final ComponentManager oldMainComponentManager() {
        if (this.componentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    private final ComponentManager conversationComponentManager() {
        if (this.componentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    private final ComponentManager questionsComponentManager() {
        if (this.componentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    private final ComponentManager unitComponentManager() {
        if (this.componentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    private final ComponentManager planStudyDailyComponentManager() {
        if (this.componentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    private final ComponentManager wordGamePrepareComponentManager() {
        if (this.componentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Every branch returns Utils.createActivityVocabViewModel applied to this activity and to
        // the superclass's default factory, so the variant never changes the result.
        switch (variant) {
            case 0: return Utils.createActivityVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            case 1: return Utils.createActivityVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            case 2: return Utils.createActivityVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            case 3: return Utils.createActivityVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            case 4: return Utils.createActivityVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            case 5: return Utils.createActivityVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            case 6: return Utils.createActivityVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            case 7: return Utils.createActivityVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            case 8: return Utils.createActivityVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            case 9: return Utils.createActivityVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            default: return Utils.createActivityVocabViewModel(this, super.getDefaultViewModelProviderFactory());
        }
    }

    // lazily creates the component manager with double-checked locking
    public final ComponentManager componentManager() {
        // Variants 0, 1, 2 and the default create the manager inline, while 3 to 9 call the
        // private helpers. Every path reads and writes the same field under the same lock, so one
        // activity never holds more than one manager.
        switch (this.variant) {
            case 0:
                if (this.componentManager == null) {
                    Object obj = this.lock;
                    synchronized (obj) {
                        if (this.componentManager == null) {
                            this.componentManager = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManager;
            case 1:
                if (this.componentManager == null) {
                    Object obj = this.lock;
                    synchronized (obj) {
                        if (this.componentManager == null) {
                            this.componentManager = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManager;
            case 2:
                if (this.componentManager == null) {
                    Object obj = this.lock;
                    synchronized (obj) {
                        if (this.componentManager == null) {
                            this.componentManager = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManager;
            case 3:
                return mainComponentManager();
            case 4:
                return oldMainComponentManager();
            case 5:
                return conversationComponentManager();
            case 6:
                return questionsComponentManager();
            case 7:
                return unitComponentManager();
            case 8:
                return planStudyDailyComponentManager();
            case 9:
                return wordGamePrepareComponentManager();
            default:
                if (this.componentManager == null) {
                    Object obj = this.lock;
                    synchronized (obj) {
                        if (this.componentManager == null) {
                            this.componentManager = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManager;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each branch runs super.onCreate before the manager's onActivityCreated. If nothing
        // requested the manager earlier, it is created here on first use.
        switch (variant) {
            case 0:
                super.onCreate(savedInstanceState);
                componentManager().onActivityCreated();
                return;
            case 1:
                super.onCreate(savedInstanceState);
                componentManager().onActivityCreated();
                return;
            case 2:
                super.onCreate(savedInstanceState);
                componentManager().onActivityCreated();
                return;
            case 3:
                super.onCreate(savedInstanceState);
                componentManager().onActivityCreated();
                return;
            case 4:
                super.onCreate(savedInstanceState);
                componentManager().onActivityCreated();
                return;
            case 5:
                super.onCreate(savedInstanceState);
                componentManager().onActivityCreated();
                return;
            case 6:
                super.onCreate(savedInstanceState);
                componentManager().onActivityCreated();
                return;
            case 7:
                super.onCreate(savedInstanceState);
                componentManager().onActivityCreated();
                return;
            case 8:
                super.onCreate(savedInstanceState);
                componentManager().onActivityCreated();
                return;
            case 9:
                super.onCreate(savedInstanceState);
                componentManager().onActivityCreated();
                return;
            default:
                super.onCreate(savedInstanceState);
                componentManager().onActivityCreated();
                return;
        }
    }

    @Override
    public void onDestroy() {
        // The superclass is destroyed first and the manager is told afterwards. If the manager was
        // never requested before, this call creates it just to report the destruction.
        switch (variant) {
            case 0:
                super.onDestroy();
                componentManager().onActivityDestroyed();
                return;
            case 1:
                super.onDestroy();
                componentManager().onActivityDestroyed();
                return;
            case 2:
                super.onDestroy();
                componentManager().onActivityDestroyed();
                return;
            case 3:
                super.onDestroy();
                componentManager().onActivityDestroyed();
                return;
            case 4:
                super.onDestroy();
                componentManager().onActivityDestroyed();
                return;
            case 5:
                super.onDestroy();
                componentManager().onActivityDestroyed();
                return;
            case 6:
                super.onDestroy();
                componentManager().onActivityDestroyed();
                return;
            case 7:
                super.onDestroy();
                componentManager().onActivityDestroyed();
                return;
            case 8:
                super.onDestroy();
                componentManager().onActivityDestroyed();
                return;
            case 9:
                super.onDestroy();
                componentManager().onActivityDestroyed();
                return;
            default:
                super.onDestroy();
                componentManager().onActivityDestroyed();
                return;
        }
    }

    @Override
    public final Object generatedComponent() {
        // All eleven branches are the same: each delegates to the shared manager, creating it on
        // the first call.
        switch (this.variant) {
            case 0:
                return componentManager().generatedComponent();
            case 1:
                return componentManager().generatedComponent();
            case 2:
                return componentManager().generatedComponent();
            case 3:
                return componentManager().generatedComponent();
            case 4:
                return componentManager().generatedComponent();
            case 5:
                return componentManager().generatedComponent();
            case 6:
                return componentManager().generatedComponent();
            case 7:
                return componentManager().generatedComponent();
            case 8:
                return componentManager().generatedComponent();
            case 9:
                return componentManager().generatedComponent();
            default:
                return componentManager().generatedComponent();
        }
    }
}
