/*
 * Tests VideoDaoImpl against a Room database built under Robolectric. The database is seeded with
 * three rows: a favourite, a watch-later row with a null thumbnail, and a row with neither flag.
 * Each check joins a row's fields into a pipe-separated string, so the whole row, null fields
 * included, is compared in one assertion.
 */
package app.video.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.arch.persistence.room.Room;

import app.video.entity.VideoEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDaoImplTest {
  private VideoDaoImpl dao;

  @Before
  public void openDatabase() {
    // Room refuses queries on the main thread unless this is allowed, and getById and blockingGet
    // run on the test thread.
    dao = new VideoDaoImpl(Room.databaseBuilder(RuntimeEnvironment.getApplication(),
        VideoDatabase.class, "videos").allowMainThreadQueries().build());
    dao.insertionAdapter.insert(video("fav", "fav.jpg", "Favorite", true, false));
    dao.insertionAdapter.insert(video("later", null, "Later", false, true));
    dao.insertionAdapter.insert(video("none", "none.jpg", "Neither", false, false));
  }

  private static VideoEntity video(String id, String thumbnail, String title, boolean favorite,
      boolean watchLater) {
    VideoEntity video = new VideoEntity();
    video.id = id;
    video.thumbnail = thumbnail;
    video.title = title;
    video.favorite = favorite;
    video.watchLater = watchLater;
    return video;
  }

  private static String describe(VideoEntity v) {
    // A null field prints as "null", so the watch-later row reads later|null|Later|false|true.
    return v.id + "|" + v.thumbnail + "|" + v.title + "|" + v.favorite + "|" + v.watchLater;
  }

  private static void assertRows(List<VideoEntity> rows, String... expected) {
    // The count is checked first, so a missing or extra row fails before any index is read.
    assertEquals(expected.length, rows.size());
    for (int i = 0; i < expected.length; i++) {
      assertEquals(expected[i], describe(rows.get(i)));
    }
  }

  @Test
  public void savedRowsComeBackByTheirFlags() {
    assertRows(dao.getFavorites().blockingGet(), "fav|fav.jpg|Favorite|true|false");
    assertRows(dao.getWatchLater().blockingGet(), "later|null|Later|false|true");
  }

  @Test
  public void getByIdGivesTheRowOrNull() {
    assertEquals("none|none.jpg|Neither|false|false", describe(dao.getById("none")));
    assertNull(dao.getById("unknown"));
  }

  @Test
  public void savingTheSameIdReplacesTheRow() {
    // Saving id fav again must replace the row rather than add one, so the favourites query still
    // yields a single row, now with watchLater true as well.
    dao.insertionAdapter.insert(video("fav", "new.jpg", "Renamed", true, true));
    assertRows(dao.getFavorites().blockingGet(), "fav|new.jpg|Renamed|true|true");
    assertEquals("fav|new.jpg|Renamed|true|true", describe(dao.getById("fav")));
  }
}
