package com.syrafen.coldchainpad.model.vo

/** A line of a slot's list; cmdCorrectFlag 1 good, 0 bad, 2 neutral. */
data class CmdBean(var content: String, val cmdCorrectFlag: Int)
