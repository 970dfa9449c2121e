/*
 * An update query's reply: a version code and a URL, both nullable.
 */
package com.syrafen.coldchainpad.model.po

data class UpdatePo(val versionCode: Int?, val url: String?)
