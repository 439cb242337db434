package si.galsavo.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import si.galsavo.common.data.BroadcastDataParam.BroadcastParamName;

public class DataHoldersTest {

	@Test
	public void fieldErrorsAreGroupedInReportOrderWithoutRepeats() {
		FieldInputErrors errors = new FieldInputErrors();
		errors.addFieldInputError("name", "Name is required");
		errors.addFieldInputError("length", "Length is too big");
		errors.addFieldInputError("name", "Name is required");
		assertEquals("Name is required<br/>Length is too big<br/>", errors.getAllErrorsInStringByLines());
		errors.removeFieldInputError("name");
		errors.removeFieldInputError("length");
		assertTrue(errors.isEmpty());
	}

	@Test
	public void laterDecisionReplacesTheEarlierOne() {
		UserDecisions decisions = new UserDecisions();
		decisions.makeYesDecision("overwrite");
		decisions.makeCancelDecision("overwrite");
		assertTrue(decisions.isCancelDecision("overwrite"));
		assertFalse(decisions.isYesDecision("overwrite"));
		assertFalse(decisions.isOKDecision("never asked"));
	}

	@Test
	public void parametersAreFoundByName() {
		BroadcastDataParam title = new BroadcastDataParam(BroadcastParamName.TITLE, "Storm");
		BroadcastData broadcast = new BroadcastData(BroadcastData.BroadcastCommand.SHOW_WARNING,
				Arrays.asList(new BroadcastDataParam(null, "x"), title));
		assertSame(title, broadcast.getBroadcastParamByName(BroadcastParamName.TITLE));
		assertNull(broadcast.getBroadcastParamByName(BroadcastParamName.MESSAGE));

		MobileParamData host = new MobileParamData(MobileParamData.NAME_VIDEO_SYSTEM_HOST, "127.0.0.1");
		assertSame(host, MobileParamData.getMobileParamDataFromListByName(Arrays.asList(new MobileParamData("id", 1), host), " videoSystemHost "));
		assertNull(MobileParamData.getMobileParamDataFromListByName(null, "id"));
	}
}
