package modules;

/**
 * Marker supertype of app.provider.ModuleScopeProvider (a provider module whose only member is
 * its static factory); no member is declared or used anywhere.
 */
public interface ModuleScope {
}
