package app.ui.actions

import android.content.Context
import app.settings.CommandUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.PlaceRepository
import app.ipc2.SeatWriteService
import app.rules.ActionItem
import app.rules.RuleTrigger
import com.solmeto.app.data.local.dao.RuleDao
import com.solmeto.app.data.local.dao.RuleLogDao
import com.solmeto.app.data.local.entity.PlaceEntity
import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.data.local.entity.RuleLogEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** The rule screen's editor form under its other names. */
typealias RuleForm = EditingRule
typealias RuleEditorState = EditingRule
typealias RuleFilter = StatusFilter
typealias ToggleState = RulesViewModel

/** What the rule screen shows. */
data class RulesUiState(
    val rules: List<RuleEntity> = emptyList(),
    val filter: RuleFilter = RuleFilter.ALL,
    val log: List<RuleLogEntity> = emptyList(),
    val places: List<PlaceEntity> = emptyList(),
    val form: RuleForm = RuleForm(),
    val editorVisible: Boolean = false,
    val infoVisible: Boolean = false,
    val errorMessage: String? = null,
    val pendingDeleteId: Long? = null,
    val selectedId: Long? = null,
) {
    /** The rules the filter lets through. */
    val visibleRules: List<RuleEntity>
        get() = when (filter) {
            RuleFilter.ALL -> rules
            RuleFilter.ENABLED -> rules.filter { it.isEnabled }
            RuleFilter.DISABLED -> rules.filter { !it.isEnabled }
        }
}

/**
 * The rules screen (DI: rules.ActionCatalog): the rule list with its filter, the editor (create,
 * edit, validate and save through [RuleEditorCommand]), copy, delete, enable/disable, run now, and
 * the rule log.
 */
class RulesViewModel(
    val ruleDao: RuleDao,
    val recentDao: RuleLogDao,
    val repository: PlaceRepository,
    val seatWriteService: SeatWriteService,
    val context: Context,
) : ViewModel() {
    val state = MutableStateFlow(RulesUiState())

    init {
        viewModelScope.launch { RuleListLoader(this@RulesViewModel).load(this) }
        viewModelScope.launch { RecentRuleLoader(this@RulesViewModel).load(this) }
        viewModelScope.launch { PlaceRuleLoader(this@RulesViewModel).load(this) }
    }

    fun setFilter(filter: RuleFilter) = state.update { it.copy(filter = filter) }

    /** Opens the editor on a stored rule. */
    fun edit(rule: RuleEntity) = state.update {
        it.copy(editorVisible = true, errorMessage = null, form = RuleForm(rule.id, rule.name, rule.triggerLogic,
            RuleTrigger.listFromJson(rule.triggers), ActionItem.listFromJson(rule.actions), rule.cooldownSeconds,
            rule.requirePark, rule.confirmBeforeExecute, rule.fireOncePerTrip, rule.playSound, isNew = false))
    }

    /** Changes the form being edited. */
    fun updateForm(block: (RuleForm) -> RuleForm) = state.update { it.copy(form = block(it.form)) }

    /** Applies one of the editor's events (FilterContent's onEvent) to the form. */
    fun onEditorEvent(event: ActionEvent, context: Context) = updateForm { editedForm(it, event, context, state.value.places) }

    fun dismiss() = state.update { it.copy(editorVisible = false, errorMessage = null, form = RuleForm()) }

    fun reset() = state.update { it.copy(editorVisible = false, errorMessage = null, form = RuleForm(), pendingDeleteId = null) }

    /** Stores a validated rule: a new one only while fewer than [MAX_RULES] exist. */
    suspend fun saveRule(draft: RuleForm, rule: RuleEntity) {
        if (draft.isNew) {
            if (ruleDao.getAllList().size < MAX_RULES) ruleDao.insert(rule)
        } else {
            val old = ruleDao.getById(rule.id) ?: return
            ruleDao.update(rule.copy(isEnabled = old.isEnabled, lastExecutedAt = old.lastExecutedAt,
                triggerCount = old.triggerCount, modifiedAt = System.currentTimeMillis()))
        }
    }

    /** Asks for confirmation of a delete (RuleEditorCommand 9 carries it out). */
    fun delete(rule: RuleEntity) = state.update { it.copy(pendingDeleteId = rule.id) }

    suspend fun deleteRule(id: Long) = RuleDeleter(this, id).delete()

    suspend fun copy(rule: RuleEntity) {
        if (ruleDao.getAllList().size < MAX_RULES) RuleCopier(this, rule).copy()
    }

    suspend fun toggleEnabled(rule: RuleEntity) {
        ruleDao.getById(rule.id)?.let { ruleDao.update(it.copy(isEnabled = !it.isEnabled, modifiedAt = System.currentTimeMillis())) }
    }

    /**
     * Runs the rule's vehicle commands now (after the safety check, no car state known) and logs
     * the run; its other actions run only from the engine.
     */
    suspend fun executeNow(rule: RuleEntity) {
        val results = JSONArray()
        var ok = true
        for (action in ActionItem.listFromJson(rule.actions).filter { it.kind == "param" }) {
            val refusal = CommandUtil.buildCommandResponse(action.command, null)
            val r = if (refusal != null) app.network.DispatchResult(false, refusal) else seatWriteService.write(action.command)
            ok = ok && r.success
            results.put(JSONObject().put("kind", action.kind).put("command", action.command)
                .put("success", r.success).put("reason", r.reason ?: JSONObject.NULL))
        }
        recentDao.insert(RuleLogEntity(ruleId = rule.id, ruleName = rule.name, timestamp = System.currentTimeMillis(),
            stateJson = JSONObject().put("source", "run_now").toString(), actionsJson = results.toString(), success = ok))
    }

    companion object {
        const val MAX_RULES = 50
    }
}
