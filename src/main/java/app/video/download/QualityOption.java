/*
 * Created for each parsed quality entry from its type and URL strings.
 */
package app.video.download;

public class QualityOption {

    public QualityOption(String qualityName, String qualityURL) {
    }

}
