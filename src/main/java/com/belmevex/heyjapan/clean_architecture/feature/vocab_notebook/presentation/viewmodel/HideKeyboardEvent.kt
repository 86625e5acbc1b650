package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel

import belmeria.ApiCoroutineService

/** Asks the add-word store sheet to hide the keyboard of its search field (a result row was picked). */
object HideKeyboardEvent : ApiCoroutineService
