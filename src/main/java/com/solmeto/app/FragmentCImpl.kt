/*
 * Fragment-level component with no bindings of its own. View-model factories come from the parent
 * activity component, so fragments get the same key set and ViewModelCBuilder wiring as their
 * activity. View builders are created without arguments. The fragment is not stored, and the
 * three-argument constructor passes null for it.
 */
package com.solmeto.app

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class FragmentCImpl private constructor(
  private val singletonCImpl: SingletonCImpl,

  private val activityRetainedCImpl: ActivityRetainedCImpl,

  private val activityCImpl: ActivityCImpl,

  fragment: androidx.fragment.app.Fragment?
) : SolmeToApp_HiltComponents.FragmentC() {
  private val fragmentCImpl: FragmentCImpl = this

  constructor(
    singletonCImpl: SingletonCImpl,
    activityRetainedCImpl: ActivityRetainedCImpl,
    activityCImpl: ActivityCImpl
  ) : this(singletonCImpl, activityRetainedCImpl, activityCImpl, null)

  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
      activityCImpl.getHiltInternalFactoryFactory()

  override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder = ViewCBuilder()
}
