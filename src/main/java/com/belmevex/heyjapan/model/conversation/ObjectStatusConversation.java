package com.belmevex.heyjapan.model.conversation;

import java.util.ArrayList;
import java.util.HashMap;

/** The learners' conversation progress: for each user, a status per conversation lesson id. */
public class ObjectStatusConversation {
    private ArrayList<User> user = new ArrayList<>();

    public ArrayList<User> getUser() {
        return user;
    }

    public void setUser(ArrayList<User> user) {
        this.user = user;
    }

    /** One user's statuses, keyed by the lesson id as text. */
    public static class User {
        private Integer id;
        private HashMap<String, Integer> stt;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public HashMap<String, Integer> getStt() {
            return stt;
        }

        public void setStt(HashMap<String, Integer> stt) {
            this.stt = stt;
        }
    }
}
