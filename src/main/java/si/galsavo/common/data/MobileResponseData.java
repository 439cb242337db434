/*
 * Answer to a mobile request: it keeps the request it answers, a status and optional parameters.
 */
package si.galsavo.common.data;

import java.util.Arrays;
import java.util.List;

import si.galsavo.common.enums.MobileParameterName;
import si.galsavo.common.enums.MobileResponseStatus;

public class MobileResponseData {
	
		private MobileRequestData originalRequest;
		private MobileResponseStatus status;
		private List<MobileParamData> parameters;
		
		/**
		 * Leaves parameters null, so code that calls getParameters on this response must handle
		 * null.
		 */
		public MobileResponseData(MobileRequestData originalRequest, MobileResponseStatus status) {
			this.originalRequest = originalRequest;
			this.status = status;
		}
		
		/**
		 * Stores the given list as is, without copying it.
		 */
		public MobileResponseData(MobileRequestData originalRequest, MobileResponseStatus status, List<MobileParamData> parameters) {
			this.originalRequest = originalRequest;
			this.status = status;
			this.parameters = parameters;
		}

		public MobileResponseData(MobileRequestData originalRequest, MobileResponseStatus status, String transKey) {
			this.originalRequest = originalRequest;
			this.status = status;
			// Wraps transKey as the only parameter, named TRANS_KEY.name(), so it can be fetched
			// with MobileParamData.getMobileParamDataFromListByName. The list is fixed-size, so
			// nothing can be added to it.
			this.parameters = Arrays.asList(new MobileParamData(MobileParameterName.TRANS_KEY.name(), transKey));
		}

		public MobileRequestData getOriginalRequest() {
			return originalRequest;
		}

		public void setOriginalRequest(MobileRequestData originalRequest) {
			this.originalRequest = originalRequest;
		}

		public MobileResponseStatus getStatus() {
			return status;
		}

		public void setStatus(MobileResponseStatus status) {
			this.status = status;
		}

		public List<MobileParamData> getParameters() {
			return parameters;
		}

		public void setParameters(List<MobileParamData> parameters) {
			this.parameters = parameters;
		}
}
