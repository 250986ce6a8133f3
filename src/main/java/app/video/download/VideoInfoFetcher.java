/*
 * Downloads a JSON description of a video in the background and turns its qualities into a
 * label-to-URL map reported through FetchCallback. onPreExecute either cancels the task or clears
 * the map and shows a progress dialog. doInBackground reads the whole response and hands it to
 * parseResponse, which fills the title and qualityUrls fields. onPostExecute then reads those
 * fields on the main thread, since doInBackground always returns null.
 */
package app.video.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfoFetcher extends AsyncTask {

  public FetchCallback callback;
  public Context context;
  public String url = "";
  public String title = "";
  public ProgressDialog progressDialog;
  /**
   * Keys are labels such as 720p and values are the URL for that quality. parseResponse fills the
   * map and onPreExecute clears it.
   */
  public HashMap<String, String> qualityUrls;
  /**
   * When true, no progress dialog is shown and the map is reported even when it is empty.
   */
  public boolean justChecking;

  public VideoInfoFetcher(Context context, String url, boolean justChecking, FetchCallback callback) {
    this.context = context;
    this.url = url;
    this.justChecking = justChecking;
    this.callback = callback;
    try {
      progressDialog = new ProgressDialog(this.context);
      progressDialog.setMessage("Fetching video...");
      progressDialog.setCancelable(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    qualityUrls = new HashMap<>();
  }
  public void parseResponse(String response) {

    try {
      JSONObject result = new JSONObject(response);
      title = result.getString("title");


      ArrayList<QualityOption> qualitiesArray=new ArrayList<>();
      // Expects a qualities object whose keys map to arrays. An empty object makes names() return
      // null, so the loop throws and the map stays empty.
      JSONObject qualitiesData=result.getJSONObject("qualities");
      JSONArray qualitiesKeys=qualitiesData.names();


      for (int i=0;i<qualitiesKeys.length();i++) {
          // Only the element at index 1 is used, so a key whose array has fewer than two entries
          // is skipped. For example, key 720 mapping to [a, {url: u}] yields 720p -> u. Keys other
          // than the six listed are parsed but never reach qualityUrls.
          if (qualitiesData.getJSONArray(qualitiesKeys.get(i).toString()).length() > 1) {
              // Re-parsing the element's text accepts it either as a nested object or as a string
              // holding JSON.
              JSONObject temp = new JSONObject(qualitiesData.getJSONArray(qualitiesKeys.get(i).toString()).get(1).toString());
              qualitiesArray.add(new QualityOption(temp.getString("type"), temp.getString("url")));

              if (qualitiesKeys.get(i).toString().equals("144")) {
                  qualityUrls.put("144p", temp.getString("url"));
              }
              else if (qualitiesKeys.get(i).toString().equals("240")) {
                  qualityUrls.put("240p", temp.getString("url"));
              } else if (qualitiesKeys.get(i).toString().equals("380")) {
                  qualityUrls.put("380p", temp.getString("url"));
              } else if (qualitiesKeys.get(i).toString().equals("480")) {
                  qualityUrls.put("480p", temp.getString("url"));
              } else if (qualitiesKeys.get(i).toString().equals("720")) {
                  qualityUrls.put("720p", temp.getString("url"));
              } else if (qualitiesKeys.get(i).toString().equals("1080")) {
                  qualityUrls.put("1080p", temp.getString("url"));
              }

          }
        }
      } catch(Throwable thrown){
        // A failure leaves the title and any entries already added in place, so a partly parsed
        // response can still be reported.
        throw sneakyThrow(thrown);
      }

    }

  @Override
  public Object doInBackground(Object[] params) {
    HttpURLConnection connection=null;
    try {

      // The request goes to the first execute() argument, not to the url field that onPreExecute
      // checks.
      URL connect_url = new URL(((String[])params)[0]);
      connection = (HttpURLConnection)connect_url.openConnection();
      connection.connect();
      BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

      try
      {
        StringBuffer sb = new StringBuffer();
        String line;
        while ((line = inputStreamReader.readLine()) != null) {
          sb.append(line + "\n");
        }
        parseResponse(sb.toString());
        connection.disconnect();
        inputStreamReader.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Throwable throwable) {
      // Parsing errors, including the rethrown JSONException, end up here.
      throwable.printStackTrace();
    } finally {
      if(connection != null) {
        connection.disconnect();
      }
    }
    return null;
  }

  @Override
  public void onPostExecute(Object o) {
    super.onPostExecute(o);
    try {
      if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    if (justChecking) {
      callback.onQualitiesLoaded(qualityUrls, title);
    } else {
      // Outside checking mode, an empty map is reported through onNoQualities, including after any
      // network or parse failure.
      if (qualityUrls != null && qualityUrls.size() > 0) {
        callback.onQualitiesLoaded(qualityUrls, title);
      } else {
        callback.onNoQualities();
      }
    }


  }

  @Override
  public void onPreExecute() {
    if (url.contains("video")) {
      if (!justChecking) {
        progressDialog.show();
      }
      qualityUrls.clear();
      super.onPreExecute();
    } else {
      // A URL that does not contain video is rejected. Cancelling here means onPostExecute never
      // runs, so neither callback method is called.
      cancel(true);
    }


  }

  public interface FetchCallback {
    void onQualitiesLoaded(HashMap<String, String> qualities, String title);

    void onNoQualities();
  }

  // Rethrows a checked exception without declaring it.
  private static  <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
