package com.syrafen.coldchainpad.utils

import android.content.Context
import java.io.File

object FileUtils {
    fun getCacheDir(context: Context): File = context.cacheDir

    /** Copies the asset named assetName to desFile. */
    fun copyFiles(context: Context, assetName: String, desFile: File) {
        context.assets.open(assetName).use { input -> desFile.outputStream().use { input.copyTo(it) } }
    }
}
