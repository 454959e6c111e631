package app.ipc2

// The helper client stands under several names in the callers: one class, HelperClient2.
typealias HelperClient = HelperClient2
typealias HelperIpcClient = HelperClient2
typealias HelperClientImpl = HelperClient2
