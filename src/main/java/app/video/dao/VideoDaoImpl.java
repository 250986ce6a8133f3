package app.video.dao;

import android.database.Cursor;

import app.video.entity.VideoEntity;

import f.a.c.b.c;
import f.a.c.b.f_2;
import f.a.c.b.h_2;

import g.e.a.a.b.k.l_2;

import i.b.m_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes DmVideo rows, storing the two flags as integers 1 or 0.
 */
public final class VideoDaoImpl implements VideoDao {
  public final f.a.c.b.f_2 database;

  public final c insertionAdapter;

  public VideoDaoImpl(f.a.c.b.f_2 database) {
    this.database = database;
    // The adapter's c() supplies the insert SQL and a() binds one VideoEntity to it.
    this.insertionAdapter = new c(database) {
      @Override
      public String c() {
        // OR REPLACE overwrites any existing row that conflicts on a unique column instead of
        // failing.
        return "INSERT OR REPLACE INTO `DmVideo`(`id`,`thumbnail480`,`title`,`favorite`,`watchLater`) VALUES (?,?,?,?,?)";
      }

      // Bind indexes are 1-based and must follow the column order in the insert SQL above.
      @Override
      public void a(f.a.c.a.f_2 stmt, Object item) {
        VideoEntity value = (VideoEntity) item;
        // Null strings are bound as SQL NULL rather than passed to the string binder.
        if (value.id == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.id);
        }
        if (value.thumbnail == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.thumbnail);
        }
        if (value.title == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.title);
        }
        final long _tmp;
        // A true flag is stored as 1 and false as 0; the queries below filter on "= 1".
        _tmp = value.favorite ? 1L : 0L;
        stmt.a(4, _tmp);
        final long _tmp_1;
        _tmp_1 = value.watchLater ? 1L : 0L;
        stmt.a(5, _tmp_1);
      }
    };
  }

  /**
   * The query runs inside the callable, so nothing touches the database until the wrapper invokes
   * it.
   */
  public m_2<List<VideoEntity>> getFavorites() {
    final String _sql = "SELECT * FROM DmVideo WHERE favorite = 1";
    final h_2 _statement = h_2.a(_sql, 0);
    final Callable<List<VideoEntity>> callable = new Callable<List<VideoEntity>>() {
      @Override
      public List<VideoEntity> call() throws Exception {
        final Cursor _cursor = database.a(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfThumbnail480 = _cursor.getColumnIndexOrThrow("thumbnail480");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final int _cursorIndexOfWatchLater = _cursor.getColumnIndexOrThrow("watchLater");
          // The cursor's row count only sizes the list up front; rows are still added one by one.
          final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoEntity _item;
            _item = new VideoEntity();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail480);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            // Any nonzero stored value reads back as true, so 2 also counts as set.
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
        _statement.b();
      }
    };
    i.b.s.b.b.a(callable, "callable is null");
    return l_2.a(new i.b.s.d.d.a(callable));
  }

  /**
   * Same row mapping as getFavorites, filtered on watchLater; SQLite matches table names
   * regardless of case.
   */
  public m_2<List<VideoEntity>> getWatchLater() {
    final String _sql = "SELECT * FROM DMVIDEO WHERE watchLater = 1";
    final h_2 _statement = h_2.a(_sql, 0);
    final Callable<List<VideoEntity>> callable = new Callable<List<VideoEntity>>() {
      @Override
      public List<VideoEntity> call() throws Exception {
        final Cursor _cursor = database.a(_statement);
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
        _statement.b();
      }
    };
    i.b.s.b.b.a(callable, "callable is null");
    return l_2.a(new i.b.s.d.d.a(callable));
  }

  /**
   * Maps at most one row, and returns null when nothing matches.
   */
  public VideoEntity getById(String id) {
    final String _sql = "SELECT * FROM DMVIDEO WHERE id=?";
    final h_2 _statement = h_2.a(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and "id = NULL" never matches in SQL, so the result is then null.
    if (id == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, id);
    }
    final Cursor _cursor = database.a(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfThumbnail480 = _cursor.getColumnIndexOrThrow("thumbnail480");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfWatchLater = _cursor.getColumnIndexOrThrow("watchLater");
      final VideoEntity _result;
      // Only the first row is read; any further matching rows are ignored.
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
      // Unlike the list queries, _statement.b() runs right after the cursor closes.
      _statement.b();
    }
  }
}
