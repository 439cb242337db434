package si.galsavo.common.interfaces;

public interface IDRetrievable {

	Object getId();
}
