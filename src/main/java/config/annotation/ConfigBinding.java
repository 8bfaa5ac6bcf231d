/*
 * Runtime-retained annotation for fields, types and methods that carries a binding name, an
 * include flag (true unless set), and the factory and transformer classes to use. When the two
 * class members are unset, they default to the base interface types themselves.
 */
package config.annotation;

import sdk.pay.config.ConfigObjectFactory;

import config.transform.ConfigTransformer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field, type or method for config binding.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE, ElementType.METHOD})
public @interface ConfigBinding {
  String name() default "";

  boolean include() default true;

  Class<? extends ConfigObjectFactory> objectFactory() default ConfigObjectFactory.class;

  Class<? extends ConfigTransformer> transformer() default ConfigTransformer.class;
}
