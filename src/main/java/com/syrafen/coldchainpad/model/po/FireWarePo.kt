/*
 * A firmware reply: a version and a URL, each nullable.
 */
package com.syrafen.coldchainpad.model.po

data class FireWarePo(val version: String?, val url: String?)
