/*
 * Implements several unrelated callback interfaces in one class, with kind choosing the behaviour
 * where a method needs it. Child clicks in the tools list open the sleep, breath or concentrate
 * routes, or dispatch a Meditation UI action. The other methods forward to library helpers, such
 * as the DRM event notifications chosen by kind and an ID3 frame predicate.
 */
package app.ui2

import android.view.View
import app.context.AppUiUtils
import app.dispatch2.DispatchHolder
import app.network2.ValueFactory
import cn.ps.asmr.R
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.GlideBitmapFactory
import com.bumptech.glide.util.GlideSuppliers
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.util.Consumer

/**
 * 工具列表子控件的点击监听, 同时按 kind 充当其他回调
 */
class ToolsClickListener(private val kind: Int) : OnItemChildClickListener,
    GlideSuppliers.GlideSupplier<Any?>, Consumer<DrmSessionEventListener.EventDispatcher>,
    Id3Decoder.FramePredicate, CacheKeyFactory, h2.e_2 {

    override fun a(dialog: h2.b_2, view: View) {
        // Only clicks on the view with this id close the dialog, and other views are ignored.
        if (view.id == 2131362562) {
            dialog.b()
        }
    }

    override fun accept(dispatcher: DrmSessionEventListener.EventDispatcher) {
        // Kinds 2 to 5 report acquired, restored, released and removed in that order; every other
        // kind, 0 and 1 included, reports keys loaded.
        when (kind) {
            2 -> dispatcher.drmSessionAcquired()
            3 -> dispatcher.drmKeysRestored()
            4 -> dispatcher.drmSessionReleased()
            5 -> dispatcher.drmKeysRemoved()
            else -> dispatcher.drmKeysLoaded()
        }
    }

    override fun buildCacheKey(spec: DataSpec): String {
        return CacheKeyFactory.b(spec)
    }

    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // Kind 7 uses the MP3 extractor's predicate, and every other kind uses the Id3Decoder one.
        return when (kind) {
            7 -> Mp3Extractor.b(majorVersion, id0, id1, id2, id3)
            else -> Id3Decoder.a(majorVersion, id0, id1, id2, id3)
        }
    }

    override fun get(): Any? {
        return GlideBitmapFactory.GainmapDecoderWorkaroundStateCalculator.a()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tools_sleep ->
                ARouter.getInstance().build("/tools/sleep").navigation()

            R.id.tools_breath ->
                ARouter.getInstance().build("/tools/breath").navigation()

            R.id.tools_concentration ->
                ARouter.getInstance().build("/tools/concentrate").navigation()

            R.id.label_meditation -> {
                // The meditation entry passes a ValueFactory item with its dispatch, unlike the
                // route clicks above. View ids not listed do nothing.
                val itemsBean = ValueFactory(12)
                AppUiUtils.handleUiAction(itemsBean, DispatchHolder("Meditation"), null)
            }
        }
    }
}
