/*
 * A login reply: a non-null token and an optional user name.
 */
package com.syrafen.coldchainpad.model.po

data class LoginPo(val token: String, val userName: String?)
