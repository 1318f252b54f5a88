/*
 * Checks that DateConverter holds one day in both the Gregorian and Iranian calendars, whether it
 * is set from either side or moved by whole days. Every check renders the held state through
 * held() into one string, so a wrong field in either calendar shows up in a single assertion.
 * Steps within a test share the converter, so each step starts from what the previous setter or
 * add left.
 */
package com.selletec.mycar.controller;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateConverterTest {

    /**
     * JUnit builds a new test instance for each test method, so the two tests never share this
     * converter's state.
     */
    private final DateConverter c = new DateConverter();

    /** "y-m-d" Gregorian / "y/m/d" Iranian, as held now. */
    private String held() {
        // Fields are joined without zero padding, so March 1st reads "2023-3-1", as the expected
        // strings are written.
        return c.getGregorianYear() + "-" + c.getGregorianMonth() + "-" + c.getGregorianDay() + " "
                + c.getIranianYear() + "/" + c.getIranianMonth() + "/" + c.getIranianDay();
    }

    /**
     * Each pair is checked in both directions: the Gregorian setter must produce the Iranian
     * fields, then the Iranian setter must produce the same Gregorian fields.
     */
    private void sameDay(int gy, int gm, int gd, int jy, int jm, int jd) {
        String day = gy + "-" + gm + "-" + gd + " " + jy + "/" + jm + "/" + jd;
        c.setGregorianDate(gy, gm, gd);
        assertEquals(day, held());
        c.setIranianDate(jy, jm, jd);
        assertEquals(day, held());
    }

    @Test
    public void convertsBothWaysAcrossLeapYears() {
        sameDay(1979, 2, 11, 1357, 11, 22);
        sameDay(2000, 2, 29, 1378, 12, 10);  // Gregorian century leap day
        sameDay(2024, 2, 29, 1402, 12, 10);
        sameDay(2023, 3, 20, 1401, 12, 29);  // last day of a common Iranian year
        sameDay(2024, 3, 20, 1403, 1, 1);    // Nowruz a day earlier after a Gregorian leap day
        sameDay(2024, 9, 22, 1403, 7, 1);    // first 30-day month
        sameDay(2025, 3, 20, 1403, 12, 30);  // Iranian leap day
        sameDay(2025, 3, 21, 1404, 1, 1);
    }

    @Test
    public void addAndSubtractDaysCrossMonthAndYearEndsInBothCalendars() {
        // 2023 is a common year, so one day after February 28 is March 1.
        c.setGregorianDate(2023, 2, 28);
        c.addDays(1);
        assertEquals("2023-3-1 1401/12/10", held());
        c.setGregorianDate(2024, 2, 28);
        c.addDays(1);
        assertEquals("2024-2-29 1402/12/10", held());
        // From 2024-02-29, 29 days back reach January 31, and 31 more reach 2023-12-31, which
        // makes 60.
        c.subtractDays(60);
        assertEquals("2023-12-31 1402/10/10", held());
        // One day reaches 2024-01-01, then 2024's 366 days reach 2025-01-01.
        c.addDays(1 + 366);
        assertEquals("2025-1-1 1403/10/12", held());
        c.setIranianDate(1403, 6, 31);
        c.addDays(1);
        assertEquals("2024-9-22 1403/7/1", held());
        // 1402 ends on 12/29 here, so the next day opens 1403.
        c.setIranianDate(1402, 12, 29);
        c.addDays(1);
        assertEquals("2024-3-20 1403/1/1", held());
        // 1403 has a 12/30, so two days are needed to reach 1404/1/1, and one day back lands on
        // that leap day.
        c.setIranianDate(1403, 12, 29);
        c.addDays(2);
        assertEquals("2025-3-21 1404/1/1", held());
        c.subtractDays(1);
        assertEquals("2025-3-20 1403/12/30", held());
    }
}
