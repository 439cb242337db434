/*
 * Runtime-retained method annotation that configures one table column: position, caption, sorting,
 * date and time display, format, alignment, width and an aggregate. The members prefixed formField
 * repeat the FormProperties members, so one column annotation can also describe the form field for
 * that property. Unlike FormProperties, every member here has a default, so an annotation with no
 * members set is valid.
 */
package si.galsavo.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import si.galsavo.common.enums.AggregateType;
import si.galsavo.common.enums.Alignment;
import si.galsavo.common.enums.DateShowType;
import si.galsavo.common.enums.FieldType;
import si.galsavo.common.enums.FilterMode;
import si.galsavo.common.enums.InputType;
import si.galsavo.common.enums.OrientationType;
import si.galsavo.common.utils.Null;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TableProperties {

	int position() default 0;

	String propertyId() default "";

	String captionKey() default "";

	boolean translateCaption() default true;

	boolean sortVisible() default false;

	boolean sortableGlobal() default false;

	boolean sortableLocal() default false;

	boolean sortDescending() default true;

	boolean dateVisible() default true;

	boolean timeVisible() default false;

	boolean formatPrecisely() default false;

	String format() default "";

	String nullValueCaptionKey() default "";

	boolean visible() default true;

	boolean readOnly() default false;

	Alignment alignment() default Alignment.LEFT;

	String targetSortField() default "";

	/**
	 * Defaults to 0, while formFieldWidthPoints defaults to 130, the same as
	 * FormProperties.widthPoints.
	 */
	int widthPoints() default 0;

	FieldType formFieldType() default FieldType.TEXT_FIELD;

	InputType formFieldInputType() default InputType.STRING;

	String formFieldNullStringRepresentation() default "";

	String formFieldInputPromptKey() default "";

	OrientationType formFieldOrientationType() default OrientationType.VERTICAL;

	/**
	 * Defaults to true, the opposite of readOnly above, so the column and its form field must be
	 * set separately.
	 */
	boolean formFieldReadOnly() default true;

	/**
	 * Null.class defaults mean no class, because annotation members cannot be null.
	 */
	Class<?> formFieldTargetSearchClass() default Null.class;

	Class<?> formFieldBeanClass() default Null.class;

	Class<?> formFieldBeanIdClass() default Null.class;

	Class<?> formFieldCheckBoxMapClass() default String.class;

	String[] formFieldCheckBoxTrueAndFalseValue() default { "D", "N" };

	FilterMode formFieldComboBoxfilterMode() default FilterMode.STARTS_WITH;

	String formFieldBeanPropertyId() default "";

	int formFieldWidthPoints() default 130;

	int formFieldHeightPoints() default 18;

	boolean formFieldFormatPrecisely() default false;

	String formFieldFormatString() default "";

	DateShowType formFieldDateShowType() default DateShowType.DATE;

	AggregateType aggregate() default AggregateType.NONE;
}
