package com.velvivio.date_time_input.compose

import java.time.LocalDate

/**
 * The date that the fields start from, and the bounds that each result is checked against. A null
 * initialDate leaves the fields empty; a null bound sets no limit.
 */
class DateInputHolder(
  val initialDate: LocalDate?,
  val minDate: LocalDate?,
  val maxDate: LocalDate?
)
