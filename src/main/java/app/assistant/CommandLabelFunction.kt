/*
 * Maps a numeric kind to a formatter that turns one argument into a display label, usable wherever
 * a (Any?) -> Any? function is expected. Most kinds return fixed text and ignore the argument. The
 * rest cast it to one expected type and read a field, throwing if the argument is of another type.
 */
package app.assistant

import android.view.Display
import app.apps.AppInfo
import app.items.ListItem
import app.model.ActionEvent
import app.model.ActionItem
import app.records.Record

/**
 * Label and description formatters, selected by [kind].
 */
class CommandLabelFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> "\u5929\u7a97\u901a\u98ce"
        1 -> "\u5929\u7a97\u8212\u9002\u6253\u5f00"
        2 -> "\u906e\u9633\u5e18\u6253\u5f00"
        3 -> "\u540e\u53f3\u6253\u5f000"
        4 -> "\u906e\u9633\u5e18\u5173\u95ed"
        5 -> "\u5f00\u540e\u5907\u7bb1"
        6 -> "\u5173\u540e\u5907\u7bb1"
        7 -> "\u524d\u5907\u7bb1\u6253\u5f00"
        8 -> "\u524d\u5907\u7bb1\u5173\u95ed"
        // Kinds 9 and 10 put the argument, which must be an Int, inside fixed text.
        9 -> "\u51b0\u7bb1\u5236\u51b7${o as Int}\u5ea6"
        10 -> "\u51b0\u7bb1\u5236\u70ed${o as Int}\u5ea6"
        11 -> "\u540e\u6392\u8f66\u7a97\u5173\u95ed"
        12 -> "\u51b0\u7bb1\u5173\u95ed"
        13 -> "\u4e3b\u9a7e\u6253\u5f00100"
        14 -> "\u4e3b\u9a7e\u901a\u98ce"
        15 -> "\u4e3b\u9a7e\u6253\u5f000"
        16 -> {
            val command = o as Command
            val range = command.valueRange
            // With valueRange 0..100 the label reads "id — ru (value=0..100)", while a null range
            // leaves out the part in brackets.
            if (range == null) "${command.id} \u2014 ${command.ru}"
            else "${command.id} \u2014 ${command.ru} (value=${range.first}..${range.last})"
        }
        17 -> "\u526f\u9a7e\u901a\u98ce"
        18 -> "\u540e\u5de6\u901a\u98ce"
        19 -> (o as Command).id
        20 -> (o as ActionItem).displayName
        21 -> (o as ActionEvent).displayName
        22 -> (o as AppInfo).label as CharSequence
        23 -> "- " + (o as String)
        24 -> (o as ListItem).describe()
        25 -> (o as Record).title
        26 -> {
            val display = o as Display
            "${display.displayId}:\"${display.name}\""
        }
        // Kinds 27 and 28 and every unlisted kind, negatives included, read
        // ActionEvent.displayName just as kind 21 does.
        27 -> (o as ActionEvent).displayName
        28 -> (o as ActionEvent).displayName
        else -> (o as ActionEvent).displayName
    }
}
