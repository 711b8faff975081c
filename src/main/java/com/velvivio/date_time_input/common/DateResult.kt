package com.velvivio.date_time_input.common

import java.time.DateTimeException
import java.time.LocalDate

sealed class DateResult {
  data class Valid(val date: LocalDate) : DateResult()

  /** The month, the day or the year is missing. */
  data object Incomplete : DateResult()

  /** No such date, such as 31 April or 29 February 2023. */
  data object Invalid : DateResult()

  /** A real date before minDate or after maxDate; the bounds themselves are valid. */
  data object OutOfRange : DateResult()

  companion object {
    fun calculateResult(minDate: LocalDate?, maxDate: LocalDate?, month: Int?, day: Int?, year: Int?): DateResult {
      if (month == null || day == null || year == null) return Incomplete

      val date = try {
        LocalDate.of(year, month, day)
      } catch (e: DateTimeException) {
        return Invalid
      }

      return when {
        minDate != null && date < minDate -> OutOfRange
        maxDate != null && date > maxDate -> OutOfRange
        else -> Valid(date)
      }
    }
  }
}
