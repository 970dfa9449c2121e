/*
 * Checks login and password-change input locally, then calls ApiService, passing padCode for pad
 * login and update queries, and hands each response to BaseBuz's parseResult or parseR together
 * with a block. A successful login response is kept in Hawk under "login_info", the key userExit
 * deletes, so login and logout share that cached entry.
 */
package com.syrafen.coldchainpad.buzz

import android.app.Application

import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.app.padCode
import com.syrafen.coldchainpad.base.BaseBuz
import com.syrafen.coldchainpad.http.ApiService
import com.syrafen.coldchainpad.model.vo.UpdateVo
import com.syrafen.coldchainpad.model.vo.convertUpdatePoToVo

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserBuz @Inject constructor(private val application: Application, private val api:ApiService) : BaseBuz() {
    suspend fun login(username: String?, pwd: String?) {
        // A null or empty name or password throws the localized hint before any request is sent.
        if (username.isNullOrEmpty() || pwd.isNullOrEmpty()) {
            throw Exception(application.getString(R.string.login_error_hint))
        }
        val result = api.loginPad(username, pwd, padCode)
        parseResult(result) {
            // 缓存
            Hawk.put("login_info", it)
        }
    }

    suspend fun changePwd(pwd: String?, newPwd: String?, confirmPwd: String?) {
        // Only the new and confirm values are compared here, so two nulls count as equal and pass;
        // the old password is not checked.
        if (newPwd != confirmPwd) {
            throw Exception(application.getString(R.string.pwd_not_equal))
        }
        val result = api.editPassword(pwd, newPwd)
        parseResult(result) {
        }
    }

    suspend fun padUpdate(version: String?): UpdateVo? {
        val result = api.padUpdateQuery(version, padCode)
        // The block converts the parsed payload into an UpdateVo.
        return parseR(result) {
            convertUpdatePoToVo(it)
        }
    }


    fun userExit(){
        Hawk.delete("login_info")
    }

}
