/*
 * Holds a course list together with a course-access flag and a from-cache flag. Equality, hashing
 * and the string form all cover the three fields.
 */
package syrevel;

import java.util.ArrayList;

import app.ads3.ToStringHelper;

public final class CourseCatalog {
    public final ArrayList courses;
    public final boolean hasCourseAccess;
    public final boolean isFromCache;

    /**
     * Arguments arrive as courses, access, cache, which is not the field declaration order.
     */
    public CourseCatalog(ArrayList arrayList, boolean z, boolean z2) {
        this.hasCourseAccess = z;
        this.courses = arrayList;
        this.isFromCache = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseCatalog)) {
            return false;
        }
        CourseCatalog courseCatalog = (CourseCatalog) obj;
        // courses must be non-null, since equals and hashCode call methods on it directly.
        return this.hasCourseAccess == courseCatalog.hasCourseAccess && this.courses.equals(courseCatalog.courses) && this.isFromCache == courseCatalog.isFromCache;
    }

    @Override
    public final int hashCode() {
        // Hash order: hasCourseAccess seeds it, courses is mixed in with factor 31, and
        // isFromCache is added last.
        return Boolean.hashCode(this.isFromCache) + ToStringHelper.mixObject(this.courses, Boolean.hashCode(this.hasCourseAccess) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BelmeRiaCourseCatalog(hasCourseAccess=");
        sb.append(this.hasCourseAccess);
        sb.append(", courses=");
        sb.append(this.courses);
        sb.append(", isFromCache=");
        return sb.append(this.isFromCache).append(")").toString();
    }
}
