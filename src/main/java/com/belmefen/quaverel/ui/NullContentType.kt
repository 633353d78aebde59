/*
 * Content type function that ignores its argument and always returns null.
 */
package com.belmefen.quaverel.ui

public object NullContentType : Function1<Any?, Any?> {
    public override fun invoke(it: Any?): Any? {
        return null
    }
}
