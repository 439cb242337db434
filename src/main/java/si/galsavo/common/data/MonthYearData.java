package si.galsavo.common.data;

import java.util.Objects;

/**
 * Equality and hash code use month and year only, so a set holds one entry per month whatever
 * its day count.
 */
public class MonthYearData {

	private Integer month;
	private Integer year;
	private int numDays;

	public MonthYearData(Integer month, Integer year) {
		this.month = month;
		this.year = year;
	}

	public Integer getMonth() {
		return month;
	}

	public Integer getYear() {
		return year;
	}

	public int getNumDays() {
		return numDays;
	}

	public void setNumDays(int numDays) {
		this.numDays = numDays;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof MonthYearData)) {
			return false;
		}
		MonthYearData other = (MonthYearData) obj;
		return Objects.equals(month, other.month) && Objects.equals(year, other.year);
	}

	@Override
	public int hashCode() {
		return Objects.hash(month, year);
	}
}
