/*
 * Stand-in for JPTabBar's @NorIcons (com.jpeng:JPTabBar, not served here): marks the host activity's
 * static int[] field holding the icons of the tabs not selected (drawable/mipmap ids).
 */
package com.jpeng.jptabbar.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NorIcons {
}
