package app.ui.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds ActionsState in a MutableStateFlow exposed read-only as state; onS rewrites only the prefs
 * part atomically through update, while onMessage sets the toast text from a coroutine in
 * viewModelScope, so that coroutine is cancelled once the view model is cleared.
 */
class ActionsViewModel : ViewModel() {

    private val _state = MutableStateFlow(ActionsState())
    val state: StateFlow<ActionsState> = _state.asStateFlow()

    // Applies a transformation to the prefs part of the state
    val onS: ((ActionsPrefsState) -> ActionsPrefsState) -> Unit = { block ->
        _state.update { it.copy(prefs = block(it.prefs)) }
    }

    val onMessage: (String) -> Unit = { message ->
        viewModelScope.launch {
            _state.update { it.copy(toast = message) }
        }
    }
}
