/*
 * Lets a newsletter choice be passed around as a String-taking function value; the arity 1 and the
 * JVM descriptor in the metadata record that single parameter.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.viewmodel.NewsletterProvider

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound callable reference to NewsletterProvider.selectNewsletter.
private class NewsletterSelectAction(receiver: NewsletterProvider) : (String) -> Any?, FunctionReferenceImpl(
    1, receiver, NewsletterProvider::class.java, "selectNewsletter", "selectNewsletter(Ljava/lang/String;)V", 0
) {
    override fun invoke(filename: String) { (this.receiver as NewsletterProvider).selectNewsletter(filename) }
}
