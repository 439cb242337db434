/*
 * Runtime-retained annotation for getter methods that carries value limits: a not-null flag, a
 * string length range, and int and double ranges.
 */
package si.galsavo.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Constraint {
	
	boolean notNull() default false;
	
	int minLength() default -1;
	
	int maxLength() default 20000;
	
	int minIntValue() default Integer.MIN_VALUE;
	
	int maxIntValue() default Integer.MAX_VALUE;
	
	/**
	 * The default is negated MAX_VALUE because Double.MIN_VALUE is the smallest positive double.
	 */
	double minDoubleValue() default -Double.MAX_VALUE;
	
	double maxDoubleValue() default Double.MAX_VALUE;
}
