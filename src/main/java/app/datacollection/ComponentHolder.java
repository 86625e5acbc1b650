/*
 * Holds sixteen public, mutable provider slots (five InstanceProvider and eleven Provider2) and
 * declares no methods of its own. Nothing shown here fills or reads these slots.
 */
package app.datacollection;

import di.scope.Provider2;

public final class ComponentHolder implements SessionCallback {
    /**
     * The slots are non-final, so they are set after construction and stay null until then.
     */
    public InstanceProvider firstInstanceProvider;
    public InstanceProvider secondInstanceProvider;
    public Provider2 firstProvider;
    public Provider2 secondProvider;
    public InstanceProvider thirdInstanceProvider;
    public Provider2 thirdProvider;
    public InstanceProvider fourthInstanceProvider;
    public Provider2 fourthProvider;
    public InstanceProvider fifthInstanceProvider;
    public Provider2 fifthProvider;
    public Provider2 sixthProvider;
    public Provider2 seventhProvider;
    public Provider2 eighthProvider;
    public Provider2 ninthProvider;
    public Provider2 tenthProvider;
    public Provider2 eleventhProvider;

}
