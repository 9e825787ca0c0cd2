/*
 * Builds the content of a popup from the popup_audio_more layout: five rows are looked up by id,
 * and each is passed to D_2.f with a lambda. Each lambda calls one PopupListener method: timer,
 * more music, single play, playlist or save scene.
 */
package cn.ps.audioscene.popup

import android.content.Context
import android.view.View
import androidx.transition.D_2
import cn.ps.audioscene.R
import listener.PopupListener
import razerdp.basepopup.BasePopupWindow

class AudioMorePopupWindow(context: Context, val listener: PopupListener) : BasePopupWindow(context) {

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.popup_audio_more)
        D_2.f(view.findViewById<View>(R.id.rl_timer)) { listener.setTimer() }
        D_2.f(view.findViewById<View>(R.id.rl_more_music)) { listener.playMoreMusic() }
        D_2.f(view.findViewById<View>(R.id.rl_single)) { listener.playMusic() }
        D_2.f(view.findViewById<View>(R.id.rl_playlist)) { listener.showPlaylist() }
        D_2.f(view.findViewById<View>(R.id.rl_save)) { listener.saveScene() }
        return view
    }
}
