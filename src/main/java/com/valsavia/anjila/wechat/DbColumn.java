/*
 * A field annotation kept at runtime. DataStore reads it by reflection to choose the column name,
 * and without it the field's own name is used.
 */
package com.valsavia.anjila.wechat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The column a field is stored in by {@link DataStore}; the column "id" is the primary key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbColumn {
    String name();
}
