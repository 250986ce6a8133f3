/*
 * Tests DownloadSheetDialog and QualityAdapter on files served by SiteTestBase's local site. It
 * checks the title, each row's label with the size fetched for its file, and what the download and
 * cancel controls report to the recording listener. Each file holds its own name as bytes, so its
 * size is the length of that name. For example, 480.mp4 is 7 B and 720.webm is 8 B.
 */
package app.video.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fastsongdowwnloader.savefrominternet.wedmatedownload.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DownloadSheetDialogTest extends SiteTestBase {
  /**
   * Passed to the sheet as its row labels, in this order.
   */
  private static final ArrayList<String> LABELS = new ArrayList<>(Arrays.asList("480p", "720p"));

  private Dialog show(String tag) throws Exception {
    // The tag is part of the folder name, so two sheets in one test get separate folders;
    // TemporaryFolder refuses a name it has already made.
    String url = video("clip" + tag, "480.mp4", "720.webm");
    HashMap<String, String> links = new HashMap<>();
    links.put("480p", url + "/480.mp4");
    links.put("720p", url + "/720.webm");
    new DownloadSheetDialog(activity).show(activity, "Clip", tag, LABELS, listener, links);
    return ShadowDialog.getLatestDialog();
  }

  private void click(View parent, int id, Dialog sheet) {
    parent.findViewById(id).performClick();
    // Runs pending main-looper work so the click's effects have landed before the sheet is checked
    // as closed.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(sheet.isShowing());
  }

  @Test
  public void showGivesTheTitleAndEachLabelWithItsFileSize() throws Exception {
    Dialog sheet = show("");
    assertEquals("Clip", ((TextView) sheet.findViewById(R.id.tvTitleLayoutDownloadSheetList)).getText().toString());
    assertEquals(Arrays.asList("480p 7 B", "720p 8 B"), rows(sheet.findViewById(R.id.recyclerDownloadSheetList), 2));
  }

  @Test
  public void aRowsDownloadControlDismissesAndReportsItsLabelOrForVimeoItsIndex() throws Exception {
    Dialog sheet = show("");
    RecyclerView list = sheet.findViewById(R.id.recyclerDownloadSheetList);
    // Waits until both rows are laid out and sized, so getChildAt(1) exists before it is clicked.
    rows(list, 2);
    click(list.getChildAt(1), R.id.imgIcDownloadItemList, sheet);
    Dialog vimeo = show("tag_vimeo");
    list = vimeo.findViewById(R.id.recyclerDownloadSheetList);
    rows(list, 2);
    click(list.getChildAt(1), R.id.imgIcDownloadItemList, vimeo);
    // A plain sheet reports the second row's label, 720p; with tag_vimeo the same row reports its
    // index, 1.
    assertEquals(Arrays.asList("selected 720p", "dismissed", "selected 1", "dismissed"), events);
  }

  @Test
  public void cancelDismissesAndReportsAnEmptyFormat() throws Exception {
    Dialog sheet = show("");
    click(sheet.getWindow().getDecorView(), R.id.btnCancelLayoutDownloadSheetList, sheet);
    // The empty format names no quality, so MainActivity's containsKey check ignores it.
    assertEquals(Arrays.asList("selected ", "dismissed"), events);
  }

  @Test
  public void theVimeoFormShowsEachRowsSizeFromItsVideoLink() throws Exception {
    String url = video("clip", "480.mp4", "720.webm");
    HashMap<String, VideoLink> videos = new HashMap<>();
    for (String label : LABELS) {
      videos.put(label, new VideoLink());
    }
    // The URLs are crossed over, so the expected 8 B and 7 B can only come from each VideoLink's
    // url and not from its label.
    videos.get("480p").url = url + "/720.webm";
    videos.get("720p").url = url + "/480.mp4";
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    // Null listener, because this test reads sizes and clicks nothing.
    list.setAdapter(new QualityAdapter(activity, LABELS, "tag_vimeo", videos, null));
    activity.setContentView(list);
    assertEquals(Arrays.asList("480p 8 B", "720p 7 B"), rows(list, 2));
  }
}
