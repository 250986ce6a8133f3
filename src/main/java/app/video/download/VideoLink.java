/*
 * Pairs a video URL with its type; QualityAdapter reads the url.
 */
package app.video.download;

public class VideoLink {
  public String url;
  public String type;
}
