/*
 * Runtime-retained method annotation that describes one form field: its widget and input type,
 * caption, formatting, layout, visibility, filtering and, for bean-backed fields, the classes
 * involved. Only fieldType and captionKey lack defaults, so every use must set both.
 */
package si.galsavo.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import si.galsavo.common.enums.DateShowType;
import si.galsavo.common.enums.FieldType;
import si.galsavo.common.enums.FilterMode;
import si.galsavo.common.enums.InputType;
import si.galsavo.common.enums.OrientationType;
import si.galsavo.common.utils.Null;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FormProperties {

	int position() default 0;

	FieldType fieldType();

	InputType inputType() default InputType.STRING;

	String caption() default "";

	String captionKey();

	String propertyId() default "";

	String beanPropertyId() default "";

	boolean formatPrecisely() default false;

	String formatString() default "";

	String nullStringRepresentation() default "";

	String inputPromptKey() default "";

	OrientationType orientationType() default OrientationType.VERTICAL;

	boolean visible() default true;

	boolean multiselectable() default false;

	boolean alsoActAsFilter() default false;

	/**
	 * Null.class is the default because an annotation member cannot default to null; beanIdClass
	 * and targetSearchClass use it for the same reason.
	 */
	Class<?> beanClass() default Null.class;

	Class<?> beanIdClass() default Null.class;

	Class<?> targetSearchClass() default Null.class;

	/**
	 * Defaults to String, unlike the other class members, which matches the string pair default in
	 * checkBoxTrueAndFalseValue.
	 */
	Class<?> checkBoxMapClass() default String.class;

	String[] checkBoxTrueAndFalseValue() default { "D", "N" };

	FilterMode comboBoxfilterMode() default FilterMode.STARTS_WITH;

	boolean useBeanItemContainer() default false;

	int widthPoints() default 130;

	int heightPoints() default 18;

	DateShowType dateShowType() default DateShowType.DATE;
}
