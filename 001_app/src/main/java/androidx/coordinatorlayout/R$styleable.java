/*
 * Lists attribute IDs in ascending order, one array for the coordinator layout itself and one for
 * its children's layout parameters.
 */
package androidx.coordinatorlayout;

public final class R$styleable
{
	public static final int[] CoordinatorLayout = {
		2130968974, 2130969289
	};

	public static final int[] CoordinatorLayout_Layout = {
		16842931, 2130969004, 2130969005, 2130969006, 2130969051, 2130969060, 2130969061
	};

}
