package com.belmevex.heyjapan.model.user;

import java.util.List;

/**
 * The "recent upgrades" feed shown on the premium screens: how many users upgraded and the names
 * cycled in the banner.
 */
public class UserUpdateJSONObject {
    private User user;

    public User getUser() {
        return user;
    }

    public static class User {
        private int count;
        private List<UserList> userList;

        public int getCount() {
            return count;
        }

        public List<UserList> getUserList() {
            return userList;
        }
    }

    public static class UserList {
        private String name;

        public String getName() {
            return name;
        }
    }
}
