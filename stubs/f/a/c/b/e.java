package f.a.c.b;

import android.content.Context;
import android.text.format.Formatter;

/**
 * Stand-in for an outside helper known only by this name: a(size, context) gives a file size
 * as text, handing on to Android's Formatter.
 */
public class e {
  public static String a(long size, Context context) {
    return Formatter.formatFileSize(context, size);
  }
}
