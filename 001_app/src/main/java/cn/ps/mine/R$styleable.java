/*
 * Holds only MeWidget, an array of two resource ID values.
 */
package cn.ps.mine;

public final class R$styleable {
  public static final int[] MeWidget = {
      0x7f0401e9, 0x7f04027b
    };
}
