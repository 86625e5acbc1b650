/*
 * Exposes four components: config, requests, cookies and session.
 */
package app.ads3;

public interface ProviderSet {

    ApplicationComponent getConfig();

    RequestProvider getRequests();

    CookieProvider getCookies();

    AndroidComponent getSession();
}
