/*
 * Forwards every dismissal of the dialog it is attached to as onDismissed on the stored
 * SelectionListener, whatever closed the dialog.
 */
package app.video.download;

import android.content.DialogInterface;

public class CallbackDismissListener  implements android.content.DialogInterface.OnDismissListener  {
    public final    DownloadSheetDialog.SelectionListener callback;
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        callback.onDismissed();
    }

    public CallbackDismissListener(DownloadSheetDialog sheetDialog, DownloadSheetDialog.SelectionListener callback1) {
        callback = callback1;
    }
}
