package gameutil;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import game.PrefferHelper;

/**
 * The game-over name field. Done hands the typed name (null when empty) to the context as
 * {@link OnSubmitListener}; Back while typing goes to it as {@link OnBackPressedListener}. Keeps the
 * local user name and the local score list (best scores per mode) named in {@link Constants}.
 */
public class UsernameEdit extends EditText implements TextView.OnEditorActionListener {
  static final String TABLE_SCORE = "local_score";
  static final String COLUMN_NAME = "name";
  static final String COLUMN_SCORE = "score";
  static final String COLUMN_MODE = "mode";

  public UsernameEdit(Context context, AttributeSet attrs) {
    super(context, attrs);
    setSingleLine(true);
    setImeOptions(EditorInfo.IME_ACTION_DONE);
    setOnEditorActionListener(this);
  }

  private SharedPreferences config() {
    return getContext().getSharedPreferences(Constants.CONFIG_FILE_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Shows the kept user name as hint, or PrefferHelper's placeholder when none is kept yet.
   */
  public void showHint(boolean show) {
    String name = config().getString(Constants.CONFIG_LOCAL_USER_NAME, null);
    if (name == null) {
      name = PrefferHelper.getName(getContext(), Constants.CONFIG_LOCAL_USER_NAME);
    }
    setHint(show ? name : null);
  }

  /**
   * Keeps a non-blank name as the local user name.
   */
  public boolean changeUserName(String name) {
    if (name == null || name.trim().length() == 0) {
      return false;
    }
    return config().edit().putString(Constants.CONFIG_LOCAL_USER_NAME, name.trim()).commit();
  }

  /**
   * Adds (user name, score, mode) to the local score list and keeps only the best scores of the mode.
   */
  public void saveScore(int score, int mode) {
    SharedPreferences config = config();
    ContentValues values = new ContentValues();
    values.put(COLUMN_NAME, config.getString(Constants.CONFIG_LOCAL_USER_NAME, Constants.DEFAULT_LOCAL_USER_NAME));
    values.put(COLUMN_SCORE, score);
    values.put(COLUMN_MODE, mode);
    SQLiteDatabase db = new ScoreDb(getContext()).getWritableDatabase();
    try {
      db.insert(TABLE_SCORE, null, values);
      db.execSQL("DELETE FROM " + TABLE_SCORE + " WHERE " + COLUMN_MODE + "=? AND _id NOT IN (SELECT _id FROM "
          + TABLE_SCORE + " WHERE " + COLUMN_MODE + "=? ORDER BY " + COLUMN_SCORE + " DESC, _id LIMIT ?)",
          new Object[] { mode, mode,
              config.getInt(Constants.CONFIG_LOCAL_SCORE_LIST_SIZE, Constants.DEFAULT_LOCAL_SCORE_LIST_SIZE) });
    } finally {
      db.close();
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    if (actionId != EditorInfo.IME_ACTION_DONE && !enter) {
      return false;
    }
    if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && getContext() instanceof OnSubmitListener) {
      hideKeyboard();
      String text = getText().toString();
      ((OnSubmitListener) getContext()).OnSubmit(text.length() == 0 ? null : text);
    }
    return true;
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && getContext() instanceof OnBackPressedListener) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        hideKeyboard();
        ((OnBackPressedListener) getContext()).OnBackPressed();
      }
      return true;
    }
    return super.onKeyPreIme(keyCode, event);
  }

  private void hideKeyboard() {
    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(getWindowToken(), 0);
  }

  private static class ScoreDb extends SQLiteOpenHelper {
    ScoreDb(Context context) {
      super(context, Constants.DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE " + TABLE_SCORE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_NAME
          + " TEXT, " + COLUMN_SCORE + " INTEGER, " + COLUMN_MODE + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
  }
}
