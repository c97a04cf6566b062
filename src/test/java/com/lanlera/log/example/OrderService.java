/*
 * Example service whose annotated methods show the key forms: prefix plus parameter values, a bare
 * random key, and a nested call restoring the outer key, all only when called through an aspect
 * proxy.
 */
package com.lanlera.log.example;

import com.lanlera.log.annotation.LogTraceId;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 示例服务：方法上的@LogTraceId 由 LogTraceIdAspect 读取，方法内打印的日志带上唯一键
 */
public class OrderService {
    private static final Logger log = LoggerFactory.getLogger(OrderService.class);

    /**
     * filed entries must match the parameter names; "42" and "u7" give "order_42_u7".
     */
    @LogTraceId(prefix = "order", filed = {"orderId", "userId"})
    public void pay(String orderId, String userId, int amount) {
        log.info("pay order {} of user {}: {}", orderId, userId, amount);
    }

    @LogTraceId
    public void query(String orderId) {
        log.info("query order {}", orderId);
    }

    /**
     * 嵌套调用：orders.query 返回后，恢复本次调用的唯一键
     */
    @LogTraceId(prefix = "refund", filed = {"orderId"})
    public void refund(String orderId, OrderService orders) {
        // orders must be the proxy for query to get its own key.
        orders.query(orderId);
        log.info("refund order {}", orderId);
    }
}
