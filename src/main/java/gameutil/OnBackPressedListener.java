/*
 * Callback for a component that reacts to a back press.
 */
package gameutil;

public interface OnBackPressedListener {
  void OnBackPressed();
}
