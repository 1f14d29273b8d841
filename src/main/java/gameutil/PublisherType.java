/*
 * Each constant holds page names for a more-apps page and a prompt page plus a share link prefix;
 * CURRENT picks the active one, starts at the first constant, and can be reassigned by callers.
 */
package gameutil;

public enum PublisherType {
  Google("more.php", "prompt2.php", "https://play.google.com/store/apps/details?id="),
  Amazon("more-amazon.php", "prompt-amazon.php", "http://www.amazon.com/gp/mas/dl/android?p=");

  public static PublisherType CURRENT = PublisherType.Google;

  public static final String BASE_URL = "";
  public static final String BASE_URL_FOR_IMG = "";

  private String _morePage, _promptPage, _sharePrefix;

  PublisherType(String morePage, String promptPage, String sharePrefix) {
    this._morePage = morePage;
    this._promptPage = promptPage;
    this._sharePrefix = sharePrefix;
  }

  /**
   * Page URLs are BASE_URL followed by the page name, while getSharePrefix returns its prefix as
   * stored, without BASE_URL.
   */
  public String getMoreUrl() {
    return BASE_URL + this._morePage;
  }

  public String getPromptUrl() {
    return BASE_URL + this._promptPage;
  }

  public String getSharePrefix() {
    return this._sharePrefix;
  }
}
