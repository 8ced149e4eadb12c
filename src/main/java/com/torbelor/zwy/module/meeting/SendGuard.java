/*
 * Declares an empty type; each send creates one and hands it to ScheduleMeetingTask.
 */
package com.torbelor.zwy.module.meeting;

public class SendGuard {
}
