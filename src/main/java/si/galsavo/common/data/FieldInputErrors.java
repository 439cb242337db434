/*
 * Collects error captions per property id, keeping first-insertion order for properties and for
 * each property's captions, and joins them into one string.
 */
package si.galsavo.common.data;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class FieldInputErrors {
	
	private LinkedHashMap<String, LinkedHashSet<String>> fieldInputErrorsMap = new LinkedHashMap<>(); 

	public void clearAllErrors() {
		fieldInputErrorsMap.clear();
	}
	
	public boolean isEmpty() {
		return fieldInputErrorsMap.isEmpty();
	}
	
	public void addFieldInputError(String propertyId, String errorCaption) {
		if (!fieldInputErrorsMap.containsKey(propertyId)) {
			fieldInputErrorsMap.put(propertyId, new LinkedHashSet<String>());
		}
		// A set, so adding the same caption twice for one property stores it once.
		fieldInputErrorsMap.get(propertyId).add(errorCaption);
	}
	
	public void removeFieldInputError(String propertyId) {
		fieldInputErrorsMap.remove(propertyId);
	}

	public String getAllErrorsInStringByLines() {
		return getAllErrorsInString("<br/>");
	}
	
	private String getAllErrorsInString(String separator) {
		StringBuilder sb = new StringBuilder();
		for (LinkedHashSet<String> allErrors : fieldInputErrorsMap.values()) {
			for (String error : allErrors) {
				// The separator follows every error, including the last, so the result ends with
				// <br/>. No errors gives an empty string.
				sb.append(error).append(separator);
			}
		}
		return sb.toString();
	}
}
