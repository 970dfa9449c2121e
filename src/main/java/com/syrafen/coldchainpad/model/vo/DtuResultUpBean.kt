/*
 * Builds the props list for a DTU result upload from a plain key/value map, and holds the upload's
 * fields.
 */
package com.syrafen.coldchainpad.model.vo

import com.orhanobut.logger.Logger

/**
 * Entries whose value is null are dropped, and each kept key serves as both code and name, so
 * {t=5} becomes (t,5,t); list order follows HashMap iteration.
 */
fun convertMapToProps(maps: HashMap<String?, String?>):ArrayList<DtuResultUpProps>{
    val result = ArrayList<DtuResultUpProps>()
    Logger.d(maps)
    for(map in maps.entries){
        map.value?.let {
            result.add(DtuResultUpProps(map.key, it,map.key))
        }
    }
    return result
}

data class DtuResultUpProps(val code: String?, val value: String?, val name: String?)

data class DtuResultUpParam(
    val mac: String,
    val checkResult: Boolean,
    val version: String,
    val padCode: String?,
    val props: ArrayList<DtuResultUpProps>,
    val major: String?,
    val minor: String?,
    val uuid: String?,
    val taskId: String?
)
