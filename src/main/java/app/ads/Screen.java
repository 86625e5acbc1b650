/*
 * Declares the contract for an ad screen with a location, mediation and show.
 */
package app.ads;

import consent2.Mediation;

public interface Screen {
    void setLocation(String location);

    String getLocation();

    Mediation getMediation();

    void show();
}
