package si.galsavo.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to group FormProperties annotations. Annotation is used on bean
 * class to define a set of form fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FormPropertiesSet {

	String id();

	/**
	 * FormProperties itself only targets methods; nesting it here lets a class declare a whole
	 * list of fields.
	 */
	FormProperties[] formProperties();
}
