package com.solmeto.app

import android.content.Context
import androidx.work.WorkerParameters
import com.solmeto.app.data.local.DataThinningWorker
import com.solmeto.app.data.local.database.AppDatabase

/**
 * Switch id 7: the data-thinning worker's assisted factory. Each create builds a new worker with the
 * WorkManager-given context and parameters and the component's database.
 */
class SwitchingAssistedFactory(private val switchingProvider: SwitchingProvider<*>) : DataThinningWorker.Factory {
  override fun create(context: Context, params: WorkerParameters): DataThinningWorker =
      DataThinningWorker(context, params,
          SingletonCImpl.getProvideDatabaseProvider(switchingProvider.singletonComponent).get() as AppDatabase)
}
