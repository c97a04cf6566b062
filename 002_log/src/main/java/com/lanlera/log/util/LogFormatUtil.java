package com.lanlera.log.util;

import com.lanlera.sensitive.annotation.Desensitized;
import com.lanlera.sensitive.utils.SensitiveInfoUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class LogFormatUtil {

    public final static String JAVA_LANG_OBJECT = "java.lang.Object";
    public final static String JAVA_LANG = "java.lang";
    public final static String JAVA_UTIL = "java.util";
    public final static String JAVA_MATH = "java.math";

    /**
     * 格式化对象
     *
     * @param object
     * @return
     */
    public static String formatBean(Object object) {
        return formatBean(object, false, null);
    }

    /**
     * 格式化对象，可以设置字符串分隔
     *
     * @param object
     * @param beautiful 是否在类名和字段前添加splitSpace
     * @param splitSpace 指定splitSpace
     * @return
     */
    public static String formatBean(Object object, boolean beautiful, String splitSpace) {
        try {
            if (object == null) {
                return "Object is NULL.";
            }
            return isBaseClass(object.getClass()) ? object.toString()
                    : getPropertyStringToLine(object.getClass(), object, beautiful, splitSpace);
        } catch (Exception e) {
            return "Read object properties error.";
        }
    }

    /**
     * 格式化Map对象
     *
     * @param map Map对象
     * @return
     */
    public static String formatMap(Map<?, ?> map) {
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
                sb.append(formatBean(mapSingle.getValue()));
            }
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * 格式化Map对象
     *
     * @param map Map对象
     * @param beautiful 是否在类名和字段前添加splitSpace
     * @param splitSpace 指定splitSpace
     * @return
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
     * 格式化集合对象
     *
     * @param collection 格式化的集合对象
     * @return
     */
    public static String formatCollection(Collection<?> collection) {
        if (collection == null) {
            return "Object is NULL.";
        }
        StringBuilder s = new StringBuilder();
        Iterator<?> iterator = collection.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            s.append(formatBean(object)).append(" ");
        }
        return s.toString();
    }

    /**
     * 格式化集合对象
     *
     * @param collection 格式化的集合对象
     * @param beautiful 是否在类名和字段前添加splitSpace
     * @param splitSpace 指定splitSpace
     * @return
     */
    public static String formatCollection(Collection<?> collection, boolean beautiful, String splitSpace) {
        if (collection == null) {
            return "Object is NULL.";
        }
        StringBuilder s = new StringBuilder();
        Iterator<?> iterator = collection.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            s.append(formatBean(object, beautiful, splitSpace)).append(" ");
        }
        return s.toString();
    }

    public static String formatObjectArray(Object[] objectArray) {
        if (objectArray == null) {
            return "Object[] is NULL.";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < objectArray.length; i++) {
            if (objectArray[i] instanceof Collection) {
                sb.append(formatCollection((Collection<?>) objectArray[i]));
                sb.append(" ");
            } else if (objectArray[i] instanceof Map) {
                sb.append(formatMap((Map<?, ?>) objectArray[i]));
                sb.append(" ");
            } else {
                sb.append(formatBean(objectArray[i]));
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    private static String getPropertyStringToLine(Class<?> c, Object entityName, boolean beautiful, String splitSpace)
            throws Exception {
        String className = c.getSimpleName();
        Field[] field = c.getDeclaredFields();
        StringBuilder sb = new StringBuilder();
        if (splitSpace == null) {
            splitSpace = "";
        }
        if (beautiful) {
            sb.append(splitSpace);
            sb.append(className);
            sb.append("{");
        } else {
            sb.append(className);
            sb.append("{");
        }
        for (Field f : field) {
            f.setAccessible(true);
            if ("serialVersionUID".equals(f.getName())) {
                continue;
            }
            if (isBaseClass(f.getType())) {
                if (f.getType().isAssignableFrom(List.class)) {
                    Collection cl = (Collection) f.get(entityName);
                    if (cl != null && cl.size() <= 10) {
                        sb.append(splitSpace);
                        sb.append("  ");
                        sb.append(f.getName());
                        sb.append(":");
                        sb.append(formatCollection(cl, true, splitSpace + "    "));
                        continue;
                    }
                }

                String valueStr = StringUtils.trimToEmpty(f.get(entityName) == null ? null :
                        f.get(entityName).toString());

                Desensitized annotation = f.getAnnotation(Desensitized.class);
                if (annotation != null) {
                    valueStr = SensitiveInfoUtils.convertMsg(annotation.type(), valueStr);
                }

                if (StringUtils.isNotBlank(valueStr)) {
                    if (beautiful) {
                        sb.append(splitSpace);
                        sb.append("  ");
                        sb.append(f.getName());
                        sb.append(":");
                        sb.append(valueStr);
                    } else {
                        sb.append(f.getName());
                        sb.append(":");
                        sb.append(valueStr);
                        sb.append(" ");
                    }
                }
            } else {
                String name = f.getName();
                String firstLetter = name.substring(0, 1).toUpperCase();
                String getMethodName = "get" + firstLetter + name.substring(1);
                Method getMethod = c.getMethod(getMethodName);
                Object value = getMethod.invoke(entityName);
                if (value != null) {
                    if (beautiful) {
                        sb.append(getPropertyStringToLine(value.getClass(), value, beautiful, splitSpace + "  "));
                    } else {
                        sb.append(getPropertyStringToLine(value.getClass(), value, beautiful, splitSpace + "  "));
                    }
                }
            }
        }
        sb.append(splitSpace).append("}");
        if (c.getSuperclass() != null && c.getSuperclass() != Serializable.class && c.getSuperclass() != Object.class) {
            sb.append(getPropertyStringToLine(c.getSuperclass(), entityName, beautiful, splitSpace));
        } else {
            return sb.toString();
        }
        return sb.toString();
    }

    public static boolean isBaseClass(Class<?> c) {
        if (c.isPrimitive()) {
            return true;
        }
        if (JAVA_LANG_OBJECT.equals(c.getName())) {
            return false;
        }
        return JAVA_LANG.equals(c.getPackage().getName())
                || JAVA_UTIL.equals(c.getPackage().getName())
                || JAVA_MATH.equals(c.getPackage().getName());
    }
}
