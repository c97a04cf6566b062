/*
 * Returns the declared parameter names of a method. Methods of nested or generated classes are
 * first mapped back to the outer class, and Spring's discoverers are then asked for the names.
 */
package com.lanlera.log.util;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.LocalVariableTableParameterNameDiscoverer;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.core.PrioritizedParameterNameDiscoverer;
import org.springframework.core.StandardReflectionParameterNameDiscoverer;

/**
 * 获取方法参数名工具类
 */
public final class NameDiscover {
    private static final Logger log = LoggerFactory.getLogger(NameDiscover.class);

    private NameDiscover() {
    }

    private static final ParameterNameDiscoverer PARAMETER_NAME_DISCOVER;

    static {
        // The prioritized discoverer asks its delegates in the order added and returns the first
        // non-null answer. It tries the class file's local variable table first, which needs debug
        // info, then reflection, which needs classes compiled with -parameters; if neither works
        // the result is null.
        PARAMETER_NAME_DISCOVER = new PrioritizedParameterNameDiscoverer();
        ((PrioritizedParameterNameDiscoverer) PARAMETER_NAME_DISCOVER)
                .addDiscoverer(new LocalVariableTableParameterNameDiscoverer());
        ((PrioritizedParameterNameDiscoverer) PARAMETER_NAME_DISCOVER)
                .addDiscoverer(new StandardReflectionParameterNameDiscoverer());
    }

    /**
     * 获取方法参数信息
     *
     * @param method 方法
     * @return 参数名
     */
    public static String[] getParameterNames(Method method) {
        String clazzName = method.getDeclaringClass().getName();
        int idx = clazzName.indexOf('$');
        Method m = method;
        // A $ after the first character marks a nested or generated class, so com.x.Svc$$Proxy1
        // becomes com.x.Svc, and its public method with the same name and parameter types is used.
        // If that lookup fails, the error is logged and the original method is kept.
        if (idx > 0) {
            // 内部类或代理类，取外层类的同名方法
            clazzName = clazzName.substring(0, idx);
            try {
                m = Class.forName(clazzName).getMethod(method.getName(), method.getParameterTypes());
            } catch (Exception e) {
                log.error("getParameterNames", e);
            }
        }
        return PARAMETER_NAME_DISCOVER.getParameterNames(m);
    }
}
