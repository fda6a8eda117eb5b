package cat.gencat.justicia.utils.model.domain;

import java.text.Normalizer;
import java.util.Comparator;

public class ClauValorComparator implements Comparator<ClauValorDomainModel> {

	@Override
	public int compare(ClauValorDomainModel o1, ClauValorDomainModel o2) {
		//Valors nuls els deixem al principi
		if (o1.getValue() == null ^ o2.getValue() == null) {
			// Exactly one value is null: the null one sorts first.
			return o1.getValue() == null ? -1 : 1;
		}
		if (o1.getValue() == null && o2.getValue() == null) {
			return 0;
		}
		
		// NFD splits accents off letters and the marks are removed, so accented and plain letters
		// sort together; case is ignored after that.
		String before = Normalizer.normalize(o1.getValue(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		String after = Normalizer.normalize(o2.getValue(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		
		return before.compareToIgnoreCase(after);
	}
}
