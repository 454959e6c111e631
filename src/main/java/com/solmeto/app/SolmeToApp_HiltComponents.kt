/*
 * Declares the nested component types that the Hilt runtime builds and casts into the entry points
 * it needs. Each child component's builder is reached from its parent's entry point. The singleton
 * gives the activity-retained and service builders, the activity-retained component gives the
 * activity builder, the activity gives the fragment and view builders, and the fragment gives the
 * view-with-fragment builder. The private constructor makes the outer class a namespace only,
 * never instantiated.
 */
package com.solmeto.app

import app.cluster.AppComponents
import app.di.WidgetEntryPoint
import app.hud.HudController
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import app.split.SplitController
import app.split.SplitOverlayController
import app.split.SplitSessionManager
import app.split.SplitStageInjector
import app.ui.SplitEntryPoint
import app.voice.VoiceController
import app.widget.AppEntryPoint
import com.solmeto.app.split.SplitStageActivity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent

/**
 * Hilt's component hierarchy for SolmeToApp, as its annotation processor would generate it: each
 * component is an abstract class carrying the entry points the hilt-android runtime casts it to.
 * The implementations are SingletonCImpl, ActivityRetainedCImpl, ActivityCImpl, FragmentCImpl,
 * ViewModelCImpl, ServiceComponentImpl and ViewCImpl.
 */
class SolmeToApp_HiltComponents private constructor() {

  /**
   * There is one per application. The app's own entry-point interfaces let code with no injection
   * reach singletons by casting the component to SplitEntryPoint, WidgetEntryPoint, AppEntryPoint
   * or AppComponents.
   */
  abstract class SingletonC : SingletonComponent, GeneratedComponent,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SplitEntryPoint, WidgetEntryPoint, AppEntryPoint, AppComponents {
    abstract fun injectSolmeToApp(app: SolmeToApp)

    abstract override fun helperBootstrap(): HelperBootstrap

    abstract override fun helperClient(): HelperClient2

    abstract override fun hudController(): HudController

    abstract override fun splitOverlayController(): SplitOverlayController

    /**
     * The accessor keeps the name declared by the entry-point interface it overrides, though it
     * returns SplitController.
     */
    abstract override fun splitPreferences(): SplitController

    abstract override fun splitSessionManager(): SplitSessionManager

    abstract override fun voiceController(): VoiceController
  }

  /**
   * Its entry points give the builder for activity components and the retained lifecycle that
   * outlives configuration changes.
   */
  abstract class ActivityRetainedC : ActivityRetainedComponent, GeneratedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint

  /**
   * There is one per activity instance. The injector interfaces contribute the two inject methods
   * below, and the factory entry points supply the activity's default ViewModel factory.
   */
  abstract class ActivityC : ActivityComponent, GeneratedComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      MainActivity_GeneratedInjector, SplitStageInjector {
    abstract override fun injectMainActivity(activity: MainActivity)

    abstract override fun injectSplitStageActivity(activity: SplitStageActivity)
  }

  /**
   * It supplies a fragment's default ViewModel factory and builds the view components of views
   * inside that fragment.
   */
  abstract class FragmentC : FragmentComponent, GeneratedComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint

  /**
   * HiltViewModelFactory reads the view-model factories through this entry point.
   */
  abstract class ViewModelC : ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint

  /**
   * It adds no entry points or inject methods of its own.
   */
  abstract class ServiceC : ServiceComponent, GeneratedComponent

  /** One view component serves plain views and views inside fragments: no view here injects anything. */
  abstract class ViewC : ViewComponent, ViewWithFragmentComponent, GeneratedComponent
}
