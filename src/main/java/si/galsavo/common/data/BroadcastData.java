/*
 * Mutable message object that pairs a BroadcastCommand with named parameters, user and department
 * recipient lists and a location id. The shorter constructors delegate to the five-argument one
 * and leave omitted fields null, so callers must check for null before they use a list.
 * getBroadcastParamByName scans the parameters for the first entry whose name matches.
 */
package si.galsavo.common.data;

import java.util.List;

public class BroadcastData {
	
	private BroadcastCommand command;
	private List<BroadcastDataParam> parameters;
	private List<String> recipients;
	private List<String> departmentRecipients;
	private Long nnlocationId;
	
	public BroadcastData() {
		this(null, null, null, null, null);
	}
	
	public BroadcastData(BroadcastCommand command) {
		this(command, null, null, null, null);
	}
	
	public BroadcastData(BroadcastCommand command, List<BroadcastDataParam> parameters) {
		this(command, parameters, null, null, null);
	}
	
	public BroadcastData(BroadcastCommand command, List<BroadcastDataParam> parameters, 
			List<String> recipients, List<String> departmentRecipients, 
			Long nnlocationId){
		this.command = command;
		this.parameters = parameters;
		this.recipients = recipients;
		this.departmentRecipients = departmentRecipients;
		this.nnlocationId = nnlocationId;
	}
	
	public BroadcastCommand getCommand() {
		return command;
	}

	public void setCommand(BroadcastCommand command) {
		this.command = command;
	}

	public List<BroadcastDataParam> getParameters() {
		return parameters;
	}

	public void setParameters(List<BroadcastDataParam> parameters) {
		this.parameters = parameters;
	}
	
	public List<String> getRecipients() {
		return recipients;
	}

	public void setRecipients(List<String> recipients) {
		this.recipients = recipients;
	}

	public List<String> getDepartmentRecipients() {
		return departmentRecipients;
	}

	public void setDepartmentRecipients(List<String> departmentRecipients) {
		this.departmentRecipients = departmentRecipients;
	}

	public BroadcastDataParam getBroadcastParamByName(BroadcastDataParam.BroadcastParamName name){
		// Requires parameters to be non-null: the no-arg and one-arg constructors leave it null,
		// and iterating over null throws NullPointerException.
		for(BroadcastDataParam param : parameters){
			// Enum constants compare by identity, so == is enough. The null check means a null
			// name argument never matches.
			if(param.getName() != null && param.getName() == name){
				return param;
			}
		}
		// Null when no parameter has the requested name, including when the list is empty.
		return null;
	}

	public Long getNnlocationId() {
		return nnlocationId;
	}

	public void setNnlocationId(Long nnlocationId) {
		this.nnlocationId = nnlocationId;
	}

	public static enum BroadcastCommand {
		SHOW_INFO, SHOW_WARNING, SHOW_FILE, SEND_EMAIL, SEND_EMAIL_FROM_TEMPLATE, 
		SHOW_ALARM
	}
}
