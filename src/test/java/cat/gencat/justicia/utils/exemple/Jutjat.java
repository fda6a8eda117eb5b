package cat.gencat.justicia.utils.exemple;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Entitat de l'exemple: el jutjat al qual pertany un expedient.
 */
@Entity
public class Jutjat implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Long id;

	private String nom;

	public Jutjat() {
	}

	public Jutjat(Long id, String nom) {
		this.id = id;
		this.nom = nom;
	}

	public String getNom() {
		return nom;
	}
}
