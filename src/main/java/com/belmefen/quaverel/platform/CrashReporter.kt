package com.belmefen.quaverel.platform

// No crash reporting backend on desktop, so the report is only logged.
fun recordNonFatal(message: String) {
    // The message is only printed, through the same console logger as other calls.
    logFbCall("crashlytics.recordException (not sent, no desktop backend): $message")
}
