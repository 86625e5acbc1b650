/*
 * Pairs an integer sttApp with an appDomain string; the constructor takes the number first and
 * only stores both values.
 */
package com.belmevex.heyjapan.model;

public class OtherAppObject {
    private int sttApp;
    private String appDomain;

    public OtherAppObject(int sttApp, String appDomain) {
        this.appDomain = appDomain;
        this.sttApp = sttApp;
    }

    public int getSttApp() {
        return sttApp;
    }

    public void setSttApp(int sttApp) {
        this.sttApp = sttApp;
    }

    public String getAppDomain() {
        return appDomain;
    }

    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }
}
