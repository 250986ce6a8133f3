package f.b.d.j;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for an outside dialog class known only by this name: its callers use only
 * android.app.Dialog's members, so it is a plain Dialog.
 */
public class j_2 extends Dialog {
  public j_2(Context context, int theme) {
    super(context, theme);
  }
}
