package com.belmevex.heyjapan.model;

/**
 * Reply of the user device lookup: the user's registered devices, as the server's quoted,
 * comma-joined id list.
 */
public class JsonDeviceObject {
    private User user;

    public User getUser() {
        return user;
    }

    public static class User {
        private String device;

        public String getDevice() {
            return device;
        }
    }
}
