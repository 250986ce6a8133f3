/*
 * Handles the cancel button by closing the dialog and then passing an empty string to onSelected
 * in place of a quality label. The dismissal also reaches any dismiss listener.
 */
package app.video.download;

import android.app.Dialog;
import android.view.View;

public class CancelClickListener  implements android.view.View.OnClickListener {
    public final Dialog dialog;
    public final    DownloadSheetDialog.SelectionListener callback;
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        callback.onSelected("");
    }

    public CancelClickListener(Dialog dialog, DownloadSheetDialog.SelectionListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

}
