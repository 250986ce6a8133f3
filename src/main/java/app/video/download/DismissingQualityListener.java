package app.video.download;

import f.b.d.j.j_2;

/**
 * Dismisses the dialog first, then passes the chosen quality to the callback.
 */
public class DismissingQualityListener implements QualityAdapter.OnQualityClickListener {
    public final j_2 dialog;
    public final    DownloadSheetDialog.SelectionListener callback;
    public DismissingQualityListener(DownloadSheetDialog sheetDialog, j_2 dialog, DownloadSheetDialog.SelectionListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onQualityClick(String quality) {
        dialog.dismiss();
        callback.onSelected(quality);
    }
}
