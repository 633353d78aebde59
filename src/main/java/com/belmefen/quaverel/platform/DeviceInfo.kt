/*
 * Builds the device name from the OS name and version properties.
 */
package com.belmefen.quaverel.platform

fun getDeviceName(): String =
    "${System.getProperty("os.name")} ${System.getProperty("os.version")}"
