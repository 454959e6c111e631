/*
 * Round-trips the record DAOs (charges, trips, places, rules and the rule log) through insert,
 * update, delete and reads. It then checks two queries with their own rules: countRulesUsingPlace
 * must match placeId as a whole number inside the triggers JSON, and deletePhantomAutoserviceRows
 * removes autoservice charges whose kWh is unset or zero.
 */
package com.solmeto.app.data.local.dao

import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.ChargeEntity
import com.solmeto.app.data.local.entity.PlaceEntity
import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.data.local.entity.RuleLogEntity
import com.solmeto.app.data.local.entity.TripEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordsDaoTest {

    /**
     * A rule whose triggers are given as raw JSON, so the tests control exactly what text
     * countRulesUsingPlace searches.
     */
    private fun rule(name: String, triggers: String) = RuleEntity(name = name, triggerLogic = "OR", triggers = triggers,
        actions = "[]", cooldownSeconds = 60, requirePark = false, confirmBeforeExecute = false,
        fireOncePerTrip = false, playSound = true)

    @Test
    fun keepsChargesTripsPlacesRulesAndTheRuleLog() = runBlocking {
        val db = openSolmetoDb()
        val charges = db.chargeDao()
        val charge = ChargeEntity(startTs = 1000, type = "AC", kwhCharged = 10.0, source = "manual")
        // The id from insert goes into the copy so that update finds the row; the cost 5.0 is then
        // read back.
        charges.update(charge.copy(id = charges.insert(charge), cost = 5.0))
        assertEquals(5.0, charges.getAll().first().single().cost!!, 0.0)
        charges.delete(charges.getAll().first().single())
        assertTrue(charges.getAll().first().isEmpty())

        val trips = db.tripDao()
        trips.insert(TripEntity(startTs = 1, distanceKm = 20.0, source = "native_polling"))
        val second = TripEntity(startTs = 2, kwhConsumed = 3.0)
        trips.update(second.copy(id = trips.insert(second), kwhConsumed = 3.3))
        // getAllSnapshot lists the later trip first: 3.3 for startTs 2, then null for the trip
        // that set no kWh.
        assertEquals(listOf<Double?>(3.3, null), trips.getAllSnapshot().map { it.kwhConsumed })

        val places = db.placeDao()
        val placeId = places.insert(PlaceEntity(name = "Дом", lat = 53.9, lon = 27.56, radiusM = 100))
        places.update(places.getById(placeId)!!.copy(radiusM = 150))
        assertEquals(150, places.getAll().first().single().radiusM)

        val rules = db.ruleDao()
        // The rule names the place only through placeId inside its triggers JSON.
        val ruleId = rules.insert(rule("Дома", """[{"kind":"place_enter","placeId":$placeId}]"""))
        rules.update(rules.getById(ruleId)!!.copy(isEnabled = false))
        // Once disabled, the rule drops out of getEnabled, but it still counts as using the place.
        assertTrue(rules.getEnabled().isEmpty())
        assertEquals(1, rules.countRulesUsingPlace(placeId))
        // The place can be deleted while the rule's JSON still refers to it.
        places.delete(places.getById(placeId)!!)
        assertNull(places.getById(placeId))

        val log = db.ruleLogDao()
        for (ts in 1L..3L) {
            // Row 2 is stored as failed.
            log.insert(RuleLogEntity(ruleId = ruleId, ruleName = "Дома", timestamp = ts, stateJson = "{}", actionsJson = "[]", success = ts != 2L))
        }
        // getRecent lists the newest first and includes the failed row 2 in its limit of 2.
        assertEquals(listOf(3L, 2L), log.getRecent(2).first().map { it.timestamp })
        db.close()
    }

    @Test
    fun countRulesUsingPlaceMatchesTheWholeId() = runBlocking {
        val db = openSolmetoDb()
        val rules = db.ruleDao()
        rules.insert(rule("a", """[{"placeId":12,"kind":"place_enter"}]"""))
        rules.insert(rule("b", """[{"kind":"place_exit","placeId":1}]"""))
        rules.insert(rule("c", """[{"kind":"voice","value":"placeId 1"}]"""))

        // Only rule b matches 1: the placeId 12 in rule a and the text "placeId 1" inside rule c's
        // value do not count.
        assertEquals(1, rules.countRulesUsingPlace(1))
        assertEquals(1, rules.countRulesUsingPlace(12))
        assertEquals(0, rules.countRulesUsingPlace(2))
        db.close()
    }

    @Test
    fun phantomAutoserviceChargesAreDeleted() = runBlocking {
        val db = openSolmetoDb()
        val charges = db.chargeDao()
        charges.insert(ChargeEntity(startTs = 1, source = "autoservice"))
        charges.insert(ChargeEntity(startTs = 2, source = "autoservice", kwhCharged = 0.0))
        charges.insert(ChargeEntity(startTs = 3, source = "autoservice", kwhCharged = 7.5))
        charges.insert(ChargeEntity(startTs = 4, source = "manual"))

        // The rows with startTs 1 (kWh unset) and 2 (0.0 kWh) are deleted; row 3 has energy and
        // row 4 is manual.
        assertEquals(2, charges.deletePhantomAutoserviceRows())
        // The rows left, listed by startTs descending.
        assertEquals(listOf(4L, 3L), charges.getAll().first().map { it.startTs })
        db.close()
    }
}
