package com.syrafen.coldchainpad.model.po

/**
 * A null list gives an empty map. If a code repeats, the last name wins.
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
