/*
 * Every setter and day shift ends in setJulianDay, which stores the Julian day number and
 * recomputes all six calendar fields together, so the getters always describe one day. The
 * arithmetic is integer only. Iranian dates rely on iranianCycle, which scans BREAKS to find a
 * year's March start day and its place in the leap pattern.
 */
package com.selletec.mycar.controller;

import java.util.Calendar;

/**
 * Holds one day and gives it in the Gregorian and the Iranian (Jalali, Shamsi) calendar. A new
 * instance holds today. Months are 1-based in both calendars. The day is kept as a Julian day
 * number, so addDays and subtractDays move both calendars together. Iranian years follow the
 * 33-year leap cycles with their break years (valid for Iranian years -61 to 3177).
 */
public class DateConverter {

    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    private int julianDay;
    private int gregorianYear, gregorianMonth, gregorianDay;
    private int iranianYear, iranianMonth, iranianDay;

    public DateConverter() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence the + 1 for the 1-based months used here.
        setGregorianDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setGregorianDate(int year, int month, int day) {
        setJulianDay(gregorianToJulianDay(year, month, day));
    }

    public void setIranianDate(int year, int month, int day) {
        setJulianDay(iranianToJulianDay(year, month, day));
    }

    public void setPersianDate(int year, int month, int day) {
        setIranianDate(year, month, day);
    }

    public void addDays(int days) {
        setJulianDay(julianDay + days);
    }

    public void subtractDays(int days) {
        setJulianDay(julianDay - days);
    }

    public int getGregorianYear() { return gregorianYear; }
    public int getGregorianMonth() { return gregorianMonth; }
    public int getGregorianDay() { return gregorianDay; }

    public int getIranianYear() { return iranianYear; }
    public int getIranianMonth() { return iranianMonth; }
    public int getIranianDay() { return iranianDay; }

    public int getPersianYear() { return iranianYear; }
    public int getPersianMonth() { return iranianMonth; }
    public int getPersianDay() { return iranianDay; }

    /**
     * Days in an Iranian month: 31 for months 1-6, 30 for 7-11, and 29 for month 12 (30 in a leap
     * year).
     */
    public static int iranianMonthDays(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        // For example, 1403 is a leap year (iranianLeap gives 0), so its month 12 has 30 days.
        return iranianLeap(year) == 0 ? 30 : 29;
    }

    /**
     * Example: 2451545 yields Gregorian 2000-01-01. The Iranian fields are then derived from the
     * Gregorian year just computed.
     */
    private void setJulianDay(int jdn) {
        julianDay = jdn;
        // Gregorian parts.
        int j = 4 * jdn + 139361631;
        j = j + (((4 * jdn + 183187720) / 146097) * 3 / 4) * 4 - 3908;
        int i = ((j % 1461) / 4) * 5 + 308;
        gregorianDay = (i % 153) / 5 + 1;
        gregorianMonth = ((i / 153) % 12) + 1;
        // (8 - gregorianMonth) / 6 is 1 only for January and February, because the steps above
        // count years from March.
        gregorianYear = j / 1461 - 100100 + (8 - gregorianMonth) / 6;
        // Iranian parts: day k of the Iranian year that starts in March of this Gregorian year.
        int jy = gregorianYear - 621;
        // A negative k means the day lies before that new year, so it belongs to the previous
        // Iranian year.
        int k = jdn - gregorianToJulianDay(gregorianYear, 3, marchDay(jy));
        if (k >= 0) {
            // Months 1-6 hold 6 × 31 = 186 days, so k runs from 0 to 185; k = 40 gives month 2,
            // day 10.
            if (k <= 185) {
                iranianYear = jy;
                iranianMonth = 1 + k / 31;
                iranianDay = k % 31 + 1;
                return;
            }
            k -= 186;
        } else {
            jy -= 1;
            // A 365-day year has 179 days after its first 186, so k + 179 (180 if leap) is the
            // offset into months 7-12; k = -1 in a non-leap year gives month 12, day 29.
            k += 179;
            if (iranianLeap(jy) == 0) k += 1;
        }
        iranianYear = jy;
        iranianMonth = 7 + k / 30;
        iranianDay = k % 30 + 1;
    }

    private static int gregorianToJulianDay(int gy, int gm, int gd) {
        int d = ((gy + (gm - 8) / 6 + 100100) * 1461) / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        // Example: 2000-01-01 gives 2451545. (gm - 8) / 6 is -1 for January and February, so those
        // months count in the previous year and its leap day falls at that year's end.
        return d - (((gy + 100100 + (gm - 8) / 6) / 100) * 3) / 4 + 752;
    }

    private static int iranianToJulianDay(int jy, int jm, int jd) {
        // (jm - 1) * 31 - (jm / 7) * (jm - 7) is the number of days before month jm: 155 for month
        // 6, 186 for month 7 and 336 for month 12.
        return gregorianToJulianDay(jy + 621, 3, marchDay(jy)) + (jm - 1) * 31 - (jm / 7) * (jm - 7) + jd - 1;
    }

    /** The March day of the Gregorian year jy + 621 on which Iranian year jy begins. */
    private static int marchDay(int jy) {
        return iranianCycle(jy)[0];
    }

    /** 0 for a leap year, else the years since the last leap year (1 to 4). */
    private static int iranianLeap(int jy) {
        return iranianCycle(jy)[1];
    }

    private static int[] iranianCycle(int jy) {
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) break;
            leapJ = leapJ + (jump / 33) * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ = leapJ + (n / 33) * 8 + ((n % 33) + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ += 1;
        int leapG = gy / 4 - ((gy / 100 + 1) * 3) / 4 - 150;
        // For 1403, leapJ and leapG are both 341, so the year starts on March 20; for 1404, leapJ
        // is 342, giving March 21.
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) n = n - jump + ((jump + 4) / 33) * 33;
        int leap = (((n + 1) % 33) - 1) % 4;
        // Java's % keeps the sign, so when n + 1 is divisible by 33 the result is -1, which is
        // turned into 4. For 1403, n = 193 gives 28 % 4 = 0, a leap year.
        if (leap == -1) leap = 4;
        return new int[]{march, leap};
    }
}
