package com.solmeto.app

import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.Preconditions

/**
 * Dagger's entry to the singleton component: Hilt_SolmeToApp builds it once, with the application
 * context module, and the component is SingletonCImpl.
 */
class DaggerSolmeToApp_HiltComponents_SingletonC private constructor() {

  class Builder internal constructor() {
    private var applicationContextModule: ApplicationContextModule? = null

    fun applicationContextModule(module: ApplicationContextModule): Builder {
      this.applicationContextModule = Preconditions.checkNotNull(module)
      return this
    }

    fun build(): SolmeToApp_HiltComponents.SingletonC {
      requireSet(applicationContextModule, ApplicationContextModule::class.java)
      return SingletonCImpl(applicationContextModule!!, 0)
    }
  }

  companion object {
    @JvmStatic
    fun builder(): Builder = Builder()
  }
}
