package com.transsion.pay.mrouter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class reachable through MRouter by path ("/group/name"); each path has an MRouterMap_*
 * table that names the class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Route {
    /**
     * Path as "/group/name"; CLASS retention means reflection cannot read it at run time.
     */
    String path();
}
