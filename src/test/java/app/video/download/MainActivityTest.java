/*
 * Runs MainActivity end to end on a served video with two files for each height, checking the
 * sheet's rows and the request that a pick enqueues.
 */
package app.video.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.support.v7.widget.RecyclerView;

import com.fastsongdowwnloader.savefrominternet.wedmatedownload.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MainActivityTest extends SiteTestBase {
  @Test
  public void aLinkShowsTheSheetAndAPickDownloadsThatRowsFile() throws Exception {
    // As the expected rows and URL show, each height keeps the later of its two files: 480p gives
    // 480.webm of 8 B, and 720p gives 720.ogv of 7 B.
    String url = video("clip", "480.mp4", "480.webm", "720.mp4", "720.ogv");
    Dialog sheet = launch(url);
    List<String> rows = rows(sheet.<RecyclerView>findViewById(R.id.recyclerDownloadSheetList), 2);
    // Sorted because the sheet shows its rows in HashMap key order.
    Collections.sort(rows);
    assertEquals(Arrays.asList("480p 8 B", "720p 7 B"), rows);
    DownloadManager.Request request = download(sheet, "720p");
    assertEquals(url + "/720.ogv", shadowOf(request).getUri().toString());
    assertEquals("clip", shadowOf(request).getTitle());
  }
}
