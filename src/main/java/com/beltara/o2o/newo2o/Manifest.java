/*
 * Declares the package's push-service permission name as a constant that code can reference.
 */
package com.beltara.o2o.newo2o;

public final class Manifest {
    public static final class permission {
        /**
         * 个推服务权限
         */
        public static final String newo2o = "getui.permission.GetuiService.com.beltara.o2o.newo2o";
    }
}
