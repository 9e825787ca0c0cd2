/*
 * Reports an item count and builds a scroll controller and the item for each index, with an
 * observable for change notices.
 */
package ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;

public abstract class ItemAdapter {
   public final DataSetObservable observable = new DataSetObservable();

   public abstract int getCount();

   public abstract ScrollCallback createController(Context ctx);

   public abstract ItemChangeListener createItem(Context ctx, int index);
}
