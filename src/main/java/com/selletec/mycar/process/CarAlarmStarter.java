/*
 * Runnable that CarAlarmService posts with a delay to start a new CarListTask on its service
 * instance, which creating the inner class requires.
 */
package com.selletec.mycar.process;

class CarAlarmStarter implements Runnable{
    final CarAlarmService alarmService;
    CarAlarmStarter(CarAlarmService alarmService) {
        this.alarmService = alarmService;
    }
    @Override
    public void run() {
        CarAlarmService.CarListTask carListTask=alarmService.new CarListTask();
        carListTask.threadName="Thread";
        carListTask.execute();
    }
}
