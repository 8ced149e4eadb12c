/*
 * Downloads the eccode's contact archive to external storage and hands off to the import step. It
 * sets extractDir, requests <eccode>.zip through HttpClientHelper, and writes the stream to a file
 * named by the third "/" segment of syncManager.message. After each read it posts code 100 so the
 * handler can update the progress bar. It posts 101 when the stream ends, which starts the sync,
 * and posts 8007 on any exception.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.os.Environment;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

class ContactZipDownloadThread extends Thread {

    final ContactSyncManager syncManager;

    ContactZipDownloadThread(ContactSyncManager syncManager) {
        super();
        this.syncManager = syncManager;
    }

    public void run() {
        InputStream inputstream = null;
        FileOutputStream fileoutputstream = null;
        try {
            // Without mounted external storage, nothing is downloaded and no code is posted; only
            // the dialog is dismissed.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String s = Environment.getExternalStorageDirectory() + "/";
                // ContactDbImportTask later reads the archive from this directory, kept in
                // extractDir.
                syncManager.extractDir = (new StringBuilder()).append(s).append("zwycontcat")
                        .toString();
                // aobj[0] is used as the HttpURLConnection and aobj[1] as its InputStream, as the
                // casts below show.
                Object aobj[] = HttpClientHelper.openDownloadStream(
                        syncManager.context,
                        XmlWrapper.downFileXML("NOKEY", syncManager.personalInfo.getPhone(),
                                syncManager.personalInfo.getEccode(),
                                (new StringBuilder()).append(
                                        syncManager.personalInfo.getEccode()).append(".zip")
                                        .toString(), 1), 0);
                com.torbelor.zwy.utils.LogUtils.logDebug("wk  同步通讯录下载zip文件",
                        aobj[1].toString());
                inputstream = (InputStream) aobj[1];
                // The reply's content length is the total size. Progress is j / i * 100, so 512 of
                // 2048 bytes gives 25.
                int i = ((HttpURLConnection) aobj[0]).getContentLength();
                File file = new File(syncManager.extractDir);
                // mkdir creates only the last directory level, under the external storage root.
                if (!file.exists())
                    file.mkdir();
                String as[] = syncManager.message.split("/");
                File file1 = new File(syncManager.extractDir, as[2]);
                fileoutputstream = new FileOutputStream(file1);
                byte abyte0[] = new byte[1024];
                int j = 0;
                do {
                    // read returns -1 at end of stream, so the last pass adds -1 to j before the k
                    // <= 0 check. For 2048 bytes the final progress is 2047 of 2048, which gives
                    // 99.
                    int k = inputstream.read(abyte0);
                    j += k;
                    syncManager.progress = (int) (((float) j / (float) i) * 100F);
                    MessageUtils.sendMessage(syncManager.handler, 100, null);
                    // On 101, the handler shows the syncing dialog and calls startSync.
                    if (k <= 0) {
                        MessageUtils.sendMessage(syncManager.handler, 101, null);
                        break;
                    }
                    fileoutputstream.write(abyte0, 0, k);
                } while (!syncManager.cancelled);
                // These streams are closed again in finally, where closeQuietly swallows any error
                // from the second close.
                fileoutputstream.close();
                inputstream.close();
            }
        } catch (Exception exception) {
            MessageUtils.sendMessage(syncManager.handler, 8007, null);
        } finally {
            closeQuietly(fileoutputstream);
            closeQuietly(inputstream);
        }
        syncManager.progressDialog.dismiss();
    }

    /**
     * Closes a stream if it is present and swallows any IOException, so cleanup in finally does
     * not throw.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

}
