/*
 * Second step of a Drive backup, run once the empty Drive contents are ready. It copies the task's
 * backup file into them, builds the metadata and asks Drive to create the file in the root folder.
 * Both failures here end the task through uploadEnded with the storage error message; the outcome
 * of the creation is reported by DriveFileCreatedCallback.
 */
package com.selletec.mycar.backup;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.MetadataChangeSet;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

class DriveUploadCallback implements ResultCallback<DriveApi.DriveContentsResult> {

  final ActivityBackupHom.BackupTask task;

  DriveUploadCallback(ActivityBackupHom.BackupTask task) {
    this.task = task;
  }

  @Override
  public void onResult(DriveApi.DriveContentsResult result) {
    // If creating the contents failed, nothing is uploaded and the user is told.
    if(!result.getStatus().isSuccess()) {
        task.uploadEnded(MC.translate(R.string.storerr));
        return;
    }

    task.reportProgress(MC.translate(R.string.gstdm));
    OutputStream outputStream = result.getDriveContents().getOutputStream();
    // The whole file is buffered in memory and written in one call. Try-with-resources closes both
    // streams before createFile is given the contents.
    try (outputStream; FileInputStream inputStream = new FileInputStream(task.backupFile.getPath())) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
        }

        outputStream.write(byteArrayOutputStream.toByteArray());
      } catch (IOException e) {
        // A read or write error creates no Drive file.
        task.uploadEnded(MC.translate(R.string.storerr) + " " + e);
        return;
      }

    // The title is the current date without hyphens followed by the backup file's name, so backups
    // made on different days get different titles.
    String currDate = MC.getCurrentDate().replace("-", "");
    String metaTitle = currDate + task.backupFile.getName();

      MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder()
              .setMimeType(task.mimeType)
              .setTitle(metaTitle)
              .build();

      task.reportProgress(MC.translate(R.string.dbuplded));
    // The user is told once the file is created, or that it could not be.
    Drive.DriveApi.getRootFolder(task.getActivity().getClient()).createFile(task.getActivity().getClient(), metadataChangeSet, result.getDriveContents())
            .setResultCallback(new DriveFileCreatedCallback(task));
  }
}
