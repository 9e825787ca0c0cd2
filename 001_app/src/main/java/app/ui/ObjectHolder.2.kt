/*
 * Adapts one object, kept in an untyped holder, to several roles: profile-install result
 * reporting, audio item download progress, app-compat menu callbacks, audio attributes, screen and
 * action bar measurements, and an update dialog. The constructors choose what the holder starts
 * as, and each method expects the holder of its own role. bindUpdateDialog swaps the holder for a
 * HeaderBinding, which the binding getter and the dialog's click listener then read. c and l pair
 * up through a delayed runnable posted with the menu as its token. The companion tracks the
 * current activity and checks the activityDialogLog table schema.
 */
package app.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.net.ConnectivityManager
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroupOverlay
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.view.menu.h_2
import androidx.appcompat.view.menu.u_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.h0_2
import androidx.appcompat.widget.o_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media.AudioAttributesImpl
import androidx.media.AudioAttributesImplApi21
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.transition.D_2
import app.callback.StatusCallback
import app.collection.ColumnMap
import app.collection.SetBuilderView
import app.common.InstallCallback
import app.common.LogUtil
import app.context.AppUiUtils
import app.context.CashierUtils
import app.db.sqlite.ColumnInfo
import app.db.sqlite.ForeignKeyColumn
import app.db.sqlite.ForeignKeyInfo
import app.db.sqlite.IndexInfo
import app.db.sqlite.TableInfo
import db.sqlite.SupportDatabase
import app.db.validation.ValidationResult
import app.dialog.CustomHolder
import app.dialog.DialogPlusBuilder
import app.download.ProgressListener
import app.function.NoArgAction
import app.list.CommonUtils
import app.list.EmptyMap
import app.scene.ui.AudioItemSelector
import app.task.MenuRunnable
import app.tracker.ActivityTracker
import app.ui.binding.HeaderBinding
import app.update.UpdateClickListener
import app.update.UpdateDismissListener
import cn.ps.asmr.R
import cn.ps.audioscene.widge.AudioProgressImageView
import cn.ps.common.bean.UpdateVersion
import java.io.IOException
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicLong

/**
 * Every method casts the single untyped holder to the type it expects. Calling a method on an
 * instance built for another purpose throws ClassCastException.
 */
// The rest of ObjectHolder (app/ui/ObjectHolder.kt holds its holder and empty constructor)
class ObjectHolder : StatusCallback, h0_2, u_2, h_2, o_2, ProgressListener, InstallCallback {
    /**
     * Wraps any object as it is, including null. Which methods work afterwards depends on that
     * object's type.
     */
    constructor(holder: Any?) {
        this.holder = holder
    }

    /**
     * For example, ObjectHolder(25) holds an AtomicLong starting at -2, and ObjectHolder(26) holds
     * an empty SparseArray. Any other value holds an AudioAttributes.Builder, the only holder
     * createAudioAttributes accepts.
     */
    constructor(i: Int) {
        this.holder = when {
            i == 25 -> AtomicLong(-2)
            i == 26 -> SparseArray<Any?>()
            else -> AudioAttributes.Builder()
        }
    }

    /**
     * With flags 2, the holder is another ObjectHolder built with flags 1, which in turn holds the
     * GestureDetector. Any other flags value holds the detector directly.
     */
    constructor(context: Context, gestureListener: GestureDetector.OnGestureListener, flags: Int) {
        this.holder = when {
            flags == 2 -> ObjectHolder(context, gestureListener, 1)
            else -> GestureDetector(context, gestureListener, null)
        }
    }

    /**
     * The code is turned into a name only for logging; the receiver always gets the raw code. For
     * example, code 7 logs RESULT_IO_EXCEPTION with the error attached, while code 9 maps to an
     * empty string and logs nothing.
     */
    override fun onResultCode(code: Int, error: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            8 -> "RESULT_PARSE_EXCEPTION"
            7 -> "RESULT_IO_EXCEPTION"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            2 -> "RESULT_ALREADY_INSTALLED"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 are logged. For these codes, error must be a Throwable or null, or
        // the cast throws before the code is passed on.
        if (code == 8 || code == 7 || code == 6) {
            Log.e("ProfileInstaller", message, error as Throwable?)
        }
        (this.holder as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Logs the item name with the value, then marks the image as downloading and sets its
     * progress.
     */
    override fun onProgress(value: Int) {
        val fragment2 = this.holder as AudioItemSelector
        val tag = "AudioListFragment"
        val containerItem = fragment2.data
        LogUtil.logDebug(tag, "${containerItem.name} progress:$value")
        val progressView = fragment2.binding.progressImage as AudioProgressImageView
        progressView.setDownloading(true)
        progressView.setProgress(value)
        // postInvalidate allows the redraw to be requested from a thread other than the UI thread.
        progressView.postInvalidate()
    }

    /**
     * First clears every pending callback on the handler in f, not just this menu's. It then finds
     * the position of the entry in h whose b is this menu, and posts nothing if none matches.
     * Otherwise the runnable gets the following entry, or null when this menu's entry is last.
     */
    override fun c(menu: MenuBuilder, item: androidx.appcompat.view.menu.l_2) {
        val popup = this.holder as androidx.appcompat.view.menu.f_2
        val handler = popup.f
        handler.removeCallbacksAndMessages(null)
        val menuItems = popup.h
        val itemCount = menuItems.size
        var index = -1
        var i = 0
        while (i < itemCount) {
            val menuItem = menuItems[i] as androidx.appcompat.view.menu.e_2
            if (menu === menuItem.b) {
                index = i
                break
            }
            i++
        }
        if (index == -1) return
        val nextIndex = index + 1
        var nextItem: androidx.appcompat.view.menu.e_2? = null
        if (nextIndex < menuItems.size) {
            nextItem = menuItems[nextIndex] as androidx.appcompat.view.menu.e_2
        }
        val runnable = MenuRunnable(this, nextItem, item, menu, 2)
        // The hover action runs 200 ms later unless it is cancelled for this menu first
        val delayTime = SystemClock.uptimeMillis() + 200L
        // Using menu as the token lets l cancel this runnable with the same token before it runs.
        popup.f.postAtTime(runnable, menu, delayTime)
    }

    /**
     * Works only on an instance made with the Int constructor and a value other than 25 or 26, and
     * builds new attributes on each call.
     */
    fun createAudioAttributes(): AudioAttributesImpl {
        val builder = this.holder as AudioAttributes.Builder
        val attributes = builder.build()
        return AudioAttributesImplApi21(attributes)
    }

    /**
     * Valid only after bindUpdateDialog has stored a HeaderBinding in the holder. A null holder
     * throws UninitializedPropertyAccessException, and a holder of any other type fails the cast.
     */
    val binding: HeaderBinding
        get() {
            return this.holder as HeaderBinding?
                ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
        }

    /**
     * Returns a class from 2 to 5, based on the configuration's dp sizes. For example, a 400 x 800
     * dp screen with smallest width 400 passes both tests and returns 3. At 320 dp wide it returns
     * 2, at 550 dp wide it fails width < 500 and returns 4, and any width above 600 returns 5.
     */
    fun getScreenSizeClass(): Int {
        val cfg = (this.holder as Context).getResources().getConfiguration()
        val width = cfg.screenWidthDp
        val height = cfg.screenHeightDp
        val smallestWidth = cfg.smallestScreenWidthDp

        if (smallestWidth <= 600 && width <= 600
            && (width <= 960 || height <= 720) && (width <= 720 || height <= 960)
        ) {
            if (width < 500 && (width <= 640 || height <= 480)
                && (width <= 480 || height <= 640)
            ) {
                // Within the smallest class, 360 dp is the cut-off: 359 gives 2 and 360 gives 3.
                if (width >= 360) {
                    return 3
                }
                return 2
            }
            return 4
        }
        return 5
    }

    /**
     * Reads the action bar height from the theme's actionBarStyle, or 0 when the style sets none.
     */
    fun getActionBarHeight(): Int {
        val styleableArray = androidx.appcompat.R.styleable.a
        val context = this.holder as Context
        val style = R.attr.actionBarStyle
        val array = context.obtainStyledAttributes(null, styleableArray, style, 0)
        var height = array.getLayoutDimension(13, 0)
        // When tabs are not embedded, the height is capped at the stacked maximum. A theme height
        // above that dimension is reduced to it.
        if (!(this.holder as Context).getResources().getBoolean(R.bool.abc_action_bar_embed_tabs)) {
            val maxStackedHeight =
                (this.holder as Context).getResources().getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height)
            height = Math.min(height, maxStackedHeight)
        }
        // Recycled only after the height has been read, because a typed array must not be used
        // after recycle.
        array.recycle()
        return height
    }

    /**
     * Cancels only the callbacks posted with this menu as the token, which includes the delayed
     * runnable that c posts for it.
     */
    override fun l(menu: MenuBuilder, item: androidx.appcompat.view.menu.l_2) {
        (this.holder as androidx.appcompat.view.menu.f_2).f.removeCallbacksAndMessages(menu)
    }

    fun removeFromOverlay(view: View) {
        val overlay = this.holder as ViewGroupOverlay
        overlay.remove(view)
    }

    /**
     * Checks the inflated layout's required children one by one, in a fixed order. id always holds
     * the id being checked, so when a child is missing the exception names that view. Only when
     * all children are found does the holder become a HeaderBinding and the dialog get filled and
     * shown.
     */
    fun bindUpdateDialog(context: Context, updateInfo: UpdateVersion, callback: NoArgAction?) {
        val staticInflate = LayoutInflater.from(context)
        val view = staticInflate.inflate(R.layout.dialog_update, null, false)
        var id = R.id.by
        val view2 = AppUiUtils.findChildView(R.id.by, view) as TextView?
        if (view2 != null) {
            id = R.id.fw
            // Some children, like this one, are only checked for presence and are not passed to
            // the binding.
            if (AppUiUtils.findChildView(R.id.fw, view) as Space? != null) {
                id = R.id.i_
                val view4 = AppUiUtils.findChildView(R.id.i_, view) as TextView?
                if (view4 != null) {
                    id = R.id.ig
                    if (AppUiUtils.findChildView(R.id.ig, view) as TextView? != null) {
                        id = R.id.ih
                        val view6 = AppUiUtils.findChildView(R.id.ih, view) as TextView?
                        if (view6 != null) {
                            id = R.id.im
                            val view7 = AppUiUtils.findChildView(R.id.im, view) as TextView?
                            if (view7 != null) {
                                id = R.id.`in`
                                val view8 = AppUiUtils.findChildView(R.id.`in`, view) as TextView?
                                if (view8 != null) {
                                    id = R.id.io
                                    if (AppUiUtils.findChildView(R.id.io, view) as TextView? != null) {
                                        id = R.id.ip
                                        if (AppUiUtils.findChildView(R.id.ip, view) as TextView? != null) {
                                            id = R.id.iq
                                            val view10 = AppUiUtils.findChildView(R.id.iq, view) as TextView?
                                            if (view10 != null) {
                                                id = 2131362713
                                                val view11 = AppUiUtils.findChildView(2131362713, view) as TextView?
                                                if (view11 != null) {
                                                    // Replaces the holder, so from here on this instance
                                                    // serves only methods that expect a HeaderBinding,
                                                    // such as the binding getter used below.
                                                    this.holder = HeaderBinding(
                                                        view as ConstraintLayout,
                                                        view2,
                                                        view4,
                                                        view6,
                                                        view7,
                                                        view8,
                                                        view10,
                                                        view11
                                                    )
                                                    val versionView = binding.versionText as TextView
                                                    versionView.text = updateInfo.version
                                                    val buttonView = binding.forceUpdateHint
                                                    val isForce = updateInfo.forceUpdate
                                                    // forceUpdate is nullable, so only an explicit true
                                                    // counts. Null is treated like false, both here and
                                                    // for cancelability below.
                                                    D_2.o(buttonView, isForce == true)
                                                    val sizeView = binding.apkSizeText as TextView
                                                    sizeView.text = updateInfo.apkSize
                                                    val titleView = binding.titleText as TextView
                                                    titleView.text = updateInfo.title
                                                    val descView = binding.descText as TextView
                                                    descView.text = updateInfo.desc
                                                    val view12 = binding.wifiHint
                                                    val ctx = context.getSystemService("connectivity")
                                                    // The !! throws if the platform returns no info for
                                                    // the requested network type.
                                                    val networkInfo = (ctx as ConnectivityManager).getNetworkInfo(1)!!
                                                    D_2.o(view12, !networkInfo.isConnected)
                                                    val dialogPlusBuilder = DialogPlusBuilder(context)
                                                    dialogPlusBuilder.setGravity(80)
                                                    dialogPlusBuilder.contentBackgroundResource = android.R.color.transparent
                                                    dialogPlusBuilder.holder = CustomHolder(binding.root)
                                                    val layoutParams = dialogPlusBuilder.contentParams
                                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                                    // A forced update makes a dialog that cannot be
                                                    // cancelled; any other value makes it cancellable.
                                                    dialogPlusBuilder.isCancelable = updateInfo.forceUpdate != true
                                                    // callback may be null; it is passed to the dismiss
                                                    // listener as it is.
                                                    dialogPlusBuilder.onDismissListener = UpdateDismissListener(callback, 0)
                                                    // The click listener gets this instance, whose
                                                    // holder is now the binding, together with the
                                                    // update info and context.
                                                    dialogPlusBuilder.onClickListener = UpdateClickListener(updateInfo, this, context)
                                                    dialogPlusBuilder.create().show()
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. The resource name comes from the last id
        // assigned.
        val resourceName = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Closing a submenu also closes its whole root menu before the holder's callback in e, if any,
     * is notified.
     */
    override fun onCloseMenu(menu: MenuBuilder, flags: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.getRootMenu().close(false)
        }
        val subMenuCb = (this.holder as androidx.appcompat.widget.l_2).e
        subMenuCb?.onCloseMenu(menu, flags)
    }

    /**
     * Returns false at once for the holder's own menu in c. Any other menu must be a
     * SubMenuBuilder, or the cast throws. Its item id is stored in B, then the callback in e
     * decides the result, which is false when e is null.
     */
    override fun d(menu: MenuBuilder): Boolean {
        val menuRef = this.holder as androidx.appcompat.widget.l_2
        val currentMenu = menuRef.c
        if (menu === currentMenu) return false
        menuRef.B = (menu as SubMenuBuilder).item.itemId
        val menuCb = menuRef.e
        if (menuCb != null) {
            return menuCb.d(menu)
        }
        return false
    }

    override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        val item = this.holder as ActionMenuView
        val menuChangeCb = item.l
        if (menuChangeCb != null) {
            // The listener's owner must be a Toolbar; the click is never consumed
            (menuChangeCb as ObjectHolder).holder as Toolbar
        }
        return false
    }

    /**
     * Forwards only when the holder's g is set; otherwise the change is dropped.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        val cb = this.holder as ActionMenuView
        cb.g?.onMenuModeChange(menu)
    }

    companion object {
        /**
         * Volatile, so a value written on one thread is seen by reads on other threads.
         */
        @JvmField
        @Volatile
        var application: Application? = null

        /**
         * Does nothing when the tracked reference already points to this activity. Otherwise the
         * old reference is cleared, and a new weak reference replaces it, so the tracker does not
         * keep the activity alive. A null activity is stored as a reference to null.
         */
        @JvmStatic
        fun setCurrentActivity(activity: Activity?) {
            val tracker = ActivityTracker.current
            val reference = tracker.holder as WeakReference<*>?
            if (reference != null) {
                if (reference.get() === activity) {
                    return
                }
                (tracker.holder as WeakReference<*>).clear()
            }
            tracker.holder = WeakReference(activity)
        }

        @JvmStatic
        fun ofContext(context: Context?): ObjectHolder {
            val gestureObserver = ObjectHolder()
            gestureObserver.holder = context
            return gestureObserver
        }

        @JvmStatic
        @Throws(IOException::class)
        fun validateActivityDialogLog(dlg: SupportDatabase): ValidationResult {
            val columns = HashMap<String, ColumnInfo>(4)

            columns["userRefId"] = ColumnInfo(0, "userRefId", "TEXT", null, true, 1)
            columns["activityId"] = ColumnInfo(0, "activityId", "TEXT", null, true, 1)
            columns["showTime"] = ColumnInfo(0, "showTime", "INTEGER", null, true, 1)
            columns["id"] = ColumnInfo(1, "id", "INTEGER", null, true, 1)

            val foreignKeys = HashSet<ForeignKeyInfo>(0)
            val indices = HashSet<IndexInfo>(0)
            val expected = TableInfo(columns, foreignKeys, indices)

            val cursorInfo = dlg.query("PRAGMA table_info(`activityDialogLog`)")
            val existingColumns: Map<String, ColumnInfo> = try {
                // When the cursor reports no columns, the found column map is empty and compares
                // as such.
                if (cursorInfo.getColumnCount() <= 0) {
                    EmptyMap.INSTANCE
                } else {
                    val nameIndex = cursorInfo.getColumnIndex("name")
                    val typeIndex = cursorInfo.getColumnIndex("type")
                    val notNullIndex = cursorInfo.getColumnIndex("notnull")
                    val pkIndex = cursorInfo.getColumnIndex("pk")
                    val defaultValueIndex = cursorInfo.getColumnIndex("dflt_value")

                    val temp = ColumnMap()
                    while (cursorInfo.moveToNext()) {
                        val name = cursorInfo.getString(nameIndex)
                        val type = cursorInfo.getString(typeIndex)
                        // notnull is read as zero or non-zero. pk is the column's position in the
                        // primary key, or 0 when it is not part of the key.
                        val nonNull = cursorInfo.getInt(notNullIndex) != 0
                        val primaryKeyPosition = cursorInfo.getInt(pkIndex)
                        val defaultValue = cursorInfo.getString(defaultValueIndex)

                        temp[name] = ColumnInfo(primaryKeyPosition, name, type, defaultValue, nonNull, 2)
                    }
                    temp.build()
                }
            } finally {
                cursorInfo.close()
            }

            val cursorForeignKeys = dlg.query("PRAGMA foreign_key_list(`activityDialogLog`)")
            val foreignKeyInfos: Set<ForeignKeyInfo> = try {
                val idIndex = cursorForeignKeys.getColumnIndex("id")
                val seqIndex = cursorForeignKeys.getColumnIndex("seq")
                val tableIndex = cursorForeignKeys.getColumnIndex("table")
                val onDeleteIndex = cursorForeignKeys.getColumnIndex("on_delete")
                val onUpdateIndex = cursorForeignKeys.getColumnIndex("on_update")

                // All rows are read first to collect the column pairs. Rewinding to -1 makes the
                // loop below start again at the first row.
                val allInfos = CashierUtils.readFromToRecords(cursorForeignKeys)
                cursorForeignKeys.moveToPosition(-1)

                val foreignKeysSet = SetBuilderView()
                while (cursorForeignKeys.moveToNext()) {
                    // A multi-column key has one row per column, with rising seq. Keeping only seq
                    // 0 yields one entry per key id, and its from and to lists come from every
                    // record sharing that id.
                    if (cursorForeignKeys.getInt(seqIndex) != 0) {
                        continue
                    }

                    val id = cursorForeignKeys.getInt(idIndex)
                    val from = ArrayList<String>()
                    val to = ArrayList<String>()
                    val filtered = ArrayList<ForeignKeyColumn>()

                    allInfos.forEach { info ->
                        if (info.id == id) {
                            filtered.add(info)
                        }
                    }

                    filtered.forEach { info ->
                        from.add(info.from)
                        to.add(info.to)
                    }

                    val fkTable = cursorForeignKeys.getString(tableIndex)
                    val onDelete = cursorForeignKeys.getString(onDeleteIndex)
                    val onUpdate = cursorForeignKeys.getString(onUpdateIndex)

                    foreignKeysSet.add(ForeignKeyInfo(fkTable, onDelete, onUpdate, from, to))
                }
                CommonUtils.pickIfValid(foreignKeysSet)
            } finally {
                cursorForeignKeys.close()
            }

            val cursorIndexList = dlg.query("PRAGMA index_list(`activityDialogLog`)")
            // If the cursor lacks any of the name, origin or unique columns, the indices are
            // recorded as null rather than as an empty set.
            val indexInfos: Set<IndexInfo>? = cursorIndexList.use { fCursor ->
                val nameIndex = fCursor.getColumnIndex("name")
                val originIndex = fCursor.getColumnIndex("origin")
                val uniqueIndex = fCursor.getColumnIndex("unique")

                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                    null
                } else {
                    val indexSet = SetBuilderView()
                    var failed = false
                    while (fCursor.moveToNext()) {
                        val origin = fCursor.getString(originIndex)
                        // Only indices made by CREATE INDEX (origin c) are compared. Indices that
                        // SQLite creates for UNIQUE or PRIMARY KEY constraints are skipped.
                        if (origin != "c") {
                            continue
                        }

                        val name = fCursor.getString(nameIndex)
                        val unique = fCursor.getInt(uniqueIndex) == 1
                        val index = CashierUtils.readIndexInfo(dlg, name, unique)

                        // If any single index cannot be read, reading stops and the whole index
                        // set becomes null.
                        if (index == null) {
                            failed = true
                            break
                        }
                        indexSet.add(index)
                    }
                    if (failed) null else CommonUtils.pickIfValid(indexSet)
                }
            }

            val current = TableInfo(existingColumns, foreignKeyInfos, indexInfos)
            // TableInfo equality decides the outcome. The message names the table and entity, then
            // lists the expected schema followed by the one found.
            if (expected != current) {
                val message =
                    "activityDialogLog(cn.ps.common.db.entity.ActivityDialogLog).\n Expected:\n".plus(
                        expected.toString()
                    ).plus(
                        "\n Found:\n"
                    ) + current.toString()

                return ValidationResult(false, message)
            }

            return ValidationResult(true, null)
        }
    }
}
