package com.solmeto.app

/** What Hilt_MainActivity casts its activity component to (SolmeToApp_HiltComponents.ActivityC implements it). */
interface MainActivity_GeneratedInjector {
  fun injectMainActivity(activity: MainActivity)
}
