package com.belmevex.heyjapan.view.view_custom.user;

import java.util.ArrayList;

import reflection.GenericType;

// ─── TypeTokens ───────────────────────────────────────────────────────────────

class StringListTokenA extends GenericType<ArrayList<String>> {}
