/*
 * Empty class that declares no fields or methods.
 */
package fruit;

public class FruitShooter {
}
