/*
 * Keeps the newsletter screen's data. It fetches a map of newsletter filenames from the
 * repository, publishes a state flow that moves through Idle, Fetching, Downloading, Ready and
 * Error, and works out an unread flag from the map's "latest" entry. Startup prefetch, manual
 * prefetch or retry, foreground refresh and notification taps all end in downloadNewsletter. That
 * method reuses a local file when one exists and otherwise downloads it from the base URL. All
 * work runs in viewModelScope.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.PdfDownloader
import com.belmefen.quaverel.data.StartupStagger
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.platform.NotificationRouter
import com.belmefen.quaverel.platform.getPlatform
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

// ============================================================
// ⚙️ Provider
// ============================================================

class NewsletterProvider(
    private val repo: FirebaseRepository = FirebaseRepository(),
    private val settings: UserPreferences = AppSettings
) : ViewModel() {

    private val _state = MutableStateFlow<NewsletterState>(NewsletterState.Idle)
    val state: StateFlow<NewsletterState> = _state.asStateFlow()

    private val _newsletters = MutableStateFlow<Map<String, String>>(emptyMap())
    val newsletters: StateFlow<Map<String, String>> = _newsletters.asStateFlow()

    /**
     * Starts from the persisted value, so the unread flag survives restarts. Only markLatestSeen
     * changes it, and it writes settings at the same time.
     */
    private val _seenFilename = MutableStateFlow(settings.seenNewsletterFilename)
    /**
     * True only when the map has a "latest" key that differs from the seen filename. For example,
     * latest "b.pdf" with seen "a.pdf" gives true, and an empty map gives false. Eagerly keeps the
     * flow up to date even with no collectors.
     */
    val hasUnread: StateFlow<Boolean> = combine(_newsletters, _seenFilename) { map, seen ->
        val latest = map["latest"]
        latest != null && latest != seen
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        viewModelScope.launch {
            // Only true values trigger an open. The handler sets the flag back to false before it
            // does anything else, so a later request can set it again.
            NotificationRouter.pendingNewsletterRefresh
                .filter { it }
                .collect { openLatestFromNotification() }
        }
        // Login is checked once, at construction. If the user is not logged in then, nothing loads
        // until startPrefetch or retry is called.
        if (repo.isLoggedIn) {
            viewModelScope.launch {
                StartupStagger.delayFor(2)
                prefetch()
            }
        }
    }

    fun startPrefetch() {
        // Skips the fetch while Fetching, Downloading or Ready, so repeated calls don't start
        // duplicate work.
        if (_state.value is NewsletterState.Idle || _state.value is NewsletterState.Error)
            viewModelScope.launch { prefetch() }
    }

    fun retry() {
        // Unlike startPrefetch, this starts a prefetch from any state.
        _state.value = NewsletterState.Idle
        viewModelScope.launch { prefetch() }
    }

    /**
     * Called when the app returns to the foreground. Re-fetches the newsletter
     * list; skipped while idle or while a fetch or download is in progress.
     */
    fun refreshOnForeground() {
        if (!repo.isLoggedIn) return
        // Captured before the launch, so the Error check below uses the state as it was at call
        // time.
        val current = _state.value
        // Don't interrupt a fetch already in progress
        if (current is NewsletterState.Idle ||
            current is NewsletterState.Fetching ||
            current is NewsletterState.Downloading) return
        viewModelScope.launch {
            try {
                val newMap = repo.getNewsletters()
                // Read before the map is replaced, so a new upload can be detected.
                val previousLatest = _newsletters.value["latest"]
                _newsletters.value = newMap
                // If the map has no "latest" entry, the map is still stored but the displayed
                // state is left unchanged.
                val latestFile = newMap["latest"] ?: return@launch
                // Only switch the displayed newsletter when:
                //  • there's a genuinely new upload, OR
                //  • we recovered from an error state
                if (latestFile != previousLatest || current is NewsletterState.Error)
                    downloadNewsletter(latestFile)
            } catch (e: Exception) {
                // Failures are only logged here, and the current state stays as it is.
                println("NewsletterProvider: foreground refresh failed: ${e.message}")
            }
        }
    }

    private suspend fun openLatestFromNotification() {
        NotificationRouter.pendingNewsletterRefresh.value = false
        if (!repo.isLoggedIn) return
        try {
            val map = repo.getNewsletters()
            _newsletters.value = map
            val file = map["latest"] ?: return
            // Opening from a notification counts as reading the latest newsletter.
            markLatestSeen()
            downloadNewsletter(file)
        } catch (e: Exception) {
            _state.value = NewsletterState.Error(e.message)
        }
    }

    fun selectNewsletter(filename: String) {
        viewModelScope.launch { downloadNewsletter(filename) }
    }

    /** Marks the latest newsletter as seen and persists it. */
    fun markLatestSeen() {
        // Does nothing until a map containing "latest" has been loaded.
        val latest = _newsletters.value["latest"] ?: return
        _seenFilename.value = latest
        settings.seenNewsletterFilename = latest
    }

    private suspend fun prefetch() {
        _state.value = NewsletterState.Fetching

        try {
            val map = repo.getNewsletters()
            // A map without "latest" gives an Error with no message, and the map is not stored.
            val latestFile = map["latest"] ?: run {
                _state.value = NewsletterState.Error()
                return
            }
            _newsletters.value = map
            downloadNewsletter(latestFile)
        } catch (e: Exception) {
            _state.value = NewsletterState.Error(e.message)
        }
    }

    private suspend fun downloadNewsletter(filename: String) {
        val platform = getPlatform()

        // A cached file skips the network. Its path is the files directory plus the filename.
        if (platform.fileExists(filename)) {
            _state.value = NewsletterState.Ready("${platform.getFilesDir()}/$filename", filename)
            return
        }

        _state.value = NewsletterState.Downloading

        val url = "$BASE_URL$filename"
        val path = PdfDownloader.download(url, filename)

        // A null path from the downloader means the download failed, so the state becomes an Error
        // with no message.
        _state.value = if (path != null)
            NewsletterState.Ready(path, filename)
        else
            NewsletterState.Error()
    }

    companion object {
        /**
         * Read once, when the companion object is first used. The filename is appended directly,
         * so the base value must end with a slash.
         */
        private val BASE_URL = com.belmefen.quaverel.loadFirebaseSettings().getProperty("newsletterBaseUrl") ?: "https://newsletters.example/wp-content/uploads/"
    }
}
