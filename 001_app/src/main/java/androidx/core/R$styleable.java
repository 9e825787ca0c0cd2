/*
 * Groups attribute IDs for color state list items, font families and single fonts; each array
 * keeps its IDs in ascending order.
 */
package androidx.core;

public final class R$styleable
{
	public static final int[] ColorStateListItem = {
		16843173, 16843551, 16844359, 2130968617, 2130968997
	};

	public static final int[] FontFamily = {
		2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902
	};

	/**
	 * Ten IDs, so valid read indexes for this array run from 0 to 9.
	 */
	public static final int[] FontFamilyFont = {
		16844082, 16844083, 16844095, 16844143, 16844144, 2130968894, 2130968903, 2130968904,
		2130968905, 2130969416
	};

}
