package app.video.dao;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import app.video.entity.VideoEntity;

/**
 * The saved videos' database; VideoDaoImpl reads and writes it.
 */
@Database(entities = {VideoEntity.class}, version = 1, exportSchema = false)
public abstract class VideoDatabase extends RoomDatabase {
}
