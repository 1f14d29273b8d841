/*
 * Copies an image from the app's assets to a fixed folder on external storage, naming the file
 * after the package, and returns its absolute path for attaching to a share. The folder gets a
 * no-media marker before the copy. The first call in a process compares sizes to decide whether an
 * existing copy can be reused; later calls reuse any existing copy without comparing.
 */
package gameutil;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareFileUtil {

  /**
   * Process-wide; set by the first getShareFileFromAsset call, even one that then fails, and from
   * then on an existing file is returned without a size check.
   */
  private static boolean _isChecked = false;
  private static final String FILE_FOLDER = "fruitcut/promptImgs/";
  private static final String FILE_NOMEDIA = ".nomedia";

  /**
   * Call by {@link #getShareFileFromAsset}.
   */
  private static void prepareDirectory() throws IOException {
    File dir = new File(Environment.getExternalStorageDirectory(), FILE_FOLDER);
    prepareNoMediaDirectory(dir);
  }

  /**
   * 在目标{@code dir}目录下预先处理没有多媒体文件，以确保操作系统不至于将其加入到媒体文件索引中。
   */
  public static void prepareNoMediaDirectory(File dir) throws IOException {
    if (dir.exists() == false) {
      dir.mkdirs();
    } else if (dir.isFile()) {
      // A plain file sitting at the folder path is deleted so the folder can be created there.
      dir.delete();
      dir.mkdirs();
    }
    File noMediaFile = new File(dir, FILE_NOMEDIA);
    if (noMediaFile.exists() == false) {
      noMediaFile.createNewFile();
    }
  }

  public static String getShareFileFromAsset(Context context, String assetPath) {
    InputStream in = null;
    OutputStream out = null;
    try {
      File resultFile = new File(Environment.getExternalStorageDirectory()
          , FILE_FOLDER + context.getPackageName() + ".jpg");
      // 避免每次都进行比较
      if (_isChecked && resultFile.exists()) {
        return resultFile.getAbsolutePath();
      }
      _isChecked = true;

      in = context.getResources().getAssets().open(assetPath);
      if (resultFile.exists()) {
        int assetImgSize = in.available(); // 可能会比较失真，待优化

        InputStream resultIn = new FileInputStream(resultFile); // 已存在于相应位置的图片
        int resultImgSize = resultIn.available();
        closeQuietly(resultIn);

        // Example: the asset reports 20480 bytes and the stored file 20480, so the stored path is
        // returned; 20480 against 18000 deletes the file so it is copied again below.
        if (assetImgSize == resultImgSize) { // 可能有缓存的情况下，直接返回。
          closeQuietly(in);

          return resultFile.getAbsolutePath();
        } else {
          resultFile.delete();
        }
      }
      // True both when no copy existed and after a size mismatch deleted it.
      if (resultFile.exists() == false) {
        // Runs before the FileOutputStream is opened, since opening fails if the parent folder is
        // missing.
        prepareDirectory();

        byte[] buffer = new byte[4096];
        int readCount;
        in = new BufferedInputStream(in, 8 * 1024);
        out = new BufferedOutputStream(new FileOutputStream(
            resultFile), 8 * 1024);
        while (true) {
          // read returns -1 at end of stream; each write uses only readCount bytes because the
          // last read usually fills only part of the 4 KB buffer.
          if ((readCount = in.read(buffer)) == -1) {
            break;
          } else {
            out.write(buffer, 0, readCount);
          }
        }
        // Flushing here lets a write error reach the catch, since closeQuietly ignores errors on
        // close.
        out.flush();
        closeQuietly(in);
        closeQuietly(out);
      }

      return resultFile.getAbsolutePath();
    } catch (IOException e) {
      // On any IOException both streams are closed and null is returned instead of a path.
      e.printStackTrace();
      closeQuietly(in);
      closeQuietly(out);
    }
    return null;
  }

  /**
   * Errors on close are ignored so cleanup never throws; null is skipped.
   */
  private static void closeQuietly(Closeable input) {
    try {
      if (input != null)
        input.close();
    } catch (IOException ioe) {
    }
  }
}
