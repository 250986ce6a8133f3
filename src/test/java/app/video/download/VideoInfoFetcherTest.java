/*
 * Tests VideoInfoFetcher against the site's JSON answers: which heights reach the callback and
 * with which URL, when onNoQualities comes instead, and how long the progress dialog shows. The
 * callback records each result as an event string. The map is copied into a TreeMap first, so its
 * order, and with it the expected string, is fixed.
 */
package app.video.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class VideoInfoFetcherTest extends SiteTestBase {
  private VideoInfoFetcher fetcher(String url, boolean justChecking) {
    return new VideoInfoFetcher(activity, url, justChecking, new VideoInfoFetcher.FetchCallback() {
      @Override
      public void onQualitiesLoaded(HashMap<String, String> qualities, String title) {
        events.add(title + " " + new TreeMap<>(qualities));
      }

      @Override
      public void onNoQualities() {
        events.add("none");
      }
    });
  }

  private void finish(VideoInfoFetcher fetcher) throws Exception {
    try {
      // Waits for the fetch to finish, with a ten-second limit.
      fetcher.get(10, TimeUnit.SECONDS);
    } catch (CancellationException cancelled) {
      // A URL without "video" is cancelled before it is fetched.
    }
    // The callbacks are recorded only once the main looper has been idled.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void fetch(String url, boolean justChecking) throws Exception {
    VideoInfoFetcher fetcher = fetcher(url, justChecking);
    fetcher.execute(new String[] {url});
    finish(fetcher);
  }

  @Test
  public void fetchReportsEntryOneOfEachListedHeightWithTheTitle() throws Exception {
    // Of the heights 144, 720, 1080 and 2160, the expected map holds only 144p and 720p, each with
    // its .webm URL.
    String url = video("clip", "144.mp4", "144.webm", "720.mp4", "720.webm", "1080.mp4", "2160.mp4", "2160.webm");
    VideoInfoFetcher fetcher = fetcher(url, false);
    fetcher.execute(new String[] {url});
    // The dialog shows while the fetch runs and is gone once it has finished.
    assertTrue(fetcher.progressDialog.isShowing());
    finish(fetcher);
    assertFalse(fetcher.progressDialog.isShowing());
    assertEquals(Collections.singletonList("clip {144p=" + url + "/144.webm, 720p=" + url + "/720.webm}"), events);
  }

  @Test
  public void noQualitiesLeftGivesOnNoQualitiesToAFetchAndTheEmptyMapToACheck() throws Exception {
    // Neither 480 nor 2160 yields an entry, so the map ends up empty; justChecking decides whether
    // that arrives as onNoQualities or as the empty map.
    String url = video("single", "480.mp4", "2160.mp4", "2160.webm");
    fetch(url, false);
    fetch(url, true);
    assertEquals(Arrays.asList("none", "single {}"), events);
  }

  @Test
  public void anAnswerThatIsNotJsonGivesOnNoQualitiesAndAUrlWithoutVideoNothing() throws Exception {
    String url = video("single", "480.mp4");
    // A file URL answers raw bytes rather than JSON, which gives "none". The second URL, .../clip,
    // lacks "video" and gets no callback at all.
    fetch(url + "/480.mp4", false);
    fetch(base.replace("video/", "clip"), false);
    assertEquals(Collections.singletonList("none"), events);
  }
}
