package app.video.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fastsongdowwnloader.savefrominternet.wedmatedownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host, on the link given as -Dlink, and prints what the
 * download sheet shows, or that no sheet showed; given -Dlabel, clicks that row's download control
 * and prints the URL of the download request that the app enqueued. Left out of the test run:
 * {@code mvn -q test -Dtest=AppLauncher -Dlink=LINK [-Dlabel=LABEL]}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
  @Test
  public void launch() throws InterruptedException {
    Dialog sheet = SiteTestBase.launch(System.getProperty("link"));
    if (sheet == null) {
      System.out.println("No sheet showed.");
      return;
    }
    RecyclerView list = sheet.findViewById(R.id.recyclerDownloadSheetList);
    System.out.println("Title: " + ((TextView) sheet.findViewById(R.id.tvTitleLayoutDownloadSheetList)).getText());
    for (String row : SiteTestBase.rows(list, list.getAdapter().getItemCount())) {
      System.out.println("Row: " + row);
    }
    if (System.getProperty("label") != null) {
      DownloadManager.Request request = SiteTestBase.download(sheet, System.getProperty("label"));
      System.out.println(request == null ? "No download was enqueued." : "Download: " + shadowOf(request).getUri());
    }
  }
}
