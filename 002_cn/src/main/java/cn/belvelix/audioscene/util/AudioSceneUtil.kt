/*
 * Converts between screen pixels around a listener point and the distances, angles and volumes
 * used for spatial playback. Pixel offsets become dp and then metres at 0.2 m per dp, with screen
 * y becoming the playback z axis, and locationToPosition reverses this. It also maps slider values
 * to speed and volume, loads a file into a buffer-backed source, wraps format conversion and diffs
 * two audio lists.
 */
package cn.belvelix.audioscene.util

import android.content.Context
import android.graphics.PointF
import android.view.animation.DecelerateInterpolator

import cafe.adriel.androidaudioconverter.AndroidAudioConverter
import cafe.adriel.androidaudioconverter.callback.IConvertCallback
import cafe.adriel.androidaudioconverter.model.AudioFormat

import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.bean.AudioInfo
import cn.belvelix.common.utils.px2dp
import cn.belvelix.common.utils.dp2px

import java.io.File

import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import org.talvitia.openal.Buffer
import org.talvitia.openal.SoundEnv
import org.talvitia.openal.Source

class AudioSceneUtil {

    companion object{

        private const val POSITION_DISTANCE_UNIT = 0.2F  //场景界面坐标距离 与 音频播放坐标距离 的单位转换比例  1(dp)=0.2(m)

        /**
         * 获取速度ratio
         * 传入进度条进度-返回实际播放速度
         */
        fun getSpeedRatio(speed: Int): Float{
            // Values outside 0..100 throw. The default DecelerateInterpolator gives 1-(1-x)^2, so
            // 0 gives 1.0, 50 gives 1 + 0.75 = 1.75 and 100 gives 2.0; speed rises fast at first
            // and flattens near the top.
            if (speed > 100 || speed < 0){
                throw IllegalArgumentException("speed必须处于0～100之间")
            }
            return 1 + DecelerateInterpolator().getInterpolation(0.01F * speed)
        }

        /**
         *获取音频位置
         * @param radius 距离
         * @param degree 单位-角度
         */
        fun getSoundPosition(listenerPosition: PointF, radius: Float, degree: Double): PointF{
            // Angle 0 points straight up the screen (smaller y) and grows clockwise. For example,
            // degree 90 with radius 10 puts the sound 10 units right of the listener at the same
            // y.
            val x = listenerPosition.x + sin(Math.toRadians(degree)).toFloat() * radius
            val y = listenerPosition.y - radius * cos(Math.toRadians(degree)).toFloat()
            return PointF(x, y)
        }


        /**
         * 计算角度
         */
        fun calcDegree(x: Float, y: Float, listenerPosition: PointF, distance: Float): Double{
            // A distance smaller than the x offset would push the ratio outside asin's domain. The
            // clamp holds it at the edge, so an x offset of 12 with distance 10 gives 90 degrees.
            // Because asin only yields -90..90, the quadrant checks below rebuild the full angle.
            var ratio = (x - listenerPosition.x) / distance
            if (ratio > 1){ //修正
                ratio = 1f
            }else if (ratio < -1){
                ratio = -1f
            }
            val angle = Math.toDegrees(asin(ratio.toDouble()).toFloat().toDouble())

            //判断象限
            var degree = angle
            if ((x - listenerPosition.x) > 0){ //右半边
                degree = if ((y - listenerPosition.y) > 0){ //下
                    // A point down and to the right with an asin angle of 30 becomes 150, matching
                    // the clockwise convention of getSoundPosition.
                    180 -angle
                }else{ // 上
                    angle
                }
            }else{ //左半边
                degree = if ((y - listenerPosition.y) > 0){ //下
                    360 - (angle - 180)
                }else{ // 上
                    // A point up and to the left keeps its negative asin angle, such as -30.
                    // getSoundPosition accepts this because sin and cos repeat every 360. A point
                    // with the same x as the listener also lands in this branch.
                    angle
                }
            }
            return degree
        }


        /**
         * 坐标转换为Location
         * @param position px
         * @param listenerPosition px
         * @return PointF(x, z) 因为y始终为0，所以y转化为z
         *         单位为音频播放距离坐标（m）
         */
        fun positionToLocation(position: PointF, listenerPosition: PointF): PointF{
            // A point 100 dp right of the listener gives x = 100 × 0.2 = 20 m, and a point below
            // the listener gives a positive z.
            val locationX = BaseApplication.mApp.px2dp((position.x - listenerPosition.x)) * POSITION_DISTANCE_UNIT
            val locationZ = BaseApplication.mApp.px2dp((position.y - listenerPosition.y)) * POSITION_DISTANCE_UNIT
            return  PointF(locationX, locationZ)
        }


        /**
         * 把Location 转换为PX 值
         * @param location location 单位（m）
         * # y始终为0
         * @param listenerPosition px
         * @return x,y
         */
        fun locationToPosition(location: PointF, listenerPosition: PointF): PointF {
            // Inverse of positionToLocation: 20 m becomes 20 / 0.2 = 100 dp, which is converted to
            // px and shifted by the listener position.
            val x = BaseApplication.mApp.dp2px(location.x / POSITION_DISTANCE_UNIT)
            val y = BaseApplication.mApp.dp2px(location.y / POSITION_DISTANCE_UNIT)
            return PointF(x + listenerPosition.x, y +listenerPosition.y)
        }

        /**
         * 计算音频与用户距离 距离
         * @param position 音频播放所在位置
         * @param listenerPosition 音频场景用户所在位置
         */
        fun getDistance(position: PointF,listenerPosition: PointF): Float{
            val offsetX = abs(position.x - listenerPosition.x)
            val offsetY = abs(position.y - listenerPosition.y)
            val result = sqrt((offsetX * offsetX + offsetY * offsetY).toDouble()).toFloat()

            return result
        }

        /**
         * 音频转码
         * @param format 支持MP3 WAV FLAC OGG
         */
        fun convertAudio(context: Context, file: File, format: AudioFormat, callback: IConvertCallback) = AndroidAudioConverter
            .with(context)
            .setFile(file)
            .setFormat(format) //需要转换的格式
            .setCallback(callback)
            .convert()

        /**
         * 转换成wav格式
         */
        fun convertToWav(context: Context, file: File, callback: IConvertCallback) = convertAudio(context,file, AudioFormat.WAV, callback)

        /**
         * 创建播放片段-音源
         * 并初始化关联buffer , 保存时长duration到AudioInfo
         */
        fun createSource(audioData: AudioInfo): Source {
            // The item's stored duration, or 0 when it is null, is passed in. It is then
            // overwritten with the duration the buffer reports, so afterwards the item holds the
            // loaded value.
            val sound: Buffer = SoundEnv.getInstance().addBuffer(audioData.refid, audioData.filePath, audioData.duration ?: 0L)
            audioData.duration = sound.duration //保存时长
            return Source(sound)
        }

        /**
         * Membership uses equals through contains, so the cost grows with the product of the list
         * sizes. Both handlers are always called, added first, even with empty lists.
         */
        inline fun compareAudioList(oldList:List<AudioInfo>,newList:List<AudioInfo>,
                                    addedHandle: (added :List<AudioInfo>) -> Unit, removedHandle: (removed :List<AudioInfo>) -> Unit){
            val newRemovedList = ArrayList<AudioInfo>()
            val newAddedList = ArrayList<AudioInfo>()
            for (element in oldList){
                if (!newList.contains(element)){
                    newRemovedList.add(element)
                }
            }
            for (element in newList){
                if (!oldList.contains(element)){
                    newAddedList.add(element)
                }
            }
            addedHandle.invoke(newAddedList)
            removedHandle.invoke(newRemovedList)
        }

        /**
         *计算音源声音大小
         *
         * @param elementVolume 音源
         * @return 范围 0f~1f
         */
        fun calcElementVolume(elementVolume: Int): Float {
            // Scales the element level by the scene volume, so 50 and 80 give 0.5 × 0.8 = 0.4. The
            // result stays within 0..1 only when both inputs are within 0..100.
            return elementVolume / 100.0f * PlayingScene.sceneConfig.volume / 100.0f
        }


    }
}
