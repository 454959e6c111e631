/*
 * Fills the injected fields of MainActivity and SplitStageActivity from singleton providers owned
 * by SingletonCImpl, and creates the fragment, view and view-model component builders for this
 * activity. Fragment builders receive the singleton, retained and activity components. The
 * view-model factory pairs getViewModelKeys with a ViewModelCBuilder, which gets only the
 * singleton and retained components. Apart from those parents and a reference to itself, the class
 * keeps no state.
 */
package com.solmeto.app

import android.app.Activity
import com.solmeto.app.split.SplitStageActivity
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.LazyClassKeyMap
import java.util.Collections
import app.data.repository.SettingsRepository
import app.service.HttpClientHolder
import app.split.SplitSessionManager

class ActivityCImpl private constructor(
  private val singletonCImpl: SingletonCImpl,

  private val activityRetainedCImpl: ActivityRetainedCImpl,

  activity: Activity
) : SolmeToApp_HiltComponents.ActivityC() {
  /**
   * Self-reference handed to FragmentCBuilder so fragment components can reach this activity
   * component. It is assigned during construction, before any builder method can run.
   */
  private val activityCImpl: ActivityCImpl = this

  constructor(
    singletonCImpl: SingletonCImpl,
    activityRetainedCImpl: ActivityRetainedCImpl,
    activity: Activity,
    marker: Int
  ) : this(singletonCImpl, activityRetainedCImpl, activity)

  /**
   * Each value comes through SingletonCImpl's companion accessors, so the activity gets the one
   * cached object every other consumer sees. A cast throws ClassCastException if a provider yields
   * another type.
   */
  private fun injectMainActivity2(activity: MainActivity): MainActivity {
    activity.settingsRepository =
        SingletonCImpl.getSettingsRepositoryProvider(singletonCImpl).get() as SettingsRepository
    // httpClient is filled from the provider SingletonCImpl keeps as updateCheckerProvider (switch
    // id 72), so the activity shares that singleton.
    activity.httpClient =
        SingletonCImpl.getUpdateCheckerProvider(singletonCImpl).get() as HttpClientHolder
    return activity
  }

  /**
   * Only sessionManager is set, from the double-checked provider with switch id 12. It is
   * therefore the same object that SingletonCImpl.splitSessionManager() returns.
   */
  private fun injectSplitStageActivity2(activity: SplitStageActivity): SplitStageActivity {
    activity.sessionManager =
        SingletonCImpl.getProvideSplitSessionManagerProvider(singletonCImpl).get() as SplitSessionManager
    return activity
  }

  override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentCBuilder(singletonCImpl,
      activityRetainedCImpl, activityCImpl)

  /**
   * Every call builds a new factory. The key map tells Hilt which view models this graph can
   * create, and the ViewModelCBuilder has no activity parent.
   */
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
      DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          ViewModelCBuilder(singletonCImpl, activityRetainedCImpl))

  override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelCBuilder(singletonCImpl,
      activityRetainedCImpl)

  /**
   * Ten fixed class-name keys (the view models of SwitchingProvider's view-model ids 0 to 9, under
   * the minified names the recovered code gave them), each mapped to true. The map is wrapped as unmodifiable before it is
   * returned, so callers cannot add keys.
   */
  override fun getViewModelKeys(): Map<Class<*>, Boolean> {
    // The capacity of 10 matches the ten put calls below.
    val keys = dagger.internal.MapBuilder.newMapBuilder<String, Boolean>(10)
    keys.put(ViewModelCImpl.VIEW_MODEL_KEYS[0], true) // S2.e
    keys.put(ViewModelCImpl.VIEW_MODEL_KEYS[1], true) // N2.a1
    keys.put(ViewModelCImpl.VIEW_MODEL_KEYS[2], true) // O2.i
    keys.put(ViewModelCImpl.VIEW_MODEL_KEYS[3], true) // P2.C
    keys.put(ViewModelCImpl.VIEW_MODEL_KEYS[4], true) // R2.S
    keys.put(ViewModelCImpl.VIEW_MODEL_KEYS[5], true) // V2.v
    keys.put(ViewModelCImpl.VIEW_MODEL_KEYS[6], true) // W2.P1
    keys.put(ViewModelCImpl.VIEW_MODEL_KEYS[7], true) // Y2.B
    keys.put(ViewModelCImpl.VIEW_MODEL_KEYS[8], true) // S2.k
    keys.put(ViewModelCImpl.VIEW_MODEL_KEYS[9], true) // Z2.m
    val map = keys.build()
    // The keys are class-name strings. LazyClassKeyMap.of presents them as Class keys matched by
    // name, so building the map does not need the view-model classes themselves.
    return LazyClassKeyMap.of(map)
  }

  /**
   * The public entry points delegate to the private inject methods, which also return the activity
   * so calls can be chained.
   */
  override fun injectMainActivity(activity: MainActivity) {
    injectMainActivity2(activity)
  }

  override fun injectSplitStageActivity(activity: SplitStageActivity) {
    injectSplitStageActivity2(activity)
  }

  /**
   * ViewCBuilder is built without arguments, so it receives none of this component's parents.
   */
  override fun viewComponentBuilder(): ViewComponentBuilder = ViewCBuilder()
}
