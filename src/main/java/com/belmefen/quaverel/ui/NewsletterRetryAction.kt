/*
 * Zero-argument callable bound to a NewsletterProvider; invoking it calls retry on that provider.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.NewsletterProvider

import kotlin.jvm.internal.FunctionReferenceImpl

private class NewsletterRetryAction(receiver: NewsletterProvider) : () -> Any?, FunctionReferenceImpl(
    0, receiver, NewsletterProvider::class.java, "retry", "retry()V", 0
) {
    override fun invoke() { (this.receiver as NewsletterProvider).retry() }
}
