/*
 * Returns the negation of a Boolean, so true becomes false.
 */
package com.belmefen.quaverel.viewmodel

internal fun Boolean.invertFlag(): Boolean = !this
