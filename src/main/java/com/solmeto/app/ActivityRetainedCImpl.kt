/*
 * Holds the activity-retained scope: one lazily created ActivityRetainedLifecycle, plus builders
 * for activity components that share this scope and the singleton component. The init block sets
 * the lifecycle provider through initialize, so it is in place before getActivityRetainedLifecycle
 * or activityComponentBuilder can be called.
 */
package com.solmeto.app

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.DoubleCheck
import dagger.internal.Provider

class ActivityRetainedCImpl private constructor(
  private val singletonCImpl: SingletonCImpl,

  holder: SavedStateHandleHolder
) : SolmeToApp_HiltComponents.ActivityRetainedC() {
  private lateinit var provideActivityRetainedLifecycleProvider: Provider<Any>

  private val activityRetainedCImpl: ActivityRetainedCImpl = this

  constructor(
    singletonCImpl: SingletonCImpl,
    holder: SavedStateHandleHolder,
    marker: Int
  ) : this(singletonCImpl, holder)

  init {
    initialize(holder)
  }

  private fun initialize(holder: SavedStateHandleHolder) {
    // DoubleCheck makes RetainedLifecycleProvider build one lifecycle for this retained component,
    // and every later get returns that same object.
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider<Any>(RetainedLifecycleProvider())
  }

  override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityCBuilder(singletonCImpl,
      activityRetainedCImpl)

  override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
      provideActivityRetainedLifecycleProvider.get() as ActivityRetainedLifecycle
}
