/*
 * Picks whether DateInputText draws a filled or an outlined text field.
 */
package com.velvivio.date_time_input.compose

enum class DateInputStyle {
  Filled,
  Outlined
}
