/*
 * Wraps each method carrying the trace-key annotation so that logging inside the call carries a
 * per-call key, then restores whatever key the thread held before. around reads the caller's key
 * from the converter's thread-local, installs a key built by buildLogTraceId, and proceeds. Its
 * finally block puts the outer key back, or clears the slot when there was none, so nested
 * annotated calls unwind in order.
 */
package com.lanlera.log.aspect;

import com.lanlera.log.annotation.LogTraceId;
import com.lanlera.log.logback.layout.converter.LogTraceIdConverter;
import com.lanlera.log.util.NameDiscover;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 读取方法上的@LogTraceId，为每次调用设置日志唯一键，调用结束后恢复调用前的唯一键
 */
@Aspect
public class LogTraceIdAspect {
    /**
     * 分隔符
     */
    public static final String SPLIT = "_";

    /**
     * 设置日志唯一键：prefix 与 filed 中参数的值以_连接，filed 为空时以随机UUID代替参数值
     *
     * @param joinPoint  被调用的方法
     * @param logTraceId 方法上的注解
     * @return 方法的返回值
     * @throws Throwable 方法抛出的异常
     */
    @Around("@annotation(logTraceId)")
    public Object around(ProceedingJoinPoint joinPoint, LogTraceId logTraceId) throws Throwable {
        // Captured before it is overwritten so the finally block can restore it; null means no key
        // was set on this thread.
        String outerLogTraceId = LogTraceIdConverter.LOG_TRACE_ID_THREAD_LOCAL.get();
        LogTraceIdConverter.setLogTraceId(buildLogTraceId(joinPoint, logTraceId));
        try {
            return joinPoint.proceed();
        } finally {
            // Removing the entry instead of storing null leaves the thread-local empty, so later
            // logging on a reused thread shows no stale key.
            if (outerLogTraceId == null) {
                LogTraceIdConverter.resetLogTraceId();
            } else {
                LogTraceIdConverter.setLogTraceId(outerLogTraceId);
            }
        }
    }

    private static String buildLogTraceId(ProceedingJoinPoint joinPoint, LogTraceId logTraceId) {
        List<String> parts = new ArrayList<>();
        if (StringUtils.isNotBlank(logTraceId.prefix())) {
            parts.add(logTraceId.prefix());
        }
        // Example: prefix "order" and filed {"orderId","userId"} with arguments "42" and "u7" give
        // "order_42_u7"; with no filed, a 32-character UUID with dashes stripped follows the
        // prefix.
        if (logTraceId.filed().length == 0) {
            parts.add(UUID.randomUUID().toString().replace("-", ""));
        } else {
            Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
            String[] names = NameDiscover.getParameterNames(method);
            Object[] args = joinPoint.getArgs();
            for (String filed : logTraceId.filed()) {
                // 不是方法参数的 filed 跳过
                int idx = ArrayUtils.indexOf(names, filed);
                // A filed name that is not a parameter gives -1 and adds nothing; a null argument
                // is added as "null" by String.valueOf.
                if (idx >= 0) {
                    parts.add(String.valueOf(args[idx]));
                }
            }
        }
        // If the prefix is blank and no filed name matches, parts is empty and the key is an empty
        // string, which the converter prints as empty.
        return StringUtils.join(parts, SPLIT);
    }
}
