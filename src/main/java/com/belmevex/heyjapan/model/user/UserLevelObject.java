package com.belmevex.heyjapan.model.user;

import java.util.List;

/**
 * The user's level record from the server, kept as JSON in the preferences: a list of
 * title/content pairs (for example "experience" with "120", or "achievement" with a JSON text).
 */
public class UserLevelObject {
    /**
     * Capitalised field, as the server sends it. The list stays null until `setUser` runs.
     */
    private List<User> User;

    public List<User> getUser() {
        return User;
    }

    public void setUser(List<User> user) {
        User = user;
    }

    public static class User {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
