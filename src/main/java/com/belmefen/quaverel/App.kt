/*
 * Builds the whole user interface from one root composable, with every screen's view model created
 * through `viewModel`. `AppViewModel.authDecision` picks what shows: a spinner while it is null,
 * the sign-in screens while it is false, and `SignedIn` while it is true. Once signed in, the
 * feature view models are created in dependency order and their `navigateToDetail` flows are
 * collected for as long as `SignedIn` is composed. Each pass then checks three things in a fixed
 * order. The profile form comes first, then an open poll screen, and only then the
 * `appVm.navigation` destination, so each earlier overlay hides everything after it. The
 * update-required dialog is drawn over whichever of these is showing.
 */
package com.belmefen.quaverel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.community_guidelines
import quaverel.composeapp.generated.resources.help
import quaverel.composeapp.generated.resources.login_reset_email_sent
import quaverel.composeapp.generated.resources.privacy_statement
import quaverel.composeapp.generated.resources.scla_title
import quaverel.composeapp.generated.resources.store_url_android
import quaverel.composeapp.generated.resources.update_required_button
import quaverel.composeapp.generated.resources.update_required_message
import quaverel.composeapp.generated.resources.update_required_title
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.AnnouncementsScreen
import com.belmefen.quaverel.ui.CreateAccountScreen
import com.belmefen.quaverel.ui.HtmlViewer
import com.belmefen.quaverel.ui.LoginScreenContainer
import com.belmefen.quaverel.ui.MainScreen
import com.belmefen.quaverel.ui.MessagesScreen
import com.belmefen.quaverel.ui.NotificationsScreen
import com.belmefen.quaverel.ui.SettingsScreen
import com.belmefen.quaverel.ui.components.label
import com.belmefen.quaverel.ui.dialogs.AboutDialog
import com.belmefen.quaverel.viewmodel.AnnouncementsViewModel
import com.belmefen.quaverel.viewmodel.AppViewModel
import com.belmefen.quaverel.viewmodel.AuthViewModel
import com.belmefen.quaverel.viewmodel.MainNavigation
import com.belmefen.quaverel.viewmodel.MessagesViewModel
import com.belmefen.quaverel.viewmodel.SettingsViewModel
import com.belmefen.quaverel.viewmodel.UserProvider
import com.belmefen.quaverel.viewmodel.UsersProvider
import com.belmefen.quaverel.viewmodel.displayNameOrFullName
import org.jetbrains.compose.resources.stringResource
import androidx.compose.runtime.rememberCoroutineScope
import com.belmefen.quaverel.data.DebugArchive
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.FirestoreUsageGuard
import com.belmefen.quaverel.model.ArchivedPoll
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.MainFeedKind
import com.belmefen.quaverel.ui.AdminActionHistoryScreen
import com.belmefen.quaverel.ui.AdminScreen
import com.belmefen.quaverel.ui.DirectoryScreen
import com.belmefen.quaverel.ui.EditHistoryScreen
import com.belmefen.quaverel.ui.FirebaseUsageScreen
import com.belmefen.quaverel.ui.ManageDuesScreen
import com.belmefen.quaverel.ui.ManageFlaggedScreen
import com.belmefen.quaverel.ui.ManagePropertiesScreen
import com.belmefen.quaverel.ui.ManageUsersScreen
import com.belmefen.quaverel.viewmodel.AdminViewModel
import com.belmefen.quaverel.ui.DiscussionDetailScreen
import com.belmefen.quaverel.ui.DiscussionsScreen
import com.belmefen.quaverel.ui.ManageDiscussionsScreen
import com.belmefen.quaverel.ui.UpdatesScreen
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel
import com.belmefen.quaverel.viewmodel.MainFeedViewModel
import com.belmefen.quaverel.ui.EditPollScreen
import com.belmefen.quaverel.ui.GroupDetailScreen
import com.belmefen.quaverel.ui.GroupsScreen
import com.belmefen.quaverel.ui.HelpBoardScreen
import com.belmefen.quaverel.ui.HelpPostDetailScreen
import com.belmefen.quaverel.ui.ManageHelpPostsScreen
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel
import com.belmefen.quaverel.ui.LivePollScreen
import com.belmefen.quaverel.ui.LotsScreen
import com.belmefen.quaverel.ui.ManageAnnouncementsScreen
import com.belmefen.quaverel.ui.ManageFeedbackScreen
import com.belmefen.quaverel.ui.ManageGroupsScreen
import com.belmefen.quaverel.ui.ManagePollsScreen
import com.belmefen.quaverel.ui.NewsletterScreen
import com.belmefen.quaverel.ui.PollResultsScreen
import com.belmefen.quaverel.viewmodel.ContactShareViewModel
import com.belmefen.quaverel.viewmodel.DirectoryViewModel
import com.belmefen.quaverel.viewmodel.GroupDetailViewModel
import com.belmefen.quaverel.viewmodel.GroupsViewModel
import com.belmefen.quaverel.viewmodel.LivePollViewModel
import com.belmefen.quaverel.viewmodel.LotsViewModel
import com.belmefen.quaverel.viewmodel.ManageGroupsViewModel
import com.belmefen.quaverel.viewmodel.ManagePollsViewModel
import com.belmefen.quaverel.viewmodel.NewsletterProvider
import com.belmefen.quaverel.viewmodel.PollResultsViewModel
import com.belmefen.quaverel.viewmodel.PollViewModel

/** The app's root composable: sign-in until signed in, then the home screen and its destinations. */
@Composable
fun App() {
    // `viewModel` keys each instance by class within the current store owner, so recomposition
    // never builds a second instance. The initializer lambda runs only the first time.
    val appVm = viewModel { AppViewModel() }
    val usersProvider = viewModel { UsersProvider() }
    // `UserProvider` is built from `usersProvider`, so `usersProvider` has to be created first.
    // Other view models receive this same `userProvider` instance, so they share one source of
    // user data.
    val userProvider = viewModel { UserProvider(usersProvider) }
    // The auth view model gets the shared `userProvider` rather than its own.
    val authVm = viewModel { AuthViewModel(userProvider = userProvider) }
    val settingsVm = viewModel { SettingsViewModel() }
    // This text size only reaches the sign-in form. `SignedIn` collects the same flow again for
    // its own screens.
    val textSize by settingsVm.textSize.collectAsStateWithLifecycle()

    // An account deleted while signed in ends the session.
    LaunchedEffect(authVm) { authVm.accountDeleted.collect(AppLogoutCollector(authVm, appVm)) }

    MaterialTheme {
        Surface(Modifier.fillMaxSize()) {
            // A three-way switch on a nullable Boolean: null means undecided, false means signed
            // out and true means signed in.
            when (appVm.authDecision) {
                // A centred spinner fills the screen until the sign-in state is known.
                null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                false -> {
                    // Read here because `stringResource` can only run in composition. It becomes
                    // the message the reset callback shows when `resetPassword` reports null.
                    val resetSent = stringResource(Res.string.login_reset_email_sent)
                    // Sign-in and account creation both go through `authenticate`. Sign-in passes
                    // false, a profile holding only the email and the user's remember-me choice.
                    // Creation passes true, the full profile and remember-me always true. A null
                    // error counts as success and calls `appVm.onLoggedIn`; any other value goes
                    // back to the form through `onError`.
                    LoginScreenContainer(
                        onSignIn = { email, password, rememberMe, onError ->
                            authVm.authenticate(password, false, UserProfile(email = email), rememberMe) { error ->
                                if (error == null) appVm.onLoggedIn() else onError(error)
                            }
                        },
                        onResetPassword = { email, onMessage -> authVm.resetPassword(email) { onMessage(it ?: resetSent) } },
                        onCreateAccount = { profile, password, onError ->
                            authVm.authenticate(password, true, profile, true) { error ->
                                if (error == null) appVm.onLoggedIn() else onError(error)
                            }
                        },
                        communityGuidelinesHtml = appVm.communityGuidelinesHtml,
                        textSize = textSize,
                    )
                }
                // The root view models are passed down rather than created again, so the signed-in
                // screens share the auth and user state that sign-in used.
                true -> SignedIn(appVm, authVm, usersProvider, userProvider, settingsVm)
            }
            // Sits outside the `when`, so the dialog covers the spinner, the sign-in screens or
            // the signed-in screens alike.
            if (appVm.updateRequired) UpdateRequiredDialog()
        }
    }
}

/**
 * Runs only while `authDecision` is true. It creates the feature view models, wires their
 * navigation flows to `appVm`, and chooses between the profile form, a poll screen and the current
 * destination, in that order.
 */
@Composable
private fun SignedIn(
    appVm: AppViewModel,
    authVm: AuthViewModel,
    usersProvider: UsersProvider,
    userProvider: UserProvider,
    settingsVm: SettingsViewModel,
) {
    // Keyed on `Unit`, so it runs each time `SignedIn` enters composition, including after a
    // sign-out followed by a new sign-in.
    LaunchedEffect(Unit) { usersProvider.start() }
    // View models created here live in the same store owner as the root ones. They are reused, not
    // rebuilt, if `SignedIn` leaves composition and returns.
    val announcementsVm = viewModel { AnnouncementsViewModel() }
    val messagesVm = viewModel { MessagesViewModel(userProvider = userProvider) }
    // These collected values drive the Settings and Notifications destinations and the
    // delete-account flow. Each change recomposes `SignedIn`.
    val profile by authVm.currentProfile.collectAsStateWithLifecycle()
    val engagementRecords by authVm.engagementRecords.collectAsStateWithLifecycle()
    val deletionImpact by authVm.deletionImpact.collectAsStateWithLifecycle()
    val isDeletionScanLoading by authVm.isDeletionScanLoading.collectAsStateWithLifecycle()
    val userProperties by settingsVm.userProperties.collectAsStateWithLifecycle()
    // The unread and unseen flags here feed the badges on the classic home screen.
    val hasUnseenAnnouncements by announcementsVm.hasUnseen.collectAsStateWithLifecycle()
    val hasUnreadMessages by messagesVm.hasUnread.collectAsStateWithLifecycle()
    val textSize by settingsVm.textSize.collectAsStateWithLifecycle()
    // Chooses which home screen `MainNavigation.None` shows: the feed (`UpdatesScreen`) or
    // `MainScreen`.
    val useMainFeed by settingsVm.useMainFeed.collectAsStateWithLifecycle()
    // The About dialog is drawn only at the end of this function. The profile form and the poll
    // screens return before that point, so a request made from one of them shows once it closes.
    var showAbout by remember { mutableStateOf(false) }
    val groupsVm = viewModel { GroupsViewModel(userProvider = userProvider) }
    // Takes `groupsVm` through `MarkSeenFunction`, so `groupsVm` must be created on the line
    // before. The detail view model's seen-marking goes through that same instance.
    val groupDetailVm = viewModel { GroupDetailViewModel(markGroupSeen = MarkSeenFunction(groupsVm), userProvider = userProvider) }
    val contactShareVm = viewModel { ContactShareViewModel() }
    val newsletterProvider = viewModel { NewsletterProvider() }
    val pollVm = viewModel { PollViewModel() }
    val livePollVm = viewModel { LivePollViewModel() }
    val pollResultsVm = viewModel { PollResultsViewModel(userProvider = userProvider) }
    // Runs while `SignedIn` is composed. Each value from `groupsVm.navigateToDetail` goes to
    // `GroupSelectedCollector` together with the detail view model and `appVm::navigateTo`.
    LaunchedEffect(groupsVm) { groupsVm.navigateToDetail.collect(GroupSelectedCollector(groupDetailVm, appVm::navigateTo)) }
    // True as soon as the set of unread group ids has any element.
    val hasUnreadGroups = groupsVm.unreadGroupIds.collectAsStateWithLifecycle().value.isNotEmpty()
    val hasUnreadNewsletter by newsletterProvider.hasUnread.collectAsStateWithLifecycle()
    val helpBoardVm = viewModel { HelpBoardViewModel(userProvider = userProvider) }
    // Same pattern as for groups: help-board detail requests reach `appVm` through this collector.
    LaunchedEffect(helpBoardVm) { helpBoardVm.navigateToDetail.collect(HelpPostDetailCollector(appVm::navigateTo)) }
    val hasUnreadHelpPosts by helpBoardVm.hasUnread.collectAsStateWithLifecycle()
    val discussionsVm = viewModel { DiscussionsViewModel(userProvider = userProvider) }
    // Created for every signed-in user, not only admins, because `ManageGroups` reads
    // `adminVm.allJoinRequests`. It shares the users and devices flows of `usersProvider`.
    val adminVm = viewModel { AdminViewModel(usersFlow = usersProvider.allUsers, userDevicesFlow = usersProvider.allUserDevices) }
    LaunchedEffect(discussionsVm) { discussionsVm.navigateToDetail.collect(DiscussionDetailCollector(appVm::navigateTo)) }
    val hasUnseenDiscussions = discussionsVm.unreadDiscussionIds.collectAsStateWithLifecycle().value.isNotEmpty()
    // Built from the five feature view models above, which is why they are all created before it.
    val mainFeedVm = viewModel { MainFeedViewModel(announcementsVm, discussionsVm, groupsVm, helpBoardVm, messagesVm) }
    val feedItems by mainFeedVm.feedItems.collectAsStateWithLifecycle()
    // A poll opened from a list shows over the destination until closed: "live", "results" or "edit".
    var pollScreen by remember { mutableStateOf<String?>(null) }
    // Each opener first loads the poll into its view model, then sets `pollScreen`. The matching
    // screen then replaces the destination on the next composition.
    val openLive: (Poll) -> Unit = { livePollVm.start(it); pollScreen = "live" }
    val openResults: (Poll) -> Unit = { pollResultsVm.start(it); pollScreen = "results" }
    val openArchivedResults: (ArchivedPoll) -> Unit = { pollResultsVm.startArchived(it); pollScreen = "results" }
    val openEdit: (Poll) -> Unit = { pollVm.startEdit(it); pollScreen = "edit" }
    // The optional string is passed straight to `startCreate`. Group detail supplies its own value
    // here, while Discussions passes null.
    val openCreate: (String?) -> Unit = { pollVm.startCreate(it); pollScreen = "edit" }
    // The profile form shows over Settings until saved or left.
    var updatingProfile by remember { mutableStateOf(false) }
    // While the profile has not loaded, the role falls back to `USER`. Admin-only callbacks stay
    // null until the real role arrives.
    val role = profile?.role ?: UserRole.USER
    // Empty when there is no profile, for example before it loads.
    val displayName = profile?.displayNameOrFullName().orEmpty()

    // `appVm.onLoggedOut` is given to `handleLogout` as its completion callback, so `authDecision`
    // changes only after the logout work calls it.
    val onLogout = { authVm.handleLogout(appVm::onLoggedOut) }
    // Null for non-admin roles. Screens receive it as is, so they get no admin callback at all.
    val onAdmin: (() -> Unit)? = if (role.isAdmin) ({ appVm.navigateTo(MainNavigation.Admin) }) else null
    val onAbout = { showAbout = true }
    val onSettings = { appVm.navigateTo(MainNavigation.Settings) }
    val onHelp = { appVm.navigateTo(MainNavigation.Help) }

    // A local composable helper for the four document destinations. Each shows an HTML string at
    // the current text size and goes back through `navigateBack`.
    @Composable
    fun page(html: String, title: String) =
        HtmlViewer(html = html, title = title, textSize = textSize, onBack = appVm::navigateBack)

    // The profile form replaces everything below it, and the form's `onSignIn` clears the flag. If
    // the flag is set but the profile is null, the code falls through to the normal content. While
    // the form shows, the effects below this point, including the live-poll `saved` collector, are
    // out of composition.
    if (updatingProfile) profile?.let { p ->
        return CreateAccountScreen(onSignIn = { updatingProfile = false }, profile = p, onUpdateProfile = authVm::updateProfile)
    }
    // Clearing `pollScreen` lets the next composition fall through to the destination `when`.
    val closePoll = { pollScreen = null }
    // A stored vote leaves the live poll, as a saved edit leaves the poll editor.
    LaunchedEffect(livePollVm) { livePollVm.saved.collect { closePoll() } }
    // A known value returns early with that poll screen, so the destination below is not composed.
    // Any other value, null included, falls through.
    when (pollScreen) {
        "live" -> return LivePollScreen(onBack = closePoll, onLogout = onLogout, onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, vm = livePollVm)
        "results" -> return PollResultsScreen(onBack = closePoll, onLogout = onLogout, onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, vm = pollResultsVm)
        "edit" -> return EditPollScreen(onBack = closePoll, onLogout = onLogout, onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, vm = pollVm)
    }
    // `dest` is captured so the fallback effect at the end can be keyed on it.
    when (val dest = appVm.navigation) {
        // The feed screen gets an empty string when there is no photo, while `MainScreen` gets a
        // nullable photo URL. Feed items come from `mainFeedVm`.
        MainNavigation.None -> if (useMainFeed) UpdatesScreen(role = role, displayName = displayName,
            photoUrl = profile?.photoUrl.orEmpty(), hasUnreadMessages = hasUnreadMessages, useMainFeed = true,
            onSetUseMainFeed = settingsVm::setUseMainFeed, items = feedItems,
            onItemClick = { kind, id ->
                when (kind) {
                    MainFeedKind.ANNOUNCEMENT -> appVm.navigateTo(MainNavigation.Announcements)
                    MainFeedKind.MESSAGE -> appVm.navigateTo(MainNavigation.Messages)
                    // Selects the discussion before navigating, so the detail screen opens on the
                    // chosen item.
                    MainFeedKind.DISCUSSION -> { discussionsVm.selectDiscussion(id); appVm.navigateTo(MainNavigation.DiscussionDetail) }
                    // Unlike the discussion case, the help and group cases call no `navigateTo`
                    // here. Any screen change for them has to come from the view model, such as
                    // the `navigateToDetail` collectors started above.
                    MainFeedKind.HELP -> helpBoardVm.selectPost(id)
                    // Looks the id up in the groups held at click time. An id not in `myGroups`
                    // does nothing.
                    MainFeedKind.GROUP -> groupsVm.myGroups.value.find { it.id == id }?.let(groupsVm::selectGroup)
                }
            },
            onNavigate = appVm::navigateTo, onLogout = onLogout, onAdmin = onAdmin, onAbout = onAbout,
            onSettings = onSettings, onHelp = onHelp, onSaveAvatar = authVm::updateAvatar, vm = mainFeedVm)
        else MainScreen(
            role = role,
            displayName = displayName,
            hasUnseenAnnouncements = hasUnseenAnnouncements,
            hasUnseenDiscussions = hasUnseenDiscussions,
            hasUnreadMessages = hasUnreadMessages,
            hasUnreadNewsletter = hasUnreadNewsletter,
            hasUnreadGroups = hasUnreadGroups,
            hasUnreadHelpPosts = hasUnreadHelpPosts,
            photoUrl = profile?.photoUrl,
            useMainFeed = useMainFeed,
            onSetUseMainFeed = settingsVm::setUseMainFeed,
            onNavigate = appVm::navigateTo,
            onLogout = onLogout,
            onAdmin = onAdmin,
            onDirectory = { appVm.navigateTo(MainNavigation.Directory) },
            onAbout = onAbout,
            onSettings = onSettings,
            onHelp = onHelp,
            onSaveAvatar = authVm::updateAvatar,
        )
        MainNavigation.Announcements -> AnnouncementsScreen(
            vm = announcementsVm,
            onBack = appVm::navigateBack,
            onLogout = onLogout,
            onAbout = onAbout,
            onSettings = onSettings,
            onHelp = onHelp,
        )
        // Messages receives only a back callback, unlike the other destinations, which also get
        // the menu actions.
        MainNavigation.Messages -> MessagesScreen(onBack = appVm::navigateBack, vm = messagesVm)
        // `onUpdateProfile` sets the flag checked at the top of this function. The payments dialog
        // asks `settingsVm` to load properties, which arrive through the `userProperties` flow
        // collected above. The delete-account flow runs scan, optional reauthentication and
        // confirmation on `authVm`, and confirmation ends with `appVm.onLoggedOut`.
        MainNavigation.Settings -> SettingsScreen(
            onBack = appVm::navigateBack,
            onLogout = onLogout,
            role = role,
            engagementRecords = engagementRecords,
            onAdmin = onAdmin,
            onAbout = onAbout,
            onHelp = onHelp,
            textSize = textSize,
            onSetTextSize = settingsVm::setTextSize,
            onUpdateProfile = { updatingProfile = true },
            onNotifications = { appVm.navigateTo(MainNavigation.Notifications) },
            userProperties = userProperties,
            onShowPaymentsDialog = settingsVm::loadUserProperties,
            onShowPrivacy = { appVm.navigateTo(MainNavigation.Privacy) },
            onShowCommunityGuidelines = { appVm.navigateTo(MainNavigation.CommunityGuidelines) },
            deletionImpact = deletionImpact,
            isDeletionScanLoading = isDeletionScanLoading,
            onStartDeleteAccountScan = authVm::startDeleteAccountScan,
            onCancelDeleteAccountScan = authVm::cancelDeleteAccountScan,
            onReauthenticateForDelete = authVm::reauthenticateForDelete,
            onConfirmDeleteAccount = { authVm.confirmDeleteAccount(appVm::onLoggedOut) },
        )
        // Nothing is drawn while the profile is null. The switches show the profile's stored
        // values, so a change made through `authVm` appears only once `currentProfile` emits the
        // updated profile.
        MainNavigation.Notifications -> profile?.let { p ->
            NotificationsScreen(
                onBack = appVm::navigateBack,
                onLogout = onLogout,
                notifyOnFavoriteDiscussionUpdates = p.notifyOnFavoriteDiscussionUpdates,
                onSetNotifyOnFavoriteDiscussionUpdates = authVm::setNotifyOnFavoriteDiscussionUpdates,
                notifyOnGroupUpdates = p.notifyOnGroupUpdates,
                onSetNotifyOnGroupUpdates = authVm::setNotifyOnGroupUpdates,
                notifyOnNewsletter = p.notifyOnNewsletter,
                onSetNotifyOnNewsletter = authVm::setNotifyOnNewsletter,
                notifyOnLikes = p.notifyOnLikes,
                onSetNotifyOnLikes = authVm::setNotifyOnLikes,
                notificationMode = p.notificationMode,
                onSetNotificationMode = authVm::setNotificationMode,
            )
        }
        // The four document pages differ only in the HTML taken from `appVm` and the title
        // resource.
        MainNavigation.Help -> page(appVm.helpDocHtml, stringResource(Res.string.help))
        MainNavigation.Scla -> page(appVm.sclaHtml, stringResource(Res.string.scla_title))
        MainNavigation.Privacy -> page(appVm.privacyHtml, stringResource(Res.string.privacy_statement))
        MainNavigation.CommunityGuidelines -> page(appVm.communityGuidelinesHtml, stringResource(Res.string.community_guidelines))
        // The group is handed to the detail view model before navigating, so the detail screen
        // opens on it.
        MainNavigation.Groups -> GroupsScreen(vm = groupsVm, role = role, onBack = appVm::navigateBack,
            onGroupSelected = { groupDetailVm.setGroup(it); appVm.navigateTo(MainNavigation.GroupDetail) })
        // Polls started here open over the destination through `openCreate` and `openLive`, and
        // closing them returns to this screen.
        MainNavigation.GroupDetail -> GroupDetailScreen(vm = groupDetailVm, role = role, onBack = appVm::navigateBack,
            contactShareVm = contactShareVm, onCreatePoll = openCreate, onOpenPoll = openLive)
        MainNavigation.ManageGroups -> {
            // The admin hub, the only way here, has started the admin view model's live join-request list.
            val manageGroupsVm = viewModel { ManageGroupsViewModel(groupsFlow = groupsVm.groups, allJoinRequestsFlow = adminVm.allJoinRequests, usersFlow = usersProvider.allUsers) }
            ManageGroupsScreen(vm = manageGroupsVm, onBack = appVm::navigateBack)
        }
        MainNavigation.ManagePolls -> {
            // `viewModel` keys by class, so each return here gets the same instance and keeps its
            // `lastFetchedAt`. The effect below therefore refreshes on every entry except the
            // first, including the return after a poll screen closes.
            val managePollsVm = viewModel { ManagePollsViewModel() }
            // Back from the poll editor (the list was fetched before), the polls are read again.
            LaunchedEffect(Unit) { if (managePollsVm.lastFetchedAt.value != null) managePollsVm.refresh() }
            ManagePollsScreen(onBack = appVm::navigateBack, onLogout = onLogout, onAbout = onAbout,
                onSettings = onSettings, onHelp = onHelp, onEditPoll = openEdit, onViewResults = openResults,
                onViewArchivedResults = openArchivedResults, vm = managePollsVm)
        }
        // Created inline from `usersProvider.allUsers`, and reused on later visits because of the
        // class key.
        MainNavigation.Lots -> LotsScreen(vm = viewModel { LotsViewModel(usersProvider.allUsers) }, onBack = appVm::navigateBack,
            onLogout = onLogout, onAbout = onAbout, onSettings = onSettings, onHelp = onHelp)
        // Shares `contactShareVm` with group detail, so contact-sharing state is the same on both
        // screens.
        MainNavigation.Directory -> DirectoryScreen(vm = viewModel { DirectoryViewModel(usersFlow = usersProvider.allUsers) },
            contactShareVm = contactShareVm, onBack = appVm::navigateBack, onLogout = onLogout, onAbout = onAbout,
            onSettings = onSettings, onHelp = onHelp)
        MainNavigation.Newsletter -> NewsletterScreen(provider = newsletterProvider, onBack = appVm::navigateBack,
            onLogout = onLogout, onAbout = onAbout, onSettings = onSettings, onHelp = onHelp)
        // Create and edit are offered only to admins. Edit and take act on `currentPoll` at the
        // moment of the click, and do nothing if it is null.
        MainNavigation.Discussions -> DiscussionsScreen(onBack = appVm::navigateBack, onLogout = onLogout, role = role,
            onAdmin = onAdmin, onAbout = onAbout, onSettings = onSettings, onHelp = onHelp,
            onNavigateToDetail = { discussionsVm.selectDiscussion(it); appVm.navigateTo(MainNavigation.DiscussionDetail) },
            onCreatePoll = if (role.isAdmin) ({ openCreate(null) }) else null,
            onEditPoll = if (role.isAdmin) ({ discussionsVm.currentPoll.value?.let(openEdit) }) else null,
            onTakePoll = { discussionsVm.currentPoll.value?.let(openLive) }, vm = discussionsVm)
        // Here the admin action leads to `ManageUsers` rather than the admin hub.
        MainNavigation.DiscussionDetail -> DiscussionDetailScreen(onBack = appVm::navigateBack, onLogout = onLogout, role = role,
            onAdmin = if (role.isAdmin) ({ appVm.navigateTo(MainNavigation.ManageUsers) }) else null,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, vm = discussionsVm)
        MainNavigation.ManageDiscussions -> ManageDiscussionsScreen(onBack = appVm::navigateBack, onLogout = onLogout,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, userProvider = userProvider, vm = discussionsVm)
        // Keyed on `adminVm`, so the listeners are started again each time the hub enters
        // composition. The admin sub-screens rely on the data these listeners load.
        MainNavigation.Admin -> {
            LaunchedEffect(adminVm) { adminVm.startAdminListeners() }
            val scope = rememberCoroutineScope()
            // The archive action builds a new `FirebaseRepository` on each use and runs it with
            // monitoring paused. Its result is joined with `+` to the result of
            // `DebugArchive.flush()`, which runs outside the paused block. The pending flags, the
            // error and the storage-integrity state are read from `adminVm` flows on each
            // composition.
            AdminScreen(onBack = appVm::navigateBack, onLogout = onLogout, role = role, onNavigate = appVm::navigateTo,
                onClearSeenAnnouncements = announcementsVm::clearSeenIds,
                hasPendingFlagged = adminVm.hasPendingFlagged.collectAsStateWithLifecycle().value,
                hasPendingGroups = adminVm.hasPendingGroups.collectAsStateWithLifecycle().value,
                hasPendingUsers = adminVm.hasPendingUsers.collectAsStateWithLifecycle().value,
                error = adminVm.error.collectAsStateWithLifecycle().value, onClearError = adminVm::clearError,
                onArchiveCollections = { FirestoreUsageGuard.withMonitoringPaused { ArchiveAllCollectionsAction(FirebaseRepository())() } + DebugArchive.flush() },
                onCheckStorageIntegrity = adminVm::checkStorageIntegrity,
                storageIntegrityState = adminVm.storageIntegrityState.collectAsStateWithLifecycle().value,
                onDismissStorageIntegrityResult = adminVm::dismissStorageIntegrityResult,
                onAbout = onAbout, onSettings = onSettings, onHelp = onHelp)
        }
        // Users and flagged items reuse the `adminVm` whose listeners the hub started.
        MainNavigation.ManageUsers -> ManageUsersScreen(onBack = appVm::navigateBack, onLogout = onLogout, role = role,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, adminVm = adminVm)
        MainNavigation.ManageFlaggedItems -> ManageFlaggedScreen(onBack = appVm::navigateBack, onLogout = onLogout,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, userProvider = userProvider, adminVm = adminVm)
        MainNavigation.AdminActionHistory -> AdminActionHistoryScreen(onBack = appVm::navigateBack, onLogout = onLogout,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, userProvider = userProvider)
        MainNavigation.EditHistory -> EditHistoryScreen(onBack = appVm::navigateBack, onLogout = onLogout,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, userProvider = userProvider)
        MainNavigation.ManageProperties -> ManagePropertiesScreen(onBack = appVm::navigateBack, onLogout = onLogout,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, userProvider = userProvider)
        MainNavigation.ManageDues -> ManageDuesScreen(onBack = appVm::navigateBack, onLogout = onLogout,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp)
        MainNavigation.FirebaseUsage -> FirebaseUsageScreen(onBack = appVm::navigateBack, onLogout = onLogout,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp)
        MainNavigation.HelpBoard -> HelpBoardScreen(onBack = appVm::navigateBack, onLogout = onLogout, onAdmin = onAdmin,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, vm = helpBoardVm)
        MainNavigation.HelpPostDetail -> HelpPostDetailScreen(onBack = appVm::navigateBack, onLogout = onLogout, role = role,
            onAdmin = onAdmin, onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, vm = helpBoardVm)
        // Shares `helpBoardVm` with the help board, so moderation works on the same loaded posts.
        MainNavigation.ManageHelpPosts -> ManageHelpPostsScreen(onBack = appVm::navigateBack, onLogout = onLogout,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, userProvider = userProvider, helpBoardVm = helpBoardVm)
        MainNavigation.ManageAnnouncements -> ManageAnnouncementsScreen(onBack = appVm::navigateBack, onLogout = onLogout,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp, userProvider = userProvider)
        MainNavigation.ManageFeedback -> ManageFeedbackScreen(onBack = appVm::navigateBack, onLogout = onLogout,
            onAbout = onAbout, onSettings = onSettings, onHelp = onHelp)
        // Destinations whose screens are not in the build yet lead back.
        else -> LaunchedEffect(dest) { appVm.navigateBack() }
    }

    // Drawn last, over any destination, but not reached on the early returns above. The role is
    // shown through its `label()` text.
    if (showAbout) {
        AboutDialog(
            appVersion = APP_VERSION,
            displayName = displayName,
            role = role.label(),
            onDismiss = { showAbout = false },
        )
    }
}

/**
 * Has no dismiss action: `onDismissRequest` does nothing, so back presses and outside taps leave
 * it open. The button opens the store link and the dialog stays.
 */
@Composable
private fun UpdateRequiredDialog() {
    // Read during composition because the click handler that uses it cannot read composition
    // locals.
    val uriHandler = LocalUriHandler.current
    // Resolved up front for the same reason: `onClick` is not a composable scope.
    val storeUrl = stringResource(Res.string.store_url_android)
    AlertDialog(
        onDismissRequest = {},
        title = { Text(stringResource(Res.string.update_required_title)) },
        text = { Text(stringResource(Res.string.update_required_message)) },
        confirmButton = {
            TextButton(onClick = { uriHandler.openUri(storeUrl) }) { Text(stringResource(Res.string.update_required_button)) }
        },
    )
}

/**
 * The version string shown in the About dialog.
 */
private const val APP_VERSION = "1.1.16.26102601"
