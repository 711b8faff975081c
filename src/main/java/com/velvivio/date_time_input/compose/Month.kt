/*
 * Shows a month picker as a read-only text field inside an exposed dropdown menu. A nullable
 * 1-based month maps to a display name, or to a placeholder when it is null. One remembered
 * expanded flag is created in Month: the box toggles it, the text field reads it for its trailing
 * icon, and the menu clears it on dismiss or selection. A picked month leaves only through
 * onMonthChange, so the field shows whatever month the caller passes back in.
 */
package com.velvivio.date_time_input.compose

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.velvivio.date_time_input.common.R

@Composable
internal fun Month(
  month: Int?,
  onMonthChange: (Int) -> Unit,
  style: DateInputStyle,
  monthDisplayNames: List<AnnotatedString>,
  placeholder: AnnotatedString?,
  label: @Composable () -> Unit,
  isError: Boolean,
) {
  val isMonthsExpanded = remember { mutableStateOf(false) }

  // When no placeholder is given, the one from the string resource is used.
  val actualPlaceholder = placeholder ?: AnnotatedString(stringResource(R.string.date_input_view_month_placeholder))

  // A non-null month must lie in 1..monthDisplayNames.size; for example, month 3 reads index 2.
  val monthText = when(month) {
    null -> actualPlaceholder
    else -> monthDisplayNames[month - 1]
  }

  ExposedDropdownMenuBox(
    expanded = isMonthsExpanded.value,
    onExpandedChange = remember(isMonthsExpanded) { { isMonthsExpanded.value = !isMonthsExpanded.value } }
  ) {
    MonthTextField(
      style,
      isMonthsExpanded.value,
      monthText,
      actualPlaceholder,
      label,
      isError
    )

    // The MutableState itself is passed, not its value, so the menu can close itself.
    MonthDropdownMenu(
      isMonthsExpanded,
      monthDisplayNames,
      onMonthChange
    )
  }
}

@Composable
private fun MonthTextField(
  style: DateInputStyle,
  isMonthsExpanded: Boolean,
  selectedMonthText: AnnotatedString,
  placeholder: AnnotatedString,
  label: @Composable () -> Unit,
  isError: Boolean
) {
  val trailingIcon: @Composable () -> Unit = {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = isMonthsExpanded)
  }

  // Both styles share this minimum width of 168.dp.
  val modifier = Modifier.widthIn(min = 168.dp)

  when(style) {
    DateInputStyle.Filled -> {
      // The field is read-only with a no-op onValueChange, so the month changes only through the
      // dropdown menu.
      TextField(
        value = TextFieldValue(selectedMonthText),
        onValueChange = {},
        modifier = modifier,
        readOnly = true,
        label = label,
        placeholder = { Text(placeholder) },
        trailingIcon = trailingIcon,
        isError = isError,
        colors = ExposedDropdownMenuDefaults.textFieldColors()
      )
    }
    DateInputStyle.Outlined -> {
      // This mirrors the Filled branch, but with outlined colors.
      OutlinedTextField(
        value = TextFieldValue(selectedMonthText),
        onValueChange = {},
        modifier = modifier,
        readOnly = true,
        label = label,
        placeholder = { Text(placeholder) },
        trailingIcon = trailingIcon,
        isError = isError,
        colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors()
      )
    }
  }
}

@Composable
private fun ExposedDropdownMenuBoxScope.MonthDropdownMenu(
  isMonthsExpanded: MutableState<Boolean>,
  monthDisplayNames: List<AnnotatedString>,
  onMonthChange: (Int) -> Unit
) {
  ExposedDropdownMenu(
    expanded = isMonthsExpanded.value,
    onDismissRequest = remember(isMonthsExpanded) { { isMonthsExpanded.value = false } }
  ) {
    monthDisplayNames.forEachIndexed { index, month ->
      // months are reported 1-based
      val onClick = remember(isMonthsExpanded, onMonthChange, index) {
        {
          // Picking the third item (index 2) closes the menu first, then reports month 3.
          isMonthsExpanded.value = false
          onMonthChange(index + 1)
        }
      }

      DropdownMenuItem(onClick = onClick) {
        Text(month)
      }
    }
  }
}
