package gameutil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

/**
 * Opens the Play Store page of the app named by the update URL's id parameter; falls back to the URL
 * itself in a browser when nothing handles market links.
 */
public class OpenPlayStore extends AsyncTask<String, Void, Intent> {
  private final Activity activity;
  private Intent browser;

  public OpenPlayStore(Activity activity) {
    this.activity = activity;
  }

  @Override
  protected Intent doInBackground(String... urls) {
    Uri url = Uri.parse(urls[0]);
    browser = new Intent(Intent.ACTION_VIEW, url);
    String id = url.getQueryParameter("id");
    if (id == null) {
      return browser;
    }
    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
    return market.resolveActivity(activity.getPackageManager()) != null ? market : browser;
  }

  @Override
  protected void onPostExecute(Intent intent) {
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      activity.startActivity(browser);
    }
  }
}
