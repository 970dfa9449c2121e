package com.syrafen.coldchainpad.model.po

/** The server's answer to a reported result: the task's finished count after it. */
data class DtuResult(val taskId: String?, val finishNumber: Int?)
