package si.galsavo.common.enums;

import java.math.BigDecimal;

public class Const {

	public static final BigDecimal ONE_HUNDRED = new BigDecimal(100);
	public static final BigDecimal ONE_THOUSAND = new BigDecimal(1000);
	public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

	private Const() {}
}
