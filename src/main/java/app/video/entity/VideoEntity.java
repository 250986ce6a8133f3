/*
 * A Room row of DmVideo, keyed by a non-null id, whose thumbnail is stored in column thumbnail480
 * and whose two flags drive the DAO's queries.
 */
package app.video.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A saved video: one row of DmVideo.
 */
@Entity(tableName = "DmVideo")
public class VideoEntity {
  @PrimaryKey
  @NonNull
  public String id;

  @ColumnInfo(name = "thumbnail480")
  public String thumbnail;

  public String title;

  public boolean favorite;

  public boolean watchLater;
}
