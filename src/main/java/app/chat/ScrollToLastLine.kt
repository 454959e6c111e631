/*
 * Suspends until an animated scroll reaches the last chat line, at index size minus one; it does
 * nothing when there are no lines.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

suspend fun scrollToLastLine(listState: LazyListState, state: State<ChatUiState>) {
    if (state.value.lines.isNotEmpty()) {
        listState.animateScrollToItem(state.value.lines.size - 1)
    }
}
