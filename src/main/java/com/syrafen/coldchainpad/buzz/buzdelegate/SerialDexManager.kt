/*
 * Loads one serial delegate per DTU name. It copies the "<dtuName>.jar" asset into the cache
 * directory, opens it with a DexClassLoader, and instantiates the fixed SerialDexDelegateImpl
 * class as ISerialDexDelegate. A successful load is cached, so later calls with the same name
 * reuse the same instance.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate

import android.content.Context

import com.syrafen.coldchainpad.utils.FileUtils.copyFiles
import com.syrafen.coldchainpad.utils.FileUtils.getCacheDir

import dagger.hilt.android.qualifiers.ApplicationContext

import dalvik.system.DexClassLoader

import java.io.File
import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SerialDexManager @Inject constructor(
    @ApplicationContext
    private val context: Context
) {
    /**
     * Keyed by dtuName; the loader and class are stored next to the instance.
     */
    private val dexDelegates: HashMap<String, Triple<DexClassLoader, Class<*>, ISerialDexDelegate>> = hashMapOf()
    private val CLASS_FULL_NAME = "com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexDelegateImpl"


    private fun findDex(dtuName: String?): ISerialDexDelegate? {
        if (dtuName == null) {
            return null
        }
        return if (dexDelegates[dtuName] != null) {
            dexDelegates[dtuName]?.third
        } else {
            val cacheDir = getCacheDir(context)
            val cachePath = "${cacheDir.absolutePath}${File.separator}${dtuName}.jar"
            // Replace any previous copy with the bundled jar
            val desFile = File(cachePath)
            try {
                if (desFile.exists()) {
                    desFile.delete()
                }
                desFile.createNewFile()
                copyFiles(context, "${dtuName}.jar", desFile)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The app's class loader is the parent, so ISerialDexDelegate resolves to the app's
            // own class and the cast below can succeed.
            val cl = DexClassLoader(cachePath, cacheDir.absolutePath, null, context.classLoader)
            return try {
                val clz = cl.loadClass(CLASS_FULL_NAME)
                val obj = clz.newInstance()
                val target = obj as ISerialDexDelegate
                dexDelegates[dtuName] = Triple(cl, clz, target)
                target
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun provideSerialDexImpl(dtuName: String?): ISerialDexDelegate? {
        return findDex(dtuName)
    }
}
