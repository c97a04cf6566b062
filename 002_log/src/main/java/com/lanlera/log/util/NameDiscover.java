package com.lanlera.log.util;

import java.lang.reflect.Method;

import org.springframework.core.LocalVariableTableParameterNameDiscoverer;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.core.PrioritizedParameterNameDiscoverer;
import org.springframework.core.StandardReflectionParameterNameDiscoverer;

public final class NameDiscover {

    private static final ParameterNameDiscoverer PARAMETER_NAME_DISCOVER = new PrioritizedParameterNameDiscoverer();

    static {
        ((PrioritizedParameterNameDiscoverer) PARAMETER_NAME_DISCOVER)
                .addDiscoverer(new LocalVariableTableParameterNameDiscoverer());
        ((PrioritizedParameterNameDiscoverer) PARAMETER_NAME_DISCOVER)
                .addDiscoverer(new StandardReflectionParameterNameDiscoverer());
    }


    public static String[] getParameterNames(Method method) {
        String clazzName = method.getDeclaringClass().getName();
        int idx = clazzName.indexOf("$");
        Method m = method;
        if (idx > 0) {
            clazzName = clazzName.substring(0, idx);
            try {
                m = Class.forName(clazzName).getMethod(method.getName(), method.getParameterTypes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return PARAMETER_NAME_DISCOVER.getParameterNames(m);
    }
}
