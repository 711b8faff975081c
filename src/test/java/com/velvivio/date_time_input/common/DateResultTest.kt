/*
 * Runs calculateResult through each outcome with fixed bounds: a missing day, a nonexistent leap
 * day, a date one day outside each bound, both bounds themselves, and a late date that is valid
 * once no bounds are given.
 */
package com.velvivio.date_time_input.common

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class DateResultTest {
  @Test
  fun checksEachRule() {
    val min = LocalDate.of(2000, 1, 1)
    val max = LocalDate.of(2030, 12, 31)
    fun check(month: Int?, day: Int?, year: Int?) = DateResult.calculateResult(min, max, month, day, year)

    assertEquals(DateResult.Incomplete, check(4, null, 2020))
    // 2023 is not a leap year, so this full date is Invalid rather than Incomplete.
    assertEquals(DateResult.Invalid, check(2, 29, 2023))
    assertEquals(DateResult.OutOfRange, check(12, 31, 1999))
    assertEquals(DateResult.OutOfRange, check(1, 1, 2031))
    assertEquals(DateResult.Valid(min), check(1, 1, 2000))
    assertEquals(DateResult.Valid(max), check(12, 31, 2030))
    assertEquals(DateResult.Valid(max.plusYears(9)), DateResult.calculateResult(null, null, 12, 31, 2039))
  }
}
