// Plain stand-in for the pebble UI library, written for this app.
package com.mivono.pebble

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** A row with [label] at the start and [trailing] at the end. */
@Composable
private fun ItemRow(
    label: String,
    modifier: Modifier,
    trailing: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(LocalItemContentPadding.current),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, Modifier.weight(1f))
        trailing()
    }
}

@Composable
private fun ValueText(value: String) {
    Text(value, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.End)
}

/** A row showing [label] at the start and [value] at the end. */
@Composable
fun LabeledContent(label: String, value: String, modifier: Modifier = Modifier) {
    ItemRow(label, modifier) { ValueText(value) }
}

/** A [LabeledContent] whose whole row is a button. */
@Composable
fun LabeledValueButton(
    label: String,
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ItemRow(label, modifier.clickable(role = Role.Button, onClick = onClick)) { ValueText(value) }
}

/** A row with [label] and a switch; the whole row toggles it. */
@Composable
fun Toggle(
    label: String,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    ItemRow(
        label,
        modifier.toggleable(value = isChecked, role = Role.Switch, onValueChange = onCheckedChange),
    ) {
        Switch(checked = isChecked, onCheckedChange = null)
    }
}

/** A single-line text field under the label [labelTop]; [required] marks the label with "*". */
@Composable
fun PlainTextField(
    value: String,
    onValueChange: (String) -> Unit,
    labelTop: String,
    modifier: Modifier = Modifier,
    required: Boolean = false,
) {
    Column(modifier.fillMaxWidth().padding(LocalItemContentPadding.current)) {
        Row {
            Text(labelTop, style = MaterialTheme.typography.labelLarge)
            if (required) {
                Text(" *", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.error)
            }
        }
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            singleLine = true,
        )
    }
}

/**
 * A row showing [label] and the displayed [value]; tapping it opens a menu of [options], and
 * choosing one calls [onValueChange].
 */
@Composable
fun <T> Picker(
    label: String,
    value: String,
    options: List<T>,
    optionToString: (T) -> String,
    onValueChange: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        ItemRow(label, Modifier.clickable(role = Role.Button) { expanded = true }) {
            ValueText(value)
            Icon(Icons.Default.ArrowDropDown, contentDescription = null)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(optionToString(option)) },
                    onClick = {
                        expanded = false
                        onValueChange(option)
                    },
                )
            }
        }
    }
}
