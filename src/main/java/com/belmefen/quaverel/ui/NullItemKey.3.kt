/*
 * Key function that ignores its argument and always returns a null key.
 */
package com.belmefen.quaverel.ui

public object NullItemKey : Function1<Any?, Any?> {
    public override fun invoke(it: Any?): Any? {
        return null
    }
}
