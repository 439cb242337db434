package si.galsavo.common.utils;

/**
 * The "not set" default of class-valued annotation elements, which cannot default to null.
 */
public final class Null {

	private Null() {}
}
