/*
 * Immutable value that holds a management token and a list of device sessions, compared and hashed
 * by both fields.
 */
package app.auth6;

import java.util.ArrayList;

public final class DeviceLimitInfo {
    public final String managementToken;
    public final ArrayList<DeviceSession> devices;

    public DeviceLimitInfo(String str, ArrayList<DeviceSession> arrayList) {
        this.managementToken = str;
        this.devices = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DeviceLimitInfo) {
                DeviceLimitInfo deviceLimitInfo = (DeviceLimitInfo) obj;
                // The lists are equal only when they hold the same sessions in the same order; a
                // null managementToken throws NullPointerException.
                if (!this.managementToken.equals(deviceLimitInfo.managementToken) || !this.devices.equals(deviceLimitInfo.devices)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the token hash plus the list hash, so reordering the devices
        // changes the hash.
        return this.devices.hashCode() + (this.managementToken.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DeviceLimitInfo(managementToken=" + this.managementToken + ", devices=" + this.devices + ")";
    }
}
