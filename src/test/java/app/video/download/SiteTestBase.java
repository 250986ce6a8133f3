package app.video.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fastsongdowwnloader.savefrominternet.wedmatedownload.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import site.VideoSite;

/** The stubs/ video site on a free port, over a folder that each test fills, and the app's callbacks as events. */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTestBase {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  protected HttpServer site;
  protected String base;
  protected Activity activity;
  protected final List<String> events = new ArrayList<>();
  protected final DownloadSheetDialog.SelectionListener listener = new DownloadSheetDialog.SelectionListener() {
    @Override
    public void onSelected(String format) {
      events.add("selected " + format);
    }

    @Override
    public void onDismissed() {
      events.add("dismissed");
    }
  };

  @Before
  public void startSite() throws IOException {
    site = VideoSite.start(folder.getRoot(), 0);
    base = "http://127.0.0.1:" + site.getAddress().getPort() + "/video/";
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @After
  public void stopSite() {
    site.stop(0);
  }

  /** Makes the site's video NAME of the given files, each holding its own name; gives its page's link. */
  protected String video(String name, String... files) throws IOException {
    File dir = folder.newFolder(name);
    for (String file : files) {
      Files.write(new File(dir, file).toPath(), file.getBytes("UTF-8"));
    }
    return base + name;
  }

  /** Runs the main looper until done or ten seconds have passed; gives done. */
  protected static boolean waitFor(BooleanSupplier done) throws InterruptedException {
    for (long deadline = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < deadline; ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    return done.getAsBoolean();
  }

  /** Starts MainActivity on the link as its VIEW intent; gives the download sheet, or null where none showed. */
  protected static Dialog launch(String link) throws InterruptedException {
    Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    BooleanSupplier sheetShown = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getClass() == Dialog.class;
    waitFor(() -> sheetShown.getAsBoolean() || main.isFinishing());
    return sheetShown.getAsBoolean() ? ShadowDialog.getLatestDialog() : null;
  }

  /** Clicks the download control of the sheet's row for the label; gives the download request that the app enqueued. */
  protected static DownloadManager.Request download(Dialog sheet, String label) {
    RecyclerView list = sheet.findViewById(R.id.recyclerDownloadSheetList);
    for (int i = 0; i < list.getChildCount(); i++) {
      if (((TextView) list.getChildAt(i).findViewById(R.id.tvQualityTitleItemList)).getText().toString().equals(label)) {
        list.getChildAt(i).findViewById(R.id.imgIcDownloadItemList).performClick();
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
    ShadowDownloadManager downloads = shadowOf((DownloadManager) sheet.getContext().getSystemService(Context.DOWNLOAD_SERVICE));
    return downloads.getRequestCount() == 0 ? null : downloads.getRequest(downloads.getRequestCount() - 1);
  }

  /** Waits until every row shows its size; gives each row's label and size text. */
  protected static List<String> rows(RecyclerView list, int count) throws InterruptedException {
    List<String> rows = new ArrayList<>();
    assertTrue(waitFor(() -> {
      rows.clear();
      for (int i = 0; i < list.getChildCount(); i++) {
        rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvQualityTitleItemList)).getText() + " "
            + ((TextView) list.getChildAt(i).findViewById(R.id.tvSizeItemList)).getText());
      }
      return rows.size() == count && rows.stream().noneMatch(row -> row.endsWith(" "));
    }));
    return rows;
  }
}
