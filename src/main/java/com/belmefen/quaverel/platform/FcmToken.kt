package com.belmefen.quaverel.platform

// No FCM on desktop.
suspend fun getDeviceFcmToken(): String? = null
