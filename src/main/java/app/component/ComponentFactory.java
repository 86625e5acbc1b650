/*
 * Builds one component from a dependency container, choosing the recipe by an integer kind fixed
 * at construction. Three recipes pass the stored qualifier and the container to a registrar's
 * static factory. The other builds a UsageController itself from values the container looks up.
 */
package app.component;

import android.content.Context;

import app.ads2.VocabGameStarter;
import app.helpers2.SessionSettings;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import components.InstanceFactory;
import components.Qualified;

import java.util.concurrent.Executor;

import platform.InfoPublisher;

import usage.ConfigType;
import usage.UsageController;

public final class ComponentFactory implements InstanceFactory {
    /**
     * Values 0, 1 and 2 pick their own cases; any other value, negatives included, takes the
     * default branch.
     */
    public final int kind;
    public final Qualified registrar;

    public ComponentFactory(Qualified qualified, int i) {
        this.kind = i;
        this.registrar = qualified;
    }

    @Override
    public final Object create(VocabGameStarter container) {
        switch (kind) {
            case 0:
                return RemoteConfigRegistrar.a(registrar, container);
            case 1:
                // Here the stored qualifier selects which Executor the container returns, so a
                // kind 1 factory needs a qualifier that names an executor.
                return new UsageController((Context) container.get(Context.class), ((SessionSettings) container.get(SessionSettings.class)).getKey(), container.setOf(Qualified.of(ConfigType.class)), container.getProvider(InfoPublisher.class), (Executor) container.getQualified(registrar));
            case 2:
                return FirebaseMessagingRegistrar.a(registrar, container);
            default:
                return FirebasePerfRegistrar.b(registrar, container);
        }
    }
}
