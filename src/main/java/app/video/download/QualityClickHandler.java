/*
 * Click listener for one row's download icon. It captures the adapter, the row position and the
 * label at bind time, and reports the choice to the adapter's listener.
 */
package app.video.download;

import android.view.View;

public class QualityClickHandler  implements android.view.View.OnClickListener {
    public final QualityAdapter adapter;
    public final int position;
    public final String item;
    @Override

    public void onClick(View view) {
        // Vimeo entries are reported by their position instead of their label.
        if (adapter.tag.equalsIgnoreCase("tag_vimeo")) {
            adapter.listener.onQualityClick(String.valueOf(position));
        } else {
            adapter.listener.onQualityClick(item);
        }
    }

    public QualityClickHandler(QualityAdapter adapter, int position, String item) {

        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }


}
