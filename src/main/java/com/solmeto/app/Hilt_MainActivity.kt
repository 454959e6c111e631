/*
 * Hilt's base of MainActivity. Injection runs from the context-available listener, through an
 * ActivityComponentManager made on first use, and the injected flag limits it to once per
 * instance. onCreate takes the component's SavedStateHandleHolder when the Application holds a
 * Hilt component, and onDestroy clears it again. The view-model factory is wrapped so that view
 * models injected by Hilt can be created.
 */
package com.solmeto.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts

/**
 * Hilt's generated base of MainActivity: the activity component comes from the application's
 * component (through the retained component), and the fields are injected as soon as the activity
 * has a context, before onCreate.
 */
abstract class Hilt_MainActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
  private var savedStateHandleHolder: SavedStateHandleHolder? = null

  @Volatile
  private var componentManager: ActivityComponentManager? = null

  private val componentManagerLock = Any()

  private var injected = false

  init {
    addOnContextAvailableListener { inject() }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (application is GeneratedComponentManager<*>) {
      val holder = componentManager().savedStateHandleHolder
      savedStateHandleHolder = holder
      if (holder.isInvalid) holder.setExtras(defaultViewModelCreationExtras)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    savedStateHandleHolder?.clear()
  }

  final override fun generatedComponent(): Any = componentManager().generatedComponent()

  /**
   * Double-checked creation: the volatile read skips the lock once the manager exists, and the
   * second check inside the lock keeps two threads from making two managers.
   */
  final override fun componentManager(): ActivityComponentManager {
    componentManager?.let { return it }
    synchronized(componentManagerLock) {
      return componentManager ?: ActivityComponentManager(this).also { componentManager = it }
    }
  }

  protected fun inject() {
    // The flag stops a second call, from the listener or from a subclass, from injecting the
    // fields again.
    if (!injected) {
      injected = true
      (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(UnsafeCasts.unsafeCast(this))
    }
  }

  /**
   * The Hilt factory builds the view-model classes it knows and passes any other class to the
   * activity's default factory.
   */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
