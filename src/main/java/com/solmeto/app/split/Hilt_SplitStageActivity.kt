package com.solmeto.app.split

import android.os.Bundle
import androidx.activity.ComponentActivity
import app.split.ActivityInjector
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt's generated base of SplitStageActivity: the activity component comes from the application's
 * component (through the retained component), and the fields are injected as soon as the activity
 * has a context, before onCreate.
 */
abstract class Hilt_SplitStageActivity : ComponentActivity(), GeneratedComponentManagerHolder {
  private var savedStateHandleHolder: SavedStateHandleHolder? = null

  @Volatile
  private var componentManager: ActivityComponentManager? = null

  private val componentManagerLock = Any()

  /** Set once the fields are injected (ActivityInjector kind 0 injects at most once). */
  @JvmField var injected = false

  init {
    addOnContextAvailableListener(ActivityInjector(this, 0))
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

  final override fun componentManager(): ActivityComponentManager {
    componentManager?.let { return it }
    synchronized(componentManagerLock) {
      return componentManager ?: ActivityComponentManager(this).also { componentManager = it }
    }
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
