package app.core

import androidx.compose.runtime.Composer

/**
 * String resources read inside the decompiled composables, which pass their Composer along: the text of a
 * resource id, plain or formatted with arguments (stringResource under the Composer it is given).
 */
object ComposeStrings {
    @JvmStatic
    fun get(id: Int, composer: Composer): String = M2.t_2.L(id, composer)

    @JvmStatic
    fun format(id: Int, formatArgs: Array<Any?>, composer: Composer): String = M2.t_2.M(id, formatArgs, composer)
}
