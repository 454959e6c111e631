package app.ipc2

import android.os.Parcel
import app.ui.actions.EditingRule

/**
 * Kinds 0 to 4 write only the text to a Parcel. Any other kind expects an EditingRule and returns
 * a copy whose name is the text.
 */
class StringParcelWriter(@JvmField val text: String, @JvmField val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(arg1: Any?): Any? {
        when (kind) {
            0 -> {
                val d = arg1 as Parcel
                d.writeString(text)
                return Unit
            }

            1 -> {
                val dest = arg1 as Parcel
                dest.writeString(text)
                return Unit
            }

            2 -> {
                val disposition = arg1 as Parcel
                disposition.writeString(text)
                return Unit
            }

            3 -> {
                val dest = arg1 as Parcel
                dest.writeString(text)
                return Unit
            }

            4 -> {
                val p = arg1 as Parcel
                p.writeString(text)
                return Unit
            }

            else -> {
                val rule = arg1 as EditingRule
                return rule.copy(name = text)
            }
        }
    }
}
