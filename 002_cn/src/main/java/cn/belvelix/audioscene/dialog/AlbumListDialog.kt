/*
 * Shows a bottom DialogPlus sheet with one pager page per tag: a MagicIndicator tab strip linked
 * to a ViewPager whose FragmentStatePagerAdapter builds an AlbumListFragment from each tag's scene
 * list. The dialog and its content are built only on the first showDialog call. Later calls reuse
 * it and post EVENT_UPDATE_DATA with a null payload instead of rebuilding. Tab order follows the
 * HashMap key iteration order. binding is lateinit and only assigned when MyHolder inflates the
 * content, so reading it before the first show throws.
 */
package cn.belvelix.audioscene.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.databinding.AudioSceneDialogAlbumListBinding
import cn.belvelix.audioscene.widge.ScaleTransitionPagerTitleView
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.utils.dp2px

import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Key posted on each re-show; only the key acts as the signal, since the payload is null.
 */
private const val EVENT_UPDATE_DATA = "EVENT_UPDATE_DATA"

/**
 * Bottom dialog showing the albums grouped by tag, one page per tag.
 */
class AlbumListDialog(
    val mContext: Context,
    val tagsSceneList: HashMap<TagListResponse.TAG, List<SceneInfo>>,
    val fragmentManager: FragmentManager
) {

    /**
     * Stays null until the first showDialog call, then holds the same dialog for every later call.
     */
    private var mDialog: DialogPlus? = null
    lateinit var binding: AudioSceneDialogAlbumListBinding

    /**
     * height only takes effect when the dialog is first created; later calls ignore it and keep
     * the first height.
     */
    fun showDialog(height: Int): DialogPlus? {
        if (mDialog == null) {
            mDialog = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(android.R.color.transparent)
                .setContentHolder(MyHolder(R.layout.audio_scene_dialog_album_list))
                .setContentHeight(height)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
        } else {
            // Posting on the reuse path gives listeners a chance to refresh, since the content
            // holder and its pages are not rebuilt here.
            LiveEventBus.get<Any?>(EVENT_UPDATE_DATA).post(null)
        }
        mDialog?.show()
        return mDialog
    }

    fun dismiss() {
        mDialog?.dismiss()
    }

    companion object {
        const val TAG = "AddAudioMaterialDialog"
    }

    /**
     * Inner so it can read tagsSceneList, fragmentManager and the outer binding directly.
     */
    inner class MyHolder(@LayoutRes layoutId: Int) : ViewHolder(layoutId) {

        /**
         * A snapshot of the keys taken once; both the navigator and the pager adapter index into
         * this same list, so tab titles and pages line up by position.
         */
        private val tags = tagsSceneList.keys.toList()

        override fun getView(inflater: LayoutInflater, parent: ViewGroup): View {
            val view = super.getView(inflater, parent)

            val llRoot = view.findViewById<LinearLayout>(R.id.ll_root)
            // Binds to ll_root, so that view must be the root of the generated binding layout.
            binding = AudioSceneDialogAlbumListBinding.bind(llRoot)
            binding.viewPager.adapter = TagFragmentAdapter()

            val commonNavigator = CommonNavigator(mContext)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = tags.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return ScaleTransitionPagerTitleView(context).apply {
                        this.text = tags[index].name
                        textSize = 16f
                        normalColor = ContextCompat.getColor(mContext, R.color.audio_scene_home_add_audio_material_dialog_tab_normal)
                        selectedColor = ContextCompat.getColor(mContext, R.color.audio_scene_home_add_audio_material_dialog_tab_selected)

                        setOnClickListener {
                            // Tapping a tab moves the pager; pager scrolls move the indicator back
                            // through the ViewPagerHelper link set up below.
                            binding.viewPager.setCurrentItem(index)
                        }
                        setPadding(
                            mContext.dp2px(14f).toInt(),
                            0,
                            mContext.dp2px(14f).toInt(),
                            0
                        )
                        setTypeface(null, Typeface.BOLD)
                    }
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        // MODE_EXACTLY draws the line at the fixed lineWidth of 12dp instead of
                        // stretching it to the title width.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineHeight = mContext.dp2px(2f)
                        roundRadius = mContext.dp2px(1f)
                        lineWidth = mContext.dp2px(12f)
                        setColors(ContextCompat.getColor(mContext, R.color.audio_scene_home_add_audio_material_dialog_tab_selected))
                    }
                }
            }

            binding.indicator.navigator = commonNavigator
            // Must run after the navigator is assigned so scroll and page-change callbacks reach
            // the indicator.
            ViewPagerHelper.bind(binding.indicator, binding.viewPager)
            return view
        }

        /**
         * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is resumed;
         * the others stay started.
         */
        inner class TagFragmentAdapter : FragmentStatePagerAdapter(
            fragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                // Creates a new fragment for each requested page and passes a mutable copy of that
                // tag's list, so changes made by the fragment do not touch the map's list; a tag
                // missing from the map yields null.
                return AlbumListFragment(mContext, tags[position], tagsSceneList[tags[position]]?.toMutableList())
            }

            override fun getCount(): Int {
                return tags.size
            }
        }
    }
}
