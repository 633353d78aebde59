/*
 * Exposes a single JVMPlatform instance, created when this file initializes.
 */
package com.belmefen.quaverel.platform

fun getPlatform(): Platform = JVMPlatform()

@get:JvmName("platform")
val platform: Platform = getPlatform()
