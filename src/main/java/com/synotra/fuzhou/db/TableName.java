/*
 * Marks a type declaration with a required string value, retained at runtime for lookup through
 * reflection.
 */
package com.synotra.fuzhou.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TableName {
    String value();
}
