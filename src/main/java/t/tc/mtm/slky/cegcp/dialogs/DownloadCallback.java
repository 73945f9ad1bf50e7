/*
 * Reports a download's outcome: either the descriptor bean with its local File, or an error code
 * and message.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean;

import java.io.File;

public interface DownloadCallback {
    void onDownloadComplete(DownLoadFileBean downLoadFileBean, File file);

    void onDownloadError(int code, String message);
}
