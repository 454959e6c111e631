package com.solmeto.app

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.internal.Provider

/** The retained component's lifecycle binding: hilt-android's own provider of it, a new lifecycle each call. */
class RetainedLifecycleProvider : Provider<Any> {
  override fun get(): Any =
      ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()
}
