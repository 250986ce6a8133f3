/*
 * Reads and writes video rows in the SQLite table DmVideo through a Room database. The constructor
 * builds an insertion adapter that turns a VideoEntity into an INSERT OR REPLACE. Three read
 * methods map cursor rows back into VideoEntity objects using the same column-to-field rules.
 * getFavorites and getWatchLater return RxJava Singles whose query runs only when subscribed,
 * while getById queries at once on the calling thread. Booleans are stored as 0 or 1 integers, so
 * the list queries filter with = 1.
 */
package app.video.dao;

import android.database.Cursor;

import app.video.entity.VideoEntity;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VideoDaoImpl implements VideoDao {
  /**
   * Used by the insertion adapter and by every read, which all go through its query method.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter insertionAdapter;

  public VideoDaoImpl(RoomDatabase database) {
    this.database = database;
    // The adapter's createQuery() supplies the insert SQL and bind() binds one VideoEntity to it.
    this.insertionAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // This column order fixes the bind indexes 1 to 5 used in bind(). With OR REPLACE,
        // inserting an entity that conflicts on a unique key overwrites the existing row instead
        // of failing.
        return "INSERT OR REPLACE INTO `DmVideo`(`id`,`thumbnail480`,`title`,`favorite`,`watchLater`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        VideoEntity value = (VideoEntity) item;
        // Each nullable string is bound as SQL NULL when it is null, because bindString does not
        // accept a null value.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.thumbnail == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.thumbnail);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        final long _tmp;
        // Booleans become 1 or 0. For example, favorite true is stored as 1, which is the value
        // the favorite = 1 filter in getFavorites matches.
        _tmp = value.favorite ? 1L : 0L;
        stmt.bindLong(4, _tmp);
        final long _tmp_1;
        _tmp_1 = value.watchLater ? 1L : 0L;
        stmt.bindLong(5, _tmp_1);
      }
    };
  }

  public Single<List<VideoEntity>> getFavorites() {
    // The statement has no arguments, so acquire is called with 0.
    final String _sql = "SELECT * FROM DmVideo WHERE favorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<List<VideoEntity>> callable = new Callable<List<VideoEntity>>() {
      @Override
      public List<VideoEntity> call() throws Exception {
        // Runs once per subscription, so each subscriber gets a fresh read of the table through
        // the same statement.
        final Cursor _cursor = database.query(_statement);
        try {
          // Column indexes are looked up by name once, before the loop. A missing column makes
          // getColumnIndexOrThrow throw, and the Single fails.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfThumbnail480 = _cursor.getColumnIndexOrThrow("thumbnail480");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final int _cursorIndexOfWatchLater = _cursor.getColumnIndexOrThrow("watchLater");
          // Presizing with the row count avoids regrowth. A query with no matching rows yields an
          // empty list, not an error.
          final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoEntity _item;
            _item = new VideoEntity();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail480);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            // Any nonzero stored value reads as true, so 1 maps back to true and 0 to false.
            _item.favorite = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfWatchLater);
            _item.watchLater = _tmp_1 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }

      // The query is released only once this callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    };
    ObjectHelper.requireNonNull(callable, "callable is null");
    // Wrapping the callable means nothing runs until subscription. onAssembly lets any installed
    // RxJava assembly hook see the Single.
    return RxJavaPlugins.onAssembly(new SingleFromCallable<>(callable));
  }

  public Single<List<VideoEntity>> getWatchLater() {
    // DMVIDEO names the same table as DmVideo, because SQLite table names are case-insensitive.
    final String _sql = "SELECT * FROM DMVIDEO WHERE watchLater = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<List<VideoEntity>> callable = new Callable<List<VideoEntity>>() {
      @Override
      public List<VideoEntity> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfThumbnail480 = _cursor.getColumnIndexOrThrow("thumbnail480");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final int _cursorIndexOfWatchLater = _cursor.getColumnIndexOrThrow("watchLater");
          final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoEntity _item;
            _item = new VideoEntity();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail480);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            _item.favorite = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfWatchLater);
            _item.watchLater = _tmp_1 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only once this callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    };
    ObjectHelper.requireNonNull(callable, "callable is null");
    return RxJavaPlugins.onAssembly(new SingleFromCallable<>(callable));
  }

  /**
   * A null id is bound as NULL, and since id=NULL is never true in SQL, the cursor is empty and
   * the method returns null, as it does for any unknown id.
   */
  public VideoEntity getById(String id) {
    final String _sql = "SELECT * FROM DMVIDEO WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfThumbnail480 = _cursor.getColumnIndexOrThrow("thumbnail480");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfWatchLater = _cursor.getColumnIndexOrThrow("watchLater");
      final VideoEntity _result;
      // Only the first row is read, so any further rows with the same id are ignored.
      if(_cursor.moveToFirst()) {
        _result = new VideoEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.thumbnail = _cursor.getString(_cursorIndexOfThumbnail480);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        _result.favorite = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfWatchLater);
        _result.watchLater = _tmp_1 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the list queries, _statement.release() runs right after the cursor closes.
      _statement.release();
    }
  }
}
