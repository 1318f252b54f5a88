/*
 * Runs as an Android background service that, when started, checks car-maintenance reminders. Each
 * check compares either kilometres driven since a stored check point, or the time since or until a
 * stored moment, against a threshold held in ActivityProfessional or ActivityAdCustom. When a
 * threshold is first reached, the check schedules a wake-up alarm about one second later through
 * G.alarmManager and sets a public pending flag for other code to read. All of this state lives in
 * static fields loaded from G.preferences and written back through one shared editor. onCreate
 * must build the location listener before onStartCommand picks the mode (GPS tracking or
 * date-based) and calls runAllChecks.
 */
package com.selletec.mycar;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import com.selletec.mycar.global.G;

/**
 * Nearly all state and every check method are static, so the checks run without a service
 * instance. Other classes read and change these fields directly. onBind returns null, so the
 * service is used by starting it, not by binding to it.
 */
public class BackProcess extends Service {
    /**
     * These static initializers run once per process, when the class is first used, and read
     * G.preferences at that moment, so G.preferences must be ready before anything touches this class or class
     * initialization fails. finalKilometers is declared first so the check-point defaults below
     * can use its loaded value; with no stored keys every distance since a check starts at 0 (10
     * minus 10). Preferences are not re-read later, so these fields are the working copy.
     */
    public static long finalKilometers = G.preferences.getLong("MfinalKilometr", 10),
            oilCheckKm = G.preferences.getLong("MkiCheckOil", finalKilometers),
            tireCheckKm = G.preferences.getLong("MkiChecTire", finalKilometers),
            brakeCheckKm = G.preferences.getLong("MkiChectormooz", finalKilometers),
            timingBeltCheckKm = G.preferences.getLong("MkiChecTimingBelt", finalKilometers),
            dynamoBeltCheckKm = G.preferences.getLong("MkiChecDinamgBelt", finalKilometers),
            gasCheckKm = G.preferences.getLong("MkiCheckGas", finalKilometers),
            cleanerCheckKm = G.preferences.getLong("MkiChecClener", finalKilometers),
            kmSinceOilCheck, kmSinceTireCheck, kmSinceBrakeCheck, kmSinceTimingBelt, kmSinceDynamoBelt, kmSinceCleaner,
            kmSinceGasCheck, kmSinceCuKm01, kmSinceCuKm02, kmSinceCuKm03, kmSinceCuKm04, kmSinceCuKm05, kmSinceCuKm06,
            kmSinceCuKm07, kmReserve;
    // Variable names ending with 'Time' keep time in millisecond.
    public static long khonakCheckTime = G.preferences.getLong("MtimeKhonakChecked", G.baseTime),
            batteryCheckTime = G.preferences.getLong("MtimeBatryChed", G.baseTime),
            bimehCheckTime = G.preferences.getLong("MtimeBimehChecked", G.baseTime + 12_000L),
            gavahiCheckTime = G.preferences.getLong("MtimeGavahiChecked", G.baseTime + 12_000L),
            fanniCheckTime = G.preferences.getLong("MtimeFanniChecked", G.baseTime + 12_000L),
            wilNotifyTime = G.preferences.getLong("MtimeWilNotifi", G.baseTime + 180_000L),
            calculateValueTime = G.preferences.getLong("MtimeCalculatValus", G.baseTime),
            lastUpdateKm = G.preferences.getLong("MlastUpdatKm", 0),
            // variables for checking whether we have customs
            kmCheckCuKm01 = G.preferences.getLong("MkiCheckCuKm01", finalKilometers),
            kmCheckCuKm02 = G.preferences.getLong("MkiCheckCuKm02", finalKilometers),
            kmCheckCuKm03 = G.preferences.getLong("MkiCheckCuKm03", finalKilometers),
            kmCheckCuKm04 = G.preferences.getLong("MkiCheckCuKm04", finalKilometers),
            kmCheckCuKm05 = G.preferences.getLong("MkiCheckCuKm05", finalKilometers),
            kmCheckCuKm06 = G.preferences.getLong("MkiCheckCuKm06", finalKilometers),
            kmCheckCuKm07 = G.preferences.getLong("MkiCheckCuKm07", finalKilometers),
            cuDatCheckTime01 = G.preferences.getLong("MkiCheckCuDat01", G.baseTime + 12_000L),
            cuDatCheckTime02 = G.preferences.getLong("MkiCheckCuDat02", G.baseTime + 12_000L),
            cuDatCheckTime03 = G.preferences.getLong("MkiCheckCuDat03", G.baseTime + 12_000L),
            cuDatCheckTime04 = G.preferences.getLong("MkiCheckCuDat04", G.baseTime + 12_000L),
            cuDatCheckTime05 = G.preferences.getLong("MkiCheckCuDat05", G.baseTime + 12_000L),
            cuDatCheckTime06 = G.preferences.getLong("MkiCheckCuDat06", G.baseTime + 12_000L),
            cuDatCheckTime07 = G.preferences.getLong("MkiCheckCuDat07", G.baseTime + 12_000L);
    /**
     * Switches for the seven custom distance checks and the seven custom date checks. A check
     * whose switch is false returns at once and leaves its pending and alarm-set flags as they
     * were. This class only reads these switches and never writes them.
     */
    public static boolean cuKmActivated01 = G.preferences.getBoolean("MisCuKmActivated01", false),
            cuKmActivated02 = G.preferences.getBoolean("MisCuKmActivated02", false),
            cuKmActivated03 = G.preferences.getBoolean("MisCuKmActivated03", false),
            cuKmActivated04 = G.preferences.getBoolean("MisCuKmActivated04", false),
            cuKmActivated05 = G.preferences.getBoolean("MisCuKmActivated05", false),
            cuKmActivated06 = G.preferences.getBoolean("MisCuKmActivated06", false),
            cuKmActivated07 = G.preferences.getBoolean("MisCuKmActivated07", false),
            cuDatActivated01 = G.preferences.getBoolean("MisCuDatActivated01", false),
            cuDatActivated02 = G.preferences.getBoolean("MisCuDatActivated02", false),
            cuDatActivated03 = G.preferences.getBoolean("MisCuDatActivated03", false),
            cuDatActivated04 = G.preferences.getBoolean("MisCuDatActivated04", false),
            cuDatActivated05 = G.preferences.getBoolean("MisCuDatActivated05", false),
            cuDatActivated06 = G.preferences.getBoolean("MisCuDatActivated06", false),
            cuDatActivated07 = G.preferences.getBoolean("MisCuDatActivated07", false);
    /**
     * One editor, created at class initialization and shared by every static method. Puts from any
     * method stay queued on it until the next commit(), so a commit in one check also writes any
     * puts still queued from another.
     */
    static SharedPreferences.Editor prefsEditor = G.preferences.edit();
    /**
     * Once-per-crossing latches for the built-in and custom checks. Each is true from the run that
     * first finds its threshold reached until a run finds it not reached. Every change is
     * committed at once, so a latch survives a process restart and the alarm is not raised again
     * while the threshold stays reached.
     */
    private static boolean notifiedOilCheck = G.preferences.getBoolean("MnotefidKiCheckOil", false),
            notifiedTireCheck = G.preferences.getBoolean("MnotefidKiChecTire", false),
            notifiedBrakeCheck = G.preferences.getBoolean("MnotefidKiChectormooz", false),
            notifiedTimingBelt = G.preferences.getBoolean("MnotefidKiChecTimingBelt", false),
            notifiedDynamoBelt = G.preferences.getBoolean("MnotefidKiChecDinamgBelt", false),
            notifiedGasCheck = G.preferences.getBoolean("MnotefidKiCheckGas", false),
            notifiedCleaner = G.preferences.getBoolean("MnotefidKiChecClener", false),
            notifiedBatteryCheck = G.preferences.getBoolean("MnotefidTimeBatryChed", false),
            notifiedKhonakCheck = G.preferences.getBoolean("MnotefidTimeKhonakChecked", false),
            notifiedBimehCheck = G.preferences.getBoolean("MnotefidTimeBimehChecked", false),
            notifiedGavahiCheck = G.preferences.getBoolean("MnotefidTimeGavahiChecked", false),
            notifiedFanniCheck = G.preferences.getBoolean("MnotefidTimeFanniChecked", false),

            alarmSetCuKm01 = G.preferences.getBoolean("MisAlarmSetCuKm01", false),
            alarmSetCuKm02 = G.preferences.getBoolean("MisAlarmSetCuKm02", false),
            alarmSetCuKm03 = G.preferences.getBoolean("MisAlarmSetCuKm03", false),
            alarmSetCuKm04 = G.preferences.getBoolean("MisAlarmSetCuKm04", false),
            alarmSetCuKm05 = G.preferences.getBoolean("MisAlarmSetCuKm05", false),
            alarmSetCuKm06 = G.preferences.getBoolean("MisAlarmSetCuKm06", false),
            alarmSetCuKm07 = G.preferences.getBoolean("MisAlarmSetCuKm07", false),
            alarmSetCuDat01 = G.preferences.getBoolean("MisAlarmSetCuDat01", false),
            alarmSetCuDat02 = G.preferences.getBoolean("MisAlarmSetCuDat02", false),
            alarmSetCuDat03 = G.preferences.getBoolean("MisAlarmSetCuDat03", false),
            alarmSetCuDat04 = G.preferences.getBoolean("MisAlarmSetCuDat04", false),
            alarmSetCuDat05 = G.preferences.getBoolean("MisAlarmSetCuDat05", false),
            alarmSetCuDat06 = G.preferences.getBoolean("MisAlarmSetCuDat06", false),
            alarmSetCuDat07 = G.preferences.getBoolean("MisAlarmSetCuDat07", false);
    /**
     * The pending flags are not stored: they start false in each process and become true only on
     * the run where a latch goes from false to true. updateKmByGps and updateKmByDate choose which
     * branch onStartCommand takes.
     */
    public static boolean alarmSetMonthly = G.preferences.getBoolean("MisAlarmSetMontly", false),
            oilCheckPending = false, tireCheckPending = false, brakeCheckPending = false, timingBeltPending = false,
            dynamoBeltPending = false, gasCheckPending = false, cleanerPending = false, batteryCheckPending = false,
            khonakCheckPending = false, bimehCheckPending = false, gavahiCheckPending = false,
            fanniCheckPending = false, cuKm01Pending = false, cuKm02Pending = false, cuKm03Pending = false,
            cuKm04Pending = false, cuKm05Pending = false, cuKm06Pending = false, cuKm07Pending = false,
            cuDat01Pending = false, cuDat02Pending = false, cuDat03Pending = false, cuDat04Pending = false,
            cuDat05Pending = false, cuDat06Pending = false, cuDat07Pending = false,
            updateKmByDate = G.preferences.getBoolean("MupdateKmByDate", false),
            updateKmByGps = G.preferences.getBoolean("MupdateKmByGps", false);
    public static long addKmEveryValue1 = G.preferences.getLong("MaddKmEvaryValu1", 0),
            addKmEveryValue2 = G.preferences.getLong("MaddKmEvaryValu2", 0);
    /**
     * monthlyReminderActive gates checkMonthlyReminder; with it false, that method does nothing.
     */
    public static boolean updateKmDaily = G.preferences.getBoolean("MupdateKmDaily", false),
            updateKmWeekly = G.preferences.getBoolean("MupdateKmWeakly", false),
            monthlyReminderActive = G.preferences.getBoolean("MisMontlyRemanderActive", false);
    //variables for notification
    public static long notificationStartTime = G.preferences.getLong("MstartTimeNotification", System.currentTimeMillis()),
            monthlyReminderStartTime = G.preferences.getLong("MstartTimeMontlyRemender", System.currentTimeMillis());
    /**
     * alarmSetMonthlyReminder defaults to true. With no stored start time,
     * monthlyReminderStartTime is the time of class initialization, so the first check sees a
     * small elapsed value, takes the clearing branch and writes false.
     */
    public static boolean alarmSetMonthlyReminder = G.preferences.getBoolean("MisAlarmSetMontlyRemender", true),
            alarmSetNotification = G.preferences.getBoolean("MisAlarmSetNotification", false);
    // location guys
    boolean startLocationSet = G.preferences.getBoolean("MisSetStartLocation", false);
    /**
     * Unlike the static fields above, these instance fields are read again for each new service
     * instance.
     */
    String oldStartLatitude = G.preferences.getString("MoldStringStartLatitude", ""),
            oldStartLongitude = G.preferences.getString("MoldStringStartLonitude", "");
    /**
     * Assigned in onCreate and null before it; startLocationTracking and onDestroy both hand it to
     * G.locationManager.
     */
    LocationListener locationListener;

    /**
     * Same three-way latch as checkCuDat01Alarm, for custom date check 5, compared against
     * ActivityAdCustom.customDatDefault5.
     */
    private static void checkCuDat05Alarm() {
        // custom alarm checks for activation
        if (cuDatActivated05) {
            // The elapsed value is published in a shared G field so other code can read it. It is
            // measured in whatever unit G.elapsedSince returns, and the threshold must use the
            // same unit.
            G.cuDat05Elapsed = G.elapsedSince(cuDatCheckTime05, System.currentTimeMillis());
            // The non-short-circuit & evaluates both sides. Neither side has side effects, so the
            // result is the same as with &&.
            if (G.cuDat05Elapsed >= ActivityAdCustom.customDatDefault5 & !alarmSetCuDat05) {
                cuDat05Pending = true;
                // Each alarm uses the same G.alarmIntent. AlarmManager.set replaces an earlier
                // alarm for an equal PendingIntent, so several checks firing in one run leave a
                // single wake-up about 1000 ms after the last one.
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                alarmSetCuDat05 = true;
                prefsEditor.putBoolean("MisAlarmSetCuDat05", true);
                prefsEditor.commit();
            } else if (!(G.cuDat05Elapsed >= ActivityAdCustom.customDatDefault5 & alarmSetCuDat05)) {
                cuDat05Pending = false;
                alarmSetCuDat05 = false;
                prefsEditor.putBoolean("MisAlarmSetCuDat05", false);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Same latch as checkCuDat05Alarm, for custom date check 6 and customDatDefault6. The pending
     * flag is set before the alarm, an order that has no effect because both happen in the same
     * call.
     */
    private static void checkCuDat06Alarm() {
        // custom alarm checks for activation
        if (cuDatActivated06) {
            G.cuDat06Elapsed = G.elapsedSince(cuDatCheckTime06, System.currentTimeMillis());
            if (G.cuDat06Elapsed >= ActivityAdCustom.customDatDefault6 & !alarmSetCuDat06) {
                cuDat06Pending = true;
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                alarmSetCuDat06 = true;
                prefsEditor.putBoolean("MisAlarmSetCuDat06", true);
                prefsEditor.commit();
            } else if (!(G.cuDat06Elapsed >= ActivityAdCustom.customDatDefault6 & alarmSetCuDat06)) {
                cuDat06Pending = false;
                alarmSetCuDat06 = false;
                prefsEditor.putBoolean("MisAlarmSetCuDat06", false);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Same latch for custom date check 7, compared against customDatDefault7. As with the other
     * custom checks, the check time cuDatCheckTime07 is read here but never changed.
     */
    private static void checkCuDat07Alarm() {
        // custom alarm checks for activation
        if (cuDatActivated07) {
            G.cuDat07Elapsed = G.elapsedSince(cuDatCheckTime07, System.currentTimeMillis());
            if (G.cuDat07Elapsed >= ActivityAdCustom.customDatDefault7 & !alarmSetCuDat07) {
                cuDat07Pending = true;
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                alarmSetCuDat07 = true;
                prefsEditor.putBoolean("MisAlarmSetCuDat07", true);
                prefsEditor.commit();
            } else if (!(G.cuDat07Elapsed >= ActivityAdCustom.customDatDefault7 & alarmSetCuDat07)) {
                cuDat07Pending = false;
                alarmSetCuDat07 = false;
                prefsEditor.putBoolean("MisAlarmSetCuDat07", false);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Unlike the maintenance checks, this sends the reminder directly through
     * G.sendMonthlyReminder rather than scheduling an alarm. It then restarts its own timer.
     */
    private static void checkMonthlyReminder() {
        if (monthlyReminderActive) {
            G.monthlyElapsed = G.elapsedSince(monthlyReminderStartTime, System.currentTimeMillis());
            // Example: with an elapsed value of 31 and the flag false, the reminder is sent, the
            // flag is set and the timer restarts. With 31 and the flag true, neither branch runs.
            if (G.monthlyElapsed >= 30 & !alarmSetMonthlyReminder) {
                G.sendMonthlyReminder();
                alarmSetMonthlyReminder = true;
                // Restarting the timer makes the next run see an elapsed value near zero. That run
                // takes the clearing branch, so the flag stays true only until the following
                // check.
                monthlyReminderStartTime = System.currentTimeMillis();
                // The new start time is committed here because saveAllPrefs does not write this
                // key. Until the first send, each new process starts from the current-time
                // default.
                prefsEditor.putLong("MstartTimeMontlyRemender", monthlyReminderStartTime);
                prefsEditor.putBoolean("MisAlarmSetMontlyRemender", true);
                prefsEditor.commit();
            } else if (!(G.monthlyElapsed >= 30 & alarmSetMonthlyReminder)) {
                alarmSetMonthlyReminder = false;
                prefsEditor.putBoolean("MisAlarmSetMontlyRemender", false);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Runs on every call with no activation switch. It sends through G.sendNotification and
     * restarts notificationStartTime after each send.
     */
    private static void checkNotification() {
        G.notificationElapsed = G.elapsedSince(notificationStartTime, System.currentTimeMillis());
        // Example: notificationElapsed 4, flag false. The notification is sent, the flag becomes
        // true, the start time resets to now and both are committed.
        if (G.notificationElapsed >= 3 & !alarmSetNotification) {
            G.sendNotification();
            alarmSetNotification = true;
            notificationStartTime = System.currentTimeMillis();
            prefsEditor.putLong("MstartTimeNotification", notificationStartTime);
            prefsEditor.putBoolean("MisAlarmSetNotification", true);
            prefsEditor.commit();
        }
        // This is a separate if, not an else, and G.notificationElapsed still holds the value read
        // before the send. In the example above (4, flag now true), this block runs immediately
        // and commits false, so after a sending run the stored flag ends false.
        if (G.notificationElapsed >= 3 & alarmSetNotification) {
            alarmSetNotification = false;
            prefsEditor.putBoolean("MisAlarmSetNotification", false);
            prefsEditor.commit();
        }
    }

    /**
     * Writes the kilometre check points, the check times and lastUpdateKm in one commit. It does
     * not write the latches, switches, pending flags or reminder start times; the check methods
     * commit those themselves.
     */
    private static void saveAllPrefs() {
        prefsEditor.putLong("MlastUpdatKm", lastUpdateKm);
        prefsEditor.putLong("MfinalKilometr", finalKilometers);
        prefsEditor.putLong("MkiCheckOil", oilCheckKm);
        prefsEditor.putLong("MtimeBatryChed", batteryCheckTime);
        prefsEditor.putLong("MkiChecTire", tireCheckKm);
        prefsEditor.putLong("MkiChectormooz", brakeCheckKm);
        prefsEditor.putLong("MtimeKhonakChecked", khonakCheckTime);
        prefsEditor.putLong("MkiChecTimingBelt", timingBeltCheckKm);
        prefsEditor.putLong("MkiChecDinamgBelt", dynamoBeltCheckKm);
        prefsEditor.putLong("MkiChecClener", cleanerCheckKm);
        prefsEditor.putLong("MkiCheckGas", gasCheckKm);
        prefsEditor.putLong("MtimeFanniChecked", fanniCheckTime);
        prefsEditor.putLong("MtimeWilNotifi", wilNotifyTime);
        prefsEditor.putLong("MtimeBimehChecked", bimehCheckTime);
        prefsEditor.putLong("MtimeGavahiChecked", gavahiCheckTime);
        prefsEditor.putLong("MkiCheckCuKm01", kmCheckCuKm01);
        prefsEditor.putLong("MkiCheckCuKm02", kmCheckCuKm02);
        prefsEditor.putLong("MkiCheckCuKm03", kmCheckCuKm03);
        prefsEditor.putLong("MkiCheckCuKm04", kmCheckCuKm04);
        prefsEditor.putLong("MkiCheckCuKm05", kmCheckCuKm05);
        prefsEditor.putLong("MkiCheckCuKm06", kmCheckCuKm06);
        prefsEditor.putLong("MkiCheckCuKm07", kmCheckCuKm07);
        prefsEditor.putLong("MkiCheckCuDat01", cuDatCheckTime01);
        prefsEditor.putLong("MkiCheckCuDat02", cuDatCheckTime02);
        prefsEditor.putLong("MkiCheckCuDat03", cuDatCheckTime03);
        prefsEditor.putLong("MkiCheckCuDat04", cuDatCheckTime04);
        prefsEditor.putLong("MkiCheckCuDat05", cuDatCheckTime05);
        prefsEditor.putLong("MkiCheckCuDat06", cuDatCheckTime06);
        prefsEditor.putLong("MkiCheckCuDat07", cuDatCheckTime07);

        // commit() writes to disk synchronously on the calling thread and returns a success flag,
        // which is not checked here.
        prefsEditor.commit();
    }

    // the main function: runs all checks
    public static void runAllChecks() {
        // post only queues SaveCheckTimeTask on G.handler; the checks below run without waiting for
        // it.
        G.handler.post(new SaveCheckTimeTask());
        // The twelve built-in checks run first. They read finalKilometers and the stored check
        // points and times, and each may schedule the shared alarm.
        checkOilAlarm();
        checkTireAlarm();
        checkBrakeAlarm();
        checkBatteryAlarm();
        checkKhonakAlarm();
        checkFanniAlarm();
        checkBimehAlarm();
        checkGavahiAlarm();
        checkGasAlarm();
        checkCleanerAlarm();
        checkDynamoBeltAlarm();
        checkTimingBeltAlarm();
        // Saving here, between the built-in and custom checks, persists the current check points.
        // The custom checks that follow commit only their own latch flags.
        saveAllPrefs();
        // custom alarm checks for activation
        checkCuKm01Alarm();
        checkCuKm02Alarm();
        checkCuKm03Alarm();
        checkCuKm04Alarm();
        checkCuKm05Alarm();
        checkCuKm06Alarm();
        checkCuKm07Alarm();
        checkCuDat01Alarm();
        checkCuDat02Alarm();
        checkCuDat03Alarm();
        checkCuDat04Alarm();
        checkCuDat05Alarm();
        checkCuDat06Alarm();
        checkCuDat07Alarm();
        // The monthly reminder and the general notification come last and send directly instead of
        // through the alarm.
        checkMonthlyReminder();
        checkNotification();
    }

    /**
     * Worked example: finalKilometers 15000 and oilCheckKm 10000 give kmSinceOilCheck 5000. If
     * defaultOilKm is 5000 or less, and no alarm has been latched yet, the alarm is raised. With
     * no stored keys both are 10, so the distance is 0.
     */
    private static void checkOilAlarm() {
        // The difference is compared as it is, so a check point above finalKilometers gives a
        // negative distance.
        kmSinceOilCheck = finalKilometers - oilCheckKm;
        if (kmSinceOilCheck >= ActivityProfessional.defaultOilKm & !notifiedOilCheck) {
            // Here the alarm is scheduled before the flags are set and committed. The tire and
            // brake checks do it after the commit; both orders finish within the same call.
            G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
            oilCheckPending = true;
            notifiedOilCheck = true;
            prefsEditor.putBoolean("MnotefidKiCheckOil", true);
            prefsEditor.commit();
        } else if (!(kmSinceOilCheck >= ActivityProfessional.defaultOilKm & notifiedOilCheck)) {
            oilCheckPending = false;
            notifiedOilCheck = false;
            prefsEditor.putBoolean("MnotefidKiCheckOil", false);
            prefsEditor.commit();
        }
    }

    /**
     * Time-based counterpart of the distance checks. G.elapsedSince measures from batteryCheckTime
     * to now and the result is published in G.batteryElapsed.
     */
    private static void checkBatteryAlarm() {
        G.batteryElapsed = G.elapsedSince(batteryCheckTime, System.currentTimeMillis());
        // Example: an elapsed value of 400 against a threshold of 365 with the latch false raises
        // the alarm once. Later runs at 401, 402 and so on change nothing until the elapsed value
        // falls below 365 again.
        if (G.batteryElapsed >= ActivityProfessional.defaultBatteryDays & !notifiedBatteryCheck) {
            G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
            batteryCheckPending = true;
            notifiedBatteryCheck = true;
            prefsEditor.putBoolean("MnotefidTimeBatryChed", true);
            prefsEditor.commit();
        } else if (!(G.batteryElapsed >= ActivityProfessional.defaultBatteryDays & notifiedBatteryCheck)) {
            batteryCheckPending = false;
            notifiedBatteryCheck = false;
            prefsEditor.putBoolean("MnotefidTimeBatryChed", false);
            prefsEditor.commit();
        }
    }

    /**
     * Same latch as checkOilAlarm, using tireCheckKm and ActivityProfessional.defaultTireKm. The
     * result is kept in kmSinceTireCheck for other code to read.
     */
    private static void checkTireAlarm() {
        kmSinceTireCheck = finalKilometers - tireCheckKm;
        if (kmSinceTireCheck >= ActivityProfessional.defaultTireKm & !notifiedTireCheck) {
            tireCheckPending = true;
            notifiedTireCheck = true;
            prefsEditor.putBoolean("MnotefidKiChecTire", true);
            prefsEditor.commit();
            G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
        } else if (!(kmSinceTireCheck >= ActivityProfessional.defaultTireKm & notifiedTireCheck)) {
            tireCheckPending = false;
            notifiedTireCheck = false;
            prefsEditor.putBoolean("MnotefidKiChecTire", false);
            prefsEditor.commit();
        }
    }

    /**
     * Same distance latch for the check point brakeCheckKm, compared against
     * ActivityProfessional.defaultTormoozKm.
     */
    private static void checkBrakeAlarm() {
        kmSinceBrakeCheck = finalKilometers - brakeCheckKm;
        if (kmSinceBrakeCheck >= ActivityProfessional.defaultTormoozKm & !notifiedBrakeCheck) {
            brakeCheckPending = true;
            notifiedBrakeCheck = true;
            prefsEditor.putBoolean("MnotefidKiChectormooz", true);
            prefsEditor.commit();
            G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
        } else if (!(kmSinceBrakeCheck >= ActivityProfessional.defaultTormoozKm & notifiedBrakeCheck)) {
            brakeCheckPending = false;
            notifiedBrakeCheck = false;
            prefsEditor.putBoolean("MnotefidKiChectormooz", false);
            prefsEditor.commit();
        }
    }

    /**
     * Same time latch as checkBatteryAlarm, measured from khonakCheckTime and compared against
     * defaultKhonakDays.
     */
    private static void checkKhonakAlarm() {
        G.khonakElapsed = G.elapsedSince(khonakCheckTime, System.currentTimeMillis());
        if (G.khonakElapsed >= ActivityProfessional.defaultKhonakDays & !notifiedKhonakCheck) {
            khonakCheckPending = true;
            notifiedKhonakCheck = true;
            prefsEditor.putBoolean("MnotefidTimeKhonakChecked", true);
            prefsEditor.commit();
            G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
        } else if (!(G.khonakElapsed >= ActivityProfessional.defaultKhonakDays & notifiedKhonakCheck)) {
            khonakCheckPending = false;
            notifiedKhonakCheck = false;
            prefsEditor.putBoolean("MnotefidTimeKhonakChecked", false);
            prefsEditor.commit();
        }
    }

    /**
     * Same distance latch for timingBeltCheckKm against defaultTimingKm. The pending flag
     * timingBeltPending is left for other code to read.
     */
    private static void checkTimingBeltAlarm() {
        kmSinceTimingBelt = finalKilometers - timingBeltCheckKm;
        if (kmSinceTimingBelt >= ActivityProfessional.defaultTimingKm & !notifiedTimingBelt) {
            timingBeltPending = true;
            notifiedTimingBelt = true;
            prefsEditor.putBoolean("MnotefidKiChecTimingBelt", true);
            prefsEditor.commit();
            G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
        } else if (!(kmSinceTimingBelt >= ActivityProfessional.defaultTimingKm & notifiedTimingBelt)) {
            timingBeltPending = false;
            notifiedTimingBelt = false;
            prefsEditor.putBoolean("MnotefidKiChecTimingBelt", false);
            prefsEditor.commit();
        }
    }

    /**
     * Same distance latch for dynamoBeltCheckKm against defaultDinamKm.
     */
    private static void checkDynamoBeltAlarm() {
        kmSinceDynamoBelt = finalKilometers - dynamoBeltCheckKm;
        if (kmSinceDynamoBelt >= ActivityProfessional.defaultDinamKm & !notifiedDynamoBelt) {
            dynamoBeltPending = true;
            notifiedDynamoBelt = true;
            prefsEditor.putBoolean("MnotefidKiChecDinamgBelt", true);
            prefsEditor.commit();
            G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
        } else if (!(kmSinceDynamoBelt >= ActivityProfessional.defaultDinamKm & notifiedDynamoBelt)) {
            dynamoBeltPending = false;
            notifiedDynamoBelt = false;
            prefsEditor.putBoolean("MnotefidKiChecDinamgBelt", false);
            prefsEditor.commit();
        }
    }

    /**
     * Same distance latch for cleanerCheckKm against defaultClenerKm.
     */
    private static void checkCleanerAlarm() {
        kmSinceCleaner = finalKilometers - cleanerCheckKm;
        if (kmSinceCleaner >= ActivityProfessional.defaultClenerKm & !notifiedCleaner) {
            cleanerPending = true;
            notifiedCleaner = true;
            prefsEditor.putBoolean("MnotefidKiChecClener", true);
            prefsEditor.commit();
            G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
        } else if (!(kmSinceCleaner >= ActivityProfessional.defaultClenerKm & notifiedCleaner)) {
            cleanerPending = false;
            notifiedCleaner = false;
            prefsEditor.putBoolean("MnotefidKiChecClener", false);
            prefsEditor.commit();
        }
    }

    /**
     * Same distance latch for gasCheckKm against defaultGasKm, with the alarm scheduled before the
     * flags as in checkOilAlarm.
     */
    private static void checkGasAlarm() {
        kmSinceGasCheck = finalKilometers - gasCheckKm;
        if (kmSinceGasCheck >= ActivityProfessional.defaultGasKm & !notifiedGasCheck) {
            G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
            gasCheckPending = true;
            notifiedGasCheck = true;
            prefsEditor.putBoolean("MnotefidKiCheckGas", true);
            prefsEditor.commit();
        } else if (!(kmSinceGasCheck >= ActivityProfessional.defaultGasKm & notifiedGasCheck)) {
            gasCheckPending = false;
            notifiedGasCheck = false;
            prefsEditor.putBoolean("MnotefidKiCheckGas", false);
            prefsEditor.commit();
        }
    }

    /**
     * Deadline-style check. G.remainingUntil gives the amount left before gavahiCheckTime, and a
     * value of 0 or below means the moment has come or passed.
     */
    private static void checkGavahiAlarm() {
        G.gavahiRemaining = G.remainingUntil(gavahiCheckTime, System.currentTimeMillis());
        // Example: remaining -2 with the latch false raises the alarm. Remaining 5 takes the
        // clearing branch, for instance after gavahiCheckTime is moved later.
        if (G.gavahiRemaining <= 0 & !notifiedGavahiCheck) {
            gavahiCheckPending = true;
            notifiedGavahiCheck = true;
            prefsEditor.putBoolean("MnotefidTimeGavahiChecked", true);
            prefsEditor.commit();
            G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
        } else if (!(G.gavahiRemaining <= 0 & notifiedGavahiCheck)) {
            gavahiCheckPending = false;
            notifiedGavahiCheck = false;
            prefsEditor.putBoolean("MnotefidTimeGavahiChecked", false);
            prefsEditor.commit();
        }
    }

    /**
     * Same deadline latch as checkGavahiAlarm, using bimehCheckTime and G.bimehRemaining.
     */
    private static void checkBimehAlarm() {
        G.bimehRemaining = G.remainingUntil(bimehCheckTime, System.currentTimeMillis());
        if (G.bimehRemaining <= 0 & !notifiedBimehCheck) {
            bimehCheckPending = true;
            notifiedBimehCheck = true;
            prefsEditor.putBoolean("MnotefidTimeBimehChecked", true);
            prefsEditor.commit();
            G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
        } else if (!(G.bimehRemaining <= 0 & notifiedBimehCheck)) {
            bimehCheckPending = false;
            notifiedBimehCheck = false;
            prefsEditor.putBoolean("MnotefidTimeBimehChecked", false);
            prefsEditor.commit();
        }
    }

    /**
     * Same deadline latch, using fanniCheckTime and G.fanniRemaining.
     */
    private static void checkFanniAlarm() {
        G.fanniRemaining = G.remainingUntil(fanniCheckTime, System.currentTimeMillis());
        if (G.fanniRemaining <= 0 & !notifiedFanniCheck) {
            fanniCheckPending = true;
            notifiedFanniCheck = true;
            prefsEditor.putBoolean("MnotefidTimeFanniChecked", true);
            prefsEditor.commit();
            G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
        } else if (!(G.fanniRemaining <= 0 & notifiedFanniCheck)) {
            fanniCheckPending = false;
            notifiedFanniCheck = false;
            prefsEditor.putBoolean("MnotefidTimeFanniChecked", false);
            prefsEditor.commit();
        }
    }

    /**
     * Custom distance check 1, active only when cuKmActivated01 is true. The latch is
     * alarmSetCuKm01, stored under its own key, and the threshold comes from
     * ActivityAdCustom.customKmDefault1.
     */
    private static void checkCuKm01Alarm() {
        // custom alarm checks for activation
        if (cuKmActivated01) {
            // The distance is kept only in memory; saveAllPrefs stores the check point
            // kmCheckCuKm01, not this difference.
            kmSinceCuKm01 = finalKilometers - kmCheckCuKm01;
            if (kmSinceCuKm01 >= ActivityAdCustom.customKmDefault1 & !alarmSetCuKm01) {
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                cuKm01Pending = true;
                alarmSetCuKm01 = true;
                prefsEditor.putBoolean("MisAlarmSetCuKm01", true);
                prefsEditor.commit();
            } else if (!(kmSinceCuKm01 >= ActivityAdCustom.customKmDefault1 & alarmSetCuKm01)) {
                cuKm01Pending = false;
                alarmSetCuKm01 = false;
                prefsEditor.putBoolean("MisAlarmSetCuKm01", false);
                prefsEditor.commit();
            }

        }
    }

    /**
     * Same as checkCuKm01Alarm for slot 2, with kmCheckCuKm02 and customKmDefault2.
     */
    private static void checkCuKm02Alarm() {
        // custom alarm checks for activation
        if (cuKmActivated02) {
            kmSinceCuKm02 = finalKilometers - kmCheckCuKm02;
            if (kmSinceCuKm02 >= ActivityAdCustom.customKmDefault2 & !alarmSetCuKm02) {
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                cuKm02Pending = true;
                alarmSetCuKm02 = true;
                prefsEditor.putBoolean("MisAlarmSetCuKm02", true);
                prefsEditor.commit();
            } else if (!(kmSinceCuKm02 >= ActivityAdCustom.customKmDefault2 & alarmSetCuKm02)) {
                cuKm02Pending = false;
                alarmSetCuKm02 = false;
                prefsEditor.putBoolean("MisAlarmSetCuKm02", false);
                prefsEditor.commit();
            }

        }
    }

    /**
     * Same as checkCuKm01Alarm for slot 3, with kmCheckCuKm03 and customKmDefault3.
     */
    private static void checkCuKm03Alarm() {
        // custom alarm checks for activation
        if (cuKmActivated03) {
            kmSinceCuKm03 = finalKilometers - kmCheckCuKm03;
            if (kmSinceCuKm03 >= ActivityAdCustom.customKmDefault3 & !alarmSetCuKm03) {
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                cuKm03Pending = true;
                alarmSetCuKm03 = true;
                prefsEditor.putBoolean("MisAlarmSetCuKm03", true);
                prefsEditor.commit();
            } else if (!(kmSinceCuKm03 >= ActivityAdCustom.customKmDefault3 & alarmSetCuKm03)) {
                cuKm03Pending = false;
                alarmSetCuKm03 = false;
                prefsEditor.putBoolean("MisAlarmSetCuKm03", false);
                prefsEditor.commit();
            }

        }
    }

    /**
     * Same as checkCuKm01Alarm for slot 4, with kmCheckCuKm04 and customKmDefault4.
     */
    private static void checkCuKm04Alarm() {
        // custom alarm checks for activation
        if (cuKmActivated04) {
            kmSinceCuKm04 = finalKilometers - kmCheckCuKm04;
            if (kmSinceCuKm04 >= ActivityAdCustom.customKmDefault4 & !alarmSetCuKm04) {
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                cuKm04Pending = true;
                alarmSetCuKm04 = true;
                prefsEditor.putBoolean("MisAlarmSetCuKm04", true);
                prefsEditor.commit();
            } else if (!(kmSinceCuKm04 >= ActivityAdCustom.customKmDefault4 & alarmSetCuKm04)) {
                cuKm04Pending = false;
                alarmSetCuKm04 = false;
                prefsEditor.putBoolean("MisAlarmSetCuKm04", false);
                prefsEditor.commit();
            }

        }
    }

    /**
     * Same as checkCuKm01Alarm for slot 5, with kmCheckCuKm05 and customKmDefault5.
     */
    private static void checkCuKm05Alarm() {
        // custom alarm checks for activation
        if (cuKmActivated05) {
            kmSinceCuKm05 = finalKilometers - kmCheckCuKm05;
            if (kmSinceCuKm05 >= ActivityAdCustom.customKmDefault5 & !alarmSetCuKm05) {
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                cuKm05Pending = true;
                alarmSetCuKm05 = true;
                prefsEditor.putBoolean("MisAlarmSetCuKm05", true);
                prefsEditor.commit();
            } else if (!(kmSinceCuKm05 >= ActivityAdCustom.customKmDefault5 & alarmSetCuKm05)) {
                cuKm05Pending = false;
                alarmSetCuKm05 = false;
                prefsEditor.putBoolean("MisAlarmSetCuKm05", false);
                prefsEditor.commit();
            }

        }
    }

    /**
     * Same as checkCuKm01Alarm for slot 6, with kmCheckCuKm06 and customKmDefault6.
     */
    private static void checkCuKm06Alarm() {
        // custom alarm checks for activation
        if (cuKmActivated06) {
            kmSinceCuKm06 = finalKilometers - kmCheckCuKm06;
            if (kmSinceCuKm06 >= ActivityAdCustom.customKmDefault6 & !alarmSetCuKm06) {
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                cuKm06Pending = true;
                alarmSetCuKm06 = true;
                prefsEditor.putBoolean("MisAlarmSetCuKm06", true);
                prefsEditor.commit();
            } else if (!(kmSinceCuKm06 >= ActivityAdCustom.customKmDefault6 & alarmSetCuKm06)) {
                cuKm06Pending = false;
                alarmSetCuKm06 = false;
                prefsEditor.putBoolean("MisAlarmSetCuKm06", false);
                prefsEditor.commit();
            }

        }
    }

    /**
     * Same as checkCuKm01Alarm for slot 7, with kmCheckCuKm07 and customKmDefault7.
     */
    private static void checkCuKm07Alarm() {
        // custom alarm checks for activation
        if (cuKmActivated07) {
            kmSinceCuKm07 = finalKilometers - kmCheckCuKm07;
            if (kmSinceCuKm07 >= ActivityAdCustom.customKmDefault7 & !alarmSetCuKm07) {
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                cuKm07Pending = true;
                alarmSetCuKm07 = true;
                prefsEditor.putBoolean("MisAlarmSetCuKm07", true);
                prefsEditor.commit();
            } else if (!(kmSinceCuKm07 >= ActivityAdCustom.customKmDefault7 & alarmSetCuKm07)) {
                cuKm07Pending = false;
                alarmSetCuKm07 = false;
                prefsEditor.putBoolean("MisAlarmSetCuKm07", false);
                prefsEditor.commit();
            }

        }
    }

    /**
     * Custom date check 1. It measures from cuDatCheckTime01 with G.elapsedSince and compares
     * against customDatDefault1, latching with alarmSetCuDat01 only while cuDatActivated01 is
     * true.
     */
    private static void checkCuDat01Alarm() {
        // custom alarm checks for activation
        if (cuDatActivated01) {
            G.cuDat01Elapsed = G.elapsedSince(cuDatCheckTime01, System.currentTimeMillis());
            // Example: threshold 10, elapsed 12, latch false: the alarm is raised and the latch is
            // set. Elapsed 13 on a later run does nothing. Elapsed 0 after the check time moves
            // forward clears the latch.
            if (G.cuDat01Elapsed >= ActivityAdCustom.customDatDefault1 & !alarmSetCuDat01) {
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                cuDat01Pending = true;
                alarmSetCuDat01 = true;
                prefsEditor.putBoolean("MisAlarmSetCuDat01", true);
                prefsEditor.commit();
            } else if (!(G.cuDat01Elapsed >= ActivityAdCustom.customDatDefault1 & alarmSetCuDat01)) {
                cuDat01Pending = false;
                alarmSetCuDat01 = false;
                prefsEditor.putBoolean("MisAlarmSetCuDat01", false);
                prefsEditor.commit();
            }

        }
    }

    /**
     * Same as checkCuDat01Alarm for slot 2, with cuDatCheckTime02 and customDatDefault2.
     */
    private static void checkCuDat02Alarm() {
        // custom alarm checks for activation
        if (cuDatActivated02) {
            G.cuDat02Elapsed = G.elapsedSince(cuDatCheckTime02, System.currentTimeMillis());
            if (G.cuDat02Elapsed >= ActivityAdCustom.customDatDefault2 & !alarmSetCuDat02) {
                cuDat02Pending = true;
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                alarmSetCuDat02 = true;
                prefsEditor.putBoolean("MisAlarmSetCuDat02", true);
                prefsEditor.commit();
            } else if (!(G.cuDat02Elapsed >= ActivityAdCustom.customDatDefault2 & alarmSetCuDat02)) {
                cuDat02Pending = false;
                alarmSetCuDat02 = false;
                prefsEditor.putBoolean("MisAlarmSetCuDat02", false);
                prefsEditor.commit();
            }

        }
    }

    /**
     * Same as checkCuDat01Alarm for slot 3, with cuDatCheckTime03 and customDatDefault3.
     */
    private static void checkCuDat03Alarm() {
        // custom alarm checks for activation
        if (cuDatActivated03) {
            G.cuDat03Elapsed = G.elapsedSince(cuDatCheckTime03, System.currentTimeMillis());
            if (G.cuDat03Elapsed >= ActivityAdCustom.customDatDefault3 & !alarmSetCuDat03) {
                cuDat03Pending = true;
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                alarmSetCuDat03 = true;
                prefsEditor.putBoolean("MisAlarmSetCuDat03", true);
                prefsEditor.commit();
            } else if (!(G.cuDat03Elapsed >= ActivityAdCustom.customDatDefault3 & alarmSetCuDat03)) {
                cuDat03Pending = false;
                alarmSetCuDat03 = false;
                prefsEditor.putBoolean("MisAlarmSetCuDat03", false);
                prefsEditor.commit();
            }

        }
    }

    /**
     * Same as checkCuDat01Alarm for slot 4, with cuDatCheckTime04 and customDatDefault4.
     */
    private static void checkCuDat04Alarm() {
        // custom alarm checks for activation
        if (cuDatActivated04) {
            G.cuDat04Elapsed = G.elapsedSince(cuDatCheckTime04, System.currentTimeMillis());
            if (G.cuDat04Elapsed >= ActivityAdCustom.customDatDefault4 & !alarmSetCuDat04) {
                cuDat04Pending = true;
                G.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, G.alarmIntent);
                alarmSetCuDat04 = true;
                prefsEditor.putBoolean("MisAlarmSetCuDat04", true);
                prefsEditor.commit();
            } else if (!(G.cuDat04Elapsed >= ActivityAdCustom.customDatDefault4 & alarmSetCuDat04)) {
                cuDat04Pending = false;
                alarmSetCuDat04 = false;
                prefsEditor.putBoolean("MisAlarmSetCuDat04", false);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Registers locationListener for GPS fixes at most every 5000 ms and 5 m. LocationManager
     * needs location permission for this call, and the calling thread must have a Looper;
     * onStartCommand runs on the main thread, which has one.
     */
    public void startLocationTracking() {
        // update KM by location tracking
        G.locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 5000, 5, locationListener);
        // LocationTimeoutTask gets this service and runs 120_000 ms (two minutes) later on
        // G.handler, after the updates have started.
        G.handler.postDelayed(new LocationTimeoutTask(this), 120_000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the listener before any onStartCommand call, because startLocationTracking passes it
     * to requestLocationUpdates.
     */
    @Override
    public void onCreate() {
        locationListener = new GpsLocationListener(this);
    }

    /**
     * Saves the check points and stops GPS updates when the system or a caller destroys the
     * service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // save the config
        saveAllPrefs();
        // Removing the listener ends its registration with G.locationManager. This is also done
        // when tracking never started, and then the call simply has nothing to remove.
        G.locationManager.removeUpdates(locationListener);
    }

    /**
     * Does nothing until ActivityCheck.setupEnd is true. GPS mode needs both updateKmByGps and an
     * enabled GPS provider; otherwise the date mode runs if updateKmByDate is set. With GPS chosen
     * but switched off and the date mode off, no checks run.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read on every start, so a provider that was switched off since the last start makes the
        // GPS branch fall through to the date check.
        boolean isGPSEnabled = G.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ActivityCheck.setupEnd) {
            // In GPS mode no stop task is posted here, so the service keeps running while
            // tracking.
            if ((updateKmByGps) && (isGPSEnabled)) {
                startLocationTracking();
                runAllChecks();
            } else if (updateKmByDate) {
                runAllChecks();
                // StopBackProcessTask runs 3000 ms after the checks, on G.handler.
                G.handler.postDelayed(new StopBackProcessTask(this), 3000);
            }
        }
        // START_STICKY asks the system to recreate the service after killing it, possibly with a
        // null intent. The intent is not read here, so a null intent only means the same setup
        // checks run again.
        return Service.START_STICKY;
    }

    /**
     * Saves the check points before the default unbind handling, in case the service is unbound.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        saveAllPrefs();
        return super.onUnbind(intent);
    }
}
