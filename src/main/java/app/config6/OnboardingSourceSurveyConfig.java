/*
 * Immutable value that pairs an active flag with a SurveyPosition; equality, hashing and a
 * readable string are built from both fields.
 */
package app.config6;

public final class OnboardingSourceSurveyConfig {
    public final boolean active;
    public final SurveyPosition position;

    public OnboardingSourceSurveyConfig(boolean active, SurveyPosition position) {
        this.active = active;
        this.position = position;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OnboardingSourceSurveyConfig)) {
            return false;
        }
        OnboardingSourceSurveyConfig other = (OnboardingSourceSurveyConfig) o;
        if (active != other.active) {
            return false;
        }
        // position is compared by reference, so two configs match only when they hold the same
        // SurveyPosition instance or both hold null.
        return position == other.position;
    }
    
    @Override
    public final int hashCode() {
        int hash = Boolean.hashCode(active) * 31;
        // Unlike equals, this throws NullPointerException when position is null.
        return position.hashCode() + hash;
    }
    
    @Override
    public final String toString() {
        return "OnboardingSourceSurveyConfig(active=" + active + ", position=" + position + ")";
    }
}
