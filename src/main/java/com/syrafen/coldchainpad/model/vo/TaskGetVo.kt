/*
 * Converts task records into view objects. Each record's auto props become a key/value map with an
 * added count entry. Missing counts and serial settings get fixed defaults, so every non-null
 * field of the view object is filled.
 */
package com.syrafen.coldchainpad.model.vo

import com.syrafen.coldchainpad.model.po.TaskGetPo
import com.syrafen.coldchainpad.model.po.convertTaskAutoPropsToHashMap
import com.syrafen.coldchainpad.ui.AcumaIntelligentToolingActivity

fun convertTaskGetPosToVos(taskGetPos: ArrayList<TaskGetPo>): ArrayList<TaskGetVo> {
    if (taskGetPos.size == 0) {
        return ArrayList()
    }
    val r = ArrayList<TaskGetVo>()
    for (i in taskGetPos) {
        // If the props hold a code equal to KEY_COUNT, the count written next replaces it;
        // buttonNumber goes through Int, so "07" becomes "7" and a non-number or null becomes an
        // empty string.
        val maps = convertTaskAutoPropsToHashMap(i.taskAutoProp)
        //组装数量
        maps[AcumaIntelligentToolingActivity.KEY_COUNT] = i.buttonNumber?.toIntOrNull()?.toString()?:""
        // finishNumber "12" gives 12 and "abc" or null gives 0; serial defaults apply only when
        // the field is null, and needMajorMinor is not passed, so it stays false.
        val vo = TaskGetVo(
            i.fittingType ?: "",
            i.finishNumber?.toIntOrNull() ?: 0,
            i.productionNumber ?: 0,
            i.communicationTypeDesc,
            i.needExcel ?: false,
            i.id,
            i.bandRate,
            maps,
            stopBit = i.stopBit ?: "1",
            parity = i.parity ?: "0",
            dataBit = i.dataBit ?: "8",
            baund = i.baund ?: "115200"
        )
        r.add(vo)
    }
    return r
}

/**
 * Fields other than name, finished and allcount are private and read through explicit getters; the
 * key/value map getter returns the same instance, so a caller's changes to it show up here.
 */
class TaskGetVo(
    val name: String,
    val finished: Int,
    val allcount: Int,
    private val dtuType: String?,
    private val needExcel: Boolean,
    private val id: String,
    private val bandRate: String?,
    private val taskDtuKeyValueMap: HashMap<String, String>?,
    private val stopBit: String,
    private val parity: String,
    private val dataBit: String,
    private val baund: String,
    private val needMajorMinor: Boolean = false
) {
    fun getDtuType() = dtuType
    fun getId() = id
    fun getBandRate() = bandRate
    fun getTaskDtuKeyValueMap() = taskDtuKeyValueMap
    fun getStopBit() = stopBit
    fun getParity() = parity
    fun getDataBit() = dataBit
    fun getBaund() = baund
    fun getNeedMajorMinor() = needMajorMinor
}
