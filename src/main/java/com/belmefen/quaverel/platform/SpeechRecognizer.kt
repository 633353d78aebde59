package com.belmefen.quaverel.platform

/**
 * Callers should check isAvailable, because onResult is never called here.
 */
actual class SpeechRecognizer {
    actual val isAvailable: Boolean = false

    actual fun startListening(onResult: (String) -> Unit, onDone: () -> Unit) {
        // No-op stub: no speech recognition on desktop (`isAvailable == false`),
        // so completion is signalled right away.
        onDone()
    }

    actual fun stopListening() {
        // No-op — nothing is ever started.
    }
}
