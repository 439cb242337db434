/*
 * Records one answer string per key, such as YES or CANCEL, and lets callers test which answer was
 * given. A later decision for a key replaces the earlier one.
 */
package si.galsavo.common.data;

import java.util.HashMap;
import java.util.Map;

public class UserDecisions {
	
	public static final String IGNORE = "IGNORE";
	public static final String CANCEL = "CANCEL";
	public static final String YES = "YES";
	public static final String NO = "NO";
	public static final String OK = "OK";
	
	private Map<String, String> decisions = new HashMap<>();
	
	public UserDecisions() {
		
	}
	
	public String getDecisionFor(String key) {
		// Null when no decision exists for the key.
		return decisions.get(key);
	}
	
	public void makeDecision(String key, String value) {
		decisions.put(key, value);
	}

	public void makeIgnoreDecision(String key) {
		makeDecision(key, IGNORE);
	}

	public void makeCancelDecision(String key) {
		makeDecision(key, CANCEL);
	}

	public void makeYesDecision(String key) {
		makeDecision(key, YES);
	}

	public void makeNoDecision(String key) {
		makeDecision(key, NO);
	}
	
	public void makeOKDecision(String key) {
		makeDecision(key, OK);
	}
	public boolean containsDecision(String key) {
		return decisions.containsKey(key);
	}
	
	public boolean isIgnoreDecision(String key) {
		// containsDecision guards the lookup, so an absent key gives false. A key stored through
		// makeDecision with a null value is present, so every is…Decision check for it calls
		// equals on null and throws NullPointerException.
		return containsDecision(key) ? getDecisionFor(key).equals(IGNORE) : false;
	}
	
	public boolean isCancelDecision(String key) {
		return containsDecision(key) ? getDecisionFor(key).equals(CANCEL) : false;
	}
	
	public boolean isYesDecision(String key) {
		return containsDecision(key) ? getDecisionFor(key).equals(YES) : false;
	}

	public boolean isNoDecision(String key) {
		return containsDecision(key) ? getDecisionFor(key).equals(NO) : false;
	}
	
	public boolean isOKDecision(String key) {
		return containsDecision(key) ? getDecisionFor(key).equals(OK) : false;
	}
}
