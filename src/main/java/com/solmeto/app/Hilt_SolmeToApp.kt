/*
 * Hilt's base of the Application. ApplicationComponentManager builds the singleton component
 * through the supplier on the first generatedComponent() call. onCreate injects the Application's
 * fields before super.onCreate, so code running in onCreate already sees them set.
 */
package com.solmeto.app

import android.app.Application
import androidx.annotation.CallSuper
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts

/**
 * Hilt's generated base of the Application: it holds the singleton component (built on first use)
 * and injects the Application's fields before its own onCreate runs.
 */
abstract class Hilt_SolmeToApp : Application(), GeneratedComponentManagerHolder {
  private var injected = false

  /**
   * The supplier wraps this Application in the context module that SingletonCImpl is built with;
   * the manager runs it only when the component is first needed.
   */
  private val componentManager = ApplicationComponentManager(ComponentSupplier {
    DaggerSolmeToApp_HiltComponents_SingletonC.builder()
        .applicationContextModule(ApplicationContextModule(this@Hilt_SolmeToApp))
        .build()
  })

  final override fun componentManager(): ApplicationComponentManager = componentManager

  final override fun generatedComponent(): Any = componentManager().generatedComponent()

  @CallSuper
  override fun onCreate() {
    hiltInternalInject()
    super.onCreate()
  }

  protected fun hiltInternalInject() {
    // The flag makes a second call, such as one from a subclass before onCreate, a no-op.
    if (!injected) {
      injected = true
      (generatedComponent() as SolmeToApp_HiltComponents.SingletonC)
          .injectSolmeToApp(UnsafeCasts.unsafeCast(this))
    }
  }
}
