/*
 * Draws one app of the split picker's grid as a tappable column, with a 56 dp icon centred over a
 * single-line label.
 */
package com.solmeto.app.launcher

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.split.LauncherAppEntry
import com.solmeto.app.ui.theme.AppColors

/** One launcher app in the split picker's grid: its icon over its label; a tap picks it. */
@Composable
fun LauncherAppItem(app: LauncherAppEntry, onClick: () -> Unit) {
    // clickable comes before padding in the chain, so the whole padded column is the tap target.
    Column(Modifier.clickable(onClick = onClick).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(app.icon.asImageBitmap(), app.label, Modifier.size(56.dp))
        // A long label is cut to one line and ends with an ellipsis.
        Text(app.label, color = AppColors.TextPrimary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
