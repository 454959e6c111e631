package app.charge.ui

import androidx.lifecycle.ViewModel
import com.solmeto.app.DaggerSolmeToApp_HiltComponents_SingletonC
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.ViewModelCImpl
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.robolectric.RuntimeEnvironment

/** A view model as the app's graph builds it: the singleton component, then the Hilt view-model map (SwitchingProvider's view-model group). */
fun <T : ViewModel> wiredViewModel(type: Class<T>): T =
    type.cast(ViewModelCImpl(wiredComponent()).getHiltViewModelMap()[type]!!.get())

/** The app's singleton component as Hilt_SolmeToApp builds it (a new one: a new run of the app's graph). */
fun wiredComponent(): SingletonCImpl = DaggerSolmeToApp_HiltComponents_SingletonC.builder()
    .applicationContextModule(ApplicationContextModule(RuntimeEnvironment.getApplication())).build() as SingletonCImpl
