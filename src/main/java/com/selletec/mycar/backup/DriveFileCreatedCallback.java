/*
 * Turns the Drive file-creation result into one translated message for the backup task. A status
 * that reports success gives the success text, and any other status gives the storage-error text.
 */
package com.selletec.mycar.backup;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveFolder;

/**
 * Runs once Drive has created the backup file, and tells the user whether the upload succeeded.
 */
class DriveFileCreatedCallback implements ResultCallback<DriveFolder.DriveFileResult> {

  final ActivityBackupHom.BackupTask task;

  DriveFileCreatedCallback(ActivityBackupHom.BackupTask task) {
    this.task = task;
  }

  @Override
  public void onResult(DriveFolder.DriveFileResult result) {
    task.uploadEnded(MC.translate(result.getStatus().isSuccess() ? R.string.dbrs : R.string.storerr));
  }
}
