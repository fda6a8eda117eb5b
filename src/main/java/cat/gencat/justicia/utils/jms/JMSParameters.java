/*
 * Holds optional delivery settings for JMSConnector.sendMessage: retry count, delivery time,
 * priority, and extra string properties copied onto the message.
 */
package cat.gencat.justicia.utils.jms;

import java.util.Map;

public final class JMSParameters {

	/**
	 * Defaults are 5 retries, zero delivery time and priority -1, which sendMessage treats as
	 * unset; only positive retries replace its own default of 0.
	 */
	private int reintents = 5;
	private long tempsLliurament = 0;
	private int prioritat = -1;
	private Map<String, String> extraProperties;
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(reintents);
		sb.append(",");
		sb.append(tempsLliurament);
		sb.append(",");
		sb.append(prioritat);
		sb.append("]");
		
		return sb.toString();
		
	}

	public int getReintents() {
		return reintents;
	}

	public void setReintents(int reintents) {
		this.reintents = reintents;
	}

	public long getTempsLliurament() {
		return tempsLliurament;
	}

	public void setTempsLliurament(long tempsLliurament) {
		this.tempsLliurament = tempsLliurament;
	}

	public int getPrioritat() {
		return prioritat;
	}

	public void setPrioritat(int prioritat) {
		this.prioritat = prioritat;
	}

	public Map<String, String> getExtraProperties() {
		return extraProperties;
	}

	public void setExtraProperties(Map<String, String> extraProperties) {
		this.extraProperties = extraProperties;
	}

	
}
