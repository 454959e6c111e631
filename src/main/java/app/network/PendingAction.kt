package app.network

import com.solmeto.app.data.local.entity.RuleEntity
import app.rules.ActionItem as ActionEvent

/**
 * Описывает правило, ожидающее подтверждения пользователя.
 *
 * @property rule               сработавшее правило
 * @property actions            действия из правила для выполнения после подтверждения
 * @property snapshot           снимок состояния, записываемый в RuleLog при таймауте/отмене
 * @property createdAt          момент срабатывания правила (мс)
 * @property notifId            идентификатор уведомления
 */
internal data class PendingAction(
    val rule: RuleEntity,
    val actions: List<ActionEvent>,
    val snapshot: String,
    val createdAt: Long,
    val notifId: Int,
)
