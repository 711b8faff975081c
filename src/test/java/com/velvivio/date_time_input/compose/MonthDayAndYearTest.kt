/*
 * Drives MonthDayAndYear through the Compose test rule, collecting every DateResult its callback
 * reports in results, and finds the fields by their label text. Each test calls show once, which
 * sets the content with a chosen style, an error flag and fixed labels. holder is state the test
 * can replace after the content is set, to check that a new holder resets the fields and is
 * reported again.
 */
package com.velvivio.date_time_input.compose

import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.velvivio.date_time_input.common.DateResult
import java.time.LocalDate
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MonthDayAndYearTest {
  @get:Rule
  val rule = createComposeRule()

  private val results = mutableListOf<DateResult>()
  /**
   * Starts with no initial date and no bounds; a test may swap in another holder before or after
   * show.
   */
  private val holder = mutableStateOf(DateInputHolder(null, null, null))

  /**
   * English full names, so the test can find March and December by their text.
   */
  private val months = Month.entries.map { AnnotatedString(it.getDisplayName(TextStyle.FULL, Locale.ENGLISH)) }

  private fun show(style: DateInputStyle, isError: Boolean = false) = rule.setContent {
    MonthDayAndYear(holder.value, isError, { results += it }, style, 8.dp, 8.dp, months, null, { Text("Pick a month") }, { Text("Day") }, { Text("Year") })
  }

  @Test
  fun picksMonthAndTypesDayAndYear() {
    show(DateInputStyle.Filled)
    rule.onNodeWithText("Month").performClick()
    // single fails unless exactly one result has been reported so far.
    assertEquals(DateResult.Incomplete, results.single())

    rule.onNodeWithText("March").performClick()
    rule.onNodeWithText("Day").performTextInput("7")
    // The test expects the five typed digits to give 2024, and the x typed into Day to leave 7.
    rule.onNodeWithText("Year").performTextInput("20245")
    rule.onNodeWithText("Day").performTextInput("x")

    rule.onNodeWithText("Pick a month").assertTextContains("March")
    assertEquals(DateResult.Valid(LocalDate.of(2024, 3, 7)), results.last())
  }

  @Test
  fun showsErrorOnAllThreeFields() {
    show(DateInputStyle.Outlined, isError = true)
    rule.onNodeWithText("Month").assertIsEnabled()
    // Exactly three nodes must carry error semantics, one for each of month, day and year.
    rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Error)).assertCountEquals(3)
  }

  @Test
  fun reportsStartAndReset() {
    holder.value = DateInputHolder(LocalDate.of(2024, 3, 5), null, null)
    show(DateInputStyle.Outlined)
    assertEquals(listOf(DateResult.Valid(LocalDate.of(2024, 3, 5))), results)

    // Day is edited before the holder swap, so the checks below show the new holder's date
    // replacing typed input.
    rule.onNodeWithText("Day").performTextInput("1")
    holder.value = DateInputHolder(LocalDate.of(2025, 12, 5), null, null)
    // Lets the recomposition after the state change finish before results and fields are read.
    rule.waitForIdle()
    assertEquals(DateResult.Valid(LocalDate.of(2025, 12, 5)), results.last())
    rule.onNodeWithText("Pick a month").assertTextContains("December")
    rule.onNodeWithText("Day").assertTextContains("5")
    rule.onNodeWithText("Year").assertTextContains("2025")
  }
}
