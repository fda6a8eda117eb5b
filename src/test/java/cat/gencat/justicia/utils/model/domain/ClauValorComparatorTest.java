/*
 * Sorts key-value models with ClauValorComparator and checks the order of their values: both nulls
 * come first, then text ordered regardless of case or accents, so "alba" precedes "Àlex", which
 * precedes "Anna".
 */
package cat.gencat.justicia.utils.model.domain;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ClauValorComparatorTest {

	@Test
	public void ordenaPerValor() {
		List<ClauValorDomainModel> llista = new ArrayList<>();
		for (String valor : new String[] { "Bernat", null, "Anna", "Àlex", "alba", "Carles", null }) {
			llista.add(new ClauValorDomainModel("k", valor));
		}
		Collections.sort(llista, new ClauValorComparator());
		List<String> valors = new ArrayList<>();
		for (ClauValorDomainModel cv : llista) {
			valors.add(cv.getValue());
		}
		assertEquals(Arrays.asList(null, null, "alba", "Àlex", "Anna", "Bernat", "Carles"), valors);
	}
}
