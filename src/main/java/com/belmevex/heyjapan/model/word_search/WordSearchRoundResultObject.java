/*
 * Carries the outcome of one word-search round: game id, log key, type, round number, score,
 * duration and the answers given. It can be filled in through the constructor or field by field
 * through setters. None of the fields carries @SerializedName, so a reflective serializer would
 * use the snake_case field names as written for its keys.
 */
package com.belmevex.heyjapan.model.word_search;

import java.util.Map;

public class WordSearchRoundResultObject {
    private int game_id;
    private String game_log_key;
    private String type;
    private int round;
    private int score;
    private int duration;
    /**
     * Maps each key to a two-dimensional int array. The constructor, setter and getter all pass
     * the same map reference, so edits to the map or its arrays after construction show up through
     * getAnswer.
     */
    private Map<String, int[][]> answer;

    public int getGameId() {
        return game_id;
    }

    public void setGameId(int game_id) {
        this.game_id = game_id;
    }

    public String getGameLogKey() {
        return game_log_key;
    }

    public void setGameLogKey(String game_log_key) {
        this.game_log_key = game_log_key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Map<String, int[][]> getAnswer() {
        return answer;
    }

    public void setAnswer(Map<String, int[][]> answer) {
        this.answer = answer;
    }

    public WordSearchRoundResultObject(int game_id, String game_log_key, String type, int round, int score, int duration, Map<String, int[][]> answer) {
        this.game_id = game_id;
        this.game_log_key = game_log_key;
        this.type = type;
        this.round = round;
        this.score = score;
        this.duration = duration;
        this.answer = answer;
    }
}
