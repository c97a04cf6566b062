/*
 * Pins the exact text the formatting utility produces: beans as "Name{field:value ...}" with
 * annotated fields masked, nested beans and lists inline, maps as key:value, and fixed messages
 * for null inputs. The expected strings include trailing and doubled spaces, so any spacing change
 * in the formatter shows up here.
 */
package com.lanlera.log.util;

import static org.junit.Assert.assertEquals;

import com.lanlera.log.example.LogExample.Address;
import com.lanlera.log.example.LogExample.User;
import com.lanlera.sensitive.enums.SensitiveTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFormatUtilTest {
    private static final User USER = new User("张三丰", "13812345678", "alice@example.com",
            new Address("Beijing", "Chaoyang"), Arrays.asList("vip", "new"));
    private static final Address HOME = new Address("Beijing", "Chaoyang");
    /**
     * Name, mobile and email are masked per their annotations; address and tags print unmasked.
     */
    private static final String USER_LINE = "User{name:张** mobile:138****5678 email:a****@example.com "
            + "Address{city:Beijing district:Chaoyang   }  tags:vip new }";

    @Test
    public void formatsBeanWithMaskedFieldsNestedBeanAndList() {
        assertEquals(USER_LINE, LogFormatUtil.formatBean(USER));
    }

    @Test
    public void formatsMapCollectionAndArray() {
        Map<String, Object> map = Collections.<String, Object>singletonMap("user", USER);
        assertEquals("user:" + USER_LINE + " ", LogFormatUtil.formatMap(map));
        assertEquals(USER_LINE + " 7 ", LogFormatUtil.formatCollection(Arrays.asList(USER, 7)));
        // The list inside the array prints its items followed by an extra space before the next
        // element.
        assertEquals("1 2  text user:" + USER_LINE + "  ",
                LogFormatUtil.formatObjectArray(new Object[]{Arrays.asList(1, 2), "text", map}));
    }

    @Test
    public void nullInputsGiveTheirMessages() {
        // formatBean and formatCollection share one null message, while map and array each have
        // their own.
        assertEquals(LogFormatUtil.OBJECT_IS_NULL, LogFormatUtil.formatBean(null));
        assertEquals("Map is NULL.", LogFormatUtil.formatMap(null));
        assertEquals(LogFormatUtil.OBJECT_IS_NULL, LogFormatUtil.formatCollection(null));
        assertEquals("Object[] is NULL.", LogFormatUtil.formatObjectArray(null));
    }

    @Test
    public void formatsArrayEnumStaticAndGetterlessFieldsAndBackReferences() {
        Node parent = new Node(null);
        parent.children = Collections.singletonList(new Node(parent));
        // The static logger is absent, the array prints in braces, the enum by name, and neither
        // node prints its parent field; the child's fields appear with deeper indentation.
        assertEquals("Node{labels:{a,b} type:EMAIL Address{city:Beijing district:Chaoyang   }  children:"
                + "    Node{      labels:{a,b}      type:EMAIL      Address{        city:Beijing"
                + "        district:Chaoyang      }    } }", LogFormatUtil.formatBean(parent));
    }

    /**
     * 带数组、枚举、静态日志、无getter字段（与父节点共用）与回指父节点的节点
     */
    public static class Node {
        private static final Logger log = LoggerFactory.getLogger(Node.class);

        private String[] labels = {"a", "b"};

        private SensitiveTypeEnum type = SensitiveTypeEnum.EMAIL;

        /**
         * The same HOME instance is shared by every node.
         */
        private Address address = HOME;

        /**
         * Null for the root and the root itself for the child.
         */
        private Node parent;

        private List<Node> children;

        Node(Node parent) {
            this.parent = parent;
        }

        public Node getParent() {
            return parent;
        }
    }
}
