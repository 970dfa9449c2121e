/*
 * Maps an update record to a view object, with a null versionCode becoming 0 and a null url an
 * empty string.
 */
package com.syrafen.coldchainpad.model.vo

import com.syrafen.coldchainpad.model.po.UpdatePo

fun convertUpdatePoToVo(updatePo: UpdatePo): UpdateVo {
    return UpdateVo(
        updatePo.versionCode?:0,
        updatePo.url?:"",
    )
}

data class UpdateVo(val versionCode: Int, val url: String)
