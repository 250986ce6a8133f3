/*
 * Lists quality labels in a RecyclerView. For each bound row it fetches the download size of that
 * label's URL in the background and writes the size into the row. A label's URL comes from
 * vimeoVideos when that map is non-empty, and otherwise from qualityLinks. Taps on a row's
 * download icon go through QualityClickHandler to the OnQualityClickListener.
 */
package app.video.download;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fastsongdowwnloader.savefrominternet.wedmatedownload.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

public class QualityAdapter extends RecyclerView.Adapter {
  public ArrayList<String> qualities;
  public Context context;
  public OnQualityClickListener listener;
  /**
   * Holds the size text most recently formatted for any row, not for a particular row; each
   * finished lookup overwrites it.
   */
  public String fileSize = "";
  public String tag;
  public HashMap<String, VideoLink> vimeoVideos = new HashMap<>();
  public HashMap<String, String> qualityLinks = new HashMap<>();

  public QualityAdapter(Context context, ArrayList<String> qualities, String tag, HashMap<String, VideoLink> vimeoVideos, OnQualityClickListener listener) {
    this.context = context;
    this.qualities = qualities;
    this.listener = listener;
    this.tag = tag;
    this.vimeoVideos = vimeoVideos;
  }

  /**
   * Link form: labels are keys into qualityLinks, and vimeoVideos stays empty.
   */
  public QualityAdapter(Context context, ArrayList<String> qualities, String tag, OnQualityClickListener listener, HashMap<String, String> qualityLinks) {
    this.context = context;
    this.qualities = qualities;
    this.listener = listener;
    this.tag = tag;
    this.qualityLinks = qualityLinks;
  }

  public interface OnQualityClickListener {
    void onQualityClick(String formatName);
  }

  public class QualityViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView, sizeView;
    public RelativeLayout downloadIcon;

    public QualityViewHolder(View itemView) {
      super(itemView);

      titleView = itemView.findViewById(R.id.tvQualityTitleItemList);
      sizeView = itemView.findViewById(R.id.tvSizeItemList);
      downloadIcon = itemView.findViewById(R.id.imgIcDownloadItemList);
    }
  }

  @Override
  public RecyclerView.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
    return new QualityViewHolder(LayoutInflater.from(context).inflate(R.layout.downloader_item_quality_list, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    QualityViewHolder vHolder = (QualityViewHolder) holder;
    String item = qualities.get(position);

    vHolder.titleView.setText(item);


    vHolder.downloadIcon.setOnClickListener(new QualityClickHandler(this, position, item));

    // Every bind, including a rebind of the same row, starts a new network request. When both maps
    // are empty, no size is requested and the size text is left unchanged.
    if (!vimeoVideos.isEmpty()){
      loadFileSize(vimeoVideos.get(item).url, vHolder);
    }else if (!qualityLinks.isEmpty()){

      // A label missing from qualityLinks gives a null URL. new URL(null) then throws inside the
      // task, the exception is caught, and a zero size is shown.
      loadFileSize(qualityLinks.get(item), vHolder);
    }
  }

  @Override
  public int getItemCount() {
    return qualities.size();
  }


  public final void loadFileSize(String downloadURL, QualityViewHolder viewHolder) {
    // The row keeps the URL of its latest request, so a late result for a recycled row is dropped.
    viewHolder.sizeView.setTag(downloadURL);
    // execute runs these tasks one after another on a shared background executor, so size lookups
    // for many rows finish in the order they were submitted.
    new AsyncTask() {
      @Override
      public Object doInBackground(Object[] voids) {
        long fileSize = 0;
        try {
          URL url = new URL(downloadURL);
          URLConnection con = url.openConnection();
          // getContentLength connects and returns -1 when the length is unknown or exceeds the int
          // range, and that -1 is what gets formatted.
          fileSize = con.getContentLength();
          if (con instanceof HttpURLConnection) {
            ((HttpURLConnection) con).disconnect();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return fileSize;
      }

      @Override
      public void onPostExecute(Object o) {
        Long fileSize = (Long) o;
        super.onPostExecute(fileSize);
        QualityAdapter.this.fileSize = Formatter.formatFileSize(context, fileSize);
        // For example, a row bound to URL A and then rebound to B carries tag B. A's late result
        // then updates only the shared fileSize field and leaves the row's text alone.
        if (TextUtils.equals(downloadURL, (String) viewHolder.sizeView.getTag())) {
          viewHolder.sizeView.setText(QualityAdapter.this.fileSize);
        }
      }
    }.execute();
  }
}
