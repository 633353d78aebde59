package com.belmefen.quaverel.platform

/**
 * Callers should check isAvailable, because onResult is never called here.
 */
class SpeechRecognizer {
    val isAvailable: Boolean = false

    fun startListening(onResult: (String) -> Unit, onDone: () -> Unit) {
        // No-op stub: no speech recognition on desktop (`isAvailable == false`),
        // so completion is signalled right away.
        onDone()
    }

    fun stopListening() {
        // No-op — nothing is ever started.
    }
}
