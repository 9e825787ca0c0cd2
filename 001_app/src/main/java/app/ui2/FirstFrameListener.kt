/*
 * Listens to ExoPlayer analytics for the home video fragment and, on the first rendered frame,
 * hides the thumbnail so that the video replaces the placeholder.
 */
package app.ui2

import app.homebinding.HomeVideoBinding

/** Hides the video thumbnail once the first frame is rendered. */
class FirstFrameListener(val host: cn.ps.home.fragment.HomeVideoFragment) : com.google.android.exoplayer2.analytics.AnalyticsListener {
    override fun onRenderedFirstFrame(eventTime: com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime, surface: android.view.Surface?) {
        super.onRenderedFirstFrame(eventTime, surface)
        (host.binding as HomeVideoBinding).thumbnail.setVisibility(android.view.View.GONE)
    }
}
