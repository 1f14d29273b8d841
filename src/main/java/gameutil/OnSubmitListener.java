/*
 * Callback that receives the name given on submit.
 */
package gameutil;

public interface OnSubmitListener {
  void OnSubmit(String name);
}
