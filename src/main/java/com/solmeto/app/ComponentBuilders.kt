/*
 * Hilt's builders for the activity-retained, activity, fragment, service, view-model and view
 * components. Each one creates its component from the shared SingletonCImpl, plus the parent
 * components where that scope needs them. A builder with a required seed stores it after a null
 * check, and its build() calls requireSet before the !!, so a missing seed fails with a named
 * IllegalStateException, not a NullPointerException. ServiceComponentImpl fills TrackingService's
 * fields from singleton providers. ViewModelCImpl maps each view-model class name to a
 * SwitchingProvider id by its position in one list.
 */
package com.solmeto.app

import android.app.Activity
import android.app.Service
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.LazyClassKeyMap
import dagger.internal.MapBuilder
import dagger.internal.Preconditions
import com.solmeto.app.service.TrackingService
import app.charge.ui.ChargeViewModel
import app.chat.JournalViewModel
import app.health.BatteryHealthViewModel
import app.places.PlaceViewModel
import app.settings.AssistantViewModel
import chat.MonthViewModelHolder
import history.HistoryViewModel
import rules.ActionCatalog
import stats.ChargeStatsHolder
import app.ui2.TripsViewModel
import range.LiveTripBuffer
import range.OdometerBuffer
import range.RangeCalculator
import range.SocInterpolatorImpl
import trippoints.TripPointProvider
import app.trip.TripRecorder
import app.ipc.FidSubscriptionManager
import app.data.repository.SettingsRepository
import app.llm.AlicePollingManager

// The builders and the small components Hilt generates beside SingletonCImpl and ActivityCImpl.

/** Dagger's builder check: a required instance was not given. */
internal fun requireSet(value: Any?, type: Class<*>) {
  // Every build() with a mandatory seed calls this before its !!, so the setter must run before
  // build(). Calling build() first throws with the missing type's canonical name, for example
  // "android.app.Activity must be set".
  if (value == null) throw IllegalStateException(type.canonicalName + " must be set")
}

/**
 * Builds the retained component from the singleton component and a SavedStateHandleHolder, which
 * must be passed in through savedStateHandleHolder before build().
 */
class ActivityRetainedCBuilder(private val singletonCImpl: SingletonCImpl) : ActivityRetainedComponentBuilder {
  private var savedStateHandleHolder: SavedStateHandleHolder? = null

  override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedCBuilder {
    // checkNotNull throws at once on null, so a null holder is reported at the call that passed it
    // rather than later in build().
    this.savedStateHandleHolder = Preconditions.checkNotNull(holder)
    return this
  }

  override fun build(): SolmeToApp_HiltComponents.ActivityRetainedC {
    requireSet(savedStateHandleHolder, SavedStateHandleHolder::class.java)
    return ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder!!, 0)
  }
}

/**
 * The activity component hangs under both the singleton and the retained component, so both are
 * fixed when the builder is made and only the Activity is set per build.
 */
class ActivityCBuilder(
  private val singletonCImpl: SingletonCImpl,
  private val activityRetainedCImpl: ActivityRetainedCImpl
) : ActivityComponentBuilder {
  private var activity: Activity? = null

  override fun activity(activity: Activity): ActivityCBuilder {
    this.activity = Preconditions.checkNotNull(activity)
    return this
  }

  override fun build(): SolmeToApp_HiltComponents.ActivityC {
    requireSet(activity, Activity::class.java)
    return ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity!!, 0)
  }
}

/**
 * The fragment passed in is null-checked but not kept, and build() has no requirement, so it
 * cannot fail for a missing seed.
 */
class FragmentCBuilder(
  private val singletonCImpl: SingletonCImpl,
  private val activityRetainedCImpl: ActivityRetainedCImpl,
  private val activityCImpl: ActivityCImpl
) : FragmentComponentBuilder {
  override fun fragment(fragment: Fragment): FragmentCBuilder {
    Preconditions.checkNotNull(fragment)
    return this
  }

  /** No fragment injects anything: the component only hands on the activity's view-model factory. */
  override fun build(): SolmeToApp_HiltComponents.FragmentC =
      FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl)
}

/**
 * build() insists that service(...) ran first, but the component it returns is made from
 * SingletonCImpl alone.
 */
class ServiceCBuilder(private val singletonCImpl: SingletonCImpl) : ServiceComponentBuilder {
  private var service: Service? = null

  override fun service(service: Service): ServiceCBuilder {
    this.service = Preconditions.checkNotNull(service)
    return this
  }

  override fun build(): SolmeToApp_HiltComponents.ServiceC {
    requireSet(service, Service::class.java)
    return ServiceComponentImpl(singletonCImpl)
  }
}

/** The service component: TrackingService (through TrackingServiceBase) is the one injected service. */
class ServiceComponentImpl(private val singletonCImpl: SingletonCImpl) : SolmeToApp_HiltComponents.ServiceC() {
  /**
   * Each field takes get() from one singleton provider, cast to the field's type; a provider that
   * yields another class fails here with ClassCastException when the service is injected.
   */
  fun inject(service: TrackingService) {
    service.tripRecorder = SingletonCImpl.getProvideTripRecorderProvider(singletonCImpl).get() as TripRecorder
    // The per-sample pipeline's parts (TrackingTick kind 2): switch ids 80, 84, 48, 49, 46.
    service.tripTracker = SingletonCImpl.getProvideTripTrackerProvider(singletonCImpl).get() as TripPointProvider
    service.tripMonitor = SingletonCImpl.getProvideOdometerConsumptionBufferProvider(singletonCImpl).get() as OdometerBuffer
    service.liveTripBuffer = SingletonCImpl.getLiveTripBufferProvider(singletonCImpl).get() as LiveTripBuffer
    service.socInterpolator = SingletonCImpl.getProvideSocInterpolatorProvider(singletonCImpl).get() as SocInterpolatorImpl
    service.rangeCalculator = SingletonCImpl.getProvideRangeCalculatorProvider(singletonCImpl).get() as RangeCalculator
    service.fidSubscriptionManager = SingletonCImpl.getFidSubscriptionManagerProvider(singletonCImpl).get() as FidSubscriptionManager
    // Unlike its neighbours, this field is filled by an instance method of SingletonCImpl, not by
    // a static provider getter.
    service.helperBootstrap = singletonCImpl.helperBootstrap()
    service.settingsRepository = SingletonCImpl.getSettingsRepositoryProvider(singletonCImpl).get() as SettingsRepository
    service.alicePollingManager = SingletonCImpl.getAlicePollingManagerProvider(singletonCImpl).get() as AlicePollingManager
    // The per-sample pipeline's parts (TrackingTick kind 2, ColdStartReconciler): switch ids 90, 52, 82.
    service.blindSpotController = SingletonCImpl.getBlindSpotControllerProvider(singletonCImpl).get() as app.blindspot.BlindSpotController
    service.automationEngine = SingletonCImpl.getAutomationEngineProvider(singletonCImpl).get() as app.network.AutomationRuleEngine
    service.sharedAdaptiveLoop = SingletonCImpl.getProvideSharedAdaptiveLoopProvider(singletonCImpl).get() as laststate.LastStateReader
    service.tripRepository = SingletonCImpl.getTripRepositoryProvider(singletonCImpl).get() as app.data.repository.TripRepository
  }
}

/**
 * Only savedStateHandle is required before build(); the lifecycle is null-checked and dropped.
 */
class ViewModelCBuilder(
  private val singletonCImpl: SingletonCImpl,
  private val activityRetainedCImpl: ActivityRetainedCImpl
) : ViewModelComponentBuilder {
  private var savedStateHandle: SavedStateHandle? = null

  override fun savedStateHandle(handle: SavedStateHandle): ViewModelCBuilder {
    this.savedStateHandle = Preconditions.checkNotNull(handle)
    return this
  }

  override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelCBuilder {
    Preconditions.checkNotNull(lifecycle)
    return this
  }

  override fun build(): SolmeToApp_HiltComponents.ViewModelC {
    requireSet(savedStateHandle, SavedStateHandle::class.java)
    return ViewModelCImpl(singletonCImpl)
  }
}

/**
 * The view models, under the same class-name keys as ActivityCImpl.getViewModelKeys: key i is built
 * by SwitchingProvider's view-model group with id i, a new object on every request.
 */
class ViewModelCImpl(private val singletonCImpl: SingletonCImpl) : SolmeToApp_HiltComponents.ViewModelC() {
  @Suppress("UNCHECKED_CAST")
  override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> {
    // A new map is built on every call, with one SwitchingProvider per key whose id is that key's
    // index. For example, TripsViewModel at index 7 becomes SwitchingProvider(singletonCImpl, 7,
    // 1), so reordering VIEW_MODEL_KEYS changes which view model a class name yields.
    val map = MapBuilder.newMapBuilder<String, javax.inject.Provider<ViewModel>>(VIEW_MODEL_KEYS.size)
    VIEW_MODEL_KEYS.forEachIndexed { id, key ->
      map.put(key, SwitchingProvider<ViewModel>(singletonCImpl, id, 1) as javax.inject.Provider<ViewModel>)
    }
    // LazyClassKeyMap answers a lookup by a Class through that class's name, which matches the
    // string keys put in above.
    return LazyClassKeyMap.of(map.build())
  }

  /**
   * The assisted-injection map is empty, so each view model here comes from the plain map above.
   */
  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

  companion object {
    /** Class names of the view models, in SwitchingProvider's view-model id order (0 to 9). */
    @JvmField
    val VIEW_MODEL_KEYS: List<String> = listOf(
        MonthViewModelHolder::class.java.name, ActionCatalog::class.java.name, ChargeStatsHolder::class.java.name,
        ChargeViewModel::class.java.name, BatteryHealthViewModel::class.java.name, PlaceViewModel::class.java.name,
        AssistantViewModel::class.java.name, TripsViewModel::class.java.name, JournalViewModel::class.java.name,
        HistoryViewModel::class.java.name)
  }
}

/**
 * One builder serves both the plain view and the view-with-fragment interfaces; the view is only
 * null-checked, and each build() returns a new ViewCImpl.
 */
class ViewCBuilder : ViewComponentBuilder, ViewWithFragmentComponentBuilder {
  override fun view(view: View): ViewCBuilder {
    Preconditions.checkNotNull(view)
    return this
  }

  override fun build(): SolmeToApp_HiltComponents.ViewC = ViewCImpl()
}

class ViewCImpl : SolmeToApp_HiltComponents.ViewC()
