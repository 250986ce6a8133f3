/*
 * Calls the SelectionListener's onDismissed whenever the dialog it is set on is dismissed, whether
 * by a selection, by cancel or for another reason.
 */
package app.video.download;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DownloadSheetDialog.SelectionListener callback;
    public DialogDismissListener(DownloadSheetDialog sheetDialog, DownloadSheetDialog.SelectionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onDismissed();
    }


}
