package si.galsavo.common.data;

/**
 * One named parameter of a BroadcastData command.
 */
public class BroadcastDataParam {

	private BroadcastParamName name;
	private Object value;

	public BroadcastDataParam(BroadcastParamName name, Object value) {
		this.name = name;
		this.value = value;
	}

	public BroadcastParamName getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public static enum BroadcastParamName {
		TITLE, MESSAGE, FILE_NAME
	}
}
