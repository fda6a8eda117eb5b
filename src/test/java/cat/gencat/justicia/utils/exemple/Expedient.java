/*
 * Maps a case file as a JPA entity with a caller-assigned id, a description, a number, a timestamp
 * and an optional many-to-one link to its court. The named query Expedient.perJutjat selects cases
 * by court name ordered by id, binding the parameter nom.
 */
package cat.gencat.justicia.utils.exemple;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entitat de l'exemple: un expedient d'un jutjat.
 */
@Entity
@NamedQuery(name = "Expedient.perJutjat", query = "select e from Expedient e where e.jutjat.nom = :nom order by e.id")
public class Expedient implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no generated value, so callers must supply a unique id before inserting.
	 */
	@Id
	private Long id;

	private String descripcio;

	private Integer numero;

	@Temporal(TemporalType.TIMESTAMP)
	private Date dataAlta;

	/**
	 * The link may be null, as for a case with no court.
	 */
	@ManyToOne
	private Jutjat jutjat;

	/**
	 * JPA needs this no-argument constructor to build instances when it loads rows.
	 */
	public Expedient() {
	}

	public Expedient(Long id, String descripcio, Integer numero, Date dataAlta, Jutjat jutjat) {
		this.id = id;
		this.descripcio = descripcio;
		this.numero = numero;
		this.dataAlta = dataAlta;
		this.jutjat = jutjat;
	}

	public Long getId() {
		return id;
	}

	public String getDescripcio() {
		return descripcio;
	}

	@Override
	public String toString() {
		// Prints null instead of a court name when the case has no court.
		return "Expedient[" + id + ", " + descripcio + ", " + (jutjat == null ? null : jutjat.getNom()) + "]";
	}
}
