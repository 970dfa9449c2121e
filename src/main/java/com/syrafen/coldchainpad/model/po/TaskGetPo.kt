/*
 * Holds task records whose fields are mostly nullable, and flattens a task's list of code/name
 * pairs into a map keyed by code.
 */
package com.syrafen.coldchainpad.model.po

/**
 * A null list gives an empty map; when two entries share a code the later one wins, e.g.
 * [(a,x),(a,y)] gives {a=y}.
 */
fun convertTaskAutoPropsToHashMap(taskAutoProp: ArrayList<TaskAutoProps>?): HashMap<String, String> {
    val map = HashMap<String, String>()
    if (taskAutoProp != null) {
        for (i in taskAutoProp) {
            map[i.code] = i.name
        }
    }
    return map
}

data class TaskAutoProps(val code: String, val name: String)

data class TaskGetPo(
    val id: String,
    val fittingType: String?,
    val communicationTypeDesc: String?,
    val finishNumber: String?,
    val productionNumber: Int?,
    val needExcel: Boolean?,
    val bandRate: String?,
    val buttonNumber: String?,
    val stopBit: String?,
    val parity: String?,
    val dataBit: String?,
    val baund: String?,
    val taskAutoProp: ArrayList<TaskAutoProps>?
)
