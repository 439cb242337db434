/*
 * Pairs a MobileRequest with its parameter list.
 */
package si.galsavo.common.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import si.galsavo.common.enums.MobileRequest;

public class MobileRequestData {
	
	private MobileRequest request;
	private List<MobileParamData> parameters;
	
	public MobileRequestData(MobileRequest request) {
		this.request = request;
		this.parameters = new ArrayList<>();
	}
	
	public MobileRequestData(MobileRequest request, MobileParamData parameter) {
		this.request = request;
		// Arrays.asList gives a fixed-size list, so adding to parameters after this constructor
		// throws UnsupportedOperationException. The single-argument constructor gives a growable
		// ArrayList.
		this.parameters = Arrays.asList(parameter);
	}
	
	public MobileRequestData(MobileRequest request, List<MobileParamData> parameters) {
		this.request = request;
		// Stores the caller's list as is, so later changes to that list show here.
		this.parameters = parameters;
	}

	public MobileRequest getRequest() {
		return request;
	}

	public void setRequest(MobileRequest request) {
		this.request = request;
	}

	public List<MobileParamData> getParameters() {
		return parameters;
	}

	public void setParameters(List<MobileParamData> parameters) {
		this.parameters = parameters;
	}
}
