/*
 * Exercises the admin property and dues screens through their view models against the emulator.
 * Each test makes an admin, adds a property with a unique address and acts through one view model.
 * It then builds a second view model and checks that the change shows after a full reload.
 * freshPrefs delegates to AppSettings but keeps both sync cursors at zero, so the reloaded view
 * model reads the saved data in full rather than incrementally.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.DuesPayment
import com.belmefen.quaverel.model.Property
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlin.time.Clock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class AdminPropertiesDuesTest {
    private fun test(block: suspend () -> Unit) = runBlocking { TestBackend.init(); withTimeout(90_000) { block() } }

    /** No sync cursor yet, so the view models read the properties in full, as on a first start. */
    private fun freshPrefs() = object : UserPreferences by AppSettings {
        override var propertiesSyncedAt = 0L
        override var propertyResidentsSyncedAt = 0L
    }

    private suspend fun newProperty(street: String): String {
        val address = "${System.nanoTime()} $street"
        // Every new property starts in section 3 with lot 8, so moving it to section 7 later is a
        // visible change.
        TestBackend.repo().updateProperty(Property(address = address, section = 3, lot = listOf(8)))
        return address
    }

    @Test
    fun editedPropertyShowsAfterReload() = test {
        TestBackend.makeAdmin(TestBackend.signUp("Prop", "Admin"))
        val address = newProperty("Cedar Bend")
        val repo = TestBackend.repo()
        val provider = UserProvider(UsersProvider(repo), repo)
        val vm = ManagePropertiesViewModel(repo, freshPrefs(), provider)
        // Waiting here puts the property in the loaded list before its edit dialog is opened by
        // address.
        vm.filteredProperties.first { list -> list.any { it.address == address } }
        vm.openEditDialog(address)
        // first only returns an Editing state, so the cast always succeeds.
        val editing = vm.editState.first { it is PropertyEditState.Editing } as PropertyEditState.Editing
        // Changes a property field, a flag and the resident's last name in one save, so the reload
        // checks both the property and the resident records.
        vm.saveProperty(editing.property.copy(section = 7, nassourLot = true), null, editing.resident.copy(lastName = "Ortega"))
        // The state going back to Idle marks the save as finished.
        vm.editState.first { it is PropertyEditState.Idle }

        val reloaded = ManagePropertiesViewModel(repo, freshPrefs(), provider)
        // Under the section 7 filter, the property shows only if its new section was stored.
        reloaded.setPropertyFilter(PropertyFilter.Section(7))
        val shown = reloaded.filteredProperties.first { list -> list.any { it.address == address } }.first { it.address == address }
        assertTrue(shown.nassourLot)
        // residents emits a map keyed by address. Waiting until it holds the address keeps the
        // read from running before the residents load.
        assertEquals("Ortega", reloaded.residents.first { address in it }.getValue(address).lastName)
    }

    @Test
    fun recordedPaymentShowsInHistoryAndStatusFilter() = test {
        TestBackend.makeAdmin(TestBackend.signUp("Dues", "Admin"))
        val address = newProperty("Treasurer Row")
        val repo = TestBackend.repo()
        val vm = ManageDuesViewModel(repo, freshPrefs())
        // Waits until loading ends, so the member lists are filled before they are checked.
        vm.isLoading.first { !it }
        // Not a member yet: offered as a voluntary member.
        assertTrue(vm.addMemberResults.first { list -> list.any { it.address == address } }.isNotEmpty())
        val payment = DuesPayment(amount = 75.0, datePaid = Clock.System.now().toEpochMilliseconds())
        vm.openAddPaymentDialog(address)
        vm.addPayment(address, payment)
        vm.dialogState.first { it is AddPaymentDialogState.Idle }

        val reloaded = ManageDuesViewModel(repo, freshPrefs())
        reloaded.setStatusFilter(DuesStatusFilter.VOLUNTARY_PAID)
        val member = reloaded.filteredProperties.first { list -> list.any { it.property.address == address } }
            .first { it.property.address == address }
        assertTrue(member.paidThisYear)
        // The stored payments must equal a list holding exactly this payment, so its amount and
        // date come back unchanged.
        assertEquals(listOf(payment), member.property.duesPayments)
        reloaded.setStatusFilter(DuesStatusFilter.OVERDUE)
        // Waits for a list without the address and then checks it: under the OVERDUE filter, a
        // member who has paid must not be listed.
        assertTrue(reloaded.filteredProperties.first { list -> list.none { it.property.address == address } }.none { it.property.address == address })
    }
}
