/*
 * Marks a field with a required autoincrement flag that has no default, readable through
 * reflection at runtime.
 */
package com.synotra.fuzhou.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ID {
    boolean autoincrement();
}
