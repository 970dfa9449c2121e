/*
 * Carries the server's code and message; the message is also the exception's.
 */
package com.syrafen.coldchainpad.base.basehttp

class ApiException(val code: Int?, val errorMsg: String?) : Exception(errorMsg)
