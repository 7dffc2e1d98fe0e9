/*
 * A class annotation kept at runtime. DataStore reads it to name the table, and without it the
 * class's simple name is used.
 */
package com.valsavia.anjila.wechat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The table a class is stored in by {@link DataStore}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DbTable {
    String name();
}
