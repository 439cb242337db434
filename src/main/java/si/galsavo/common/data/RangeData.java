package si.galsavo.common.data;

import java.util.Date;

public class RangeData {

	private Date startDate;
	private Date endDate;

	public RangeData(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}
}
