/*
 * Checks that text size persists across SettingsViewModel instances and into settings.json, and
 * that feedback sent through FeedbackViewModel reaches an admin's ManageFeedbackViewModel and is
 * deleted there.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.model.TextSize
import com.belmefen.quaverel.platform.getPlatform
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class SettingsFeedbackTest {

    @Test
    fun textSizeSurvivesNewSettingsViewModel() {
        val repo = TestBackend.repo()
        SettingsViewModel(AppSettings, repo).setTextSize(TextSize.Large)
        assertEquals(TextSize.Large, SettingsViewModel(AppSettings, repo).textSize.value)
        // The match needs the compact JSON form, with no space after the colon.
        assertTrue(File(getPlatform().getFilesDir(), "settings.json").readText().contains("\"textSize\":\"Large\""))
    }

    /** A resident submits feedback; an admin sees it and resolves (deletes) it. */
    @Test
    fun submittedFeedbackShowsToAdminWhoResolvesIt(): Unit = runBlocking {
        val admin = TestBackend.signUp("Feedback", "Admin")
        TestBackend.makeAdmin(admin)
        TestBackend.signUp("Feedback", "Giver")
        val repo = TestBackend.repo()
        val text = "The gate is stuck ${System.nanoTime()}"
        val feedbackVm = FeedbackViewModel(repo)
        feedbackVm.submit(text)
        withTimeout(20_000) { feedbackVm.submitState.first { it == FeedbackSubmitState.SUCCESS } }

        TestBackend.signIn(admin)
        val vm = ManageFeedbackViewModel(repo)
        // isLoading and feedbackList are plain values, not flows, so both waits poll every 100 ms,
        // bounded by 20 s.
        withTimeout(20_000) { while (vm.isLoading) delay(100) }
        val feedback = vm.feedbackList.single { it.text == text }
        // The feedback is expected to carry the name of the account signed up last before submit,
        // the giver rather than the admin.
        assertEquals("Feedback Giver", feedback.userName)
        vm.requestDelete(feedback.id)
        vm.confirmDelete()
        withTimeout(20_000) { while (vm.feedbackList.any { it.id == feedback.id }) delay(100) }
        // Checking the repository too shows the deletion was stored, not only dropped from the
        // list.
        assertTrue(repo.getAllFeedback().none { it.id == feedback.id })
    }
}
