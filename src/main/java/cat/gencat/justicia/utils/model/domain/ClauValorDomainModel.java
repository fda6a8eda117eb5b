/*
 * Holds an immutable pair of key and value strings, both set once in the constructor and only read
 * afterwards.
 */
package cat.gencat.justicia.utils.model.domain;

/**
 * Parella clau/valor de textos.
 */
public class ClauValorDomainModel {

	private final String key;

	private final String value;

	public ClauValorDomainModel(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
