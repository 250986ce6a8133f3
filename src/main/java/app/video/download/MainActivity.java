/*
 * Takes the link from the intent that started it, fetches its qualities with VideoInfoFetcher,
 * shows them in a DownloadSheetDialog and enqueues a DownloadManager request for the row picked.
 * onQualitiesLoaded stores the label-to-URL map and the title in fields, and onSelected reads both
 * later. A pick therefore enqueues a download only once a fetch has filled the map. The activity
 * finishes when there is no link, when no qualities come back, or when the sheet is dismissed.
 */
package app.video.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Started on a video page link: fetches its qualities, shows the download sheet and downloads the
 * picked file.
 */
public class MainActivity extends Activity implements VideoInfoFetcher.FetchCallback, DownloadSheetDialog.SelectionListener {
    /**
     * Starts empty, so a selection made before any fetch fails the containsKey check and enqueues
     * nothing.
     */
    public HashMap<String, String> qualities = new HashMap<>();
    public String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a data URI there is no link to fetch, and the return stops the fetch from
        // starting.
        if (getIntent().getData() == null) {
            finish();
            return;
        }
        String link = getIntent().getData().toString();
        // With justChecking false, an empty result reaches onNoQualities, which finishes the
        // activity, as VideoInfoFetcherTest shows.
        new VideoInfoFetcher(this, link, false, this).execute(new String[]{link});
    }

    @Override
    public void onQualitiesLoaded(HashMap<String, String> qualities, String title) {
        this.qualities = qualities;
        this.title = title;
        // The rows are the map's keys in HashMap order, so their order on the sheet is not fixed.
        new DownloadSheetDialog(this).show(this, title, "", new ArrayList<>(qualities.keySet()), this, qualities);
    }

    @Override
    public void onNoQualities() {
        finish();
    }

    @Override
    public void onSelected(String format) {
        // Cancel reports "", which names no quality.
        if (qualities.containsKey(format)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(qualities.get(format)));
            request.setTitle(title);
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        }
    }

    @Override
    public void onDismissed() {
        finish();
    }
}
