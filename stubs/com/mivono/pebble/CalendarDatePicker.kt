// Plain stand-in for the pebble UI library, written for this app.
package com.mivono.pebble

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

private val CellWidth = 40.dp
private val CellHeight = 44.dp
private const val FirstYear = 1900
private const val LastYear = 2100

/**
 * A dialog for picking a day from a month grid, or a year from a list reached by tapping the
 * month title. The decoration lambdas add optional text under days and the title, and beside
 * years. Done passes the selected day to [onConfirm].
 */
@Composable
fun CalendarDatePicker(
    initialLocalDate: LocalDate?,
    onDismissRequest: () -> Unit,
    onConfirm: (LocalDate) -> Unit,
    dayDecoration: (LocalDate) -> String? = { null },
    headerDecoration: (YearMonth) -> String? = { null },
    yearDecoration: (Int) -> String? = { null },
) {
    var selected by remember { mutableStateOf(initialLocalDate) }
    var month by remember { mutableStateOf(YearMonth.from(initialLocalDate ?: LocalDate.now())) }
    var pickingYear by remember { mutableStateOf(false) }
    val titleFormatter = remember { DateTimeFormatter.ofPattern("MMMM yyyy") }

    Dialog(onDismissRequest = onDismissRequest) {
        Surface(shape = MaterialTheme.shapes.extraLarge, tonalElevation = 6.dp) {
            Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { month = month.minusMonths(1) }) {
                        Icon(
                            Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                            contentDescription = stringResource(R.string.pebble_previous_month),
                        )
                    }
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(role = Role.Button) { pickingYear = !pickingYear },
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(month.format(titleFormatter), style = MaterialTheme.typography.titleMedium)
                        headerDecoration(month)?.let {
                            Text(it, style = MaterialTheme.typography.labelSmall)
                        }
                    }
                    IconButton(onClick = { month = month.plusMonths(1) }) {
                        Icon(
                            Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = stringResource(R.string.pebble_next_month),
                        )
                    }
                }
                Box(Modifier.size(CellWidth * 7, CellHeight * 7)) {
                    if (pickingYear) {
                        YearList(month.year, yearDecoration) { year ->
                            month = month.withYear(year)
                            pickingYear = false
                        }
                    } else {
                        MonthGrid(month, selected, dayDecoration) { selected = it }
                    }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = onDismissRequest) {
                        Text(stringResource(R.string.pebble_cancel))
                    }
                    TextButton(onClick = { selected?.let(onConfirm) }, enabled = selected != null) {
                        Text(stringResource(R.string.pebble_done))
                    }
                }
            }
        }
    }
}

@Composable
private fun MonthGrid(
    month: YearMonth,
    selected: LocalDate?,
    dayDecoration: (LocalDate) -> String?,
    onSelect: (LocalDate) -> Unit,
) {
    val locale = Locale.getDefault()
    val firstDayOfWeek = remember(locale) { WeekFields.of(locale).firstDayOfWeek }
    val offset = (month.atDay(1).dayOfWeek.value - firstDayOfWeek.value + 7) % 7
    val rows = (offset + month.lengthOfMonth() + 6) / 7
    Column {
        Row {
            repeat(7) { column ->
                Box(Modifier.size(CellWidth, CellHeight), contentAlignment = Alignment.Center) {
                    Text(
                        firstDayOfWeek.plus(column.toLong()).getDisplayName(TextStyle.NARROW, locale),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
        repeat(rows) { row ->
            Row {
                repeat(7) { column ->
                    val day = row * 7 + column - offset + 1
                    if (day in 1..month.lengthOfMonth()) {
                        val date = month.atDay(day)
                        DayCell(date, date == selected, dayDecoration(date)) { onSelect(date) }
                    } else {
                        Spacer(Modifier.size(CellWidth, CellHeight))
                    }
                }
            }
        }
    }
}

@Composable
private fun DayCell(date: LocalDate, isSelected: Boolean, decoration: String?, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    val textColor = if (isSelected) colors.onPrimary else colors.onSurface
    Column(
        modifier = Modifier
            .size(CellWidth, CellHeight)
            .clip(MaterialTheme.shapes.medium)
            .background(if (isSelected) colors.primary else Color.Transparent)
            .selectable(selected = isSelected, onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(date.dayOfMonth.toString(), color = textColor, style = MaterialTheme.typography.bodyMedium)
        if (decoration != null) {
            Text(
                decoration,
                color = textColor,
                fontSize = 9.sp,
                lineHeight = 10.sp,
                maxLines = 1,
                overflow = TextOverflow.Clip,
            )
        }
    }
}

@Composable
private fun YearList(currentYear: Int, yearDecoration: (Int) -> String?, onPick: (Int) -> Unit) {
    val state = rememberLazyListState((currentYear - FirstYear - 3).coerceIn(0, LastYear - FirstYear))
    LazyColumn(state = state) {
        items(LastYear - FirstYear + 1) { index ->
            val year = FirstYear + index
            val isCurrent = year == currentYear
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(role = Role.Button) { onPick(year) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    year.toString(),
                    color = if (isCurrent) MaterialTheme.colorScheme.primary else Color.Unspecified,
                    fontWeight = if (isCurrent) FontWeight.Bold else null,
                )
                yearDecoration(year)?.let {
                    Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
    }
}
