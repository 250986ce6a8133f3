/*
 * Shows a list dialog of download qualities and reports the user's choice through
 * SelectionListener. show inflates the sheet layout, sets the title, wires the cancel button and a
 * QualityAdapter over the labels, and attaches a dismiss listener before displaying the dialog.
 * Tapping a quality or cancel dismisses the dialog and calls onSelected with the label or an empty
 * string. Because every dismissal also reaches the dismiss listener, onDismissed is called in each
 * case as well.
 */
package app.video.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fastsongdowwnloader.savefrominternet.wedmatedownload.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadSheetDialog {

    public Context context;

    public DownloadSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * qualityLinks maps each label in strings to the URL whose size the adapter looks up.
     */
    public void show(Context con, String title, String tag, ArrayList<String> strings, SelectionListener listener , HashMap<String, String> qualityLinks)
    {
            // The argument replaces the context given to the constructor, so later code uses
            // whichever context was passed last.
            context = con;
        final Dialog dialog = new Dialog(context, 0);
            // The context must be an Activity, since its layout inflater is reached through a
            // cast; any other Context throws ClassCastException.
            View view = ((Activity)context).getLayoutInflater().inflate(R.layout.downloader_layout_download_sheet_list, null, false);
            dialog.setContentView(view);

            TextView dialogTitle = view.findViewById(R.id.tvTitleLayoutDownloadSheetList);

            RecyclerView recyclerView = view.findViewById(R.id.recyclerDownloadSheetList);

            dialogTitle.setText(title);
            view.findViewById(R.id.btnCancelLayoutDownloadSheetList).setOnClickListener(new CancelClickListener(dialog, listener));

        QualityAdapter qualityAdapter = new QualityAdapter(context, strings, tag, new QualityAdapter.OnQualityClickListener() {
                @Override
                public void onQualityClick(String quality) {
                    dialog.dismiss();
                    listener.onSelected(quality);
                }
            },qualityLinks);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(qualityAdapter);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onDismissed();
                }
            });

            dialog.show();
    }


    public interface SelectionListener
    {
        void onSelected(String format);
        void onDismissed();
    }
}
