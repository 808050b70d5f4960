/*
 * Runs a new reminders fetch task, built from the view model's Application, on each call.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import android.app.Application
import com.dalrera.labox.fullinfo.tasks.reminder.FetchRemindersTask

internal fun FullInfoVM.getAllReminders() {
    FetchRemindersTask(getApplication<Application>()).performTask()
}
