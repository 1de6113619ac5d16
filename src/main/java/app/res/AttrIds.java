/*
 * Public array of three fixed integer IDs kept in a set order.
 */
package app.res;

public final class AttrIds {
  public static final int[] ids = {
      2130903748, 
      2130903749, 
      2130903750};
}
