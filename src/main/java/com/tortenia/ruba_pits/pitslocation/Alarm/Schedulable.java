/*
 * Marker interface with no methods, implemented by AlarmReceiver and SchedulingService.
 */
package com.tortenia.ruba_pits.pitslocation.Alarm;

public interface Schedulable {}
