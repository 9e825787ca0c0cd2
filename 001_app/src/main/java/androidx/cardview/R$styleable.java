/*
 * Lists attribute IDs for a card view in ascending order; each ID's position in the array is the
 * index its value is read back at.
 */
package androidx.cardview;

public final class R$styleable
{
	public static final int[] CardView = {
		16843071, 16843072, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706,
		2130968707, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784
	};

}
