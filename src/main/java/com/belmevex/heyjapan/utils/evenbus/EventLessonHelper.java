package com.belmevex.heyjapan.utils.evenbus;

import java.util.ArrayList;

/**
 * EventBus message about learning progress: a lesson or conversation finished, experience or an
 * achievement earned, daily missions or the script display changed. Written from its posters and
 * subscribers.
 */
public class EventLessonHelper {
    private StateChange stateChange;
    private String id;
    private int value;
    private int current;
    private int total;
    private ArrayList<String> listKeyIdUpdate;
    private ArrayList<Integer> listStatusUpdate;

    public EventLessonHelper(StateChange stateChange) {
        this.stateChange = stateChange;
    }

    /** An event carrying a number, e.g. the achievement earned. */
    public EventLessonHelper(StateChange stateChange, int value) {
        this.stateChange = stateChange;
        this.value = value;
    }

    /** An event about one lesson or conversation, by id. */
    public EventLessonHelper(StateChange stateChange, String id) {
        this.stateChange = stateChange;
        this.id = id;
    }

    /** A finished lesson: its id and the learner's position in it. */
    public EventLessonHelper(StateChange stateChange, String id, int current, int total) {
        this.stateChange = stateChange;
        this.id = id;
        this.current = current;
        this.total = total;
    }

    /** Finished lessons: their key ids and new statuses, in the same order. */
    public EventLessonHelper(StateChange stateChange, ArrayList<String> listKeyIdUpdate, ArrayList<Integer> listStatusUpdate) {
        this.stateChange = stateChange;
        this.listKeyIdUpdate = listKeyIdUpdate;
        this.listStatusUpdate = listStatusUpdate;
    }

    public StateChange getStateChange() {
        return stateChange;
    }

    public String getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<String> getListKeyIdUpdate() {
        return listKeyIdUpdate;
    }

    public ArrayList<Integer> getListStatusUpdate() {
        return listStatusUpdate;
    }

    public enum StateChange {
        COMPLETE_LESSON, COMPLETE_CONVERSATION, EXPERIENCE, ACHIEVEMENT, EARN_ACHIEVE, UPDATE_MISSION,
        SCRIPT_SHOW, REQUEST_GET_NOTIFY_SOCIAL
    }
}
