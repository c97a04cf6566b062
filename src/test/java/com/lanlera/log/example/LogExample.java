/*
 * Demonstration program that sets extra JSON, logs a request context, a user, a map, a collection
 * and an array formatted by the formatting utility with annotated fields masked, shows a refused
 * extra JSON, then calls a proxied service so its lines carry per-call keys. What appears on each
 * line depends on the test logging configuration.
 */
package com.lanlera.log.example;

import com.lanlera.log.aspect.LogTraceIdAspect;
import com.lanlera.log.datamodel.RequestModelContext;
import com.lanlera.log.logback.layout.converter.ExtJsonConverter;
import com.lanlera.log.util.LogFormatUtil;
import com.lanlera.sensitive.annotation.Desensitized;
import com.lanlera.sensitive.enums.SensitiveTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;

/**
 * 示例：由 logback-test.xml 加载 ExtLayout 与扩展的 appender，格式化并脱敏打印日志
 */
public class LogExample {
    private static final Logger log = LoggerFactory.getLogger(LogExample.class);

    public static void main(String[] args) {
        // Set first so it can appear on the lines logged after it, until resetExtJson.
        ExtJsonConverter.setExtJson("{\"app\":\"example\"}");
        RequestModelContext context = new RequestModelContext("mall", "order", "127.0.0.1", "success", 35L);
        log.info("context: {}", LogFormatUtil.formatBean(context));
        User user = new User("张三丰", "13812345678", "alice@example.com",
                new Address("Beijing", "Chaoyang"), Arrays.asList("vip", "new"));
        log.info("user: {}", LogFormatUtil.formatBean(user));
        // Wrapping the user in a map shows nested bean formatting under its key.
        Map<String, Object> map = Collections.<String, Object>singletonMap("user", user);
        log.debug("map: {}", LogFormatUtil.formatMap(map));
        log.debug("collection: {}", LogFormatUtil.formatCollection(Arrays.asList(context, "text")));
        log.debug("array: {}", LogFormatUtil.formatObjectArray(new Object[]{user, Arrays.asList(1, 2), map}));
        // 含有 | 的扩展json 被拒绝，并打印错误日志
        ExtJsonConverter.setExtJson("{\"app\":\"a|b\"}");
        // The refused value leaves the earlier JSON in place, so this reset is what clears it
        // before the next line.
        ExtJsonConverter.resetExtJson();
        log.info("extJson reset");

        // 经 LogTraceIdAspect 代理的调用，方法内的日志带上@LogTraceId 的唯一键
        AspectJProxyFactory factory = new AspectJProxyFactory(new OrderService());
        factory.addAspect(LogTraceIdAspect.class);
        // Calls must go through this proxy; calling the OrderService instance directly skips the
        // aspect and logs no key.
        OrderService orders = factory.getProxy();
        orders.pay("42", "u7", 5);
        orders.query("42");
        // Passing the proxy itself lets the inner query pass through the aspect too, showing the
        // outer key restored afterwards.
        orders.refund("42", orders);
        log.info("orders done");
    }

    /**
     * 带脱敏字段的用户信息
     */
    public static class User {
        /**
         * Masked as CHINESE_NAME, so "张三丰" prints as "张**".
         */
        @Desensitized(type = SensitiveTypeEnum.CHINESE_NAME)
        private String name;

        /**
         * "13812345678" prints as "138****5678".
         */
        @Desensitized(type = SensitiveTypeEnum.MOBILE_PHONE)
        private String mobile;

        @Desensitized(type = SensitiveTypeEnum.EMAIL)
        private String email;

        /**
         * Not annotated, so printed unmasked as a nested bean.
         */
        private Address address;

        private List<String> tags;

        public User(String name, String mobile, String email, Address address, List<String> tags) {
            this.name = name;
            this.mobile = mobile;
            this.email = email;
            this.address = address;
            this.tags = tags;
        }

        public Address getAddress() {
            return address;
        }
    }

    /**
     * 地址
     */
    public static class Address {
        private String city;

        private String district;

        public Address(String city, String district) {
            this.city = city;
            this.district = district;
        }
    }
}
