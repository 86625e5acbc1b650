/*
 * A topic list plus a free-unit-per-course number and a from-cache flag; equals, hashCode and
 * toString use all three.
 */
package syrevel;

import java.util.ArrayList;

import app.dispatch.HashUtils;

public final class TopicCatalog {
    public final int freeUnitPerCourse;
    public final boolean isFromCache;
    public final ArrayList topics;

    /**
     * Parameters come as freeUnitPerCourse, topics, isFromCache, which differs from both the field
     * order and the toString order.
     */
    public TopicCatalog(int i, ArrayList arrayList, boolean z) {
        this.topics = arrayList;
        this.freeUnitPerCourse = i;
        this.isFromCache = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicCatalog)) {
            return false;
        }
        TopicCatalog topicCatalog = (TopicCatalog) obj;
        // topics must be non-null, since both equals and hashCode call into it.
        return this.topics.equals(topicCatalog.topics) && this.freeUnitPerCourse == topicCatalog.freeUnitPerCourse && this.isFromCache == topicCatalog.isFromCache;
    }

    @Override
    public final int hashCode() {
        // topics seeds the hash, freeUnitPerCourse is mixed in with factor 31, and isFromCache is
        // added last.
        return Boolean.hashCode(this.isFromCache) + HashUtils.mixInt(this.freeUnitPerCourse, this.topics.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BelmeRiaTopicCatalog(topics=");
        sb.append(this.topics);
        sb.append(", freeUnitPerCourse=");
        sb.append(this.freeUnitPerCourse);
        sb.append(", isFromCache=");
        return sb.append(this.isFromCache).append(")").toString();
    }
}
