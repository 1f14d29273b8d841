/*
 * Each constant names a string resource used as a share message template; format fills it with the
 * app label wrapped in '#', the device model, the share link from PrefferHelper, and the given
 * score and mode, in that argument order.
 */
package gameutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.tordarel.cutting.game.R;

import game.PrefferHelper;

public enum ShareMsgType {
  Empty(R.string.share_content),
  Score(R.string.share_content_score),
  ScoreMode(R.string.share_content_score_mode),
  Level(R.string.share_content_level),
  LevelMode(R.string.share_content_level_mode),
  MiracleCity(R.string.share_mcity);

  private int _strResId;

  ShareMsgType(int strResId) {
    this._strResId = strResId;
  }

  public String format(Context context, String score, String mode) {
    String gameName = "";
    PackageManager pm = context.getPackageManager();
    try {
      ApplicationInfo ai = pm.getApplicationInfo(
          context.getPackageName(), PackageManager.GET_META_DATA);
      gameName = pm.getApplicationLabel(ai).toString();
    } catch (NameNotFoundException e) {
      e.printStackTrace();
    }
    // Example: a label of Demo becomes #Demo#.
    gameName = "#" + gameName + "#";
    String device = Build.MODEL;
    String url = PrefferHelper.getShareLink(context);
    return context.getString(_strResId, gameName, device, url, score, mode);
  }
}
