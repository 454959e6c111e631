package app.voice

import com.solmeto.app.R

/** How large and accurate an offline recognition model is (the settings show its label by ordinal). */
enum class OfflineModelTier { LIGHT, STANDARD, ACCURATE }

/**
 * An offline speech-recognition model the settings offer (ProviderEntry): [id] is what the settings store as the
 * chosen model and key the download state by, [titleRes] its name, [size] the download size as shown.
 */
data class OfflineModel(val id: String, val titleRes: Int, val tier: OfflineModelTier, val size: String) {
    companion object {
        /** The models the app can install: the GigaAM CTC model [AsrManager] downloads. */
        @JvmField
        val catalogue: List<OfflineModel> = listOf(OfflineModel("gigaam", R.string.screens_model_gigaam, OfflineModelTier.STANDARD, "?"))
    }
}
