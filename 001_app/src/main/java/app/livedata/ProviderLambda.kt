/*
 * Produces values on demand, and what picks how source becomes the result. Codes 0, 4, 6 and 8
 * return source cast to a particular fragment. Codes 1, 5, 7 and any unlisted code invoke source
 * as another ProviderLambda and cast its result to ViewModelStoreOwner. Code 2 asks an
 * ActivityDialogLogWriter for a statement, and code 3 builds a database helper. Chaining works
 * like this: a code 1 instance wrapping a code 0 instance around an ExploreFragment yields that
 * fragment as the owner.
 */
package app.livedata

import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.ObjectHolder
import cn.ps.explore.fragment.ExploreFragment
import cn.ps.home.fragment.HomeFragment
import cn.ps.mine.fragment.MineHomeFragment
import cn.ps.tools.fragment.ToolsMainFragment
import data.dialoglog.ActivityDialogLogWriter
import db.sqlite.DatabaseConfig
import db.sqlite.DatabaseHelper

class ProviderLambda(private val source:Any,private val what:Int):()->Any{
    override fun invoke():Any{
        return when(what) {
            0 -> {
                source as ExploreFragment
            }

            1 -> {
                (source as ProviderLambda)() as ViewModelStoreOwner
            }

            2 -> {
                (source as ActivityDialogLogWriter).createStatement()
            }

            3 -> {
                source as DatabaseConfig
                // Each call builds a new helper from the config's application, name and callback,
                // plus a holder whose content is set to null, and applies the config's write-ahead
                // logging flag before returning it.
                val holder=ObjectHolder()
                holder.setHolder(null)
                val helper:SQLiteOpenHelper=DatabaseHelper(source.application,source.getName(),holder,source.callback).also {
                    it.setWriteAheadLoggingEnabled(source.walEnabled)
                }
                helper
            }

            4 -> {
                source as HomeFragment
            }

            5 -> {
                (source as ProviderLambda)() as ViewModelStoreOwner
            }

            6 -> {
                source as MineHomeFragment
            }

            7 -> {
                (source as ProviderLambda)() as ViewModelStoreOwner
            }

            8 -> {
                source as ToolsMainFragment
            }

            else -> {
                (source as ProviderLambda)() as ViewModelStoreOwner
            }
        }
    }
}
