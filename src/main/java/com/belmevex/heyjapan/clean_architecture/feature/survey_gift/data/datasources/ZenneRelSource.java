package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources;

/**
 * Declares no members, so it places no requirement on implementing classes.
 */
public interface ZenneRelSource {
}
