/*
 * Empty type in the view package with no fields or methods.
 */
package game.view;

public class ViewPoint {

}
