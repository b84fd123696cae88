/*
 * Declares one string constant naming a custom permission, nested in a permission class.
 */
package com.pelvolix.mlds.business.main;

final public class Manifest {
    public static final class permission {
        public static final java.lang.String main = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.baidu.push.com.gjdt.mlds.business.main";
    }
}
