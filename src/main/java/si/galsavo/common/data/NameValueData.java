/*
 * Generic record holding an id, a name, up to three values and a description. The getters for
 * name, value, secondValue and thirdValue carry TableProperties at positions 10, 20, 30 and 40
 * with empty caption keys; id and description carry none. NAME, VALUE, SECOND_VALUE and
 * THIRD_VALUE equal the bean property names of those four getters.
 */
package si.galsavo.common.data;

import si.galsavo.common.annotations.TableProperties;
import si.galsavo.common.enums.Alignment;
import si.galsavo.common.interfaces.ValueNameRetrievable;

public class NameValueData implements ValueNameRetrievable {

	public static final String NAME = "name";
	public static final String VALUE = "value";
	public static final String SECOND_VALUE = "secondValue";
	public static final String THIRD_VALUE = "thirdValue";

	private Object id;
	private String name;
	private Object value;
	private Object secondValue;
	private Object thirdValue;
	private String description;

	/**
	 * Leaves every field null.
	 */
	public NameValueData() {
		
	}

	public NameValueData(String name, Object value) {
		// The constructors chain down to the six-argument one, and each field a constructor omits
		// is passed as null.
		this(null, name, value);
	}

	public NameValueData(Object id, String name, Object value) {
		this(id, name, value, null);
	}

	public NameValueData(Object id, String name, Object value, String description) {
		// Passes null for both secondValue and thirdValue.
		this(id, name, value, null, null, description);
	}

	public NameValueData(Object id, String name, Object value, Object secondValue, Object thirdValue) {
		this(id, name, value, secondValue, thirdValue, null);

	}

	public NameValueData(Object id, String name, Object value, Object secondValue, Object thirdValue, String description) {
		this.id = id;
		this.name = name;
		this.value = value;
		this.secondValue = secondValue;
		this.thirdValue = thirdValue;
		this.description = description;
	}

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	@Override
	@TableProperties(position = 10, captionKey = "", alignment = Alignment.LEFT)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	@TableProperties(position = 20, captionKey = "", alignment = Alignment.LEFT)
	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public String getInternalDesc() {
		return name;
	}

	@TableProperties(position = 30, captionKey = "", alignment = Alignment.LEFT)
	public Object getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(Object secondValue) {
		this.secondValue = secondValue;
	}

	@TableProperties(position = 40, captionKey = "", alignment = Alignment.LEFT)
	public Object getThirdValue() {
		return thirdValue;
	}

	public void setThirdValue(Object thirdValue) {
		this.thirdValue = thirdValue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
