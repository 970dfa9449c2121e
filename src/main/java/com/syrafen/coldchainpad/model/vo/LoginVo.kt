/*
 * Maps a login record to a view object, turning a null userName into an empty string.
 */
package com.syrafen.coldchainpad.model.vo

import com.syrafen.coldchainpad.model.po.LoginPo

fun convertLogin(loginPo: LoginPo): LoginVo {
    return LoginVo(
        loginPo.token,
        loginPo.userName?:"",
    )
}

data class LoginVo(val token: String, val userName: String)
