/*
 * Routes each value emitted by a flow to one target, chosen by the integer kind: a scale setter, a
 * stylus-handwriting start, the per-sample tracking pipeline, battery and place view-model
 * updates, a toast, a trips update, or a fallback that stores the latest driving state. For kind
 * 2, consumeTick treats the target as a TrackingService. It publishes the sample to the service's
 * static holders, then passes it through the service's monitors, trackers and calculators in a
 * fixed order. Mutable fields on the service (tickCount, lastSoc, the re-arm flags, the trip start
 * values) carry state from one tick to the next and decide when periodic coroutines are launched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.tracking

import D0.H0_2
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import app.battery.BatteryViewModel
import app.energy.EnergyHistory
import app.llm.AlicePollingManager
import app.llm.DrivingState
import app.places.PlaceViewModel
import app.service.respawnHelper
import app.ui2.TripsViewModel
import app.util.CommonUtils
import com.solmeto.app.data.local.entity.BatterySnapshotEntity
import com.solmeto.app.data.local.entity.PlaceEntity
import com.solmeto.app.data.local.entity.TripEntity
import com.solmeto.app.service.TrackingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager

/**
 * Flow collector that handles each emitted value according to [kind].
 * Kind 2 consumes TrackingService samples; a throwing consumer is logged
 * instead of ending the collection.
 */
class TrackingTick(
    val kind: Int,
    val target: Any?
) : FlowCollector<Any?> {

    /**
     * The scope argument is ignored; this builds a kind-2 collector whose target is the service.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(service: TrackingService, scope: CoroutineScope) : this(2, service)

    /**
     * Any Exception thrown in the body is caught below, so one bad sample does not end the
     * collection, but every later step for that sample is skipped.
     */
    suspend fun consumeTick(state: DrivingState) {
        try {
            val service = target as TrackingService

            // Publish the latest state
            TrackingService.drivingState.value = state
            // Stamped before any downstream consumer runs, so it records when the sample arrived
            // even if a later step throws.
            TrackingService.lastSampleAt = System.currentTimeMillis()

            // Forward to FidSubscriptionManager
            service.fidSubscriptionManager.onSample(state)

            // Forward every sample to BlindSpotController
            service.blindSpotController.onSample(state)

            // Push live state into the Alice poller
            service.alicePollingManager.latestState = state

            // The state is stored on the monitor before the gate is asked for its verdict with the
            // same state and the current time.
            service.socAnchorMonitor.latestState = state
            val gateVerdict = service.socAnchorMonitor.isSocAboveAnchor(
                System.currentTimeMillis(),
                state,
            )

            // Catch-up re-arm: fires once while the re-arm is held off and the
            // live SOC is above the anchor.
            if (gateVerdict && service.rearmSuppressed && !service.catchUpRearmed) {
                // Setting catchUpRearmed stops this branch from firing on later ticks. Clearing
                // rearmSuppressed also lets the health publication further down run again.
                service.catchUpRearmed = true
                service.rearmSuppressed = false
                Log.i("TrackingService", "Catch-up re-arm: live SOC above anchor with gun out")
                service.serviceScope.launch {
                    service.rearmCatchUp(state)
                }
            }

            // Forward SOC only when it changed
            state.soc?.let { soc ->
                val socInt = soc.toInt()
                // toInt truncates. On the first sample lastSoc is null, so 80.6 gives 80 and
                // triggers onSocChanged(80). A following 80.9 also gives 80 and triggers no call.
                if (service.lastSoc == null || socInt != service.lastSoc) {
                    service.lastSoc = socInt
                    service.socTracker.onSocChanged(socInt)
                }
            }

            // Track the largest magnitude of a negative speed value
            run {
                // A null speed counts as 0 and is ignored. A speed of -7.5 gives absSpeed 7.5,
                // which replaces the peak only if it is larger. The lock guards the
                // compare-and-write.
                val speedKmh = state.speed?.toDouble() ?: 0.0
                if (speedKmh < 0.0) {
                    val absSpeed = -(state.speed?.toDouble() ?: 0.0)
                    synchronized(service.peakReverseSpeedLock) {
                        if (absSpeed > service.peakReverseSpeed) service.peakReverseSpeed = absSpeed
                    }
                }
            }

            // Bump tick counter + publish rate every 5 ticks
            if (++service.tickCount % 5 == 0L) {
                // tickCount is incremented before the modulo check, so publishRate is launched on
                // ticks 5, 10, 15 and so on.
                service.serviceScope.launch { service.publishRate(state) }
            }

            // Publish health every 10 ticks
            if (!service.rearmSuppressed &&
                service.tickCount % 10 == 0L) {
                // This runs on ticks 10, 20, 30 and so on, but only while the re-arm is not
                // suppressed.
                service.serviceScope.launch { service.publishHealth() }
            }

            // Check the helper daemon every 30 ticks, respawning at most once a minute
            if (service.tickCount % 30L == 0L) {
                // The ping runs inline on the collecting coroutine, on ticks 30, 60 and so on.
                val liveConnected = service.helperManager.client.ping()
                if (!liveConnected) {
                    val now = System.currentTimeMillis()
                    // If lastRespawnAt is 50,000 and the failed ping happens at 100,000, only
                    // 50,000 ms have passed, so no respawn is launched.
                    if (now - service.lastRespawnAt >= 60_000L) {
                        service.lastRespawnAt = now
                        Log.w("TrackingService", "Helper daemon unhealthy, attempting respawn")
                        service.serviceScope.launch { service.respawnHelper() }
                    }
                }
            }

            if (!service.firstPollDone) {
                service.firstPollDone = true
            }

            val location = TrackingService.lastLocation.value
            service.tripTracker.onSample(state, location)

            val nowMs = System.currentTimeMillis()
            // The result feeds the monitor, buffer and interpolator below. A non-null value also
            // enables the session save and sets the last flag passed to estimateConsumption.
            val currentRangeKm = service.resolveActiveTrip(nowMs, state)
            val tripMon = service.tripMonitor
            tripMon.onSample(state.totalKwh, state.odometerKm, state.soc, currentRangeKm)
            service.liveTripBuffer.append(state.totalKwh, state.odometerKm, currentRangeKm)
            service.socInterpolator.update(state.soc, state.odometerKm, currentRangeKm)
            val rawTripSoc = tripMon.socSoFar()
            val observedTripSoc = rawTripSoc.toDouble()
            val observedTripRange = tripMon.rangeSoFar()
            // Energy and distance since trip start; negative differences are dropped
            val tripKwhSoFar = service.tripStartKwh?.let { start ->
                val cur = state.totalKwh
                // With a start of 120.0 and a current value of 123.4, the result is 3.4. A current
                // value of 119.0 would give -1.0, which becomes null. A null current reading also
                // yields null.
                if (cur == null) null else (cur.toDouble() - start).takeIf { it >= 0 }
            }
            val tripDistKmSoFar = service.tripStartKm?.let { start ->
                val cur = state.odometerKm
                if (cur == null) null else (cur.toDouble() - start).takeIf { it >= 0 }
            }
            // This records the consumption estimate, the trip SOC and the trip range from the
            // monitor, all stamped with the same nowMs used for the active-trip lookup.
            EnergyHistory.record(
                nowMs,
                CommonUtils.estimateConsumption(
                    tripKwhSoFar,
                    tripDistKmSoFar,
                    service.consumptionBaseline,
                    observedTripSoc,
                    currentRangeKm != null,
                ),
                observedTripSoc,
                observedTripRange,
            )
            // The range calculator works only from the raw SOC, odometer and BMS range,
            // independent of the trip deltas above.
            val tripOutput = service.rangeCalculator.calculate(state.soc, state.odometerKm, state.bmsRangeKm)
            TrackingService.rangeEstimate.value = tripOutput
            TrackingService.tripKwh.value = tripKwhSoFar
            TrackingService.tripKm.value = tripDistKmSoFar

            // Session values are persisted only while an active-trip range is resolved.
            if (currentRangeKm != null) {
                service.sessionPersistence.save(
                    currentRangeKm,
                    service.tripStartSoc,
                    service.tripStartKwh,
                    service.tripStartKm,
                )
            }
            service.automationEngine.onSample(state, currentRangeKm)

            // Derived state and trip handling run after every monitor has already seen this
            // sample.
            service.updateDerivedState(state)

            service.handleTripSample(
                nowMs,
                state,
                currentRangeKm
            )
            // Launched at most once
            if (service.startupLaunched.compareAndSet(false, true)) {
                // compareAndSet is atomic, so exactly one tick launches onFirstTick, and it
                // receives that tick's timestamp and state.
                service.serviceScope.launch { service.onFirstTick(nowMs, state) }
            }
            // A failing TripRecorder is only logged
            runCatching {
                // runCatching catches any Throwable, and because this is the last step, its
                // failure skips nothing else.
                service.tripRecorder.onSample(state)
            }.onFailure { e ->
                Log.w("TrackingService", "TripRecorder.consume failed", e)
            }
        } catch (e: Exception) {
            // This catches failures from every step above, including the target cast at the start.
            Log.e("TrackingService", "Downstream consumer threw on tick: ${e.message}", e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // A value or target of the wrong type throws ClassCastException out of emit. This includes
        // the DrivingState cast for kind 2, which happens before consumeTick's own catch.
        when (kind) {
            0 -> {
                (target as H0_2).scaleFactor = (value as Number).toFloat()
            }
            1 -> {
                val handler = target as ComposeInputMethodManager
                // Only runs on API level 34 and above (startStylusHandwriting checks it).
                handler.startStylusHandwriting()
            }
            2 -> consumeTick(value as DrivingState)
            3 -> {
                val snapshots = value as List<BatterySnapshotEntity>
                // The first snapshot is treated as the latest. An empty list stores no snapshots
                // and sets both the SOH and the capacity to null.
                val latest = snapshots.firstOrNull()
                (target as BatteryViewModel).uiState.update {
                    it.copy(
                        snapshots = snapshots,
                        sohPercent = latest?.sohPercent,
                        capacityKwh = latest?.calculatedCapacityKwh,
                    )
                }
            }
            4 -> {
                // Only the place ids are passed on.
                val places = value as List<PlaceEntity>
                (target as PlaceViewModel).countRulesUsingPlaces(places.map { it.id })
            }
            5 -> {
                val context = target as Context
                // The value is truncated to an Int and used as the format argument, so 3.9 is
                // shown as 3.
                Toast.makeText(
                    context,
                    context.getString(2131559168, (value as Number).toInt()),
                    Toast.LENGTH_LONG
                ).show()
            }
            // The trips screen groups its trips (TripsViewModel.onTrips).
            6 -> (target as TripsViewModel).onTrips(value as List<TripEntity>)
            else -> {
                (target as AlicePollingManager).latestState = value as DrivingState
            }
        }
    }
}
