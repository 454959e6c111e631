package vehicle

// The wiring builds the helper client and bootstrap under these names: one class each.
typealias HelperClientStub = app.ipc2.HelperClient2
typealias HelperBootstrapLocal = app.ipc2.HelperBootstrap
