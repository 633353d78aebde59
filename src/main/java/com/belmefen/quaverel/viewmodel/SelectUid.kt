package com.belmefen.quaverel.viewmodel

// Keeps only the uid from a (uid, trigger) pair
private val selectUid: suspend (String, Unit) -> String = { uid, _ -> uid }
