/*
 * The server's reply envelope: status code, error message and payload.
 */
package com.syrafen.coldchainpad.base.basehttp

data class BaseResponse<T>(val code: Int, val errorMsg: String?, val data: T?)
