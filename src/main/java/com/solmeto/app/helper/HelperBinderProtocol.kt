package com.solmeto.app.helper

/**
 * The one table of Binder transaction codes the helper daemon and its client share. Every call
 * starts with the interface token [DESCRIPTOR]; the daemon registers its binder under
 * [SERVICE_NAME]. Codes the client sends as plain numbers are listed here under their use.
 */
object HelperBinderProtocol {
    const val SERVICE_NAME = "solmeto_helper"
    const val DESCRIPTOR = "com.solmeto.app.helper.IHelper"
    const val VERSION = 1

    const val TX_PING = 1
    const val TX_QUERY_VALUE = 2
    const val TX_WRITE_VALUE = 3
    const val TX_GET_VERSION = 4
    const val TX_GET_TOP_PACKAGE = 5
    const val TX_READ_BATCH = 6
    const val TX_CLOSE_TASK = 7
    const val TX_DUMP_FIDS = 8
    const val TX_GET_PID = 9
    const val TX_GET_TASK_STATE = 10
    const val TX_SET_TASK_BOUNDS = 11
    const val TX_SET_FOCUSED_TASK = 12
    const val TX_RAISE_FREEFORM_TASK = 14
    const val TX_FORCE_STOP = 18
    const val TX_GET_TOP_TASK = 20
    const val TX_SPLIT37_AREA_INFO = 21
    const val TX_SPLIT37_SWAP = 22
    const val TX_FREEFORM_LAUNCH = 23
    const val TX_SPLIT37_MOVE_TASK = 24
    const val TX_SPLIT37_TASK_AREA = 25
    const val TX_APP_SPLIT_SUPPORTED = 26
    const val TX_PUT_GLOBAL_INT = 27
    const val TX_SET_WINDOWING_MODE = 28
    const val TX_FIND_TASK = 29

    /** Bytes of the FID dump sent in one reply of [TX_DUMP_FIDS]. */
    const val DUMP_CHUNK = 16 * 1024
}
