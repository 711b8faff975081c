/*
 * Draws one numeric box of a date input as a filled or outlined Material field, chosen by style,
 * and hands each edit back as a number or null. The caller owns the value: the field shows only
 * what text holds, so an edit appears only after the caller passes the new number back in.
 */
package com.velvivio.date_time_input.compose

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp

@Composable
internal fun DateInputText(
  text: Int?,
  onTextChanged: (Int?) -> Unit,
  style: DateInputStyle,
  labelContent: @Composable () -> Unit,
  characterLimit: Int,
  fieldWidth: Dp,
  isError: Boolean
) {
  // Only digits are kept, at most characterLimit of them; an empty field hands on null.
  val onValueChange = { newText: String ->
    onTextChanged(newText.filter { it.isDigit() }.take(characterLimit).toIntOrNull())
  }

  // Null shows an empty field, and a number shows without leading zeros, so typing 07 comes back
  // as 7 and is shown as 7.
  val value = text?.toString() ?: ""
  val modifier = Modifier.width(fieldWidth)
  // The number keyboard is only a hint, and the digit filter above still strips anything else that
  // is typed or pasted.
  val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)

  // Both branches get the same value, handler, width, label, error flag and keyboard, so the two
  // styles differ only in look.
  when(style) {
    DateInputStyle.Filled -> {
      TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = labelContent,
        isError = isError,
        keyboardOptions = keyboardOptions,
        singleLine = true
      )
    }
    DateInputStyle.Outlined -> {
      OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = labelContent,
        isError = isError,
        keyboardOptions = keyboardOptions,
        singleLine = true
      )
    }
  }
}
