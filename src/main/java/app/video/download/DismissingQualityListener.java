/*
 * Reacts to a quality choice from QualityAdapter by closing the dialog first and then passing the
 * chosen string to onSelected. The dismissal separately triggers any dismiss listener on the
 * dialog.
 */
package app.video.download;

import android.app.Dialog;

public class DismissingQualityListener implements QualityAdapter.OnQualityClickListener {
    public final Dialog dialog;
    public final    DownloadSheetDialog.SelectionListener callback;
    public DismissingQualityListener(DownloadSheetDialog sheetDialog, Dialog dialog, DownloadSheetDialog.SelectionListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onQualityClick(String quality) {
        dialog.dismiss();
        callback.onSelected(quality);
    }
}
