/*
 * Draws the state-of-health card as a centered, padded column of three labeled values, each with
 * its own color. The first label is the literal "SoH", and the other two labels come from string
 * resources.
 */
package app.health

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.summary.ShowLabeledText

@Composable
fun ColumnScope.SohCardContent(
    soh: String,
    sohColor: Color,
    sohValue: String,
    sohValueColor: Color,
    sohNote: String,
    sohNoteColor: Color,
) {
    // The 8dp padding on every side keeps the three rows clear of the card's edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ShowLabeledText(soh, "SoH", sohColor)
        ShowLabeledText(sohValue, stringResource(2131558917), sohValueColor)
        ShowLabeledText(sohNote, stringResource(2131558918), sohNoteColor)
    }
}
