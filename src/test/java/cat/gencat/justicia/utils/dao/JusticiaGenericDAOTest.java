/*
 * Exercises the generic entity DAO against the in-memory H2 database that ExempleConfig builds.
 * Before each test, dades inserts two courts and four case files. Each test runs in a transaction
 * that the Spring test runner rolls back, so every test starts from the same four rows. The
 * fixture is small enough to check results by hand: the numbers are 10, 20, 30 and 40, cases 1 and
 * 2 belong to Barcelona, case 3 to Girona, and case 4 has neither a description nor a court. The
 * helpers turn entity results into id lists and build mutable condition lists for the DAO calls.
 */
package cat.gencat.justicia.utils.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.gencat.justicia.utils.dao.Condicio.ConditionType;
import cat.gencat.justicia.utils.dao.impl.JusticiaEntityDAOImpl;
import cat.gencat.justicia.utils.exception.JusticiaSystemException;
import cat.gencat.justicia.utils.exemple.ExempleConfig;
import cat.gencat.justicia.utils.exemple.Expedient;
import cat.gencat.justicia.utils.exemple.Jutjat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.type.IntegerType;
import org.hibernate.type.StringType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ExempleConfig.class)
@Transactional
public class JusticiaGenericDAOTest {

	@Autowired
	private JusticiaEntityDAOImpl dao;

	private Jutjat barcelona;

	@Before
	public void dades() throws Exception {
		// The Barcelona court is kept in a field because crud needs it again when it rebuilds case
		// 1 for modificar.
		barcelona = dao.inserir(new Jutjat(1L, "Jutjat de Barcelona"));
		Jutjat girona = dao.inserir(new Jutjat(2L, "Jutjat de Girona"));
		dao.inserir(new Expedient(1L, "Divorci", 10, data("10/01/2020"), barcelona));
		dao.inserir(new Expedient(2L, "Herència", 20, data("15/06/2021"), barcelona));
		dao.inserir(new Expedient(3L, "Desnonament", 30, data("01/03/2022"), girona));
		// Case 4 has a null description and no court; the IS_NULL, NOT_NULL and jutjat.nom path
		// tests count against it.
		dao.inserir(new Expedient(4L, null, 40, data("30/09/2023"), null));
	}

	private static Date data(String text) throws Exception {
		return new SimpleDateFormat("dd/MM/yyyy").parse(text);
	}

	/**
	 * Casts every element to Expedient, so it only suits queries that return whole entities, not
	 * projections.
	 */
	private static List<Long> ids(List<?> expedients) {
		List<Long> ids = new ArrayList<>();
		for (Object e : expedients) {
			ids.add(((Expedient) e).getId());
		}
		return ids;
	}

	/**
	 * Copies into an ArrayList because Arrays.asList has a fixed size, and callers may append more
	 * conditions later.
	 */
	private static List<Condicio> llista(Condicio... condicions) {
		return new ArrayList<>(Arrays.asList(condicions));
	}

	private long compta(Condicio condicio) {
		return dao.comptadorElementsCondicions(Expedient.class, llista(condicio));
	}

	@Test
	public void crud() throws Exception {
		assertEquals("Divorci", dao.obtenir(Expedient.class, 1L).getDescripcio());
		// Passes a new, detached instance with the existing id 1, so the stored row takes the new
		// description.
		dao.modificar(new Expedient(1L, "Divorci de mutu acord", 10, data("10/01/2020"), barcelona));
		assertEquals("Divorci de mutu acord", dao.obtenir(Expedient.class, 1L).getDescripcio());
		assertTrue(dao.existeix(Expedient.class, 1L));
		dao.esborrar(dao.obtenir(Expedient.class, 1L));
		assertFalse(dao.existeix(Expedient.class, 1L));
	}

	@Test
	public void cercarFiltre() {
		// Filters on the association path jutjat.nom: Barcelona owns cases 1 (numero 10) and 2
		// (numero 20), and numero DESC puts 2 before 1.
		assertEquals(Arrays.asList(2L, 1L), ids(dao.cercarFiltre(Expedient.class, new String[] { "jutjat.nom" },
				new Object[] { "Jutjat de Barcelona" }, new String[] { "numero DESC" })));
		assertEquals(Arrays.asList(2L), ids(dao.cercarFiltre(Expedient.class, "descripcio", "Herència")));
		// Both field and value pairs must hold, so numero 30 with Desnonament picks only case 3.
		assertEquals(Long.valueOf(3), dao.cercarFiltrePrimer(Expedient.class, new String[] { "numero", "descripcio" },
				new Object[] { 30, "Desnonament" }).getId());
	}

	@Test
	public void cercarCondicions() {
		// The expected result shows that LIKE "barcelona" matches "Jutjat de Barcelona" despite
		// the case difference, giving cases 1 and 2; numero > 10 then leaves only case 2.
		List<Condicio> condicions = Condicio.afegirCondicio(ConditionType.LIKE, "jutjat.nom", "barcelona", new ArrayList<Condicio>());
		condicions.add(new Condicio(ConditionType.GREATER_THAN, "numero", 10));
		assertEquals(Arrays.asList(2L), ids(dao.cercarCondicions(Expedient.class, condicions)));
		assertEquals(Arrays.asList(2L), ids(dao.cercarCondicionsDistinct(Expedient.class, condicions)));
		// numero >= 20 keeps cases 2, 3 and 4; ordered by numero DESC, the first is case 4 with
		// 40.
		assertEquals(Long.valueOf(4), dao.cercarCondicionsPrimer(Expedient.class,
				llista(new Condicio(ConditionType.GREATER_THAN_OR_EQUAL, "numero", 20)), new String[] { "numero DESC" }).getId());
		// Paginació: dos registres a partir del segon
		assertEquals(Arrays.asList(2L, 3L), ids(dao.cercarCondicions(Expedient.class,
				llista(new Condicio(2, 1)), new String[] { "id ASC" })));
	}

	@Test
	public void cercarProjeccio() {
		// Projects two columns for numero = 20, so the single row comes back as an Object[]
		// holding case 2's description and court name.
		List<?> files = dao.cercarFiltreProjeccio(Expedient.class, new String[] { "descripcio", "jutjat.nom" },
				new String[] { "numero" }, new Object[] { 20 });
		assertEquals(1, files.size());
		assertArrayEquals(new Object[] { "Herència", "Jutjat de Barcelona" }, (Object[]) files.get(0));
		// With a single projected column, each row is a plain value rather than an array, so the
		// list compares directly against the four numbers.
		assertEquals(Arrays.asList(10, 20, 30, 40), dao.cercarCondicionsProjeccio(Expedient.class, new String[] { "numero" },
				new ArrayList<Condicio>(), new String[] { "numero ASC" }));
		// Sense columnes torna les tuples
		assertEquals(4, dao.cercarFiltreProjeccio(Expedient.class, null, null, null).size());
	}

	@Test
	public void comptador() {
		// Counts case 1 and case 2, the two cases whose court is Barcelona.
		assertEquals(2, dao.comptadorElementsFiltre(Expedient.class, new String[] { "jutjat.nom" }, new Object[] { "Jutjat de Barcelona" }));
		// numero < 40 excludes only case 4, so the count is 3.
		assertEquals(3, dao.comptadorElementsCondicions(Expedient.class, llista(new Condicio(ConditionType.LESS_THAN, "numero", 40))));
	}

	@Test
	public void cercarSentenciaHQL() {
		Map<String, Object> params = new HashMap<>();
		params.put("jutjat.nom", "Jutjat de Barcelona");
		params.put(Condicio.SORT_QUERY, "e.numero DESC");
		// The /~jutjat.nom: ... ~/ block is kept because params has that key, and its {jutjat.nom}
		// marker takes the mapped value; the expected order 2, 1 comes from the SORT_QUERY entry
		// filling {sortOrder}.
		String hql = "select e from Expedient e where 1=1 /~jutjat.nom: and e.jutjat.nom = {jutjat.nom} ~/ order by {sortOrder}";
		assertEquals(Arrays.asList(2L, 1L), ids(dao.cercarSentenciaHQL(hql, params)));

		Map<String, Object> minim = new HashMap<>();
		minim.put("minim", 25);
		// numero > 25 matches cases 3 and 4; ordered by numero, the first projected description is
		// case 3's.
		assertEquals("Desnonament", dao.cercarProcessadaPrimer("select e.descripcio from Expedient e where e.numero > :minim order by e.numero", minim));
		// Only case 3 (numero 30) lies between 25 and 35, so the update touches one row, and the
		// next line finds it by its new description.
		assertEquals(1, dao.executarActualitzacioHQL("update Expedient set descripcio = 'Arxivat' where numero > :minim and numero < 35", minim));
		assertEquals(Arrays.asList(3L), ids(dao.cercarFiltre(Expedient.class, "descripcio", "Arxivat")));
	}

	@Test
	public void cercarSentenciaSQL() {
		// A native count over all four rows; the result is read through Number because the driver
		// picks the numeric type.
		assertEquals(4, ((Number) dao.cercarSentenciaSQL("select count(*) from Expedient").get(0)).intValue());

		Map<String, Object> params = new HashMap<>();
		params.put("minim", 25);
		// outParam declares each SQL alias with its Hibernate type, so every row comes back as an
		// Object[] of a String and an Integer.
		List<Param> sortida = Arrays.asList(dao.outParam("DESCRIPCIO", StringType.INSTANCE), dao.outParam("NUMERO", IntegerType.INSTANCE));
		List<?> files = dao.cercarSentenciaSQL("select descripcio as DESCRIPCIO, numero as NUMERO from Expedient where numero > :minim order by numero",
				params, sortida);
		assertArrayEquals(new Object[] { "Desnonament", 30 }, (Object[]) files.get(0));
		// Case 4 has no description, so its row carries a null next to 40.
		assertArrayEquals(new Object[] { null, 40 }, (Object[]) files.get(1));

		// Cases 3 and 4 pass numero > 25 and become 31 and 41; the delete then removes case 4 by
		// its new value, and null filters count the remaining three rows.
		assertEquals(2, dao.executarActualitzacioSQL("update Expedient set numero = numero + 1 where numero > :minim", params));
		assertEquals(1, dao.executarActualitzacioSQL("delete from Expedient where numero = 41"));
		assertEquals(3, dao.comptadorElementsFiltre(Expedient.class, null, null));
	}

	@Test
	public void esborrarIModificar() {
		// Deletes case 1 (numero 10); the next line deletes case 4, the only case with no
		// description.
		assertEquals(1, dao.esborrarFiltre(Expedient.class, "numero", 10));
		assertEquals(1, dao.esborrarCondicions(Expedient.class, llista(new Condicio(ConditionType.IS_NULL, "descripcio"))));
		// Only cases 2 and 3 remain, and both exceed 15, so two rows change and both now count as
		// Revisat.
		assertEquals(2, dao.modificarCondicions(Expedient.class, new String[] { "descripcio" }, new Object[] { "Revisat" },
				llista(new Condicio(ConditionType.GREATER_THAN, "numero", 15))));
		assertEquals(2, dao.comptadorElementsFiltre(Expedient.class, new String[] { "descripcio" }, new Object[] { "Revisat" }));
		assertEquals(2, dao.comptadorElementsFiltre(Expedient.class, null, null));
	}

	@Test
	public void cercaPerNamedQuery() {
		// The named query Expedient.perJutjat binds :nom; Girona owns only case 3.
		Map<String, Object> params = new HashMap<>();
		params.put("nom", "Jutjat de Girona");
		assertEquals(Arrays.asList(3L), ids(dao.cercaPerNamedQuery("Expedient.perJutjat", params)));
		try {
			// Running the same named query without binding nom is expected to surface as a
			// JusticiaSystemException.
			dao.cercaPerNamedQuery("Expedient.perJutjat", new HashMap<String, Object>());
			fail("Falta el paràmetre nom");
		} catch (JusticiaSystemException e) {
			// esperada
		}
	}

	@Test
	public void limitDeFiles() {
		// With exactly four rows and a limit of 4, the query is expected to fail with the key
		// error.bd.tooManyRows.
		dao.setNumMaxRow(4);
		try {
			dao.cercarCondicions(Expedient.class, new ArrayList<Condicio>());
			fail("S'ha arribat al límit de files");
		} catch (JusticiaSystemException e) {
			assertEquals("error.bd.tooManyRows", e.getKey());
		}
		// El límit només val per a una consulta
		assertEquals(4, dao.cercarCondicions(Expedient.class, new ArrayList<Condicio>()).size());
		// A limit of 5 lets all four rows through the HQL path as well.
		dao.setNumMaxRow(5);
		assertEquals(4, dao.cercarSentenciaHQL("from Expedient").size());
	}

	@Test
	public void operadorsDeLesCondicions() throws Exception {
		// Each count traces the fixture: LIKE "Ci" matches Divorci and Herència; >= 30 matches
		// cases 3 and 4; <= 20 matches cases 1 and 2; IN matches 10 and 40; NOT_IN leaves 20 and
		// 30; the date range covers 15/06/2021 and 01/03/2022.
		assertEquals(1, compta(new Condicio(ConditionType.EQUAL, "numero", 20)));
		assertEquals(3, compta(new Condicio(ConditionType.NOT_EQUAL, "numero", 20)));
		assertEquals(2, compta(new Condicio(ConditionType.LIKE, "descripcio", "Ci")));
		assertEquals(2, compta(new Condicio(ConditionType.GREATER_THAN_OR_EQUAL, "numero", 30)));
		assertEquals(2, compta(new Condicio(ConditionType.LESS_THAN_OR_EQUAL, "numero", 20)));
		assertEquals(2, compta(new Condicio(ConditionType.IN, "numero", Arrays.asList(10, 40, 50))));
		assertEquals(2, compta(new Condicio(ConditionType.NOT_IN, "numero", Arrays.asList(10, 40))));
		assertEquals(2, compta(new Condicio(ConditionType.BETWEEN, "dataAlta", new Date[] { data("01/01/2021"), data("01/01/2023") })));
		assertEquals(1, compta(new Condicio(ConditionType.EQUAL, "jutjat.id", 2L)));
		// Only case 4 has no court; NOT_NULL on jutjat.nom also leaves it out, giving 3.
		assertEquals(1, compta(new Condicio(ConditionType.IS_NULL, "jutjat")));
		assertEquals(3, compta(new Condicio(ConditionType.NOT_NULL, "descripcio")));
		assertEquals(3, compta(new Condicio(ConditionType.NOT_NULL, "jutjat.nom")));
		assertEquals(Arrays.asList(4L), ids(dao.cercarCondicions(Expedient.class, llista(Condicio.getInstance(ConditionType.IS_NULL, "descripcio")))));
		// Una condició sense valor que no és IS_NULL ni NOT_NULL no filtra
		assertEquals(4, compta(new Condicio(ConditionType.EQUAL, "descripcio", "")));
		// afegirCondicio: el rang de dates obert per un extrem i el valor buit
		List<Condicio> condicions = Condicio.afegirCondicio(ConditionType.BETWEEN, "dataAlta", new Date[] { data("01/01/2022"), null }, new ArrayList<Condicio>());
		// Per the expected result, a BETWEEN with a null upper bound keeps every date from
		// 01/01/2022 on (cases 3 and 4), and the EQUAL condition with an empty value does not
		// narrow the list further.
		Condicio.afegirCondicio(ConditionType.EQUAL, "descripcio", "", condicions);
		assertEquals(Arrays.asList(3L, 4L), ids(dao.cercarCondicions(Expedient.class, condicions, new String[] { "id ASC" })));
	}

	@Test
	public void projeccioAmbCamiIDistinct() {
		// Only the two court names appear; case 4, which has no court, adds no null entry.
		assertEquals(Arrays.asList("Jutjat de Barcelona", "Jutjat de Girona"), dao.cercarCondicionsProjeccioDistinct(Expedient.class,
				new String[] { "jutjat.nom" }, new ArrayList<Condicio>(), new String[] { "jutjat.nom ASC" }));
		// Without distinct, the projection through jutjat.nom gives three rows: one for each case
		// that has a court, Barcelona twice.
		assertEquals(3, dao.cercarFiltreProjeccio(Expedient.class, new String[] { "jutjat.nom" }, null, null).size());
		assertEquals(Arrays.asList("Jutjat de Girona", "Jutjat de Barcelona"), dao.cercarFiltreProjeccioDistinct(Expedient.class,
				new String[] { "jutjat.nom" }, null, null, new String[] { "jutjat.nom DESC" }));
	}

	@Test
	public void blocsOpcionalsIPaginacioHQL() {
		// The optional block keyed by nom is dropped when the map lacks nom, so the empty map
		// returns all four cases.
		String hql = "select e from Expedient e where 1=1 /~nom: and e.jutjat.nom = {nom} ~/ order by e.id";
		assertEquals(4, dao.cercarSentenciaHQL(hql, new HashMap<String, Object>()).size());
		Map<String, Object> params = new HashMap<>();
		// The value is written with its own single quotes; the test expects it to select case 3,
		// the only Girona case.
		params.put("nom", "'Jutjat de Girona'");
		assertEquals(Arrays.asList(3L), ids(dao.cercarSentenciaHQL(hql, params)));

		Map<String, Object> pagina = new HashMap<>();
		// With REG_PAGINA and NUM_RESULTAT both 2, the expected page is ids 3 and 4 of the four
		// ordered by id.
		pagina.put(Condicio.REG_PAGINA, 2);
		pagina.put(Condicio.NUM_RESULTAT, 2);
		assertEquals(Arrays.asList(3L, 4L), ids(dao.cercarSentenciaHQL(hql, pagina)));

		// Un valor amb comes també va com a paràmetre
		dao.modificar(new Jutjat(2L, "Jutjat de Girona, secció 1"));
		// After renaming court 2 to a name that contains a comma, the quoted value must still
		// match whole, so case 3 is found again.
		params.put("nom", "'Jutjat de Girona, secció 1'");
		assertEquals(Arrays.asList(3L), ids(dao.cercarSentenciaHQL(hql, params)));
	}
}
