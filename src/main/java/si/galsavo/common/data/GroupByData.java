/*
 * Holds one grouped result: a group key, text or a date depending on the constructor, and a Long
 * computed for that group.
 */
package si.galsavo.common.data;

import java.util.Date;

public class GroupByData {
	
	public String groupByValue;
	public Long calculatedValue;
	public Date dateGroupByValue;
	
	public GroupByData(String groupByValue, Long calculatedValue) {
		this.groupByValue = groupByValue;
		this.calculatedValue = calculatedValue;
	}
	
	/**
	 * Leaves groupByValue null; the String constructor likewise leaves dateGroupByValue null, so
	 * only one key is set.
	 */
	public GroupByData(Date dateGroupByValue, Long calculatedValue) {
		this.dateGroupByValue = dateGroupByValue;
		this.calculatedValue = calculatedValue;
	}
	
	public String getGroupByValue() {
		return groupByValue;
	}
	
	public void setGroupByValue(String groupByValue) {
		this.groupByValue = groupByValue;
	}
	
	public Date getDateGroupByValue() {
		return dateGroupByValue;
	}
	
	public void setDateGroupByValue(Date dateGroupByValue) {
		this.dateGroupByValue = dateGroupByValue;
	}
	
	public Long getCalculatedValue() {
		return calculatedValue;
	}
	
	public void setCalculatedValue(Long calculatedValue) {
		this.calculatedValue = calculatedValue;
	}
}
