/*
 * Marks a class with the top-level JSON field names that genSignJsonText removes before signing;
 * runtime retention lets that reflective lookup see the annotation.
 */
package com.caldanor.did.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface SignExclude {

    /**
     * 签名时需要排除不参与签名的json对象第一层属性名. 例如: value = {"key1" , "key5"}
     */
    String[] value() default {};

}
