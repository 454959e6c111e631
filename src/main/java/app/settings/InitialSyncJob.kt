package app.settings

internal class InitialSyncJob(private val owner: AssistantViewModel) {

    suspend fun run() {
        // Hands the whole manual range table to the repository in one call.
        owner.settingsRepository.saveItems(owner.settingsFlow.value.manualRangeTable)
    }
}
