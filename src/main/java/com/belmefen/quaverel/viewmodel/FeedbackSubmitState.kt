/*
 * Declares three states for a feedback submission: IDLE, SUBMITTING and SUCCESS.
 */
package com.belmefen.quaverel.viewmodel

enum class FeedbackSubmitState { IDLE, SUBMITTING, SUCCESS }
