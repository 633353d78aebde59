package com.belmefen.quaverel.platform

// Printed to the desktop console.
fun logFbCall(message: String) {
    // The prefix makes these lines easy to filter in console output.
    println("[FBCalls] $message")
}
