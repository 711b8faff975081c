/*
 * Shows a month picker, a day field and a year field in a wrapping row, and reports the entered
 * date to the caller. Each field keeps its own nullable value in remembered state. Each edit
 * writes that state and then rebuilds a DateResult from all three values, checked against the
 * holder's min and max dates, and passes it to onDateChanged. The same report also runs from
 * LaunchedEffect when the initial date is first composed or changes.
 */
package com.velvivio.date_time_input.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velvivio.date_time_input.common.DateResult
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment

@Suppress("LongParameterList")
@Composable
fun MonthDayAndYear(
  dateInputHolder: DateInputHolder,
  isError: Boolean,
  onDateChanged: (DateResult) -> Unit,
  style: DateInputStyle,
  horizontalSpacing: Dp,
  verticalSpacing: Dp,
  monthDisplayNames: List<AnnotatedString>,
  monthPlaceholder: AnnotatedString?,
  monthLabel: @Composable (() -> Unit),
  dayLabel: @Composable (() -> Unit),
  yearLabel: @Composable (() -> Unit),
) {
  // Fields wrap onto a new line when the width runs out. horizontalSpacing separates fields on one
  // line, and verticalSpacing separates wrapped lines.
  FlowRow(
    modifier = Modifier.fillMaxWidth(),
    mainAxisAlignment = MainAxisAlignment.Start,
    mainAxisSpacing = horizontalSpacing,
    crossAxisSpacing = verticalSpacing
  ) {
    // Keyed on the initial date, so a new initialDate resets each field while user edits survive
    // ordinary recompositions. A null initialDate leaves the field empty.
    var month by remember(dateInputHolder.initialDate) { mutableStateOf(dateInputHolder.initialDate?.monthValue) }
    var day by remember(dateInputHolder.initialDate) { mutableStateOf(dateInputHolder.initialDate?.dayOfMonth) }
    var year by remember(dateInputHolder.initialDate) { mutableStateOf(dateInputHolder.initialDate?.year) }

    // Keyed on the initial date, so this reports what the fields show on first composition, before
    // any edit, and again each time a new initialDate resets them.
    LaunchedEffect(dateInputHolder.initialDate) {
      notifyDateChanged(onDateChanged, dateInputHolder, month, day, year)
    }

    // Each callback assigns its state before notifying, so the result combines the new value with
    // the other two fields' current values.
    Month(
      month = month,
      onMonthChange = { newMonth ->
        month = newMonth
        notifyDateChanged(onDateChanged, dateInputHolder, month, day, year)
      },
      style = style,
      monthDisplayNames = monthDisplayNames,
      placeholder = monthPlaceholder,
      label = monthLabel,
      isError = isError
    )

    // Day input is capped at two characters, and year input below is capped at four.
    DateInputText(
      text = day,
      onTextChanged = { newDay ->
        day = newDay
        notifyDateChanged(onDateChanged, dateInputHolder, month, day, year)
      },
      style = style,
      labelContent = dayLabel,
      characterLimit = 2,
      fieldWidth = 60.dp,
      isError = isError
    )

    DateInputText(
      text = year,
      onTextChanged = { newYear ->
        year = newYear
        notifyDateChanged(onDateChanged, dateInputHolder, month, day, year)
      },
      style = style,
      labelContent = yearLabel,
      characterLimit = 4,
      fieldWidth = 81.dp,
      isError = isError
    )
  }
}

/**
 * Passes the values through unchanged, nulls included, together with the holder's bounds.
 * DateResult.calculateResult builds the outcome from them.
 */
private fun notifyDateChanged(
  onDateChanged: (DateResult) -> Unit,
  holder: DateInputHolder,
  month: Int?,
  day: Int?,
  year: Int?
) = onDateChanged(DateResult.calculateResult(holder.minDate, holder.maxDate, month, day, year))
