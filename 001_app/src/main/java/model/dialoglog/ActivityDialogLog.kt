/*
 * Holds one dialog log record: userRefId, activityId and showTime, all with defaults.
 */
package model.dialoglog

data class ActivityDialogLog(
  var userRefId: String? = null,
  var activityId: String? = null,
  var showTime: Long = 0,
)
