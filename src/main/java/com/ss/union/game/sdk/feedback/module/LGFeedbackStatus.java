package com.ss.union.game.sdk.feedback.module;

/**
 * How many of the player's threads have unread replies, and how many unread replies there are.
 */
public class LGFeedbackStatus {
    public int unreadThreadCount;
    public int unreadReplyCount;

    /**
     * For example, 2 threads holding 5 unread replies give 2 and 5.
     */
    public LGFeedbackStatus(int unreadThreadCount, int unreadReplyCount) {
        this.unreadThreadCount = unreadThreadCount;
        this.unreadReplyCount = unreadReplyCount;
    }

    @Override
    public String toString() {
        return "LGFeedbackStatus{unreadThreadCount=" + unreadThreadCount + ", unreadReplyCount=" + unreadReplyCount + "}";
    }
}
