/*
 * Declares an empty class with no members.
 */
package fruit.shooter;

public class FruitRandom {
}
