package com.syrafen.coldchainpad.base

import com.syrafen.coldchainpad.base.basehttp.ApiException
import com.syrafen.coldchainpad.base.basehttp.BaseResponse

/** Code 1 is success; any other code is thrown as an ApiException with the server's message. */
open class BaseBuz {
    fun <T, R> parseR(response: BaseResponse<T>, transform: (T) -> R): R? {
        if (response.code != 1) throw ApiException(response.code, response.errorMsg)
        return response.data?.let(transform)
    }

    fun <T> parseResult(response: BaseResponse<T>, success: (T) -> Unit) {
        if (response.code != 1) throw ApiException(response.code, response.errorMsg)
        @Suppress("UNCHECKED_CAST")
        success(response.data as T)
    }
}
