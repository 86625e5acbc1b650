package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation

import app.lesson.sync2.GenerateState

/** Generating the lesson failed; [message] is shown to the user and the error layout stays up. */
data class SecondWarning(val message: String) : GenerateState()
