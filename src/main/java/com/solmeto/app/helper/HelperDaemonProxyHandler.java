package com.solmeto.app.helper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Every method called on the proxy goes, arguments unchanged, to HelperDaemon.handleProxyCall.
 */
public final class HelperDaemonProxyHandler implements InvocationHandler {
    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        return HelperDaemon.handleProxyCall(obj, method, objArr);
    }
}
