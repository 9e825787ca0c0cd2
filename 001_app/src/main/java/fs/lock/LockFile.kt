/*
 * Serializes work on "<name>.lck" in dir. It always uses an in-process ReentrantLock shared by
 * every LockFile on the same absolute path, and optionally adds an OS file lock. Each lock call
 * must be matched by unlock on the same instance, which closes the channel to release the file
 * lock before releasing the thread lock.
 */
package fs.lock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class LockFile(name: String, dir: File, val exclusive: Boolean) {
    companion object {
        // one in-process lock per lock file path
        val locks = hashMapOf<String, Lock>()
    }

    val lockFile = File(dir, "$name.lck")
    val threadLock: Lock = synchronized(locks) {
        locks.getOrPut(lockFile.absolutePath) { ReentrantLock() }
    }
    var channel: FileChannel? = null
    fun lock(useFileLock: Boolean) {
        threadLock.lock()
        if (useFileLock) {
            channel = try {
                lockFile.parentFile?.mkdirs()
                FileOutputStream(lockFile).channel.apply {
                    lock()
                }
            } catch (e: IOException) {
                // If the file cannot be created or locked, only the thread lock is held.
                null
            }
        }
    }

    fun unlock() {
        try {
            channel?.close()
        } catch (e: IOException) {
        }
        threadLock.unlock()
    }
}
