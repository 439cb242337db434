package si.galsavo.common.interfaces;

public interface ValueNameRetrievable {

	String getName();

	Object getValue();

	String getInternalDesc();
}
