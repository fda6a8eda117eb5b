package cat.gencat.justicia.utils.dao;

import org.hibernate.type.Type;

/**
 * Paràmetre amb nom de les consultes de la DAO: el seu valor i, per als escalars de sortida de
 * les consultes SQL, el seu tipus Hibernate.
 */
public class Param {

	/** The name. */
	private final String name;

	/** The value. */
	private final Object value;

	/** The type. */
	private final Type type;

	/**
	 * Instantiates a new param.
	 */
	public Param(String name, Object value, Type type) {
		this.name = name;
		this.value = value;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public Type getType() {
		return type;
	}
}
