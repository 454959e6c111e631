package app.settings

internal class InitialSyncJob(private val owner: AssistantViewModel) {

    suspend fun run() {
        // Hands the whole ProviderCatalog.providers list to the repository in one call.
        owner.settingsRepository.syncProviders(ProviderCatalog.providers)
    }
}
