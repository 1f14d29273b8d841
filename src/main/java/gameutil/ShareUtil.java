/*
 * Builds an ACTION_SEND intent with a share message and an optional image file, then starts it
 * plainly or for a result. The short overloads pick a ShareMsgType from which values are given:
 * none for Empty, score for Score, score and mode for ScoreMode, passing null for the rest. Every
 * path goes through ShareMsgType.format and then shareInternal or shareInternalForResult.
 */
package gameutil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareUtil {
  public static void share(Activity activity, String shareImagePath) {
    share(activity, null, null, ShareMsgType.Empty, shareImagePath);
  }

  public static void share(Activity activity, String score, String shareImagePath) {
    share(activity, score, null, ShareMsgType.Score, shareImagePath);
  }

  public static void share(Activity activity, String score, String mode, String shareImagePath) {
    share(activity, score, mode, ShareMsgType.ScoreMode, shareImagePath);
  }

  /**
   * score and mode may be null; they go to format unchanged.
   */
  public static void share(Activity activity, String score, String mode, ShareMsgType msgType, String shareImagePath) {
    shareInternal(activity, msgType.format(activity, score, mode), shareImagePath);
  }

  public static void shareInternal(Activity activity, String message, String shareImagePath) {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);

    if (shareImagePath != null) {
      shareIntent.setType("image/jpeg");
      Uri screenshotUri = Uri.parse("file://" + shareImagePath);
      shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
    } else {
      shareIntent.setType("text/plain");
    }

    if (message != null) {
      shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
    }

    activity.startActivity(shareIntent);
  }

  public static void shareForResult(Activity activity, String shareImagePath, int requestCode) {
    shareForResult(activity, null, null, ShareMsgType.Empty, shareImagePath, requestCode);
  }

  public static void shareForResult(Activity activity, String score, String shareImagePath, int requestCode) {
    shareForResult(activity, score, null, ShareMsgType.Score, shareImagePath, requestCode);
  }

  public static void shareForResult(Activity activity, String score, String mode, String shareImagePath, int requestCode) {
    shareForResult(activity, score, mode, ShareMsgType.ScoreMode, shareImagePath, requestCode);
  }

  public static void shareForResult(Activity activity, String score, String mode, ShareMsgType msgType, String shareImagePath,
      int requestCode) {
    shareInternalForResult(activity, msgType.format(activity, score, mode), shareImagePath, requestCode);
  }

  /**
   * Same intent as shareInternal, but started with startActivityForResult so the activity's
   * onActivityResult later receives requestCode.
   */
  public static void shareInternalForResult(Activity activity, String message, String shareImagePath, int requestCode) {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);

    if (shareImagePath != null) {
      shareIntent.setType("image/jpeg");

      Uri screenshotUri = Uri.parse("file://" + shareImagePath);
      shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
    } else {
      shareIntent.setType("text/plain");
    }

    if (message != null) {
      shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
    }

    activity.startActivityForResult(shareIntent, requestCode);
  }
}
