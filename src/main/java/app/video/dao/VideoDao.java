/*
 * Declares the video data-access type, which has no methods of its own.
 */
package app.video.dao;

public interface VideoDao {

}
