/*
 * Turns beans, maps, collections and object arrays into strings for log messages using reflection.
 * The public methods dispatch by type to formatBean, which prints JDK-like values directly and
 * hands anything else to getPropertyStringToLine. That method walks declared fields, recurses into
 * nested beans and superclasses, and masks fields annotated with Desensitized. A per-thread
 * identity set holds the beans currently being walked so that reference cycles stop, and the
 * outermost formatBean call clears it.
 */
package com.lanlera.log.util;

import com.lanlera.sensitive.annotation.Desensitized;
import com.lanlera.sensitive.utils.SensitiveInfoUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.ClassUtils;

/**
 * description:
 * 格式化打印日志的工具类
 */
public class LogFormatUtil {
    /**
     * java.lang.Object.
     */
    public static final String JAVA_LANG_OBJECT = "java.lang.Object";

    /**
     * java.lang.
     */
    public static final String JAVA_LANG = "java.lang";

    /**
     * java.util.
     */
    public static final String JAVA_UTIL = "java.util";

    /**
     * java.math.
     */
    public static final String JAVA_MATH = "java.math";

    /**
     * Object is NULL.
     */
    public static final String OBJECT_IS_NULL = "Object is NULL.";

    /**
     * 当前线程正在格式化的bean，回指到其中的bean不再重复格式化
     */
    private static final ThreadLocal<Set<Object>> FORMATTING_BEANS =
            ThreadLocal.withInitial(() -> Collections.newSetFromMap(new IdentityHashMap<>()));

    private LogFormatUtil() {
    }

    /**
     * 格式化object bean，默认一行打印
     *
     * @param object 格式化的java bean
     * @return 方法处理后的字符串
     */
    public static String formatBean(Object object) {
        return formatBean(object, false, null);
    }

    /**
     * 格式化object bean，默认一行打印
     *
     * @param object     格式化的java bean
     * @param beautiful  是否美化打印，true一行一个字段；false多行
     * @param splitSpace 数据行的空格
     * @return 方法处理后的字符串
     */
    public static String formatBean(Object object, boolean beautiful, String splitSpace) {
        // The set is empty only when no bean is being walked on this thread, so this call is the
        // top-level one and owns the cleanup; calls nested inside a field walk see a non-empty
        // set.
        boolean outermost = FORMATTING_BEANS.get().isEmpty();
        try {
            if (object == null) {
                return OBJECT_IS_NULL;
            }
            // Types accepted by isBaseClass go through ArrayUtils.toString, which renders arrays
            // as {a,b} and other values via toString; everything else is walked field by field.
            return isBaseClass(object.getClass()) ? ArrayUtils.toString(object)
                    : getPropertyStringToLine(object.getClass(), object, beautiful, splitSpace);
        } catch (Exception e) {
            // Any reflection or getter failure anywhere in the walk replaces the whole result with
            // this fixed text.
            return "Read object properties error.";
        } finally {
            // Removing the whole thread-local also drops beans that an exception left in the set
            // before their own removal ran.
            if (outermost) {
                FORMATTING_BEANS.remove();
            }
        }
    }

    /**
     * 格式化map 一行显示
     *
     * @param map 要格式化的map
     * @return 格式化之后结果
     */
    public static String formatMap(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        if (map == null) {
            return "Map is NULL.";
        }
        for (Map.Entry<?, ?> mapSingle : map.entrySet()) {
            sb.append(mapSingle.getKey());
            sb.append(":");
            // Each entry becomes "key:value " with a trailing space. String values are appended as
            // they are, and everything else, including null, goes through formatBean, so a null
            // value prints "Object is NULL.".
            if (mapSingle.getValue() instanceof String) {
                sb.append(mapSingle.getValue());
            } else {
                sb.append(formatBean(mapSingle.getValue()));
            }
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * 打印map
     *
     * @param map        要格式化的map
     * @param beautiful  是否美化为多行打印（值bean） true一行一个字段；false多行
     * @param splitSpace 值bean多行打印 数据行的空格
     * @return 格式化之后结果
     */
    public static String formatMap(Map<?, ?> map, boolean beautiful, String splitSpace) {
        StringBuilder sb = new StringBuilder();
        if (map == null) {
            return "Map is NULL.";
        }
        for (Map.Entry<?, ?> mapSingle : map.entrySet()) {
            sb.append(mapSingle.getKey());
            sb.append(":");
            if (mapSingle.getValue() instanceof String) {
                sb.append(mapSingle.getValue());
            } else {
                sb.append(formatBean(mapSingle.getValue(), beautiful, splitSpace));
            }
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * 类型为list或set的格式化
     *
     * @param collection 要格式化的list或set
     * @return 格式化之后结果
     */
    public static String formatCollection(Collection<?> collection) {
        if (collection == null) {
            return OBJECT_IS_NULL;
        }
        StringBuilder s = new StringBuilder();
        Iterator<?> iterator = collection.iterator();
        // Each element is followed by a space, so an empty collection gives an empty string and a
        // null element gives "Object is NULL.".
        while (iterator.hasNext()) {
            Object object = iterator.next();
            s.append(formatBean(object)).append(" ");
        }
        return s.toString();
    }

    /**
     * 类型为list或set的格式化
     *
     * @param collection 要格式化的list或set
     * @param beautiful  是否美化打印，true一行一个字段；false多行
     * @param splitSpace 多行打印 字段信息空格符
     * @return 格式化之后结果
     */
    public static String formatCollection(Collection<?> collection, boolean beautiful, String splitSpace) {
        if (collection == null) {
            return OBJECT_IS_NULL;
        }
        StringBuilder s = new StringBuilder();
        Iterator<?> iterator = collection.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            s.append(formatBean(object, beautiful, splitSpace)).append(" ");
        }
        return s.toString();
    }

    /**
     * 对象Object[] 根据情况迭代输出一行
     *
     * @param objectArray 多个bean
     * @return 格式化之后结果
     */
    public static String formatObjectArray(Object[] objectArray) {
        if (objectArray == null) {
            return "Object[] is NULL.";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < objectArray.length; i++) {
            // Nested collections and maps go to their own one-line formatters, and null elements
            // fall through to formatBean.
            if (objectArray[i] instanceof Collection<?>) {
                sb.append(formatCollection((Collection) objectArray[i]));
                sb.append(" ");
            } else if (objectArray[i] instanceof Map<?, ?>) {
                sb.append(formatMap((Map) objectArray[i]));
                sb.append(" ");
            } else {
                sb.append(formatBean(objectArray[i]));
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * 格式化java bean
     *
     * @param c          bean.getClass()
     * @param bean       要转换的bean
     * @return 格式化之后结果
     */
    private static String getPropertyStringToLine(Class<?> c, Object bean,
                                                  boolean beautiful, String splitSpace) throws Exception {
        // Only the call for the bean's runtime class registers it, because superclass passes reuse
        // the same bean. A bean already in the set is an ancestor still being walked, so the
        // back-reference prints nothing and the cycle ends.
        if (c == bean.getClass() && !FORMATTING_BEANS.get().add(bean)) {
            return "";
        }
        String className = c.getSimpleName();
        Field[] field = c.getDeclaredFields();
        StringBuilder sb = new StringBuilder();
        if (splitSpace == null) {
            splitSpace = "";
        }
        // Worked example: a User with name a and age 3 gives "User{name:a age:3 }" in one-line
        // mode. With beautiful set and an empty splitSpace it gives "User{  name:a  age:3}", so
        // beautiful mode adds indentation but no line breaks.
        if (beautiful) {
            sb.append(splitSpace).append(className).append("{");
        } else {
            sb.append(className).append("{");
        }
        for (Field f : field) {
            f.setAccessible(true);
            // Static fields and any field named serialVersionUID are skipped.
            if ("serialVersionUID".equals(f.getName()) || Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            if (isBaseClass(f.getType())) {
                // This is true when the declared type is List or a supertype such as Collection. A
                // non-null list of up to 10 elements is printed element by element, while a null
                // or longer list falls through and prints as one value.
                if (f.getType().isAssignableFrom(List.class)) {
                    // 如果是list 则判断长度，不超过10则逐个格式化元素，否则按普通字段输出
                    Collection cl = (Collection) f.get(bean);
                    if (cl != null && cl.size() <= 10) {
                        sb.append(splitSpace).append("  ").append(f.getName()).append(":")
                                .append(formatCollection(cl, true, splitSpace + "    "));
                        continue;
                    }
                }
                String valueStr = StringUtils.trimToEmpty(f.get(bean) == null
                        ? null : ArrayUtils.toString(f.get(bean)));

                // 如果有@Desensitized注解，对内容进行脱敏处理
                Desensitized annotation = f.getAnnotation(Desensitized.class);
                if (annotation != null) {
                    // Masking applies to the text form built above, not to the raw field value.
                    valueStr = SensitiveInfoUtils.convertMsg(annotation.type(), valueStr);
                }
                // A value that is blank after optional masking, including null, is left out
                // together with its field name.
                if (StringUtils.isNotBlank(valueStr)) {
                    if (beautiful) {
                        sb.append(splitSpace).append("  ").append(f.getName()).append(":").append(valueStr);
                    } else {
                        sb.append(f.getName()).append(":").append(valueStr).append(" ");
                    }
                }
            } else {
                String name = f.getName();
                // Other field types are read through a no-argument getter named "get" plus the
                // capitalised field name when one exists (userInfo → getUserInfo), and otherwise
                // straight from the field.
                String firstLetter = name.substring(0, 1).toUpperCase();
                String getMethodName = "get" + firstLetter + name.substring(1);
                Method getMethod = ClassUtils.getMethodIfAvailable(c, getMethodName);
                Object value = getMethod != null ? getMethod.invoke(bean) : f.get(bean);
                if (value != null) {
                    // Nested beans are appended with two more spaces of splitSpace and without
                    // their field name, and null values are skipped.
                    sb.append(getPropertyStringToLine(value.getClass(), value, beautiful, splitSpace + "  "));
                }
            }
        }
        sb.append(splitSpace).append("}");
        // Inherited fields print as a separate ClassName{...} block after this class's closing
        // brace, walking up until Object.
        if (c.getSuperclass() != null && c.getSuperclass() != Serializable.class && c.getSuperclass() != Object.class) {
            sb.append(getPropertyStringToLine(c.getSuperclass(), bean, beautiful, splitSpace));
        }
        // Removing the bean once its subtree is done lets the same object print again when it
        // appears twice side by side rather than in a cycle.
        if (c == bean.getClass()) {
            FORMATTING_BEANS.get().remove(bean);
        }
        return sb.toString();
    }

    /**
     * 是不是基础类型.判断class类型是不是基础类型
     *
     * @param c Class类型
     * @return 是否是基础类型
     */
    public static boolean isBaseClass(Class<?> c) {
        if (c.isPrimitive() || c.isArray() || c.isEnum()) {
            return true;
        }

        // Object lives in java.lang and would otherwise count as base; returning false makes an
        // Object-typed field be walked using the runtime class of its value.
        if (JAVA_LANG_OBJECT.equals(c.getName())) {
            return false;
        }

        // Package names are compared exactly, so classes in subpackages such as
        // java.util.concurrent are walked field by field.
        return JAVA_LANG.equals(c.getPackage().getName()) || JAVA_UTIL.equals(c.getPackage().getName())
                || JAVA_MATH.equals(c.getPackage().getName());
    }
}
