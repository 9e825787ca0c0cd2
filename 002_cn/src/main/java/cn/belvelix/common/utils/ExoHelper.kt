/*
 * Builds ExoPlayer players whose media is read through one shared disk cache backed by HTTP.
 * getVideoPlayer wraps a CacheDataSource.Factory in a DefaultMediaSourceFactory. That factory
 * serves cached bytes and fetches misses over HTTP with a Referer header. The HTTP factory, cache
 * folder, SimpleCache and database provider are companion fields created on first use and reused
 * by every later player. The cache, folder and database getters are synchronized, so two first
 * calls don't build two instances.
 */
package cn.belvelix.common.utils

import android.content.Context

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import java.io.File

class ExoHelper {

    companion object {
        private const val DOWNLOAD_CONTENT_DIRECTORY = "exoDownload"

        private const val TAG = "ExoHelper"

        private var httpDataSourceFactory: HttpDataSource.Factory? = null
        private var downloadDirectory: File? = null
        private var downloadCache: Cache? = null

        /**
         * ExoPlayer 数据层中的数据库
         */
        private var databaseProvider: DatabaseProvider? = null


        /**
         * 获取视频播放器
         */
        fun getVideoPlayer(context: Context): SimpleExoPlayer {
            // Each call makes a new player, but all players read through the same cache and HTTP
            // factory.
            return SimpleExoPlayer.Builder(context)
                .setMediaSourceFactory(
                    DefaultMediaSourceFactory(
                        getCachedMediaSourceFactory(
                            context
                        )
                    )
                )
                .build()
        }


        /**
         * 获取带缓存的数据源工厂
         */
        private fun getCachedMediaSourceFactory(context: Context): CacheDataSource.Factory {
            // 初始化httpDataSourceFactory
            if (httpDataSourceFactory == null) {
                httpDataSourceFactory = DefaultHttpDataSourceFactory()
                // 设置访问链接 Referer 数据
                httpDataSourceFactory?.let {
                    // Default request properties on the factory are applied to every HTTP data
                    // source it creates later, so each request carries the Referer.
                    val requestProp = it.defaultRequestProperties
                    requestProp?.set(HEADER_REFER_KEY, HEADER_REFER_VALUE)
                }
            }

            // 配置缓存路径，并采用sqlite数据库管理缓存文件
            return CacheDataSource.Factory()
                .setCache(getDownloadCache(context))
                .setUpstreamDataSourceFactory(httpDataSourceFactory)
        }

        /**
         * 获取下载数据缓存配置项
         */
        @Synchronized
        private fun getDownloadCache(context: Context): Cache {
            // 单例初始化
            if (downloadCache == null) {
                // Cache files go in an exoDownload folder under the directory picked by
                // getDownloadDirectory. SimpleCache allows one instance per folder at a time,
                // which is why it is kept in a single field. NoOpCacheEvictor removes nothing, so
                // the cache grows without bound.
                val downloadContentDirectory =
                    File(getDownloadDirectory(context), DOWNLOAD_CONTENT_DIRECTORY)
                // 不清理缓存
                downloadCache = SimpleCache(
                    downloadContentDirectory,
                    NoOpCacheEvictor(),
                    getDatabaseProvider(context)
                )
                // The listener only logs span additions, removals and updates.
                downloadCache?.addListener("", object : Cache.Listener {
                    override fun onSpanRemoved(cache: Cache, span: CacheSpan) {
                        LogUtil.i(TAG, "onSpanRemoved")
                    }

                    override fun onSpanAdded(cache: Cache, span: CacheSpan) {
                        LogUtil.i(TAG, "onSpanAdded")
                    }

                    override fun onSpanTouched(cache: Cache, oldSpan: CacheSpan, newSpan: CacheSpan) {
                        LogUtil.i(TAG, "onSpanTouched")
                    }

                })
            }
            // Not null here, because the branch above assigned it when it was null.
            return downloadCache!!
        }



        /**
         * 获取缓存目录，外部存储不可用时使用内部存储
         */
        @Synchronized
        private fun getDownloadDirectory(context: Context): File? {
            if (downloadDirectory == null) {
                // getExternalFilesDir returns null when external storage is unavailable, and
                // app-internal storage is used then. The first choice is kept for the life of the
                // process.
                downloadDirectory = context.getExternalFilesDir(null)
                if (downloadDirectory == null) {
                    downloadDirectory = context.filesDir
                }

            }
            return downloadDirectory
        }

        /**
         * 获取数据库
         */
        @Synchronized
        private fun getDatabaseProvider(context: Context): DatabaseProvider {
            if (databaseProvider == null) {
                // One database provider is shared, so the cache index lives in a single SQLite
                // database.
                databaseProvider = ExoDatabaseProvider(context)
            }

            return databaseProvider!!
        }
    }
}
