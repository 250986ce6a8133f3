package app.video.download;

import android.view.View;

import f.b.d.j.j_2;

/**
 * Cancel closes the dialog and reports an empty format through onSelected.
 */
public class CancelClickListener  implements android.view.View.OnClickListener {
    public final j_2 dialog;
    public final    DownloadSheetDialog.SelectionListener callback;
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        callback.onSelected("");
    }

    public CancelClickListener(j_2 dialog, DownloadSheetDialog.SelectionListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

}
